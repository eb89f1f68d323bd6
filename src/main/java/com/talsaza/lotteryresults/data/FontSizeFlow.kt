/*
 * Turns each preferences snapshot from the source into a font size by converting the stored key
 * with fromKey.
 */
package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FontSizeFlow(private val source: Flow<Preferences>) : Flow<AppDataStore.FontSize> {

    override suspend fun collect(collector: FlowCollector<AppDataStore.FontSize>) {
        source.collect { preferences ->
            val size = preferences[AppDataStore.FONT_SIZE] ?: AppDataStore.FontSize.default.key
            collector.emit(AppDataStore.FontSize.fromKey(size))
        }
    }
}
