/*
 * Drives Play's in-app update for one activity. Every check goes through withUpdateInfo, which
 * asks Play for the current AppUpdateInfo in a coroutine of the given scope and runs a decision on
 * it; onCreate may start a flexible flow, and resume either installs a finished download or
 * reopens an immediate flow already under way. Both flows report back through onActivityResult
 * under REQUEST_CODE, where non-OK results are logged, and lookup errors are recorded instead of
 * thrown.
 */
package com.talsaza.lotteryresults.misc.update

import android.app.Activity

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.talsaza.lotteryresults.misc.utl.CrashlyticsUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Play's in-app update for the activity: offers a flexible update when the store has one, and on
 * resume installs a downloaded update or restarts one already in progress. Failures are recorded.
 */
class AppUpdateManager private constructor(
    private val activity: Activity,
    private val scope: CoroutineScope,
) : DefaultLifecycleObserver {

    /**
     * Play Core's manager for this activity; every status query and flow start goes through this
     * one instance.
     */
    private val playUpdateManager = AppUpdateManagerFactory.create(activity)

    /**
     * Runs when the lifecycle this observer is added to reaches created; it starts a flow only
     * when an update exists and Play allows the flexible type for it.
     */
    override fun onCreate(owner: LifecycleOwner) {
        withUpdateInfo { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                startFlow(info, AppUpdateType.FLEXIBLE)
            }
        }
    }

    /**
     * A plain method, not a lifecycle callback, so the activity must call it; DOWNLOADED is tested
     * first, so a finished flexible download is installed rather than a new flow started.
     */
    fun resume() {
        withUpdateInfo { info ->
            when {
                info.installStatus() == InstallStatus.DOWNLOADED -> playUpdateManager.completeUpdate()
                // An update started as developer-triggered and still running is brought back in
                // IMMEDIATE mode.
                info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS ->
                    startFlow(info, AppUpdateType.IMMEDIATE)
            }
        }
    }

    /**
     * A declined or failed update flow is recorded; the app goes on.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        // Results with other request codes belong to other callers and are ignored; any result but
        // RESULT_OK, e.g. cancel, is only logged.
        if (requestCode == REQUEST_CODE && resultCode != Activity.RESULT_OK) {
            CrashlyticsUtils.getCrashlytics().log("In-app update flow ended with result $resultCode")
        }
    }

    private fun startFlow(info: AppUpdateInfo, type: Int) {
        // REQUEST_CODE ties the flow's result to the check in onActivityResult.
        playUpdateManager.startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(type), REQUEST_CODE)
    }

    /**
     * Each call launches its own coroutine in scope, so callers never block and the lookup ends
     * with scope; block runs only after Play's task completes.
     */
    private fun withUpdateInfo(block: (AppUpdateInfo) -> Unit) {
        scope.launch {
            try {
                block(playUpdateManager.appUpdateInfo.await())
            } catch (e: Exception) {
                // Covers both a failed lookup and an exception thrown by block; either is recorded
                // and the app continues.
                CrashlyticsUtils.getCrashlytics().recordException(e)
            }
        }
    }

    companion object {
        private const val REQUEST_CODE = 1201

        /**
         * The constructor is private, so create is the only way to build one.
         */
        fun create(activity: Activity, scope: CoroutineScope): AppUpdateManager = AppUpdateManager(activity, scope)
    }
}
