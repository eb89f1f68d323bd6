/*
 * Hosts the app's drawer, toolbar and navigation host, and drives startup from a stored
 * first-visit flag. On a first visit it shows a disclaimer dialog. On later visits it initializes
 * ads, adds a bottom adaptive banner sized from its container, registers an app-open lifecycle
 * observer and starts update checks. Launch or new intents with a /scan path, like the toolbar
 * scan item, go to the QR camera destination. Each creation also enqueues a unique daily reminder
 * job, and each resume logs an app-open event, tracks activity and clears notifications.
 */
package com.talsaza.lotteryresults.activities

import ads.AdUtils
import ads.AdsHolder
import ads.AppLifecycleObserver
import ads.AppOpenAdManager

import android.app.ComponentCaller
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.startup.AppInitializer
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.logEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talsaza.lotteryresults.MobileNavigationDirections
import com.talsaza.lotteryresults.MyApplication
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.coordinators.ScanCounterCoordinator
import com.talsaza.lotteryresults.data.AppDataStore
import com.talsaza.lotteryresults.databinding.ActivityWelcomeBinding
import com.talsaza.lotteryresults.misc.AdEventListener
import com.talsaza.lotteryresults.misc.update.AppUpdateManager
import com.talsaza.lotteryresults.misc.update.ForceUpdateChecker
import com.talsaza.lotteryresults.misc.utl.AnalyticsUtils
import com.talsaza.lotteryresults.misc.utl.DisClaimerDialog
import com.talsaza.lotteryresults.misc.utl.RemoteConfigUtils
import com.talsaza.lotteryresults.notification.FCMService
import com.talsaza.lotteryresults.startup.AdManagerInitializer
import com.talsaza.lotteryresults.tracking.ActivityReminderWorker
import com.talsaza.lotteryresults.tracking.ActivityTracker
import com.talsaza.lotteryresults.viewmodel.SharedViewModel

import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import viewmodels.AdsViewModel

import welcome.WelcomeDestinationListener

class Welcome_Activity : AppCompatActivity() {
    private val sharedViewModel: SharedViewModel by viewModels()
    private val appDataStore by lazy { AppDataStore.getInstance() }
    private val adsViewModel: AdsViewModel by viewModels()
    private lateinit var updateChecker: ForceUpdateChecker
    /**
     * Reports failures from the first-visit coroutine in onCreate to Crashlytics instead of
     * letting them crash the process.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
    /**
     * Both stay null until initMobileAds runs, which only happens on visits after the first, so
     * onDestroy null-checks the observer before unregistering it.
     */
    private var adsHolder: AdsHolder? = null
    private var appLifecycleObserver: AppLifecycleObserver? = null
    private lateinit var drawer: DrawerLayout

    private lateinit var binding: ActivityWelcomeBinding

    private lateinit var inAppUpdateManager: AppUpdateManager
    private var navController: NavController? = null
    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Set by the first banner load, so loadBannerAd runs at most once for each activity instance.
     */
    private var initialized = false
    private var mobileAdsInitialized: Boolean = false
    private var selectedIndex: Int = 0
    private lateinit var scanCounterCoordinator: ScanCounterCoordinator
    private lateinit var mContext: Welcome_Activity

    // 首登屏蔽
    private var isFirstVisit = true

    /**
     * Created on first access, and the lifecycle overrides below also access it, so the view
     * exists even when ad setup never ran.
     */
    private val adView by lazy { AdView(this) }

    /**
     * Picks the ad unit from remote config, computes an anchored adaptive size from the container
     * width in dp, then loads a request that carries collapsible-bottom extras only when remote
     * config allows them.
     */
    private fun loadBannerAd(activity: Welcome_Activity) {
        adView.adUnitId = RemoteConfigUtils.alwaysOnlineBottomBannerAdUnitId()

        // 动态获取广告宽度
        adView.adSize = run {
            val metrics = activity.resources.displayMetrics
            val density = metrics.density
            val fallbackWidth = metrics.widthPixels.toFloat()
            val rawContainerWidth = activity.binding.adViewContainer.width

            // A width of 0 means the container has not been measured yet, so the screen width is
            // used instead; for example, 1080 px at density 2.625 gives 411 dp after truncation.
            val containerWidth = (if (rawContainerWidth == 0) fallbackWidth else rawContainerWidth.toFloat())
            val adWidthDp = (containerWidth / density).toInt()

            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidthDp)
        }
        // A fresh random request id goes with every load.
        val extras = bundleOf("collapsible" to "bottom", "collapsible_request_id" to UUID.randomUUID().toString())
        val bundle = if (RemoteConfigUtils.allowCollapsibleBanner()) extras else null
        AdUtils.attachActivity(activity)
        adView.loadAd(AdUtils.buildAdRequest(bundle))
    }

    /**
     * Returns true when the drawer was opened or either up-navigation succeeded, and false only
     * when both fail.
     */
    override fun onSupportNavigateUp(): Boolean {
        val controller = getNavController()
        val config = appBarConfiguration
        val drawerLayout = config.openableLayout
        val currentDestination = controller.currentDestination

        // Top-level destinations open the drawer instead of navigating up
        when {
            // The drawer branch needs an openable layout, a current destination and a top-level
            // match; with the configuration from onCreate, only nav_latestResult matches.
            drawerLayout != null && currentDestination != null && config.isTopLevelDestination(currentDestination) -> {
                drawerLayout.open()
            }

            // The controller is tried first and the superclass only if that returns false; this
            // branch is empty, so success falls through to return true.
            controller.navigateUp() || super.onSupportNavigateUp() -> {}
            else -> return false
        }
        return true
    }

    /**
     * JvmName gives this function the JVM name getBannerAdView, so Java callers use that name.
     */
    @JvmName("getBannerAdView")
    fun getAdView(): AdView {
        return adView
    }

    /**
     * Caches the controller on the first call. The lookup needs the content view that holds
     * nav_host_fragment, so the first call must come after setContentView.
     */
    fun getNavController(): NavController {
        if (navController == null) {
            navController = findNavController(R.id.nav_host_fragment)
        }
        return navController as NavController
    }

    /**
     * Only an ACTION_VIEW intent whose URI path is exactly /scan opens the scanner; other actions
     * and paths, or a null intent, URI or path, are ignored.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent?.action == Intent.ACTION_VIEW) {
            val data = intent.data
            val path = data?.path
            if (path == "/scan") {
                useBuiltInQRScanner()
            }
        }
    }

    /**
     * Checks the current destination before navigating, so when nav_camera_view is already showing
     * it only logs and pushes no second camera screen.
     */
    fun useBuiltInQRScanner() {
        lifecycleScope.launch(Dispatchers.Main) {
            val currentDestination = getNavController().currentDestination
            if (currentDestination != null && currentDestination.id == R.id.nav_camera_view) {
                Log.d("Navigation", "Already at the camera destination.")
            } else {
                val directions = MobileNavigationDirections.actionGlobalToNavQrCameraView()
                // navigate throws IllegalArgumentException when the action cannot be resolved from
                // the current destination; the exception is recorded instead of crashing.
                try {
                    getNavController().navigate(directions)
                } catch (e: IllegalArgumentException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    /**
     * Initializes the ad component on IO, then switches to Main for all view and observer work. It
     * throws IllegalStateException when the application instance is null, and the caller in
     * onCreate catches that.
     */
    private suspend fun initMobileAds() {
        withContext(Dispatchers.IO) {
            val application = MyApplication.instance
                ?: throw IllegalStateException("Application instance is null. Make sure it's initialized in onCreate()")
            AppInitializer.getInstance(application).initializeComponent(AdManagerInitializer::class.java)
            withContext(Dispatchers.Main) {
                binding.adViewContainer.addView(adView)
                // Load the banner only once the container has been measured
                binding.adViewContainer.doOnLayout {
                    // doOnLayout fires once, immediately if the container is already laid out; the
                    // flag still blocks a second load.
                    if (!initialized) {
                        initialized = true
                        loadBannerAd(this@Welcome_Activity)
                    }
                }
                adView.adListener = AdEventListener(mContext)
                // Unregistered in onDestroy, so a recreated activity keeps one observer.
                val appLifecycleObserver = AppLifecycleObserver()
                this@Welcome_Activity.appLifecycleObserver = appLifecycleObserver
                val app = MyApplication.instance
                    ?: throw IllegalStateException("Application instance is null. Make sure it's initialized in onCreate()")
                app.registerActivityLifecycleCallbacks(appLifecycleObserver)
                ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
                // The app-open ad manager is assigned after the observer is registered for
                // activity and process lifecycle events.
                appLifecycleObserver.adManager = AppOpenAdManager()
                adsHolder = AdsHolder().apply { viewModel = adsViewModel }
            }
        }
    }

    /**
     * The update manager is created asynchronously and only after the first visit, so results are
     * forwarded only once it exists.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (::inAppUpdateManager.isInitialized) {
            inAppUpdateManager.onActivityResult(requestCode, resultCode)
        }
    }

    /**
     * Order matters: the binding and toolbar must be set before the action bar and nav controller
     * are wired, and the controller must exist before the destination listener is added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mContext = this

        // Initialize the binding variable
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        drawer = binding.drawerLayout

        // 初始化 Toolbar 并设置为 ActionBar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val scanCounterView = binding.scanCounterView
        // Added as a lifecycle observer, so it follows this activity's lifecycle with the scan
        // counter view and shared view model.
        scanCounterCoordinator = ScanCounterCoordinator(
            this, scanCounterView, sharedViewModel
        )
        lifecycle.addObserver(scanCounterCoordinator)

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration(setOf(R.id.nav_latestResult), drawer)
        setupActionBarWithNavController(getNavController(), appBarConfiguration)

        val navigationView = binding.navView
        navigationView.setupWithNavController(getNavController())

        // 设置目的地监听器
        getNavController().addOnDestinationChangedListener(WelcomeDestinationListener(this))

        // First visit shows the disclaimer, later visits set up ads and update checks
        lifecycleScope.launch(exceptionHandler) {
            // Only the first value emitted by the data store flow is read.
            isFirstVisit = withContext(Dispatchers.IO) { appDataStore.isFirstVisit.first() }
            if (isFirstVisit) {
                // On this path the update checker and update manager are never created, which is
                // why onActivityResult, onResume and onDestroy guard them with isInitialized.
                DisClaimerDialog(mContext, getNavController()).show()
            } else {
                withContext(Dispatchers.IO) {
                    try {
                        initMobileAds()
                        withContext(Dispatchers.Main) {
                            // Both are created on Main with the activity's scope; the manager is
                            // added as a lifecycle observer here and removed in onDestroy.
                            updateChecker = ForceUpdateChecker.create(this@Welcome_Activity, lifecycleScope)
                            inAppUpdateManager = AppUpdateManager.create(this@Welcome_Activity, lifecycleScope)
                            lifecycle.addObserver(inAppUpdateManager)
                            updateChecker.checkForUpdate(RemoteConfigUtils.latestVersionOnPlayStore())
                        }
                    } catch (e: Exception) {
                        // Any exception from ad setup or the update objects, such as a null
                        // application instance, is recorded, and the activity keeps running.
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
        }

        // Schedule the daily reminder for 08:15
        lifecycleScope.launch {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .setRequiresBatteryNotLow(true)
                .build()
            val now = LocalDateTime.now()
            val target = LocalDateTime.of(now.toLocalDate(), LocalTime.of(8, 15))
            // At 09:00 the target has already passed, so the delay runs to 08:15 the next day,
            // which is 23 h 15 min; at 07:00 it is 1 h 15 min, and at exactly 08:15 it is 0.
            val initialDelay = Duration.between(now, if (now.isAfter(target)) target.plusDays(1) else target).toMillis()
            val request = PeriodicWorkRequestBuilder<ActivityReminderWorker>(1, TimeUnit.DAYS)
                .setConstraints(constraints)
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .build()
            // KEEP leaves any job already enqueued under this name untouched, so recreating the
            // activity does not reset the schedule.
            WorkManager.getInstance(this@Welcome_Activity).enqueueUniquePeriodicWork(REMINDER_WORK, ExistingPeriodicWorkPolicy.KEEP, request)
        }

        // A recreated activity (e.g. on rotation) has handled its launch intent already.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.welcome_, menu)
        return true
    }

    /**
     * Releases only what was created: the observer and the update objects exist only after ad and
     * update setup have run.
     */
    override fun onDestroy() {
        adView.destroy()
        // Removing the observer from both the application callbacks and the process lifecycle
        // keeps earlier instances from piling up observers.
        appLifecycleObserver?.let {
            MyApplication.instance?.unregisterActivityLifecycleCallbacks(it)
            ProcessLifecycleOwner.get().lifecycle.removeObserver(it)
        }
        if (::updateChecker.isInitialized) {
            updateChecker.release()
        }
        if (::inAppUpdateManager.isInitialized) {
            lifecycle.removeObserver(inAppUpdateManager)
        }
        super.onDestroy()
    }

    /**
     * Intents delivered to a running instance also go through the /scan check.
     */
    override fun onNewIntent(intent: Intent, caller: ComponentCaller) {
        super.onNewIntent(intent, caller)
        handleIntent(intent)
    }

    /**
     * Every handled item returns true; unknown ids go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.action_exit) {
            finish()
            return true
        } else if (id == R.id.action_share) {
            // Logs a share event to analytics before opening the chooser.
            AnalyticsUtils.getAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT) {
                param(FirebaseAnalytics.Param.CONTENT_TYPE, "Share_Button")
                param("content", "App Link")
            }
            val sendIntent = Intent(Intent.ACTION_SEND)

            sendIntent.type = "text/plain"
            sendIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            val appUrl = getString(R.string.share_url)
            sendIntent.putExtra(Intent.EXTRA_TEXT, appUrl)
            sendIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.share_title))
            // The chooser uses the share title and sends the share URL as plain text.
            startActivity(Intent.createChooser(sendIntent, getString(R.string.share_title)))
            return true
        } else if (id == R.id.action_scan) {
            // Handle the scan action
            useBuiltInQRScanner()
            return true
        } else if (id == R.id.feedback) {
            // Handle the feedback action
            MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.feedback_dialog_title))
                .setMessage(getString(R.string.feedback_dialog_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.feedback_praise)) { _, _ ->
                    val marketIntent = Intent(Intent.ACTION_VIEW, "market://details?id=$packageName".toUri())
                    startActivity(marketIntent)
                }
                .setNegativeButton(getString(R.string.feedback_issue)) { _, _ ->
                    val devIntent = Intent(Intent.ACTION_VIEW, "https://feedback.example/issues/new".toUri())
                    startActivity(devIntent)
                }
                .show()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        adView.pause()  // Pause the Google Ad View
        super.onPause()  // Call the superclass method
    }

    /**
     * The update manager may not exist yet, so its resume is guarded. The three coroutines run
     * independently, with notification clearing on IO.
     */
    override fun onResume() {
        super.onResume()

        adView.resume()

        if (::inAppUpdateManager.isInitialized) {
            inAppUpdateManager.resume()
        }

        lifecycleScope.launch {
            AnalyticsUtils.getAnalytics().logEvent(FirebaseAnalytics.Event.APP_OPEN, null)
        }
        lifecycleScope.launch {
            ActivityTracker(this@Welcome_Activity).track()
        }
        lifecycleScope.launch(Dispatchers.IO) {
            FCMService.clearAllNotifications(this@Welcome_Activity)
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
        /**
         * Unique work name for the reminder; renaming it would enqueue a second daily job next to
         * any already scheduled under the old name.
         */
        const val REMINDER_WORK = "daily_activity_reminder"
    }
}
