/*
 * Shrinks and straightens a picture file in place. It reads only the size first and picks a
 * power-of-two sample size from it. It then decodes at that size, rotates by the EXIF orientation,
 * and writes the result as JPEG over the same file.
 */
package br.com.welvitor.lib.util.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.IOException

object ImageCompressor {

    private const val MAX_SIDE = 1600
    private const val QUALITY = 80

    /**
     * Rewrites the picture in place as a JPEG no larger than MAX_SIDE on its longest side, turned
     * upright as its EXIF orientation says.
     */
    @Throws(IOException::class)
    fun compress(file: File) {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        var sampleSize = 1
        // Doubles until the longest side fits. 3200x2400 gives 2, so 1600x1200. 1700 wide also
        // gives 2, so 850.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_SIDE) sampleSize *= 2

        // If the decoder can't read the file, outWidth stays at -1, so the sample stays 1 and this
        // decode's null becomes the IOException.
        val decoded = BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            ?: throw IOException("Not an image: ${file.name}")
        val rotation = when (ExifInterface(file.absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
        val upright = if (rotation == 0f) decoded
        else Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, Matrix().apply { postRotate(rotation) }, true)

        file.outputStream().use { upright.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
    }
}
