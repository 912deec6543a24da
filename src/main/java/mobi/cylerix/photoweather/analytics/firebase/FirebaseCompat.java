/*
 * Groups three narrow Firebase facades, for analytics, anonymous auth and storage, behind one
 * interface, so callers depend on these methods rather than the SDK classes. The auth and storage
 * methods are asynchronous and report through OnCompleteListener callbacks.
 */
package mobi.cylerix.photoweather.analytics.firebase;

import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.storage.UploadTask;

import java.io.InputStream;

public interface FirebaseCompat {

    Analytics getAnalytics();

    Auth getAuth();

    Storage getStorage();

    interface Analytics {

        void logEvent(String name, Bundle params);

        void logException(Throwable throwable);

    }

    interface Auth {

        void signInAnonymously(OnCompleteListener<AuthResult> completeListener);

    }

    interface Storage {

        void uploadFile(String path, InputStream stream, OnCompleteListener<UploadTask.TaskSnapshot> completeListener);

        void downloadFile(String path, OnCompleteListener<byte[]> completeListener);

    }

}
