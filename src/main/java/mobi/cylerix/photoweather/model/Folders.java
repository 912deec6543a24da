/*
 * Relative folder paths built by concatenation from the APP root, so each nests under it; only the
 * two SHARE subpaths end with a slash, so a file name can be appended to them directly.
 */
package mobi.cylerix.photoweather.model;

public class Folders {
	public static final String APP = "instaweather";
	public static final String PHOTO = APP + "/photos";
	public static final String MOVIE = APP + "/movies";
	public static final String TMP = APP + "/tmp";
	public static final String TMP_GIF_FRAMES = TMP + "/gifFrames";
	public static final String TMP_FX_ICONS = TMP + "/fxIcons";
	public static final String SHARE = APP + "/share";
	public static final String SHARE_PICTURE = SHARE + "/pictures/";
	public static final String SHARE_GIF = SHARE + "/gifs/";
}
