/*
 * Turns each preferences snapshot into the language string for a Flow<String> collector. The
 * AppDataStore is held only for its context, which the fallback string lookup needs.
 */
package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector
import com.talsaza.lotteryresults.R

class LanguageCollector(
    private val collector: FlowCollector<String>,
    private val dataStore: AppDataStore,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset lang falls back to the pref_lang_eng_value string, read again on every
        // emission, so the result is never null.
        return collector.emit(
            value[stringPreferencesKey("lang")]
                ?: dataStore.context.getString(R.string.pref_lang_eng_value)
        )
    }
}
