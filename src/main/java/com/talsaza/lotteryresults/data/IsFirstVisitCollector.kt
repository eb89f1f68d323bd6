/*
 * Turns each preferences snapshot into the first-visit flag for the wrapped collector, serving as
 * IsFirstVisitFlow's downstream.
 */
package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class IsFirstVisitCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key counts as true; only a stored false yields false.
        return collector.emit(value[AppDataStore.IS_FIRST_VISIT] != false)
    }
}
