/*
 * A Room table row for a scanned ticket, with serial as its unique primary key.
 */
package com.talsaza.lotteryresults.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ScannedTicket(
    @PrimaryKey val serial: String,
    val ticketName: String,
    val prize: Double,
    val timestamp: Long
)
