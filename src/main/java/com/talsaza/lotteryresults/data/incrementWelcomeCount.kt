package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Increments the [AppDataStore.WELCOME_COUNT] value in the given Preferences by one.
 *
 * This function should be called within a DataStore.edit transaction.
 *
 * @see AppDataStore.incrementWelcomeCount
 */
private fun MutablePreferences.incrementWelcomeCount() {
    // A missing count is treated as zero, so the first call stores 1.
    val count = this[AppDataStore.WELCOME_COUNT] ?: 0
    this[AppDataStore.WELCOME_COUNT] = count + 1
}
