package stats

/**
 * First and last time of the session in epoch milliseconds; 0 means unset.
 */
data class DateRange(val start: Long = 0L, val end: Long = 0L)
