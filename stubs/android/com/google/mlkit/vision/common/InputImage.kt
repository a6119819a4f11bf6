/*
 * Stand-in for ML Kit's InputImage (ML Kit's on-device models can't run in a JVM): only the
 * members the app calls. It keeps the picture as a Bitmap: fromBitmap takes the bitmap as it is,
 * fromMediaImage converts a camera frame (YUV_420_888 or JPEG) when it is called. width and height
 * are those of the picture as given, before rotationDegrees is applied, as in ML Kit.
 */
package com.google.mlkit.vision.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.media.Image

class InputImage private constructor(
    internal val bitmap: Bitmap,
    val rotationDegrees: Int,
) {
    val width: Int get() = bitmap.width
    val height: Int get() = bitmap.height

    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage =
            InputImage(bitmap, checkRotation(rotationDegrees))

        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage =
            InputImage(toBitmap(image), checkRotation(rotationDegrees))

        private fun checkRotation(degrees: Int): Int {
            require(degrees == 0 || degrees == 90 || degrees == 180 || degrees == 270) {
                "Invalid rotation. Only 0, 90, 180, 270 are supported currently."
            }
            return degrees
        }

        private fun toBitmap(image: Image): Bitmap = when (image.format) {
            ImageFormat.JPEG -> {
                val buffer = image.planes[0].buffer.duplicate()
                val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
                requireNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.size)) { "Could not decode the JPEG image" }
            }
            ImageFormat.YUV_420_888 -> yuvToBitmap(image)
            else -> throw IllegalArgumentException("Only JPEG and YUV_420_888 are supported now")
        }

        /** BT.601 full-range YUV to RGB, reading each plane through its row and pixel strides. */
        private fun yuvToBitmap(image: Image): Bitmap {
            val width = image.width
            val height = image.height
            val (yPlane, uPlane, vPlane) = image.planes
            val y = yPlane.buffer
            val u = uPlane.buffer
            val v = vPlane.buffer
            val pixels = IntArray(width * height)
            for (row in 0 until height) {
                for (col in 0 until width) {
                    val luma = (y.get(row * yPlane.rowStride + col * yPlane.pixelStride).toInt() and 0xff).toDouble()
                    val cb = (u.get((row / 2) * uPlane.rowStride + (col / 2) * uPlane.pixelStride).toInt() and 0xff) - 128
                    val cr = (v.get((row / 2) * vPlane.rowStride + (col / 2) * vPlane.pixelStride).toInt() and 0xff) - 128
                    val r = (luma + 1.402 * cr).toInt().coerceIn(0, 255)
                    val g = (luma - 0.344136 * cb - 0.714136 * cr).toInt().coerceIn(0, 255)
                    val b = (luma + 1.772 * cb).toInt().coerceIn(0, 255)
                    pixels[row * width + col] = (0xff shl 24) or (r shl 16) or (g shl 8) or b
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        }
    }
}
