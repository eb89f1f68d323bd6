/*
 * Combines activity callbacks, which record the last started activity, with a lifecycle onStart
 * that hands that activity to adManager.
 */
package ads

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Follows the started activity and, each time the process comes to the foreground, asks the
 * app-open ad manager to show its ad there.
 */
class AppLifecycleObserver : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    var adManager: AppOpenAdManager? = null
    private var currentActivity: Activity? = null

    override fun onStart(owner: LifecycleOwner) {
        // Before any activity has started, this falls back to the activity held by AdUtils. With
        // neither activity, or with no adManager, nothing is shown.
        val activity = currentActivity ?: AdUtils.currentActivity() ?: return
        adManager?.showAdIfAvailable(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only when the destroyed activity is the remembered one. If an older activity is
        // destroyed after a newer one started, the newer one is kept.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
