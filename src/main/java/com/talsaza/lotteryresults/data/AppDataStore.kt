/*
 * Keeps the app's user settings in one Preferences DataStore file named "app_preferences". Each
 * setting is exposed as a Flow that substitutes a default when its key is absent, and each has a
 * suspend setter that writes through edit. The class is a process-wide singleton: initialize must
 * run once with any Context before getInstance is used. The display-mode helpers read the current
 * stored mode once on each call, rather than observing it.
 */
package com.talsaza.lotteryresults.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.talsaza.lotteryresults.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The constructor is private, so the only way to create an instance is through initialize in the
 * companion.
 */
class AppDataStore private constructor(private val context: Context) {

    /**
     * Reads one snapshot through first() and falls back to the English value resource when "lang"
     * is unset. It uses the same key as the language flow and setLanguage.
     */
    suspend fun getLanguage(): String {
        return context.dataStore
            .data
            .first()[stringPreferencesKey("lang")] ?: context.getString(R.string.pref_lang_eng_value)
    }

    // Must be declared before the flows below, which read it while the instance is constructed.
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "app_preferences")

    /**
     * The catch turns a read failure into empty preferences, so collectors receive MEDIUM instead
     * of an exception. A stored key with no matching entry, such as "xlarge", also maps to MEDIUM
     * through fromKey.
     */
    val fontSize: Flow<FontSize> = context.dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { prefs -> FontSize.fromKey(prefs[FONT_SIZE] ?: FontSize.default.key) }

    val resultDisplayMode: Flow<ResultDisplayMode> = context.dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { prefs -> ResultDisplayMode.fromKey(prefs[RESULT_DISPLAY_MODE] ?: ResultDisplayMode.default.key) }

    /**
     * The count is 0 until incrementWelcomeCount has run.
     */
    val welcomeCount: Flow<Int> = context.dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { prefs -> prefs[WELCOME_COUNT] ?: 0 }

    /**
     * This reports true until setFirstVisit(false) is stored.
     */
    val isFirstVisit: Flow<Boolean> = context.dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { prefs -> prefs[IS_FIRST_VISIT] ?: true }

    val dailyReminderEnabled: Flow<Boolean> = context.dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { prefs -> prefs[DAILY_REMINDER_ENABLED] ?: false }

    /**
     * This flow and those after it have no catch, so a DataStore read error reaches their
     * collectors.
     */
    val notificationDlb: Flow<Boolean> =
        context.dataStore.data.map { prefs -> prefs[booleanPreferencesKey("notification_dlb")] ?: false }

    val notificationNlb: Flow<Boolean> =
        context.dataStore.data.map { prefs -> prefs[booleanPreferencesKey("notification_nlb")] ?: false }

    val language: Flow<String> = context.dataStore.data.map { prefs ->
        prefs[stringPreferencesKey("lang")] ?: context.getString(R.string.pref_lang_eng_value)
    }

    /**
     * This flow emits a single true and reads no stored key.
     */
    val agentMode: Flow<Boolean> = flowOf(true)

    val flashState: Flow<Boolean> =
        context.dataStore.data.map { prefs -> prefs[booleanPreferencesKey("flash_state")] ?: false }

    val vibrateOnScan: Flow<Boolean> =
        context.dataStore.data.map { prefs -> prefs[booleanPreferencesKey("vibrate_on_scan")] ?: true }

    val soundOnScan: Flow<Boolean> =
        context.dataStore.data.map { prefs -> prefs[booleanPreferencesKey("sound_on_scan")] ?: true }

    /**
     * It takes the first emission, so the call suspends until DataStore has loaded the file.
     */
    suspend fun getCurrentFontSize(): FontSize = fontSize.first()

    suspend fun getCurrentResultDisplayMode(): ResultDisplayMode = resultDisplayMode.first()

    suspend fun incrementWelcomeCount() {
        // The read-modify-write runs inside edit, which DataStore applies one transaction at a
        // time, so two concurrent calls give 2, not 1. An absent key counts as 0 and becomes 1.
        context.dataStore.edit { prefs -> prefs[WELCOME_COUNT] = (prefs[WELCOME_COUNT] ?: 0) + 1 }
    }

    /**
     * This becomes true after three increments, when the count reaches 3, and stays true on
     * further increments.
     */
    suspend fun hasShownAllTutorials(): Boolean = (context.dataStore.data.first()[WELCOME_COUNT] ?: 0) >= 3

    suspend fun setFirstVisit(firstVisit: Boolean) {
        context.dataStore.edit { prefs -> prefs[IS_FIRST_VISIT] = firstVisit }
    }

    suspend fun setDailyReminderEnabled(enabled: Boolean) {
        context.dataStore.edit { prefs -> prefs[DAILY_REMINDER_ENABLED] = enabled }
    }

    suspend fun setFontSize(size: FontSize) {
        context.dataStore.edit { prefs -> prefs[FONT_SIZE] = size.key }
    }

    suspend fun setResultDisplayMode(mode: ResultDisplayMode) {
        context.dataStore.edit { prefs -> prefs[RESULT_DISPLAY_MODE] = mode.key }
    }

    suspend fun setNotificationDlb(enabled: Boolean) {
        context.dataStore.edit { prefs -> prefs[booleanPreferencesKey("notification_dlb")] = enabled }
    }

    suspend fun setNotificationNlb(enabled: Boolean) {
        context.dataStore.edit { prefs -> prefs[booleanPreferencesKey("notification_nlb")] = enabled }
    }

    suspend fun setLanguage(lang: String) {
        context.dataStore.edit { prefs -> prefs[stringPreferencesKey("lang")] = lang }
    }

    suspend fun setFlashState(flash: Boolean) {
        context.dataStore.edit { prefs -> prefs[booleanPreferencesKey("flash_state")] = flash }
    }

    suspend fun setVibrateOnScan(enabled: Boolean) {
        context.dataStore.edit { prefs -> prefs[booleanPreferencesKey("vibrate_on_scan")] = enabled }
    }

    suspend fun setSoundOnScan(enabled: Boolean) {
        context.dataStore.edit { prefs -> prefs[booleanPreferencesKey("sound_on_scan")] = enabled }
    }

    /**
     * Each call reads the store again. With only two modes, exactly one of this and
     * shouldNavigateToFragment is true.
     */
    suspend fun shouldUseBottomSheet(): Boolean = isModernDisplayMode()

    suspend fun shouldNavigateToFragment(): Boolean = isTraditionalDisplayMode()

    suspend fun isModernDisplayMode(): Boolean =
        getCurrentResultDisplayMode() == ResultDisplayMode.MODERN

    suspend fun isTraditionalDisplayMode(): Boolean =
        getCurrentResultDisplayMode() == ResultDisplayMode.TRADITIONAL

    /**
     * Only key is persisted. The isDefault flag and the default getter both point to MODERN and
     * must be changed together.
     */
    enum class ResultDisplayMode(val key: String, val displayName: String, val isDefault: Boolean = false) {
        MODERN("modern", "Modern", isDefault = true), TRADITIONAL("traditional", "Traditional");

        companion object {
            val default: ResultDisplayMode get() = MODERN

            /**
             * Any key that matches neither entry, including an empty key, resolves to MODERN.
             */
            fun fromKey(key: String): ResultDisplayMode =
                values().find { it.key == key } ?: default
        }
    }

    /**
     * webViewZoom is a percentage and textScale a multiplier. For example, LARGE gives 115 and
     * 1.15.
     */
    enum class FontSize(val key: String, val displayName: String, val webViewZoom: Int, val textScale: Float, val isDefault: Boolean = false) {
        SMALL("small", "Small", 85, 0.92f),
        MEDIUM("medium", "Medium", 100, 1.0f, isDefault = true),
        LARGE("large", "Large", 115, 1.15f);

        companion object {
            val default: FontSize get() = MEDIUM

            fun fromKey(key: String): FontSize =
                values().find { it.key == key } ?: default
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: AppDataStore? = null

        fun initialize(context: Context) {
            // This is double-checked locking: @Volatile makes the assignment visible to other
            // threads. Later calls are ignored, so the first context stays. The application
            // context is kept rather than the caller's.
            if (INSTANCE == null) synchronized(this) {
                if (INSTANCE == null) INSTANCE = AppDataStore(context.applicationContext)
            }
        }

        fun getInstance(): AppDataStore {
            // This throws on any call made before initialize.
            return INSTANCE ?: throw IllegalStateException("AppDataStore must be initialized")
        }

        /**
         * These strings are the names written to disk. Renaming one leaves the old saved value
         * unread, and the default returns.
         */
        private val WELCOME_COUNT = intPreferencesKey("welcome_count")
        internal val IS_FIRST_VISIT = booleanPreferencesKey("is_first_visit")
        internal val DAILY_REMINDER_ENABLED = booleanPreferencesKey("daily_reminder_enabled")
        internal val FONT_SIZE = stringPreferencesKey("font_size")
        internal val RESULT_DISPLAY_MODE = stringPreferencesKey("result_display_mode")
        private val SUCCESSFUL_REWARD_COUNT = intPreferencesKey("successful_reward_count")
        private val REWARD_EDUCATION_COUNT = intPreferencesKey("reward_education_shown_count")
    }
}
