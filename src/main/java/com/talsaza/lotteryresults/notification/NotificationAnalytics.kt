package com.talsaza.lotteryresults.notification

import android.os.Bundle

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.RemoteMessage
import com.talsaza.lotteryresults.misc.utl.AnalyticsUtils
import com.talsaza.lotteryresults.misc.utl.AuthUtils

import java.util.UUID

/**
 * Comprehensive analytics tracking for notification interactions
 */
object NotificationAnalytics {
    
    // Event Names
    private const val EVENT_NOTIFICATION_RECEIVED = "notification_received"
    private const val EVENT_NOTIFICATION_OPENED = "notification_opened"
    private const val EVENT_NOTIFICATION_DISMISSED = "notification_dismissed"
    private const val EVENT_NOTIFICATION_FAILED = "notification_failed"
    private const val EVENT_TOPIC_SUBSCRIPTION = "topic_subscription"
    private const val EVENT_TOKEN_REFRESH = "fcm_token_refresh"
    
    // Parameter Names
    private const val PARAM_NOTIFICATION_ID = "notification_id"
    private const val PARAM_NOTIFICATION_TYPE = "notification_type"
    private const val PARAM_NOTIFICATION_TITLE = "notification_title"
    private const val PARAM_ACTION = "action"
    private const val PARAM_USER_ID = "user_id"
    private const val PARAM_TIMESTAMP = "timestamp"
    private const val PARAM_DELIVERY_TIME = "delivery_time_ms"
    private const val PARAM_SUCCESS = "success"
    private const val PARAM_ERROR_TYPE = "error_type"
    private const val PARAM_ERROR_MESSAGE = "error_message"
    private const val PARAM_TOPIC_NAME = "topic_name"
    
    /**
     * Tracks when a notification is received (delivered)
     */
    fun trackNotificationReceived(message: RemoteMessage, deliveryTimeMs: Long) {
        // When messageId is null a fresh random UUID is used, so that event's id matches no later
        // opened or dismissed event.
        val bundle = Bundle().apply {
            // Notification identification
            putString(PARAM_NOTIFICATION_ID, message.messageId ?: UUID.randomUUID().toString())
            // A message without a "type" data key is reported as "unknown" rather than leaving the
            // parameter out.
            putString(PARAM_NOTIFICATION_TYPE, message.data["type"] ?: "unknown")
            putString(PARAM_NOTIFICATION_TITLE, message.notification?.title)
            
            // Delivery metrics
            putLong(PARAM_DELIVERY_TIME, deliveryTimeMs)
            
            // User context
            putString(PARAM_USER_ID, AuthUtils.getCurrentUser()?.uid)
            // Wall-clock time when this event is logged, kept apart from the caller-supplied
            // deliveryTimeMs.
            putLong(PARAM_TIMESTAMP, System.currentTimeMillis())
            
            // Custom data from notification
            message.data.forEach { (key, value) ->
                putString("custom_$key", value)
            }
        }
        
        // The bundle also holds every data entry under a "custom_" prefix, so a data key like
        // "user_id" cannot overwrite the fixed parameter of that name. "type" shows up both as
        // notification_type and as custom_type.
        logEvent(EVENT_NOTIFICATION_RECEIVED, bundle)
    }
    
    /**
     * Tracks when a user opens/interacts with a notification
     */
    fun trackNotificationOpened(
        notificationId: String,
        notificationType: String,
        action: String? = null
    ) {
        val bundle = Bundle().apply {
            putString(PARAM_NOTIFICATION_ID, notificationId)
            putString(PARAM_NOTIFICATION_TYPE, notificationType)
            // A null action is logged as "default", so opened events always carry an action value.
            putString(PARAM_ACTION, action ?: "default")
            putString(PARAM_USER_ID, AuthUtils.getCurrentUser()?.uid)
            putLong(PARAM_TIMESTAMP, System.currentTimeMillis())
        }
        
        logEvent(EVENT_NOTIFICATION_OPENED, bundle)
    }
    
    /**
     * Tracks when a user dismisses a notification without opening
     */
    fun trackNotificationDismissed(notificationId: String, notificationType: String) {
        val bundle = Bundle().apply {
            putString(PARAM_NOTIFICATION_ID, notificationId)
            putString(PARAM_NOTIFICATION_TYPE, notificationType)
            putString(PARAM_USER_ID, AuthUtils.getCurrentUser()?.uid)
            putLong(PARAM_TIMESTAMP, System.currentTimeMillis())
        }
        
        logEvent(EVENT_NOTIFICATION_DISMISSED, bundle)
    }
    
    /**
     * Tracks notification failures (display errors, processing errors)
     */
    fun trackNotificationFailure(
        notificationId: String,
        error: Exception,
        phase: String
    ) {
        val bundle = Bundle().apply {
            putString(PARAM_NOTIFICATION_ID, notificationId)
            // Only the exception's short class name is sent, for example "IOException" without its
            // package.
            putString(PARAM_ERROR_TYPE, error.javaClass.simpleName)
            putString(PARAM_ERROR_MESSAGE, error.message)
            putString("failure_phase", phase)
            putString(PARAM_USER_ID, AuthUtils.getCurrentUser()?.uid)
            putLong(PARAM_TIMESTAMP, System.currentTimeMillis())
        }
        
        // The failure is reported twice: as an analytics event here, and to Crashlytics below with
        // the id and phase as custom keys, set first so they go with this report.
        logEvent(EVENT_NOTIFICATION_FAILED, bundle)
        
        // Also log to Crashlytics for debugging
        FirebaseCrashlytics.getInstance().apply {
            setCustomKey(PARAM_NOTIFICATION_ID, notificationId)
            setCustomKey("failure_phase", phase)
            recordException(error)
        }
    }
    
    /**
     * Tracks FCM token refresh events
     */
    fun trackTokenRefresh(newToken: String, success: Boolean) {
        // newToken is never put in the bundle. Only the user id, the success flag and the time are
        // sent.
        val bundle = Bundle().apply {
            putString(PARAM_USER_ID, AuthUtils.getCurrentUser()?.uid)
            putBoolean(PARAM_SUCCESS, success)
            putLong(PARAM_TIMESTAMP, System.currentTimeMillis())
            // Don't log the actual token for security
        }
        
        logEvent(EVENT_TOKEN_REFRESH, bundle)
    }
    
    /**
     * Tracks topic subscription changes
     */
    fun trackTopicSubscription(topic: String, subscribed: Boolean) {
        val bundle = Bundle().apply {
            putString(PARAM_TOPIC_NAME, topic)
            putBoolean("subscribed", subscribed)
            putString(PARAM_USER_ID, AuthUtils.getCurrentUser()?.uid)
            putLong(PARAM_TIMESTAMP, System.currentTimeMillis())
        }
        
        logEvent(EVENT_TOPIC_SUBSCRIPTION, bundle)
    }
    
    /**
     * Helper to safely log events with error handling
     */
    private fun logEvent(eventName: String, bundle: Bundle) {
        // Any exception from analytics is recorded to Crashlytics and swallowed, so none of the
        // track methods throws from logging.
        try {
            AnalyticsUtils.getAnalytics().logEvent(eventName, bundle)
        } catch (e: Exception) {
            // Never let analytics failures affect app functionality
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
