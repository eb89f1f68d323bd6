/*
 * Maps each preferences snapshot to the vibrate-on-scan flag.
 */
package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VibrateOnScanFlow(private val source: Flow<Preferences>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A missing key gives null, and null != false is true, so true is emitted until a false is
        // stored.
        source.collect { preferences ->
            val key = PreferencesKeys.booleanKey("vibrate_on_scan")
            // Enabled unless explicitly stored as false
            collector.emit(preferences[key] != false)
        }
    }
}
