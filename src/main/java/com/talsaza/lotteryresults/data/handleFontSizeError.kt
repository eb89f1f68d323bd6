package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles errors while collecting the fontSize Flow.
 *
 * If an I/O error occurs, emit an empty Preferences object.
 * Other types of exceptions are rethrown.
 *
 * @param e The encountered exception.
 */
private suspend fun FlowCollector<Preferences>.handleFontSizeError(e: Throwable) {
    // On an I/O error the collector gets empty Preferences; any other exception, including
    // cancellation, propagates.
    if (e is IOException) {
        emit(emptyPreferences())
    } else {
        throw e
    }
}
