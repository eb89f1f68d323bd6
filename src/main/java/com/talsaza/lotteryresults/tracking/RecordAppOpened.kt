package com.talsaza.lotteryresults.tracking

import androidx.datastore.preferences.core.MutablePreferences
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

internal fun MutablePreferences.recordAppOpened(timestampMs: Long, now: LocalDateTime) {
    this[lastOpenedKey] = timestampMs

    // A missing key starts an empty set; the copy is written back whole.
    val dates = this[activeDatesKey]?.toMutableSet() ?: mutableSetOf()
    // Taken from the system clock, not from now, so both can name different days.
    val today = LocalDate.now().toString()
    dates.add(today)
    this[activeDatesKey] = dates

    val time = now.toLocalTime()
    // Both ends of the morning window are inclusive.
    if (!time.isBefore(morningStart) && !time.isAfter(morningEnd)) {
        val activeMoments = this[activeTimesKey]?.toMutableSet() ?: mutableSetOf()
        val moment = "${today}T${now.toLocalTime().format(DateTimeFormatter.ISO_LOCAL_TIME)}"
        activeMoments.add(moment)
        this[activeTimesKey] = activeMoments
    }
}
