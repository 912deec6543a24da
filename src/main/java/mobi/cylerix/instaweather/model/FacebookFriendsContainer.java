/*
 * Shared state that the drawer lists and the skins read and edit directly through its public
 * fields.
 */
package mobi.cylerix.instaweather.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user and the friends shown on the Friends skins. mWhoFriendInSkin holds indices
 * into mFriends followed by mInvite.
 */
public class FacebookFriendsContainer
{
	public Bitmap mMeAvatar;
	public String mMeFirstName = "";
	public List<FacebookFriendsModel> mFriends = new ArrayList<FacebookFriendsModel>();
	public List<FacebookFriendsModel> mInvite = new ArrayList<FacebookFriendsModel>();
	public List<Integer> mWhoFriendInSkin = new ArrayList<Integer>();
	public List<WeatherFacebookModel> mWeatherFacebookModels = new ArrayList<WeatherFacebookModel>();
	public FacebookFriendsModel mFriendVs;

	public void setMeAvatar(byte[] data, int width, int height)
	{
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		// decodeByteArray returns null for data it cannot decode, which leaves mMeAvatar null.
		// Otherwise the picture is scaled with filtering to width by height.
		mMeAvatar = bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
