/*
 * Records app openings in the user_activity preferences DataStore and reads them back as flows.
 * track hands the current epoch millis and local date-time to recordAppOpened inside one edit.
 * getMorningActivityPattern and getLastActiveDate each map the store's data flow, so they emit
 * again after every write, including writes to unrelated keys.
 */
package com.talsaza.lotteryresults.tracking

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

/**
 * Top-level delegate, so all contexts share one DataStore for the file; DataStore allows only one
 * active instance per file in a process.
 */
internal val Context.activityDataStore: DataStore<Preferences> by preferencesDataStore(name = "user_activity")

/**
 * These names are the persisted keys of the "user_activity" store.
 */
internal val lastOpenedKey = longPreferencesKey("last_opened")
internal val activeDatesKey = stringSetPreferencesKey("active_dates")
/**
 * getMorningActivityPattern treats any entry in this set as a morning opening.
 */
internal val activeTimesKey = stringSetPreferencesKey("morning_active_times")

/**
 * The morning window: openings from 05:00 to 12:00 are kept as morning moments.
 */
internal val morningStart: LocalTime = LocalTime.of(5, 0)
internal val morningEnd: LocalTime = LocalTime.of(12, 0)

/**
 * Records each opening of the app and answers ActivityReminderWorker from those records.
 */
class ActivityTracker(private val context: Context) {

    // edit runs the block as one atomic read-modify-write and suspends until the change is written
    // to disk.
    suspend fun track() {
        context.activityDataStore.edit { prefs ->
            prefs.recordAppOpened(System.currentTimeMillis(), LocalDateTime.now())
        }
    }

    /**
     * True once any opening inside the morning window has been recorded.
     */
    fun getMorningActivityPattern(): Flow<Boolean> =
        context.activityDataStore.data.map { prefs -> !prefs[activeTimesKey].isNullOrEmpty() }

    /**
     * The latest day the app was opened, or null before the first opening.
     */
    fun getLastActiveDate(): Flow<LocalDate?> =
        context.activityDataStore.data.map { prefs -> prefs[activeDatesKey]?.maxOfOrNull(LocalDate::parse) }
}
