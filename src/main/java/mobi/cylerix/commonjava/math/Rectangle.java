/*
 * An axis-aligned rectangle held as four public float fields. The setters write those fields
 * directly. fitInside, inset and getCenter change or read the geometry in place, and overlaps and
 * intersectionFactor compare it with another rectangle.
 */
package mobi.cylerix.commonjava.math;

/**
 * An axis-aligned rectangle: x and y are its top-left corner.
 */
public class Rectangle
{
	public float x;
	public float y;
	public float width;
	public float height;

	public Rectangle()
	{
	} // Rectangle

	public Rectangle(float x, float y, float width, float height)
	{
		set(x, y, width, height);
	} // Rectangle

	/**
	 * Integer sizes are widened to float and passed to the same set as the float constructor.
	 */
	public Rectangle(float x, float y, int width, int height)
	{
		set(x, y, width, height);
	} // Rectangle

	public void set(float x, float y, float width, float height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	} // set

	public void set(Rectangle rect)
	{
		set(rect.x, rect.y, rect.width, rect.height);
	} // set

	public void setSize(float width, float height)
	{
		this.width = width;
		this.height = height;
	} // setSize

	public float getWidth()
	{
		return width;
	} // getWidth

	public void setWidth(float width)
	{
		this.width = width;
	} // setWidth

	public float getHeight()
	{
		return height;
	} // getHeight

	public void setHeight(float height)
	{
		this.height = height;
	} // setHeight

	public float area()
	{
		return width * height;
	} // area

	/**
	 * Writes into the caller's vector rather than returning a new one. A rectangle at (10, 20) of
	 * size 100 by 50 gives (60, 45).
	 */
	public void getCenter(Vector2 out)
	{
		out.x = x + width / 2;
		out.y = y + height / 2;
	} // getCenter

	/**
	 * Scales this rectangle, keeping its aspect ratio, to the largest size that fits in rect, and
	 * centres it there.
	 */
	public Rectangle fitInside(Rectangle rect)
	{
		// The aspect ratio decides which side of rect limits the fit. Fitting 400 by 300 (ratio
		// 1.33) into 1000 by 1000 (ratio 1) takes the else branch and gives 1000 by 750 at y +
		// 125. Fitting 300 by 400 (ratio 0.75) takes the first branch and gives 750 by 1000 at x +
		// 125.
		final float ratio = width / height;
		if (ratio < rect.width / rect.height)
		{
			width = rect.height * ratio;
			height = rect.height;
		}
		else
		{
			width = rect.width;
			height = rect.width / ratio;
		}
		// Half the leftover space on each axis centres the result. One of the two offsets is
		// always zero.
		x = rect.x + (rect.width - width) / 2;
		y = rect.y + (rect.height - height) / 2;
		return this;
	} // fitInside

	/**
	 * Moves each edge inwards by amount.
	 */
	public void inset(float amount)
	{
		// A negative amount moves the edges outwards. There is no clamping, so an amount over half
		// a side leaves a negative size.
		x += amount;
		y += amount;
		width -= 2 * amount;
		height -= 2 * amount;
	} // inset

	public boolean overlaps(Rectangle r)
	{
		// Strict comparisons mean rectangles that only share an edge do not overlap.
		return x < r.x + r.width && r.x < x + width && y < r.y + r.height && r.y < y + height;
	} // overlaps

	/**
	 * The share of this rectangle's area that r covers: 0 when apart, 1 when r covers it whole.
	 */
	public float intersectionFactor(Rectangle r)
	{
		// The overlap's width and height are the nearer far edge minus the further near edge. For
		// (0,0,10,10) and (5,5,10,10) both are 5, so the result is 25 / 100 = 0.25.
		final float w = Math.min(x + width, r.x + r.width) - Math.max(x, r.x);
		final float h = Math.min(y + height, r.y + r.height) - Math.max(y, r.y);
		if (w <= 0 || h <= 0)
			return 0;
		return w * h / area();
	} // intersectionFactor

	@Override
	public String toString()
	{
		return "[" + x + "," + y + "," + width + "," + height + "]";
	} // toString
} // Rectangle
