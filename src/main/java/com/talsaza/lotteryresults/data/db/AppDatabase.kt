/*
 * Declares the Room database that stores ScannedTicket rows (schema version 1, not exported) and
 * hands out its TicketDao through one shared instance per process.
 */
package com.talsaza.lotteryresults.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.talsaza.lotteryresults.model.ScannedTicket

@Database(entities = [ScannedTicket::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun ticketDao(): TicketDao

    companion object {
        /**
         * Volatile so a thread reading outside the lock sees an instance another thread has just
         * published.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * One database per process, built on the application context the first time it is asked for.
         */
        fun getDatabase(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                // Checked again inside the lock so a thread that waited while another built the
                // database reuses it instead of opening a second one on the same file.
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "scanned_tickets.db")
                    .build().also { INSTANCE = it }
            }
    }
}
