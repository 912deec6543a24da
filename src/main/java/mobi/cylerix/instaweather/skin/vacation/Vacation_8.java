/*
 * Reuses Spring_3's centred thin temperature but frames it with two half-width dividers. The top
 * line (id 1) comes from addLines, and the bottom line (id 4) is added in the constructor after
 * super. The city is repositioned under the view with id 2.
 */
package mobi.cylerix.instaweather.skin.vacation;

import android.view.View;
import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.spring.Spring_3;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Vacation #8 (CENTER_THIN): A thin centred temperature between lines.
 */
public class Vacation_8 extends Spring_3 {

	public Vacation_8(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		// Passes a 0.3 height factor, size 60 and the ultralight and light Helvetica faces to
		// Spring_3.
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, 0.3f,
				60, FontUtils.getHelveticaNeueUltralightTypeface(layout.getContext()), FontUtils.getHelveticaLightTypeface(layout.getContext()));
		// The divider is half the screen width and 1 px thick: 540 px wide on a 1080 px screen.
		View bottom = skinDivider((int) (mWidthScreen * 0.5f), 1, 0, 0, 0, 0, 0, true);
		((RelativeLayout.LayoutParams) bottom.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Id 4 leaves 1 to 3 for the top line and the other views.
		bottom.setId(4);
		mSkinBackground.addView(bottom);
	}

	/**
	 * The top line; the bottom one is added last, over the city.
	 */
	@Override
	protected void addLines() {
		// Same size as the bottom divider, so the two lines frame the temperature evenly.
		View top = skinDivider((int) (mWidthScreen * 0.5f), 1, 0, 0, 0, 0, 0, true);
		((RelativeLayout.LayoutParams) top.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
		top.setId(1);
		mSkinBackground.addView(top);
	}

	@Override
	protected RelativeLayout.LayoutParams cityParams() {
		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centring the city matches the centred dividers.
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Anchors the city below the view with id 2.
		cityParams.addRule(RelativeLayout.BELOW, 2);
		return cityParams;
	}
}
