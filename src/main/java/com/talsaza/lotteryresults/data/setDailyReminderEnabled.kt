package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Sets the [AppDataStore.DAILY_REMINDER_ENABLED] flag in the given Preferences.
 *
 * This function should be called within a DataStore.edit transaction.
 *
 * @param enabled true or false indicating whether the daily reminder is enabled or not.
 * @see AppDataStore.setDailyReminderEnabled
 */
private fun MutablePreferences.setDailyReminderEnabled(enabled: Boolean) {
    // This only changes the mutable copy; storage reflects it once the enclosing edit completes.
    this[AppDataStore.DAILY_REMINDER_ENABLED] = enabled
}
