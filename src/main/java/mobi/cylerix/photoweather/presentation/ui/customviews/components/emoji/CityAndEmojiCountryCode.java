/*
 * Variant of the City view that stores its base value exactly as given and runs none of City's
 * setter logic; construction is passed unchanged to City.
 */
package mobi.cylerix.photoweather.presentation.ui.customviews.components.emoji;

import android.content.Context;
import android.util.AttributeSet;

import mobi.cylerix.photoweather.presentation.ui.customviews.components.single.City;

public class CityAndEmojiCountryCode extends City {

    public CityAndEmojiCountryCode(Context context) {
        super(context);
    }

    public CityAndEmojiCountryCode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityAndEmojiCountryCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overrides without calling super, so only the field is assigned.
     */
    @Override
    public void setBaseValue(String baseValue) {
        this.baseValue = baseValue;
    }
}
