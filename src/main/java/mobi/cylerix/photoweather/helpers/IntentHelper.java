/*
 * Reads and writes two boolean flags, camera mode and editor mode, as extras on the intent
 * returned by the activity's getIntent, each keyed by a string resource. Setters put the extra and
 * readers fetch it from that same intent object, so a read sees an earlier write on the same
 * activity; readers return false for a null activity or an absent extra.
 */
package mobi.cylerix.photoweather.helpers;

import android.app.Activity;

import mobi.cylerix.photoweather.R;

public class IntentHelper {

	public static final boolean YES = true;
	public static final boolean NO = false;

	/**
	 * Photo mode is false, which matches the readers' default, so an intent that never had the
	 * flag set reads as photo mode.
	 */
	public static final boolean PHOTO_MODE = NO;
	public static final boolean VIDEO_MODE = YES;


	public static boolean isCameraVideoMode(Activity activity) {
		boolean result = false;

		if (activity != null) {
			String cameraMode = activity.getString(R.string.camera_mode);
			result = activity.getIntent().getBooleanExtra(cameraMode, false);
		}

		return result;
	}

	public static void setCameraMode(Activity activity, boolean bValue) {
		String cameraMode = activity.getString(R.string.camera_mode);

		activity.getIntent().putExtra(cameraMode, bValue);
	}

	public static void setEditorMode(Activity activity, boolean bValue) {
		String editorMode = activity.getString(R.string.editor_mode);

		activity.getIntent().putExtra(editorMode, bValue);
	}

	public static boolean isEditorVideoMode(Activity activity) {
		boolean result = false;

		if (activity != null) {
			String editorMode = activity.getString(R.string.editor_mode);
			result = activity.getIntent().getBooleanExtra(editorMode, false);
		}

		return result;
	}
}
