/*
 * Runs a camera screen that scans lottery-ticket QR codes. After the camera permission is granted,
 * the preview view's post starts a coroutine that binds a back-camera preview and an ML QR
 * analyzer to the fragment's lifecycle. The torch button and tap-to-focus act only after binding
 * has set the camera. The first decoded code whose score at index 1 is below 0.3 stops analysis,
 * uploads the frame, and opens a result screen. The choice between a bottom sheet and a navigation
 * destination comes from AppDataStore. The single-thread executor, display listener and binding
 * are released in onDestroyView.
 */
package com.talsaza.lotteryresults.activities.ui.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import com.google.android.material.snackbar.Snackbar
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.activities.ui.ticketCompare.ResultBottomSheetFragment
import com.talsaza.lotteryresults.activities.ui.ticketCompare.ResultDisplayV2Args
import com.talsaza.lotteryresults.data.AppDataStore
import com.talsaza.lotteryresults.databinding.FragmentCameraBinding
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * The annotation processor generates FirstStepWithPermissionCheck and the two-argument
 * onRequestPermissionsResult. Those generated calls route the camera permission to FirstStep or to
 * one of the denied, rationale or never-ask handlers below.
 */
@RuntimePermissions
class CameraFragment : Fragment() {
    /**
     * Assigned only when bindToLifecycle succeeds, so touch handlers check isInitialized before
     * using it.
     */
    private lateinit var camera: Camera
    private lateinit var preview: Preview
    /**
     * Built inside bindPreview, which runs after the permission grant and a posted callback, so it
     * can still be unset while the view exists.
     */
    private lateinit var imageAnalysis: ImageAnalysis
    private lateinit var cameraProvider: ProcessCameraProvider
    private lateinit var cameraSelector: CameraSelector

    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>

    private lateinit var cameraExecutor: ExecutorService
    private lateinit var viewFinder: PreviewView
    /**
     * Taken from the bound camera and used by the torch toggle; tap-to-focus reads
     * camera.cameraControl directly instead.
     */
    private lateinit var cameraControlCustom: CameraControl

    /**
     * Captured in onCreateView and used for the rationale dialog and for the camera provider
     * lookups.
     */
    private lateinit var mcontext: Context

    /**
     * Stays -1 until initializeCamera reads the preview's display, so display change events before
     * that never match.
     */
    private var displayId: Int = -1

    private val displayManager by lazy {
        requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }

    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {
            /* Not used */

        }

        override fun onDisplayRemoved(displayId: Int) {
            /* Not used */

        }

        // Only changes on the display showing the preview update the analysis rotation, so decoded
        // frames follow the device orientation.
        override fun onDisplayChanged(id: Int) {
            val view = view ?: return
            if (id == displayId) {
                imageAnalysis.targetRotation = view.display.rotation

            }

        }

    }

    private var _binding: FragmentCameraBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled from creation; back presses pop the navigation host's stack and return to the
        // previous screen. It is registered with this fragment as owner, so it is removed when the
        // fragment is destroyed.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).popBackStack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    // on below line we are creating and returning our view.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        _binding = FragmentCameraBinding.inflate(inflater, container, false)
        mcontext = requireContext()
        viewFinder = binding.viewFinder
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val params: Bundle = Bundle()
        params.also {
            it.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Camera Scanner")
        }
        // Logs a screen view for the scanner each time its view is created.
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)

        // Analyzer callbacks run on this one thread, so frames are analyzed one at a time.
        cameraExecutor = Executors.newSingleThreadExecutor()
        cameraProviderFuture = ProcessCameraProvider.getInstance(mcontext)
        displayManager.registerDisplayListener(displayListener, null)
        // Generated call that runs FirstStep at once if the camera permission is already held, and
        // otherwise requests it.
        FirstStepWithPermissionCheck()
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    fun FirstStep(){
        // View.post defers until the preview view is attached, so its display, read in
        // initializeCamera and bindPreview, is available.
        viewFinder.post {
            initializeCamera()
        }
        setUpTapToFocus()
        callTouchFunc()
    }


    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun onCameraDenied(){
        // Denial only shows a short notice; the camera stays unbound and the scanner shows
        // nothing.
        Snackbar.make(binding.root, R.string.permission_camera_denied, Snackbar.LENGTH_SHORT).show()
    }


    @OnShowRationale(Manifest.permission.CAMERA)
    fun showRationaleForCamera(request: PermissionRequest){
        showRationaleDialog(R.string.permission_camera_rationale, request)
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun onCameraNeverAskAgain() {
        Snackbar.make(binding.root, R.string.permission_camera_never_ask_again, Snackbar.LENGTH_INDEFINITE).show()
    }

    private fun showRationaleDialog(@StringRes messageResId: Int, request: PermissionRequest) {
        // The dialog cannot be dismissed without a choice, so the pending request is always either
        // proceeded or cancelled.
        val dialog =
            AlertDialog.Builder(this.mcontext)
                .setIcon(R.drawable.ic_info)
                .setTitle(R.string.warning)
                .setPositiveButton(R.string.button_allow) { _, _ -> request.proceed() }
                .setNegativeButton(R.string.button_deny) { _, _ -> request.cancel() }
                .setCancelable(false)
                .setMessage(messageResId)
        dialog.show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the generated dispatcher, which calls FirstStep on grant or one
        // of the denial handlers.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /** Initialize CameraX, and prepare to bind the camera use cases  */
    private fun initializeCamera() = lifecycleScope.launch(Dispatchers.Main) {
        // Recorded so the display listener can filter change events to this display.
        displayId = viewFinder.display.displayId

        async {
            selectorAnalyzer()
        }.await()
    }



    /**
     * Builds and binds the preview and analysis use cases; analyzeSelect 1 attaches the QR
     * analyzer, and any other value binds analysis without one.
     */
    private fun bindPreview(analyzeSelect: Int) {

        cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        val cameraProviderFuture = ProcessCameraProvider.getInstance(mcontext)
        val metrics = DisplayMetrics().also { viewFinder.display.getRealMetrics(it) }
        // For a 1080x2340 screen this gives RATIO_16_9, as traced in aspectRatio.
        val screenAspectRatio = aspectRatio(metrics.widthPixels, metrics.heightPixels)
        val rotation = viewFinder.display.rotation

        // Future.get blocks until the process camera provider is ready.
        cameraProvider = cameraProviderFuture.get()
        preview = Preview.Builder().apply {
            setTargetAspectRatio(screenAspectRatio)
            setTargetRotation(rotation)
        }.build()

        // Called with the codes found in one frame and that frame; each code is decoded into a
        // list indexed by position, with the game name at index 0.
        val mlQRcodeAnalyzer = MLQRcodeAnalyzer { qrcodes, image ->
            qrcodes.forEach {
                val serial: String
                val check: String
                val mlDecodedResults = ComplexAlgoQR.getLottery(it.rawValue)
                // For these two games index 4 holds serial and check joined by dashes. For
                // example, "A12-345-6" gives serial "A12" and check "345-6", because only the
                // first "A12-" is removed. Other games keep them apart at indices 5 and 4.
                if (mlDecodedResults[0] == "supiri-vasana" || mlDecodedResults[0] == "mega-power") {
                    serial = mlDecodedResults[4].split("-")[0]
                    check = mlDecodedResults[4].replaceFirst(mlDecodedResults[4].split("-")[0] + "-", "")
                } else {
                    serial = mlDecodedResults[5]
                    check = mlDecodedResults[4]
                }
                // A score of 0.25 passes and 0.3 does not; failing codes are ignored, and the
                // analyzer keeps running for the next frame.
                if (mlDecodedResults[1].toDouble() < 0.3) { // The value of how similar the results are to be lower than 0.3

                    try {
                        // If the view has already been destroyed, the binding getter throws; the
                        // exception is recorded instead of crashing the analyzer callback.
                        binding.progressBarCamera.visibility = View.INVISIBLE
                    }catch (e: Exception){
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                    // Clearing the analyzer stops further frames, so later frames do not trigger
                    // another upload or navigation.
                    imageAnalysis.clearAnalyzer() // removes imageAnalyzer
                    lifecycleScope.launch(Dispatchers.IO){
                        saveToCloud().saveToCloud(image) // saves image to the cloud
                    }
                    // Navigation needs the fragment attached; a code accepted after detaching
                    // still clears the analyzer and uploads, but opens nothing.
                    if (isAdded){ // calls the navigation statement
                        val action =
                            CameraFragmentDirections.actionNavCameraViewToNavAdvanceSearchResult(
                                mlDecodedResults[0],
                                mlDecodedResults[2],
                                check,
                                serial,
                                "",
                                mlDecodedResults[3] + mlDecodedResults[7],
                                it.rawValue
                            )
                        val navController = binding.root.findNavController()
                        // The raw value is captured here so the coroutine below uses this code's
                        // text even if it runs later.
                        val rawValue = it.rawValue!!
                        lifecycleScope.launch {
                            // The result display mode picks the screen that checks the code with
                            // the results API: the bottom sheet (modern) or ResultDisplayV2.
                            val useBottomSheet = AppDataStore.getInstance().shouldUseBottomSheet()
                            // Checked once the mode is read: later codes in the same batch find the
                            // sheet shown or the camera left, and show nothing.
                            if (navController.currentDestination?.id != R.id.nav_camera_view ||
                                childFragmentManager.findFragmentByTag(ResultBottomSheetFragment.TAG) != null) return@launch
                            // Bottom sheet mode keeps the camera screen underneath; the other mode
                            // navigates away from it.
                            if (useBottomSheet) {
                                ResultBottomSheetFragment.newInstance(rawValue)
                                    .showNow(childFragmentManager, ResultBottomSheetFragment.TAG)
                            } else {
                                navController.navigate(R.id.nav_advance_search_result_v2, ResultDisplayV2Args(rawValue).toBundle())
                            }
                        }
                    }
                }
            }
        }

        imageAnalysis = ImageAnalysis.Builder().apply {
            // Frames that arrive while one is being analyzed are dropped, and only the newest
            // waits.
            setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            setTargetAspectRatio(screenAspectRatio)
            setTargetRotation(rotation)
            setImageQueueDepth(1)
        }.build()

        // use case to analyse the frames for ML scanning
        when (analyzeSelect) {
            0 -> {
            }
            1 -> {
                // Only this branch makes the screen scan; selectorAnalyzer always passes 1.
                imageAnalysis.setAnalyzer(cameraExecutor, mlQRcodeAnalyzer)
            }
            else -> {
            }
        }

        // Must unbind the use-cases before rebinding them
        cameraProvider.unbindAll()

        // A variable number of use-cases can be passed here -
        // camera provides access to CameraControl & CameraInfo
        camera = try {
            cameraProvider.bindToLifecycle(
                this,
                cameraSelector,
                preview,
                imageAnalysis
            )
        } catch (e: IllegalArgumentException) {
            // No camera matches the selector (a device without a back camera, or the Robolectric
            // host, which has none): recorded, and the screen stays without a preview.
            FirebaseCrashlytics.getInstance().recordException(e)
            // Returns before camera and cameraControlCustom are set, so the torch and focus
            // handlers keep ignoring touches.
            return
        }

        // Kept for the torch toggle.
        cameraControlCustom = camera.cameraControl

        // Attach the viewfinder's surface provider to preview use case
        viewFinder.implementationMode = PreviewView.ImplementationMode.PERFORMANCE
        // Fills the preview area and crops the overflow instead of letterboxing.
        viewFinder.scaleType = PreviewView.ScaleType.FILL_CENTER
        preview.setSurfaceProvider(viewFinder.surfaceProvider)

    }


    private fun callTouchFunc() {
        // Returns false, so the button's own touch handling still receives every event.
        binding.cameraTorchButton.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    if (this::camera.isInitialized) {
                        val cameraInfo = camera.cameraInfo
                        // Reads the torch LiveData's current value; if it is OFF or not yet set,
                        // the torch is switched on.
                        if (cameraInfo.torchState.value == TorchState.ON) {
                            cameraControlCustom.enableTorch(false)

                        } else {
                            cameraControlCustom.enableTorch(true)

                        }
                    }
                }
            }
            false
        }
    }

    fun selectorAnalyzer() {
        // Binding runs on the main thread inside initializeCamera's coroutine.
        bindPreview(1)

                // Shown even when binding fails; it is hidden only when a code is accepted.
                binding.progressBarCamera.visibility = View.VISIBLE
                binding.progressBarCamera.isIndeterminate = true

    }



    @SuppressLint("ClickableViewAccessibility") // remove clickable warning
    private fun setUpTapToFocus() {
        viewFinder.setOnTouchListener { _, event ->
            // Touches before the camera is bound are ignored, as on the torch button.
            if (event.action != MotionEvent.ACTION_UP || !this::camera.isInitialized) {
                return@setOnTouchListener false
            }
            val factory = viewFinder.meteringPointFactory
            val point = factory.createPoint(event.x, event.y)
            // Autofocus only, centred on the tapped preview coordinate.
            val action = FocusMeteringAction.Builder(
                point,
                FocusMeteringAction.FLAG_AF
            )
                .addPoint(point, FocusMeteringAction.FLAG_AF)
                .setAutoCancelDuration(5, TimeUnit.SECONDS)
                .build()

            camera.cameraControl.startFocusAndMetering(action)
            // Consuming the ACTION_UP stops the preview view from handling that tap further.
            true
        }
    }

    override fun onDestroyView() {

        // The executor is shut down only once the analysis use case has been built. shutdownNow
        // interrupts an analyzer that is still running.
        if (this::imageAnalysis.isInitialized){
            if (!cameraExecutor.isShutdown)
                cameraExecutor.shutdownNow()
        }

        // Clearing the binding makes the getter throw for any late callback, which is why the
        // analyzer guards its progress bar access.
        _binding = null
        super.onDestroyView()
        displayManager.unregisterDisplayListener(displayListener)

    }

    /**
     * Picks whichever ratio is closer to long side over short side, with ties going to 4:3. For
     * 1200x1600 the ratio is 1.333, which gives RATIO_4_3. For 1080x2340 it is 2.167, which is
     * 0.389 from 16:9 and 0.833 from 4:3, so RATIO_16_9 is chosen.
     */
    private fun aspectRatio(width: Int, height: Int): Int {
        val longSide = max(width, height).toDouble()
        val shortSide = min(width, height)
        val previewRatio = longSide / shortSide
        if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    companion object {
        private const val REQUEST_CAMERA_PERMISSION = 10
        private const val TAG = "CameraXBasic"
        /**
         * Numeric targets compared against the screen ratio in aspectRatio.
         */
        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        private const val RATIO_16_9_VALUE = 16.0 / 9.0
    }


}
