/*
 * Stores and reads camera settings as extras on a wrapped Intent, through the typed accessors in
 * ExtrasBase. Enum settings (focus, flash, direction) are saved as their ordinal and rebuilt with
 * values()[ordinal]. Reordering those enums therefore changes the meaning of values already
 * written. Each getter returns a fixed default or a caller-supplied one when the extra is absent.
 * Callers on both ends must use this class so the key names match.
 */
package mobi.cylerix.camera.extras;

import android.content.Intent;

import mobi.cylerix.camera.modes.CameraModes.Direction;
import mobi.cylerix.camera.modes.CameraModes.Flash;
import mobi.cylerix.camera.modes.CameraModes.Focus;

public class Extras extends ExtrasBase
{
	/**
	 * Extra keys, one per setting. Each must stay distinct, because a shared key would let one
	 * setting overwrite another in the Intent.
	 */
	private String mIsVideoMode = "extra_camera_is_video_mode";
	private String mFlashModeBack = "extra_camera_flash_mode_back";
	private String mFlashModeFront = "extra_camera_flash_mode_front";
	private String mFocusModeBack = "extra_camera_focus_mode_back";
	private String mFocusModeFront = "extra_camera_focus_mode_front";
	private String mRatioX = "extra_camera_ratio_x";
	private String mRatioY = "extra_camera_ratio_y";
	private String mRatioXVideo = "extra_camera_ratio_x_video";
	private String mRatioYVideo = "extra_camera_ratio_y_video";
	private String mDirection = "extra_camera_direction";
	private String mSurfaceWidthMaxPortrait = "extra_camera_surface_width_max_portrait";
	private String mSurfaceHeightMaxPortrait = "extra_camera_surface_height_max_portrait";
	private String mSurfaceWidthMaxLandscape = "extra_camera_surface_width_max_landscape";
	private String mSurfaceHeightMaxLandscape = "extra_camera_surface_height_max_landscape";
	private String mRatio1To1 = "extra_camera_ratio_1_to_1";

	public Extras(Intent intent)
	{
		super(intent);
	}

	public void setIsVideoMode(boolean is)
	{
		setBoolean(mIsVideoMode, is);
	}

	public boolean getIsVideoMode()
	{
		return getBoolean(mIsVideoMode, false);
	}

	/**
	 * A null focus is ignored, so any value already stored under the key is kept rather than
	 * cleared.
	 */
	public void setFocusModeBack(Focus focus)
	{
		if (focus == null)
			return;

		setInt(mFocusModeBack, focus.ordinal());
	}

	/**
	 * Returns Focus.Picture when nothing was stored. Otherwise the stored ordinal indexes
	 * Focus.values(), so it only decodes correctly while the enum order is unchanged.
	 */
	public Focus getFocusModeBack()
	{
		int val = getInt(mFocusModeBack, Focus.Picture.ordinal());
		return Focus.values()[val];
	}

	public void setFocusModeFront(Focus focus)
	{
		if (focus == null)
			return;

		setInt(mFocusModeFront, focus.ordinal());
	}

	public Focus getFocusModeFront()
	{
		int val = getInt(mFocusModeFront, Focus.Picture.ordinal());
		return Focus.values()[val];
	}

	public void setFlashModeBack(Flash flash)
	{
		if (flash == null)
			return;

		setInt(mFlashModeBack, flash.ordinal());
	}

	/**
	 * Defaults to Flash.Off when the extra is missing. For example, a stored 0 maps back to
	 * Flash.values()[0].
	 */
	public Flash getFlashModeBack()
	{
		int val = getInt(mFlashModeBack, Flash.Off.ordinal());
		return Flash.values()[val];
	}

	public void setFlashModeFront(Flash flash)
	{
		if (flash == null)
			return;

		setInt(mFlashModeFront, flash.ordinal());
	}

	public Flash getFlashModeFront()
	{
		int val = getInt(mFlashModeFront, Flash.Off.ordinal());
		return Flash.values()[val];
	}

	public void setDirection(Direction direction)
	{
		if (direction == null)
			return;

		setInt(mDirection, direction.ordinal());
	}

	/**
	 * Defaults to Direction.Back, so an Intent with no direction extra opens the back camera
	 * setting.
	 */
	public Direction getDirection()
	{
		int val = getInt(mDirection, Direction.Back.ordinal());
		return Direction.values()[val];
	}

	public void setIsRatio1To1(boolean is)
	{
		setBoolean(mRatio1To1, is);
	}

	/**
	 * The 1:1 flag is kept apart from the ratio extras; setting it does not change mRatioX or
	 * mRatioY.
	 */
	public boolean getIsRatio1To1()
	{
		return getBoolean(mRatio1To1, false);
	}

	public void setRatioX(int ratio)
	{
		setInt(mRatioX, ratio);
	}

	public void setRatioY(int ratio)
	{
		setInt(mRatioY, ratio);
	}

	/**
	 * The ratio getters take the default from the caller instead of a fixed value, so callers
	 * choose the fallback ratio. Photo and video ratios use separate keys.
	 */
	public int getRatioX(int def)
	{
		return getInt(mRatioX, def);
	}

	public int getRatioY(int def)
	{
		return getInt(mRatioY, def);
	}

	public void setRatioXVideo(int ratio)
	{
		setInt(mRatioXVideo, ratio);
	}

	public void setRatioYVideo(int ratio)
	{
		setInt(mRatioYVideo, ratio);
	}

	public int getRatioXVideo(int def)
	{
		return getInt(mRatioXVideo, def);
	}

	public int getRatioYVideo(int def)
	{
		return getInt(mRatioYVideo, def);
	}

	/**
	 * The max surface sizes are stored separately for portrait and landscape, so each orientation
	 * keeps its own limit.
	 */
	public void setSurfaceWidthMaxPortrait(int width)
	{
		setInt(mSurfaceWidthMaxPortrait, width);
	}
	
	public int getSurfaceWidthMaxPortrait(int def)
	{
		return getInt(mSurfaceWidthMaxPortrait, def);
	}

	public void setSurfaceHeightMaxPortrait(int height)
	{
		setInt(mSurfaceHeightMaxPortrait, height);
	}
	
	public int getSurfaceHeightMaxPortrait(int def)
	{
		return getInt(mSurfaceHeightMaxPortrait, def);
	}

	public void setSurfaceWidthMaxLandscape(int width)
	{
		setInt(mSurfaceWidthMaxLandscape, width);
	}
	
	public int getSurfaceWidthMaxLandscape(int def)
	{
		return getInt(mSurfaceWidthMaxLandscape, def);
	}

	public void setSurfaceHeightMaxLandscape(int height)
	{
		setInt(mSurfaceHeightMaxLandscape, height);
	}
	
	public int getSurfaceHeightMaxLandscape(int def)
	{
		return getInt(mSurfaceHeightMaxLandscape, def);
	}
}
