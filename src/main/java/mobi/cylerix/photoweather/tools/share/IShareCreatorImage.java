/*
 * Listener that receives either a failure or the saved file together with a byte array.
 */
package mobi.cylerix.photoweather.tools.share;

import java.io.File;

public interface IShareCreatorImage {
    void onFailure();

    void onCreated(File saveFile, byte[] bytes);

}
