/*
 * Handles uncaught coroutine failures for a ResultDisplay by logging the error, reporting it to
 * Crashlytics and hiding the searching progress bar. Because it is a context element keyed by
 * CoroutineExceptionHandler, it only takes effect once it is added to a coroutine's context.
 */
package com.talsaza.lotteryresults.activities.ui.ticketCompare

import android.util.Log
import android.view.View

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class ResultDisplayExceptionHandler(
    private val display: ResultDisplay
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.d("GRAPH Error", exception.toString())
        FirebaseCrashlytics.getInstance().recordException(exception)
        display.binding.progressBarSearching.visibility = View.INVISIBLE
    }
}
