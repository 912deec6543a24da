/*
 * A mutable three-component float triple, serializable, with public fields only.
 */
package mobi.cylerix.commonjava.math;

import java.io.Serializable;

/**
 * A point or rotation in three dimensions.
 */
public class Vector3 implements Serializable
{
	public float x;
	public float y;
	public float z;
} // Vector3
