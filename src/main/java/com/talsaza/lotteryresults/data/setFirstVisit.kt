package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Sets the [AppDataStore.IS_FIRST_VISIT] flag in the given Preferences.
 *
 * This function should be called within a DataStore.edit transaction.
 *
 * @param isFirstVisit true or false indicating whether this is the user's first visit.
 * @see AppDataStore.setFirstVisit
 */
private fun MutablePreferences.setFirstVisit(isFirstVisit: Boolean) {
    // Overwrites any stored value rather than toggling it, so callers must pass the full state.
    this[AppDataStore.IS_FIRST_VISIT] = isFirstVisit
}
