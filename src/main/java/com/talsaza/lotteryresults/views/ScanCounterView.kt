package com.talsaza.lotteryresults.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.misc.utl.HapticFeedbackUtil
import kotlin.math.abs

class ScanCounterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.floatingActionButtonStyle
) : FloatingActionButton(context, attrs, defStyleAttr) {

    private val textPaint: Paint
    private var count: Int
    private var interactionListener: OnCounterInteractionListener? = null
    /**
     * These load on the first animated update, not at construction.
     */
    private val bounceAnimation by lazy { loadBounceAnimation(context) }
    private val flashAnimation by lazy { loadFlashAnimation(context) }
    private val longPressReset = Runnable { onLongPressReset() }

    // Drag tracking variables
    private var isDragging = false
    private var initialX = 0f
    private var initialY = 0f
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    init {
        count = 0

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.white)
            textAlign = Paint.Align.CENTER
            textSize = resources.getDimension(R.dimen.spacer_20)
            isFakeBoldText = true
        }

        updateCount()
    }

    private fun loadFlashAnimation(context: Context): Animation =
        AnimationUtils.loadAnimation(context, R.anim.counter_flash)

    private fun loadBounceAnimation(context: Context): Animation =
        AnimationUtils.loadAnimation(context, R.anim.counter_bounce)

    private fun animateIncrement() {
        // Start animations; a view runs one animation at a time, so both go in one set.
        startAnimation(AnimationSet(false).apply {
            addAnimation(bounceAnimation)
            addAnimation(flashAnimation)
        })
    }

    private fun updateCount() {
        invalidate() // Redraw when count updates
    }

    private fun updatePosition(event: MotionEvent) {
        // Raw screen coordinates are used because the view itself moves, so view-relative
        // coordinates would shift under the finger.
        val deltaX = event.rawX - lastTouchX
        val deltaY = event.rawY - lastTouchY

        // Update the position
        x = initialX + deltaX
        y = initialY + deltaY

        // Keep the view within parent bounds
        val parent = parent as View
        x = x.coerceIn(0f, (parent.width - width).toFloat())
        y = y.coerceIn(0f, (parent.height - height).toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw the count text in the center
        val countText = count.toString()

        // Get the text bounds
        val textBounds = Rect()
        textPaint.getTextBounds(countText, 0, countText.length, textBounds)

        // Calculate x and y to center the text
        val xPos = width / 2f
        // drawText takes the baseline, and the bounds are measured from it. With height 56, bounds
        // height 20 and bottom 4, yPos = 28 + 10 - 4 = 34, so the glyphs sit centered.
        val yPos = height / 2f + (textBounds.height() / 2f) - textBounds.bottom

        canvas.drawText(countText, xPos, yPos, textPaint)
    }

    /**
     * Clicks are reported through performClick on release.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isDragging = false
                lastTouchX = event.rawX
                lastTouchY = event.rawY
                initialX = x
                initialY = y
                // After the long-press timeout this requests a reset, but only if no drag has
                // started and the finger is still down by then.
                postDelayed(longPressReset, ViewConfiguration.getLongPressTimeout().toLong())
                return true

            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = abs(event.rawX - lastTouchX)
                val deltaY = abs(event.rawY - lastTouchY)

                // Only start dragging if we've moved beyond touch slop
                if (!isDragging && (deltaX > touchSlop || deltaY > touchSlop)) {
                    isDragging = true
                }

                if (isDragging) {
                    updatePosition(event)
                    return true
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                removeCallbacks(longPressReset)
                // A gesture that became a drag, or was cancelled, does not also count as a click.
                if (!isDragging && event.action == MotionEvent.ACTION_UP) {
                    performClick()
                }
                return true
            }
        }
        // Every event is consumed, so the parent never receives this touch stream.
        return true
    }

    private fun onLongPressReset() {
        if (!isDragging) {
            HapticFeedbackUtil.performHapticFeedback(HapticFeedbackUtil.FeedbackType.WARNING)
            interactionListener?.onResetRequested()
        }
    }

    interface OnCounterInteractionListener {
        fun onResetRequested()
    }

    fun setOnCounterInteractionListener(listener: OnCounterInteractionListener) {
        interactionListener = listener
    }

    fun updateCounter(count: Int) {
        // An unchanged count skips both redraw and animation. Zero or negative counts redraw
        // without animating.
        if (count != this.count) {
            // Update count and redraw
            this.count = count
            updateCount()
            // Animate positive counts
            if (count > 0) {
                animateIncrement()
            }
        }
    }
}
