// Stands in for Firebase Storage's com.google.firebase.storage.FirebaseStorage, which no registry serves here:
// the bucket is the folder firebase-storage in the application's files folder.
package com.google.firebase.storage;

import android.content.Context;

import java.io.File;

import standin.PerApplication;

public class FirebaseStorage {

	private final File bucket;

	private FirebaseStorage(File bucket) {
		this.bucket = bucket;
	}

	public static FirebaseStorage getInstance() {
		Context context = (Context) PerApplication.application();
		if (context == null) {
			throw new IllegalStateException("No application");
		}
		// A new instance on each call in this stub; Firebase keeps one instance per app.
		return new FirebaseStorage(new File(context.getFilesDir(), "firebase-storage"));
	}

	public StorageReference getReference() {
		return new StorageReference(bucket);
	}
}
