/*
 * A mutable two-component float pair with public fields, serializable through Java serialization.
 */
package mobi.cylerix.commonjava.math;

import java.io.Serializable;

/**
 * A point or size in two dimensions.
 */
public class Vector2 implements Serializable
{
	public float x;
	public float y;

	public Vector2()
	{
	} // Vector2

	public Vector2(float x, float y)
	{
		this.x = x;
		this.y = y;
	} // Vector2
} // Vector2
