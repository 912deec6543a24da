/*
 * Shared contract that lets PercentLayoutHelper read size fractions and the measure mode from any
 * percent layout.
 */
package mobi.cylerix.commonandroid.widget.percent;

@Deprecated
public interface PercentLayout {

    float getPercentWidth();

    void setPercentWidth(float percent);

    float getPercentHeight();

    void setPercentHeight(float percent);

    boolean isPercentEnabled();

    void setPercentEnabled(boolean percentEnabled);

    MeasureMode getMeasureMode();

    void setMeasureMode(MeasureMode measureMode);

    void setPercentWidthAndHeight(float percentWidth, float percentHeight);

    /**
     * The ordinal matches the measureMode attribute: 0 scales spec sizes, 1 scales the parent's
     * size.
     */
    enum MeasureMode {
        DEFAULT,
        PARENT
    }
}
