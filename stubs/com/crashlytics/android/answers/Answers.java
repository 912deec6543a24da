// Stands in for Answers (com.crashlytics.android.answers, a Fabric kit): logs the events it is given; sends nothing.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Answers extends Kit {

    /**
     * The Answers kit that Fabric was set up with; as in the real SDK, using it before that fails.
     */
    public static Answers getInstance() {
        Answers answers = Fabric.getKit(Answers.class);
        if (answers == null) {
            throw new IllegalStateException("Must Initialize Fabric before using singleton()");
        }
        return answers;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", "logCustom: " + event);
    }
}
