/*
 * Implemented by the host of the bottom menus; AbstractMainMenuController and its subclasses call
 * these methods on button taps.
 */
package mobi.cylerix.instaweather.interfaces;

/**
 * Choices of the bottom menus (take picture, record video, share picture, share video).
 */
public interface IMainMenuListener
{
	void onMainMenuPhotoAccept();

	void onMainMenuPhotoAcceptNewRecord();

	void onMainMenuPhotoCancel();

	void onMainMenuVideoAccept();

	void onMainMenuVideoCancel();

	void onMainMenuCancel();
}
