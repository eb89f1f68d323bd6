/*
 * Lets the rationale prompt resume or abandon the camera permission request, holding the fragment
 * weakly so the prompt does not keep it alive.
 */
package com.talsaza.lotteryresults.activities.ui.camera

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

internal class CameraFragmentFirstStepPermissionRequest(target: CameraFragment) : PermissionRequest {
    private val weakTarget: WeakReference<CameraFragment> = WeakReference(target)

    override fun proceed() {
        // Does nothing once the fragment has been collected.
        val target = weakTarget.get() ?: return
        target.requestPermissions(
            PERMISSION_FIRSTSTEP,
            REQUEST_FIRSTSTEP
        )
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onCameraDenied()
    }
}
