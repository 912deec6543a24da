// Stands in for FirebaseUI's com.firebase.ui.database.FirebaseRecyclerAdapter: a RecyclerView adapter over the
// children of a database location, in key order, each read as the options' class. While listening it follows
// every change; the lifecycle owner starts it on start and stops it on stop, and a stopped adapter shows nothing.
package com.firebase.ui.database;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	private final FirebaseRecyclerOptions<T> options;
	private final List<T> items = new ArrayList<>();
	private boolean listening;

	private final ValueEventListener listener = new ValueEventListener() {
		@Override
		public void onDataChange(DataSnapshot snapshot) {
			items.clear();
			for (DataSnapshot child : snapshot.getChildren()) {
				items.add(child.getValue(options.modelClass));
			}
			// This stub rebuilds the whole list and redraws every row on each change, where
			// FirebaseUI tells the adapter of each child inserted, changed, moved or removed.
			notifyDataSetChanged();
		}

		// This stub ignores a cancelled listener, where FirebaseUI passes the error to the
		// adapter's onError.
		@Override
		public void onCancelled(DatabaseError error) {
		}
	};

	public FirebaseRecyclerAdapter(@NonNull FirebaseRecyclerOptions<T> options) {
		this.options = options;
		if (options.owner != null) {
			options.owner.getLifecycle().addObserver(new LifecycleEventObserver() {
				@Override
				public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
					if (event == Lifecycle.Event.ON_START) {
						startListening();
					} else if (event == Lifecycle.Event.ON_STOP) {
						stopListening();
					} else if (event == Lifecycle.Event.ON_DESTROY) {
						source.getLifecycle().removeObserver(this);
					}
				}
			});
		}
	}

	public void startListening() {
		if (!listening) {
			listening = true;
			options.query.addValueEventListener(listener);
		}
	}

	public void stopListening() {
		if (listening) {
			listening = false;
			options.query.removeEventListener(listener);
			items.clear();
			notifyDataSetChanged();
		}
	}

	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(@NonNull VH holder, int position) {
		onBindViewHolder(holder, position, getItem(position));
	}

	protected abstract void onBindViewHolder(@NonNull VH holder, int position, @NonNull T model);
}
