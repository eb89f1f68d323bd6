/*
 * Projects the Preferences flow into an Int flow by routing each snapshot through a
 * WelcomeCountCollector built around the caller's collector, one per collection.
 */
package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collection subscribes upstream anew and emits one Int per Preferences snapshot received.
 */
class WelcomeCountFlow(private val upstream: Flow<Preferences>) :
    Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(WelcomeCountCollector(collector))
    }
}
