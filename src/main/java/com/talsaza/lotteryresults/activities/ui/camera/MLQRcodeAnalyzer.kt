/*
 * Feeds CameraX frames to an ML Kit scanner limited to QR codes. When a scan succeeds, the same
 * frame is converted to an ARGB bitmap, and the results and bitmap go to the callback. pendingTask
 * lets only one frame be scanned at a time; frames arriving meanwhile are closed and dropped. Each
 * scanned frame is closed only when its task completes.
 */
package com.talsaza.lotteryresults.activities.ui.camera

import android.annotation.SuppressLint
import android.graphics.Bitmap

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.talsaza.lotteryresults.MyApplication

class MLQRcodeAnalyzer(
    private val onQrCodesDetected: (qrCodes: List<Barcode>, imageBitmap: Bitmap) -> Unit) : ImageAnalysis.Analyzer {

    private val detector by lazy {
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(
                Barcode.FORMAT_QR_CODE,
            )
            .build()

        BarcodeScanning.getClient(options)
    }

    // One converter (one RenderScript context) for this analyzer's frames, which share one size.
    private val yuvToRgbConverter by lazy { YuvToRgbConverter(MyApplication.getAppContext()) }

    var pendingTask: Task<out Any>? = null

    @SuppressLint("UnsafeExperimentalUsageError", "GlobalScope")
    override fun analyze(image: ImageProxy) {
      // A task that has not completed means the previous frame is still being scanned; closing
      // this frame lets CameraX deliver later ones.
      if (pendingTask != null && !pendingTask!!.isComplete)
         {
             image.close()
            return
        }
        // Pass image to an ML Kit Vision API
        val inputImage =
            InputImage.fromMediaImage(image.image!!, image.imageInfo.rotationDegrees)

        // The frame stays open here until the completion listener closes it, because the success
        // listener still reads its pixels.
        pendingTask = detector.process(inputImage)
            .addOnSuccessListener { qrCodes ->
                val bitmap =
                    Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
                yuvToRgbConverter.yuvToRgb(image.image!!, bitmap)

                onQrCodesDetected(qrCodes, bitmap)

            }
            .addOnFailureListener { e ->
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            .addOnCompleteListener {
                image.close()
            }

    }
}
