/*
 * Moves a child logo into one of the four corners of this frame and shows or hides two logo
 * children according to app settings. After inflation it looks up the target, built-in and custom
 * logo children; each time the target is laid out, four corner rectangles of its size are rebuilt
 * in hostList and mapped to gravities. update(view) then moves the target to the first corner the
 * given view's bounds miss, or else to the least-overlapped one, animating the gravity change. The
 * corner rectangles take this frame's size from myHitRect, which onSizeChanged records. refresh
 * only re-applies the logo settings.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.transition.TransitionManager;

import com.examples.imageloaderlibrary.BitmapImage;
import com.examples.imageloaderlibrary.Image;
import com.examples.imageloaderlibrary.ImageLoader;
import com.examples.imageloaderlibrary.VectorImage;
import com.examples.imageloaderlibrary.imagesource.ContentResolverImageSource;
import com.examples.imageloaderlibrary.listener.SimpleImageLoadingListener;
import com.examples.imageloaderlibrary.task.ImageLoadingOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.cylerix.commonjava.base.Refreshable;
import mobi.cylerix.commonjava.math.Rectangle;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.application.WeatherShotApplication;
import mobi.cylerix.photoweather.data.repository.Settings;

public class DynamicLogo
        extends FrameLayout
        implements Refreshable {

    /**
     * Scratch rectangle reused by every getHitRect call here, so no Rect is allocated per layout
     * or update.
     */
    private final Rect outRect = new Rect();
    /**
     * Reused holder for the bounds that update hands to internalUpdate.
     */
    private final Rectangle impulse = new Rectangle();
    /**
     * Refilled on each internalUpdate call with the corners the given bounds do not touch.
     */
    private final List<Rectangle> notOverlappingRectangleList = new ArrayList<>();
    /**
     * Refilled on each internalUpdate call with the corners the given bounds touch.
     */
    private final List<Rectangle> overlappingRectangleList = new ArrayList<>();
    /**
     * This frame's hit rectangle as recorded in onSizeChanged; only its width and height feed the
     * corner math.
     */
    private final Rectangle myHitRect = new Rectangle();

    /**
     * Candidate corner rectangles in preference order; stays empty until the target's first
     * layout, and internalUpdate does nothing while it is empty.
     */
    private final List<Rectangle> hostList = new ArrayList<>();
    /**
     * Gives, for each corner rectangle in hostList, the gravity that puts the target in that
     * corner.
     */
    private final Map<Rectangle, Integer> gravityMap = new HashMap<>();

    private ImageView customLogo;
    private View target;
    private View weatherShotLogo;

    private void handleStylesAttributes(TypedArray typedArray) {

    }

    public DynamicLogo(Context context) {
        super(context);
        onCreate(context, null, 0, 0);
    }

    public DynamicLogo(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate(context, attrs, 0, 0);
    }

    public DynamicLogo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreate(context, attrs, defStyleAttr, 0);
    }

    public DynamicLogo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onCreate(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reads the styled attributes and recycles the TypedArray once they have been handled, as the
     * platform requires.
     */
    private void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionBar, defStyleAttr, defStyleRes);

        handleStylesAttributes(typedArray);

        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The children are looked up here rather than in the constructor because they only exist
        // once inflation ends; any of them may be missing, so each later use checks for null or,
        // for the target, relies on hostList staying empty without it.
        target = findViewById(R.id.target_logo);
        weatherShotLogo = findViewById(R.id.weathershot_logo);
        customLogo = findViewById(R.id.custom_logo);

        if (target != null) {
            target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(final View v,
                                           final int left,
                                           final int top,
                                           final int right,
                                           final int bottom,
                                           final int oldLeft,
                                           final int oldTop,
                                           final int oldRight,
                                           final int oldBottom) {
                    // Runs after every layout of the target, so the corners always match its
                    // current size. Example: in a 1000×600 frame with a 200×100 target the corners
                    // are top-left (0,0), top-right (800,0), bottom-right (800,500) and
                    // bottom-left (0,500).
                    v.getHitRect(outRect);
                    final Rectangle impulse = new Rectangle();
                    impulse.set(outRect.left,
                            outRect.top,
                            outRect.width(),
                            outRect.height());
                    // Candidate positions of the target in the four corners of this view
                    final Rectangle topLeft = new Rectangle(0, 0, impulse.width, impulse.height);
                    final Rectangle topRight = new Rectangle(myHitRect.width - impulse.width, 0, impulse.width, impulse.height);
                    final Rectangle bottomRight = new Rectangle(myHitRect.width - impulse.width, myHitRect.height - impulse.height, impulse.width, impulse.height);
                    final Rectangle bottomLeft = new Rectangle(0, myHitRect.height - impulse.height, impulse.width, impulse.height);
                    // The order of insertion is the preference order internalUpdate uses:
                    // top-right, bottom-right, top-left, then bottom-left.
                    hostList.clear();
                    hostList.add(topRight);
                    hostList.add(bottomRight);
                    hostList.add(topLeft);
                    hostList.add(bottomLeft);

                    gravityMap.put(topLeft, Gravity.START | Gravity.TOP);
                    gravityMap.put(bottomLeft, Gravity.START | Gravity.BOTTOM);
                    gravityMap.put(topRight, Gravity.END | Gravity.TOP);
                    gravityMap.put(bottomRight, Gravity.END | Gravity.BOTTOM);

                }
            });
        }

        // Called after the child lookups so the settings are applied to views that now exist.
        updateVisibility();

    }

    @Override
    protected void onSizeChanged(final int w,
                                 final int h,
                                 final int oldw,
                                 final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // onSizeChanged runs during this frame's own layout, before its children are laid out, so
        // the target's layout listener sees the new size.
        getHitRect(outRect);

        myHitRect.set(outRect.left, outRect.top, outRect.width(), outRect.height());
    }

    public void update(final View view) {
        // getHitRect gives the view's bounds in its parent's coordinates, and they are compared
        // unchanged with the corner rectangles, which start at this frame's 0,0.
        view.getHitRect(outRect);

        impulse.set(outRect.left,
                outRect.top,
                outRect.width(),
                outRect.height());
        internalUpdate(impulse);
    }

    public void updateVisibility() {
        Context context = getContext();
        Context applicationContext = context.getApplicationContext();

        // Settings are reachable only through the application object; with any other application
        // context neither logo changes.
        if (applicationContext instanceof WeatherShotApplication) {
            Settings settings = ((WeatherShotApplication) applicationContext).getSettings();

            if (weatherShotLogo != null) {
                if (settings.isWeatherShotLogoEnabled()) {
                    weatherShotLogo.setVisibility(View.VISIBLE);
                } else {
                    weatherShotLogo.setVisibility(View.GONE);
                }
            }

            if (customLogo != null) {
                if (settings.isCustomLogoEnabled()) {
                    String customLogoPath = settings.getCustomLogo();
                    // An empty stored path hides the custom logo instead of loading anything.
                    if (!customLogoPath.isEmpty()) {
                        Uri uri = Uri.parse(customLogoPath);
                        ContentResolverImageSource imageSource = new ContentResolverImageSource(getContext().getContentResolver(), uri);
                        // The image is decoded afresh each time, bypassing both caches, as 32-bit
                        // ARGB, and loads on AsyncTask's thread pool; the view keeps its current
                        // visibility until loading completes.
                        ImageLoadingOptions options = new ImageLoadingOptions.Builder()
                                .skipDiskCache()
                                .skipMemoryCache()
                                .config(Bitmap.Config.ARGB_8888)
                                .build();
                        ImageLoader.getInstance()
                                .load(imageSource, options, new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(Image result) {
                                        // Only bitmap and vector results show the logo; any other
                                        // result leaves the view as it was.
                                        if (result instanceof BitmapImage) {
                                            customLogo.setImageBitmap(((BitmapImage) result).getImageObject());
                                            customLogo.setVisibility(View.VISIBLE);
                                        } else if (result instanceof VectorImage) {
                                            // A vector result holds a Picture, so it is wrapped in
                                            // a PictureDrawable before display.
                                            PictureDrawable drawable = new PictureDrawable(((VectorImage) result).getImageObject());
                                            customLogo.setImageDrawable(drawable);
                                            customLogo.setVisibility(View.VISIBLE);
                                        }
                                    }
                                })
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        customLogo.setVisibility(View.GONE);
                    }
                } else {
                    customLogo.setVisibility(View.GONE);
                }
            }
        }
    }

    private void internalUpdate(final Rectangle rectangle) {
        // There is nothing to choose from until the target has been laid out at least once.
        if (hostList.size() <= 0) {
            return;
        }

        {
            notOverlappingRectangleList.clear();
            overlappingRectangleList.clear();

            // Each corner lands in exactly one of the two lists.
            for (final Rectangle host : hostList) {
                final boolean overlap = rectangle.overlaps(host);
                if (overlap) {
                    overlappingRectangleList.add(host);
                } else {
                    notOverlappingRectangleList.add(host);
                }
            }
        }

        final Rectangle desiredRectangle;
        // The first free corner in hostList order wins. Example: with a 1000×600 frame, a 200×100
        // target and bounds at (850, 20) sized 100×50, only top-right is touched, so bottom-right
        // is chosen and the gravity becomes END|BOTTOM.
        if (notOverlappingRectangleList.size() > 0) {
            desiredRectangle = notOverlappingRectangleList.get(0);
        } else {
            // Here every corner is touched, so the one with the smallest intersection factor is
            // chosen; on a tie the earlier corner in hostList order is kept because the comparison
            // is strict.
            Rectangle leastRectangle = overlappingRectangleList.get(0);
            float leastIntersectionFactor = rectangle.intersectionFactor(leastRectangle);
            for (int i = 1; i < overlappingRectangleList.size(); i++) {
                final Rectangle currentRectangle = overlappingRectangleList.get(i);
                final float currentIntersectionFactor = rectangle.intersectionFactor(currentRectangle);
                // Look for the lesser one
                if (currentIntersectionFactor < leastIntersectionFactor) {
                    leastRectangle = currentRectangle;
                    leastIntersectionFactor = currentIntersectionFactor;
                }
            }
            desiredRectangle = leastRectangle;
        }

        // Every rectangle in hostList was put into gravityMap in the same layout callback, so the
        // lookup finds an entry.
        final int desiredGravity = gravityMap.get(desiredRectangle);

        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) target.getLayoutParams();
        // The layout is touched only when the corner actually changes, so repeated updates with
        // the same result cost nothing.
        if (layoutParams.gravity != desiredGravity) {
            // Starting the transition before changing the gravity lets the parent animate the
            // target from its old corner to the new one.
            TransitionManager.beginDelayedTransition((ViewGroup) target.getParent());
            layoutParams.gravity = desiredGravity;
            target.requestLayout();
        }

    }

    @Override
    public void refresh() {
        // Re-reads the logo settings only; the target's corner is left alone until the next update
        // call.
        updateVisibility();
    }
}
