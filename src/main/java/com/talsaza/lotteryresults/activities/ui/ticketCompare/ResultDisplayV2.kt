package com.talsaza.lotteryresults.activities.ui.ticketCompare

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.AddTrace
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.activities.Welcome_Activity
import com.talsaza.lotteryresults.data.AppDataStore
import com.talsaza.lotteryresults.databinding.FragmentTicketCompareResultV2Binding
import com.talsaza.lotteryresults.misc.utl.AnalyticsUtils
import com.talsaza.lotteryresults.misc.utl.AudioFeedbackUtil
import com.talsaza.lotteryresults.misc.utl.CrashlyticsUtils
import com.talsaza.lotteryresults.misc.utl.HapticFeedbackUtil
import com.talsaza.lotteryresults.model.ApiResponse
import com.talsaza.lotteryresults.viewmodel.ResultViewModel
import com.talsaza.lotteryresults.viewmodel.SharedViewModel
import resultstate.ErrorState
import resultstate.LoadingState
import resultstate.NoResultState
import resultstate.SuccessState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

class ResultDisplayV2 : Fragment() {

    // Declare ViewBindings
    private var _binding: FragmentTicketCompareResultV2Binding? = null
    /**
     * This throws once onDestroyView has set _binding to null. Code that may run after that point
     * checks _binding first.
     */
    private val binding get() = _binding!!

    companion object {
        private const val TAG = "ResultDisplayV2"
    }

    // Get an instance of the AppDataStore singleton - lazy initialization
    private val appDataStore: AppDataStore by lazy {
        AppDataStore.getInstance()
    }

    // The current state of the results page
    enum class DisplayState {
        LOADING,
        SUCCESS,
        ERROR,
        NO_RESULT
    }

    // Navigation arguments holding the scanned ticket data
    private val args: ResultDisplayV2Args by navArgs()

    // The result ViewModel is scoped to this fragment, the shared one to the hosting activity
    internal lateinit var resultViewModel: ResultViewModel
    private lateinit var sharedViewModel: SharedViewModel

    /**
     * State used for WebView management
     */
    internal var webViewRendered = false
    internal var currentFontSize: AppDataStore.FontSize = AppDataStore.FontSize.default
    private var currentState = DisplayState.LOADING


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Display status, cached response state
        resultViewModel = ViewModelProvider(this)[ResultViewModel::class.java]

        // Shared with the hosting activity
        sharedViewModel = ViewModelProvider(requireActivity())[SharedViewModel::class.java]

        // Load the stored font size setting
        lifecycleScope.launch {
            // The stored size arrives asynchronously, so the WebView may first be configured with
            // the default. onPageFinished applies whatever value is current by then.
            currentFontSize = appDataStore.getCurrentFontSize()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment system attaches the root itself, so it is inflated with attachToRoot set to
        // false.
        _binding = FragmentTicketCompareResultV2Binding.bind(
            inflater.inflate(R.layout.fragment_ticket_compare_result_v2, container, false)
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Use the lifecycleScope to launch coroutines
        viewLifecycleOwner.lifecycleScope.launch {
            // Coroutine scope to manage parallel tasks
            coroutineScope {
                // Launch parallel tasks for non-UI dependent operations
                val analyticsJob = launch { setupAnalytics() }
                val listenerJob = launch { setupListeners() }
                val webViewJob = launch { setupWebViewInAdvance() }
                // setupFontSizeObserver launches its collector in viewLifecycleOwner's scope
                // rather than as a child here, so fontSizeJob finishes immediately while the
                // collection continues until the view is destroyed.
                val fontSizeJob = launch { setupFontSizeObserver() }

                // Wait for WebView setup before proceeding to UI dependent tasks
                webViewJob.join()

                // Launch UI dependent tasks after WebView is ready. A view recreated after the check
                // (back stack, rotation) shows the kept result, so the ticket is checked once.
                val processQrCodeJob = launch {
                    if (resultViewModel.resultState.value is LoadingState) processQrCode(args.tagLotteryRawData)
                }
                // Each new result state replaces the UI set by the previous one.
                launch {
                    // Update the UI for each result state
                    resultViewModel.resultState.collectLatest { state ->
                        when (state) {
                            is LoadingState -> showLoadingState()
                            is SuccessState -> showResult(state.response)
                            is ErrorState -> showError(state.exception)
                            is NoResultState -> showNoResult(state.message)
                        }
                    }
                }

                // Wait for all tasks to complete
                joinAll(analyticsJob, listenerJob, fontSizeJob, processQrCodeJob)
            }
        }
    }

    /**
     * The WebView is stopped, blanked, emptied and destroyed while the binding still exists.
     * _binding is cleared only afterwards, because reaching the WebView after that would throw.
     */
    override fun onDestroyView() {
        val webView = binding.resultWebView
        webView.stopLoading()
        webView.loadUrl("about:blank")  // Load a blank page before destroying the WebView
        webView.removeAllViews()
        webView.destroy()
        _binding = null         // Nullify the binding reference to avoid memory leaks
        super.onDestroyView()   // Call the superclass method
    }

    /**
     * Sets up the retry button.
     *
     * A click hands over to the built-in QR scanner of Welcome_Activity, if that is the hosting activity.
     */
    internal fun setupListeners() {
        // With any other hosting activity the safe cast yields null and the click does nothing.
        binding.retryButton.setOnClickListener {
            (activity as? Welcome_Activity)?.useBuiltInQRScanner()
        }
    }

    /**
     * Shows the error state of the ResultDisplayV2 UI.
     *
     * This function:
     * 1. Updates the current state to ERROR
     * 2. Hides the loading indicator
     * 3. Shows the error message
     * 4. Hides the WebView
     * 5. Shows the retry button
     * 6. Updates the card stroke color to red
     * 7. Records the exception in Crashlytics
     * 8. Provides feedback for an invalid scan
     *
     * Nothing happens when the fragment is no longer attached or its view is gone.
     *
     * @param exception The exception that occurred
     */
    internal fun showError(exception: Exception) {
        // isAdded is tested first so that requireActivity is never reached while detached, where
        // it would throw.
        if (!isAdded || isDetached || requireActivity().isFinishing || _binding == null) return
        currentState = DisplayState.ERROR
        with(binding) {
            // Let's hide the loading indicator now
            loadingIndicator.visibility = View.GONE
            // Show the error message
            statusText.text = getString(R.string.scanner_error)

            // Hide the WebView
            resultWebView.visibility = View.GONE
            // Display the retry button
            retryButton.visibility = View.VISIBLE
            // Update the card stroke color
            resultCard.setStrokeColor(ContextCompat.getColor(resultCard.context, R.color.loss_red))
            resultCard.strokeWidth = resultCard.resources.getDimensionPixelSize(R.dimen.spacer_4)
            // Record the exception to Crashlytics
            CrashlyticsUtils.getCrashlytics().recordException(exception)
            // Also tells user audio tone and/or vibration
            provideFeedback(FeedbackResultType.INVALID)
        }
    }

    /** Formats the processing timestamp of a response as HH:mm:ss in the device's time zone.
     *
     *  @param response The API response containing the timestamp
     *  @return Formatted timestamp as a string, or an empty string if formatting fails
     */
    private fun formatTimestamp(response: ApiResponse): String {
        return try {
            // processedOn is read as seconds since the epoch. In a UTC zone, 3661 formats as
            // "01:01:01". A value outside Instant's range throws, and that case is recorded and
            // yields "".
            val instant = Instant.ofEpochSecond(response.processedOn)
            instant.atZone(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("HH:mm:ss", Locale.getDefault()))
        } catch (e: Exception) {
            CrashlyticsUtils.getCrashlytics().recordException(e)
            ""
        }
    }

    // ===== STATE MANAGEMENT =====
    /**
     * Checks if dark mode is enabled in the device settings.
     *
     * @return Boolean indicating if dark mode is enabled
     */
    private fun isDarkModeOn(): Boolean {
        // Only the night bits of uiMode are compared. UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
        // both count as light.
        return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Sends the QR code data to the result ViewModel, passes the response on to the shared ViewModel
     * and gives feedback for the outcome.
     *
     * Scans without an available result, and failed scans, are recorded as attempts.
     */
    internal fun processQrCode(qrData: String) {
        lifecycleScope.launch {
            try {
                // The current night-mode setting is sent along with the scanned data.
                val response = resultViewModel.scanTicket(
                    qrData,
                    isDarkModeOn()
                )

                // Update shared state; a response without a result counts as an attempt there
                sharedViewModel.processApiResponse(response)

                if (!response.isResultAvailable) {
                    // Feedback for invalid scan
                    provideFeedback(FeedbackResultType.INVALID)
                    return@launch
                }

                // Provide feedback on the win or lose status
                when (response.save) {
                    true -> {
                        provideFeedback(FeedbackResultType.WIN)
                    }

                    false -> {
                        provideFeedback(FeedbackResultType.NO_WIN)
                    }
                }
            } catch (e: CancellationException) {
                // Left while the check ran: nothing failed.
                throw e
            } catch (e: Exception) {
                CrashlyticsUtils.getCrashlytics().recordException(e)
                // Only update state and give feedback while the fragment is attached
                if (isAdded && activity != null) {
                    sharedViewModel.recordAttempt()
                    provideFeedback(FeedbackResultType.INVALID)
                }
            }
        }
    }

    /**
     * Represents the possible outcomes of a QR code scanning or API evaluation.
     * Used to determine what feedback to provide to the user.
     */
    enum class FeedbackResultType { WIN, NO_WIN, INVALID }

    /**
     * Handles user feedback based on QR code scanning results.
     *
     * This function:
     * 1. Checks if sound feedback is enabled and plays appropriate sound for result type
     * 2. Checks if vibration feedback is enabled and triggers appropriate haptic feedback
     *
     * @param type The type of result (WIN, NO_WIN, INVALID) that determines which feedback to provide
     *
     * @see AudioFeedbackUtil
     * @see HapticFeedbackUtil
     */
    private fun provideFeedback(type: FeedbackResultType) {
        // Launch in the fragment's lifecycle scope
        lifecycleScope.launch {
            // Read user preferences from data store
            val playSound = appDataStore.soundOnScan.first()
            // first() takes the current value once. A preference change during this feedback is
            // not seen.
            val vibrate = appDataStore.vibrateOnScan.first()

            // If sound feedback is enabled
            if (playSound) {
                when (type) {
                    // Winning ticket
                    FeedbackResultType.WIN -> AudioFeedbackUtil.performAudioFeedback(
                        AudioFeedbackUtil.FeedbackType.SUCCESS
                    )

                    // Non-winning ticket
                    FeedbackResultType.NO_WIN -> AudioFeedbackUtil.performAudioFeedback(
                        AudioFeedbackUtil.FeedbackType.WARNING
                    )

                    // Invalid ticket
                    FeedbackResultType.INVALID -> AudioFeedbackUtil.performAudioFeedback(
                        AudioFeedbackUtil.FeedbackType.FAILURE
                    )
                }
            }

            // If vibration feedback is enabled
            if (vibrate) {
                when (type) {
                    // Winning ticket
                    FeedbackResultType.WIN -> HapticFeedbackUtil.performHapticFeedback(
                        HapticFeedbackUtil.FeedbackType.SUCCESS
                    )

                    // Non-winning ticket
                    FeedbackResultType.NO_WIN -> HapticFeedbackUtil.performHapticFeedback(
                        HapticFeedbackUtil.FeedbackType.WARNING
                    )

                    // Invalid ticket
                    FeedbackResultType.INVALID -> HapticFeedbackUtil.performHapticFeedback(
                        HapticFeedbackUtil.FeedbackType.ERROR
                    )
                }
            }
        }
    }

    /**
     * Sets up a lifecycle observer to track font size changes from AppDataStore.
     *
     * This function:
     * 1. Collects the latest font size setting from AppDataStore as a Flow
     * 2. Updates the current font size when it changes
     * 3. Applies the new font size to the WebView if it's already rendered
     */
    internal fun setupFontSizeObserver() {
        // Launch a coroutine tied to the view's lifecycle
        viewLifecycleOwner.lifecycleScope.launch {
            // Listen for font size changes
            appDataStore.fontSize.collectLatest { newFontSize ->
                // Only update if the font size has actually changed
                if (newFontSize != currentFontSize) {
                    // The field is updated before applying because applyFontSizeToWebView reads
                    // currentFontSize rather than the new value.
                    currentFontSize = newFontSize
                    // Apply updated zoom level
                    if (webViewRendered) applyFontSizeToWebView()
                }
            }
        }
    }

    /**
     * Applies the current font size to the WebView once it has been rendered.
     */
    internal fun applyFontSizeToWebView() {
        // Before the first page has finished, the zoom is left alone. onPageFinished applies it at
        // that point.
        if (!webViewRendered) return
        // Apply updated zoom level
        binding.resultWebView.settings.textZoom = currentFontSize.webViewZoom
    }

    // ===== SETUP METHODS =====
    /**
     * Handles the initial loading state of the ResultDisplayV2 UI.
     *
     * This function:
     * 1. Updates the current state to LOADING
     * 2. Shows the loading indicator
     * 3. Shows the loading text
     * 4. Hides the WebView
     * 5. Hides the retry button
     */
    internal fun showLoadingState() {
        currentState = DisplayState.LOADING
        with(binding) {
            // Let's show the loading indicator now
            loadingIndicator.visibility = View.VISIBLE
            // Show the loading text
            statusText.text = getString(R.string.searching)
            // Hide the WebView
            resultWebView.visibility = View.GONE
            // Hide the retry button
            retryButton.visibility = View.GONE
        }
    }


    /**
     * Shows the result of a scanned lottery ticket using the API response.
     *
     * The card stroke is green for a winning ticket, otherwise the primary color.
     *
     * @param response The API response containing lottery result data.
     */
    internal fun showResult(response: ApiResponse) {
        currentState = DisplayState.SUCCESS
        val processedOn = formatTimestamp(response)

        with(binding) {
            // Let's hide the loading indicator now
            loadingIndicator.visibility = View.GONE
            // Update the main ticket info text with timestamp
            statusText.text = String.format("%s %s", getString(R.string.Scanned_on), processedOn)

            // Show the WebView
            resultWebView.visibility = View.VISIBLE
            // Show the retry button
            retryButton.visibility = View.VISIBLE
            // Update the card stroke color
            resultCard.setStrokeColor(
                ContextCompat.getColor(
                    resultCard.context,
                    if (response.save) R.color.win_green else R.color.colorPrimary)
            )
            resultCard.strokeWidth = resultCard.resources.getDimensionPixelSize(R.dimen.spacer_4)
        }

        setupWebView(response)
    }

    /**
     * Displays HTML content in the WebView.
     *
     * @param response The ApiResponse object containing metadata such as `processedOn` and optional `returnHtml`.
     * @param win Boolean indicating whether to set the card stroke color as win (green); otherwise it is
     * red when the response has an error, else amber.
     *
     * When `response.returnHtml` is null, [setupWebView] shows an error instead.
     */
    private fun showHtmlContent(response: ApiResponse, win: Boolean) {
        currentState = if (win) DisplayState.SUCCESS else DisplayState.ERROR
        val processedOn = formatTimestamp(response)

        with(binding) {
            // Let's hide the loading indicator now
            loadingIndicator.visibility = View.GONE
            // Update the main ticket info text with timestamp
            statusText.text = String.format("%s %s", getString(R.string.Scanned_on), processedOn)

            // Show the WebView
            resultWebView.visibility = View.VISIBLE
            // Show the retry button
            retryButton.visibility = View.VISIBLE
            // Update the card stroke color
            resultCard.setStrokeColor(
                ContextCompat.getColor(
                    resultCard.context,
                    if (win) R.color.win_green else if (response.error != null) R.color.loss_red else R.color.amber)
            )
            resultCard.strokeWidth = resultCard.resources.getDimensionPixelSize(R.dimen.spacer_4)
        }

        setupWebView(response)
    }


    /**
     * Loads the HTML of the response into the WebView as base64 data,
     * or shows an error when the response has no HTML or loading fails.
     */
    @AddTrace(enabled = true, name = "onWebViewRenderTrace")
    private fun setupWebView(response: ApiResponse) {
        val myTrace = FirebasePerformance.startTrace("onWebViewRenderTrace")

        // The trace is stopped on every return path, including this early one.
        if (!isAdded || _binding == null) {
            myTrace.stop()
            return
        }

        val webView = binding.resultWebView
        // The flag is cleared for every new page so that onPageFinished of this load applies the
        // font size and relayouts the card again. Otherwise the earlier blank document would
        // already have set it to true.
        webViewRendered = false

        // Prepare for smooth transition
        webView.alpha = 1.0f

        val returnHtml = response.returnHtml
        if (returnHtml == null) {
            // When the response has no error text, the generic error string is shown instead.
            val error = response.error ?: getString(R.string.general_error)
            showError(Exception(error))
        } else {
            try {
                // UTF-8 bytes keep non-ASCII text intact. NO_PADDING drops trailing '='
                // characters. For example, "<a" (2 bytes) encodes to "PGE" instead of "PGE=",
                // while "<b>" (3 bytes) gives "PGI+" either way.
                val base64Html = Base64.encodeToString(
                    returnHtml.toByteArray(Charsets.UTF_8),
                    Base64.NO_PADDING
                )
                webView.loadData(base64Html, getString(R.string.webview_format), getString(R.string.webview_endcoing))
            } catch (e: Exception) {
                // The message is fixed, and the caught exception's details are not passed on to
                // showError.
                val safeErrorMessage = "${getString(R.string.general_error)}\n(WebView load failed)"
                showError(Exception(safeErrorMessage))
            }
        }

        myTrace.stop()
    }

    /**
     * Configures WebView settings for optimal performance.
     *
     * This function:
     * 1. Uses cached content when available
     * 2. Disables JavaScript and DOM storage
     * 3. Optimizes zoom and scaling settings
     * 4. Configures scrolling behavior
     * 5. Sets up proper text handling
     * 6. Applies appropriate security settings
     * 7. Disables algorithmic darkening where supported
     */
    @SuppressLint("SetJavaScriptEnabled")  // We explicitly disable JavaScript
    private fun configureWebViewForPerformance(webView: WebView) {
        webView.apply {
            // No separate layer for the WebView
            setLayerType(View.LAYER_TYPE_NONE, null)

            // Clear navigation history
            clearHistory()

            // The settings combines the settings configured for WebView
            settings.apply {
                // Scripts never run in the loaded result HTML.
                javaScriptEnabled = false    // Not needed for lottery results
                domStorageEnabled = false    // Reduces memory usage
                // Cached copies of resources are used even when stale. The network is used only if
                // nothing is cached.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK     // Use cached content when available
                useWideViewPort = true       // Better content scaling
                loadWithOverviewMode = true  // Better initial zoom

                // Content handling
                allowContentAccess = false    // Security hardening
                allowFileAccess = false       // Security hardening
                // This value is taken at configuration time. Later changes arrive through
                // setupFontSizeObserver or onPageFinished.
                textZoom = currentFontSize.webViewZoom    // Adjust text size based on user preference
                minimumFontSize = 9          // Ensure readable text

                // Additional optimizations
                setNeedInitialFocus(false)                // Prevent unnecessary focus
                loadsImagesAutomatically = true           // Enable image loading
                blockNetworkImage = false                 // Allow network images
                setGeolocationEnabled(false)              // Disable geolocation
                setSupportMultipleWindows(false)          // Disable multiple windows
                setSafeBrowsingEnabled(false)             // Disable Safe Browsing
                mediaPlaybackRequiresUserGesture = false  // Allow media playback without gesture
            }

            // Scrolling behavior
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = true
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

            // Keep the page colors as they are where algorithmic darkening is supported
            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                // With algorithmic darkening off, the WebView shows the received HTML in its own
                // colors even in dark mode. isFeatureSupported also counts Android 13's own support,
                // but the call needs a WebView APK with the feature: without one (as under
                // Robolectric) it throws, and the WebView keeps its default.
                try {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.settings, false)
                } catch (e: UnsupportedOperationException) {
                }
            }
        }
    }

    /**
     * Creates a WebViewClient that, on the first finished page load,
     * marks the WebView as rendered, applies the font size and refreshes the card layout.
     *
     * @return Configured WebViewClient instance
     */
    private fun createOptimizedWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Only the first finished load after webViewRendered was cleared is handled. The
                // blank document from setupWebViewInAdvance may also end up here, so setupWebView
                // resets the flag before loading the result. _binding and isAdded are checked
                // because the callback can arrive after onDestroyView.
                if (!webViewRendered && view != null && isAdded && _binding != null) {
                    webViewRendered = true

                    // Apply zoom when content is loaded for the first time
                    applyFontSizeToWebView()
                    // The card is relaid out so that it adapts to the loaded content.
                    binding.resultCard.requestLayout()
                }
            }
        }
    }

    /**
     * Initializes the WebView ahead of the result.
     *
     * This function:
     * 1. Configures the WebView with [configureWebViewForPerformance]
     * 2. Loads an empty HTML document to initialize the WebView
     * 3. Sets the client from [createOptimizedWebViewClient]
     *
     * @see configureWebViewForPerformance
     */
    internal fun setupWebViewInAdvance(){
        // This is called only from onViewCreated, where the binding exists.
        val webView = binding.resultWebView
        configureWebViewForPerformance(webView)

        // Load an empty document
        webView.loadData(
            "<html><body></body></html>",     // empty document
            "text/html", "UTF-8")

        // Set optimized client that focuses on processing after load
        webView.webViewClient = createOptimizedWebViewClient()
    }

    /**
     * Logs a screen view event for the ResultDisplayV2 screen to Firebase Analytics.
     */
    internal fun setupAnalytics() {
        AnalyticsUtils.getAnalytics().logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "Ticket Compare Result V2")
        })
    }

    /**
     * Displays a message in the ResultDisplayV2 UI when no result is found.
     *
     * This function:
     * 1. Updates the current state to NO_RESULT
     * 2. Hides the loading indicator
     * 3. If the message contains HTML, shows it in the WebView stamped with the current time;
     *    else shows the plain text message, hides the WebView, shows the retry button
     *    and colors the card stroke amber
     * 4. Provides feedback indicating a non-winning ticket
     *
     * @param message The message to display when no result is found
     */
    internal fun showNoResult(message: String) {
        currentState = DisplayState.NO_RESULT
        with(binding) {
            // Let's hide the loading indicator now
            loadingIndicator.visibility = View.GONE

            // Any message containing both '<' and '>' is treated as HTML. For example, "a < b > c"
            // also goes to the WebView.
            if (message.contains("<") && message.contains(">")) {
                showHtmlContent(
                    response = ApiResponse(
                        returnHtml = message,
                        processedOn = System.currentTimeMillis() / 1000
                    ),
                    win = false
                )
            } else {
                // Fallback for plain text message
                statusText.text = message
                resultWebView.visibility = View.GONE
                retryButton.visibility = View.VISIBLE
                resultCard.setStrokeColor(ContextCompat.getColor(requireContext(), R.color.amber))
            }

            // Provide feedback for no win
            provideFeedback(FeedbackResultType.NO_WIN)
        }
    }

}
