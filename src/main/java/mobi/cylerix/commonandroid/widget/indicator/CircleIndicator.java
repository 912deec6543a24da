/*
 * Draws a horizontal row of circles, one per item in a SingleSelectionModel, painting the selected
 * index with selectedPaint and the rest with fillPaint. onSizeChanged records the view size in
 * bounds. Each draw then calls adjust, which rebuilds rectangleList and circleList from that size,
 * the model's size and spaceDivider before the circles are painted. The model comes in through
 * setSelectionModel; until then adjust builds nothing, so only the base View drawing happens. The
 * optional spaceDivider dimension is read from styled attributes once, during construction.
 */
package mobi.cylerix.commonandroid.widget.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mobi.cylerix.commonandroid.R;
import mobi.cylerix.commonjava.control.SelectableImpl;
import mobi.cylerix.commonjava.control.SingleSelectionModel;
import mobi.cylerix.commonjava.math.Circle;
import mobi.cylerix.commonjava.math.Rectangle;
import mobi.cylerix.commonjava.math.Vector2;

public class CircleIndicator extends View {

    private static final boolean DYNAMIC = false;
    private static final boolean DRAW_RECTANGLE = false;

    /**
     * Holds the view area as 0, 0, width, height, updated in onSizeChanged; its height sets the
     * side of every cell in adjust.
     */
    private Rectangle bounds;
    /**
     * Per-item cells and circles, cleared and rebuilt by adjust on every draw; index i in each
     * list belongs to item i of the selection model.
     */
    private List<Rectangle> rectangleList;
    private List<Circle> circleList;

    /**
     * Inset applied to each cell before its circle is fitted; if the attribute is absent it keeps
     * the float field default of 0, so cells are not shrunk.
     */
    private float spaceDivider;

    private Paint fillPaint;
    private Paint strokePaint;
    private Paint selectedPaint;

    /**
     * Supplies the item count and the selected index; while it is null nothing is laid out or
     * drawn.
     */
    private SingleSelectionModel<SelectableImpl> selectionModel;

    public CircleIndicator(Context context) {
        super(context);

        onCreate(context, null, 0, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        onCreate(context, attrs, 0, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        onCreate(context, attrs, defStyleAttr, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        onCreate(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * All four constructors call this. The lists must exist before the first draw because adjust
     * clears them unconditionally.
     */
    protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        bounds = new Rectangle();
        rectangleList = new ArrayList<>();
        circleList = new ArrayList<>();

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.CircleIndicator,
                defStyleAttr,
                defStyleRes
        );
        handleStyledAttributes(typedArray);
        // The TypedArray is recycled only after handleStyledAttributes has read from it.
        typedArray.recycle();

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(0x8a9e9e9e);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2.0f);
        int strokeColor = 0xffff0000;
        strokePaint.setColor(strokeColor);

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int selectedColor = 0xffffffff;
        selectedPaint.setColor(selectedColor);
    }

    private void handleStyledAttributes(TypedArray typedArray) {
        spaceDivider = typedArray.getDimension(
                R.styleable.CircleIndicator_CircleIndicator_spaceDivider, spaceDivider);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only the size is kept; adjust derives every cell position from it at draw time.
        bounds.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Layout is recomputed on every draw, so a change in the model's size or the view's size
        // shows on the next redraw.
        adjust();

        // With a null model circleList is empty, so this loop body, which dereferences
        // selectionModel, never runs.
        for (int i = 0; i < circleList.size(); i++) {
            Circle circle = circleList.get(i);
            // Only the circle at the model's selected index gets selectedPaint; if that index
            // matches no item, every circle uses fillPaint.
            if (i == selectionModel.getSelectedIndex()) {
                canvas.drawCircle(circle.x, circle.y, circle.radius,
                        selectedPaint);
            } else {
                canvas.drawCircle(circle.x, circle.y, circle.radius,
                        fillPaint);
            }
        }
    }

    // Lays out one square cell per item, centered in the view, and fits a circle inside each inset cell.
    private void adjust() {
        rectangleList.clear();
        circleList.clear();

        if (selectionModel != null) {
            // Each cell is a square whose side is the view height.
            Rectangle rectangle = new Rectangle(0, 0, bounds.height, bounds.height);
            Rectangle totalAfterResize = new Rectangle();
            // The strip is one cell high and one cell wide per item, e.g. height 40 with 3 items
            // gives a strip 120 wide and 40 high.
            totalAfterResize.width = rectangle.width * selectionModel.size();
            totalAfterResize.height = rectangle.height;
            Vector2 target = new Vector2();
            bounds.getCenter(target);
            totalAfterResize.setCenter(target);

            for (int i = 0; i < selectionModel.size(); i++) {
                Rectangle rectangleAfterResize = new Rectangle();
                // i * width / size equals i times the cell side, so cells sit edge to edge from
                // the strip's x; with a strip x of 90 and side 40, cells start at 90, 130 and 170.
                rectangleAfterResize.x = totalAfterResize.x + i * totalAfterResize.width / selectionModel.size();
                rectangleAfterResize.y = rectangle.y;
                rectangleAfterResize.width = rectangle.width;
                rectangleAfterResize.height = rectangle.height;
                rectangleList.add(rectangleAfterResize);
            }

            for (int i = 0; i < rectangleList.size(); i++) {
                Rectangle rectangleAfterInset = rectangleList.get(i);
                // Insetting changes the rectangles already stored in rectangleList, so the circles
                // below are fitted to the shrunken cells.
                rectangleAfterInset.inset(spaceDivider);
            }

            for (Rectangle rectangle1 : rectangleList) {
                Circle circle = new Circle();
                circle.fitInside(rectangle1);
                circleList.add(circle);
            }
        }
    }

    public SingleSelectionModel<SelectableImpl> getSelectionModel() {
        return selectionModel;
    }

    public void setSelectionModel(SingleSelectionModel<SelectableImpl> selectionModel) {
        // The new model is used from the next draw; this setter does not itself request a redraw.
        this.selectionModel = selectionModel;
    }

    private int randomColor() {
        Random random = new Random();
        return Color.rgb(random.nextInt(255), random.nextInt(255),
                random.nextInt(255));
    }
}
