package com.talsaza.lotteryresults.notification

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.tasks.await

/**
 * Centralized notification topic management.
 * Handles Firebase messaging topic subscription and unsubscription operations.
 */
object NotificationTopicManager {
    
    /**
     * Subscribes to a specific FCM topic.
     * Handles any errors gracefully to prevent crashes.
     */
    suspend fun subscribeTopic(topic: String) {
        // await suspends until the Firebase task finishes. Any failure is recorded and swallowed,
        // so the caller cannot tell whether the subscription changed.
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(topic).await()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.toString()
        }
    }
    
    /**
     * Unsubscribes from a specific FCM topic.
     * Handles any errors gracefully to prevent crashes.
     */
    suspend fun unsubscribeTopic(topic: String) {
        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).await()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.toString()
        }
    }
    
    /**
     * Updates subscription for a topic with analytics tracking.
     * Subscribes or unsubscribes based on the isSubscribed parameter.
     */
    suspend fun updateSubscription(topic: String, isSubscribed: Boolean) {
        // Both helpers catch their own failures, so the analytics event is logged even when the
        // change failed. This outer catch only sees errors they do not handle, such as from the
        // tracking call.
        try {
            // Perform subscribe/unsubscribe operation
            if (isSubscribed) {
                subscribeTopic(topic)
            } else {
                unsubscribeTopic(topic)
            }
            
            // Track the subscription change in analytics
            NotificationAnalytics.trackTopicSubscription(topic, isSubscribed)
        } catch (e: Exception) {
            // Catch any unexpected errors and report to Crashlytics
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
