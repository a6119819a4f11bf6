/*
 * Stand-ins, as Robolectric shadows, for the parts of a phone that carry camera frames, which
 * Robolectric lacks (see DeviceCamera): the camera service's list of cameras (one back camera),
 * the camera hardware filling a capture session's output surfaces while a repeating request runs,
 * the buffer queue between a surface and its ImageReader, and the window system giving a
 * SurfaceView its surface (PreviewView's, which CameraX waits for before it starts the session).
 * They are registered for every test and run in robolectric.properties.
 */
package br.com.welvitor.encounter.host.camera

import android.graphics.ImageFormat
import android.graphics.PixelFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * A surface with a consumer behind it (a buffer queue or the display): valid until released, where
 * a bare Surface() under Robolectric never is (CameraX refuses an invalid one).
 */
private class DeviceSurface : Surface() {
    @Volatile
    private var released = false

    override fun isValid(): Boolean = !released

    override fun release() {
        released = true
        super.release()
    }
}

/**
 * The camera service: the phone has its back camera from the start (added again in each test,
 * since Robolectric clears its list of cameras after each).
 */
@Implements(CameraManager::class)
class ShadowDeviceCameraManager : ShadowCameraManager() {

    private fun withBackCamera() {
        synchronized(ShadowDeviceCameraManager::class.java) {
            if (DeviceCamera.ID !in super.getCameraIdList()) {
                addCamera(DeviceCamera.ID, DeviceCamera.characteristics())
            }
        }
    }

    @Implementation
    override fun getCameraIdList(): Array<String> {
        withBackCamera()
        return super.getCameraIdList()
    }

    @Implementation
    override fun getCameraIdListNoLazy(): Array<String> {
        withBackCamera()
        return super.getCameraIdListNoLazy()
    }

    @Implementation
    override fun getCameraCharacteristics(cameraId: String): CameraCharacteristics {
        withBackCamera()
        return super.getCameraCharacteristics(cameraId)
    }
}

/** The camera hardware: while a repeating request runs, its YUV targets get a frame about every 100 ms. */
@Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
class ShadowDeviceCaptureSession : ShadowCameraCaptureSessionImpl() {

    private var streaming: ScheduledExecutorService? = null

    private fun stream(request: CaptureRequest) {
        stopStreaming()
        val targets = request.targets.toList()
        streaming = Executors.newSingleThreadScheduledExecutor { Thread(it, "camera-frames").apply { isDaemon = true } }.apply {
            scheduleWithFixedDelay({
                try {
                    // Only ImageReader surfaces get frames; unlike a camera, nothing draws on a
                    // preview surface.
                    targets.forEach { ShadowDeviceImageReader.of(it)?.queueFrame() }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 0, 100, TimeUnit.MILLISECONDS)
        }
    }

    private fun stopStreaming() {
        streaming?.shutdownNow()
        streaming = null
    }

    @Implementation
    override fun setRepeatingRequest(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
        stream(request)
        return super.setRepeatingRequest(request, callback, handler)
    }

    @Implementation
    override fun setSingleRepeatingRequest(request: CaptureRequest, executor: Executor?, callback: CameraCaptureSession.CaptureCallback?): Int {
        stream(request)
        return super.setSingleRepeatingRequest(request, executor, callback)
    }

    @Implementation
    protected fun stopRepeating() {
        stopStreaming()
    }

    @Implementation
    protected fun abortCaptures() {
        stopStreaming()
    }

    @Implementation
    override fun close() {
        stopStreaming()
        super.close()
    }
}

/**
 * The buffer queue behind an ImageReader's surface: frames the camera queues there are acquired
 * as Images whose planes hold the frame.
 */
@Implements(ImageReader::class)
class ShadowDeviceImageReader {

    @RealObject
    private lateinit var reader: ImageReader

    private class Queued(val frame: DeviceCamera.Frame, val timestamp: Long)

    private val queued = ArrayDeque<Queued>()
    private val acquired = mutableSetOf<Image>()
    private var surface: Surface? = null
    private var closed = false
    private var buffers = 0L

    @Implementation
    protected fun nativeGetSurface(): Surface = synchronized(this) {
        surface ?: DeviceSurface().also {
            surface = it
            readers[it] = this
        }
    }

    @Implementation
    protected fun nativeClose() {
        synchronized(this) {
            closed = true
            queued.clear()
        }
        surface?.let { readers.remove(it) }
    }

    @Implementation
    protected fun nativeReleaseImage(image: Image) {
        synchronized(this) { acquired.remove(image) }
    }

    @Implementation
    protected fun nativeImageSetup(image: Image): Int = synchronized(this) {
        if (acquired.size >= reader.maxImages) return ACQUIRE_MAX_IMAGES
        val next = queued.removeFirstOrNull() ?: return ACQUIRE_NO_BUFS
        acquired += image
        Shadow.extract<ShadowDeviceSurfaceImage>(image).frame = next.frame
        ReflectionHelpers.setField(image, "mNativeBuffer", ++buffers)
        ReflectionHelpers.setField(image, "mTimestamp", next.timestamp)
        ACQUIRE_SUCCESS
    }

    /** The camera's side: queues the current frame (the oldest is dropped past two) and tells the listener. */
    fun queueFrame() {
        // Only YUV readers are fed; a camera would fill JPEG targets too.
        if (reader.imageFormat != ImageFormat.YUV_420_888) return
        val frame = DeviceCamera.frame(reader.width, reader.height)
        synchronized(this) {
            if (closed) return
            queued.addLast(Queued(frame, System.nanoTime()))
            while (queued.size > 2) queued.removeFirst()
        }
        // What the native queue does when a buffer arrives.
        ReflectionHelpers.callStaticMethod<Any>(
            ImageReader::class.java, "postEventFromNative", ClassParameter.from(Any::class.java, WeakReference(reader))
        )
    }

    companion object {
        private const val ACQUIRE_SUCCESS = 0
        private const val ACQUIRE_NO_BUFS = 1
        private const val ACQUIRE_MAX_IMAGES = 2

        private val readers: MutableMap<Surface, ShadowDeviceImageReader> = Collections.synchronizedMap(WeakHashMap())

        fun of(surface: Surface): ShadowDeviceImageReader? = readers[surface]
    }
}

/** An Image acquired from [ShadowDeviceImageReader]: the frame's size and planes. */
@Implements(className = "android.media.ImageReader\$SurfaceImage")
class ShadowDeviceSurfaceImage {

    @RealObject
    private lateinit var image: Any

    @Volatile
    var frame: DeviceCamera.Frame? = null

    @Implementation
    protected fun nativeCreatePlanes(numPlanes: Int, hardwareBufferFormat: Int, readerUsage: Long): Any {
        val planes = frame!!.planes
        val planeClass = Class.forName("android.media.ImageReader\$SurfaceImage\$SurfacePlane")
        val constructor = planeClass.getDeclaredConstructor(image.javaClass, Int::class.java, Int::class.java, ByteBuffer::class.java)
        constructor.isAccessible = true
        val result = java.lang.reflect.Array.newInstance(planeClass, numPlanes)
        for (i in 0 until numPlanes) {
            java.lang.reflect.Array.set(result, i, constructor.newInstance(image, planes[i].rowStride, planes[i].pixelStride, planes[i].buffer))
        }
        return result
    }

    @Implementation
    protected fun nativeGetWidth(): Int = frame!!.width

    @Implementation
    protected fun nativeGetHeight(): Int = frame!!.height

    @Implementation
    protected fun nativeGetFormat(readerFormat: Int): Int = readerFormat
}

/**
 * The window system's part for a SurfaceView: a surface of the size the app asks with
 * setFixedSize, announced on the main thread (surfaceCreated, then surfaceChanged).
 */
@Implements(SurfaceView::class)
class ShadowDeviceSurfaceView : ShadowSurfaceView() {

    private val holder = DisplaySurfaceHolder()

    @Implementation
    override fun getHolder(): SurfaceHolder = holder

    private class DisplaySurfaceHolder : ShadowSurfaceView.FakeSurfaceHolder() {
        private val surface = DeviceSurface()
        private var created = false
        private var frame = Rect()

        override fun getSurface(): Surface = surface

        override fun getSurfaceFrame(): Rect = Rect(frame)

        override fun setFixedSize(width: Int, height: Int) {
            // Unlike a device, where the surface comes once the view is attached and visible, it
            // appears only after setFixedSize.
            Handler(Looper.getMainLooper()).post {
                frame = Rect(0, 0, width, height)
                if (!created) {
                    created = true
                    // surfaceDestroyed is never sent, as a device would on detach.
                    callbacks.toList().forEach { it.surfaceCreated(this) }
                }
                emitSurfaceChanged(PixelFormat.RGBA_8888, width, height)
            }
        }
    }
}
