/*
 * Maps each Preferences snapshot to the notifications_dlb flag and forwards it, so any value other
 * than a stored true reaches the collector as false.
 */
package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps the downstream collector; every snapshot received produces exactly one Boolean emitted.
 */
class NotificationDlbCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset key reads as false here, whereas the nlb flag defaults to true.
        return collector.emit(value[booleanPreferencesKey("notifications_dlb")] == true)
    }
}
