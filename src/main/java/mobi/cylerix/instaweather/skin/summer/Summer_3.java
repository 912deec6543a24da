/*
 * Builds a square summer skin with a large centred greeting near the bottom and a
 * temperature-and-city caption along the bottom edge. A thin frame is drawn from five line views,
 * and its bottom edge breaks around the caption. addViews sets the caption's text and measures it
 * before it creates the lines, because the width of the break comes from that measurement. The
 * break is computed once at construction and is not recalculated when displayText later replaces
 * the caption text. displayText also splits the greeting over lines, and detectOnTouch links the
 * caption to the city action and the greeting to the text action.
 */
package mobi.cylerix.instaweather.skin.summer;

import air.byss.mobi.instaweatherpro.R;

import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;
import mobi.cylerix.instaweather.utils.LineView;
import mobi.cylerix.instaweather.utils.StringUtils;

public class Summer_3 extends SkinsBase {

    private AutoScaleTextView mLocalizationLabel;
    private AutoScaleTextView mGoodMorningLabel;

    public Summer_3(RelativeLayout mFrameMain, WeatherModel mWeatherModel, LocalizationModel mLocalizationModel, int mSkinId, int mSkinType, String mWeatherType, Constants.shareState mShareOn, boolean mReflectionOn) {
        super(mFrameMain, mWeatherModel, mLocalizationModel, mSkinId, mSkinType, mWeatherType, mShareOn, mReflectionOn);
        setSkinBackgroundParams(mWidthScreen, mWidthScreen, R.drawable.skin_bg_gradient_horizontal);
        addViews();
    }

    @Override
    public void displayText() {

        String locationName = StringUtils.kerningOn(mLocalizationModel.getCity());
        // The caption is the temperature, a pipe and the kerned, trimmed city name; addViews
        // builds a similar string earlier so that the caption can be measured.
        String weatherDates = SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), false) + " | " + locationName.trim();
        mLocalizationLabel.setText(weatherDates);

        String goodMorning = SkinsUtils.getDaytimeNameFullImplFromResource();
        // The first space becomes a line break, so a two-word greeting shows one word per line. A
        // one-word greeting gets a leading break instead, which keeps it on the lower line as
        // well.
        if (goodMorning.contains(" ")) {
            goodMorning = goodMorning.replaceFirst(" ", "\n");
        } else {
            goodMorning = "\n" + goodMorning;
        }
        mGoodMorningLabel.setText(goodMorning);
    }

    private void addViews() {

        LayoutParams localizationLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        localizationLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        localizationLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        localizationLabelParams.bottomMargin = (int) (mWidthScreen * 0.0325f);
        mLocalizationLabel = initSkinLabel(15, 0, FontUtils.getHeuristicaBoldTypeface(mContext), localizationLabelParams, false, true, 0, 0, 0, 0);
        // Caps the caption at three quarters of the width, which also bounds the measured width
        // used for the frame break.
        mLocalizationLabel.setMaxWidth((int) (mWidthScreen * 0.75f));
        mLocalizationLabel.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), false) + " | " + StringUtils.kerningOn(mLocalizationModel.getCity()));
        // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, which fills getMeasuredWidth
        // before any layout pass. The text must already be set, or the measured width would not
        // reflect the caption.
        mLocalizationLabel.measure(0, 0);
        mSkinBackground.addView(mLocalizationLabel);

        // A fixed height of 40% of the width, raised 10% of the width off the bottom, leaves room
        // for the multi-line greeting above the caption.
        LayoutParams goodMorningLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * 0.4f));
        goodMorningLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        goodMorningLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        goodMorningLabelParams.bottomMargin = (int) (mWidthScreen * 0.1f);
        mGoodMorningLabel = initSkinLabel(42, Gravity.CENTER, FontUtils.getLibreBaskervilleItalicTypeface(mContext), goodMorningLabelParams, false, false, 0, 0, 0, 0);
        mGoodMorningLabel.setMaxLines(3);
        mSkinBackground.addView(mGoodMorningLabel);

        // On a 1080-pixel width: the frame inset is 55 pixels, the stroke is 4 and the extra gap
        // is 34, each truncated from its scaled product.
        int padding = (int) (mWidthScreen * 0.05185f);
        int paddingStroke = (int) (mWidthScreen * 0.00375f);
        // paddingBottom widens the break around the caption. The left bottom segment ends at
        // (width − caption width) / 2 − paddingBottom, and the right segment starts at width minus
        // that value. For a caption measured at 500 on 1080: (1080 − 500) / 2 − 34 = 256, so the
        // segments stop at 256 and resume at 824.
        int paddingBottom = (int) (mWidthScreen * 0.0315f);

        //bottom, left of the label
        LineView lineTopLeft = new LineView(mContext, paddingStroke, padding, mWidthScreen - padding, (mWidthScreen - mLocalizationLabel.getMeasuredWidth()) / 2 - paddingBottom, mWidthScreen - padding);
        mSkinBackground.addView(lineTopLeft);

        //bottom, right of the label
        LineView lineTopRight = new LineView(mContext, paddingStroke, mWidthScreen - ((mWidthScreen - mLocalizationLabel.getMeasuredWidth()) / 2 - paddingBottom), mWidthScreen - padding, mWidthScreen - padding, mWidthScreen - padding);
        mSkinBackground.addView(lineTopRight);

        //left side
        LineView lineBottomRight = new LineView(mContext, paddingStroke, padding, padding, padding, mWidthScreen - padding);
        // The left, top and right lines all sit at the same inset from the edges, closing the
        // frame around the bottom segments.
        mSkinBackground.addView(lineBottomRight);

        //up side
        LineView lineBottomLeft = new LineView(mContext, paddingStroke, padding, padding, mWidthScreen - padding, padding);
        mSkinBackground.addView(lineBottomLeft);

        //right side
        LineView lineLeftBottom = new LineView(mContext, paddingStroke, mWidthScreen - padding, padding, mWidthScreen - padding, mWidthScreen - padding);
        mSkinBackground.addView(lineLeftBottom);
    }

    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.onDetectTouchSkin(mLocalizationLabel, Constants.detectClickSkin.SET_CITY);
        // The greeting is tied to the text action rather than to temperature, unlike the other
        // summer skins.
        mDetectTouchSkin.onDetectTouchSkin(mGoodMorningLabel, Constants.detectClickSkin.SET_TEXT);
    }
}
