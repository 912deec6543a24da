// Stands in for Fabric (io.fabric.sdk.android): keeps the kits it is set up with and logs the set-up; sends nothing.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static final String TAG = "Fabric";

    private static Fabric singleton;

    private final Kit[] kits;

    Fabric(Kit[] kits) {
        this.kits = kits;
    }

    /**
     * Sets up Fabric once; later calls keep the first set-up, as the real SDK does.
     */
    public static synchronized Fabric with(Fabric fabric) {
        if (singleton == null) {
            singleton = fabric;
            Log.i(TAG, "with: " + fabric.kits.length + " kits");
        }
        return singleton;
    }

    /**
     * The kit of this type given to {@link #with}, or null when there is none.
     */
    public static synchronized <T extends Kit> T getKit(Class<T> type) {
        // With no set-up this stub gives null, whereas Fabric throws IllegalStateException.
        if (singleton != null) {
            for (Kit kit : singleton.kits) {
                if (type.isInstance(kit)) {
                    return type.cast(kit);
                }
            }
        }
        return null;
    }

    public static class Builder {

        private Kit[] kits = new Kit[0];

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        /**
         * Ignored in this stub; Fabric's builder turns on debug logging with it.
         */
        public Builder debuggable(boolean debuggable) {
            return this;
        }

        public Fabric build() {
            return new Fabric(kits);
        }
    }
}
