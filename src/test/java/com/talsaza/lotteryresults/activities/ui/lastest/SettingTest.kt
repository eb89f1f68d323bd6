/*
 * Tests for the Setting fragment: every radio group and switch shows the value held in
 * AppDataStore and writes the user's choice back, and the two notification switches change
 * messaging topic subscriptions. ShadowSettingTopics replaces FirebaseMessaging's subscribe and
 * unsubscribe calls with recorders into a shared list. open reaches the settings destination
 * afresh, and settle then waits until the fragment's coroutines on its view lifecycle scope have
 * finished. Each test writes store values with runBlocking before opening, so the screen reads
 * them on start and the test can compare what is shown, stored and recorded.
 */
package com.talsaza.lotteryresults.activities.ui.lastest

import android.os.Looper
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.activities.Welcome_Activity
import com.talsaza.lotteryresults.data.AppDataStore
import com.talsaza.lotteryresults.data.AppDataStore.FontSize
import com.talsaza.lotteryresults.data.AppDataStore.ResultDisplayMode
import com.talsaza.lotteryresults.databinding.FragmentSettingBinding
import com.talsaza.lotteryresults.startApp
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Records topic changes; subscribing needs Google Play services and the network, not here. */
@Implements(FirebaseMessaging::class)
class ShadowSettingTopics {
    /**
     * Records "+topic" and returns an already completed task, so completion listeners can run
     * without Play services.
     */
    @Implementation
    fun subscribeToTopic(topic: String): Task<Void> { changes += "+$topic"; return Tasks.forResult(null) }

    /**
     * Records "-topic" for an unsubscribe, returning a completed task the same way.
     */
    @Implementation
    fun unsubscribeFromTopic(topic: String): Task<Void> { changes += "-$topic"; return Tasks.forResult(null) }

    /**
     * Kept in the companion so every shadow instance adds to one list. The copy-on-write list can
     * be added to while the test reads it.
     */
    companion object { val changes = CopyOnWriteArrayList<String>() }
}

/**
 * instrumentedPackages lets Robolectric apply the shadow to FirebaseMessaging, which is not an
 * Android framework class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.google.firebase.messaging"], shadows = [ShadowSettingTopics::class])
class SettingTest {

    private lateinit var activity: Welcome_Activity
    private lateinit var store: AppDataStore

    @Before
    fun setUp() {
        activity = startApp()
        store = AppDataStore.getInstance()
        // Cleared after the app has started, so only topic changes made during the test are
        // asserted.
        ShadowSettingTopics.changes.clear()
    }

    /** Opens the drawer's settings entry afresh (back out first) and waits until its stored values are shown. */
    private fun open(): FragmentSettingBinding {
        val nav = activity.getNavController()
        // Popping first makes navigate build a new fragment that reads the stored values again,
        // instead of reusing the one already shown.
        if (nav.currentDestination!!.id == R.id.nav_setting) nav.popBackStack()
        nav.navigate(R.id.nav_setting)
        // Runs the navigation's fragment transaction on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = shown()
        settle(fragment)
        return FragmentSettingBinding.bind(fragment.requireView())
    }

    /**
     * The nav host's primary navigation fragment is the destination on screen. The cast fails if
     * it is not Setting.
     */
    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment as Setting

    /** Waits until the fragment's reads and writes have finished. */
    private fun settle(fragment: Setting) {
        // Ten-second deadline. On timeout, check throws IllegalStateException("timed out").
        val end = System.currentTimeMillis() + 10_000
        // Coroutines the fragment launches in its view lifecycle scope become children of this
        // job.
        val job = fragment.viewLifecycleOwner.lifecycleScope.coroutineContext.job
        do {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Sleeping lets background dispatchers progress, and idle runs the main-looper
            // continuations. The do-while always makes at least one pass, even before any child
            // has been launched.
            Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle()
        } while (job.children.any { it.isActive })
    }

    /**
     * Radio buttons carry their stored key as a tag, for example "en", "small" or "modern".
     */
    private fun RadioGroup.checkedKey() = findViewById<RadioButton>(checkedRadioButtonId).tag
    /**
     * performClick, not setChecked, so the fragment's click and check listeners run as they would
     * for a user.
     */
    private fun RadioGroup.pick(key: String) = children.first { it.tag == key }.performClick()
    private fun FragmentSettingBinding.keys() =
        listOf(radioGroupLanguage.checkedKey(), radioGroupFontSize.checkedKey(), radioGroupResultDisplay.checkedKey())
    private fun FragmentSettingBinding.switches() =
        listOf(switchNotificationDlb, switchNotificationNlb, switchDailyReminder, switchVibrateOnScan, switchSoundOnScan)

    @Test
    fun eachControlShowsAndStoresItsValueAndOpeningEndsTheFirstVisit() {
        runBlocking {
            // First visit starts true so the test can see that opening the screen clears it.
            store.setFirstVisit(true)
            store.setLanguage("en"); store.setFontSize(FontSize.SMALL); store.setResultDisplayMode(ResultDisplayMode.MODERN)
            store.setNotificationDlb(false); store.setNotificationNlb(true); store.setDailyReminderEnabled(false)
            store.setVibrateOnScan(true); store.setSoundOnScan(false)
        }
        var binding = open()
        // Keys come back in language, font size, display mode order, matching the stored values.
        assertEquals(listOf("en", "small", "modern"), binding.keys())
        assertEquals(listOf(false, true, false, true, false), binding.switches().map { it.isChecked })
        // Opening the screen alone has cleared the first-visit flag.
        assertFalse(runBlocking { store.isFirstVisit.first() })

        binding.radioGroupLanguage.pick("si")
        binding.radioGroupFontSize.pick("large")
        binding.radioGroupResultDisplay.pick("traditional")
        // One click flips each switch, from false, true, false, true, false to true, false, true,
        // false, true.
        binding.switches().forEach { it.performClick() }
        // Waits for the store writes the clicks started before the store is read.
        settle(shown())
        runBlocking {
            assertEquals(listOf("si", FontSize.LARGE, ResultDisplayMode.TRADITIONAL),
                listOf(store.language.first(), store.fontSize.first(), store.resultDisplayMode.first()))
            assertEquals(listOf(true, false, true, false, true),
                listOf(store.notificationDlb.first(), store.notificationNlb.first(), store.dailyReminderEnabled.first(),
                    store.vibrateOnScan.first(), store.soundOnScan.first()))
        }

        // A fresh open must show the newly stored choices, not the ones from the first open.
        binding = open()
        assertEquals(listOf("si", "large", "traditional"), binding.keys())
        assertEquals(listOf(true, false, true, false, true), binding.switches().map { it.isChecked })
    }

    @Test
    fun notificationSwitchesSubscribeAndUnsubscribeTheirTopics() {
        // DLB starts off and NLB on, so clicking both should subscribe to one topic and
        // unsubscribe from the other.
        runBlocking { store.setNotificationDlb(false); store.setNotificationNlb(true) }
        val binding = open()

        listOf(binding.switchNotificationDlb, binding.switchNotificationNlb).forEach { it.performClick() }
        settle(shown())

        // Sorting removes any dependence on call order. "+" sorts before "-", so the subscribe
        // entry comes first.
        assertEquals(listOf("+dlb_results", "-nlb_results"), ShadowSettingTopics.changes.sorted())
    }
}
