package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanKey

/**
 * Sets the "notifications_dlb" flag in the given Preferences.
 *
 * This function should be called within a DataStore.edit transaction.
 *
 * @param enabled true or false indicating whether DLB notifications are enabled or not.
 * @see AppDataStore.setNotificationDlb
 */
private fun MutablePreferences.setNotificationDlb(enabled: Boolean) {
    // Keys match by name, so readers must use the identical "notifications_dlb" string, separate
    // from NLB.
    this[booleanKey("notifications_dlb")] = enabled
}
