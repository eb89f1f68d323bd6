/*
 * Carries the Ticket type for Firebase Realtime Database value deserialization.
 */
package com.talsaza.lotteryresults.activities.ui.ticketCompare

import com.google.firebase.database.GenericTypeIndicator
import com.talsaza.lotteryresults.misc.model.Ticket

private class TicketTypeIndicator : GenericTypeIndicator<Ticket>()
