/*
 * Exposes the daily-reminder flag as a Flow<Boolean> over a preferences flow, with one emission
 * per snapshot. Upstream errors and cancellation reach the caller of collect.
 */
package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collect starts a separate upstream collection, with nothing shared.
 */
class DailyReminderEnabledFlow(private val upstream: Flow<Preferences>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DailyReminderEnabledCollector(collector))
    }
}
