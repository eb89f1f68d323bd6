/*
 * Reads the notifications_nlb flag from each Preferences snapshot and forwards it downstream, one
 * Boolean per snapshot, with a fresh instance per collection of NotificationNlbFlow.
 */
package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class NotificationNlbCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset key reads as true; only a stored false turns it off.
        return collector.emit(value[booleanPreferencesKey("notifications_nlb")] != false)
    }
}
