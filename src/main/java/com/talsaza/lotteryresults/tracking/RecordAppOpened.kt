/*
 * Records one app opening in preferences. It stores the timestamp, adds the local day to the set
 * of active dates and, when the time falls in the morning window, adds a combined date-and-time
 * moment to the set of active times.
 */
package com.talsaza.lotteryresults.tracking

import androidx.datastore.preferences.core.MutablePreferences
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

internal fun MutablePreferences.recordAppOpened(timestampMs: Long, now: LocalDateTime) {
    this[lastOpenedKey] = timestampMs

    // The stored set is copied into a new mutable set so that a new value is written back; a
    // missing key starts an empty set, and a repeated day adds nothing.
    val dates = this[activeDatesKey]?.toMutableSet() ?: mutableSetOf()
    // The day of now, so the date and the morning moment below name the same day.
    val today = now.toLocalDate().toString()
    dates.add(today)
    this[activeDatesKey] = dates

    val time = now.toLocalTime()
    // The window includes both ends.
    if (!time.isBefore(morningStart) && !time.isAfter(morningEnd)) {
        val activeMoments = this[activeTimesKey]?.toMutableSet() ?: mutableSetOf()
        val moment = "${today}T${now.toLocalTime().format(DateTimeFormatter.ISO_LOCAL_TIME)}"
        activeMoments.add(moment)
        this[activeTimesKey] = activeMoments
    }
}
