// Stands in for FirebaseUI's com.firebase.ui.auth.AuthUI (its AAR needs Firebase Auth and Play services auth,
// which no registry serves): a plain sign-in stand-in. The sign-in Intent names the action SIGN_IN with the
// providers and the Smart Lock flag as extras; no activity here answers it. signOut signs FirebaseAuth out.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {

	public static final String SIGN_IN = "com.firebase.ui.auth.SIGN_IN";

	public static AuthUI getInstance() {
		return new AuthUI();
	}

	public SignInIntentBuilder createSignInIntentBuilder() {
		return new SignInIntentBuilder();
	}

	public Task<Void> signOut(Context context) {
		// This stub signs out of FirebaseAuth only and returns a task that has already completed,
		// where FirebaseUI also signs out of the identity providers and Smart Lock,
		// asynchronously.
		FirebaseAuth.getInstance().signOut();
		return Tasks.forResult(null);
	}

	public static class IdpConfig {

		private final String providerId;

		private IdpConfig(String providerId) {
			this.providerId = providerId;
		}

		public static class GoogleBuilder {

			public IdpConfig build() {
				return new IdpConfig("google.com");
			}
		}
	}

	public class SignInIntentBuilder {

		private final ArrayList<String> providers = new ArrayList<>();
		private boolean smartLock = true;

		public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
			providers.clear();
			for (IdpConfig config : idpConfigs) {
				providers.add(config.providerId);
			}
			return this;
		}

		public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
			smartLock = enabled;
			return this;
		}

		public Intent build() {
			return new Intent(SIGN_IN).putStringArrayListExtra("providers", providers).putExtra("smart_lock", smartLock);
		}
	}
}
