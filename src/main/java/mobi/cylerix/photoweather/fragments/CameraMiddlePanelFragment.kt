/*
 * Runs the camera page's live preview with the deprecated android.hardware.Camera API and shows a
 * pager of weather overlays above it. The camera is opened in onResume and released in onPause.
 * The preview starts only once both an open camera and a surface holder exist, so startPreview is
 * called from both openCamera and surfaceCreated. A captured JPEG is written to a temporary file,
 * the activity's intent is rewritten to point at that file, and the editor is opened. Other panels
 * reach this fragment through takePicture, switchCamera and skinSetId.
 */
package mobi.cylerix.photoweather.fragments

import android.hardware.Camera
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import java.io.FileOutputStream
import java.io.IOException
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.application.WeatherShotApplication
import mobi.cylerix.photoweather.helpers.IntentHelper
import mobi.cylerix.photoweather.model.WSFiles
import mobi.cylerix.photoweather.navigation.Navigation
import mobi.cylerix.photoweather.viewpager.OverlayPager

/**
 * The camera page: the live preview under a pager of weather overlays. A picture taken here is
 * saved and opened in the editor under the overlay shown when it was taken.
 */
class CameraMiddlePanelFragment : Fragment(), SurfaceHolder.Callback {

    private lateinit var overlayPager: OverlayPager
    private var camera: Camera? = null
    /**
     * Index passed to Camera.open; switchCamera flips it between the back and front values.
     */
    private var cameraId = Camera.CameraInfo.CAMERA_FACING_BACK
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed, so it is non-null only while the
     * preview surface exists.
     */
    private var holder: SurfaceHolder? = null

    /**
     * Reads overlayPager, so it is usable only after onActivityCreated has run.
     */
    val skinSetId: String get() = overlayPager.skinSetId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_camera__middle_panel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SurfaceView>(R.id.camera_preview).holder.addCallback(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The pager is created here rather than in onViewCreated; onResume uses it, so it must
        // exist before the first resume.
        overlayPager = OverlayPager(this, requireView().findViewById<ViewPager>(R.id.overlay_pager))
        overlayPager.show()
    }

    override fun onResume() {
        super.onResume()
        // Local weather is requested only while the page is resumed and stopped again in onPause.
        overlayPager.requestLocalWeather()
        openCamera()
    }

    override fun onPause() {
        super.onPause()
        overlayPager.stopLocalWeather()
        // The camera is released on every pause so the device camera is not held while the page is
        // hidden.
        releaseCamera()
    }

    private fun openCamera() {
        // An already open camera is kept, so repeated resumes do not open it twice.
        if (camera != null) return
        // Camera.open throws a RuntimeException when the camera is busy or not permitted; camera
        // then stays null, and takePicture and startPreview do nothing.
        camera = try {
            Camera.open(cameraId)
        } catch (e: RuntimeException) {
            Log.w(TAG, "camera not available: $e")
            null
        }
        // Starts the preview only if the surface already exists; otherwise surfaceCreated starts
        // it later.
        startPreview()
    }

    private fun startPreview() {
        val camera = camera ?: return
        // Both an open camera and a live surface are required; whichever of the two arrives second
        // starts the preview.
        val holder = holder ?: return
        try {
            camera.setPreviewDisplay(holder)
            camera.startPreview()
        } catch (e: IOException) {
            Log.w(TAG, "preview failed: $e")
        }
    }

    private fun releaseCamera() {
        // The preview is stopped before release, and the field is cleared so that openCamera will
        // open a camera again.
        camera?.apply {
            stopPreview()
            release()
        }
        camera = null
    }

    fun switchCamera() {
        // With fewer than two cameras there is nothing to switch to, so the current camera stays
        // open.
        if (Camera.getNumberOfCameras() < 2) return
        releaseCamera()
        cameraId = if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) Camera.CameraInfo.CAMERA_FACING_FRONT
        else Camera.CameraInfo.CAMERA_FACING_BACK
        openCamera()
    }

    /**
     * Takes a JPEG with the camera, saves it in the app's pictures folder and opens the editor
     * on it; the overlay in view stays the selected one.
     */
    fun takePicture() {
        val camera = camera ?: return
        try {
            // Only the third callback, which receives the JPEG bytes, is set; shutter and raw
            // callbacks are null.
            camera.takePicture(null, null, Camera.PictureCallback { data, _ -> onPictureTaken(data) })
        } catch (e: RuntimeException) {
            Log.w(TAG, "picture failed: $e")
        }
    }

    private fun onPictureTaken(data: ByteArray?) {
        // The callback may arrive after the fragment has been detached; in that case the picture
        // is dropped.
        val activity = activity ?: return
        val file = WSFiles.getPhotoTempFile(activity)
        // Missing or empty JPEG data, or no temporary file, shows the same failure toast as a
        // write error.
        if (data == null || data.isEmpty() || file == null) {
            Toast.makeText(activity, R.string.camera_picture_failed, Toast.LENGTH_SHORT).show()
            return
        }
        try {
            FileOutputStream(file).use { it.write(data) }
        } catch (e: IOException) {
            Toast.makeText(activity, R.string.camera_picture_failed, Toast.LENGTH_SHORT).show()
            return
        }
        (activity.applicationContext as WeatherShotApplication).session.restart()
        IntentHelper.setEditorMode(activity, false)
        // The URI and crop extras are removed so that the file path added below is the picture the
        // editor finds in the intent.
        activity.intent.removeExtra(getString(R.string.image_uri))
        activity.intent.removeExtra(getString(R.string.cropped_bitmap_byte_array))
        activity.intent.putExtra(getString(R.string.image_path), file.path)
        activity.intent.putExtra(getString(R.string.image_source_from), "camera")
        Navigation(this).navigateToEditor()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        this.holder = holder
        startPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Clearing the holder stops a later openCamera from starting a preview on a destroyed
        // surface.
        this.holder = null
    }

    companion object {
        private const val TAG = "CameraMiddlePanel"

        fun newInstance(): Fragment = CameraMiddlePanelFragment()
    }
}
