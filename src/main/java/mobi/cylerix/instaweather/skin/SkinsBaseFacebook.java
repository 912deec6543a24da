/*
 * Gives the Friends skins shared building blocks on top of SkinsBase: a label factory that takes
 * explicit pixel sizes, a square avatar image sized from the screen width, and a white frame that
 * wraps such an avatar. Subclasses keep the friends container from construction and combine these
 * helpers. They first create an avatar with initFacebookAvatar and then pass it to
 * addFacebookAvatarBackground, whose returned frame is the view that goes into the layout.
 */
package mobi.cylerix.instaweather.skin;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.model.FacebookFriendsContainer;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;

/**
 * Base of the Friends skins: the signed-in user's and friends' avatars and weather from
 * mFacebookFriendsContainer.
 */
public abstract class SkinsBaseFacebook extends SkinsBase {

	/**
	 * Fixed at construction and not read anywhere in this class; subclasses decide what to draw
	 * from it.
	 */
	protected final FacebookFriendsContainer mFacebookFriendsContainer;

	public SkinsBaseFacebook(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel,
			int widthScreen, int heightScreen, String skinName, Constants.shareState shareState,
			FacebookFriendsContainer facebookFriendsContainer, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		mFacebookFriendsContainer = facebookFriendsContainer;
	}

	/**
	 * A label of text size (for a 320 px screen), layout size and pixel margins, gravity and
	 * colour; shadow and single line as in initSkinLabel.
	 */
	public AutoScaleTextView initLabel(int size, int width, int height, int left, int top, int right, int bottom,
			int gravity, int color, boolean shadow, boolean singleLine) {
		// Width, height and the four margins go into the params as raw pixels, while size is
		// handed on to initSkinLabel as its usual text size.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.setMargins(left, top, right, bottom);
		// Typeface.DEFAULT and the four trailing zeros are fixed here, so labels built through
		// this helper cannot choose another font.
		AutoScaleTextView label = initSkinLabel(size, gravity, Typeface.DEFAULT, params, shadow, singleLine, 0, 0, 0, 0);
		// Set after initSkinLabel returns, so this colour wins over any colour that method
		// applies.
		label.setTextColor(color);
		return label;
	}

	/**
	 * A square avatar of size × width.
	 */
	public ImageView initFacebookAvatar(float size) {
		ImageView avatar = new ImageView(mContext);
		// The side is truncated to whole pixels: size 0.2 on a 1080 px screen gives 216 px.
		int side = (int) (mWidthScreen * size);
		avatar.setLayoutParams(new RelativeLayout.LayoutParams(side, side));
		// CENTER_CROP fills the square and crops the longer side, so a non-square photo is not
		// stretched.
		avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return avatar;
	}

	/**
	 * Frames an avatar in white, at margins given as fractions of the width.
	 */
	public RelativeLayout addFacebookAvatarBackground(float left, float top, float right, float bottom, ImageView avatar) {
		RelativeLayout frame = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Every fraction, top and bottom included, is multiplied by the screen width: 0.05 on a
		// 1080 px screen is 54 px.
		params.setMargins((int) (mWidthScreen * left), (int) (mWidthScreen * top), (int) (mWidthScreen * right), (int) (mWidthScreen * bottom));
		frame.setLayoutParams(params);
		// One border pixel per 160 px of width, never less than 1: 1080 px gives 6, and 120 px
		// would give 0, which is raised to 1.
		int border = Math.max(1, mWidthScreen / 160);
		// The white background showing through this padding is the frame; with WRAP_CONTENT the
		// frame measures the avatar side plus twice the border.
		frame.setPadding(border, border, border, border);
		frame.setBackgroundColor(Color.WHITE);
		// The avatar must not have a parent yet, because Android's addView throws for a child that
		// already has one.
		frame.addView(avatar);
		return frame;
	}
}
