/*
 * Renders and saves a shareable image in a background coroutine. init() stores the visible
 * rectangle, both bitmap providers and a filter id, and it must run before share(), which
 * dereferences them with !!. share() notifies the creator, fits the settings' square image size
 * under a memory-based limit and then to the visible rectangle's aspect ratio, and has
 * ImageCreator write the result to the photo file. Success reaches the creator on the main thread;
 * an IOException goes to onFailure from the background coroutine.
 */
package mobi.cylerix.photoweather.tools.share

import android.app.Activity
import android.graphics.Bitmap

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import mobi.cylerix.camera.model.ResolutionModel
import mobi.cylerix.commonandroid.util.TimingLoggerKt
import mobi.cylerix.commonjava.math.Rectangle
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.data.repository.OverBitmapToShareProvider
import mobi.cylerix.photoweather.data.repository.UnderBitmapToShareProvider
import mobi.cylerix.photoweather.model.WSFiles

class ShareImage(
        activity: Activity,
        iShareCreator: IShareCreator) : ShareBase(activity, iShareCreator) {

    private val logger = TimingLoggerKt()
    private var mVisibleRectangle: ResolutionModel? = null
    private var mImageProvider: UnderBitmapToShareProvider? = null
    private var mSkinProvider: OverBitmapToShareProvider? = null
    private var gfxFilterId = 0
    private val mImageCreator: ImageCreator

    fun init(rectangle: ResolutionModel,
             skinProvider: OverBitmapToShareProvider,
             imageProvider: UnderBitmapToShareProvider,
             gfxFilterId: Int) {
        mVisibleRectangle = rectangle
        mImageProvider = imageProvider
        mSkinProvider = skinProvider
        this.gfxFilterId = gfxFilterId
    }

    fun share() {
        if (mIShareCreator != null) {
            mIShareCreator.onStart()
        }

        // Restarting the logger here makes the 500 ms check below measure time from this point.
        logger.reset(TAG, "shareProcess")
        GlobalScope.launch {

            mImageCreator.setGfxFilterId(gfxFilterId)

            // calculating bitmap resolution
            val rectangleMemory = Rectangle(0f, 0f, (Math.sqrt((Runtime.getRuntime().maxMemory() / 4).toDouble()) / 3).toInt().toFloat(), (Math.sqrt((Runtime.getRuntime().maxMemory() / 4).toDouble()) / 3).toInt().toFloat())
            val rectangleSettings = Rectangle(0f, 0f, settings!!.imageSize, settings!!.imageSize)
            // The memory square's side is sqrt(maxMemory / 4) / 3, so 256 MiB gives sqrt(67108864)
            // / 3 = 2730 per side. Only a larger settings area is shrunk.
            if (rectangleSettings.area() > rectangleMemory.area()) {
                rectangleSettings.fitInside(rectangleMemory)
            }
            val rectangleImageAR = Rectangle(0f, 0f, mVisibleRectangle!!.width, mVisibleRectangle!!.height)
            rectangleImageAR.fitInside(rectangleSettings)

            val compressionAlgorithm = settings!!.formatAndQuality
            // A value of -1 selects lossless PNG at 100. Any other value is the JPEG quality, so
            // 85 gives JPEG at 85.
            val bitmapCompressFormat = if (compressionAlgorithm == -1) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            val compressionLevel = if (compressionAlgorithm == -1) 100 else compressionAlgorithm

            logger.addSplit("calculate rectangleKeepAspectRatio")

            try {
                val photoFile = WSFiles.getPhotoFile(mContext)
                val created = mImageCreator.createBitmapToShareAndSaveIntoFile(mImageProvider, mSkinProvider,
                        rectangleImageAR, bitmapCompressFormat, compressionLevel, photoFile!!.path, mIShareCreator)
                logger.addSplit("creating bitmap to share")
                if (mIShareCreator != null && created) {
                    // This pads a successful share to at least 500 ms. If 120 ms were measured,
                    // the thread sleeps 380 ms.
                    val loggerCurrentTime = logger.currentTime()
                    val timeTarget = 500L
                    if (loggerCurrentTime < timeTarget) Thread.sleep(timeTarget - loggerCurrentTime)
                    GlobalScope.launch(Dispatchers.Main) {
                        mIShareCreator.onCreated(mShareType, photoFile.path)
                    }
                }
            } catch (e: IOException) {
                mIShareCreator.onFailure(mContext.getString(R.string.share_image_on_failure), e)
            } catch (e: InterruptedException) {
                // An interrupted sleep is only printed, so neither onCreated nor onFailure is
                // called.
                e.printStackTrace()
            }


        }
    }


    companion object {

        private var TAG = "ShareImage"
    }

    init {
        // This share type is the one passed to onCreated.
        mShareType = 0
        mImageCreator = ImageCreator(mContext)
    }
}
