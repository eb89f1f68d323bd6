/*
 * Keeps a weak reference to the last attached activity and builds AdMob ad requests.
 * AppLifecycleObserver falls back to currentActivity when it has not seen a started activity.
 */
package ads

import android.app.Activity
import android.os.Bundle

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest

import java.lang.ref.WeakReference

/**
 * Builds the app's ad requests and remembers the activity that shows the ads.
 */
object AdUtils {
    /**
     * Weak, so this field does not keep a finished activity in memory. currentActivity gives null
     * before any attach and after the activity is collected.
     */
    private var activityRef: WeakReference<Activity>? = null

    fun attachActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    fun currentActivity(): Activity? = activityRef?.get()

    /**
     * A null bundle gives a plain request; otherwise the extras go to the AdMob adapter.
     */
    fun buildAdRequest(extras: Bundle?): AdRequest {
        val builder = AdRequest.Builder()
        if (extras != null) builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        return builder.build()
    }
}
