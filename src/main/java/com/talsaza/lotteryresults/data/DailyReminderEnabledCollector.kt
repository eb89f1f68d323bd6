/*
 * Adapts a Boolean collector to receive preferences snapshots. DailyReminderEnabledFlow passes it
 * upstream as the downstream collector.
 */
package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DailyReminderEnabledCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset reminder setting reads as enabled; only an explicit false disables it.
        return collector.emit(value[AppDataStore.DAILY_REMINDER_ENABLED] != false)
    }
}
