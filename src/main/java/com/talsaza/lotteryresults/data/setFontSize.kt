package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Sets the [AppDataStore.FONT_SIZE] value in the given Preferences.
 *
 * This function should be called within a DataStore.edit transaction.
 *
 * @param fontSize The font size to save, of type [AppDataStore.FontSize].
 * @see AppDataStore.setFontSize
 */
private fun MutablePreferences.setFontSize(fontSize: AppDataStore.FontSize) {
    // Only fontSize.key is persisted; changing a key value leaves earlier saved sizes unmatched.
    this[AppDataStore.FONT_SIZE] = fontSize.key
}
