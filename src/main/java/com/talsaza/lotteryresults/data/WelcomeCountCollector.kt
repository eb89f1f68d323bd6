/*
 * Forwards the welcome count from each preferences snapshot to the wrapped collector, or 0 when no
 * count is stored.
 */
package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class WelcomeCountCollector(private val collector: FlowCollector<Int>) : FlowCollector<Preferences> {

    override suspend fun emit(preferences: Preferences) {
        collector.emit(preferences[AppDataStore.WELCOME_COUNT] ?: 0)
    }
}
