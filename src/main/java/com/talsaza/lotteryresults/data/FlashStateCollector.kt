/*
 * Wraps a Boolean collector so each preferences snapshot reaches it as the flash_state flag. The
 * key is built anew on every emission.
 */
package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FlashStateCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset flash_state reads as false; only a stored true yields true.
        return collector.emit(value[booleanPreferencesKey("flash_state")] == true)
    }
}
