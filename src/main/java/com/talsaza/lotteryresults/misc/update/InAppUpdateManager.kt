/*
 * Drives the store update flow for one activity. onActivityResult re-runs a version check through
 * UpdateHelper on the main dispatcher. resumePendingUpdates reads the manager's current update
 * info, then either finishes a downloaded update or restarts one that is already in progress.
 */
package com.talsaza.lotteryresults.misc.update

import android.app.Activity
import androidx.lifecycle.LifecycleOwner

import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics

import helpers.UpdateHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class InAppUpdateManager(
    private val activity: Activity,
    private val lifecycleOwner: LifecycleOwner,
    private val appUpdateManager: com.talsaza.lotteryresults.misc.update.AppUpdateManager,
    private val availableVersionCode: Int
) {

    suspend fun onActivityResult() {
        if(availableVersionCode > 594 ) { // Only version codes above 594 are checked
            // withContext suspends the caller until the check returns; for example, 595 runs it
            // and 594 returns at once.
            withContext(Dispatchers.Main) {
                checkIfUpdateIsStillNeeded()
            }
        }
    }

    /**
     * Checks if the app still requires an update.
     */
    private fun checkIfUpdateIsStillNeeded() {
        UpdateHelper.instance.forActivity(
            activity,
            lifecycleOwner
        ).checkVersion(availableVersionCode)
    }

    suspend fun resumePendingUpdates() {
        try {
            // await suspends until the info task finishes; a failed task throws here and is
            // recorded below rather than escaping.
            val appUpdateInfo = appUpdateManager.appUpdateInfo.await()

            when {
                // Checked first, so a downloaded update is completed even if the in-progress case
                // would also match; when neither matches, nothing happens.
                appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED -> {
                    completeUpdate()
                }
                appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                    startUpdate(appUpdateInfo)
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
