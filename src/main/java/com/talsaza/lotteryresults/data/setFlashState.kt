package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanKey

/**
 * Sets the "flash_state" flag in the given Preferences.
 *
 * This function should be called within a DataStore.edit transaction.
 *
 * @param isOn `true` or `false` indicating whether the flash state is on or not.
 * @see AppDataStore.setFlashState
 */
private fun MutablePreferences.setFlashState(isOn: Boolean) {
    // Keys match by name, so readers must build booleanKey with the identical "flash_state"
    // string.
    this[booleanKey("flash_state")] = isOn
}
