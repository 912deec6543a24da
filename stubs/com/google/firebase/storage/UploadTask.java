// Stands in for Firebase Storage's com.google.firebase.storage.UploadTask: a gms Task of one upload, whose
// listeners are handed this task.
package com.google.firebase.storage;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {

	/** The state of a finished upload. */
	public static class TaskSnapshot {

		TaskSnapshot() {
		}
	}

	private final Task<TaskSnapshot> task;

	UploadTask(Task<TaskSnapshot> task) {
		this.task = task;
	}

	@NonNull
	@Override
	public Task<TaskSnapshot> addOnCompleteListener(@NonNull OnCompleteListener<TaskSnapshot> listener) {
		// Only this form of addOnCompleteListener is passed on. The executor and activity forms,
		// continueWith and addOnCanceledListener fall to Task's defaults, which throw
		// UnsupportedOperationException. Firebase's upload task supports all of them.
		task.addOnCompleteListener(t -> listener.onComplete(this));
		return this;
	}

	@Override
	public boolean isComplete() {
		return task.isComplete();
	}

	@Override
	public boolean isSuccessful() {
		return task.isSuccessful();
	}

	@Override
	public boolean isCanceled() {
		return task.isCanceled();
	}

	@Override
	public TaskSnapshot getResult() {
		return task.getResult();
	}

	@Override
	public <X extends Throwable> TaskSnapshot getResult(@NonNull Class<X> type) throws X {
		return task.getResult(type);
	}

	@Override
	public Exception getException() {
		return task.getException();
	}

	@NonNull
	@Override
	public Task<TaskSnapshot> addOnSuccessListener(@NonNull OnSuccessListener<? super TaskSnapshot> listener) {
		task.addOnSuccessListener(listener);
		return this;
	}

	@NonNull
	@Override
	public Task<TaskSnapshot> addOnSuccessListener(@NonNull Executor executor, @NonNull OnSuccessListener<? super TaskSnapshot> listener) {
		task.addOnSuccessListener(executor, listener);
		return this;
	}

	@NonNull
	@Override
	public Task<TaskSnapshot> addOnSuccessListener(@NonNull Activity activity, @NonNull OnSuccessListener<? super TaskSnapshot> listener) {
		task.addOnSuccessListener(activity, listener);
		return this;
	}

	@NonNull
	@Override
	public Task<TaskSnapshot> addOnFailureListener(@NonNull OnFailureListener listener) {
		task.addOnFailureListener(listener);
		return this;
	}

	@NonNull
	@Override
	public Task<TaskSnapshot> addOnFailureListener(@NonNull Executor executor, @NonNull OnFailureListener listener) {
		task.addOnFailureListener(executor, listener);
		return this;
	}

	@NonNull
	@Override
	public Task<TaskSnapshot> addOnFailureListener(@NonNull Activity activity, @NonNull OnFailureListener listener) {
		task.addOnFailureListener(activity, listener);
		return this;
	}
}
