/*
 * Reacts to a broadcast reporting the camera surface's position and size by setting the top and
 * bottom bar backgrounds. The top bar is opaque whenever the surface starts below the top edge.
 * The bottom bar is checked against the screen height minus the two bottom bars.
 */
package mobi.cylerix.instaweather.activity;

import air.byss.mobi.instaweatherpro.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import mobi.cylerix.instaweather.events.EventSurfaceChanged;

class ActivityCameraSurfaceChangeReceiver extends BroadcastReceiver {
  final ActivityCamera activity;
  ActivityCameraSurfaceChangeReceiver(final ActivityCamera activity) {
    this.activity = activity;
  }
  @Override public void onReceive(Context context, Intent intent) {
    final EventSurfaceChanged eventSurfaceChanged = new EventSurfaceChanged(intent);
    final int currentViewX = eventSurfaceChanged.x();
    final int currentViewY = eventSurfaceChanged.y();
    final int currentViewWidth = eventSurfaceChanged.width();
    final int currentViewHeight = eventSurfaceChanged.height();
    intent.getAction();
    final StringBuilder builder = new StringBuilder();
    builder.append(currentViewX);
    builder.append(",");
    builder.append(currentViewY);
    builder.append(" ");
    builder.append(currentViewWidth);
    builder.append("x");
    builder.append(currentViewHeight);
builder.toString();
    // Example with a screen 1920 high and bars 200 and 100 high: viewHeight is 1620. A surface at
    // y 0 with height 1620 ends exactly at 1620, so the bottom bar goes transparent. With height
    // 1700 it ends at 1700, which lies between 1620 and 1920, so the bar is opaque. With height
    // 1920 it ends at the screen edge, so the bar is transparent.
    final int currentViewBottomY = currentViewY + currentViewHeight;
    final int downBar1Height = ((LinearLayout) activity.findViewById(R.id.downBar1)).getLayoutParams().height;
    final int downBar2Height = ((LinearLayout) activity.findViewById(R.id.downBar2)).getLayoutParams().height;
    final int viewHeight = activity.mHeightScreen - downBar1Height - downBar2Height;
    // A y of exactly 0 counts as reaching the top, so the top bar stays transparent.
    if (currentViewY > 0) {
      activity.setColorOpaqueTopBarBackground();
    } else {
      activity.setColorTransparentTopBarBackground();
    }
    // The first two branches both choose opaque. Transparent remains only when the bottom equals
    // viewHeight exactly or reaches the full screen height or beyond.
    if (currentViewBottomY < viewHeight) {
      activity.setColorOpaqueBottomBarBackground();
    } else if (currentViewBottomY > viewHeight && currentViewBottomY < activity.mHeightScreen) {
      activity.setColorOpaqueBottomBarBackground();
    } else {
      activity.setColorTransparentBottomBarBackground();
    }
  }
}
