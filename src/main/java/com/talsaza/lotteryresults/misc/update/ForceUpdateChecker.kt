package com.talsaza.lotteryresults.misc.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.net.toUri

import common.UpdateState

import com.talsaza.lotteryresults.misc.utl.CrashlyticsUtils
import com.talsaza.lotteryresults.misc.utl.RemoteConfigUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive

/**
 * Forced update checker
 */
class ForceUpdateChecker(private val context: Context, private val packageName: String, private val state: MutableStateFlow<UpdateState> , private val minVersion: Int) {

    private var scope: CoroutineScope? = null
    private var periodicCheck: Job? = null

    /**
     * Check for updates and show prompt if needed
     */
    suspend fun checkForUpdate(requiredVersion: Int) {
        try {
            state.value = UpdateState.Checking

            // This compares against this app's own installed version, not the packageName given to
            // the constructor. An update is needed only when minVersion is strictly greater.
            if (minVersion > getInstalledAppVersion(context.packageName)) {
                state.value = UpdateState.Available
                tryInAppUpdate(requiredVersion)
            } else {
                state.value = UpdateState.UpToDate
            }

            // Save the current time as the last check timestamp
            context.getSharedPreferences("ForceUpdatePrefs", Context.MODE_PRIVATE)
                .edit()
                .putLong("last_check_timestamp", System.currentTimeMillis())
                .apply()

        } catch (e: Exception) {
            // Any failure ends in the Error state and skips the timestamp save, so only completed
            // checks update last_check_timestamp.
            state.value = UpdateState.Error("Failed to check for updates: ${e.message}")
            CrashlyticsUtils.getCrashlytics().recordException(e)
        }
    }


    private fun getInstalledAppVersion(packageName: String): Int {
        val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        // longVersionCode replaces the deprecated versionCode from API 28. toInt() keeps only its
        // low 32 bits.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode.toInt()
        else packageInfo.versionCode
    }

    /**
     * Periodically retries the update while it is still needed
     */
    suspend fun startPeriodicCheck(scope: CoroutineScope) {
        if (!scope.isActive) return

        // The first retry waits 30 seconds instead of running at once.
        delay(30000L)
        // Periodic check every 30 seconds
        while (true) {
            // Check if Google Play Store still exists
            val isPlayStoreInstalled = try {
                context.packageManager.getPackageInfo("com.android.vending", 0)
                true
            } catch (e: Exception) {
                false
            }

            // Without the Play Store the version check is skipped, so retryUpdate runs every cycle
            // until the scope stops.
            if (isPlayStoreInstalled) {
                // Check if the alternate package version is still lower than the required version
                val isUpdateNeeded = try {
                    val alternateVersionCode = getInstalledAppVersion(packageName)
                    minVersion > alternateVersionCode
                } catch (_: Exception) {
                    // An unreadable version counts as still needing the update, which keeps the
                    // loop going.
                    true
                }

                if (!isUpdateNeeded) return // Exit the loop if no update is needed
            }

            retryUpdate()
            if (!scope.isActive) return
            delay(30000L) // Pause for 30 seconds before the next check
        }
    }

    /**
     * Sends the user to the store page and keeps retrying while the update is still needed.
     */
    private fun tryInAppUpdate(requiredVersion: Int) {
        retryUpdate()
        val scope = scope ?: return
        if (periodicCheck == null) periodicCheck = scope.launch { startPeriodicCheck(scope) }
    }

    private fun retryUpdate() {
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, "market://details?id=$packageName".toUri()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: Exception) {
            CrashlyticsUtils.getCrashlytics().recordException(e)
        }
    }

    fun release() {
        periodicCheck?.cancel()
        periodicCheck = null
        scope = null
    }

    companion object {
        /**
         * A checker for this app against the version Remote Config names, retrying in the given scope.
         */
        fun create(activity: Activity, scope: CoroutineScope): ForceUpdateChecker =
            ForceUpdateChecker(activity, activity.packageName, MutableStateFlow(UpdateState.Checking), RemoteConfigUtils.latestVersionOnPlayStore())
                .also { it.scope = scope }
    }
}
