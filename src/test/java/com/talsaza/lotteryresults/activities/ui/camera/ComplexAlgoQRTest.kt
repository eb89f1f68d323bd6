/*
 * Checks how getLottery splits scanned ticket text into an array. Index 0 is the lottery key and 1
 * a match score, where below 0.3 is accepted. Index 2 holds the draw number, 3 the letter, 4 the
 * numbers joined by hyphens, 5 the super number and 7 the word slot.
 */
package com.talsaza.lotteryresults.activities.ui.camera

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Ticket texts of the data file's draws, read with the Remote Config lottery names and words. */
@RunWith(RobolectricTestRunner::class)
class ComplexAlgoQRTest {

    @Test
    fun readsNameDrawLetterNumbersAndSuperNumber() {
        // Link, date and serial are dropped; the number after two spaces is the super number.
        val r = ComplexAlgoQR.getLottery("MEGA POWER LOTTERY 1502 B 02 08 23 31  59 https://results.example/t 2025-03-05 123456789")
        assertEquals(listOf("mega-power", "1502", "B", "02-08-23-31", "59", ""),
            listOf(r[0], r[2], r[3], r[4], r[5], r[7]))
        assertTrue(r[1].toDouble() < 0.3)

        // A word of letters goes to the English slot.
        val s = ComplexAlgoQR.getLottery("Supiri Vasana 2204 MESHA 04 15 28 41 56 63")
        assertEquals(listOf("supiri-vasana", "2204", "", "04-15-28-41-56-63", "MESHA"),
            listOf(s[0], s[2], s[3], s[4], s[7]))
    }

    @Test
    fun superNumberKeepsTheDigitsOfANormalNumberAndALaterScanNoEarlierDrawNumber() {
        val r = ComplexAlgoQR.getLottery("MEGA POWER LOTTERY 1503 K 1 19 33 52  10")
        // Numbers stay as scanned, so 1 is not padded to 01.
        assertEquals(listOf("1503", "1-19-33-52", "10"), listOf(r[2], r[4], r[5]))
        // With no draw number in the text, that slot is empty.
        assertEquals("", ComplexAlgoQR.getLottery("MEGA POWER LOTTERY K 1 19 33 52  10")[2])
    }

    @Test
    fun textOfNoLotteryIsNotAccepted() {
        // A score of 0.3 or more rejects the text.
        assertTrue(ComplexAlgoQR.getLottery("Parking receipt 0815 gate 12")[1].toDouble() >= 0.3)
    }
}
