/*
 * Keeps lottery scan statistics for the screens that share this view model, built from tickets
 * stored in the database plus flows read from the app's data store. A scan result goes through
 * processApiResponse: a usable result is saved as a ticket and the stats are rebuilt, while
 * anything else only bumps the attempt counter. loadStatsFromDb is the one path that rebuilds
 * per-draw stats, ticket count and date range, and it runs at startup, after each insert and after
 * resetAllStats.
 */
package com.talsaza.lotteryresults.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.talsaza.lotteryresults.data.AppDataStore
import com.talsaza.lotteryresults.data.db.AppDatabase
import com.talsaza.lotteryresults.data.db.TicketDao
import com.talsaza.lotteryresults.model.ApiResponse
import com.talsaza.lotteryresults.model.ScannedTicket
import com.talsaza.lotteryresults.model.ViewHolderHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import stats.DateRange
import stats.LotteryStat

class SharedViewModel(application: Application) : AndroidViewModel(application) {
    val dataStore = AppDataStore.getInstance()
    val database = AppDatabase.getDatabase(application)
    val ticketDao: TicketDao = database.ticketDao()
    private val viewHolderHelper = ViewHolderHelper(application.applicationContext)
    /**
     * Eagerly keeps this flow collecting, so incrementWelcomeCount can read a current value
     * without a subscriber. It reads 0 until the store emits.
     */
    val welcomeCountFlow: StateFlow<Int> = dataStore.welcomeCount.stateIn(viewModelScope, SharingStarted.Eagerly, 0)
    /**
     * The store stays collected for 5 seconds after the last subscriber leaves, so a quick
     * rotation does not restart it.
     */
    val agentModeFlow: StateFlow<Boolean> = dataStore.agentMode.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    private val _ticketCount = MutableStateFlow(0); val ticketCountFlow: StateFlow<Int> = _ticketCount.asStateFlow()
    private val _dateRange = MutableStateFlow(DateRange()); val dateRangeFlow: StateFlow<DateRange> = _dateRange.asStateFlow()
    /**
     * Keyed by ticket name and replaced whole on each rebuild.
     */
    private val drawStatsMap = mutableMapOf<String, LotteryStat>()
    private val _drawStats = MutableStateFlow<List<LotteryStat>>(emptyList())
    val drawStats: StateFlow<List<LotteryStat>> = _drawStats
    private val _attemptCount = MutableStateFlow(0); val attemptCountFlow: StateFlow<Int> = _attemptCount.asStateFlow()
    // What the activity's scan counter shows: the combined count, while agent mode is on.
    val count: Flow<Int> = ticketCountFlow.combine(attemptCountFlow) { tickets, attempts -> tickets + attempts }
    val visibility: Flow<Boolean> = agentModeFlow

    init {
        viewModelScope.launch { loadStatsFromDb() }
    }

    // Rebuilds the per-draw statistics, ticket count and date range from the stored tickets.
    private suspend fun loadStatsFromDb() {
        withContext(Dispatchers.IO) {
            val tickets = ticketDao.getAllTickets()
            if (tickets.isNotEmpty()) {
                // Keys are raw ticket names, so two names that modifyDrawName maps to the same
                // draw name stay separate entries. Each entry keeps the draw name of the first
                // ticket seen with that name.
                val newStats = LinkedHashMap<String, LotteryStat>()
                var total = 0
                var latest = 0L
                var earliest = Long.MAX_VALUE
                for (ticket in tickets) {
                    val ticketName = ticket.ticketName
                    val drawName = viewHolderHelper.modifyDrawName(ticketName)
                    val stat = newStats.getOrPut(ticketName) { LotteryStat(drawName, ticketName) }
                    stat.scanCount++
                    stat.ticketCount++
                    if (ticket.prize > 0.0) { stat.winCount++; stat.totalPrize += ticket.prize.toInt() }
                    total++
                    if (ticket.timestamp > latest) latest = ticket.timestamp
                    if (ticket.timestamp < earliest) earliest = ticket.timestamp
                }
                // Two reloads can run at once on IO, so the map is filled and read under its lock.
                synchronized(drawStatsMap) {
                drawStatsMap.clear(); drawStatsMap.putAll(newStats)
                // sortedWith is stable, so draws with equal ticket counts keep the order in which
                // getAllTickets first returned them.
                _drawStats.value = drawStatsMap.values.toList().sortedWith(compareByDescending<LotteryStat> { it.ticketCount })
                }
                _ticketCount.value = total
                // With a single ticket at time t, the range is t to t.
                _dateRange.value = DateRange(earliest, latest)
            } else {
                synchronized(drawStatsMap) {
                drawStatsMap.clear()
                _drawStats.value = drawStatsMap.values.toList().sortedWith(compareByDescending<LotteryStat> { it.ticketCount })
                }
                _ticketCount.value = 0
                // Attempts are zeroed only here, when the table is empty, so they survive rebuilds
                // that find tickets.
                _attemptCount.value = 0
                _dateRange.value = DateRange()
            }
        }
    }

    override fun onCleared() {}
    /**
     * The start is set to now only while it is 0. The end always moves to now.
     */
    fun recordAttempt() { _attemptCount.value++; val now=System.currentTimeMillis(); _dateRange.value = _dateRange.value.copy(start = if(_dateRange.value.start==0L) now else _dateRange.value.start, end = now) }
    /**
     * Increments only while the value read is below 3, so the stored count stops at 3.
     */
    fun incrementWelcomeCount() { viewModelScope.launch { val welcomeCount=welcomeCountFlow.value; if(welcomeCount<3) dataStore.incrementWelcomeCount() } }

    fun processApiResponse(apiResponse: ApiResponse) {
        viewModelScope.launch {
            try {
                // A result that is not available, or has a blank serial, counts as an attempt and
                // saves no ticket.
                if (!apiResponse.isResultAvailable) { recordAttempt(); return@launch }
                val serial = apiResponse.serial
                if (serial.isNullOrBlank()) { recordAttempt(); return@launch }
                val ticketName = apiResponse.name ?: "Unknown"
                val winAmount = apiResponse.winAmount
                val timestamp = System.currentTimeMillis()
                val ticket = ScannedTicket(serial = serial, ticketName = ticketName, prize = winAmount, timestamp = timestamp)
                // Every insert rescans all stored tickets. A failure in either the insert or the
                // rebuild is counted as an attempt instead.
                ticketDao.insert(ticket); loadStatsFromDb()
            } catch (e: Exception) { recordAttempt() }
        }
    }

    /**
     * Tables are cleared on IO first. The reload then takes the empty branch and zeroes every
     * counter, attempts included.
     */
    fun resetAllStats() { viewModelScope.launch { withContext(Dispatchers.IO){database.clearAllTables()}; loadStatsFromDb() } }
}
