/*
 * An edit that writes the enabled flag to the sound-on-scan boolean preference.
 */
package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesKeys

class SoundOnScanEdit(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(mutablePreferences: MutablePreferences) {
        // This must match SoundOnScanFlow's key string, or the saved flag is never read back.
        val key = PreferencesKeys.booleanKey("sound_on_scan")
        mutablePreferences[key] = enabled
    }
}
