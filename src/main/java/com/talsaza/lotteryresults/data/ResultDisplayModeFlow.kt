/*
 * Maps each preferences snapshot from the source to a result display mode, collecting the source
 * afresh each time this flow is collected.
 */
package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResultDisplayModeFlow(private val source: Flow<Preferences>) : Flow<AppDataStore.ResultDisplayMode> {

    override suspend fun collect(collector: FlowCollector<AppDataStore.ResultDisplayMode>) {
        source.collect { preferences ->
            val mode = preferences[AppDataStore.RESULT_DISPLAY_MODE]
                ?: AppDataStore.ResultDisplayMode.default.key
            collector.emit(AppDataStore.ResultDisplayMode.fromKey(mode))
        }
    }
}
