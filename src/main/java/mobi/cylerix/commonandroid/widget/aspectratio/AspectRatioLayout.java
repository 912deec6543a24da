/*
 * Contract through which AspectRatioLayoutHelper reads ratio and mode, so one helper serves each
 * layout that implements it.
 */
package mobi.cylerix.commonandroid.widget.aspectratio;

public interface AspectRatioLayout {

    /**
     * DEFAULT sizes from the measure specs, and PARENT from the parent's laid-out size.
     */
    enum MeasureMode {DEFAULT, PARENT}

    float getAspectRatioWidth();

    void setAspectRatioWidth(float aspectRatioWidth);

    float getAspectRatioHeight();

    void setAspectRatioHeight(float aspectRatioHeight);

    boolean isAspectRatioEnabled();

    void setAspectRatioEnabled(boolean aspectRatioEnabled);

    MeasureMode getMeasureMode();

    void setMeasureMode(MeasureMode measureMode);

    void setAspectRatio(float width, float height);
}
