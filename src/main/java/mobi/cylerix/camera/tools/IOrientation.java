/*
 * A single-method callback, so a lambda or an anonymous class can implement it.
 */
package mobi.cylerix.camera.tools;

/**
 * Told the display rotation in degrees (0, 90, 180 or 270) each time it changes.
 */
public interface IOrientation
{
	void onDeviceOrientation(int degree);
}
