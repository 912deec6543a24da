// Stands in for Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfig, which no
// registry serves here: one per application, with in-app defaults, a fetch that calls back through a real gms
// Task, activate, and typed getters. There is no config server, so a fetch brings no values and the getters read
// the default, else false, 0 or "" (a default that does not parse as the type gives the same).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import standin.PerApplication;

public class FirebaseRemoteConfig {

	private static final PerApplication<FirebaseRemoteConfig> INSTANCES = new PerApplication<>(FirebaseRemoteConfig::new);
	private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

	private final Map<String, String> defaults = new HashMap<>();

	public static synchronized FirebaseRemoteConfig getInstance() {
		return INSTANCES.get();
	}

	public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
		// The settings are ignored in this stub, whereas Firebase applies them, including the
		// minimum fetch interval.
		return Tasks.forResult(null);
	}

	public synchronized void setDefaults(Map<String, Object> defaults) {
		this.defaults.clear();
		for (Map.Entry<String, Object> entry : defaults.entrySet()) {
			this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
	}

	/** Succeeds; the listeners are called on the main thread. */
	public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
		// Here the interval is ignored and the fetch never fails; Firebase can fail a fetch, for
		// example when fetches are throttled.
		return Tasks.forResult(null);
	}

	/** The result tells whether the active values changed: nothing was fetched, so they did not. */
	public Task<Boolean> activate() {
		return Tasks.forResult(false);
	}

	public synchronized String getString(String key) {
		String value = defaults.get(key);
		return value != null ? value : "";
	}

	public synchronized boolean getBoolean(String key) {
		String value = defaults.get(key);
		return value != null && TRUE.matcher(value).matches();
	}

	public synchronized long getLong(String key) {
		try {
			return Long.parseLong(defaults.get(key));
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	public synchronized double getDouble(String key) {
		try {
			return Double.parseDouble(defaults.get(key));
		} catch (NumberFormatException | NullPointerException e) {
			return 0.0;
		}
	}
}
