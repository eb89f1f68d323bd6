package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles errors while collecting the resultDisplayMode Flow.
 *
 * If an I/O error occurs, emit an empty Preferences object.
 * Other types of exceptions are rethrown.
 *
 * @param e The encountered exception.
 */
private suspend fun FlowCollector<Preferences>.handleResultDisplayModeError(e: Throwable) {
    // Only IOException is swallowed, becoming empty Preferences; every other Throwable,
    // cancellation included, is rethrown unchanged.
    if (e is IOException) {
        emit(emptyPreferences())
    } else {
        throw e
    }
}
