/*
 * Exposes flash_state as a Flow<Boolean> by collecting its upstream preferences through
 * FlashStateCollector.
 */
package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect subscribes upstream anew and emits once per snapshot.
 */
class FlashStateFlow(private val upstream: Flow<Preferences>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FlashStateCollector(collector))
    }
}
