/*
 * Default ICamera implementation that camera back ends extend. Most hooks are empty and most
 * getters return null until a subclass overrides them. It holds state shared by subclasses:
 * context, event callback, extras, the Photo and Video helpers, resolution lists and cached ratio
 * lists. Recording calls go straight to Video. switchCamera resets the default ratio in the extras
 * and drops every cached model, resolution list and ratio list so they are rebuilt for the new
 * camera.
 */
package mobi.cylerix.camera.camera.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

import mobi.cylerix.camera.extras.Extras;
import mobi.cylerix.camera.interfaces.ICamera;
import mobi.cylerix.camera.interfaces.ICameraEvents;
import mobi.cylerix.camera.model.PhotoModel;
import mobi.cylerix.camera.model.RatioModel;
import mobi.cylerix.camera.model.ResolutionModel;
import mobi.cylerix.camera.model.ScaleType;
import mobi.cylerix.camera.model.VideoModel;
import mobi.cylerix.camera.modes.CameraModes;
import mobi.cylerix.camera.modes.FlashModes;
import mobi.cylerix.camera.tools.Orientation;

public class BaseCameraAPI implements ICamera
{

    protected Context mContext;

    protected PhotoModel mPhotoModel;
    protected VideoModel mVideoModel;

    protected ICameraEvents mICameraEvents;

    protected boolean mIs1To1;
    /**
     * Built from the resolution lists by setRatiosVideoMode and setRatiosPhotoMode; they are null
     * until then and again after switchCamera.
     */
    private List<RatioModel> mRatiosVideoMode;
    private List<RatioModel> mRatiosPhotoMode;

    protected Orientation mOrientation;

    protected SurfaceOrientation mSurfaceOrientation;
    /**
     * Starts at -1 before any value is assigned.
     */
    protected int mDisplayOrientation = -1;

    protected ResolutionsPhoto mResolutionsPhoto;
    protected ResolutionsVideo mResolutionsVideo;
    protected Extras mExtras;

    protected Photo mPhoto;
    protected Video mVideo;

    public BaseCameraAPI(Context context, ICameraEvents iCameraEvents, Extras extras)
    {
        mContext = context;
        mICameraEvents = iCameraEvents;
        mExtras = extras;
        mSurfaceOrientation = new SurfaceOrientation();

        mPhoto = new Photo();
        mVideo = new Video(context);
    }

    @Override
    public void start()
    {

    }

    protected void initDirection()
    {

    }

    protected void initResolutions()
    {

    }

    protected void initModes()
    {

    }

    /**
     * Ends any recording when the camera stops; a subclass overriding stop skips this unless it
     * calls super.
     */
    @Override
    public void stop()
    {
        stopRecording();
    }

    @Override
    public boolean isStarted()
    {
        return false;
    }

    @Override
    public void onDeviceOrientation(int orientation)
    {

    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture)
    {

    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder)
    {

    }

    @Override
    public void makePhoto()
    {

    }

    @Override
    public void setFlashMode(FlashModes flashMode)
    {

    }

    @Override
    public void changeFlashMode()
    {

    }

    public PhotoModel getPhotoModel()
    {
        return null;
    }

    public PhotoModel getPhotoModelDefault()
    {
        return null;
    }

    public VideoModel getVideoModel()
    {
        return null;
    }

    public VideoModel getVideoModelDefault()
    {
        return null;
    }

    @Override
    public List<FlashModes> getFlashModes(CameraModes.Direction direction)
    {
        return null;
    }

    @Override
    public boolean isVideoMode()
    {
        return false;
    }

    @Override
    public void setVideoMode(boolean isVideoMode)
    {

    }

    @Override
    public void setIs1To1(boolean is1To1)
    {
        mIs1To1 = is1To1;
    }

    @Override
    public boolean getIs1To1()
    {
        return mIs1To1;
    }

    @Override
    public void setRatio(int ratioX, int ratioY)
    {

    }

    @Override
    public List<RatioModel> getRatios()
    {
        return null;
    }

    @Override
    public void setFocus(float x, float y, ResolutionModel uiResolution)
    {

    }

    public void setOrientation(Orientation orientation)
    {
        mOrientation = orientation;
    }

    protected void setPhotoDegree(boolean isFrontCamera, int sensorOrientation, int areaWidth, int areaHeight)
    {
        mPhoto.setDegree(isFrontCamera, sensorOrientation, areaWidth, areaHeight);
    }

    protected void setVideoDegree(boolean isFrontCamera, int sensorOrientation, int areaWidth, int areaHeight)
    {
        mVideo.setDegree(isFrontCamera, sensorOrientation, areaWidth, areaHeight);
    }

    @Override
    public boolean isRecording()
    {
        return mVideo.isRecording();
    }

    /**
     * Falls back to the default video model when no model is chosen. It passes the source and
     * model to Video before exposing its MediaRecorder to addVideoParameters, so the hook sees an
     * already configured recorder.
     */
    protected void setVideoParameters(int videoSource)
    {
        VideoModel videoModel = getVideoModel();

        if (videoModel == null)
            videoModel = getVideoModelDefault();

        mVideo.setVideoSource(videoSource);
        mVideo.setVideoModel(videoModel);

        addVideoParameters(mVideo.getMediaRecorder());
    }

    public void setVideoParameters()
    {

    }

    protected void addVideoParameters(MediaRecorder mediaRecorder)
    {

    }

    @Override
    public void setLocation(float latitude, float longitude)
    {
        mVideo.setLocation(latitude, longitude);
    }

    public boolean isPortrait()
    {
        // Reads the current resource configuration, so the result follows the activity orientation
        // and not the device sensor.
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void startRecording()
    {
        mVideo.start();
    }

    @Override
    public void stopRecording()
    {
        mVideo.stop();
    }

    @Override
    public void setVideoPath(String absolutePath)
    {
        mVideo.setOutputPath(absolutePath);
    }

    /**
     * The default ratio depends on the mode: 9:16 for video and 3:4 for photo. Clearing the caches
     * makes getRatioModels return null until the ratio lists are rebuilt.
     */
    @Override
    public void switchCamera()
    {
        if (mExtras.getIsVideoMode())
        {
            mExtras.setRatioXVideo(9);
            mExtras.setRatioYVideo(16);
        }
        else
        {
            mExtras.setRatioX(3);
            mExtras.setRatioY(4);
        }

        mPhotoModel = null;
        mVideoModel = null;

        mResolutionsPhoto = null;
        mResolutionsVideo = null;

        mRatiosPhotoMode = null;
        mRatiosVideoMode = null;
    }

    @Override
    public void switchCamera(CameraModes.Direction direction)
    {
        switchCamera();
    }

    /**
     * Needs mResolutionsPhoto to be set. It adds one ratio per resolution without removing
     * duplicates, and the int casts drop any fractional part.
     */
    protected void setRatiosPhotoMode()
    {
        mRatiosPhotoMode = new ArrayList<>();

        for (PhotoModel photoModel : mResolutionsPhoto.get())
        {
            RatioModel ratioModel = new RatioModel();

            ratioModel.set((int) photoModel.getRatioX(), (int) photoModel.getRatioY());
            mRatiosPhotoMode.add(ratioModel);
        }

    }

    /**
     * Same as the photo version but reads mResolutionsVideo, which must be set first.
     */
    protected void setRatiosVideoMode()
    {
        mRatiosVideoMode = new ArrayList<>();

        for (VideoModel videoModel : mResolutionsVideo.get())
        {
            RatioModel ratioModel = new RatioModel();

            ratioModel.set((int) videoModel.getRatioX(), (int) videoModel.getRatioY());
            mRatiosVideoMode.add(ratioModel);
        }
    }

    public List<RatioModel> getRatioModels()
    {
        // Picks the list by the extras' mode flag, so the result can be null if that mode's list
        // has not been built.
        return mExtras.getIsVideoMode() ? mRatiosVideoMode : mRatiosPhotoMode;
    }

    @Override
    public ScaleType getScaleType()
    {
        return null;
    }

    @Override
    public void setScaleType(ScaleType scaleType)
    {

    }
}
