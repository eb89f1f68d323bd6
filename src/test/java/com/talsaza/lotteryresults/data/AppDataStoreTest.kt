/*
 * Checks the AppDataStore singleton after initializing it with the app context. Font size reads
 * medium and the bottom sheet is used before anything is set. A set large font and traditional
 * display mode read back through the flow and the mode helpers. fromKey maps an unknown key to a
 * default instead of failing.
 */
package com.talsaza.lotteryresults.data

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDataStoreTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun storesFontSizeAndDisplayModeAndFallsBackOnUnknownKeys() = runBlocking {
        AppDataStore.initialize(context)
        val store = AppDataStore.getInstance()
        // fontSize is a flow, and first() takes its current value.
        assertEquals(AppDataStore.FontSize.MEDIUM, store.fontSize.first())
        assertTrue(store.shouldUseBottomSheet())

        store.setFontSize(AppDataStore.FontSize.LARGE)
        store.setResultDisplayMode(AppDataStore.ResultDisplayMode.TRADITIONAL)
        assertEquals(AppDataStore.FontSize.LARGE, store.fontSize.first())
        assertTrue(store.shouldNavigateToFragment())
        assertFalse(store.shouldUseBottomSheet())

        assertEquals(AppDataStore.FontSize.MEDIUM, AppDataStore.FontSize.fromKey("huge"))
        assertEquals(AppDataStore.ResultDisplayMode.MODERN, AppDataStore.ResultDisplayMode.fromKey("retro"))
    }
}
