/*
 * Wraps an Intent in its own type, so it can be posted and received as a distinct event.
 */
package mobi.cylerix.photoweather.analytics.batch;

import android.content.Intent;

public class BatchIntent {

    private final Intent intent;

    public BatchIntent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

}
