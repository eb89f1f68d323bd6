package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles errors while collecting the dailyReminderEnabled Flow.
 *
 * If an I/O error occurs, emit an empty Preferences object.
 * Other types of exceptions are rethrown.
 *
 * @param e The encountered exception.
 */
private suspend fun FlowCollector<Preferences>.handleDailyReminderError(e: Throwable) {
    // An I/O failure becomes empty Preferences, so every key reads as absent instead of failing
    // the Flow.
    if (e is IOException) {
        emit(emptyPreferences())
    } else {
        throw e
    }
}
