/*
 * Lists the media file kinds that WSFiles.getDirectory accepts.
 */
package mobi.cylerix.photoweather.model;

public enum FileTypes {
    PHOTO_NOT_AUTOSAVE,
    PHOTO,
    VIDEO,
    VIDEO_DOWNLOADED,
    GIF,
    GIF_FRAME;
}
