/*
 * Builds a text line and three buttons in code and starts hidden. show() sets the text and which
 * buttons appear, then reveals the bar; hide() only hides it. All the buttons route clicks through
 * the IViewListener set with setViewListener.
 */
package mobi.cylerix.instaweather.view;

import air.byss.mobi.instaweatherpro.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.ModelFacade;

/**
 * Offline mode's bar: when the weather was stored and where, or that nothing is stored, with
 * buttons to take a photo with the stored weather, pick the place, and log in to Facebook.
 */
public class OfflineWidget extends LinearLayout
{
	/**
	 * The host answers whether a Facebook login already exists, and it acts on the three buttons.
	 */
	public interface IViewListener
	{
		boolean onIsFacebookLogin();

		void onFacebookLogin();

		void onEditLocation();

		void onTakePhoto(LatLng latLng);
	}

	private IViewListener mListener;
	private final TextView mText;
	private final Button mTakePhoto;
	private final Button mEditLocation;
	private final Button mFacebookLogin;

	public OfflineWidget(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		setVisibility(GONE);
		mText = new TextView(context);
		addView(mText);
		mTakePhoto = addButton(context, R.string.offline_widget_take_photo);
		mEditLocation = addButton(context, R.string.offline_widget_edit_location);
		mFacebookLogin = addButton(context, R.string.offline_widget_facebook_login);
	}

	/**
	 * Each button's listener compares v with the fields, so any button other than take-photo and
	 * edit-location counts as Facebook login. mTakePhoto is still unassigned while this runs, but
	 * clicks only arrive after the constructor has finished.
	 */
	private Button addButton(Context context, int text)
	{
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(new OnClickListener()
		{
			@Override public void onClick(View v)
			{
				// Clicks before setViewListener, or after it is given null, do nothing.
				if(mListener == null)
					return;
				if(v == mTakePhoto)
				{
					// Sends the coordinates that ModelFacade's localization model holds at the
					// moment of the click.
					LocalizationModel place = ModelFacade.getLocalizationModel();
					mListener.onTakePhoto(new LatLng(place.getLatitude(), place.getLongitude()));
				} else if(v == mEditLocation)
					mListener.onEditLocation();
				else
					mListener.onFacebookLogin();
			}
		});
		addView(button);
		return button;
	}

	public void setViewListener(IViewListener listener)
	{
		mListener = listener;
	}

	/**
	 * label: when and where the stored weather was taken.
	 */
	public void show(boolean hasOfflineWeather, String label)
	{
		// The label is used only inside the stored-weather string; without offline weather it is
		// ignored.
		mText.setText(hasOfflineWeather ? getContext().getString(R.string.offline_widget_stored, label) : getContext().getString(R.string.offline_widget_no_data));
		mTakePhoto.setVisibility(hasOfflineWeather ? VISIBLE : GONE);
		// The login button is hidden only when a listener exists and reports a login. The answer
		// is read on each show(), so a later login needs another show() to hide the button.
		mFacebookLogin.setVisibility(mListener != null && mListener.onIsFacebookLogin() ? GONE : VISIBLE);
		setVisibility(VISIBLE);
	}

	public void hide()
	{
		setVisibility(GONE);
	}
}
