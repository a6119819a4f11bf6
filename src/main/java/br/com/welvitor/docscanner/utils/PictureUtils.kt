/*
 * Bitmap helpers for files named by a file Uri: an existence check, a 90-degree rotation, a
 * downscaled JPEG save, a crop by fractional rectangle, and vertical stacking of two bitmaps.
 * saveBitmap runs the existence check first, so it only overwrites a file that is already there. A
 * missing file raises a RuntimeException, which its IOException catch does not handle.
 */
package br.com.welvitor.docscanner.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object PictureUtils {

    fun checkIfFileExist(uri: Uri) {
        if (!File(uri.path!!).exists())
            throw RuntimeException("Uri file does not exist")
    }

    fun rotateBitmap(bmp: Bitmap): Bitmap {
        val degrees = 90.0f

        val matrix = Matrix()
        matrix.postRotate(degrees)

        // Rotating by 90 degrees swaps the dimensions, so a 640x480 input comes back as 480x640.
        return Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrix, true)
    }

    fun saveBitmap(uri: Uri, bitmap: Bitmap, maxResolution: Int = 480) {
        try {
            checkIfFileExist(uri)

            val file = File(uri.path!!)
            var bmp = bitmap

            if (bmp.width > maxResolution) {
                // Only width is capped and height keeps the aspect ratio: width 960 with a max of
                // 480 gives proportion 2, so height 1280 becomes 640.
                val proportion = bmp.width.toFloat() / maxResolution

                bmp = Bitmap.createScaledBitmap(
                    bmp, maxResolution, (bmp.height / proportion).toInt(), true
                )
            }

            FileOutputStream(file).use { out ->
                bmp.compress(Bitmap.CompressFormat.JPEG, 70, out)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun cropBitmap(bitmap: Bitmap, cropArea: RectF): Bitmap {
        // cropArea holds fractions of the bitmap size, so left 0.25 and right 0.75 on width 400
        // give x 100 and width 200.
        val pixelCropLeft = (cropArea.left * bitmap.width).toInt()
        val pixelCropTop = (cropArea.top * bitmap.height).toInt()
        val pixelCropWidth = (cropArea.right * bitmap.width - pixelCropLeft).toInt()
        val pixelCropHeight = (cropArea.bottom * bitmap.height - pixelCropTop).toInt()

        return Bitmap.createBitmap(bitmap, pixelCropLeft, pixelCropTop, pixelCropWidth, pixelCropHeight)
    }

    /**
     * Create a new bitmap by concat two bitmaps.
     */
    fun concatBitmap(bmp1: Bitmap, bmp2: Bitmap): Bitmap {
        val resultHeight = bmp1.height + bmp2.height

        // The result takes bmp1's width, so a wider bmp2 is clipped on the right.
        val resultBitmap = Bitmap.createBitmap(bmp1.width, resultHeight, Bitmap.Config.ARGB_8888)
        val resultCanvas = Canvas(resultBitmap)

        resultCanvas.drawBitmap(bmp1, 0f, 0f, null)
        resultCanvas.drawBitmap(bmp2, 0f, bmp1.height.toFloat(), null)

        return resultBitmap
    }

}
