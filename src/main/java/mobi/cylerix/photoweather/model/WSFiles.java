/*
 * Builds File objects for the app's media: a fixed-name temporary photo, plus timestamped photo,
 * GIF and video files in a Weathershot folder under the public Pictures or Movies directory. Paths
 * are resolved through ExternalStorage, and its IOExceptions are printed and turned into a null
 * result, so callers must handle null. getDirectory, the only instance method, builds its folder
 * directly from Environment and calls mkdirs when the folder is absent.
 */
package mobi.cylerix.photoweather.model;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mobi.cylerix.commonandroid.util.ExternalStorage;
import mobi.cylerix.photoweather.application.WeatherShotApplication;
import mobi.cylerix.photoweather.data.repository.Settings;

public class WSFiles {
    public static final String WS_FOLDER = "Weathershot"; //public directory folder
    public static final String PHOTO_TEMP_FILE = "last_taken_photo.jpg"; //private directory image.jpg

    /**
     * Prefers the app-private Pictures directory and falls back to the public Pictures/Weathershot
     * folder only when that throws IOException; null comes back when both throw. The name never
     * changes, so every call points to the same file.
     */
    public static File getPhotoTempFile(Context context) {
        ExternalStorage storage = new ExternalStorage();
        File result = null;

        try {
            File directory = storage.getPrivateDir(context, Environment.DIRECTORY_PICTURES);

            result = storage.getFile(directory, PHOTO_TEMP_FILE);
        } catch (IOException e) {
            e.printStackTrace();

            try {
                File directory = storage.getPublicDir(Environment.DIRECTORY_PICTURES);
                String path = directory.getPath() + File.separator + WS_FOLDER;

                result = storage.getFile(path, PHOTO_TEMP_FILE);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }

    public static File getPhotoFile(Context context) {
        File result = null;
        // The application object must be a WeatherShotApplication; any other Application class
        // makes this cast throw ClassCastException.
        WeatherShotApplication wsApp = (WeatherShotApplication) context.getApplicationContext();
        Settings settings = wsApp.getSettings();
        ExternalStorage storage = new ExternalStorage();

        try {
            // The timestamp has one-second resolution, so two calls within the same second produce
            // the same file name.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            // A format setting of exactly -1 selects png; every other value selects jpg.
            String extension = settings.getFormatAndQuality() == -1 ? "png" : "jpg";
            String fileName = "IMG_" + timeStamp + "." + extension;
            File directory = storage.getPublicDir(Environment.DIRECTORY_PICTURES);
            String path = directory.getPath() + File.separator + WS_FOLDER;

            result = storage.getFile(path, fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static File getGifFile() {
        File result = null;
        ExternalStorage storage = new ExternalStorage();

        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String fileName = "IMG_" + timeStamp + ".gif";
            File directory = storage.getPublicDir(Environment.DIRECTORY_PICTURES);
            String path = directory.getPath() + File.separator + WS_FOLDER;

            result = storage.getFile(path, fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same naming scheme as getGifFile, but with a VID_ prefix, an .mp4 extension and the public
     * Movies directory instead of Pictures.
     */
    public static File getVideoFile() {
        File result = null;
        ExternalStorage storage = new ExternalStorage();

        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String fileName = "VID_" + timeStamp + ".mp4";
            File directory = storage.getPublicDir(Environment.DIRECTORY_MOVIES);
            String path = directory.getPath() + File.separator + WS_FOLDER;

            result = storage.getFile(path, fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    private String lastTakenPicture = "";

    public File getDirectory(FileTypes fileType) {
        File currentDirectory;
        String pictureLocationFolderName;

        // Every file type currently shares the gif frames folder
        switch (fileType) {
            case GIF_FRAME:
            default:
                pictureLocationFolderName = "gif_frames";
                break;
        }

        // Find the directory in the public pictures folder
        String directoryType = Environment.DIRECTORY_PICTURES;
        // Resolves to the public Pictures folder plus Weathershot/gif_frames. This path does not
        // go through ExternalStorage, so no IOException is caught and the method never returns
        // null.
        currentDirectory = new File(Environment.getExternalStoragePublicDirectory(directoryType), WS_FOLDER + "/" + pictureLocationFolderName);

        // create the storage directory if it does not exist
        if (!currentDirectory.exists()) {
            currentDirectory.mkdirs();
        }

        return currentDirectory;
    }
}
