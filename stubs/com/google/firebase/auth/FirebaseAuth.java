// Stands in for Firebase Auth's com.google.firebase.auth.FirebaseAuth, which no registry serves here: a plain
// sign-in stand-in, one per application, signed out at start; signing in anonymously always succeeds.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import standin.PerApplication;

public class FirebaseAuth {

	private static final PerApplication<FirebaseAuth> INSTANCES = new PerApplication<>(FirebaseAuth::new);

	private FirebaseUser currentUser;

	public static synchronized FirebaseAuth getInstance() {
		return INSTANCES.get();
	}

	public synchronized FirebaseUser getCurrentUser() {
		return currentUser;
	}

	public synchronized Task<AuthResult> signInAnonymously() {
		if (currentUser == null) {
			currentUser = new FirebaseUser();
		}
		// This stub completes at once and never fails, unlike Firebase, which asks its server.
		return Tasks.forResult(new AuthResult());
	}

	public synchronized void signOut() {
		currentUser = null;
	}
}
