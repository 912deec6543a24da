/*
 * Draws a grid of straight lines, xDivisions by yDivisions cells, centred in the padded content
 * area. onMeasure rebuilds two flat arrays from the division counts and the measured size. The
 * first holds vertex coordinates, three floats each, centred on the origin. The second holds pairs
 * of vertex indices, one pair per line. onDraw draws each pair, shifted to the centre of the
 * content area. The static generators also support a depth axis, but its count stays 0 here, so
 * only one layer of vertices is built and no depth lines appear.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.advanced;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import mobi.cylerix.photoweather.R;

public class GridGuideline extends View {

	/**
	 * Only zDivisions has an explicit initializer. The other two start at Java's default of 0 and
	 * are set from attributes.
	 */
	int xDivisions, yDivisions, zDivisions = 0x00000000;
	private Paint paint;
	/**
	 * Stored as x, y, z per vertex, with x varying fastest, then y, then z.
	 */
	float[] verticesData;
	/**
	 * Consecutive pairs of vertex indices, one line per pair. The short type caps vertex indices
	 * at 32767.
	 */
	short[] indicesData;

	public GridGuideline(Context context) {
		super(context);

		onCreate(context, null, 0, 0);
	}

	public GridGuideline(Context context, AttributeSet attrs) {
		super(context, attrs);

		onCreate(context, attrs, 0, 0);
	}

	public GridGuideline(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		onCreate(context, attrs, defStyle, 0);
	}

	public GridGuideline(Context context, AttributeSet attrs, int defStyleAttr,
						 int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		onCreate(context, attrs, defStyleAttr, defStyleRes);
	}

	private void onCreate(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.GridGuideline, defStyle, defStyleRes);
		handleStylesAttributes(styledAttributes);
		styledAttributes.recycle();

		paint = new Paint();
		// Semi-transparent white, drawn as 2 px outlines.
		paint.setColor(0x89ffffff);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
	}

	private void handleStylesAttributes(TypedArray styledAttributes) {
		// Both counts default to 0, which gives a single vertex and no lines.
		xDivisions = styledAttributes.getInt(0, 0);
		yDivisions = styledAttributes.getInt(1, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Content size excludes padding. Cell sizes below use integer division, so 301 px across 2
		// divisions gives 150 px cells and the grid can fall a little short of the content width.
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

		int maxVertices = maxVertices(xDivisions, yDivisions, zDivisions);
		// maxIndices counts edges, and each edge takes two indices, so the count is doubled.
		int maxIndices = maxIndices(xDivisions, yDivisions, zDivisions) * 2;

		// Cell size per axis; a division count of 0 divides by 1, as its vertices all sit at the
		// origin anyway.
		verticesData = verticesData(xDivisions, yDivisions, zDivisions, width / Math.max(xDivisions, 1), height / Math.max(yDivisions, 1), 0);
		indicesData = indicesData(maxVertices, maxIndices, xDivisions, yDivisions, zDivisions);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

		// The loop steps by 2 because each pair is one line. z coordinates are ignored in 2D.
		for (int i = 0; i < indicesData.length; i += 2) {
			short startIndex = indicesData[i];
			short endIndex = indicesData[i + 1];
			// Vertices are centred on 0, so adding half the content size plus the left or top
			// padding maps them into the view. With 2 divisions and 150 px cells, x values of
			// -150, 0 and 150 land around the centre.
			float startX = verticesData[startIndex * 3] + width / 2 + getPaddingLeft();
			float startY = verticesData[startIndex * 3 + 1] + height / 2 + getPaddingTop();
			float stopX = verticesData[endIndex * 3] + width / 2 + getPaddingLeft();
			float stopY = verticesData[endIndex * 3 + 1] + height / 2 + getPaddingTop();
			canvas.drawLine(startX, startY, stopX, stopY, paint);
		}
	}

	/**
	 * Vertex (i, j, k) is stored at index 3 * (i + (x + 1) * (j + (y + 1) * k)). Each coordinate
	 * is its step times its offset from the middle of its axis.
	 */
	public static float[] verticesData(int x, int y, int z, float originOffsetX, float originOffsetY, float originOffsetZ) {
		float vertices[] = new float[(x + 1) * 3 * (z + 1) * (y + 1)];

		int index = 0;
		for (int k = 0; k < z + 1; k++) {
			for (int j = 0; j < y + 1; j++) {
				for (int i = 0; i < x + 1; i++) {
					// With x = 2 and a step of 150 this gives 0 - 150, 150 - 150 and 300 - 150,
					// that is -150, 0 and 150.
					vertices[index] = (float) i * originOffsetX - (float) x / 2 * originOffsetX;
					vertices[index + 1] = (float) j * originOffsetY - (float) y / 2 * originOffsetY;
					vertices[index + 2] = (float) k * originOffsetZ - (float) z / 2 * originOffsetZ;
					index += 3;
				}
			}
		}

		return vertices;
	}

	/**
	 * Fills the array in three runs: edges along x, then along y, then along z. Each helper
	 * returns the next free slot for the following helper.
	 */
	public static short[] indicesData(int maxVertices, int maxIndices, int x, int y, int z) {
		short indices[] = new short[maxIndices];
		short index = 0;
		index = addHorizontalIndices(maxVertices, x + 1, indices, index);
		index = addVerticalIndices(maxVertices, x + 1, y + 1, indices, index);
		addDepthIndices(maxVertices, x + 1, y + 1, indices, index);

		return indices;
	}

	/**
	 * The x passed in is the number of vertices per row. The end of a row is found when i + 1 is a
	 * multiple of it, so with 3 per row the pairs are 0-1, 1-2, 3-4 and 4-5, and 2 is skipped.
	 */
	private static short addHorizontalIndices(int maxVertices, int x, short[] indices, short index) {
		for (short i = 0; i < maxVertices - 1; i++) {
			if ((i + 1) % x != 0){
				indices[index] = i;
				indices[index + 1] = (short) (i + 1);
				index += 2;
			}
		}

		return index;
	}

	private static short addVerticalIndices(int maxVertices, int x, int y, short[] indices, short index) {
		// With 3 per row and 2 rows, vertices 0, 1 and 2 link to 3, 4 and 5, and the second row
		// adds nothing.
		int xy = x * y;
		for (short i = 0; i < maxVertices - x; i++) {
			// skip the last row of each layer
			if ((i % xy) / x != y - 1) {
				indices[index] = i;
				indices[index + 1] = (short) (i + x);
				index += 2;
			}
		}

		return index;
	}

	/**
	 * Links each vertex to the same position in the next layer, xy vertices ahead. With a single
	 * layer the loop bound is 0 and nothing is added.
	 */
	private static short addDepthIndices(int maxVertices, int x, int y, short[] indices, short index) {
		int xy = x * y;
		for (short i = 0; i < maxVertices - xy; i++) {
			indices[index] = i;
			indices[index + 1] = (short) (xy + i);
			index += 2;
		}

		return index;
	}

	/**
	 * Counts edges along each axis: n per row times every row and layer, and the same for the
	 * other two axes. For 2, 1, 0 this gives 4 + 3 + 0 = 7.
	 */
	public static int maxIndices(int n, int m, int o) {
		return(n * (m + 1) * (o + 1)) + (m * (o + 1) * (n + 1)) + (o * (n + 1) * (m + 1));
	}

	/**
	 * Number of grid points, one more than the divisions on each axis. For 2, 1, 0 this gives 3 *
	 * 2 * 1 = 6.
	 */
	public static int maxVertices(int n, int m, int o) {
		return ((n + 1) * (o + 1) * (m + 1));
	}
}
