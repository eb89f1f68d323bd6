package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanKey

/**
 * Sets the "notifications_nlb" flag in the given Preferences.
 *
 * This function should be called within a DataStore.edit transaction.
 *
 * @param enabled true or false indicating whether NLB notifications are enabled or not.
 * @see AppDataStore.setNotificationNlb
 */
private fun MutablePreferences.setNotificationNlb(enabled: Boolean) {
    // Keys match by name, so readers must use the identical "notifications_nlb" string, separate
    // from DLB.
    this[booleanKey("notifications_nlb")] = enabled
}
