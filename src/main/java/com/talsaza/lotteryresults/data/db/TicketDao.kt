/*
 * Room access to the ScannedTicket table: inserts one ticket, overwriting any row with the same
 * primary key, and reads every row back ordered by timestamp, earliest first.
 */
package com.talsaza.lotteryresults.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talsaza.lotteryresults.model.ScannedTicket

@Dao
interface TicketDao {
    /**
     * A serial scanned again replaces its row, so each serial is counted once.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(ticket: ScannedTicket)

    @Query("SELECT * FROM ScannedTicket ORDER BY timestamp")
    suspend fun getAllTickets(): List<ScannedTicket>
}
