/*
 * Closed set of camera screen states: not started, starting, bound camera with preview, decoded QR
 * text, error message, or low memory.
 */
package com.talsaza.lotteryresults.activities.ui.camera

import androidx.camera.core.Camera
import androidx.camera.core.Preview

sealed class CameraState {
    object Uninitialized : CameraState()
    object Initializing : CameraState()
    data class Ready(val camera: Camera, val preview: Preview) : CameraState()
    data class QRDetected(val qrCode: String) : CameraState()
    data class Error(val message: String) : CameraState()
    object LowMemory : CameraState()
}
