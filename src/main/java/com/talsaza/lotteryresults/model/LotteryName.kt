/*
 * Gson model for one lottery_name_list entry; @Keep stops shrinking from renaming the fields Gson
 * matches by name.
 */
package com.talsaza.lotteryresults.model

import androidx.annotation.Keep
import androidx.annotation.NonNull

@Keep
data class LotteryName(
    @NonNull val Key: String = "",
    @NonNull val Value: String = "",
    @NonNull val KeySin: String = "",
    @NonNull val KeyTam: String = "",
    @NonNull val Speical: Boolean = false
)
