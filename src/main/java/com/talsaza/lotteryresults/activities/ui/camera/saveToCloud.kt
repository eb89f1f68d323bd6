/*
 * Compresses a bitmap to JPEG at quality 100. Only when the remote config flag allow_upload_image
 * is true, it uploads the bytes under upload_raw with a timestamp name. Upload failures are
 * recorded in Crashlytics.
 */
package com.talsaza.lotteryresults.activities.ui.camera

import android.graphics.Bitmap

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.storage.FirebaseStorage
import com.talsaza.lotteryresults.misc.FirebaseRemoteConfigTask

import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Locale

class saveToCloud {
    companion object {
        private const val FILENAME = "yyyy-MM-dd-HH-mm-ss-SSS"
        private const val PHOTO_EXTENSION = ".jpg"

        /** Helper function used to create a timestamped file name */
        private fun createFile(format: String, extension: String): String {
            // The pattern runs from year down to milliseconds, so names sort in capture order, and
            // Locale.US keeps the digits ASCII.
            val filenamePrefix = SimpleDateFormat(format, Locale.US)
                .format(System.currentTimeMillis())
            return "$filenamePrefix$extension"
        }
    }

    fun saveToCloud(image: Bitmap){
        val fileName = createFile(FILENAME, PHOTO_EXTENSION)
        val storageRef = FirebaseStorage.getInstance().reference

        val photoRef = storageRef.child("upload_raw").child(fileName)

        // Get the data from the bitmap as bytes
        val bos = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.JPEG, 100, bos)

        val config = FirebaseRemoteConfigTask.firebaseclient()
        if (config.getBoolean("allow_upload_image")) {
        // The continuation logs an unsuccessful upload and still requests the file's download URL;
        // if that request fails, the listener below logs it.
        photoRef.putBytes(bos.toByteArray()).continueWithTask { task ->
            if (!task.isSuccessful) {
                task.exception?.let {
                    FirebaseCrashlytics.getInstance().recordException(it)
                }
            }
            photoRef.downloadUrl
        }.addOnFailureListener {
            FirebaseCrashlytics.getInstance().recordException(it)
        }
        }
    }
}
