// Stand-in for Google Mobile Ads' AdMob adapter class: only the key under which a request's extras are kept.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
