/*
 * Holds at most one loaded app-open ad. showAdIfAvailable either shows that ad or starts loadAd.
 * Both outcomes of a show, dismissed or failed, clear the ad and start the next load, so a fresh
 * ad is fetched after each showing.
 */
package ads

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Loads one app-open ad at a time and shows it when the app comes to the foreground.
 */
class AppOpenAdManager {
    private var appOpenAd: AppOpenAd? = null
    private var isLoadingAd = false
    private var isShowingAd = false

    fun loadAd(context: Context) {
        // Skips a second load while one is in flight or while an ad is already waiting.
        if (isLoadingAd || appOpenAd != null) return
        isLoadingAd = true
        // The ad unit id is read from Remote Config on every load, so a newly activated value
        // applies from the next load.
        val adUnitId = FirebaseRemoteConfig.getInstance().getString("app_open_ad_unit_id")
        AppOpenAd.load(context, adUnitId, AdUtils.buildAdRequest(null), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                isLoadingAd = false
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // A failed load leaves appOpenAd null, so the next foreground event starts another
                // load.
                isLoadingAd = false
            }
        })
    }

    /**
     * Shows the loaded ad, or starts a load for next time when none is ready.
     */
    fun showAdIfAvailable(activity: Activity) {
        if (isShowingAd) return
        val ad = appOpenAd
        if (ad == null) {
            loadAd(activity)
            return
        }
        // The callback is set again on each show, replacing any earlier one, and it captures this
        // show's activity for the following load.
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                appOpenAd = null
                isShowingAd = false
                loadAd(activity)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                appOpenAd = null
                isShowingAd = false
                loadAd(activity)
            }
        })
        // Set before show, so a second foreground event during the ad returns at the first check.
        isShowingAd = true
        ad.show(activity)
    }
}
