package com.talsaza.lotteryresults.misc.utl

import android.media.AudioManager
import android.media.ToneGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Utility object for providing audio feedback.
 */
object AudioFeedbackUtil {

    private const val TAG = "AudioFeedbackUtil"

    /**
     * SupervisorJob keeps one failed tone coroutine from cancelling the scope, so later feedback
     * still plays.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    // Low memory mode flag
    private var lowMemoryMode = false

    /**
     * Enumeration for different types of audio feedback.
     */
    enum class FeedbackType {
        SUCCESS,
        FAILURE,
        WARNING
    }

    /**
     * Performs audio feedback based on the specified feedback type.
     *
     * @param feedbackType The type of feedback to perform (SUCCESS, FAILURE, WARNING).
     */
    fun performAudioFeedback(feedbackType: FeedbackType) {
        val toneType = when (feedbackType) {
            FeedbackType.SUCCESS -> ToneGenerator.TONE_PROP_ACK // Acknowledge tone for success
            FeedbackType.FAILURE -> ToneGenerator.TONE_PROP_NACK  // Error tone for failure
            FeedbackType.WARNING -> ToneGenerator.TONE_PROP_BEEP // Single beep for warning
        }
        // ToneGenerator volume is a percentage from 0 to 100; low memory mode drops it from 80 to
        // 75.
        val adjustedVolume = if (lowMemoryMode) 75 else 80

        scope.launch {
            try {
                // Create a tone generator per use rather than caching
                val toneGenerator = ToneGenerator(AudioManager.STREAM_SYSTEM, adjustedVolume)
                // The 200 ms tone length matches the 200 ms delay below, so release comes after
                // the tone ends instead of cutting it off.
                toneGenerator.startTone(toneType, 200)
                // Give the tone time to play before releasing
                delay(200)
                toneGenerator.release()
            } catch (e: Exception) {
                // Audio feedback is best-effort; failures are ignored
            }
        }
    }

    /**
     * Enable low memory mode to reduce resource usage.
     */
    fun setLowMemoryMode(lowMemoryMode: Boolean) {
        this.lowMemoryMode = lowMemoryMode
    }
}
