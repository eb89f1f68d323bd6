package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringKey

/**
 * Sets the "lang" value in the given Preferences.
 *
 * This function should be called within a DataStore.edit transaction.
 *
 * @param language The language code to save.
 * @see AppDataStore.setLanguage
 */
private fun MutablePreferences.setLanguage(language: String) {
    // The language code is stored exactly as passed; no validation happens here.
    this[stringKey("lang")] = language
}
