/*
 * Compares a user's lottery entry with the published draw, shows the result as coloured chips, and
 * works out a prize. Each onStart attaches a realtime database listener to the draw's node. When a
 * Ticket arrives, work on this fragment's main-thread scope shows the draw, checks every part the
 * user entered, turns the match flags into a signature, and matches it against winning rules from
 * remote config. The match flags, won_amount and user_stored_tickets_path are shared fields. The
 * check methods fill them and calculateAmount and performWrite read them, so the checks must run
 * first. A back press shows an interstitial ad after a win.
 */
package com.talsaza.lotteryresults.activities.ui.ticketCompare

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.gms.tasks.Task
import com.google.common.collect.MapDifference
import com.google.common.collect.Maps
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.getValue
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.activities.ui.ticket_store.Store_Item
import com.talsaza.lotteryresults.databinding.FragmentTicketCompareResultBinding
import com.talsaza.lotteryresults.misc.FirebaseClass
import com.talsaza.lotteryresults.misc.FirebaseRemoteConfigTask
import com.talsaza.lotteryresults.misc.Lottery
import com.talsaza.lotteryresults.misc.model.Ticket
import com.talsaza.lotteryresults.misc.utl.OkHttp
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.Date
import java.text.SimpleDateFormat
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.lang3.StringUtils
import org.apache.commons.text.WordUtils

/**
 * Acts as its own CoroutineScope, so coroutines launched here run on the main thread and share job
 * and handler.
 */
class ResultDisplay : Fragment(), CoroutineScope {
    public override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job + handler
    /**
     * Parent of every coroutine launched through this fragment; onDestroyView cancels its
     * children.
     */
    private val job = Job()
    private val handler = CoroutineExceptionHandler { _, exception ->
        firebaseCrashlytics.recordException(exception)
    }
    /**
     * Built from coroutineContext while the fragment initializes, so it must stay below job and
     * handler: property initializers run top to bottom, and those fields would still be null if it
     * were declared above them.
     */
    private val scope = CoroutineScope(coroutineContext)
    private var _binding: FragmentTicketCompareResultBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    internal val binding get() = _binding!!
    val args: ResultDisplayArgs by navArgs()
    /**
     * Null until loading succeeds, and null again after the ad is dismissed or fails to show, so
     * showInterstitial then falls back to naviBack.
     */
    private var mInterstitialAd: InterstitialAd? = null
    private lateinit var mcontext: Context
    /**
     * Holds each remote-config Lottery's Value in the same order as lottery_name_list, so an index
     * found here selects the matching Lottery there.
     */
    private val lotteryNameList = arrayListOf<String>()
    /**
     * Firestore collection used by performWrite; calculateAmount switches it to the won collection
     * for a prize text longer than one character.
     */
    private var user_stored_tickets_path = "users_tickets_new"
    private lateinit var database: DatabaseReference
    private lateinit var messagesListener: ValueEventListener
    /**
     * Prize text from the matched rule, "0" meaning no win. The back press and the path switch
     * both treat any text longer than one character as a win, so 500 counts but 0 does not.
     */
    var won_amount: String = "0"
    private lateinit var selectedEntryItem: Ticket
    private var selectedWinningData: JsonObject? = null
    /**
     * A null input means the user gave none, and beginCompareTicket skips that check.
     */
    private val userNumber: String? by lazy { args.tagLotteryUserInputNum }
    private val userSpecial: String? by lazy { args.tagLotteryUserSpecialNum }
    private val userRasiOrEnglishLe: String? by lazy { args.tagLotteryUserRasiOrEnLett }
    private val userSuperNo: String? by lazy { args.tagLotteryUserSuperNum }
    /**
     * Count of the user's normal numbers found in the draw, shown in the prize text;
     * displayResults resets it.
     */
    private var totalNormalNoMatchCount = 0
    private val lottery_name_list: List<Lottery> by lazy { FirebaseRemoteConfigTask.getLotteryNameObject() }
    private val firebaseCrashlytics by lazy { FirebaseCrashlytics.getInstance() }
    private lateinit var userString: String
    /**
     * Flags hold "1" for a match and "0" for a miss. While unchecked they hold a pair of quote
     * characters, which userString embeds as an empty JSON string.
     */
    private var isEngLetCorrect = "\"\""
    private var isSuperNumCorrect = "\"\""
    /**
     * Four slots for rM1..rM4 and six for rN1..rN6, indexed by position in the fitted comparison
     * list; performWrite stores each array joined with commas.
     */
    private var squareNumber = arrayOf("\"\"", "\"\"", "\"\"", "\"\"")
    private var commonNumbersMatchFormat = arrayOf("\"\"", "\"\"", "\"\"", "\"\"", "\"\"", "\"\"")
    /**
     * Set when the listener receives a Ticket. performWrite saves it and shows the auto-save
     * notice only while it is false.
     */
    private var draw_done = false
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTicketCompareResultBinding.inflate(inflater, container, false)
        mcontext = requireContext()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Ticket Compare Result")
        FirebaseAnalytics.getInstance(mcontext).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

        val adRequest = AdRequest.Builder().build()
        // Loading starts again with each new view; the result lands only in mInterstitialAd, which
        // showInterstitial reads on back press.
        InterstitialAd.load(
            mcontext, "ca-app-pub-0000000000000000/0000000000", adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                    val errormsg = "domain: ${adError.domain}, code: ${adError.code}, message: ${adError.message}"
                    val bundle = Bundle()
                    bundle.putString("UUID", FirebaseClass.getAuthUser()?.uid)
                    bundle.putString("Status", "Ad Failed: $errormsg")
                    // The kept context: the answer may come after the screen was left.
                    FirebaseAnalytics.getInstance(mcontext).logEvent("Admob", bundle)
                    Log.i("GRAPH", "Fail $adError")
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    Log.i("GRAPH", "I Loaded")
                }
            })
    }

    private fun showInterstitial() { // Show the ad if it's ready, otherwise navigate back.
        if (mInterstitialAd != null) {
            // Navigation after a shown ad happens in onAdDismissedFullScreenContent, so it waits
            // until the user closes the ad.
            mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                    val errormsg = "domain: ${adError?.domain}, code: ${adError?.code}, message: ${adError?.message}"
                    val bundle = Bundle()
                    bundle.putString("UUID", FirebaseClass.getAuthUser()?.uid)
                    bundle.putString("Status", "Ad Failed: $errormsg")
                    FirebaseAnalytics.getInstance(requireContext()).logEvent("Admob", bundle)
                    mInterstitialAd = null
                }

                override fun onAdShowedFullScreenContent() {
                    val bundle = Bundle()
                    bundle.putString("UUID", FirebaseClass.getAuthUser()?.uid)
                    bundle.putString("Status", "Ad showed")
                    FirebaseAnalytics.getInstance(requireContext()).logEvent("Admob", bundle)
                }

                override fun onAdDismissedFullScreenContent() {
                    naviBack()
                    mInterstitialAd = null
                }
            }
            mInterstitialAd?.show(requireActivity())
        } else {
            naviBack()
        }
    }

    /**
     * popBackStack with inclusive false returns to nav_latestResult, keeping it and dropping every
     * screen above it.
     */
    private fun naviBack() {
        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
            .popBackStack(R.id.nav_latestResult, false)
    }
    /**
     * Runs a check only for each part the user entered, then fixes the flags into userString. The
     * Lottery is found through lotteryNameList, so callnetwork must have filled it. Its Speical
     * flag picks position-by-position matching, otherwise any-order matching. Each onStart appends
     * the names again, but indexOf returns the first hit, whose index still lines up with
     * lottery_name_list.
     */
    suspend fun beginCompareTicket(){
        if (userNumber != null){
            withContext(Dispatchers.Main){
                if (lottery_name_list[lotteryNameList.indexOf(args.tagLotteryDrawName)].Speical) checkNormalNumbersWithOrders() else checkNormalNumbers()
            }
        }
        if (userSpecial != null){
            withContext(Dispatchers.Main){
                checkSpecialNumbers()
            }
        }
        if (userSuperNo != null){
            withContext(Dispatchers.Main){
                checkSuperNumber()
            }
        }
        if (userRasiOrEnglishLe != null){
            withContext(Dispatchers.Main){
                checkRasiOrEngLetter()
            }
        }
        // Example: six normal numbers of which the first and third match, with nothing else
        // entered, give R-N1 and R-N3 as 1 and the other R-N keys as 0. R-English, R-NSuper and
        // R-M1..R-M4 stay empty strings.
        userString = "{R-English:$isEngLetCorrect,R-NSuper:$isSuperNumCorrect,R-N1:${commonNumbersMatchFormat[0]},R-N2:${commonNumbersMatchFormat[1]},R-N3:${commonNumbersMatchFormat[2]},R-N4:${commonNumbersMatchFormat[3]},R-N5:${commonNumbersMatchFormat[4]},R-N6:${commonNumbersMatchFormat[5]},R-M1:${squareNumber[0]},R-M2:${squareNumber[1]},R-M3:${squareNumber[2]},R-M4:${squareNumber[3]} }"
    }
    suspend fun calculateAmount(){ //Looping through all the won price config from firebase
        val gson = Gson()
        // userString is lateinit, so beginCompareTicket must have run first or this throws.
        val userJson = gson.fromJson(userString.trim(), JsonObject::class.java)
        // The user signature and every rule become maps through the same TypeToken, so equal JSON
        // values get the same Gson types and compare equal.
        val type = object : TypeToken<Map<String?, Any?>?>() {}.type
        val userMap: Map<String?, Any?> = Gson().fromJson(userJson, type)
        // Rules are tried in remote-config order. If none belongs to this draw, the prize views
        // keep whatever they showed before.
        for (ruleJson in FirebaseRemoteConfigTask.getWinningAlgo()) {
            val rule: JsonObject = Gson().fromJson(ruleJson, JsonObject::class.java)
            if (rule.get("Draw_Name").asString != args.tagLotteryDrawName){ //skips if different lottery
                continue
            }
            val fireMap: Map<String?, Any?> = Gson().fromJson(rule, type)
            // entriesDiffering holds only keys present in both maps with unequal values. Keys only
            // in the rule, such as Draw_Name or R_Price_Amount, never block a match, and neither
            // do keys only in the user map. A rule listing just R-N1..R-N6 as 1 therefore matches
            // any entry with all six normals right, whatever its letter or specials.
            val comparedWithMatching: MapDifference<String?, Any?> = Maps.difference(fireMap, userMap)
            if (comparedWithMatching.entriesDiffering().isNotEmpty()) {// If prize algo signature is not matching (skipping)
                // The no-win text is written for each non-matching rule of this draw, and a later
                // matching rule overwrites it.
                binding.userInputDisplayTextUserPrizeAmount.text =
                    resources.getString(R.string.matching_english_letter) +
                            resources.getString(R.string.no) +
                            resources.getString(R.string.matching_number_count) +
                            "0\n"
                binding.userInputDisplayTextUserPrizeAmountMoney.setTextColor(
                    resources.getColor(
                        R.color.loss_red
                    )
                )
                binding.userInputDisplayTextUserPrizeAmountMoney.text =
                    resources.getString(R.string.won_money) +
                            "0" +
                            "\tRupees" +
                            "\t\t\uD83D\uDE1B"
                continue
            } else { // if matched!! (winning price found)
                won_amount = rule.get("R_Price_Amount").asString
                Log.i("UUCID", won_amount)
                Log.i("UUCID", won_amount.length.toString())
                // Example: 0 keeps users_tickets_new, while 5000 (four characters) moves
                // performWrite to users_tickets_won_new.
                if (won_amount.length > 1) user_stored_tickets_path = "users_tickets_won_new"
                selectedWinningData = rule
                binding.userInputDisplayTextUserPrizeAmount.text =
                    resources.getString(R.string.matching_english_letter) +
                            checkYesOrNo(isEngLetCorrect) +
                            resources.getString(R.string.matching_number_count) + "$totalNormalNoMatchCount\n"

                binding.userInputDisplayTextUserPrizeAmountMoney.setTextColor(resources.getColor(R.color.win_green))
                binding.userInputDisplayTextUserPrizeAmountMoney.text =
                    rule.get("R-Price_Name").asString +
                            resources.getString(R.string.won_money) + "\n${won_amount}" +
                            "\t\tRupees" + "\t\uD83D\uDCB8"
                // Stops at the first match, so an earlier rule with the same signature hides any
                // later one.
                break
            }
        }
    }
    /**
     * Shown while the draw has no data. Underscores and hyphens in the draw name become spaces and
     * every word is capitalized, followed by the requested draw number and the waiting text.
     */
    suspend fun displayWaitingResults(){
        binding.userInputDisplayTextViewDrawName.text =
            "${
                WordUtils.capitalizeFully(
                    args.tagLotteryDrawName.replace(
                        "_",
                        " "
                    ).replace("-", " ")
                )
            }\t\t(" +
                    "${args.tagLotteryDrawNum})" + getString(R.string.waiting_tickets_new)
    }
    suspend fun displayResults(){
        // The listener fires again on each start and each change of the draw, so a rerun starts
        // from empty chip groups and a zero count.
        totalNormalNoMatchCount = 0
        listOf(binding.lotteryChipGroupWinningNos, binding.lotteryChipGroupWinningNosSpecial,
            binding.lotteryChipGroupWinningEngLetter, binding.lotteryChipGroupUserInputNos,
            binding.lotteryChipGroupUserInputSpecial, binding.lotteryChipGroupUserEngLetOrRasi).forEach { it.removeAllViews() }
        // Instant.parse needs an ISO-8601 instant with a zone designator; the result is shown in
        // the device's zone and locale.
        val parsedDate =
            Instant.parse(selectedEntryItem.date).atZone(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("yyyy-MMM-dd  (EE)", Locale.getDefault()))
        binding.userInputDisplayTextViewDrawName.text =
            "${
                WordUtils.capitalizeFully(
                    args.tagLotteryDrawName.replace(
                        "_",
                        " "
                    ).replace("-", " ")
                )
            }\t\t" +
                    "(${selectedEntryItem.drawNumber})" + "\t\t${parsedDate}"
        // The draw's super number and English letter share one chip group and are told apart by
        // colour.
        selectedEntryItem.rNSuper?.let {
            addChipView(
                it.toString(),
                binding.lotteryChipGroupWinningEngLetter,
                R.color.amber
            )
        }
        selectedEntryItem.rEnglish?.let { addChipView(it, binding.lotteryChipGroupWinningEngLetter, R.color.wheat) }
        // The card is only ever revealed here, never hidden, so once shown it stays visible for
        // this view.
        if (!TextUtils.isEmpty(selectedEntryItem.sPURL)) {
            if (binding.specialImgCardView.visibility == View.GONE) {
                binding.specialImgCardView.requestLayout()
                binding.specialImgCardView.visibility = View.VISIBLE
            }
            with(requireContext()) {
                // Each call builds a new image loader on the app's OkHttp client and installs it
                // as Coil's default before loading the URL into specialImgView.
                ImageLoader.Builder(this)
                    .error(R.drawable.ic_progress_fail)
                    .okHttpClient(OkHttp.client())
                    .build().also {
                        Coil.setImageLoader(it)
                        it.enqueue(
                            ImageRequest.Builder(binding.specialImgView.context)
                                .crossfade(true)
                                .data(selectedEntryItem.sPURL)
                                .placeholder(R.drawable.ic_progress)
                                .target(binding.specialImgView)
                                .build()
                        )
                    }
            }
        }
    }
    /**
     * Compares as integers, so 07 equals 7. A null rNSuper adds no chip and leaves the flag
     * unchecked. userSuperNo is non-null here because beginCompareTicket only calls this method
     * then.
     */
    suspend fun checkSuperNumber(){
        selectedEntryItem.rNSuper?.let {
            if (it.toInt() == userSuperNo?.toInt()) {
                addChipView(
                    userSuperNo!!, binding.lotteryChipGroupUserEngLetOrRasi, R.color.win_green
                ); isSuperNumCorrect = "1"
            } else {
                isSuperNumCorrect = "0"; addChipView(
                    userSuperNo!!, binding.lotteryChipGroupUserEngLetOrRasi, R.color.loss_red
                )
            }

        }
    }
    /**
     * Case-insensitive, so a matches A. A null rEnglish adds no chip and leaves the flag
     * unchecked.
     */
    suspend fun checkRasiOrEngLetter(){
        selectedEntryItem.rEnglish?.let {
            if (!it.equals(userRasiOrEnglishLe, ignoreCase = true)) {
                isEngLetCorrect = "0"; addChipView(
                    userRasiOrEnglishLe!!, binding.lotteryChipGroupUserEngLetOrRasi, R.color.loss_red
                )
            } else {
                addChipView(
                    userRasiOrEnglishLe!!, binding.lotteryChipGroupUserEngLetOrRasi,
                    R.color.win_green
                ); isEngLetCorrect = "1"
            }
        }
    }
    /**
     * Winning specials appear as sky chips. The user's values are fitted to their count and
     * compared position by position.
     */
    suspend fun checkSpecialNumbers(){
        val specialValuesList = generatedSpecialValuesGene()
        specialValuesList.forEach { //Create A chipview for generated values
            addChipView(
                it, binding.lotteryChipGroupWinningNosSpecial,
                R.color.sky
            )
        }
        val providedList = providedValuesGene(specialValuesList, userSpecial)
        providedList.forEachIndexed { index, userValue -> //Create chipview for provided and also Checking the Matching values
            var color = R.color.loss_red
            // squareNumber has 4 slots, one per rm1..rm4, and providedList is trimmed to the
            // winning count, so index stays in range.
            if (userValue.toInt() == specialValuesList[index].toInt()) {
                color = R.color.win_green
                squareNumber[index] = "1"
            } else squareNumber[index] = "0"
            addChipView(
                userValue,
                binding.lotteryChipGroupUserInputSpecial, color
            )
        }
    }
    /**
     * Drops nulls and elements whose text is empty. It runs below API level N, where removeIf is
     * unavailable. The lists hold non-null strings, so both branches have the same effect.
     */
    fun <T> removeNulls(list: MutableList<T>) {
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val element = iterator.next()
            if (element == null || TextUtils.isEmpty(element.toString())) {
                iterator.remove()
            }
        }
    }

    /**
     * Collects rM1..rM4 in order, skipping nulls and empty values. A missing rM2 moves rM3 to
     * index 1, which shifts the positional comparison with it.
     */
    private fun generatedSpecialValuesGene(): List<String> {
        val specialValuesList = arrayListOf<String>()

        selectedEntryItem.rM1?.let { specialValuesList.add(it.toString()) }
        selectedEntryItem.rM2?.let { specialValuesList.add(it.toString()) }
        selectedEntryItem.rM3?.let { specialValuesList.add(it.toString()) }
        selectedEntryItem.rM4?.let { specialValuesList.add(it.toString()) }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            specialValuesList.removeIf { a -> a == "" }
        } else {
            removeNulls(specialValuesList)
        }
        return specialValuesList
    }

    /**
     * Same scheme for rN1..rN6; the list may be shorter than six, and its size sets how many user
     * values are compared.
     */
    private fun generatedValuesGene(): List<String> {
        val normalValuesList = arrayListOf<String>()
        selectedEntryItem.rN1?.let { normalValuesList.add(it.toString()) }
        selectedEntryItem.rN2?.let { normalValuesList.add(it.toString()) }
        selectedEntryItem.rN3?.let { normalValuesList.add(it.toString()) }
        selectedEntryItem.rN4?.let { normalValuesList.add(it.toString()) }
        selectedEntryItem.rN5?.let { normalValuesList.add(it.toString()) }
        selectedEntryItem.rN6?.let { normalValuesList.add(it.toString()) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            normalValuesList.removeIf { a -> a == "" }
        } else {
            removeNulls(normalValuesList)
        }
        return normalValuesList
    }

    /**
     * Splits the user text on hyphens, and StringUtils.split drops empty tokens, so 1--2 gives two
     * values. Missing values are added as 0 at the end: six winning numbers against 4-9-12-20 give
     * calculation 2, inserting at index 4, then 5. Extra values are cut from the end: eight
     * against six give calculation -2, removing index 7, then 6.
     */
    private fun providedValuesGene(
        normalValuesList: List<String>,
        usersNumbers: String?, // Input can be of either Special or Normal number
    ): List<String> {
        val valuesListUserGivenList = arrayListOf<String>()
        val splitbyDash = StringUtils.split(usersNumbers, "-") // split by -
        valuesListUserGivenList.addAll(splitbyDash)

        if (valuesListUserGivenList.size != normalValuesList.size) {// Pad with 0 or trim so the user values match the generated count
            var calculation = normalValuesList.size - valuesListUserGivenList.size
            if (calculation > 0) {
                while (calculation > 0) {
                    valuesListUserGivenList.add(normalValuesList.size - calculation, "0")
                    calculation -= 1
                }
            } else if (calculation < 0) {
                while (calculation < 0) {
                    valuesListUserGivenList.removeAt(normalValuesList.size - calculation - 1)
                    calculation += 1
                }
            }
        }
        return valuesListUserGivenList
    }

    /**
     * Order-insensitive. A user value counts as matched if it equals any winning number, and each
     * equal winning number adds one to the count. Example: winning 5,12,33 with user 33-5-7 gives
     * flags 1,1,0 and a count of 2.
     */
    private suspend fun checkNormalNumbers() {
        val normalValuesList = generatedValuesGene()
        normalValuesList.forEach { //Create A chipview for generated values
            addChipView(it, binding.lotteryChipGroupWinningNos,
                R.color.aqua)
        }
        var matches: String
        val providedList = providedValuesGene(normalValuesList, userNumber)
        providedList.forEachIndexed { index, userValue -> //Create chipview for provided and also Checking the Matching values
            var color = R.color.loss_red
            matches = "0"
            normalValuesList.forEach { innerValue ->
                if (userValue.toInt() == innerValue.toInt()) {
                    color = R.color.win_green
                    totalNormalNoMatchCount += 1
                    matches = "1"
                }
            }
            // index stays within the six slots because providedList is fitted to normalValuesList,
            // which holds at most six values.
            commonNumbersMatchFormat[index] = matches
            addChipView(userValue, binding.lotteryChipGroupUserInputNos, color)
        }
    }

    /**
     * Position-sensitive: each user value must equal the winning number at the same index.
     * Example: winning 5,12,33 with user 5-33-12 gives flags 1,0,0 and a count of 1.
     */
    private suspend fun checkNormalNumbersWithOrders() {
        val normalValuesList = generatedValuesGene()
        normalValuesList.forEach { //Create A chipview for generated values
            addChipView(it, binding.lotteryChipGroupWinningNos,
                R.color.aqua)
        }
        val providedList = providedValuesGene(normalValuesList, userNumber)
        providedList.forEachIndexed { index, userValue -> //Create chipview for provided and also Checking the Matching values
            var color = R.color.loss_red

            if (normalValuesList[index].toInt() == userValue.toInt()) {
                color = R.color.win_green
                commonNumbersMatchFormat[index] = "1"
                totalNormalNoMatchCount += 1
            } else commonNumbersMatchFormat[index] = "0"

            addChipView(userValue, binding.lotteryChipGroupUserInputNos,color)
        }
    }

    /**
     * Runs on every onStart. It appends the lottery values again, builds a reference to the node
     * for the lottery value and draw number, and attaches a new listener that onStop removes.
     * tagLotteryDrawName must equal one of the Value entries for the lookup to find it.
     */
    private fun callnetwork() {
        binding.progressBarSearching.visibility = View.VISIBLE
        for (i in 0..lottery_name_list.size - 1) {// assign lottery values to list
            lotteryNameList.add(lottery_name_list[i].Value)
        }
        database = FirebaseClass.rtbClient().reference.child(
            lottery_name_list[lotteryNameList.indexOf(args.tagLotteryDrawName)].Value
        )
            .child(args.tagLotteryDrawNum)
        // Keeps this node cached locally and refreshed, so a later visit can read it without
        // waiting for the network.
        database.keepSynced(true)
        messagesListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // getValue gives null when the node is empty. The else branch then runs without
                // touching selectedEntryItem or draw_done.
                val ticket = dataSnapshot.getValue<Ticket>()
                ticket?.also {
                    selectedEntryItem = it
                    draw_done = true
                    // runLotteryFlow shows the draw, compares, finds the prize, saves the ticket and
                    // asks for a review after a win. Exceptions here, such as
                    // NumberFormatException from non-numeric input, go to the handler and
                    // Crashlytics.
                    scope.launch {
                        runLotteryFlow(scope)
                    }
                } ?: scope.launch {
                    onDataChangeBlock(scope)
                }
            }

            // Runs when the read is refused or cancelled; the snackbar stays until dismissed and
            // offers a Back action.
            override fun onCancelled(databaseError: DatabaseError) {
                showSnackBar(R.string.check_ur_network)
                FirebaseCrashlytics.getInstance().recordException(databaseError.toException())
            }
        }
        database.addValueEventListener(messagesListener)
        binding.progressBarSearching.visibility = View.INVISIBLE
    }

    /**
     * binding throws once the view is gone, and the catch records that instead of crashing. The
     * Back action checks isAdded because it may be tapped much later.
     */
    private fun showSnackBar(msg: Int) {
        try {
            val snackbar = Snackbar.make(binding.root, getString(msg), Snackbar.LENGTH_INDEFINITE)
            snackbar.apply {
                setAction("Back") {
                    if (isAdded) {
                        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                            .popBackStack(R.id.nav_latestResult, false)
                    }
                }
                show()
            }
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this ties the callback to the fragment's lifecycle: it is active only while the
        // fragment is started and goes away when it is destroyed. A win or the
        // pop_ad_on_result_force remote flag routes back through showInterstitial.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Log.i("BackPress", "Pressing 1")
                if (won_amount.length > 1 || FirebaseRemoteConfigTask.firebaseclient()
                        .getBoolean("pop_ad_on_result_force")
                ) {
                    showInterstitial()
                } else naviBack()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops pending compare and display work, which would otherwise touch binding after it is
        // cleared below. The job itself stays active for the view that comes back from the back
        // stack.
        job.cancelChildren()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        callnetwork()
    }

    /**
     * Detaches the listener added in onStart so no updates arrive while stopped; the next onStart
     * attaches a fresh one.
     */
    override fun onStop() {
        super.onStop()
        database.removeEventListener(messagesListener)
    }

    /**
     * Builds a Store_Item from the navigation arguments plus the current flags and prize, so the
     * checks and calculateAmount should run first. A one-character letter argument is saved as
     * eng_letter, anything longer as rasi. The document id joins draw name, draw number and ticket
     * numbers, so saving the same entry again merges into one document.
     */
    fun performWrite() {
        var rasi = ""
        var englishLe = ""
        if ((args.tagLotteryUserRasiOrEnLett?.length ?: 0) > 0) {
            if (args.tagLotteryUserRasiOrEnLett?.length == 1) englishLe =
                args.tagLotteryUserRasiOrEnLett!! else rasi = args.tagLotteryUserRasiOrEnLett!!
        }
        val item = Store_Item()
        item.name = args.tagLotteryDrawName.replace(
            "_",
            " "
        ).replace("-", " ")
            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        item.name_raw = args.tagLotteryDrawName
        item.draw_num = args.tagLotteryDrawNum.toInt()
        item.eng_letter = englishLe
        item.rasi = rasi
        item.super_num = args.tagLotteryUserSuperNum
        item.special_num = args.tagLotteryUserSpecialNum
        item.ticket_num = args.tagLotteryUserInputNum
        item.scan_raw_data = args.tagLotteryRawData
        item.ticket_added_time = Date().time
        item.operation_time_stamp =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date())
        item.normal_match = commonNumbersMatchFormat.joinToString(",")
        item.special_match = squareNumber.joinToString(",")
        item.super_match = isSuperNumCorrect
        item.eng_match = isEngLetCorrect
        item.won_amount = won_amount
        item.draw_done = draw_done
        val unique_id = "${args.tagLotteryDrawName}_${args.tagLotteryDrawNum}_${args.tagLotteryUserInputNum}"
        // This write needs scanned raw data and the allow_db_common_sync remote flag, and its
        // collection follows user_stored_tickets_path.
        if (!TextUtils.isEmpty(args.tagLotteryRawData) &&
            FirebaseRemoteConfigTask.firebaseclient().getBoolean("allow_db_common_sync")
        ) {
            FirebaseClass.firestoreOfflineclient().collection(user_stored_tickets_path)
                .document(unique_id)
                .set(item, SetOptions.merge())
                .addOnFailureListener{ exp ->
                    FirebaseCrashlytics.getInstance().recordException(exp)
                    Log.i("firebase", exp.toString())
                }
        }
        // This write needs entered ticket numbers; a failure is logged and recorded, not retried.
        if (!TextUtils.isEmpty(args.tagLotteryUserInputNum)) {
            FirebaseClass.firebaseLotteryUserCollRefV2().document(unique_id).set(item, SetOptions.merge())
                .addOnFailureListener{ exp ->
                    firebaseCrashlytics.recordException(exp)
                    Log.i("firebase", exp.toString())
                }
            if (!draw_done){
                Snackbar.make(requireView(), R.string.ticket_auto_save, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Requests review info first and launches the review flow only if that succeeds; the launch's
     * completion listener does nothing.
     */
    fun callInAppReview() {
        val manager = ReviewManagerFactory.create(mcontext)
        val task = manager.requestReviewFlow()
        task.addOnCompleteListener { request: Task<ReviewInfo> ->
            if (request.isSuccessful) {
                val reviewInfo = request.result
                val flow = manager.launchReviewFlow(requireActivity(), reviewInfo)
                flow.addOnCompleteListener { _: Task<Void?>? -> }
            } else {
                FirebaseCrashlytics.getInstance().recordException(request.exception!!)
            }
        }
    }

    /**
     * Empty text adds no chip. The chip is built and added on the calling thread, which must be
     * the main thread because this touches views.
     */
    private suspend fun addChipView(text: String, chipGroup: ChipGroup, color: Int) {
        if (!TextUtils.isEmpty(text)) {

            val chip = Chip(mcontext)
            chip.apply {
                this.text = text
                isCloseIconVisible = false
                isCheckable = false
                setChipBackgroundColorResource(color)
                chipStrokeWidth = 2.0F
                chipStrokeColor = ContextCompat.getColorStateList(mcontext, R.color.stroke_color_chip)
            }
            chipGroup.addView(chip)
        }
    }

    /**
     * Any value other than "1", including the unchecked quote pair, reads as no.
     */
    fun checkYesOrNo(input: String): String {
        return if (input == "1") {
            getString(R.string.yes_new)
        } else {
            getString(R.string.no_new)
        }
    }

}
