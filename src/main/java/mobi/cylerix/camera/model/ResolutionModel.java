/*
 * Holds a width and a height fixed at construction, stored as given without checks for zero or
 * negative values.
 */
package mobi.cylerix.camera.model;

/**
 * A size in pixels.
 */
public class ResolutionModel
{
	private final int width;
	private final int height;

	public ResolutionModel(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}
}
