/*
 * Holds one lottery draw record as a mutable data class. Every field is nullable and defaults to
 * null, so an empty Ticket() can be built and then filled field by field.
 */
package com.talsaza.lotteryresults.misc.model

data class Ticket (
    var date: String? = null, var rEnglish: String? = null, var bonus: String? = null, var rN1: Long? = null, var rN2: Long? = null, var rM1: Long? = null,
    var drawName: String? = null, var sPURL: String? = null, var rImage: String? = null, var fsAdded: String? = null, var rN3: Long? = null, var rM2: Long? = null,
    var rN4: Long? = null, var rM3: Long? = null, var rN5: Long? = null, var rM4: Long? = null, var rNSuper: Long? = null, var rN6: Long? = null, var drawNumber: Long? = null,
    var rNB1: Long? = null, var datePublished: String? = null, var rNB2: Long? = null
)
