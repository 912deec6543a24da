/*
 * Starts anonymous Firebase sign-in. The outcome is reported only through the listener passed in,
 * and the call returns before sign-in finishes.
 */
package mobi.cylerix.photoweather.analytics.firebase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class FirebaseAuthImpl implements FirebaseCompat.Auth {

    private final FirebaseAuth firebaseAuth;

    public FirebaseAuthImpl() {
        firebaseAuth = FirebaseAuth.getInstance();
    }

    @Override
    public void signInAnonymously(OnCompleteListener<AuthResult> completeListener) {
        Task<AuthResult> task = firebaseAuth.signInAnonymously();
        // The listener fires once the task completes, on success or failure, so it must check the
        // task's result itself.
        task.addOnCompleteListener(completeListener);
    }

}
