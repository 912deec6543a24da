// Stands in for the Batch push SDK (com.batch.android): a push is one that carries the "com.batch" data key;
// the calls are logged and nothing is sent.
package com.batch.android;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class Batch {

    private static final String KEY_BATCH = "com.batch";

    public static final class Push {

        public static boolean shouldDisplayPush(Context context, Intent intent) {
            return intent != null && intent.hasExtra(KEY_BATCH);
        }

        /**
         * Copies the push's Batch data into the intent the notification opens.
         */
        public static void appendBatchData(Intent src, Intent dest) {
            if (src != null && dest != null && src.hasExtra(KEY_BATCH)) {
                dest.putExtra(KEY_BATCH, src.getStringExtra(KEY_BATCH));
            }
        }

        public static void onNotificationDisplayed(Context context, Intent intent) {
            // Only logs, while the SDK records the display for its tracking.
            Log.i("Batch", "onNotificationDisplayed: " + (intent == null ? null : intent.getStringExtra(KEY_BATCH)));
        }
    }
}
