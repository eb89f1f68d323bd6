/*
 * Ensures a Firebase user exists and prepares it for use. init reuses the signed-in user or signs
 * in anonymously, then records the user and fetches App Check and ID tokens in parallel. Sign-in
 * and token failures are sent to Crashlytics instead of being thrown. The analytics calls need
 * AnalyticsUtils to have been given an instance first.
 */
package com.talsaza.lotteryresults.misc.utl

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.logEvent
import com.google.firebase.appcheck.appCheck
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.auth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talsaza.lotteryresults.misc.FirebaseClass
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

object AuthUtils {
    private const val TAG = "AuthUtils"
    // Lazy initialization of FirebaseAuth instance
    private val auth: FirebaseAuth by lazy { Firebase.auth }

    /**
     * Attempts to sign in the user anonymously and logs the result.
     */
    private suspend fun logInAnonymous(): AuthResult? {
        // Any exception here, whether from sign-in or from the analytics call, is recorded and
        // yields null.
        return try {
            val result = auth.signInAnonymously().await()
            if (result.user != null) {
                AnalyticsUtils.getAnalytics().logEvent(FirebaseAnalytics.Event.SIGN_UP) {
                    param(FirebaseAnalytics.Param.METHOD, "anonymous")
                }
            }
            result
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    /**
     * Updates the user data in Firebase and logs the login event.
     */
    private fun updateUserInfo(user: FirebaseUser) {
        // Nothing here catches, so if AnalyticsUtils holds no instance, the IllegalStateException
        // from getAnalytics propagates out of init.
        FirebaseClass.updateUserData(user)
        AnalyticsUtils.getAnalytics().logEvent(FirebaseAnalytics.Event.LOGIN) {
            param(FirebaseAnalytics.Param.SUCCESS, 1L)
        }
    }

    /**
     * Fetches the App Check token and the ID token in parallel,
     * recording any failure.
     */
    private suspend fun warmUpFirebaseTokens() {
        // coroutineScope suspends until both launches finish. Each launch catches its own
        // exception, so one failing request does not cancel the other.
        coroutineScope {
            launch {
                try {
                    // Passing false accepts a cached valid token instead of forcing a refresh.
                    Firebase.appCheck.getAppCheckToken(false).await()
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

            launch {
                try {
                    auth.currentUser?.getIdToken(false)?.await()
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    fun isUserAuthenticated(): Boolean = auth.currentUser != null
    fun getCurrentUser(): FirebaseUser? = auth.currentUser

    /**
     * Initializes authentication and warms up Firebase tokens.
     */
    suspend fun init() {
        // For example, with no signed-in user and a failed anonymous sign-in, user is null and the
        // rest of init is skipped.
        val user = auth.currentUser ?: logInAnonymous()?.user

        user?.let {
            updateUserInfo(it)
            warmUpFirebaseTokens()
        }
    }
}
