/*
 * A text view that chooses its text size from its height alone and draws the text itself on one
 * line. A binary search picks a size by measuring a fixed reference string against the height less
 * a fractional padding. onDraw then paints with the paint and bounds left by that size. The size
 * is recomputed when the text, height, caps setting or typeface changes. adjustTextSize does
 * nothing until onCreate has set initialized, which covers calls the TextView constructor makes to
 * overridden methods before the fields are ready. A font may come from an asset path attribute,
 * through the application's typeface cache when one is provided.
 */
package mobi.cylerix.commonandroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import mobi.cylerix.commonandroid.R;
import mobi.cylerix.commonandroid.data.TypefaceCache;
import mobi.cylerix.commonandroid.data.TypefaceCacheProvider;

public class SingleLineAutoResizeTextView extends AppCompatTextView {

    private static final String TAG = "SingleLineAutoResizeTex";

    /**
     * The reference string is measured instead of the real text, so the chosen size does not
     * depend on which characters are shown.
     */
    private static final String ALPHABET = "A B C D E F G H I K L M N O P R S T U V W X Y Z 1 2 3 4 5 6 7 8 9";
    /**
     * While true, every search logs its inputs and its result.
     */
    private static final boolean DEBUG = true;
    private SizeTester sizeTester;
    private TypefaceCache typefaceCache;

    private interface SizeTester {

        int onTestSize(int size, RectF availableSize);
    }

    private Typeface defTypeface;
    private PropertiesExtra propertiesExtra;
    private boolean initialized = false;
    /**
     * This paint is replaced in adjustTextSize by a copy of the view's current paint; onDraw
     * always draws with it.
     */
    private Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Rect bounds = new Rect();
    private final RectF availableSpace = new RectF();
    /**
     * A fraction of the height kept free of text, read in PropertiesExtra, 0 by default.
     */
    private float fontPadding = 0;

    public SingleLineAutoResizeTextView(Context context) {
        super(context);
        onCreate(context, null, 0, 0);
    }

    public SingleLineAutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate(context, attrs, 0, 0);
    }

    public SingleLineAutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreate(context, attrs, defStyleAttr, 0);
    }


    protected void onCreate(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        propertiesExtra = new PropertiesExtra(context, attrs, defStyle, defStyleRes);
        if(context.getApplicationContext() instanceof TypefaceCacheProvider) {
            typefaceCache = ((TypefaceCacheProvider) context.getApplicationContext()).getTypefaceCache();
        }

        if(propertiesExtra.fontAssetPath != null) {
            setTypefaceFromAsset(propertiesExtra.fontAssetPath);
        }

        sizeTester = new SizeTester() {

            @Override
            public int onTestSize(int suggestedSize, RectF availableSpace) {

                textPaint.setTextSize(suggestedSize);
                // 65 covers the whole of ALPHABET: 33 characters and the 32 spaces between them.
                textPaint.getTextBounds(ALPHABET, 0,65, bounds);

                // The tester never returns 0, so the search never stops early; e.g. height 100 and
                // fontPadding 0.2 give an 80 px limit for the glyph box.
                if(bounds.height() > availableSpace.height() - fontPadding * availableSpace.height()) {
                    return 1;
                }

                return -1;
            }
        };

        initialized = true;

    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // Empty text leaves the size as it was.
        if (getText() == null || getText().length() <= 0)
            return;
        adjustTextSize();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only height changes matter; a change in width alone does not resize the text.
        if (h != oldh) {
            adjustTextSize();
        }
    }

    /**
     * Draws the text with the sized paint, shifted down by half of the font padding.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // bounds.bottom is the reference string's depth below its baseline. Drawing at y =
        // bounds.height() after moving up by it puts the top of the glyph box at y = 0;
        // super.onDraw is not called, so the text is drawn at x = 0 without padding or gravity.
        canvas.translate(0, -bounds.bottom + fontPadding * availableSpace.height()/2);
        canvas.drawText(getText().toString(), 0, bounds.height(), textPaint);
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        adjustTextSize();
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        if(defTypeface == null)
            defTypeface = tf;
        // Each typeface change reruns the search, since glyph heights differ between fonts.
        adjustTextSize();
    }

    public void setTypefaceFromAsset(String fontAssetPath) {
        try {
            Typeface tf =  typefaceCache != null ? typefaceCache.get(fontAssetPath) : null;
            if(tf != null) {
                setTypeface(tf);
            } else {
                setTypeface(createTypefaceFromAsset(fontAssetPath));
            }
            // propertiesExtra is set before onCreate calls this method, so it is not null here;
            // any exception is swallowed and the typeface stays.
            propertiesExtra.fontAssetPath = fontAssetPath;
        } catch (Exception e) {}
    }

    private Typeface createTypefaceFromAsset(String fontAssetPath) {
        return Typeface.createFromAsset(getResources().getAssets(), fontAssetPath);
    }

    public Typeface getDefTypeface() {
        return defTypeface;
    }

    public void setDefTypeface(Typeface defTypeface) {
        this.defTypeface = defTypeface;
    }

    public void restoreDefaultTypeface() {
        if(defTypeface != null && defTypeface != getTypeface())
            setTypeface(defTypeface);
    }

    private void adjustTextSize() {
        if (!initialized) {
            return;
        }
        // left and top stay 0, so height() equals the measured height.
        availableSpace.right = getMeasuredWidth();
        availableSpace.bottom = getMeasuredHeight();
        // The size follows the height alone: a label still empty, and so 0 wide, gets it too.
        if (availableSpace.height() <= 0) {
            return;
        }
        // A fresh copy of the view's paint is used, so the search measures with the current
        // typeface and flags.
        textPaint = new TextPaint(getPaint());
        textPaint.setColor(getCurrentTextColor());
        // Sizes are searched from the free height up to twice the height less padding, because
        // glyph boxes are smaller than the text size; e.g. height 100 and padding 0.2 give 80 to
        // 180.
        final int startSize = (int) (availableSpace.height() - fontPadding * availableSpace.height());
        final int heightLimit = (int) (availableSpace.height() * 2 - fontPadding * availableSpace.height());
        int textSize = binarySearch(startSize, heightLimit, sizeTester, availableSpace);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The text is drawn with the paint and bounds of the size found, not of the last one tried.
        sizeTester.onTestSize(textSize, availableSpace);
        // The request is posted to run after the current pass, because adjustTextSize is also
        // reached from onSizeChanged while layout is in progress.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * On a fit, lastBest takes lo before lo moves past mid. On too big, hi drops below mid and
     * becomes lastBest. The loop ends when lo passes hi and returns the last recorded value, which
     * is start if the first test is too big and hi then falls below it.
     */
    private int binarySearch(int start, int end, SizeTester sizeTester, RectF availableSpace) {
        if (DEBUG)
            Log.d(TAG, "binarySearch() called with: start = [" + start + "], end = [" + end + "], sizeTester = [" + sizeTester + "], availableSpace = [" + availableSpace + "]");
        // The counter only feeds the debug log.
        LoopCounter loopCounter = new LoopCounter();
        int lastBest = start;
        int lo = start;
        // end is exclusive.
        int hi = end - 1;
        int mid;
        while (lo <= hi) {
            // The unsigned shift halves the sum without a negative result if lo + hi overflows.
            mid = (lo + hi) >>> 1;
            int midValCmp = sizeTester.onTestSize(mid, availableSpace);
            if (midValCmp < 0) {
                lastBest = lo;
                lo = mid + 1;
            } else if (midValCmp > 0) {
                hi = mid - 1;
                lastBest = hi;
            } else {
                return mid;
            }
            loopCounter.loop();
        }
        if (DEBUG)
            Log.d(TAG, "binarySearch() result: loopCount = [" + loopCounter.getCount() + "], textSize = [" + lastBest + "]");
        return lastBest;
    }

    private class LoopCounter {
        private int count;

        public void loop() {
            this.count++;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Besides the font path, its constructor sets the outer view's fontPadding as a side effect.
     */
    private class PropertiesExtra {

        private String fontAssetPath;

        private PropertiesExtra(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SingleLineAutoResizeTextView, defStyle, defStyleRes);
            // Without the attribute, fontAssetPath stays null and onCreate loads no asset font.
            if (a.hasValue(R.styleable.SingleLineAutoResizeTextView_SingleLineAutoResizeTextView_fontFilePath)) {
                fontAssetPath = a.getString(R.styleable.SingleLineAutoResizeTextView_SingleLineAutoResizeTextView_fontFilePath);
            }
            fontPadding = a.getFloat(R.styleable.SingleLineAutoResizeTextView_SingleLineAutoResizeTextView_fontPadding, 0);
            a.recycle();
        }
    }

}
