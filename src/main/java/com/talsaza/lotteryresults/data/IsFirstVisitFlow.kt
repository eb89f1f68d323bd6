/*
 * Maps a preferences flow to the first-visit flag through IsFirstVisitCollector, so each snapshot
 * yields one Boolean.
 */
package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits for every snapshot, even when only unrelated keys changed, since nothing removes
 * duplicates.
 */
class IsFirstVisitFlow(private val upstream: Flow<Preferences>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(IsFirstVisitCollector(collector))
    }
}
