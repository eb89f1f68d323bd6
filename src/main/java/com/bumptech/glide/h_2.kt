package com.bumptech.glide

import viewmodels.AdsViewModel

/**
 * Holds the activity's ads view model once the ads are set up.
 */
class h_2(capacity: Int) {
    var d: AdsViewModel? = null
}
