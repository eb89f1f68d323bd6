package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles errors while collecting the isFirstVisit Flow.
 *
 * If an I/O error occurs, emit an empty Preferences object.
 * Other types of exceptions are rethrown.
 *
 * @param e The encountered exception.
 */
private suspend fun FlowCollector<Preferences>.handleIsFirstVisitError(e: Throwable) {
    // A read I/O failure yields empty Preferences, so every key reads as absent; other errors
    // propagate.
    if (e is IOException) {
        emit(emptyPreferences())
    } else {
        throw e
    }
}
