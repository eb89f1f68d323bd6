/*
 * Robolectric tests of the camera scanner's permission handling. When the permission is already
 * granted, the camera starts without a request. When it is denied, the scanner requests it, then
 * reports never-ask-again or a plain denial by snackbar, shows a rationale dialog on the next
 * visit, and starts after a later grant. Screens are reached through the toolbar scan item, and
 * the shown fragment is read from the nav host's primary navigation fragment.
 */
package com.talsaza.lotteryresults.activities.ui.camera

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import com.talsaza.lotteryresults.R
import com.talsaza.lotteryresults.activities.Welcome_Activity
import com.talsaza.lotteryresults.idle
import com.talsaza.lotteryresults.startApp
import com.talsaza.lotteryresults.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CameraFragmentTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Set by open and reused by scan, so scan must follow an open in the same test.
     */
    private lateinit var activity: Welcome_Activity

    /** Starts the app and opens the camera from the menu's scan item. */
    private fun open(): CameraFragment {
        activity = startApp()
        return scan()
    }

    private fun scan(): CameraFragment {
        activity.onOptionsItemSelected(activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_scan))
        waitFor { activity.getNavController().currentDestination?.id == R.id.nav_camera_view }
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as CameraFragment
    }

    /**
     * Looks up the Material snackbar's text view in the activity; null when no snackbar is
     * showing.
     */
    private fun snackbarText() =
        activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun grantedPermissionStartsTheCameraWithoutAsking() {
        // Granted before start, so no permission request is ever recorded.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val fragment = open()
        assertNull(shadowOf(activity).lastRequestedPermission)
        // FirstStep ran: the torch and tap-to-focus listeners are set, and the camera start got past
        // binding (no camera here, which is recorded) to the scanning spinner.
        val view = fragment.requireView()
        assertNotNull(shadowOf(view.findViewById<View>(R.id.camera_torch_button)).onTouchListener)
        assertNotNull(shadowOf(view.findViewById<View>(R.id.view_finder)).onTouchListener)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.progressBar_Camera).visibility)
        // A tap on the preview before a camera is bound is ignored.
        val finder = view.findViewById<View>(R.id.view_finder)
        // A false return means the preview consumed nothing.
        assertEquals(false, finder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 10f, 0)))
    }

    @Test
    fun permissionIsRequestedThenNeverAskAgainDeniedWithRationaleAndAllowed() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val fragment = open()
        // Denied at start, so opening the scanner records a request for the camera alone.
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), request.requestedPermissions)

        // Denied with no rationale to show: the user chose not to be asked again.
        fragment.onRequestPermissionsResult(0, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals(app.getString(R.string.permission_camera_never_ask_again), snackbarText())

        // Denied while a rationale can be shown: the denial is reported and nothing asks again.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        fragment.onRequestPermissionsResult(0, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals(app.getString(R.string.permission_camera_denied), snackbarText())
        assertNull(ShadowDialog.getLatestDialog())
        // The same request object means no new system request was made.
        assertSame(request, shadowOf(activity).lastRequestedPermission)

        // Opened again, the scanner explains why it needs the camera.
        activity.getNavController().popBackStack()
        idle()
        val again = scan()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.permission_camera_rationale),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // Allow asks the system again; a grant then starts the camera.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // A different request object means a fresh system request was made.
        assertNotSame(request, shadowOf(activity).lastRequestedPermission)
        // The grant is set before the result is delivered, so any permission check the fragment
        // makes agrees with the result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The result goes to the new fragment, not to the one popped earlier.
        again.onRequestPermissionsResult(0, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        // A torch touch listener shows the camera setup ran after the grant.
        assertNotNull(shadowOf(again.requireView().findViewById<View>(R.id.camera_torch_button)).onTouchListener)
    }
}
