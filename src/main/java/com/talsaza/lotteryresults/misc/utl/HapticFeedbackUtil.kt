/*
 * Plays a short vibration pattern chosen by feedback type through the system Vibrator, using the
 * API suited to the device's platform level.
 */
package com.talsaza.lotteryresults.misc.utl

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.talsaza.lotteryresults.MyApplication

/**
 * Utility object for providing vibration feedback.
 */
object HapticFeedbackUtil {

    /**
     * Enumeration for different types of haptic feedback.
     */
    enum class FeedbackType {
        SUCCESS,
        WARNING,
        ERROR
    }

    /**
     * Vibrates with the pattern of the specified feedback type; does nothing on a device without a
     * vibrator.
     */
    fun performHapticFeedback(feedbackType: FeedbackType) {
        // Uses the application context, so any caller can use it without an Activity; as? gives
        // null instead of throwing if the service is not a Vibrator.
        val vibrator = MyApplication.getAppContext().getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        if (vibrator == null || !vibrator.hasVibrator()) return
        // Off/on durations in ms: one short pulse, two short pulses, one long pulse.
        val pattern = when (feedbackType) {
            FeedbackType.SUCCESS -> longArrayOf(0, 60)
            FeedbackType.WARNING -> longArrayOf(0, 60, 80, 60)
            FeedbackType.ERROR -> longArrayOf(0, 300)
        }
        // VibrationEffect exists from API 26; older devices take the raw pattern array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A repeat index of -1 plays the pattern once without looping.
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(pattern, -1)
        }
    }
}
