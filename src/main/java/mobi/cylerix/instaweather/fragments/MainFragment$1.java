/*
 * Adapts MainFragment to IOverlay: each overlay request for a width and height is passed unchanged
 * to the fragment's createOverlayImpl, which builds the bitmap.
 */
package mobi.cylerix.instaweather.fragments;

import android.graphics.Bitmap;

import mobi.cylerix.instaweather.interfaces.IOverlay;

class MainFragment$1 implements IOverlay {
   final MainFragment this$0;

   MainFragment$1(MainFragment fragment) {
      this.this$0 = fragment;
   }

   public Bitmap createOverlay(int width, int height) {
      return this.this$0.createOverlayImpl(width, height);
   }
}
