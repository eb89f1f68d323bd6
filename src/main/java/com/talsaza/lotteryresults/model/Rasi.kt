/*
 * A record pairing Key with three string values, which @Keep shields from removal or renaming
 * during shrinking.
 */
package com.talsaza.lotteryresults.model

import androidx.annotation.Keep
import androidx.annotation.NonNull

@Keep
data class Rasi(
    @NonNull var Key: String="",
    @NonNull var ValueSin: String="",
    @NonNull var ValueTam: String="",
    @NonNull var Value: String=""
)
