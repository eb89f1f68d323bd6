/*
 * Feeds SharedViewModel five ticket responses across the first two draws of the Remote Config
 * lottery list, plus two attempts. It then checks the per-draw statistics, the counts and the date
 * range, and that resetAllStats empties them all. The database is cleared off the main thread
 * first, because Room refuses that call on the main thread. Each ticket waits for the count to
 * rise before the next one is sent.
 */
package com.talsaza.lotteryresults.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.talsaza.lotteryresults.data.AppDataStore
import com.talsaza.lotteryresults.data.db.AppDatabase
import com.talsaza.lotteryresults.misc.utl.RemoteConfigUtils
import com.talsaza.lotteryresults.model.ApiResponse
import com.talsaza.lotteryresults.waitFor
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedViewModelTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun perDrawStatsCountWinsSumPrizesAndPutTheBusiestDrawFirst() {
        AppDataStore.initialize(app)
        thread { AppDatabase.getDatabase(app).clearAllTables() }.join()
        val vm = SharedViewModel(app)
        // Two draws of the Remote Config list; a row shows the name for the set language (English).
        val (a, b) = RemoteConfigUtils.lotteryNameObject
        waitFor { true }
        // Draw b gets D1 100.0, D2 0.0 and D3 20.0: three tickets, two wins and 120 in prizes.
        // Draw a gets L1 0.0 and L2 50.7: two tickets, one win, and a total shown as 50.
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
        // Each row pairs the draw's Key with its Value, and b comes first because it has more
        // tickets.
        assertEquals(listOf("${b.Key}|${b.Value}|3|2|120", "${a.Key}|${a.Value}|2|1|50"), rows)
        assertEquals(5, vm.ticketCountFlow.value)
        val range = vm.dateRangeFlow.value
        assertTrue(range.start > 0 && range.end >= range.start)

        vm.resetAllStats()
        waitFor { vm.ticketCountFlow.value == 0 && vm.attemptCountFlow.value == 0 }
        assertEquals(listOf<Any>(), vm.drawStats.value)
        // After the reset the range start returns to 0.
        assertEquals(0L, vm.dateRangeFlow.value.start)
    }
}
