package com.talsaza.lotteryresults.activities.ui.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicYuvToRGB
import android.renderscript.Type

class YuvToRgbConverter(context: Context) {

    private val rs = RenderScript.create(context)
    private val scriptYuvToRgb = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs))

    /**
     * The buffer and allocations are built on the first call from that image's crop and that
     * bitmap. Later calls must use the same crop size and bitmap dimensions.
     */
    private var pixelCount: Int = -1
    private var yuvBuffer: ByteArray? = null
    private var inputAllocation: Allocation? = null
    private var outputAllocation: Allocation? = null

    /**
     * Synchronized because the buffers and allocations are shared between calls.
     */
    @Synchronized
    fun yuvToRgb(image: Image, output: Bitmap) {
        // Ensure that the intermediate output byte buffer is allocated
        if (yuvBuffer == null) {
            pixelCount = image.cropRect.width() * image.cropRect.height()

            val pixelSizeBits = ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888)
            // YUV_420_888 is 12 bits per pixel. A 640x480 crop has 307200 pixels, so the buffer is
            // 460800 bytes: 307200 for Y and 153600 for interleaved V/U.
            yuvBuffer = ByteArray(pixelCount * pixelSizeBits / 8)
        }

        // Get the YUV data in byte array form using NV21 format
        imageToByteArray(image, yuvBuffer!!)

        // Ensure that the RenderScript inputs and outputs are allocated
        if (inputAllocation == null) {
            // Explicitly create an element with type NV21, since that's the pixel format we use
            val elemType = Type.Builder(rs, Element.YUV(rs)).setYuvFormat(ImageFormat.NV21).create()
            inputAllocation = Allocation.createSized(rs, elemType.element, yuvBuffer!!.size)
        }
        if (outputAllocation == null) {
            outputAllocation = Allocation.createFromBitmap(rs, output)
        }

        // Convert NV21 format YUV to RGB
        inputAllocation!!.copyFrom(yuvBuffer)
        scriptYuvToRgb.setInput(inputAllocation)
        scriptYuvToRgb.forEach(outputAllocation)
        outputAllocation!!.copyTo(output)
    }

    private fun imageToByteArray(image: Image, outputBuffer: ByteArray) {
        val crop = image.cropRect
        val format = image.format
        val planes = image.planes

        var channelOffset = 0
        var outputStride = 1
        var i = 0
        while (i < planes.size) {
            // Planes come in Y, U, V order; they are written out as Y followed by interleaved V/U (NV21)
            when (i) {
                0 -> {
                    channelOffset = 0
                    outputStride = 1
                }
                1 -> {
                    // In NV21, V bytes go at even offsets from pixelCount and U bytes at odd ones,
                    // so U starts one byte later.
                    channelOffset = pixelCount + 1
                    outputStride = 2
                }
                2 -> {
                    channelOffset = pixelCount
                    outputStride = 2
                }
                else -> {
                    i += 1
                    continue
                }
            }
            val buffer = planes[i].buffer
            val rowStride = planes[i].rowStride
            val pixelStride = planes[i].pixelStride
            // Chroma planes are subsampled by two in both directions
            val planeCrop = if (i == 0) crop else Rect(crop.left / 2, crop.top / 2, crop.right / 2, crop.bottom / 2)
            val w = planeCrop.width()
            val h = planeCrop.height()
            val rowData = ByteArray(planes[i].rowStride)
            // The last pixel of a row needs only one byte, not a full stride. For w=320 and
            // pixelStride=2 that is 639 bytes, which stays inside a buffer that ends without
            // padding.
            val length = if (pixelStride == 1 && outputStride == 1) w else (w - 1) * pixelStride + 1
            for (row in 0 until h) {
                // Seek to the crop origin of this row, counting bytes with the plane's row and
                // pixel strides.
                buffer.position((row + planeCrop.top) * rowStride + planeCrop.left * pixelStride)
                if (pixelStride == 1 && outputStride == 1) {
                    buffer[outputBuffer, channelOffset, length]
                    channelOffset += length
                } else {
                    buffer[rowData, 0, length]
                    for (col in 0 until w) {
                        outputBuffer[channelOffset] = rowData[col * pixelStride]
                        channelOffset += outputStride
                    }
                }
            }
            i += 1
        }
    }
}
