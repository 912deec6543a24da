/*
 * Builds a shareable photo, GIF or video from the current preview and hands the result to the
 * share flow. Each share entry point checks a processing flag kept in ExtrasShare, sets it,
 * configures one of three creators (ShareImage, ShareImageGIF, ShareVideo) and starts it. All
 * three report back through one IShareCreator callback, which clears the flag, forwards progress
 * and errors to an optional AsyncTaskListener, and on success registers the file and then lets the
 * fragment take it or opens a share. Video preview sizes are stored by setContainerRatio and only
 * read later by initVideoView and onRatioChange, so the order of those calls matters. The bitmap
 * providers are read when a share starts, so setting them later does not affect that run.
 */
package mobi.cylerix.photoweather.tools.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import mobi.cylerix.camera.model.ResolutionModel;
import mobi.cylerix.commonandroid.manager.MyLocationManagerProvider;
import mobi.cylerix.commonandroid.tools.ExifTool;
import mobi.cylerix.commonjava.math.Rectangle;
import mobi.cylerix.commonjava.util.AndroidUtil;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.application.WeatherShotApplication;
import mobi.cylerix.photoweather.data.repository.OverBitmapToShareProvider;
import mobi.cylerix.photoweather.data.repository.UnderBitmapToShareProvider;
import mobi.cylerix.photoweather.model.FileTypes;
import mobi.cylerix.photoweather.model.WSFiles;
import mobi.cylerix.photoweather.presentation.ui.listeners.AsyncTaskListener;
import mobi.cylerix.photoweather.tools.share.extras.ExtrasShare;
import mobi.cylerix.photoweather.util.ExternalStorage;
import mobi.cylerix.photoweather.util.SharingFiles;
import mobi.cylerix.photoweather.util.Text;
import mobi.cylerix.photoweather.viewpager.AspectRatio;

public class ShareManager extends ShareManagerBase implements Serializable {
    // region ATTRIBUTE
    private static final String TAG = "ShareManager";
    // endregion

    // region MEMBER VARIABLE
    private Activity mActivity;
    private Context context;
    private UnderBitmapToShareProvider mImageProvider;
    private OverBitmapToShareProvider mSkinProvider;
    private ShareImage mShareImage;
    private ShareImageGIF mShareImageGIF;
    private ExtrasShare extrasShare;
    private ShareVideo mShareVideo;
    private WSFiles mFiles;
    private AsyncTaskListener asyncTaskListener;
    /**
     * One callback object is shared by every creator, so status codes and listener messages must
     * stay consistent across image, GIF and video output.
     */
    private IShareCreator mIShareCreator = new IShareCreator() {
        @Override
        public void onStart() {
            // With no listener set, start, progress and error events are dropped without notice;
            // the map keys "title" and "message" are what the listener reads.
            if (asyncTaskListener != null) {
                Map<String, Object> data = new HashMap<>();
                data.put("title", context.getString(R.string.sharing_in_process));
                data.put("message", context.getString(R.string.preparing_photo));
                asyncTaskListener.onPreExecute(data);
            }
        }

        // Stage steps are ignored here; only onProcess reaches the listener as a progress message.
        @Override
        public void onProcessStageStep(String shareProgressInfo) {
        }

        @Override
        public void onProcess(String shareProgressInfo) {
            if (asyncTaskListener != null) {
                Map<String, Object> data = new HashMap<>();
                data.put("message", shareProgressInfo);
                asyncTaskListener.onProgress(data);
            }
        }

        @Override
        public void onStop() {
            // The flag is cleared before notifying anyone; without this, every later share call
            // would return early and nothing could be shared again.
            extrasShare.setIsShareProcessing(false);
            if (asyncTaskListener != null) {
                Map<String, Object> data = new HashMap<>();
                data.put("message", context.getString(R.string.share_on_stop));
                asyncTaskListener.onError(data);
            }
        }

        @Override
        public void onFailure(String str, final Exception e) {
            extrasShare.setIsShareProcessing(false);
            if (asyncTaskListener != null) {
                Map<String, Object> data = new HashMap<>();
                data.put("message", str);
                asyncTaskListener.onError(data);
            }
        }

        // typeStatus 0 gets EXIF date and optional location before anything else; 2 and 3 may be
        // opened as an image or video share; 0 and 1 are never shared from here.
        @Override
        public void onCreated(int typeStatus, String outputPath) {
            if (0 == typeStatus) {
                ExifTool exifTool = new ExifTool(outputPath);
                try {
                    ExifTool.Editor editor = exifTool.edit();
                    editor.setDateTime(new Date());
                    // context holds the application context, so this tests the application class;
                    // location is written only when the user setting allows it and a last known
                    // fix exists.
                    if (context instanceof WeatherShotApplication) {
                        WeatherShotApplication application = (WeatherShotApplication) context;
                        if (application.getSettings().isSaveLocation()) {
                            MyLocationManagerProvider locationManagerProvider = (MyLocationManagerProvider) context.getApplicationContext();
                            Location location = locationManagerProvider.getMyLocationManager().getLastKnowLocation();
                            if (location != null) {
                                editor.setLatLng(location.getLatitude(), location.getLongitude());
                            }
                        }
                    }
                    // An IOException while writing EXIF is only logged, so the steps below still
                    // run and the processing flag is still cleared.
                    editor.apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The media database is updated for every status, not only for photos.
            ExternalStorage.updateFileInDataBase(context, new File(outputPath));
            extrasShare.setIsShareProcessing(false);
            if (asyncTaskListener != null) {
                asyncTaskListener.onPostExecute(null);
            }
            boolean processed = false;
            // The fragment gets first refusal: returning true stops the automatic share below.
            if (mFragment instanceof OnShareFileCreatedListener) {
                processed = ((OnShareFileCreatedListener) mFragment).onShareFileCreated(typeStatus, outputPath);
            }
            if (!processed && (0 != typeStatus) && (1 != typeStatus)) {
                switch (typeStatus) {
                    case 2:
                        share("image/*", outputPath);
                        break;
                    case 3:
                        share("video/*", outputPath);
                        break;
                    default:
                        break;
                }
            }
        }
    };
    /**
     * Computed by setContainerRatio; they stay 0 until it has run.
     */
    private int mRatioContainerWidth, mRatioContainerHeight;
    private int mVideoContainerWidth, mVideoContainerHeight;
    /**
     * Output sizes for GIFs made from video and from a still image, passed as default and HD sizes
     * to the creators.
     */
    private final int DEFAULT_SIZE_VIDEO_GIF = 320;
    private final int HD_SIZE_VIDEO_GIF = 800;
    private final int DEFAULT_SIZE_IMAGE_GIF = 320;
    private final int HD_SIZE_IMAGE_GIF = 640;
    // endregion

    public interface OnShareFileCreatedListener {
        boolean onShareFileCreated(int typeStatus, String outputPath);
    }

    public ShareManager(Activity activity, Fragment fragment) {
        super(activity, fragment);
        mActivity = activity;
        context = activity.getApplicationContext();
        extrasShare = new ExtrasShare(mActivity.getIntent());
        mFiles = new WSFiles();
        if (null == mShareImage) {
            mShareImage = new ShareImage(activity, mIShareCreator);
        }
        if (null == mShareVideo) {
            mShareVideo = new ShareVideo(activity, mIShareCreator);
        }
        if (null == mShareImageGIF) {
            mShareImageGIF = new ShareImageGIF(activity, mIShareCreator);
        }
        // The video creator is given the video GIF sizes (320 and 800); the still GIF creator gets
        // 320 and 640.
        mShareVideo.setDefaultSize(DEFAULT_SIZE_VIDEO_GIF);
        mShareVideo.setHDSize(HD_SIZE_VIDEO_GIF);

        mShareImageGIF.setDefaultSize(DEFAULT_SIZE_IMAGE_GIF);
        mShareImageGIF.setHDSize(HD_SIZE_IMAGE_GIF);

        // Encoder size limits come from intent extras, falling back to 720 by 1280 when the
        // activity did not supply them.
        int videoEncoderMaxWidth = activity.getIntent().getIntExtra(context.getString(R.string.video_encoder_width_max), 720);
        int videoEncoderMaxHeight = activity.getIntent().getIntExtra(context.getString(R.string.video_encoder_height_max), 1280);
        mShareVideo.setEncoderSizesMax(videoEncoderMaxWidth, videoEncoderMaxHeight);
    }

    // region MUTATOR
    public void setAsyncTaskListener(AsyncTaskListener listener) {
        asyncTaskListener = listener;
    }

    @Override
    public void setShareDescription(String description) {
        mShareDescription = description;
    }

    public void setBackgroundColor(int color) {
        if (null != mShareVideo) {
            mShareVideo.setBackgroundColor(color);
        }
    }
    // endregion

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public void stopShare() {
    }

    /**
     * Does nothing while a share is running, when the activity has no intent, or when the intent
     * carries neither an image path nor an image URI.
     */
    public void shareImage(ViewGroup viewContainer, int angle) {
        if (extrasShare.getIsShareProcessing()) {
            return;
        }
        Intent localIntent = mActivity.getIntent();
        if (null == localIntent) {
            return;
        }

        String filePath = localIntent.getStringExtra(context.getString(R.string.image_path));
        Uri uri = localIntent.getParcelableExtra(context.getString(R.string.image_uri));

        if (Text.isEmpty(filePath) && null == uri) {
            return;
        }

        // The flag is set only after all checks pass, so an early return never leaves sharing
        // blocked.
        extrasShare.setIsShareProcessing(true);

        // The visible area is the container's current size, so a container not yet laid out yields
        // 0 by 0.
        mShareImage.init(getVisibleRectangle(viewContainer), mSkinProvider, mImageProvider, angle);
        mShareImage.share();
    }

    public void shareImageGIF(ViewGroup viewContainer, int angle) {
        if (extrasShare.getIsShareProcessing()) {
            return;
        }
        extrasShare.setIsShareProcessing(true);

        // Output goes to the shared GIF file, with individual frames written to the GIF frame
        // directory first.
        mShareImageGIF.setPathOut(WSFiles.getGifFile().getPath());
        mShareImageGIF.setFramesDirectory(mFiles.getDirectory(FileTypes.GIF_FRAME).getPath());
        ResolutionModel visibleSize = getVisibleRectangle(viewContainer);
        // The crop starts at the origin and spans the container, e.g. a 1080 by 1440 container
        // gives Rectangle(0, 0, 1080, 1440).
        Rectangle rectangle = new Rectangle(0.0f, 0.0f, visibleSize.getWidth(), visibleSize.getHeight());
        mShareImageGIF.start(mImageProvider, mSkinProvider, rectangle, angle);
    }

    public void shareVideo(ViewGroup viewContainer) {
        if (extrasShare.getIsShareProcessing()) {
            return;
        }
        extrasShare.setIsShareProcessing(true);
        // A new adapter wraps the skin provider held at this moment, so each run draws the overlay
        // from the current provider.
        BitmapReceiveAdapter shareVideoAdapter = new BitmapReceiveAdapter(mSkinProvider);
        mShareVideo.setShareVideoAdapter(shareVideoAdapter);

        String outputVideoPath = WSFiles.getVideoFile().getPath();
        mShareVideo.setPathOut(outputVideoPath);
        // The application is cast to MyLocationManagerProvider; the last known location is passed
        // on without a null check.
        MyLocationManagerProvider locationManagerProvider = (MyLocationManagerProvider) context.getApplicationContext();
        Location location = locationManagerProvider.getMyLocationManager().getLastKnowLocation();

        // 3 = video output
        mShareVideo.mergeVideoAndView(3, location, viewContainer);
    }

    public void shareVideoGIF(ViewGroup viewContainer) {
        if (extrasShare.getIsShareProcessing()) {
            return;
        }
        extrasShare.setIsShareProcessing(true);
        BitmapReceiveAdapter shareVideoAdapter = new BitmapReceiveAdapter(mSkinProvider);
        mShareVideo.setShareVideoAdapter(shareVideoAdapter);

        String outputVideoPath = WSFiles.getVideoFile().getPath();

        mShareVideo.setPathOut(outputVideoPath);
        mShareVideo.setPathOutGIF(WSFiles.getGifFile().getPath());
        MyLocationManagerProvider locationManagerProvider = (MyLocationManagerProvider) context.getApplicationContext();
        Location location = locationManagerProvider.getMyLocationManager().getLastKnowLocation();
        // 2 = GIF output
        mShareVideo.mergeVideoAndView(2, location, viewContainer);
    }

    /**
     * Safe to call before the constructor has built extrasShare; then it reports false.
     */
    public boolean isProcessing() {
        return (null != extrasShare && extrasShare.getIsShareProcessing());
    }

    /**
     * Returns without a message when the fragment is missing, not added or detached, when the path
     * is null, or when the file does not exist; any Throwable from the share helper is only
     * logged.
     */
    protected void share(String type, String path) {
        if (null == mFragment || !mFragment.isAdded() || mFragment.isDetached()) {
            return;
        }
        if (null == path) {
            return;
        }
        try {
            File file = new File(path);
            if (!file.exists()) {
                return;
            }
            if (null != mFragment.getContext()) {
                SharingFiles.INSTANCE.share(
                        mFragment,
                        type,
                        file.getPath(),
                        mShareDescription,
                        AndroidUtil.normalizeId(R.id.rc_share));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Uses the sizes stored by setContainerRatio; called earlier, it passes zeros.
     */
    public void initVideoView(ViewGroup surfaceContainer, ViewGroup overlaySurfaceContainer) {
        if (null != mShareVideo) {
            mShareVideo.initVideoView(mVideoContainerWidth, mVideoContainerHeight,
                    mRatioContainerWidth, mRatioContainerHeight,
                    surfaceContainer, overlaySurfaceContainer, overlaySurfaceContainer);
        }
    }

    public void onRatioChange() {
        if (null != mShareVideo) {
            mShareVideo.onRatioChange(mVideoContainerWidth, mVideoContainerHeight, mRatioContainerWidth, mRatioContainerHeight);
        }
    }

    /**
     * In portrait the parent's width and height are swapped and a 1 by ratio box is fitted into
     * it, so hRatio carries the aspect and vRatio stays 1; in landscape a ratio by 1 box is fitted
     * into the parent as is, so vRatio carries it and hRatio stays 1.
     */
    public void setContainerRatio(View videoContainer, AspectRatio aspectRatio) {
        View previewContainer = (View) videoContainer.getParent();
        float hRatio = 1f;
        float vRatio = 1f;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            hRatio = aspectRatio.getDimensionRatioValue();
            // For example, a portrait parent 1080 wide and 1920 high gives containerSize width
            // 1920 and height 1080.
            Rectangle containerSize = new Rectangle(
                    0.0f,
                    0.0f,
                    previewContainer.getHeight(),
                    previewContainer.getWidth());
            Rectangle rectangleBySize = new Rectangle(0.0f, 0.0f, 1.0f, hRatio);
            rectangleBySize = rectangleBySize.fitInside(containerSize);
            mVideoContainerWidth = (int) rectangleBySize.width;
            mVideoContainerHeight = (int) rectangleBySize.height;
        } else {
            vRatio = aspectRatio.getDimensionRatioValue();
            Rectangle containerSize = new Rectangle(
                    0.0f,
                    0.0f,
                    previewContainer.getWidth(),
                    previewContainer.getHeight());
            Rectangle rectangleBySize = new Rectangle(0.0f, 0.0f, vRatio, 1.0f);
            rectangleBySize = rectangleBySize.fitInside(containerSize);
            mVideoContainerWidth = (int) rectangleBySize.width;
            mVideoContainerHeight = (int) rectangleBySize.height;
        }
        // The ratio container sizes are the video container's own current size, read after the
        // fitted size above.
        mRatioContainerWidth = videoContainer.getWidth();
        mRatioContainerHeight = videoContainer.getHeight();
        if (null != mShareVideo) {
            mShareVideo.setContainerRatio(hRatio, vRatio);
        }
    }

    public void playVideo() {
        if (null != mShareVideo) {
            mShareVideo.playVideo();
        }
    }

    public void stopVideo() {
        if (null != mShareVideo) {
            mShareVideo.stopVideo();
        }
    }

    /**
     * Reports false when no video creator exists.
     */
    public boolean isVideoPlaying() {
        if (null == mShareVideo) {
            return false;
        }
        return mShareVideo.isVideoPlaying();
    }

    public void setVideoPathIn(String pathIn) {
        if (null != mShareVideo) {
            mShareVideo.setPathIn(pathIn);
        }
    }

    public void stopMergeVideoAndView() {
        if (null != mShareVideo) {
            mShareVideo.stopMergeVideoAndView();
        }
    }

    public void setUnderBitmapToShareProvider(UnderBitmapToShareProvider imageProvider) {
        mImageProvider = imageProvider;
    }

    public void setOverBitmapToShareProvider(OverBitmapToShareProvider provider) {
        mSkinProvider = provider;
    }

    /**
     * Width and height are read at call time, before any layout change that may follow.
     */
    private ResolutionModel getVisibleRectangle(ViewGroup previewContainer) {
        return new ResolutionModel(previewContainer.getWidth(), previewContainer.getHeight());
    }
}
