// Stand-in for Google Mobile Ads (play-services-ads; the served 19.0.1 lacks the interstitial API the app calls).
// Our own code: no ad network here, so whether loads fill is this one setting.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** When false (the default) every ad load fails with "No fill"; a test may set it to true. */
    public static volatile boolean fillAds = false;

    private static volatile boolean initialized = false;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    /** The error every unfilled load reports (stand-in only). */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
