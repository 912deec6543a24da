package mobi.cylerix.instaweather.utils;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.UserDataBox;
import com.googlecode.mp4parser.AbstractBox;
import com.googlecode.mp4parser.util.Path;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mobi.cylerix.instaweather.mp4parser.boxes.XyzBox;

/**
 * Utils class for using mp4parser
 */
public final class MP4ParserUtils {

	/**
	 * Add XyzBox value to video file (save to dir)
	 *
	 * @param dir           files dir, must not be null
	 * @param orig          original video path, must not be null
	 * @param enc           encoded video path, must not be null
	 * @param output        output video file, must not be null
	 * @param latitude      latitude used when the original video has no XyzBox
	 * @param longitude     longitude used when the original video has no XyzBox
	 * @param altitude      altitude used when the original video has no XyzBox
	 * @return true if successful, false otherwise
	 * @throws java.io.IOException if reading or writing a file fails
	 */
	public static boolean addXyzBox(String dir, String orig, String enc, File output, double latitude, double longitude, double altitude) throws IOException {
        String log = "dir " + dir + " " + "original " + orig + " " + "encoded " + enc + " " + "output " + output;

		UserDataBox userDataBox;

		//region get XyzBox from original video
		File encodedFile = new File(enc);
		String encodedFileName = encodedFile.getName();
		IsoFile originalFile = new IsoFile(orig);
		// The xyz box is copied from the original video when its udta has one. Otherwise a new box
		// is built from the given coordinates.
		userDataBox = (UserDataBox) Path.getPath(originalFile, "/moov/udta");
		AbstractBox xyzBox = null;
		if (userDataBox != null) xyzBox = (AbstractBox) Path.getPath(originalFile, "/moov/udta/©xyz");
		if (xyzBox == null) xyzBox = new XyzBox(latitude, longitude, altitude);
		log += " " + xyzBox.getType() + " " + xyzBox.toString();
		//endregion

		//region add XyzBox to encoded video
		IsoFile encodedFileMp4 = new IsoFile(enc);
		// The box goes into the encoded file's existing udta, or into a new udta added under moov.
		userDataBox = (UserDataBox) Path.getPath(encodedFileMp4, "/moov/udta");
		if (userDataBox != null) {
			userDataBox.addBox(xyzBox);
		} else {
			UserDataBox udta = new UserDataBox();
			udta.addBox(xyzBox);
			encodedFileMp4.getMovieBox().addBox(udta);
		}
		// The result is written to output. The encoded file is then deleted, and output is renamed
		// to the encoded file's name in dir, so it takes that file's place.
		FileOutputStream fos = new FileOutputStream(output);
		encodedFileMp4.getBox(fos.getChannel());
		fos.close();
		originalFile.close();
		encodedFileMp4.close();
		//endregion

		boolean isDeleted = new File(enc).delete();
        log += " isDeleted: " + isDeleted;
		boolean isRenamed = output.renameTo(new File(dir, encodedFileName));
        log += " isRenamed: " + isRenamed;

        // Returns false if either the delete or the rename fails. In that case output may remain
        // under its own name.
        return (isDeleted && isRenamed) ? true : false;
    }

}
