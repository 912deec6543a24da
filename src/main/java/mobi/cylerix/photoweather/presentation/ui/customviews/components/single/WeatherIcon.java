/*
 * An image view for a weather icon that reads an icon-set name from its XML attributes or style
 * before base setup runs. It also holds a key that callers write through setWuKey and read through
 * getWuKey. The set name falls back to the literal default when the attribute is not given.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.single;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import mobi.cylerix.photoweather.R;

public class WeatherIcon extends WeatherImageViewBase {

    /**
     * Null until setWuKey sets it; within this class only getWuKey reads it.
     */
    private String weatherIconKey;
    private String weatherIconSet;

    public WeatherIcon(Context context) {
        super(context);
    }

    public WeatherIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreate(Context context, AttributeSet attrs, int defStyleAttr) {
        // The final 0 means no default style resource, so only the XML attributes and the
        // defStyleAttr theme style apply.
        TypedArray attributesArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.WeatherIcon,
                defStyleAttr,
                0
        );
        updateFieldFromTypedArray(attributesArray);
        attributesArray.recycle();

        // Runs after weatherIconSet is filled, so base setup can already read it.
        super.onCreate(context, attrs, defStyleAttr);
    }

    private void updateFieldFromTypedArray(TypedArray array) {
        // hasValue separates an absent attribute from a given one; an absent one gets the literal
        // default.
        if (array.hasValue(0)) {
            weatherIconSet =
                    array.getString(0);
        } else {
            weatherIconSet = "default";
        }
    }

    public String getWeatherIconSet() {
        return weatherIconSet;
    }

    public String getWuKey() {
        return weatherIconKey;
    }

    public void setWuKey(String weatherIconKey) {
        this.weatherIconKey = weatherIconKey;
    }
}
