/*
 * Plays a video file into a VideoGLSurfaceView that it adds to a given ViewGroup, sizing the GL
 * viewport so the video covers the ratio container. playVideo releases any previous player and
 * view, then posts work to the main looper that reads the video's size, duration and rotation,
 * derives a target resolution from the encoder resolution and ratio, adds a fresh GL view and
 * applies the background color. The renderer's onSurfaceSet callback then posts creation of a
 * MediaPlayer on that surface; when prepared it starts, calls onStartPlaying and sets viewport and
 * scale. The runnables posted by playVideo and onSurfaceSet share mPlayGeneration, which stopVideo
 * increments so their pending work from an earlier play is dropped. Subclasses hook in through
 * onSetPath, onStartPlaying and setSkinTexture, and playVideoForMerger runs the same setup
 * directly with recording scale enabled.
 */
package mobi.cylerix.cameraGL.views;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import mobi.cylerix.cameraGL.R;
import mobi.cylerix.cameraGL.model.BackgroundColor;
import mobi.cylerix.cameraGL.tools.Console;
import mobi.cylerix.cameraGL.tools.Ratio;
import mobi.cylerix.cameraGL.tools.Resolution;
import mobi.cylerix.cameraGL.tools.ResolutionFloat;
import mobi.cylerix.cameraGL.tools.Screen;
import mobi.cylerix.cameraGL.tools.Text;
import mobi.cylerix.cameraGL.tools.VideoDataExtractor;
import mobi.cylerix.cameraGL.video.common.VideoGLSurfaceView;
import mobi.cylerix.cameraGL.video.interfaces.IVideoSurfaceRenderer;

public class VideoPlayer {

    private Context mContext;
    private ViewGroup mVideoView;
    private Screen mScreen;
    private int mContainerWidth;
    private int mContainerHeight;
    protected int mRatioContainerWidth;
    protected int mRatioContainerHeight;
    protected String mPathIn;
    protected Resolution mResolutionVideoOriginal;
    protected ResolutionFloat mResolutionVideo;
    protected float mVideoDurationInSeconds;
    private ResolutionFloat mEncoderRatioReverted;
    private MediaPlayer mp;
    protected VideoGLSurfaceView mVideoGLSurfaceView;
    private Surface mSurface;
    private int mVideoRotation;
    private boolean mIsPostPlaying;
    private boolean mIsPlayForRecording;
    private boolean mIsLooper;
    protected Resolution mEncoderResolution;
    private BackgroundColor mBackgroundColor;
    /**
     * Each runnable posted by playVideo and onSurfaceSet captures this value and returns without
     * doing anything if stopVideo has incremented it before the runnable runs.
     */
    private int mPlayGeneration;

    /**
     * The activity must be an AppCompatActivity because of the cast for Screen; only its
     * application context is kept. Output size is clamped through setEncoderResolution and looping
     * starts enabled.
     */
    public VideoPlayer(Activity activity, ViewGroup viewGroup,
                       int containerWidth, int containerHeight, int ratioContainerWidth, int ratioContainerHeight,
                       int outputWidth, int outputHeight) {
        mContext = activity.getApplicationContext();
        mVideoView = viewGroup;
        mContainerWidth = containerWidth;
        mContainerHeight = containerHeight;
        mRatioContainerWidth = ratioContainerWidth;
        mRatioContainerHeight = ratioContainerHeight;
        mScreen = new Screen((AppCompatActivity) activity, R.attr.actionBarSize);
        setEncoderResolution(outputWidth, outputHeight);
        setIsLoooper(true);
    }

    public void setPathIn(String pathIn) {
        mPathIn = pathIn;
        onSetPath(pathIn);
    }

    protected void onSetPath(String pathIn) {
    }

    public void setIsLoooper(boolean isLoooper) {
        mIsLooper = isLoooper;
    }

    /**
     * Returns silently if the file is missing, a player is playing, or a start is already posted;
     * mIsPostPlaying is only cleared by stopVideo, so a second call without stopVideo does
     * nothing.
     */
    public void playVideo(ResolutionFloat encoderRatioReverted) {
        if (isFileNotExist(mPathIn)) {
            return;
        }
        if (isVideoPlaying()) {
            return;
        }
        if (mIsPostPlaying) {
            return;
        }
        mIsPostPlaying = true;
        mEncoderRatioReverted = encoderRatioReverted;
        mIsPlayForRecording = false;
        // The old player and view are torn down now, while the new view is only created inside the
        // posted runnable.
        unsetMediaPlayer();
        removeGLSurfaceView();
        final int generation = mPlayGeneration;
        Runnable runnable = new Runnable() {
            public void run() {
                if (generation != mPlayGeneration) {
                    return;
                }
                setDataVideo();
                setGLSurfaceView();
                setBackgroundColor();
            }
        };
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Runs setup on the calling thread with no generation check, no mIsPostPlaying flag and no
     * background color; mIsPlayForRecording makes setViewPortAndScale also apply
     * getRecordingScale.
     */
    protected void playVideoForMerger(ResolutionFloat encoderRatioReverted) {
        if (isVideoPlaying()) {
            return;
        }
        mEncoderRatioReverted = encoderRatioReverted;
        mIsPlayForRecording = true;
        setDataVideo();
        setGLSurfaceView();
    }

    /**
     * The generation is bumped before anything else so setup or player creation already posted for
     * the previous play exits. The view is removed on both paths; the player is only stopped here,
     * and unsetMediaPlayer releases it when onSurfaceDestroyed calls it.
     */
    public void stopVideo() {
        mIsPostPlaying = false;
        mPlayGeneration++;
        if (!isVideoPlaying()) {
            removeGLSurfaceView();
            return;
        }
        if (mp != null) {
            mp.stop();
        }
        removeGLSurfaceView();
    }

    /**
     * Only the viewport and scale are reapplied; mResolutionVideo is not recomputed, so the
     * recording scale still uses the target size from the last setDataVideo.
     */
    public void onRatioChange(int containerWidth, int containerHeight,
                              int ratioContainerWidth, int ratioContainerHeight,
                              ResolutionFloat encoderRatioReverted) {
        mContainerWidth = containerWidth;
        mContainerHeight = containerHeight;
        mRatioContainerWidth = ratioContainerWidth;
        mRatioContainerHeight = ratioContainerHeight;
        mEncoderRatioReverted = encoderRatioReverted;
        setViewPortAndScale();
    }

    public int getRatioContainerWidth() {
        return mRatioContainerWidth;
    }

    public int getRatioContainerHeight() {
        return mRatioContainerHeight;
    }

    // region VideoGLSurfaceView
    private IVideoSurfaceRenderer mIVideoSurfaceRenderer = new IVideoSurfaceRenderer() {
        @Override
        public void onSurfaceAvailable() {
        }

        // The surface is stored so the looping path in setMediaPlayer can rebuild a player on it;
        // player creation waits delayMillis as given by the renderer.
        @Override
        public void onSurfaceSet(Surface surface, int delayMillis) {
            mSurface = surface;
            final int generation = mPlayGeneration;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (generation != mPlayGeneration) {
                        return;
                    }
                    setMediaPlayer();
                }
            };
            new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
        }

        @Override
        public void onSetSkinTexture() {
            setSkinTexture();
        }

        // Releases the player that is bound to the surface being destroyed.
        @Override
        public void onSurfaceDestroyed() {
            unsetMediaPlayer();
        }
    };
    // endregion


    // region MediaPlayer
    private void setMediaPlayer () {
        // prepare runs synchronously; an IOException or IllegalStateException is only logged and
        // the listeners below are still registered.
        mp = getMediaPlayer(mContext);
        mp.setSurface(mSurface);
        try {
            mp.setDataSource(mPathIn);
            mp.prepare();
        } catch (IOException | IllegalStateException e) {
            Console.exception(getClass(), e);
            Console.exception(getClass(), e);
        }
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                try {
                    mp.start();
                } catch (IllegalStateException e) {
                    Console.exception(getClass(), e);
                    return;
                }
                onStartPlaying();
                setViewPortAndScale();
           }
        });
        // Looping rebuilds the player on the stored surface, so each pass prepares again and, when
        // started, runs onStartPlaying and setViewPortAndScale again.
        if (mIsLooper) {
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    // loop by recreating the player on the same surface
                    unsetMediaPlayer();
                    setMediaPlayer();
                }
            });
        }
    }

    /**
     * Does nothing when mp is null; otherwise stops only a playing player, then resets, releases
     * and clears mp so isVideoPlaying returns false.
     */
    public void unsetMediaPlayer () {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.reset();
            mp.release();
            mp = null;
        }
    }
    // endregion


    // region GLSurfaceView
    private void setGLSurfaceView () {
        mVideoGLSurfaceView = new VideoGLSurfaceView(mContext);
        mVideoGLSurfaceView.setIVideoSurfaceRenderer(mIVideoSurfaceRenderer);
        if (mVideoView != null) {
            mVideoView.addView(mVideoGLSurfaceView);
        }
    }

    /**
     * Pauses the GL view's rendering before detaching it from the container.
     */
    private void removeGLSurfaceView () {
        if (mVideoGLSurfaceView != null) {
            mVideoGLSurfaceView.onPause();
        }
        mVideoView.removeView(mVideoGLSurfaceView);
    }
    // endregion


    // region Overrides
    protected void onStartPlaying() {
    }

    protected void setSkinTexture() {
    }
    // endregion


    private MediaPlayer getMediaPlayer( Context context ) {
        MediaPlayer mp = new MediaPlayer();
        if( Build.VERSION.SDK_INT  <  19 ) {
            return mp;
        }
        try {
            Class <?> cMediaTimeProvider = Class.forName( "android.media.MediaTimeProvider" );
            Class <?> cSubtitleController = Class.forName( "android.media.SubtitleController" );
            Class <?> iSubtitleControllerAnchor = Class.forName( "android.media.SubtitleController$Anchor" );
            Class <?> iSubtitleControllerListener = Class.forName( "android.media.SubtitleController$Listener" );
            Constructor<?> constructor = cSubtitleController.getConstructor( new Class[]{ Context.class, cMediaTimeProvider, iSubtitleControllerListener } );
            Object subtitleInstance = constructor.newInstance( context, null, null );
            Field f = cSubtitleController.getDeclaredField("mHandler");
            f.setAccessible(true);
            try {
                f.set(subtitleInstance, new Handler(Looper.getMainLooper()));
            } catch (IllegalAccessException e) {
                return mp;
            } finally {
                f.setAccessible(false);
            }
            Method setsubtitleanchor = mp.getClass().getMethod( "setSubtitleAnchor", cSubtitleController, iSubtitleControllerAnchor );
            setsubtitleanchor.invoke( mp, subtitleInstance, null );
        } catch (Exception e) {
            Console.exception(getClass(), e);
        }
        return mp;
    }

    /**
     * An empty path counts as existing, so playVideo goes on; otherwise true when the path is not
     * a regular file.
     */
    private boolean isFileNotExist(String path) {
        if (Text.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return !file.isFile() || !file.exists();
    }

    public boolean isVideoPlaying() {
        return (mp != null) && mp.isPlaying();
    }

    /**
     * mEncoderRatioReverted must already be set, since setResolutionVideo reads it;
     * mResolutionVideo starts at the original size and is then overwritten with the target size.
     */
    private void setDataVideo() {
        VideoDataExtractor videoDataExtractor = new VideoDataExtractor(mPathIn);
        mResolutionVideoOriginal = videoDataExtractor.getResolution();
        mResolutionVideo = new ResolutionFloat(mResolutionVideoOriginal.getWidth(), mResolutionVideoOriginal.getHeight());
        mVideoDurationInSeconds = videoDataExtractor.getDurationInSeconds();
        mVideoRotation = videoDataExtractor.getRotation();
        setResolutionVideo();
    }

    /**
     * If either side is over the limit the whole size becomes 720x1280: 1080x1920 gives 720x1280,
     * and so does 800x600 because its width exceeds 720.
     */
    public void setEncoderResolution( int outputWidth, int outputHeight ) {
        if (outputWidth > 720 || outputHeight > 1280) {
            mEncoderResolution = new Resolution(720, 1280);
        } else {
            mEncoderResolution = new Resolution(outputWidth, outputHeight);
        }
    }

    /**
     * The encoder's long side follows the ratio's long side: a 9 wide by 16 high ratio with
     * 720x1280 gives encoderHeight 1280 and encoderWidth 720; a wider ratio swaps them to 1280
     * high and 720 wide.
     */
    private void setResolutionVideo () {
        float ratioHeight = mEncoderRatioReverted.getHeight();
        float ratioWidth = mEncoderRatioReverted.getWidth();
        int encoderHeight;
        int encoderWidth;
        if (ratioHeight > ratioWidth) {
            encoderHeight = mEncoderResolution.getHeight();
            encoderWidth = mEncoderResolution.getWidth();
        } else {
            encoderHeight = mEncoderResolution.getWidth();
            encoderWidth = mEncoderResolution.getHeight();
        }
        Ratio mRatio = new Ratio(encoderHeight, encoderWidth);
        Resolution resolution = mRatio.getResolution(ratioHeight, ratioWidth);
        int width = resolution.getWidth();
        int height = resolution.getHeight();
        mResolutionVideo.setWidth(width);
        mResolutionVideo.setHeight(height);
    }

    /**
     * Does nothing before a GL view exists, which is the case when onRatioChange comes before
     * playback has set one up.
     */
    private void setViewPortAndScale() {
        if (mVideoGLSurfaceView == null) {
            return;
        }

        Resolution viewPort = getViewPortResolution();
        int viewPortTranslateX = getViewPortTranslateX(viewPort);
        int viewPortTranslateY = getViewPortTranslateY(viewPort);
        mVideoGLSurfaceView.setViewPort(viewPort, viewPortTranslateX, viewPortTranslateY);

        if( mIsPlayForRecording ) {
            ResolutionFloat scale = getRecordingScale();
            mVideoGLSurfaceView.setScale(scale);
        }
    }

    /**
     * Centers vertical overflow against the larger of the two container heights: a 1400-high
     * viewport in a 1200-high container gives -100.
     */
    private int getViewPortTranslateY(Resolution viewPort) {
        int height = (mContainerHeight > mRatioContainerHeight) ? mContainerHeight : mRatioContainerHeight;
        if (viewPort.getHeight() > height) {
            return -(int) (0.5f * (float)(viewPort.getHeight() - height));
        }
        return 0;
    }

    /**
     * Centers horizontal overflow against the ratio container width: a 1920-wide viewport in 1080
     * gives -(0.5 * 840) = -420.
     */
    private int getViewPortTranslateX(Resolution viewPort) {
        if (viewPort.getWidth() > mRatioContainerWidth) {
            return (int) -(0.5f * (float)(viewPort.getWidth() - mRatioContainerWidth));
        }
        return 0;
    }

    /**
     * Rotation 90 or 270 counts as portrait, which swaps width and height in the viewport and
     * scale math.
     */
    private boolean isVideoPortrait() {
        return mVideoRotation == 90 || mVideoRotation == 270;
    }

    /**
     * Cover scaling: the larger per-axis factor is used on both axes so the viewport fills the
     * container and overflows on the other axis. For a 1920x1080 video with rotation 0 in a
     * 1080x1080 container, scaleX 0.5625 and scaleY 1 become 1, giving 1920x1080; for portrait,
     * the container is swapped before and the result after.
     */
    private Resolution getViewPortResolution() {
        float dstWidth;
        float dstHeight;
        if (isVideoPortrait()) {
            dstWidth = mRatioContainerHeight;
            dstHeight = mRatioContainerWidth;
        } else {
            dstWidth = mRatioContainerWidth;
            dstHeight = mRatioContainerHeight;
        }
        float srcWidth = mResolutionVideoOriginal.getWidth();
        float srcHeight = mResolutionVideoOriginal.getHeight();
        float scaleX = dstWidth / srcWidth;
        float scaleY = dstHeight / srcHeight;
        if (scaleX > scaleY) {
            scaleY = scaleX;
        } else {
            scaleX = scaleY;
        }
        int viewPortWidth = (int) (srcWidth * scaleX);
        int viewPortHeight = (int) (srcHeight * scaleY);
        if (isVideoPortrait()) {
            return new Resolution(viewPortHeight, viewPortWidth);
        }
        return new Resolution(viewPortWidth, viewPortHeight);
    }

    /**
     * Per-axis ratio of original to target size, then normalized so the smaller axis is 1.
     * Landscape 1920x1080 with target 720x720 gives 2.667 and 1.5; since scaleX exceeds 1 it
     * becomes 2.667/1.5 = 1.778 with scaleY 1. The portrait branch pairs original height with
     * target width because the frame is rotated.
     */
    private ResolutionFloat getRecordingScale () {
        float scaleX;
        float scaleY;
        if (isVideoPortrait()) {
            scaleX = mResolutionVideoOriginal.getHeight() / mResolutionVideo.getWidth();
            scaleY = mResolutionVideoOriginal.getWidth() / mResolutionVideo.getHeight();
            if (scaleY > 1) {
                scaleY /= scaleX;
                scaleX = 1;
            } else if (scaleY < 1) {
                scaleX *= 1 / scaleY;
                scaleY = 1;
            }
            if (scaleX < 1) {
                scaleY *= 1 / scaleX;
                scaleX = 1;
            }
        } else {
            scaleX = mResolutionVideoOriginal.getWidth() / mResolutionVideo.getWidth();
            scaleY = mResolutionVideoOriginal.getHeight() / mResolutionVideo.getHeight();
            if (scaleX > 1) {
                scaleX /= scaleY;
                scaleY = 1;
            } else if (scaleX < 1) {
                scaleY *= 1 / scaleX;
                scaleX = 1;
            }
            if (scaleY < 1) {
                scaleX *= 1 / scaleY;
                scaleY = 1;
            }
        }
        return new ResolutionFloat(scaleX, scaleY);
    }

    /**
     * Only stores the color; it is applied by the runnable posted from playVideo, so a color set
     * later shows on the next play.
     */
    public void setBackgroundColor(BackgroundColor backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    private void setBackgroundColor() {
        if (mVideoGLSurfaceView != null) {
            mVideoGLSurfaceView.setBackgroundColor(mBackgroundColor);
        }
    }
}
