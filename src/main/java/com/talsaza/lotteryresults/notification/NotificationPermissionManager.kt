package com.talsaza.lotteryresults.notification

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/**
 * Centralized notification permission management for Android 13+ compliance.
 * Handles notification permission checking and validation.
 */
object NotificationPermissionManager {
    
    /**
     * Checks if the app has notification permission.
     * On Android 13+ (API 33), POST_NOTIFICATIONS permission is required.
     * On older versions, checks whether notifications are enabled for the app.
     */
    fun hasNotificationPermission(context: Context): Boolean {
        // TIRAMISU is API 33. Below it, POST_NOTIFICATIONS is not a runtime permission, so the
        // app-level notification toggle is checked instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ requires runtime permission check
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            // For older versions, check if notifications are enabled
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }
    
    /**
     * Checks if the app should request notification permission.
     * Returns true if running Android 13+ (API 33) and permission is not granted.
     */
    fun shouldRequestNotificationPermission(context: Context): Boolean {
        // Below API 33 this is always false, even with notifications turned off, because there is
        // no runtime permission to ask for.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && 
               !hasNotificationPermission(context)
    }
}
