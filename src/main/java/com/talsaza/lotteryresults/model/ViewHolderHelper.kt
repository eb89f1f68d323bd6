/*
 * Translates lottery draw names and star (Rasi) names from their English form into the user's
 * chosen language, using lists supplied by RemoteConfigUtils. Each lookup finds the first list
 * entry whose Value matches the input ignoring case, then picks a field based on the stored
 * language preference. The synchronous methods block the calling thread until AppDataStore returns
 * the language. The Async variants read the language flow inside a coroutine and hand the result
 * to a callback.
 */
package com.talsaza.lotteryresults.model

import android.content.Context

import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.data.AppDataStore
import com.talsaza.lotteryresults.misc.utl.RemoteConfigUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

class ViewHolderHelper(private val context: Context) {

    private val appDataStore: AppDataStore by lazy {
        AppDataStore.getInstance()
    }
    /**
     * Lazy caches the list from the first access, so this instance keeps that list even if
     * RemoteConfigUtils later holds a different one.
     */
    private val starNameList: List<Rasi> by lazy {
        RemoteConfigUtils.starNameObject
    }
    private val lotteryNameList: List<LotteryName> by lazy {
        RemoteConfigUtils.lotteryNameObject
    }
    /**
     * Dispatchers.Main makes the Async callbacks run on the main thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    // Function to get the language preference
    private fun getLanguagePreference(): String {
        // runBlocking holds the caller, the main thread included, until getLanguage completes.
        return runBlocking {
            appDataStore.getLanguage()
        }
    }

    fun modifyDrawName(drawName: String): String {

        // A null match is not an error: each language branch below then yields "" instead of a
        // name.
        val lottery = lotteryNameList.find { it.Value.equals(drawName, ignoreCase = true) }
        // The preference is compared with the pref_lang_* resource values; any other value returns
        // drawName unchanged, while a recognised language with no matching entry returns "".
        return when (getLanguagePreference()) {
            context.getString(R.string.pref_lang_eng_value) -> {
                lottery?.Key ?: ""
            }

            context.getString(R.string.pref_lang_sin_value) -> {
                lottery?.KeySin ?: ""
            }

            context.getString(R.string.pref_lang_tam_value) -> {
                lottery?.KeyTam ?: ""
            }

            else -> drawName
        }
    }

    fun modifyDrawNameAsync(drawName: String, callback: (String) -> Unit) {

        // Use coroutines for asynchronous processing
        coroutineScope.launch {
            // first() takes the current stored language and stops collecting, so later changes do
            // not call back again.
            val language = appDataStore.language.first()

            val lottery = lotteryNameList.find { it.Value.equals(drawName, ignoreCase = true) }
            val result = when (language) {
                context.getString(R.string.pref_lang_eng_value) -> {
                    lottery?.Key ?: ""
                }

                context.getString(R.string.pref_lang_sin_value) -> {
                    lottery?.KeySin ?: ""
                }

                context.getString(R.string.pref_lang_tam_value) -> {
                    lottery?.KeyTam ?: ""
                }

                else -> drawName
            }
            callback(result)
        }
    }

    fun modifyREnglishData(rEnglish: String): String {
        val starName = starNameList.find { it.Value.equals(rEnglish, ignoreCase = true) }
        // Unlike draw names, star names use Key only for English and ValueSin or ValueTam for the
        // other languages.
        return when (getLanguagePreference()) {
            context.getString(R.string.pref_lang_eng_value) -> {
                starName?.Key ?: ""
            }

            context.getString(R.string.pref_lang_sin_value) -> {
                starName?.ValueSin ?: ""
            }

            context.getString(R.string.pref_lang_tam_value) -> {
                starName?.ValueTam ?: ""
            }

            else -> rEnglish
        }
    }

    fun modifyREnglishDataAsync(rEnglish: String, callback: (String) -> Unit) {
        // Use coroutines for asynchronous processing
        coroutineScope.launch {
            // This reads the flow directly instead of calling getLanguagePreference, so the main
            // thread is never blocked here.
            val language = appDataStore.language.first()

            val starName = starNameList.find { it.Value.equals(rEnglish, ignoreCase = true) }
            val result = when (language) {
                context.getString(R.string.pref_lang_eng_value) -> {
                    starName?.Key ?: ""
                }

                context.getString(R.string.pref_lang_sin_value) -> {
                    starName?.ValueSin ?: ""
                }

                context.getString(R.string.pref_lang_tam_value) -> {
                    starName?.ValueTam ?: ""
                }

                else -> rEnglish
            }
            callback(result)
        }
    }

}
