/*
 * Holds one lottery draw result mapped from Firebase Realtime Database data. Every field has a
 * default so the class can be built without arguments, and nullable slots hold up to ten regular
 * numbers, a super number, and three numeric plus three text special values. Computed properties
 * gather the non-null slots into ordered lists, and the check methods report whether special
 * values are present.
 */
package com.talsaza.lotteryresults.model

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties

/**
 * Keys in the stored record that have no matching property are skipped during mapping rather than
 * causing an error.
 */
@IgnoreExtraProperties
@Keep
data class Ticket(
    val drawNumber: Long = 0,
    val datePublished: String = "",
    val date: String = "",
    val drawName: String = "",
    val rN1: Long? = null,
    val rN2: Long? = null,
    val rN3: Long? = null,
    val rEnglish: String? = null,
    val rN4: Long? = null,
    val rN5: Long? = null,
    val rN6: Long? = null,
    val rN7: Long? = null,
    val rN8: Long? = null,
    val rN9: Long? = null,
    val rN10: Long? = null,
    val rNSuper: Long? = null,
    val rSpe1: Long? = null,
    val rSpe2: Long? = null,
    val rSpe3: Long? = null,
    val rSpeEng1: String? = null,
    val rSpeEng2: String? = null,
    val rSpeEng3: String? = null,
    val nSpecAll: String? = null,
    val jackpot: String? = null
) {
    /**
     * Null slots are dropped and field order is kept, so rN1=5, rN2=null, rN3=9 gives [5, 9];
     * rNSuper is never included. The list is rebuilt on each access.
     */
    val regularNumbers: List<Long>
        get() = listOfNotNull(rN1, rN2, rN3, rN4, rN5, rN6, rN7, rN8, rN9, rN10)

    /** True when the formatted string is present and not blank. */
    fun hasFormattedSpecialNumbers(): Boolean = !nSpecAll.isNullOrBlank()

    /** True when individual special number fields are populated. */
    fun hasSpecialNumbers(): Boolean =
        rSpe1 != null || rSpe2 != null || rSpe3 != null ||
        rSpeEng1 != null || rSpeEng2 != null || rSpeEng3 != null

    /**
     * Numeric values always come before text ones whatever their slot numbers, so rSpe2=7 with
     * rSpeEng1="A" gives [Numeric(7), Text("A")].
     */
    val specialNumbers: List<SpecialNumber>
        get() = buildList {
            rSpe1?.let { add(SpecialNumber.Numeric(it)) }
            rSpe2?.let { add(SpecialNumber.Numeric(it)) }
            rSpe3?.let { add(SpecialNumber.Numeric(it)) }
            rSpeEng1?.let { add(SpecialNumber.Text(it)) }
            rSpeEng2?.let { add(SpecialNumber.Text(it)) }
            rSpeEng3?.let { add(SpecialNumber.Text(it)) }
        }

    /**
     * Sealed, so a `when` over numeric and text special values can be exhaustive.
     */
    sealed class SpecialNumber {
        data class Numeric(val value: Long) : SpecialNumber()
        data class Text(val value: String) : SpecialNumber()
    }
}
