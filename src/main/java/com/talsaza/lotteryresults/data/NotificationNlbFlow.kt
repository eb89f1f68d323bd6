/*
 * Wraps the Preferences flow as a Flow<Boolean> of the notifications_nlb flag; collect builds a
 * new NotificationNlbCollector around the caller's collector and returns only when upstream
 * completes.
 */
package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits one Boolean per upstream snapshot; collecting twice subscribes upstream twice.
 */
class NotificationNlbFlow(private val upstream: Flow<Preferences>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(NotificationNlbCollector(collector))
    }
}
