/*
 * Stand-in for the phone's back camera (hardware Robolectric doesn't have): what the camera sees
 * and how its sensor hands it over. Robolectric's camera2 shadows let CameraX 1.5 find, open and
 * configure a camera, but no frame ever reaches an output surface, and a SurfaceView never gets a
 * surface. The shadows in CameraShadows.kt fill those two gaps only; CameraX (core, camera2,
 * lifecycle, view) and the app's own code run as on a device.
 *
 * The camera sees an image file, [frames]: set it in a test, or with -Dcamera.frames=FILE for a
 * run (a PNG or JPEG of the scene, upright as the user holds the phone in portrait). Without one
 * it sees a plain grey scene. The scene is fitted into the frame, turned a quarter to the sensor's
 * orientation (90 degrees, as on most phones) and delivered as YUV_420_888 with interleaved
 * chroma (pixel stride 2), at about ten frames a second while a repeating request runs.
 */
package br.com.welvitor.encounter.host.camera

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.util.Size
import androidx.camera.lifecycle.ProcessCameraProvider
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import kotlin.math.min
import kotlin.math.roundToInt
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

object DeviceCamera {

    const val ID = "0"
    private const val SENSOR_ORIENTATION = 90

    /** The scene in front of the back camera; null is a plain grey scene. */
    @Volatile
    var frames: File? = framesFromProperty()

    private fun framesFromProperty(): File? =
        System.getProperty("camera.frames")?.takeIf { it.isNotBlank() }?.let(::File)

    /**
     * For a test's end: CameraX keeps its provider in a static, which would outlive the test's
     * application and camera service, so it is shut down; the scene goes back to the run's.
     */
    fun reset() {
        ProcessCameraProvider.shutdown().get(10, TimeUnit.SECONDS)
        frames = framesFromProperty()
        cached = null
    }

    /** The phone's back camera: a LIMITED device with the usual 4:3 and 16:9 output sizes. */
    fun characteristics(): CameraCharacteristics {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        val shadow = Shadow.extract<ShadowCameraCharacteristics>(characteristics)
        shadow.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK)
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, SENSOR_ORIENTATION)
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        shadow.set(
            CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
            intArrayOf(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE)
        )
        val map = StreamConfigurationMapBuilder.newBuilder()
        // The map takes the HAL's formats: YCbCr_420_888, IMPLEMENTATION_DEFINED (PRIVATE) and BLOB (JPEG).
        for (size in listOf(Size(1920, 1080), Size(1440, 1080), Size(1280, 960), Size(1280, 720), Size(640, 480), Size(320, 240))) {
            for (halFormat in intArrayOf(0x23, 0x22, 0x21)) map.addOutputSize(halFormat, size)
        }
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build())
        return characteristics
    }

    /** One YUV_420_888 plane: its bytes and strides. */
    class Plane(private val bytes: ByteBuffer, val rowStride: Int, val pixelStride: Int) {
        /** A read-only view of the plane for one image, with its own position. */
        val buffer: ByteBuffer get() = bytes.asReadOnlyBuffer()
    }

    class Frame(val width: Int, val height: Int, val planes: List<Plane>)

    private var cached: Pair<List<Any?>, Frame>? = null

    /** The current scene as a sensor frame of that size (width and height in the sensor's orientation). */
    @Synchronized
    fun frame(width: Int, height: Int): Frame {
        val source = frames
        val key = listOf(source?.absolutePath, source?.lastModified(), width, height)
        // Unlike a sensor filling a fresh buffer each frame, every frame of one scene and size
        // shares these bytes.
        cached?.takeIf { it.first == key }?.let { return it.second }
        // With the sensor a quarter turn from the portrait screen, the upright scene is height x width.
        val scene = scene(source, height, width)
        return yuv(scene, width, height).also { cached = key to it }
    }

    private fun scene(source: File?, width: Int, height: Int): IntArray {
        val scene = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val graphics = scene.createGraphics()
        graphics.color = java.awt.Color(128, 128, 128)
        graphics.fillRect(0, 0, width, height)
        if (source != null) {
            var picture = ImageIO.read(source) ?: throw IllegalArgumentException("Not an image: $source")
            val scale = min(width.toDouble() / picture.width, height.toDouble() / picture.height)
            val w = (picture.width * scale).roundToInt()
            val h = (picture.height * scale).roundToInt()
            // A large picture is halved first, so the final bilinear step keeps small text legible.
            while (picture.width / 2 >= w && picture.height / 2 >= h) picture = resized(picture, picture.width / 2, picture.height / 2)
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
            graphics.drawImage(picture, (width - w) / 2, (height - h) / 2, w, h, null)
        }
        graphics.dispose()
        return scene.getRGB(0, 0, width, height, null, 0, width)
    }

    private fun resized(picture: BufferedImage, width: Int, height: Int): BufferedImage {
        val result = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val graphics = result.createGraphics()
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
        graphics.drawImage(picture, 0, 0, width, height, null)
        graphics.dispose()
        return result
    }

    /**
     * The sensor frame (width x height) of an upright scene (height x width): turning the frame a
     * quarter clockwise gives the scene, so frame pixel (x, y) is scene pixel (height - 1 - y, x).
     * BT.601 full range; U and V interleaved (NV12), each shared by a 2x2 block.
     */
    private fun yuv(scene: IntArray, width: Int, height: Int): Frame {
        val sceneWidth = height
        val y = ByteArray(width * height)
        val uv = ByteArray(width * height / 2)
        val cb = FloatArray(width * height)
        val cr = FloatArray(width * height)
        for (row in 0 until height) {
            for (col in 0 until width) {
                val rgb = scene[col * sceneWidth + (height - 1 - row)]
                val r = (rgb shr 16) and 0xff
                val g = (rgb shr 8) and 0xff
                val b = rgb and 0xff
                y[row * width + col] = (0.299f * r + 0.587f * g + 0.114f * b).roundToInt().coerceIn(0, 255).toByte()
                cb[row * width + col] = 128 - 0.168736f * r - 0.331264f * g + 0.5f * b
                cr[row * width + col] = 128 + 0.5f * r - 0.418688f * g - 0.081312f * b
            }
        }
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                val i = 2 * row * width + 2 * col
                val u = (cb[i] + cb[i + 1] + cb[i + width] + cb[i + width + 1]) / 4
                val v = (cr[i] + cr[i + 1] + cr[i + width] + cr[i + width + 1]) / 4
                uv[row * width + 2 * col] = u.roundToInt().coerceIn(0, 255).toByte()
                uv[row * width + 2 * col + 1] = v.roundToInt().coerceIn(0, 255).toByte()
            }
        }
        val yBuffer = ByteBuffer.allocateDirect(y.size).put(y)
        val uvBuffer = ByteBuffer.allocateDirect(uv.size).put(uv)
        // As on devices, the U and V planes are two views of the same interleaved bytes.
        val uPlane = uvBuffer.duplicate().position(0).limit(uv.size - 1).slice()
        val vPlane = uvBuffer.duplicate().position(1).limit(uv.size).slice()
        return Frame(
            width, height,
            listOf(Plane(yBuffer.clear(), width, 1), Plane(uPlane, width, 2), Plane(vPlane, width, 2))
        )
    }
}
