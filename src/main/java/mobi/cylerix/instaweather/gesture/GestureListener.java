/*
 * Turns taps and flings on the weather skin into actions: changing skins, moving the skin text,
 * toggling units, editing text and opening location or Facebook panels. PhotoGestureListener feeds
 * touch events to a GestureDetector that calls back into this class, and every action reaches the
 * app through that listener's fields (mSkinsManager, mFragment, mEdit, mChoice). A single tap acts
 * on mChoice, which must be set with setChoice before the tap. Flings are handled here only on API
 * 10 and below; newer devices use PhotoGestureListener's own drag logic.
 */
package mobi.cylerix.instaweather.gesture;

import air.byss.mobi.instaweatherpro.R;

import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import mobi.cylerix.instaweather.dialog.EditTextDialog;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.utils.AnalyticsUtils;
import mobi.cylerix.instaweather.utils.NetworkUtils;
import mobi.cylerix.instaweather.utils.ScreenUtils;
import mobi.cylerix.instaweather.utils.StringUtils;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {

  /**
   * Back-reference that supplies the skin manager, the fragment, the touched TextView and the
   * tapped area.
   */
  final PhotoGestureListener mPhotoListener;


  GestureListener(final PhotoGestureListener listener) {

    mPhotoListener = listener;
  }


  @Override
  public final boolean onFling(final MotionEvent e1, final MotionEvent e2,
                               final float velocityX, final float velocityY) {

    // On API 11+ PhotoGestureListener already decides swipes on ACTION_UP, so handling the fling
    // here would act twice.
    if (Build.VERSION.SDK_INT > 10)
      return true;

    // Horizontal tests come first, so a diagonal fling past both thresholds changes the skin
    // rather than moving text. For example, x going from 300 to 150 (difference 150 > 110) at
    // velocityX -500 (|500| > 200) calls changeSkin(1).
    if (e1.getX() - e2.getX() > 110 &&
        Math.abs(velocityX) > 200) {

      mPhotoListener.mSkinsManager.changeSkin(1);
      AnalyticsUtils.sendStatistic("User Tap", "Skin Change", "");

    } else if (e2.getX() - e1.getX() > 110 &&
        Math.abs(velocityX) > 200) {

      mPhotoListener.mSkinsManager.changeSkin(0);
      AnalyticsUtils.sendStatistic("User Tap", "Skin Change", "");

    } else if (e1.getY() - e2.getY() > 100 &&
        Math.abs(velocityY) > 200) {

      mPhotoListener.mSkinsManager.moveTextUp();
      AnalyticsUtils.sendStatistic("User Tap", "Skin position", "");

    } else if (e2.getY() - e1.getY() > 100 &&
        Math.abs(velocityY) > 200) {

      mPhotoListener.mSkinsManager.moveTextDown();
      AnalyticsUtils.sendStatistic("User Tap", "Skin position", "");
    }

    return true;
  }


  private void showEditTextDialog(final boolean isKerningText) {

    // Shows nothing without a live activity; isDestroyed only exists from API 17, so older devices
    // check isFinishing alone.
    if ((null == mPhotoListener.getActivity()) ||
        !(!mPhotoListener.getActivity().isFinishing() &&
          (Build.VERSION.SDK_INT < 17 || !mPhotoListener.getActivity().isDestroyed())))
      return;

    final String editedText;
    // mEdit is the TextView captured in PhotoGestureListener.onTouch, so a touch must have reached
    // a TextView before this runs.
    final String instaTypedText = mPhotoListener.mEdit.getText().toString();

    // Kerned text has kerning taken off for editing and put back in the positive handler, so the
    // user edits plain text.
    if (isKerningText) {
      editedText = StringUtils.kerningOff(instaTypedText);
    } else {
      editedText = instaTypedText;
    }

    final EditTextDialog dialog = new EditTextDialog();
    dialog.initializeWith(editedText, ScreenUtils.width());

    dialog.setListenerPositive(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        // The dialog only writes back to mEdit on the positive button; any other close leaves the
        // text unchanged.
        final String userTypedText = dialog.getEditedText();
        final String modifiedText;
        if (isKerningText) {
          modifiedText = StringUtils.kerningOn(userTypedText);
        } else {
          modifiedText = userTypedText;
        }

        mPhotoListener.mEdit.setText(modifiedText);
        dialog.dismiss();
      }
    });

    dialog.show(mPhotoListener.getActivity().getSupportFragmentManager(), null);
  }


  @Override
  public final boolean onSingleTapUp(MotionEvent e) {

    // No tapped area recorded means no action, and the base class gives the result.
    if (null == mPhotoListener.mChoice)
      return super.onSingleTapUp(e);

    switch (mPhotoListener.mChoice) {

      case SET_CITY:

        // Network cases show the offline warning and return false without sending analytics or
        // opening anything.
        if (!NetworkUtils.isOnline()) {
          NetworkUtils.ifIsOfflineShowWarningMessage();
          return false;
        } else {
          AnalyticsUtils.sendStatistic("User Tap", "Set city", "");
          mPhotoListener.mFragment.showLocate();
        }

        break;

      case SET_TEMP:

        AnalyticsUtils.sendStatistic("User Tap", "Set temperature", "");
        // Flips the stored unit, then redraws the skin text so the shown values use the new unit.
        Settings.setTemperatureCelsius(!Settings.isTemperatureCelsius());

        mPhotoListener.mSkinsManager.reloadSkinText();
        break;

      case SET_UNITS:

        AnalyticsUtils.sendStatistic("User Tap", "Set units", "");
        Settings.setUnitsMetric(!Settings.isUnitsMetric());

        mPhotoListener.mSkinsManager.reloadSkinText();
        break;

      case SET_TEXT:

        AnalyticsUtils.sendStatistic("User Tap", "Set text", "");
        showEditTextDialog(false);
        break;

      case SET_GOOGLE:

        if (!NetworkUtils.isOnline()) {
          NetworkUtils.ifIsOfflineShowWarningMessage();
          return false;
        } else {
          // start showVanue_location
          AnalyticsUtils.sendStatistic("User Tap", "Show fragment google", "");
          mPhotoListener.mFragment.addFragment(R.id.menu_frame, mPhotoListener.mFragment.mGoogleVenues);
          mPhotoListener.getSlidingFragmentActivity().showMenu();
        }

        break;

      case SET_FACEBOOK:

        if (!NetworkUtils.isOnline()) {
          NetworkUtils.ifIsOfflineShowWarningMessage();
          return false;
        } else {
          // update facebook info
          AnalyticsUtils.sendStatistic("User Tap", "facebook refresh", "");
          mPhotoListener.mFragment.mFacebookService.createSession();
          mPhotoListener.mSkinsManager.reloadSkinText();
        }

        break;

      case SET_FACEBOOK_MORE:

        if (!NetworkUtils.isOnline()) {
          NetworkUtils.ifIsOfflineShowWarningMessage();
          return false;
        } else {
          // show addlike view
          AnalyticsUtils.sendStatistic("User Tap", "Show fragment addfacebook", "");
          mPhotoListener.mFragment.mFacebookService.createSession();
          // createSession may leave the session closed, in which case nothing opens; the
          // true/false passed to changeView selects the add view or the versus view of the same
          // fragment.
          if (mPhotoListener.mFragment.mFacebookService.mSession.isOpened()) {
            // TODO: should we not initialize this somewhere else?
            mPhotoListener.mFragment.mFriendAdd.changeView(true);
            mPhotoListener.mFragment.addFragment(R.id.menu_frame_two, mPhotoListener.mFragment.mFriendAdd);
            mPhotoListener.getSlidingFragmentActivity().showSecondaryMenu();
          }
        }

        break;

      case SET_FACEBOOK_VS:

        if (!NetworkUtils.isOnline()) {
          NetworkUtils.ifIsOfflineShowWarningMessage();
          return false;
        } else {
          // versus
          AnalyticsUtils.sendStatistic("User Tap", "Show fragment addfacebook", "");
          mPhotoListener.mFragment.mFacebookService.createSession();
          if (mPhotoListener.mFragment.mFacebookService.mSession.isOpened()) {
            // TODO: should we not initialize this somewhere else?
            mPhotoListener.mFragment.mFriendAdd.changeView(false);
            mPhotoListener.mFragment.addFragment(R.id.menu_frame_two, mPhotoListener.mFragment.mFriendAdd);
            mPhotoListener.getSlidingFragmentActivity().showSecondaryMenu();
          }
        }

        break;

      case SET_KERNING_TEXT:

        AnalyticsUtils.sendStatistic("User Tap", "Set text", "");
        showEditTextDialog(true);
        break;

      default:

        return super.onSingleTapUp(e);
    }

    // Each handled case ends with the base class result, the same as an unhandled tap.
    return super.onSingleTapUp(e);
  }


  @Override
  public final boolean onDown(final MotionEvent e) {

    // Consuming ACTION_DOWN makes the detector report it as handled, so PhotoGestureListener
    // returns true and keeps receiving the MOVE and UP events of that touch.
    return true;
  }
}
