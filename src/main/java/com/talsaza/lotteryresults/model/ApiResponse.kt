/*
 * Holds one lottery-result reply that Gson decodes from JSON, matching each field by its annotated
 * key name.
 */
package com.talsaza.lotteryresults.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists, and any key missing from the
 * JSON keeps false, null, 0.0 or 0L.
 */
data class ApiResponse(
    @SerializedName("isResultAvailable") val isResultAvailable: Boolean = false,
    @SerializedName("serial") val serial: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("winAmount") val winAmount: Double = 0.0,
    @SerializedName("returnHtml") val returnHtml: String? = null,
    @SerializedName("processedOn") val processedOn: Long = 0L,
    @SerializedName("error") val error: String? = null,
    @SerializedName("save") val save: Boolean = false
)
