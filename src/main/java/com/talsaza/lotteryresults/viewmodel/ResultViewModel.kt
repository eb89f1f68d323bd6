/*
 * Sends a scanned QR code to the results API and keeps the latest outcome in a StateFlow for the
 * UI. scanTicket, or checkQrCode under another name, sets LoadingState, runs post on the IO
 * dispatcher, then maps the answer to SuccessState or NoResultState, or to ErrorState on failure.
 * post builds the JSON request, sends it with a client derived from the app's shared OkHttp
 * client, and turns non-2xx replies or unreadable bodies into IOException.
 */
package com.talsaza.lotteryresults.viewmodel

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.talsaza.lotteryresults.misc.utl.OkHttp
import com.talsaza.lotteryresults.misc.utl.RemoteConfigUtils
import com.talsaza.lotteryresults.model.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import resultstate.ErrorState
import resultstate.LoadingState
import resultstate.NoResultState
import resultstate.ResultState
import resultstate.SuccessState
import java.io.IOException

/**
 * Checks a scanned code with the results API (address from Remote Config) and keeps the state of
 * the latest check.
 */
class ResultViewModel : ViewModel() {

    /**
     * Starts as LoadingState, so an observer that collects before any check sees loading.
     */
    private val _resultState = MutableStateFlow<ResultState>(LoadingState)
    val resultState: StateFlow<ResultState> = _resultState.asStateFlow()

    /**
     * Posts the scanned text and the dark-mode flag to the API's `check` path and returns its
     * answer. A failed request or an unreadable answer sets ErrorState and is thrown to the caller.
     */
    suspend fun scanTicket(qrData: String, isDarkMode: Boolean): ApiResponse {
        // Reset before each request so a second check replaces the previous result with loading.
        _resultState.value = LoadingState
        try {
            // post blocks on network I/O, so it runs off the caller's dispatcher.
            val response = withContext(Dispatchers.IO) { post(qrData, isDarkMode) }
            // Without a result, NoResultState gets the HTML, else the error text, else an empty
            // string; e.g. a reply with only error set yields NoResultState of that error.
            _resultState.value = if (response.isResultAvailable) SuccessState(response)
                else NoResultState(response.returnHtml ?: response.error ?: "")
            return response
        } catch (e: Exception) {
            _resultState.value = ErrorState(e)
            // Rethrown after the state is set, so both state observers and the caller see the
            // failure.
            throw e
        }
    }

    /** The bottom sheet's name for the same check. */
    suspend fun checkQrCode(qrData: String, isDarkMode: Boolean): ApiResponse = scanTicket(qrData, isDarkMode)

    private fun post(qrData: String, isDarkMode: Boolean): ApiResponse {
        val gson = Gson()
        // The body is a JSON object such as {"qrData":"...","darkMode":true}.
        val body = gson.toJson(mapOf("qrData" to qrData, "darkMode" to isDarkMode))
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder()
            .url(RemoteConfigUtils.resultsApiUrl().toHttpUrl().resolve("check")!!)
            .post(body)
            .build()
        // The address may name a plain-http server (the stand-in on this machine), which the app's
        // client (TLS only) would refuse; this call alone also allows clear text.
        val client = OkHttp.client().let { it.newBuilder().connectionSpecs(it.connectionSpecs + ConnectionSpec.CLEARTEXT).build() }
        // use closes the response on every path, including the throws inside.
        client.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            // An error answer still carries ApiResponse JSON; its error text names the cause.
            if (!response.isSuccessful) {
                // A body that is not ApiResponse JSON falls back to the reason phrase, e.g. HTTP
                // 500: Internal Server Error.
                val error = runCatching { gson.fromJson(text, ApiResponse::class.java)?.error }.getOrNull()
                throw IOException("HTTP ${response.code}: ${error ?: response.message}")
            }
            // Gson returns null for an empty body, which becomes this IOException rather than a
            // null response.
            return gson.fromJson(text, ApiResponse::class.java) ?: throw IOException("Empty answer")
        }
    }
}
