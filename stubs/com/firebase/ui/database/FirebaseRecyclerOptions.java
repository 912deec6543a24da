// Stands in for FirebaseUI's com.firebase.ui.database.FirebaseRecyclerOptions (its AAR needs Firebase Realtime
// Database, which no registry serves): the query a FirebaseRecyclerAdapter shows, the class of its items and the
// lifecycle that starts and stops it.
package com.firebase.ui.database;

import androidx.lifecycle.LifecycleOwner;

import com.google.firebase.database.Query;

public final class FirebaseRecyclerOptions<T> {

	final Query query;
	final Class<T> modelClass;
	final LifecycleOwner owner;

	private FirebaseRecyclerOptions(Query query, Class<T> modelClass, LifecycleOwner owner) {
		this.query = query;
		this.modelClass = modelClass;
		this.owner = owner;
	}

	public static final class Builder<T> {

		private Query query;
		private Class<T> modelClass;
		private LifecycleOwner owner;

		public Builder<T> setQuery(Query query, Class<T> modelClass) {
			this.query = query;
			this.modelClass = modelClass;
			return this;
		}

		public Builder<T> setLifecycleOwner(LifecycleOwner owner) {
			this.owner = owner;
			return this;
		}

		public FirebaseRecyclerOptions<T> build() {
			if (query == null) {
				throw new IllegalStateException("Query must be set");
			}
			return new FirebaseRecyclerOptions<>(query, modelClass, owner);
		}
	}
}
