/*
 * Wraps the Facebook SDK session for the main fragment: it opens a read session, fetches the
 * user's first name and avatar, lists friends into a shared container, searches nearby places and
 * shares photos. The host forwards its lifecycle calls and activity results to the
 * UiLifecycleHelper held here, and session changes come back through callback into
 * onSessionStateChange, which replays a deferred venue search and then fetches me and friends. SDK
 * callbacks and two background threads deliver results; the threads download profile pictures,
 * mask them into circles and hand them to a list adapter or the shared container. The
 * pendingAction, pendingMe and pendingFriends flags record deferred work or keep requests from
 * starting twice.
 */
package mobi.cylerix.instaweather.service;

import air.byss.mobi.instaweatherpro.R;

import android.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphLocation;
import com.facebook.model.GraphMultiResult;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;
import com.facebook.model.OpenGraphAction;
import com.facebook.model.OpenGraphObject;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mobi.cylerix.instaweather.fragments.MainFragment;
import mobi.cylerix.instaweather.interfaces.IReleaseable;
import mobi.cylerix.instaweather.model.FacebookFriendsContainer;
import mobi.cylerix.instaweather.model.FacebookFriendsModel;
import mobi.cylerix.instaweather.model.FacebookVenuesModel;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.ModelFacade;
import mobi.cylerix.instaweather.utils.NetworkUtils;
import mobi.cylerix.instaweather.utils.ResourcesUtils;

public class FacebookService implements IReleaseable {
	/**
	 * Set from the SDK's active session by createSession and checkCreateSessionOpen; getVenues and
	 * listFriends call methods on it directly, so one of those two must have run first.
	 */
	public Session mSession;
	MainFragment mFragment;
	FacebookFriendsContainer mFacebookCointaner;
	private UiLifecycleHelper uiHelper;
	/**
	 * Work that waits for the session: onSessionStateChange clears it when login is cancelled or
	 * refused, and on a token update handlePendingAction acts only on VENUES.
	 */
	public PendingAction pendingAction = PendingAction.NONE; 
	/**
	 * Set when the friends request chain starts; nothing in this class sets it back to false, so
	 * requestFriends starts that chain at most once per instance.
	 */
	private boolean pendingFriends = false;
	private double mLatitude;
	private double mLongitude;
	/**
	 * True while a me request and its avatar download are in flight; cleared when the user has no
	 * first name or after the avatar is stored, and checked only by createSession.
	 */
	boolean pendingMe = false;
	/**
	 * Each picture call replaces the matching field, so release reaches only the most recently
	 * started thread of each kind.
	 */
	Thread mGetFriendPictureThread;
	Thread mGetMePictureThread;

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	@Override
	public void release() {
		// A thread is interrupted only if it exists and is not already flagged; the friend-picture
		// worker checks this flag before it posts its adapter refresh.
		if (!(mGetFriendPictureThread == null || mGetFriendPictureThread.isInterrupted()))
			mGetFriendPictureThread.interrupt();

		if (!(mGetMePictureThread == null || mGetMePictureThread.isInterrupted()))
			mGetMePictureThread.interrupt();
	}

	enum PendingAction {
		NONE, VENUES, POST_PHOTO, POST_PHOTO2
	}

	/**
	 * Read permissions asked for at login; "publish_actions", which hasPublishPermission looks
	 * for, is not among them.
	 */
	public final String[] PERMISSIONS_READ = new String[] { "public_profile", "user_friends" };

	public FacebookService(MainFragment fragment, Bundle savedInstanceState, FacebookFriendsContainer facebookCointaner) {
		mFragment = fragment;

		mFacebookCointaner = facebookCointaner;

		// The fragment must already be attached, since the helper is built from its activity;
		// callback is non-null here because field initializers run before the constructor body.
		uiHelper = new UiLifecycleHelper(getActivity(), callback);
		uiHelper.onCreate(savedInstanceState);
	}

	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};
	/**
	 * Receives results of native share dialogs tracked by uiHelper, which onActivityResult
	 * forwards here; completion is ignored.
	 */
	private FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback() {
		@Override
		public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
		}

		@Override
		public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
			String.format("Error: %s", error.toString());
		}
	};

	/**
	 * Returns the application context, or null once the fragment has no activity; used to build
	 * sessions and show toasts.
	 */
	final Context getContext() {
		FragmentActivity activity = getActivity();
		return activity == null ? null : activity.getApplicationContext();
	}

	final FragmentActivity getActivity() {
		return mFragment == null ? null : mFragment.getActivity();
	}

	/**
	 * These forwarders must be called from the host's matching lifecycle methods so the SDK can
	 * keep and restore session state.
	 */
	public void onResume() {
		uiHelper.onResume();
	}

	public void onSaveInstanceState(Bundle outState) {
		uiHelper.onSaveInstanceState(outState);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		uiHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
	}

	public void onPause() {
		uiHelper.onPause();
	}

	public void onDestroy() {
		uiHelper.onDestroy();
	}

	/**
	 * Does nothing when offline or when the active session is missing or not opened; otherwise it
	 * starts the me request and requestFriends at the same time, without checking pendingMe.
	 */
	public void checkCreateSessionOpen() {
		// only proceed if network is online
		if (NetworkUtils.isOnline()) {
			mSession = Session.getActiveSession();
			// if session already open, just get me-Id and friends
			if (!(mSession == null || !mSession.isOpened())) {
				// Extract thisUser details and send friend requests
				pendingMe = true;
				Request.newMeRequest(mSession, new Request.GraphUserCallback() {

					@Override
					public void onCompleted(GraphUser user, Response response) {
						if (!(user == null || user.getFirstName() == null)) {
							mFacebookCointaner.mMeFirstName = user.getFirstName();
							getMePicture(user.getId());
						}
						else
							pendingMe = false;
					}

				}).executeAsync();

				requestFriends();
			}
		}
	}

	/**
	 * With no opened session it creates one if needed and starts login, whose outcome arrives in
	 * onSessionStateChange; with an opened session it starts a single me request unless one is
	 * already pending.
	 */
	public void createSession() {
		mSession = Session.getActiveSession();
		if (mSession == null || !mSession.isOpened()) {
			if (mSession == null || mSession.isClosed()) {
				// A session that exists but is neither opened nor closed is reused rather than
				// rebuilt.
				mSession = new Session.Builder(getContext()).setApplicationId(ResourcesUtils.getString(R.string.app_id_facebook)).build();
				Session.setActiveSession(mSession);
			}
			if (!mSession.isOpened()) {
				// The SDK takes only a support-library fragment, so the login opens through the
				// activity; its onActivityResult must forward to onActivityResult here.
				mSession.openForRead(new Session.OpenRequest(mFragment.getActivity()).setCallback(callback).setPermissions(PERMISSIONS_READ));
			}
		}
		else if (!pendingMe) {
			// session already open, get me details once
			pendingMe = true;
			Request.newMeRequest(mSession, new Request.GraphUserCallback() {

				@Override
				public void onCompleted(GraphUser user, Response response) {
					if (!(user == null || user.getFirstName() == null)) {
						mFacebookCointaner.mMeFirstName = user.getFirstName();
						getMePicture(user.getId());
					}
					else
						pendingMe = false;
				}

			}).executeAsync();
		}
	}
	

	/**
	 * A cancelled or refused login shows a dialog only when some action was waiting; a token
	 * update replays the waiting action; every state change then ends in checkCreateSessionOpen,
	 * which fetches me and friends once the session is open.
	 */
	final void onSessionStateChange(Session session, SessionState state, Exception exception) {
		if (pendingAction != PendingAction.NONE && (exception instanceof FacebookOperationCanceledException || exception instanceof FacebookAuthorizationException)) {
			new AlertDialog.Builder(getActivity()).setTitle(ResourcesUtils.getString(R.string.facebook_dialog_title))
					.setMessage(ResourcesUtils.getString(R.string.facebook_dialog_message)).setPositiveButton(ResourcesUtils.getString(R.string.positive_button), null).show();
			pendingAction = PendingAction.NONE;
		}
		else if (state == SessionState.OPENED_TOKEN_UPDATED)
			handlePendingAction();

		// after finishing created session, get me-Id and friends
		checkCreateSessionOpen();
	}

	private void handlePendingAction() {
		PendingAction previouslyPendingAction = pendingAction;
		// These actions may re-set pendingAction if they are still pending, but we assume they
		// will succeed.
		pendingAction = PendingAction.NONE;

		switch (previouslyPendingAction) {
		case NONE:
			break;
		case VENUES:
			// An empty query searches all places near the current location.
			getVenues("");
			break;
		case POST_PHOTO:
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the coordinates it searches for in mLatitude and mLongitude; when the session is not
	 * opened it only records VENUES, so the search runs again after the next token update.
	 */
	public void getVenues(String query) {
		LocalizationModel localize = ModelFacade.getLocalizationModel();
		Location locationNew = new Location("Lokalizacja");
		locationNew.setLatitude(localize.getLatitude());
		locationNew.setLongitude(localize.getLongitude());

		mLatitude = localize.getLatitude();
		mLongitude = localize.getLongitude();

		//create request
		if (mSession.isOpened()) {
			// Searches within 500 metres and asks for at most 30 places; the callback rebuilds the
			// shared venues model before reading it.
			Request.newPlacesSearchRequest(mSession, locationNew, 500, 30, query, new Request.GraphPlaceListCallback() {
				@Override
				public void onCompleted(List<GraphPlace> places, Response response) {
					if (places != null) {
						ModelFacade.initializeFacebookVenuesModel(places);

						FacebookVenuesModel fvm = ModelFacade.getFacebookVenuesModel();
						if (fvm.hasResults()) {
							// Results reach the locate list only while Foursquare is off there,
							// though the venues model is refreshed either way.
							if (!mFragment.mLocate.mIsFoursquareOn)
								mFragment.mLocate.addItems(fvm.getFacebookName(), fvm.getFacebookDistance(), fvm.getFacebookCategoriesName(), fvm.getFacebookIcons());
						}
					}
				}
			}).executeAsync();
		}
		else
			pendingAction = PendingAction.VENUES;
	}

	public void requestFriends() {
		if (pendingFriends)
			return;

		// Friends or invites already in the container are shown again without any network request.
		if (!(mFacebookCointaner.mFriends.size() == 0 && mFacebookCointaner.mInvite.size() == 0))
			mFragment.mFriend.addItems();
		else {
			pendingFriends = true;
			// The me request only checks that a user comes back; listFriends then sends the real
			// friends request.
			Request.newMeRequest(mSession, new Request.GraphUserCallback() {
				@Override
				public void onCompleted(GraphUser user, Response response) {
					if (user != null) {
						listFriends();
					}
				}
			}).executeAsync();
		}
	}

	private Request createRequest(Session session) {
		// Each friend is inserted through checkCity with isInvite false, so friends land at the
		// front in reverse order: a reply A, B, C leaves C, B, A at the start of mFriends.
		Request request = Request.newGraphPathRequest(session, "me/friends", new Request.Callback() {

			@Override
			public void onCompleted(Response response) {

				List<GraphUser> results = getResults(response);
				if (results != null) {
					for (int i = 0; i < results.size(); i++) { // read all friends
						GraphUser user = results.get(i);

						String id = user.getId();
						String name = user.getName();
						String first_name = user.getFirstName();

						// check location
						String location = ResourcesUtils.getString(R.string.no_location);
						String city = "";
						String country = "";

						GraphPlace place = user.getLocation();
						if (place != null) {
							location = place.getName();
							GraphLocation loc = place.getLocation();

							if (loc != null) {
								city = loc.getCity();
								country = loc.getCountry();
							}
						}

						String profile_picture = "";

						checkCity(id, name, first_name, location, city, country, profile_picture, false);
					}

					// Adapters are touched only on the UI thread, and only while the fragment
					// still has an activity.
					Activity activity = getActivity();
					if (activity != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// list friends for selected adapters
								mFragment.mFriend.addItems();
								mFragment.mFriendAdd.addItems();
							}
						});
					}
				}
			}
		});

		// Restricts the reply to the four fields read above; the set's join order does not matter
		// to the API.
		Set<String> fields = new HashSet<String>();
		String[] requiredFields = new String[] { "id", "name", "first_name", "location" };
		fields.addAll(Arrays.asList(requiredFields));

		Bundle parameters = request.getParameters();
		parameters.putString("fields", TextUtils.join(",", fields));
		request.setParameters(parameters);

		return request;
	}

	/**
	 * Returns null if the response, its multi-result or its data list is missing, so callers need
	 * one null check.
	 */
	final List<GraphUser> getResults(Response response) {
		if (response == null)
			return null;
		GraphMultiResult multiResult = response.getGraphObjectAs(GraphMultiResult.class);
		GraphObjectList<GraphObject> data = multiResult != null ? multiResult.getData() : null;
		return data != null ? data.castToListOf(GraphUser.class) : null;
	}

	private void requestMyAppFacebookFriends(Session session) {
		createRequest(session).executeAsync();
	}

	public void listFriends() {
		if (mSession.isOpened())
			requestMyAppFacebookFriends(mSession);
	}

	/**
	 * Linear search of friends, then invites; the first entry whose id matches wins, and null
	 * means no match.
	 */
	public FacebookFriendsModel getPerson(String id) {
		FacebookFriendsModel ffm = null;
		for (int i = 0; i < mFacebookCointaner.mFriends.size(); i++) { // check friends
			ffm = mFacebookCointaner.mFriends.get(i);

			if (ffm.mFacebookId.equals(id))
				return ffm;
		}

		for (int i = 0; i < mFacebookCointaner.mInvite.size(); i++) { // check invite
			ffm = mFacebookCointaner.mInvite.get(i);

			if (ffm.mFacebookId.equals(id))
				return ffm;
		}

		return null;
	}

	/**
	 * Both kinds go into mFriends: invites are appended at the end, others inserted at index 0.
	 */
	public void checkCity(String id, String name, String first_name, String location, String city, String country, String profile_picture, Boolean isInvite) {
		if (isInvite)
			mFacebookCointaner.mFriends.add(new FacebookFriendsModel(id, name, first_name, false, location, city, country, profile_picture, isInvite));
		else
			mFacebookCointaner.mFriends.add(0, new FacebookFriendsModel(id, name, first_name, false, location, city, country, profile_picture, isInvite));
	}

	public void getFriendPicture(final ArrayAdapter adapter, final FacebookFriendsModel model, final String friendId) {
		mGetFriendPictureThread = new Thread() {
			@Override
			public void run() {
				try {
					int size;

					// The default avatar's width sets the download size, so fetched pictures match
					// the placeholder; 100 is used when it cannot be decoded, and the decoded
					// bitmap is recycled since only its width is needed.
					Bitmap profPic = BitmapFactory.decodeResource(ResourcesUtils.getResources(), R.drawable.facebook_default_avatar);
					if (profPic == null)
						size = 100;
					else {
						size = profPic.getWidth();
						profPic.recycle();
					}

					// Asks the Graph picture endpoint for a square of that size; a 120-pixel
					// placeholder gives width=120&height=120.
					URL imageURL = new URL("https://graph.facebook.com/" + friendId + "/picture?width=" + size + "&height=" + size);
					URLConnection conn = imageURL.openConnection();
					InputStream is = conn.getInputStream();

					if (is != null) {
						profPic = BitmapFactory.decodeStream(is);
						// An answer that does not decode as a picture is not asked for again, as it
						// would come back the same: the friend keeps no avatar.
						if (profPic == null) {
							return;
						}
						else {
							// A reply of another width is scaled to size by size, which also makes
							// it square; if scaling yields null, the whole download starts again
							// on a new thread.
							if (profPic.getWidth() != size) {
								// scale bitmap to wanted size
								profPic = Bitmap.createScaledBitmap(profPic, size, size, true);
								if (profPic == null) {
									getFriendPicture(adapter, model, friendId);
									return;
								}
							}

							// Paints an opaque circle of radius width/2 on a transparent canvas,
							// then SRC_IN draws the picture only where the circle has pixels; for
							// 120 pixels the centre is (60,60) and the radius 60.
							Bitmap circleBitmap = Bitmap.createBitmap(profPic.getWidth(), profPic.getHeight(), Bitmap.Config.ARGB_8888);
							Canvas canvas = new Canvas(circleBitmap);
							Paint paint = new Paint();
							final Rect rect = new Rect(0, 0, profPic.getWidth(), profPic.getHeight());

							paint.setAntiAlias(true);
							canvas.drawARGB(0, 0, 0, 0);
							paint.setColor(0xff424242);
							canvas.drawCircle(profPic.getWidth() / 2, profPic.getHeight() / 2, profPic.getWidth() / 2, paint);

							paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
							canvas.drawBitmap(profPic, rect, rect, paint);

							// The avatar is set on the model before the refresh; a failed download
							// or decode leaves whatever avatar the model had.
							model.mFacebookAvatar = circleBitmap;

							// The adapter is refreshed on the UI thread unless release has
							// interrupted the thread held in the field or the fragment has lost
							// its activity.
							if (!mGetFriendPictureThread.isInterrupted()) {
								Activity activity = getActivity();
								if (activity != null) {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											adapter.notifyDataSetChanged();
										}
									});
								}
							}
						}
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		mGetFriendPictureThread.start();
	}

	/**
	 * Same download and circular mask as getFriendPicture, but the result is stored in the shared
	 * container as bytes instead of on a list model.
	 */
	public void getMePicture(final String userId) {
		mGetMePictureThread = new Thread() {
			@Override
			public void run() {
				try {
					int size;

					Bitmap profPic = BitmapFactory.decodeResource(ResourcesUtils.getResources(), R.drawable.facebook_default_avatar);

					if (profPic == null)
						size = 100;
					else {
						size = profPic.getWidth();
						profPic.recycle();
					}

					URL imageURL = new URL("https://graph.facebook.com/" + userId + "/picture?width=" + size + "&height=" + size);
					URLConnection conn = imageURL.openConnection();
					InputStream is = conn.getInputStream();

					if (is != null) {
						profPic = BitmapFactory.decodeStream(is);

						// As for a friend's picture, an answer that does not decode is not asked
						// for again.
						if (profPic == null) {
							return;
						}
						else {
							if (profPic.getWidth() != size) {
								// scale bitmap to wanted size
								profPic = Bitmap.createScaledBitmap(profPic, size, size, true);

								if (profPic == null) {
									getMePicture(userId);
									return;
								}
							}

							Bitmap circleBitmap = Bitmap.createBitmap(profPic.getWidth(), profPic.getHeight(), Bitmap.Config.ARGB_8888);
							Canvas canvas = new Canvas(circleBitmap);
							Paint paint = new Paint();
							final Rect rect = new Rect(0, 0, profPic.getWidth(), profPic.getHeight());

							paint.setAntiAlias(true);
							canvas.drawARGB(0, 0, 0, 0);
							paint.setColor(0xff424242);
							canvas.drawCircle(profPic.getWidth() / 2, profPic.getHeight() / 2, profPic.getWidth() / 2, paint);

							paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
							canvas.drawBitmap(profPic, rect, rect, paint);

							byte[] byteArray;
							// From API 12 the raw ARGB_8888 pixels are copied with their
							// dimensions, 4 bytes each, so 120 by 120 gives 57600 bytes; older
							// devices store PNG bytes and pass 0 for both dimensions.
							if (android.os.Build.VERSION.SDK_INT >= 12) {
								ByteBuffer buffer = ByteBuffer.allocate(circleBitmap.getByteCount());
								circleBitmap.copyPixelsToBuffer(buffer);
								byteArray = buffer.array();

								mFacebookCointaner.setMeAvatar(byteArray, circleBitmap.getWidth(), circleBitmap.getHeight());
							}
							else {
								ByteArrayOutputStream stream = new ByteArrayOutputStream();
								circleBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
								byteArray = stream.toByteArray();

								mFacebookCointaner.setMeAvatar(byteArray, 0, 0);
							}
							// Cleared only after a stored avatar; a failed decode or an IO error
							// leaves pendingMe true, so createSession starts no further me
							// request.
							pendingMe = false;
						}
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};

		mGetMePictureThread.start();
	}

	/**
	 * Builds a web dialog for the active session with the given action and parameters, ignores its
	 * result, and sets fullscreen on its window before showing it so the status bar is hidden.
	 */
	public void showDialogWithoutNotificationBar(String action, Bundle params) {
		Dialog dialog = new WebDialog.Builder(getActivity(), Session.getActiveSession(), action, params).setOnCompleteListener(new WebDialog.OnCompleteListener() {

			@Override
			public void onComplete(Bundle values, FacebookException error) {
			}

		}).build();
		Window dialog_window = dialog.getWindow();
		dialog_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.show();
	}

	public void sharePhoto(File file) {
		// Uploads only with an open session holding publish permission; a missing session or
		// missing permission records POST_PHOTO, while an existing session that is not opened
		// records nothing.
		if ((mSession != null)) {
			if (mSession.isOpened()) {
				if (hasPublishPermission()) {
					try {
						// The upload uses the SDK's active session, which may differ from
						// mSession; the result is shown as a toast with the error message or a
						// success text.
						Request request = Request.newUploadPhotoRequest(Session.getActiveSession(), file, new Request.Callback() {
							@Override
							public void onCompleted(Response response) {

								@SuppressWarnings("unused")
								String data = "Share: " + response.toString();

								FacebookRequestError error = response.getError();
								if (error != null) {
									Toast.makeText(getContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
								}
								else {
									Toast.makeText(getContext(), ResourcesUtils.getString(R.string.facebook_photo_share), Toast.LENGTH_LONG).show();
								}
							}
						});
						Bundle parameters = request.getParameters();
						parameters.putString("name", "InstaWeather #instaweatherpro");
						// A place chosen in the venues list is tagged on the photo; an empty
						// selection sends no place.
						if (!FacebookVenuesModel.getFacebookSelectPlace().equals(""))
							parameters.putString("place", FacebookVenuesModel.getFacebookSelectPlace());

						request.setParameters(parameters);
						request.executeAsync();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				else {
					pendingAction = PendingAction.POST_PHOTO;
				}
			}
		}
		else {
			pendingAction = PendingAction.POST_PHOTO;
		}
	}

	public void sharePhoto2(File file) {
		// createSession may only start an asynchronous login, so on a first call the session is
		// usually not yet opened and POST_PHOTO2 is recorded instead.
		createSession();

		if ((mSession != null)) {
			if (mSession.isOpened()) {
				if (hasPublishPermission()) {
					OpenGraphObject object = OpenGraphObject.Factory.createForPost("insta_weather_pro:photo");
					object.setProperty("title", "InstaWeatherPro");
					object.setProperty("image", "http://www.superwnetrze.pl/i/cms/szyld-kwadratowy-wc-blomus-signo-s.jpg");

					OpenGraphAction action = GraphObject.Factory.create(OpenGraphAction.class);
					action.setProperty("photo", object);
					action.setProperty("place", "121596758460");

					FacebookDialog dialog = new FacebookDialog.OpenGraphActionDialogBuilder(getActivity(), action, "insta_weather_pro:share", "photo").build();
					// The dialog call is tracked by uiHelper so its result comes back through
					// onActivityResult to dialogCallback.
					uiHelper.trackPendingDialogCall(dialog.present());
				}
				else {
					pendingAction = PendingAction.POST_PHOTO2;
				}
			}
			else {
				pendingAction = PendingAction.POST_PHOTO2;
			}
		}
		else {
			pendingAction = PendingAction.POST_PHOTO2;
		}
	}

	/**
	 * Reads the SDK's active session rather than mSession, and is false when there is none.
	 */
	public boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		return session != null && session.getPermissions().contains("publish_actions");
	}
}
