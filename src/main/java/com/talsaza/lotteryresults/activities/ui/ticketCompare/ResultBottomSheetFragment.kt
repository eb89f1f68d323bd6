/*
 * Shows the result of checking a scanned ticket's QR code in a bottom sheet. newInstance puts the
 * QR text in the arguments, onCreate reads it back, and onViewCreated sets up the WebView, starts
 * the font-size and result-state collectors, then starts the check. The check's states arrive
 * through resultViewModel.resultState and are drawn by one of four render paths, each setting the
 * status text, the card stroke color and the WebView. Separately, processQrCode forwards the
 * response to the activity-scoped SharedViewModel and plays sound or vibration feedback. The page
 * loader, the WebView client and the font observer share webViewRendered and currentFontSize.
 */
package com.talsaza.lotteryresults.activities.ui.ticketCompare

import android.app.Dialog
import android.content.DialogInterface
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
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.AddTrace
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.data.AppDataStore
import com.talsaza.lotteryresults.databinding.FragmentResultBottomSheetBinding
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
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Create it through newInstance: without the qr_code_data argument, onViewCreated goes straight to
 * the error state.
 */
class ResultBottomSheetFragment : BottomSheetDialogFragment() {

    // --- Data Members ---
    private var qrCodeData: String? = null
    /**
     * Assigned in onCreate, before any view callback reads it. It is scoped to this fragment, so
     * each sheet has its own result state.
     */
    private lateinit var resultViewModel: ResultViewModel
    /**
     * Scoped to the hosting activity, so processed responses and attempt counts outlive this
     * sheet.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()
    private val appDataStore: AppDataStore by lazy { AppDataStore.getInstance() }
    /**
     * Holds the default until the DataStore read in onCreate completes. After that, only the font
     * observer changes it.
     */
    private var currentFontSize: AppDataStore.FontSize = AppDataStore.FontSize.default
    /**
     * setupWebViewDefaults sets this to false before every load, and onPageFinished sets it to
     * true for the first finish after that load. Zoom changes reach the WebView only while it is
     * true.
     */
    private var webViewRendered = false

    // --- View Binding ---
    private var _binding: FragmentResultBottomSheetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Code that can run outside that window
     * checks _binding for null instead of using this.
     */
    private val binding get() = _binding!!


    // ==================================================================================
    // ===                         Core Lifecycle Methods                             ===
    // ==================================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the fragment was built without newInstance.
        qrCodeData = arguments?.getString(ARG_QR_CODE_DATA)
        resultViewModel = ViewModelProvider(this)[ResultViewModel::class.java]
        // Uses the fragment's scope, not the view's, because no view exists yet at this point.
        lifecycleScope.launch {
            currentFontSize = appDataStore.getCurrentFontSize()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentResultBottomSheetBinding.bind(
            inflater.inflate(R.layout.fragment_result_bottom_sheet, container, false)
        )
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet's behavior is set up only once the dialog is shown, because the
        // design_bottom_sheet view is looked up then.
        dialog.setOnShowListener { dialogInterface -> onDialogShown(dialogInterface) }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The WebView client and settings are installed before either collector starts, so the
        // first state drawn already loads into a configured WebView.
        setupWebViewDefaults()
        setupFontSizeObserver()
        observeResultState()
        // No QR text means no request is made: only the error state is shown.
        qrCodeData?.let {
            processQrCode(it)
        } ?: showErrorState(getString(R.string.scanner_error) + " (No QR data)")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Sends an empty bundle keyed by TAG, so a listener in the parent fragment manager learns
        // that the sheet closed.
        parentFragmentManager.setFragmentResult(TAG, Bundle())
    }

    override fun onDestroyView() {
        // Teardown runs while _binding is still set, because the WebView is reached through it.
        // The WebView is stopped, blanked, emptied of child views and destroyed before the binding
        // is dropped.
        val webView = binding.webView
        webView.stopLoading()
        webView.loadUrl("about:blank")
        webView.removeAllViews()
        webView.destroy()
        _binding = null
        super.onDestroyView()
    }


    // ==================================================================================
    // ===                          Core Logic & UI Updates                           ===
    // ==================================================================================

    @AddTrace(name = "BottomSheet_processQrCodeTrace")
    private fun processQrCode(qrData: String) {
        val trace = FirebasePerformance.startTrace("BottomSheet_processQrCodeTrace")
        // Runs in the view's scope, so destroying the view cancels the check and raises the
        // CancellationException rethrown below.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The dark-mode flag goes with the request so that the returned HTML already
                // matches the theme.
                val response = resultViewModel.checkQrCode(qrData, isDarkModeOn())
                sharedViewModel.processApiResponse(response)
                // A response with no result (counted as an attempt by processApiResponse) gives
                // INVALID feedback. Otherwise save picks WIN or NO_WIN.
                if (response.isResultAvailable) {
                    provideFeedback(
                        if (response.save) FeedbackResultType.WIN else FeedbackResultType.NO_WIN
                    )
                } else {
                    provideFeedback(FeedbackResultType.INVALID)
                }
            } catch (e: CancellationException) {
                // Left while the check ran: nothing failed.
                throw e
            } catch (e: Exception) {
                CrashlyticsUtils.getCrashlytics().recordException(e)
                // When the check throws, processApiResponse was never reached, so the attempt is
                // counted here instead. The guard skips this if the fragment has already left its
                // activity.
                if (isAdded && activity != null) {
                    sharedViewModel.recordAttempt()
                    provideFeedback(FeedbackResultType.INVALID)
                }
            }
        }
        trace.stop()
    }

    private fun observeResultState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a render still running when a newer state arrives. The guard
            // drops states that arrive after the view is gone.
            resultViewModel.resultState.collectLatest { state ->
                if (!isAdded || _binding == null) return@collectLatest
                when (state) {
                    is LoadingState -> showLoadingState()
                    is SuccessState -> handleSuccessState(state.response)
                    is ErrorState -> handleErrorState(state.exception)
                    is NoResultState -> handleNoResultState(state.message)
                }
            }
        }
    }

    private fun handleSuccessState(data: ApiResponse) {
        // formatTimestamp returns an empty string on failure, which leaves the status reading as
        // the scanned-on label with no time.
        val timestampStr = formatTimestamp(data)
        val webView = binding.webView
        val textView = binding.statusText

        binding.loadingIndicator.visibility = View.GONE
        textView.text = "${getString(R.string.Scanned_on)} $timestampStr"
        textView.visibility = View.VISIBLE
        // A green stroke marks a response with save set; any other success uses the primary color.
        binding.card.strokeColor = ContextCompat.getColor(
            requireContext(), if (data.save) R.color.win_green else R.color.colorPrimary
        )
        webView.visibility = View.VISIBLE
        webView.alpha = 1f
        setupWebViewWithData(data)
    }

    private fun handleErrorState(e: Exception) {
        // Falls back to the general error text when the exception carries no message.
        val errorMessage = e.localizedMessage ?: getString(R.string.general_error)
        showErrorState(errorMessage)
        CrashlyticsUtils.getCrashlytics().recordException(e)
    }

    private fun handleNoResultState(message: String) {
        // A non-empty message is treated as HTML and wrapped in a made-up response. processedOn is
        // the current time in whole seconds (5_250 ms becomes 5), so the timestamp formatting
        // still works.
        if (message.isNotEmpty()) {
            showHtmlInWebView(
                ApiResponse(
                    returnHtml = message,
                    processedOn = System.currentTimeMillis() / 1000,
                    error = "Result not available"
                ), isError = false, notAvailable = true
            )
        } else {
            // An empty message has nothing to render, so only the amber not-available status is
            // shown.
            showErrorState(message, notAvailable = true)
        }
    }

    private fun showLoadingState() {
        // There is no isAdded guard here; its only caller, the state collector, has already
        // checked.
        binding.loadingIndicator.visibility = View.VISIBLE
        binding.statusText.apply {
            text = getString(R.string.searching)
            visibility = View.VISIBLE
        }
        binding.card.strokeColor = ContextCompat.getColor(requireContext(), R.color.amber)
        binding.webView.visibility = View.GONE
    }

    /**
     * errorMessage is not shown. The status text is always one of two fixed strings, chosen by
     * notAvailable.
     */
    private fun showErrorState(errorMessage: String, notAvailable: Boolean = false) {
        if (!isAdded || _binding == null) return
        val textView = binding.statusText
        binding.loadingIndicator.visibility = View.GONE
        textView.text = getString(if (notAvailable) R.string.result_not_available else R.string.scanner_error)
        textView.visibility = View.VISIBLE
        binding.card.strokeColor = ContextCompat.getColor(
            requireContext(), if (notAvailable) R.color.amber else R.color.loss_red
        )
        binding.webView.visibility = View.GONE
    }

    private fun showHtmlInWebView(data: ApiResponse, isError: Boolean, notAvailable: Boolean = false) {
        if (!isAdded || _binding == null) return
        val timestampStr = formatTimestamp(data)
        val webView = binding.webView
        val textView = binding.statusText

        binding.loadingIndicator.visibility = View.GONE
        // isError is checked first, so when both flags are set the error text and red stroke win.
        textView.text = when {
            isError -> getString(R.string.error_found)
            notAvailable -> getString(R.string.result_not_available)
            else -> "${getString(R.string.Scanned_on)} $timestampStr"
        }
        textView.visibility = View.VISIBLE
        binding.card.strokeColor = ContextCompat.getColor(
            requireContext(), if (isError) R.color.loss_red else if (notAvailable) R.color.amber else R.color.colorPrimary
        )
        webView.visibility = View.VISIBLE
        webView.alpha = 1f
        setupWebViewWithData(data)
    }

    private fun isDarkModeOn(): Boolean {
        // resources needs an attached context, hence the isAdded check first. For example, a
        // uiMode of 0x21 masked with 0x30 gives 0x20, which is UI_MODE_NIGHT_YES.
        return isAdded &&
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }


    // ==================================================================================
    // ===                           WebView & Formatting                             ===
    // ==================================================================================

    @AddTrace(name = "BottomSheet_setupWebViewWithData")
    private fun setupWebViewWithData(data: ApiResponse) {
        val trace = FirebasePerformance.startTrace("BottomSheet_setupWebViewWithData")
        if (!isAdded || _binding == null) {
            trace.stop()
            return
        }
        val webView = binding.webView
        // Cleared before each load so that this load's onPageFinished applies the current zoom.
        webViewRendered = false
        webView.alpha = 1f

        val html = data.returnHtml
        if (html == null) {
            val errorMsg = data.error ?: getString(R.string.general_error)
            showErrorState(errorMsg)
            trace.stop()
            return
        }

        try {
            // The HTML is turned into UTF-8 bytes and Base64 text before loadData. The MIME type
            // and encoding come from the webview_format and webview_endcoing string resources.
            val htmlContent = html.toByteArray(charset("UTF-8"))
            val encodedHtml = Base64.encodeToString(htmlContent, Base64.NO_PADDING)
            webView.loadData(encodedHtml, getString(R.string.webview_format), getString(R.string.webview_endcoing))
        } catch (e: Exception) {
            // A loading failure only changes the status; it is not sent to Crashlytics.
            showErrorState("${getString(R.string.general_error)}\n(WebView load failed)")
        }
        trace.stop()
    }

    private fun setupWebViewDefaults() {
        val webView = binding.webView

        configureWebViewForPerformance(webView)

        webView.webViewClient = createOptimizedWebViewClient()
    }

    private fun configureWebViewForPerformance(webView: WebView) {
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.clearHistory()

        webView.settings.apply {
            // The content is static HTML passed in through loadData, so JavaScript, DOM storage
            // and file and content access are all turned off.
            javaScriptEnabled = false
            domStorageEnabled = false
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            useWideViewPort = true
            loadWithOverviewMode = true
            allowContentAccess = false
            allowFileAccess = false
            setNeedInitialFocus(false)
            loadsImagesAutomatically = true
            blockNetworkImage = false
            this.setGeolocationEnabled(false)
            setSupportMultipleWindows(false)
            // Initial zoom as a percentage, taken from currentFontSize when the view is created.
            // Later changes go through applyFontSizeToWebView.
            textZoom = currentFontSize.webViewZoom
            // Text is never drawn below 9, however low the zoom.
            minimumFontSize = 9
            safeBrowsingEnabled = false
            this.mediaPlaybackRequiresUserGesture = false
        }

        webView.apply {
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = true
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        }

        // The WebView does not darken pages itself. Dark mode is sent with the request through
        // isDarkModeOn, and the returned colors are shown as-is. isFeatureSupported also counts
        // Android 13's own support, but the call needs a WebView APK with the feature: without one
        // (as under Robolectric) it throws, and the WebView keeps its default.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            try {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.settings, false)
            } catch (e: UnsupportedOperationException) {
            }
        }
    }

    private fun createOptimizedWebViewClient() = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // onPageFinished can fire more than once for a load; the flag limits this work to the
            // first call. The isAdded and binding checks cover callbacks that arrive after the
            // view is gone.
            if (!webViewRendered && view != null && isAdded && _binding != null) {
                webViewRendered = true
                applyFontSizeToWebView()
                // Zoom changes the content height, so a new layout pass lets the sheet adjust to
                // it.
                binding.webView.requestLayout()
            }
        }
    }

    private fun applyFontSizeToWebView() {
        // Before the first page finishes, onPageFinished will apply the zoom itself, so nothing is
        // done here.
        if (!webViewRendered) return
        binding.webView.settings.textZoom = currentFontSize.webViewZoom
    }

    private fun formatTimestamp(data: ApiResponse): String {
        return try {
            // processedOn is read as epoch seconds and shown in the device zone: 0 in a UTC zone
            // gives 00:00:00. A failure is recorded to Crashlytics and yields an empty string.
            Instant.ofEpochSecond(data.processedOn)
                .atZone(ZoneId.systemDefault()).format(
                    DateTimeFormatter.ofPattern(
                        "HH:mm:ss", Locale.getDefault()
                    )
                )
        } catch (e: Exception) {
            CrashlyticsUtils.getCrashlytics().recordException(e)
            ""
        }
    }


    // ==================================================================================
    // ===                                 Feedback                                   ===
    // ==================================================================================

    private fun provideFeedback(resultType: FeedbackResultType) {
        // Runs in the fragment's scope, so the feedback can still play after the view is
        // destroyed, though not after the fragment is.
        if (!isAdded) return

        lifecycleScope.launch {
            // first() takes one snapshot of each setting, so a toggle changed later has no effect
            // on this feedback.
            val soundEnabled = appDataStore.soundOnScan.first()
            val vibrationEnabled = appDataStore.vibrateOnScan.first()

            if (soundEnabled) {
                // Each outcome maps to its own sound: a win to success, no win to warning and an
                // invalid check to failure.
                val audioType = when (resultType) {
                    FeedbackResultType.WIN -> AudioFeedbackUtil.FeedbackType.SUCCESS
                    FeedbackResultType.NO_WIN -> AudioFeedbackUtil.FeedbackType.WARNING
                    FeedbackResultType.INVALID -> AudioFeedbackUtil.FeedbackType.FAILURE
                }
                AudioFeedbackUtil.performAudioFeedback(audioType)
            }

            if (vibrationEnabled) {
                // The haptic mapping mirrors the sound one, except that an invalid check uses the
                // ERROR pattern.
                val hapticType = when (resultType) {
                    FeedbackResultType.WIN -> HapticFeedbackUtil.FeedbackType.SUCCESS
                    FeedbackResultType.NO_WIN -> HapticFeedbackUtil.FeedbackType.WARNING
                    FeedbackResultType.INVALID -> HapticFeedbackUtil.FeedbackType.ERROR
                }
                HapticFeedbackUtil.performHapticFeedback(hapticType)
            }
        }
    }

    // ==================================================================================
    // ===                                 Utilities                                  ===
    // ==================================================================================

    private fun setupFontSizeObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Equal values are skipped. A change that arrives before the page has finished is kept
            // in currentFontSize and applied by onPageFinished.
            appDataStore.fontSize.collectLatest { newFontSize ->
                if (newFontSize != currentFontSize) {
                    currentFontSize = newFontSize
                    if (webViewRendered) {
                        applyFontSizeToWebView()
                    }
                }
            }
        }
    }

    // Called from the dialog's OnShowListener.
    private fun onDialogShown(dialogInterface: DialogInterface) {
        configureBottomSheet(dialogInterface)
    }

    // Configures the sheet's behavior with 70% of the screen height and dismisses the fragment once the sheet is hidden.
    private fun configureBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        // If the sheet view cannot be found, the dialog keeps the library's default behavior.
        bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { bottomSheet ->
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // On a screen 2000 px tall, the peek height is 1400 px.
            behavior.peekHeight = (bottomSheet.resources.displayMetrics.heightPixels * 0.7).toInt()
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            val callback = object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Dismissing with state loss allows the sheet to close even if it is swiped
                    // away after state has been saved.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) dismissAllowingStateLoss()
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            }
            behavior.addBottomSheetCallback(callback)
        }
    }


    // ==================================================================================
    // ===                              Companion & Types                            ===
    // ==================================================================================

    companion object {
        /**
         * Also the fragment-result key sent from onDismiss.
         */
        const val TAG = "ResultBottomSheetFragment"

        private const val ARG_QR_CODE_DATA = "qr_code_data"

        /**
         * Stores the QR text under ARG_QR_CODE_DATA so that onCreate can read it back.
         */
        fun newInstance(qrCode: String) = ResultBottomSheetFragment().apply {
            arguments = Bundle().apply { putString(ARG_QR_CODE_DATA, qrCode) }
        }
    }

    /**
     * The three outcomes that provideFeedback maps to sound and haptic patterns.
     */
    enum class FeedbackResultType {
        WIN, NO_WIN, INVALID
    }
}
