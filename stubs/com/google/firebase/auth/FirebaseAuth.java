// Stands in for Firebase Auth's com.google.firebase.auth.FirebaseAuth, which no registry serves here: a plain
// sign-in stand-in, one per application, signed out at start; signing in anonymously always succeeds.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.WeakHashMap;

public class FirebaseAuth {

	private static final Map<Object, FirebaseAuth> INSTANCES = new WeakHashMap<>();

	private FirebaseUser currentUser;

	public static synchronized FirebaseAuth getInstance() {
		Object application;
		try {
			application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		} catch (ReflectiveOperationException e) {
			application = null;
		}
		Object key = application != null ? application : FirebaseAuth.class;
		FirebaseAuth auth = INSTANCES.get(key);
		if (auth == null) {
			auth = new FirebaseAuth();
			INSTANCES.put(key, auth);
		}
		return auth;
	}

	public synchronized FirebaseUser getCurrentUser() {
		return currentUser;
	}

	public synchronized Task<AuthResult> signInAnonymously() {
		if (currentUser == null) {
			currentUser = new FirebaseUser();
		}
		return Tasks.forResult(new AuthResult());
	}

	public synchronized void signOut() {
		currentUser = null;
	}
}
