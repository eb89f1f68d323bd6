/*
 * Runs FirstStep only once the camera permission is held. The check calls it directly, shows a
 * rationale, or asks the system. The result callback, matched by request code 0, then calls
 * FirstStep or reports the denial.
 */
@file:JvmName("CameraFragmentPermissionsDispatcher")

package com.talsaza.lotteryresults.activities.ui.camera

import permissions.dispatcher.PermissionUtils

internal const val REQUEST_FIRSTSTEP = 0

internal val PERMISSION_FIRSTSTEP = arrayOf("android.permission.CAMERA")

fun CameraFragment.FirstStepWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(),
                    *PERMISSION_FIRSTSTEP)) {
        FirstStep()
    } else {
        // A true rationale flag means the user declined before, so the prompt gets a request
        // object that can ask again or cancel.
        if (PermissionUtils.shouldShowRequestPermissionRationale(this,
                        *PERMISSION_FIRSTSTEP)) {
            showRationaleForCamera( CameraFragmentFirstStepPermissionRequest(this)) 
        } else {
            requestPermissions(
                    PERMISSION_FIRSTSTEP,
                    REQUEST_FIRSTSTEP)
        }
    }
}

fun CameraFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_FIRSTSTEP -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                FirstStep()
            } else {
                // After a refusal, a false rationale flag means the user chose not to be asked
                // again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this,
                                    *PERMISSION_FIRSTSTEP)) {
                    onCameraNeverAskAgain()
                } else {
                    onCameraDenied()
                }
            }
        }
    }
}
