/*
 * Checks the web view destination. Navigating to it with a url, or through the drawer with the
 * graph's default url, starts an ACTION_VIEW intent for that url and pops back to the latest
 * result screen with nothing beneath it. openedUrl idles the main looper, asserts that return, and
 * reads the next started activity, which is null when none was started. The second test covers
 * WebViewFragmentArgs: a missing url falls back to the default, while a url key mapped to null is
 * rejected with IllegalArgumentException, both from a Bundle and from a SavedStateHandle.
 */
package com.talsaza.lotteryresults.activities.ui.webview

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.ui.NavigationUI
import com.google.android.material.navigation.NavigationView
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {

    @Test
    fun linkOpensTheBrowserAndReturnsToThePreviousScreen() {
        val activity = startApp()
        val nav = activity.getNavController()
        fun openedUrl(): String? {
            shadowOf(Looper.getMainLooper()).idle()
            // The destination pops itself after handing off the url, so the current screen is the
            // latest result again and no back stack entry remains.
            assertEquals(R.id.nav_latestResult, nav.currentDestination!!.id)
            assertNull(nav.previousBackStackEntry)
            return shadowOf(activity).nextStartedActivity?.also { assertEquals(Intent.ACTION_VIEW, it.action) }?.dataString
        }

        nav.navigate(R.id.nav_webview, bundleOf("url" to "https://www.results-site.example/terms"))
        assertEquals("https://www.results-site.example/terms", openedUrl())

        // The drawer's entry opens it with the graph's default url.
        val drawer = activity.findViewById<NavigationView>(R.id.nav_view).menu
        NavigationUI.onNavDestinationSelected(drawer.findItem(R.id.nav_webview), nav)
        assertEquals("https://www.results-site.example/disclaimer", openedUrl())

        // No browser to open it: the screen still pops.
        shadowOf(activity.application).checkActivities(true)
        nav.navigate(R.id.nav_webview)
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that nothing resolves. No activity is recorded, so this returns null, yet the
        // destination must still have popped.
        assertNull(openedUrl())
    }

    @Test
    fun argsDefaultToTheDisclaimerAndRefuseAnExplicitNull() {
        assertEquals("https://www.results-site.example/disclaimer", WebViewFragmentArgs.fromBundle(Bundle()).url)
        assertEquals("u", WebViewFragmentArgs.fromSavedStateHandle(WebViewFragmentArgs("u").toSavedStateHandle()).url)
        assertEquals("https://www.results-site.example/disclaimer", WebViewFragmentArgs.fromSavedStateHandle(SavedStateHandle()).url)
        // Each lambda reads args whose url key is present but mapped to null, which differs from
        // the absent key tested above.
        for (read in listOf({ WebViewFragmentArgs.fromBundle(bundleOf("url" to null)) },
                { WebViewFragmentArgs.fromSavedStateHandle(SavedStateHandle(mapOf("url" to null))) })) {
            assertEquals(IllegalArgumentException::class.java, runCatching(read).exceptionOrNull()?.javaClass)
        }
    }
}
