/*
 * Runs the app as one JUnit test: it starts the local results API server, launches the launcher
 * activity, applies each step from the steps property in order, prints what the screen shows after
 * each step, and saves a screenshot. The finally block stops the API server even when a step
 * throws. Every step shares launch, idle, report and find. The started flag makes the content
 * provider get set up only once per test, even across restart steps.
 */
package com.talsaza.lotteryresults

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

import resultsapi.ResultsApiServer

import java.io.File

/**
 * The program's start under Robolectric, its host here: the manifest's application class, then the
 * launcher activity found as a launcher finds it, with the results API stand-in on this machine.
 * Steps given in -Dsteps (comma-separated) act on the screen:
 *   menu:ID  drawer:ID  click:ID  type:ID=TEXT  ime:ID (the keyboard's action)  row:N (a list's row)
 *   scroll (the list to its end)  grant:PERMISSION  button:TEXT (a dialog's or view's button)  back  restart
 * After each step it prints the destination and the texts on screen; at the end it saves target/screen.png.
 */
@RunWith(org.robolectric.RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {
    /**
     * Set once the App Startup provider has run, so a restart step launches a new activity without
     * setting the provider up a second time.
     */
    private var started = false

    @Test
    fun start() {
        // The database file comes from the lotteryresults.rtdb system property. File() throws
        // NullPointerException when that property is not set, so the test fails before anything
        // launches.
        val api = ResultsApiServer.start(8089, File(System.getProperty("lotteryresults.rtdb")))
        try {
            var activity = launch()
            report("start", activity)
            // Steps are split at commas, trimmed, and empty pieces dropped, so "menu:a, ,back,"
            // gives two steps. Because of this, the text of a type step cannot contain a comma.
            for (step in System.getProperty("steps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
                // Only the first colon separates verb from argument, so "type:query=7:30" gives
                // verb "type" and argument "query=7:30". A step without a colon gets an empty
                // argument.
                val (verb, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                // An unknown verb does nothing but still idles and reports. For type, the argument
                // splits at its first '=' into the view id name and the text. The row and scroll
                // steps act on the first shown RecyclerView in a depth-first walk. A row step
                // needs its row to be bound, because findViewHolderForAdapterPosition returns null
                // otherwise and the !! then throws.
                when (verb) {
                    "menu" -> activity.onOptionsItemSelected(activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(id(arg)))
                    "drawer" -> activity.findNavController(R.id.nav_host_fragment).navigate(id(arg))
                    "click" -> activity.findViewById<View>(id(arg)).performClick()
                    "type" -> arg.split('=', limit = 2).let { activity.findViewById<EditText>(id(it[0])).setText(it[1]) }
                    "ime" -> activity.findViewById<TextView>(id(arg)).onEditorAction(EditorInfo.IME_ACTION_DONE)
                    "row" -> (find(activity.window.decorView) { it is RecyclerView && it.isShown } as RecyclerView)
                        .findViewHolderForAdapterPosition(arg.toInt())!!.itemView.performClick()
                    "scroll" -> (find(activity.window.decorView) { it is RecyclerView && it.isShown } as RecyclerView)
                        .let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
                    "grant" -> shadowOf(activity.application).grantPermissions("android.permission.$arg")
                    "button" -> clickButton(activity, arg)
                    "back" -> activity.onBackPressedDispatcher.onBackPressed()
                    "restart" -> { activity.finish(); idle(); activity = launch() }
                }
                // Idling after every step lets posted navigation, fragment transactions and
                // callbacks finish before the screen is read.
                idle()
                report(step, activity)
            }
            val root = activity.window.decorView
            // The decor view's laid-out size sets the bitmap size. With the native graphics mode
            // set on the class, draw renders real pixels into it.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The quality value has no effect for PNG, which is lossless. The relative path
            // resolves against the working directory, and the target directory must already exist.
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen saved: target/screen.png")
        } finally {
            // Runs even after a failing step, so the port is released.
            api.stop()
        }
    }

    /**
     * Finds the launcher activity the way a launcher does, through the package manager's launch
     * intent, then builds it with setup(), which takes it through create, start, resume and
     * visible.
     */
    private fun launch(): AppCompatActivity {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Android starts the manifest's App Startup provider (WorkManager, process lifecycle) with the app.
        if (!started) Robolectric.setupContentProvider(InitializationProvider::class.java).also { started = true }
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and the !! then fails the test.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<AppCompatActivity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idle()
        return activity
    }

    /**
     * Looks the name up among the id resources of the app's package. getIdentifier returns 0 when
     * no id has that name.
     */
    private fun id(name: String): Int =
        ApplicationProvider.getApplicationContext<android.content.Context>().resources
            .getIdentifier(name, "id", BuildConfig.APPLICATION_ID)

    /**
     * Three rounds of idling with 200 ms sleeps give work on other threads, such as network
     * replies, time to post back to the main looper. The last idle runs whatever they posted. Work
     * that takes longer may still be pending afterwards.
     */
    private fun idle() {
        repeat(3) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(200) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun clickButton(activity: Activity, text: String) {
        // A showing dialog is searched before the activity, so the dialog's button wins when both
        // have the same text.
        val roots = listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, activity.window.decorView)
        // The text must match exactly and the view must be shown. With no match, nothing is
        // clicked and no error is raised.
        roots.firstNotNullOfOrNull { find(it) { v -> v is TextView && v.text.toString() == text && v.isShown } }?.performClick()
    }

    /**
     * Depth-first search, parent before children, returning the first view that matches. A matcher
     * that always returns false visits every view, which report relies on.
     */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun report(step: String, activity: AppCompatActivity) {
        val destination = activity.findNavController(R.id.nav_host_fragment).currentDestination
        // Prints the destination's label, or its id when it has no label, or null before the graph
        // has a destination.
        println("== $step -> destination: ${destination?.label ?: destination?.id}")
        // nextStartedActivity removes each intent it returns, so the sequence drains the queue.
        // Each started activity is printed once, under the step that started it.
        generateSequence { shadowOf(activity.application).nextStartedActivity }.forEach { println("   started: $it") }
        val texts = mutableListOf<String>()
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        // The activity's texts are printed before those of a showing dialog.
        listOfNotNull(activity.window.decorView, dialog?.window?.decorView).forEach { root ->
            find(root) { v ->
                if (v is TextView && v.isShown && v.text.isNotBlank())
                    // Checkboxes and switches get an [x] or [ ] prefix from their checked state.
                    // Other TextViews, buttons included, print their text alone.
                    texts.add((if (v is CompoundButton) if (v.isChecked) "[x] " else "[ ] " else "") + v.text)
                false
            }
        }
        texts.forEach { println("   | $it") }
    }
}
