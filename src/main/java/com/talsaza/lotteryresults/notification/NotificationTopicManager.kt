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
     * Records any error and passes it on to the caller.
     */
    suspend fun subscribeTopic(topic: String) {
        // await suspends until the Firebase task finishes. Any failure is recorded and passed on,
        // so the caller can tell that the subscription did not change.
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(topic).await()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }
    }
    
    /**
     * Unsubscribes from a specific FCM topic.
     * Records any error and passes it on to the caller.
     */
    suspend fun unsubscribeTopic(topic: String) {
        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).await()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }
    }
    
    /**
     * Updates subscription for a topic with analytics tracking.
     * Subscribes or unsubscribes based on the isSubscribed parameter.
     */
    suspend fun updateSubscription(topic: String, isSubscribed: Boolean) {
        // Both helpers pass their failures on, so the analytics event is logged only for a change
        // that took place; this outer catch records the failure.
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
