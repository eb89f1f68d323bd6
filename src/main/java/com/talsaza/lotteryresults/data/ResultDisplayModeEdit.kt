/*
 * A suspendable edit function that, when invoked on mutable preferences, stores the chosen result
 * display mode as its key.
 */
package com.talsaza.lotteryresults.data

import androidx.datastore.preferences.core.MutablePreferences

class ResultDisplayModeEdit(private val displayMode: AppDataStore.ResultDisplayMode) :
    suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(mutablePreferences: MutablePreferences) {
        mutablePreferences[AppDataStore.RESULT_DISPLAY_MODE] = displayMode.key
    }
}
