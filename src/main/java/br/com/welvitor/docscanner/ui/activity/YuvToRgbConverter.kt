package br.com.welvitor.docscanner.ui.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.media.Image

/**
 * Turns a camera frame in YUV_420_888 into an ARGB_8888 bitmap of the same size (BT.601, full
 * range). Each plane is read through its own row and pixel strides, so planar and semi-planar
 * (interleaved U and V) frames both work. The conversion needs no context; it is taken so the
 * analyzer can build one as it does.
 */
class YuvToRgbConverter(@Suppress("UNUSED_PARAMETER") context: Context) {

    private var pixels = IntArray(0)

    /**
     * The output bitmap must have the frame's width and height.
     */
    @Synchronized
    fun yuvToRgb(image: Image, output: Bitmap) {
        require(image.format == ImageFormat.YUV_420_888) { "Only YUV_420_888 frames are supported" }
        val width = image.width
        val height = image.height
        if (pixels.size != width * height) pixels = IntArray(width * height)

        val (yPlane, uPlane, vPlane) = image.planes
        val y = yPlane.buffer
        val u = uPlane.buffer
        val v = vPlane.buffer
        for (row in 0 until height) {
            val yRow = row * yPlane.rowStride
            // Chroma is subsampled by two in both directions: the pixel at col 5, row 7 reads U
            // and V at (2, 3).
            val uRow = (row / 2) * uPlane.rowStride
            val vRow = (row / 2) * vPlane.rowStride
            for (col in 0 until width) {
                val luma = y.get(yRow + col * yPlane.pixelStride).toInt() and 0xff
                val cb = (u.get(uRow + (col / 2) * uPlane.pixelStride).toInt() and 0xff) - 128
                val cr = (v.get(vRow + (col / 2) * vPlane.pixelStride).toInt() and 0xff) - 128
                // Example: luma 100 with cr 20 gives r = 100 + 28.04, truncated to 128. Every
                // channel is clamped to 0..255.
                val r = (luma + 1.402f * cr).toInt().coerceIn(0, 255)
                val g = (luma - 0.344136f * cb - 0.714136f * cr).toInt().coerceIn(0, 255)
                val b = (luma + 1.772f * cb).toInt().coerceIn(0, 255)
                pixels[row * width + col] = (0xff shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
        output.setPixels(pixels, 0, width, 0, 0, width, height)
    }
}
