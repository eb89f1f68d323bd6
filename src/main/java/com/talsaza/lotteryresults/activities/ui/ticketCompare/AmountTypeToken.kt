/*
 * Captures the generic Map<String, Any> type for Gson deserialization.
 */
package com.talsaza.lotteryresults.activities.ui.ticketCompare

import com.google.gson.reflect.TypeToken

private class AmountTypeToken : TypeToken<Map<String, Any>>()
