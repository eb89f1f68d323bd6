/*
 * Exposes the notifications_dlb flag as a cold Flow<Boolean>: each collect subscribes to upstream
 * and routes every snapshot through a fresh NotificationDlbCollector to the caller.
 */
package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Repeats the current value whenever any other preference changes, since nothing filters
 * duplicates.
 */
class NotificationDlbFlow(private val upstream: Flow<Preferences>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(NotificationDlbCollector(collector))
    }
}
