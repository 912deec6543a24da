/*
 * Holds one saved flag, false until setIsSaved is called.
 */
package mobi.cylerix.photoweather.model;

public class GradientSettings {

    private boolean mIsSaved;

    public boolean getIsSaved() {
        return mIsSaved;
    }

    public void setIsSaved(boolean isSaved) {
        mIsSaved = isSaved;
    }
}
