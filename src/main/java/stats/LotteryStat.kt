package stats

/**
 * Per-draw counts that SharedViewModel rebuilds from the stored tickets, one per ticket name.
 */
data class LotteryStat(
    val drawName: String,
    val ticketName: String,
    var scanCount: Int = 0,
    var ticketCount: Int = 0,
    var winCount: Int = 0,
    var totalPrize: Int = 0
)
