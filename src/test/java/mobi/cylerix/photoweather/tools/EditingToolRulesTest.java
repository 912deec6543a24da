/*
 * Robolectric tests, with native graphics so that bitmaps and colour filters behave as on a
 * device, of the rules the editing tools rest on. ColorableTool must tint views by their type from
 * the colours it loaded, and take the tint back through a saved state. Each aspect ratio's string,
 * value and turned form must agree, and every photo filter must keep the picture's size. The
 * perspective and opacity sliders must start from the value given and post their changes on the
 * default EventBus. The test class subscribes to those two events and records their payloads in
 * events, so assertions read the last one. A plain Application is configured, so the app's own
 * application class is not created.
 */
package mobi.cylerix.photoweather.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.examples.imageloaderlibrary.process.BitmapTransformation;
import com.examples.imageloaderlibrary.process.None;

import java.util.ArrayList;
import java.util.List;

import mobi.cylerix.commonjava.math.Vector3;
import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.data.repository.PhotoFilterRepositoryImpl;
import mobi.cylerix.photoweather.fragments.OpacityFragment;
import mobi.cylerix.photoweather.fragments.PerspectiveFragment;
import mobi.cylerix.photoweather.fragments.aspect_ratio_selector.AspectRatioSelectorFragment;
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.ShapeView;
import mobi.cylerix.photoweather.tools.color.ColorableTool;
import mobi.cylerix.photoweather.viewpager.AspectRatio;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules the editing tools rest on: colour by view type, aspect ratios, the filter list, the sliders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class EditingToolRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Payloads are kept in arrival order: Vector3 rotations from the perspective slider and Float
     * alphas from the opacity slider.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(PerspectiveFragment.OnRotationChangedEvent event) {
        events.add(event.getRotation());
    }

    @Subscribe
    public void onEvent(OpacityFragment.OnOpacityChangedEvent event) {
        events.add(event.getAlpha());
    }

    @After
    public void unsubscribe() {
        // The default bus is shared across tests, so each test's instance is removed from it.
        EventBus.getDefault().unregister(this);
    }

    private static <T extends View> T add(FrameLayout root, T view, int id) {
        view.setId(id);
        root.addView(view);
        return view;
    }

    @Test
    public void colourIsAppliedByViewType_fromTheOwnColours_andTakenBack() {
        FrameLayout root = new FrameLayout(context);
        TextView text = add(root, new TextView(context), 1);
        // The text starts at 0xC8, which is 200, on every channel, and load records this as its
        // own colour.
        text.setTextColor(0xFFC8C8C8);
        text.setBackground(new ColorDrawable(Color.WHITE));
        ImageView image = add(root, new ImageView(context), 2);
        image.setImageDrawable(new ColorDrawable(Color.WHITE));
        ImageView marked = add(root, new ImageView(context), 3);
        marked.setImageDrawable(new ColorDrawable(Color.WHITE));
        // Setting the colorable_drawable tag to true keeps the image's drawable out of tinting.
        marked.setTag(R.id.colorable_drawable, true);
        ShapeView shape = add(root, new ShapeView(context), 4);
        View plain = add(root, new View(context), 5);
        plain.setBackground(new ColorDrawable(Color.WHITE));
        ColorableTool tool = new ColorableTool();
        // load records the colours the views start with; later tints are computed from these
        // colours, and restoreInitialValues puts them back.
        tool.load(root);

        // Text colours are multiplied channel by channel, so 200 * 128 / 255 = 100, which is 0x64.
        // Backgrounds, image drawables and the ShapeView get a MULTIPLY colour filter instead.
        tool.color(0xFF808080, root);
        PorterDuffColorFilter tint = new PorterDuffColorFilter(0xFF808080, PorterDuff.Mode.MULTIPLY);
        assertEquals("text times the colour: 200 * 128 / 255", 0xFF646464, text.getCurrentTextColor());
        assertEquals(tint, text.getBackground().getColorFilter());
        assertEquals(tint, image.getDrawable().getColorFilter());
        assertNull("a marked drawable keeps its colours", marked.getDrawable().getColorFilter());
        assertEquals(tint, shape.getColorFilter());
        assertEquals(tint, plain.getBackground().getColorFilter());
        // Red multiplies the loaded 0xC8C8C8 and not the grey result, so red is 200 * 255 / 255 =
        // 200 and green and blue are 0, giving 0xFFC80000.
        tool.color(Color.RED, root);
        assertEquals("a second colour does not darken the first", 0xFFC80000, text.getCurrentTextColor());

        // Through a saved state: the own colours come back, then the chosen one again.
        Bundle state = new Bundle();
        // Only the tool's state goes into the Bundle; the views keep the red tint until the
        // restored tool acts on them.
        tool.saveInstanceState(state);
        ColorableTool restored = new ColorableTool();
        restored.restoreInstanceState(state);
        // Restoring happens in two steps: first the loaded colours come back and the filters are
        // cleared, then restoreColor applies the saved choice, red, again.
        restored.restoreInitialValues(root);
        assertEquals(0xFFC8C8C8, text.getCurrentTextColor());
        assertNull(image.getDrawable().getColorFilter());
        assertNull(shape.getColorFilter());
        assertNull(plain.getBackground().getColorFilter());
        restored.restoreColor(root);
        assertEquals(0xFFC80000, text.getCurrentTextColor());
    }

    @Test
    public void aspectRatios_areWidthOverHeight_andTurnedSwapTheSides() {
        // Each ratio string reads width:height, and its value must equal width / height within
        // 1e-4. For example, 16:9 gives 1.7778, and turned it reads 9:16 and gives 0.5625.
        for (AspectRatio ratio : AspectRatioSelectorFragment.Companion.getASPECT_RATIOS()) {
            String[] sides = ratio.getDimensionRatio().split(":");
            float width = Float.parseFloat(sides[0]), height = Float.parseFloat(sides[1]);
            assertEquals(ratio.getDimensionRatio(), width / height, ratio.getDimensionRatioValue(), 1e-4f);
            assertEquals(sides[1] + ":" + sides[0], ratio.getDimensionRatioWhenInverse(true));
            assertEquals(height / width, ratio.getDimensionRatioValueWhenInverse(true), 1e-4f);
            // When not turned, the ratio keeps its own string.
            assertEquals(ratio.getDimensionRatio(), ratio.getDimensionRatioWhenInverse(false));
        }
    }

    @Test
    public void filterList_startsWithNoFilter_andEachFilterKeepsThePictureSize() {
        List<BitmapTransformation> filters = new PhotoFilterRepositoryImpl(context).getPhotoFilterList();
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF336699);
        // Each filter gets a fresh copy, so it always starts from the unfiltered picture; the
        // first filter, None, must return the pixel as it was.
        assertSame(None.class, filters.get(0).getClass());
        assertEquals(0xFF336699, filters.get(0).transform(picture.copy(Bitmap.Config.ARGB_8888, true)).getPixel(20, 15));
        for (int i = 0; i < filters.size(); i++) {
            Bitmap out = filters.get(i).transform(picture.copy(Bitmap.Config.ARGB_8888, true));
            // Checking the area and the width together pins the output at 40x30.
            assertEquals("filter " + i, 40 * 30, out.getWidth() * out.getHeight());
            assertEquals("filter " + i, 40, out.getWidth());
        }
    }

    private static Fragment show(FragmentActivity activity, Fragment fragment) {
        // commitNow creates the fragment's view before returning, so requireView can be called on
        // the result right away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void slidersStartFromTheLastValue_andPerspectiveMovesOneAxisAtATime() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // Registration happens after the activity is set up and before the sliders post anything;
        // the @After method removes it.
        EventBus.getDefault().register(this);
        Vector3 last = new Vector3();
        last.x = 10;
        last.y = -5;
        View perspective = show(activity, PerspectiveFragment.Companion.newInstance(last)).requireView();
        SeekBar x = perspective.findViewById(R.id.seek_bar), y = perspective.findViewById(R.id.seek_bar_y);
        // The sliders map degrees to progress with an offset of 45: 10 gives 55 and -5 gives 40,
        // so progress 0 means -45.
        assertEquals(55, x.getProgress());
        assertEquals(40, y.getProgress());
        // Moving only the y slider posts a rotation in which x stays at 10.
        y.setProgress(0);
        Vector3 tilt = (Vector3) events.get(events.size() - 1);
        assertEquals(10f, tilt.x, 0f);
        assertEquals(-45f, tilt.y, 0f);
        assertEquals("-45\u00B0", ((TextView) perspective.findViewById(R.id.text_view_y)).getText().toString());
        // The fragment does not write into the Vector3 it was given.
        assertEquals("the last rotation stays as it was", -5f, last.y, 0f);

        View opacity = show(activity, OpacityFragment.Companion.newInstance(0.4f)).requireView();
        SeekBar alpha = opacity.findViewById(R.id.seek_bar);
        // Opacity progress is alpha times 100: 0.4 gives 40, and progress 75 posts 0.75 and shows
        // "75 %".
        assertEquals(40, alpha.getProgress());
        alpha.setProgress(75);
        assertEquals(0.75f, (Float) events.get(events.size() - 1), 1e-6f);
        assertEquals("75 %", ((TextView) opacity.findViewById(R.id.text_view)).getText().toString());
    }
}
