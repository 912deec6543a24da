/*
 * Callback that reports an error as a string.
 */
package mobi.cylerix.photoweather.tools.share;

public interface IImageCreator {
    void onError(String err);
}
