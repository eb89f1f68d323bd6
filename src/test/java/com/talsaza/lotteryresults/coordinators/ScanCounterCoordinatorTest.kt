/*
 * Checks that the scan counter view paints the sum of SharedViewModel's ticket and attempt counts.
 * Only a long press, not a tap, shows ResetCounterDialogFragment, and its positive button brings
 * both counts to zero. The database is cleared on a separate thread before the app starts, because
 * Room refuses this call on the main thread; without it, earlier rows would join the count. shown
 * reads the painted number by drawing the view into a Canvas that records drawText.
 */
package com.talsaza.lotteryresults.coordinators

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.data.db.AppDatabase
import com.talsaza.lotteryresults.dialogs.ResetCounterDialogFragment
import com.talsaza.lotteryresults.model.ApiResponse
import com.talsaza.lotteryresults.startApp
import com.talsaza.lotteryresults.waitFor
import com.talsaza.lotteryresults.viewmodel.SharedViewModel
import com.talsaza.lotteryresults.views.ScanCounterView
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanCounterCoordinatorTest {

    /** The number the counter paints on itself. */
    private fun shown(view: ScanCounterView): String {
        var drawn = ""
        view.draw(object : Canvas(Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888)) {
            // Only the last drawText call is kept, so this relies on the count being the final
            // text the view draws.
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { drawn = text }
        })
        return drawn
    }

    @Test
    fun counterShowsTheCombinedCountAndALongPressResetsItAfterConfirming() {
        thread { AppDatabase.getDatabase(ApplicationProvider.getApplicationContext()).clearAllTables() }.join()
        val activity = startApp()
        val vm = ViewModelProvider(activity)[SharedViewModel::class.java]
        val view = activity.findViewById<ScanCounterView>(R.id.scan_counter_view)
        waitFor { true }

        // A response with a result and a serial counts as a ticket, and one with no result counts
        // as an attempt, so the drawn total becomes 2.
        vm.processApiResponse(ApiResponse(isResultAvailable = true, serial = "C1", name = "any_draw"))
        vm.processApiResponse(ApiResponse(isResultAvailable = false))
        waitFor { shown(view) == "2" }
        assertEquals(View.VISIBLE, view.visibility)

        // A tap asks nothing.
        var now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // Running the clock past the long-press timeout after the UP shows that the tap left no
        // long press pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50L))
        assertNull(activity.supportFragmentManager.findFragmentByTag("ResetCounterDialogFragment"))

        now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // With no UP sent, the timeout elapses while the finger is still down, so the long press
        // fires and the dialog appears under its tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50L))
        val dialog = activity.supportFragmentManager.findFragmentByTag("ResetCounterDialogFragment") as ResetCounterDialogFragment
        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { shown(view) == "0" }
        assertEquals(0, vm.ticketCountFlow.value + vm.attemptCountFlow.value)
    }
}
