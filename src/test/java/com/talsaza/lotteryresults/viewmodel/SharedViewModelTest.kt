package com.talsaza.lotteryresults.viewmodel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.talsaza.lotteryresults.data.AppDataStore
import com.talsaza.lotteryresults.data.db.AppDatabase
import com.talsaza.lotteryresults.misc.utl.RemoteConfigUtils
import com.talsaza.lotteryresults.model.ApiResponse
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SharedViewModelTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun tearDown() = Thread.setDefaultUncaughtExceptionHandler(previousHandler)

    /** Runs the main looper until [done], then a little longer so late database reads have landed. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5)
        }
        repeat(5) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun perDrawStatsCountWinsSumPrizesAndPutTheBusiestDrawFirst() {
        AppDataStore.initialize(app)
        thread { AppDatabase.getDatabase(app).clearAllTables() }.join()
        val vm = SharedViewModel(app)
        // Two draws of the Remote Config list; a row shows the name for the set language (English).
        val (a, b) = RemoteConfigUtils.lotteryNameObject
        waitFor { true }
        listOf("L1" to 0.0, "D1" to 100.0, "L2" to 50.7, "D2" to 0.0, "D3" to 20.0).forEach { (serial, win) ->
            val before = vm.ticketCountFlow.value
            val name = if (serial[0] == 'L') a.Value else b.Value
            vm.processApiResponse(ApiResponse(isResultAvailable = true, serial = serial, name = name, winAmount = win))
            waitFor { vm.ticketCountFlow.value == before + 1 }
        }
        // No result and a result without a serial are attempts, not tickets.
        vm.processApiResponse(ApiResponse(isResultAvailable = false))
        vm.processApiResponse(ApiResponse(isResultAvailable = true, serial = " ", name = a.Value))
        waitFor { vm.attemptCountFlow.value == 2 }

        val rows = vm.drawStats.value.map { "${it.drawName}|${it.ticketName}|${it.ticketCount}|${it.winCount}|${it.totalPrize}" }
        assertEquals(listOf("${b.Key}|${b.Value}|3|2|120", "${a.Key}|${a.Value}|2|1|50"), rows)
        assertEquals(5, vm.ticketCountFlow.value)
        val range = vm.dateRangeFlow.value
        assertTrue(range.start > 0 && range.end >= range.start)

        vm.resetAllStats()
        waitFor { vm.ticketCountFlow.value == 0 && vm.attemptCountFlow.value == 0 }
        assertEquals(listOf<Any>(), vm.drawStats.value)
        assertEquals(0L, vm.dateRangeFlow.value.start)
    }
}
