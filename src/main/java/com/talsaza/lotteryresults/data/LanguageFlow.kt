/*
 * Turns the upstream Preferences flow into a language-string flow: each collect subscribes
 * upstream once and passes every snapshot to a new LanguageCollector wrapping the caller's
 * collector and the data store.
 */
package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds the data store so the collector can resolve the default language from resources.
 */
class LanguageFlow(
    private val upstream: Flow<Preferences>,
    private val dataStore: AppDataStore,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(LanguageCollector(collector, dataStore))
    }
}
