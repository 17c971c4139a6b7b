/*
 * Opens the first camera the camera service lists, streams its preview onto the texture view and,
 * when the shutter button is pressed, takes one JPEG still into an image reader. The reader's
 * listener writes the bytes to a timestamped file in the app's external files directory. It then
 * publishes the path through the activity's CameraCaptureResults on the main thread and goes back.
 * The camera opens only when the camera permission is granted and the texture exists;
 * onViewCreated and onResume both try, and onDestroyView releases the session, device and reader.
 */
package ai.beans.common.widgets.camera

import ai.beans.common.databinding.CameraViewBinding
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.utils.ObservableData
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import java.io.File

/**
 * Takes one photo with the back camera; the JPEG file goes to the activity's CameraCaptureResults
 * and the screen closes.
 */
class CameraFragment : BeansFragment() {
    /**
     * Set to null in onDestroyView; a camera that finishes opening after that sees null and is
     * closed at once.
     */
    private var binding: CameraViewBinding? = null
    private var camera: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var reader: ImageReader? = null
    /**
     * Read only when a still is requested, so toggling it changes the next picture, not the
     * preview.
     */
    private var flashOn = false

    override fun setTitle() {}

    override fun setScreenName() {
        setScreenName("camera")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = CameraViewBinding.inflate(inflater, container, false)
        binding = b
        b.backButton.setOnClickListener { close() }
        b.flashButton.setOnClickListener { flashOn = !flashOn }
        b.takePicture.setOnClickListener { takePicture() }
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Without the grant, openCamera below returns early and leaves reader null, which lets
            // onResume try again when the screen resumes.
            permmisionManager.requestPermission(Manifest.permission.CAMERA)
        }
        val surface = binding!!.cameraSurface
        // The texture may not exist yet, so opening waits for onSurfaceTextureAvailable; returning
        // true from onSurfaceTextureDestroyed lets the view release the texture itself.
        if (surface.isAvailable) openCamera(surface.surfaceTexture!!)
        else surface.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) = openCamera(texture)
            override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}
            override fun onSurfaceTextureDestroyed(texture: SurfaceTexture) = true
            override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
        }
    }

    @SuppressLint("MissingPermission")
    private fun openCamera(texture: SurfaceTexture) {
        val ctx = context ?: return
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return
        val manager = ctx.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val id = manager.cameraIdList.firstOrNull() ?: return
        // Holds at most one image at 1280 by 960; use closes each image after its bytes are
        // copied, which frees the slot for the next capture.
        val imageReader = ImageReader.newInstance(1280, 960, ImageFormat.JPEG, 1)
        reader = imageReader
        imageReader.setOnImageAvailableListener({ r -> r.acquireLatestImage()?.use { image ->
            val buffer = image.planes[0].buffer
            val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
            val file = File(ctx.getExternalFilesDir(null), "${System.currentTimeMillis()}_img.jpg")
            file.writeBytes(bytes)
            activity?.runOnUiThread { delivered(file) }
        } }, null)
        manager.openCamera(id, object : CameraDevice.StateCallback() {
            override fun onOpened(device: CameraDevice) {
                if (binding == null) {
                    device.close()
                    return
                }
                camera = device
                val preview = Surface(texture)
                // The session must list both surfaces up front; the repeating preview request
                // targets only the texture, while takePicture targets only the reader, so the
                // reader receives stills alone.
                device.createCaptureSession(listOf(preview, imageReader.surface), object : CameraCaptureSession.StateCallback() {
                    override fun onConfigured(s: CameraCaptureSession) {
                        session = s
                        val request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply { addTarget(preview) }
                        s.setRepeatingRequest(request.build(), null, null)
                    }
                    override fun onConfigureFailed(s: CameraCaptureSession) {}
                }, null)
            }
            override fun onDisconnected(device: CameraDevice) = device.close()
            override fun onError(device: CameraDevice, error: Int) = device.close()
        }, null)
    }

    private fun takePicture() {
        val device = camera ?: return
        val request = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply {
            // reader is assigned before the device is opened, and camera is set only in onOpened,
            // so reader exists whenever this line runs.
            addTarget(reader!!.surface)
            set(CaptureRequest.FLASH_MODE, if (flashOn) CaptureRequest.FLASH_MODE_SINGLE else CaptureRequest.FLASH_MODE_OFF)
        }
        // A press before onConfigured has set the session does nothing.
        session?.capture(request.build(), null, null)
    }

    private fun delivered(file: File) {
        // Scoped to the activity, so the screen that opened the camera can read the result after
        // this one closes.
        val results = ViewModelProvider(requireActivity())[CameraCaptureResults::class.java]
        results.imageCaptureResult.value = ObservableData(CameraCaptureResults.ImageResult(file.absolutePath))
        close()
    }

    private fun close() {
        mainActivity?.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        val surface = binding?.cameraSurface ?: return
        if (reader == null && surface.isAvailable) openCamera(surface.surfaceTexture!!)
    }

    override fun onDestroyView() {
        session?.close()
        camera?.close()
        // The session is closed before the device, and both before the reader whose surface they
        // write to.
        reader?.close()
        binding = null
        super.onDestroyView()
    }
}
