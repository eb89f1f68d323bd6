/*
 * Runs ResultViewModel against a ResultsApiServer started before each test from the data file
 * named by the lotteryresults.rtdb system property. The server's url is handed over through the
 * lotteryresults.rc.results_api_url property. A scan with a result becomes SuccessState holding
 * the response, and a ticket for a draw without a result becomes NoResultState with the returned
 * HTML. A refused or unreachable request throws, and that exception becomes ErrorState.
 */
package com.talsaza.lotteryresults.viewmodel

import java.io.File
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resultsapi.ResultsApiServer
import resultstate.ErrorState
import resultstate.LoadingState
import resultstate.NoResultState
import resultstate.SuccessState

@RunWith(RobolectricTestRunner::class)
class ResultViewModelTest {

    /**
     * The default uncaught exception handler is saved here and restored in tearDown, so a handler
     * installed during a test does not carry into later ones.
     */
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
    private lateinit var server: ResultsApiServer

    @Before
    fun setUp() {
        server = ResultsApiServer.start(0, File(System.getProperty("lotteryresults.rtdb")!!))
        System.setProperty("lotteryresults.rc.results_api_url", server.url())
    }

    @After
    fun tearDown() {
        server.stop()
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
    }

    @Test
    fun statesFollowTheApiAnswer() = runBlocking {
        val vm = ResultViewModel()
        // A new view model reports LoadingState before any request.
        assertEquals(LoadingState, vm.resultState.value)

        // Letter, super number and the four numbers of mega-power 1503.
        val win = vm.scanTicket("MEGA POWER 1503 K 11 07 19 33 52 123456789", false)
        assertEquals(SuccessState(win), vm.resultState.value)
        assertEquals(listOf<Any?>(true, "123456789", "mega-power", 50_000_000.0, true),
            listOf(win.isResultAvailable, win.serial, win.name, win.winAmount, win.save))

        val notDrawn = vm.checkQrCode("MEGA POWER 1504 D 06 12 21 38 47", true)
        assertFalse(notDrawn.isResultAvailable)
        assertEquals(NoResultState(notDrawn.returnHtml!!), vm.resultState.value)
        assertTrue(notDrawn.returnHtml!!.contains("#121212"))
    }

    @Test
    fun aFailedRequestIsAnErrorState() = runBlocking {
        val vm = ResultViewModel()
        // The API refuses a text that names no lottery.
        val refused = runCatching { vm.scanTicket("not a ticket", false) }.exceptionOrNull()
        // The server's 400 answer surfaces as an IOException whose message starts with the status.
        assertTrue(refused is IOException && refused.message!!.startsWith("HTTP 400"))
        assertEquals(ErrorState(refused as Exception), vm.resultState.value)

        // No server at that address.
        System.setProperty("lotteryresults.rc.results_api_url", "http://127.0.0.1:1/")
        val unreachable = runCatching { vm.scanTicket("MEGA POWER 1503 K 11", false) }.exceptionOrNull()
        assertEquals(ErrorState(unreachable as Exception), vm.resultState.value)
    }
}
