// Stand-in for Google Mobile Ads' FullScreenContentCallback (play-services-ads 19.0.1 cannot serve the app).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
