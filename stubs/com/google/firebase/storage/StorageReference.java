// Stands in for Firebase Storage's com.google.firebase.storage.StorageReference: a file under the bucket folder,
// written from a stream and read back as bytes on a worker thread, with real gms Tasks for the results.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class StorageReference {

	private static final Executor WORKER = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "firebase-storage-stand-in");
		thread.setDaemon(true);
		return thread;
	});

	private final File file;

	StorageReference(File file) {
		this.file = file;
	}

	/** A path of one or more names joined by '/'. */
	public StorageReference child(String pathString) {
		return new StorageReference(new File(file, pathString.replaceAll("^/+", "")));
	}

	/** Writes the stream until it ends, then closes it. */
	public UploadTask putStream(InputStream stream) {
		TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
		WORKER.execute(() -> {
			try (InputStream in = stream) {
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) != -1; ) {
						out.write(buffer, 0, n);
					}
				}
				source.setResult(new UploadTask.TaskSnapshot());
			} catch (IOException | RuntimeException e) {
				source.setException(e);
			}
		});
		return new UploadTask(source.getTask());
	}

	/** Fails when the file is missing or longer than maxDownloadSizeBytes. */
	public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
		return Tasks.call(WORKER, () -> {
			if (!file.isFile()) {
				// The task fails with this exception as it is; Firebase wraps download failures in
				// a StorageException, with the code ERROR_OBJECT_NOT_FOUND for a missing object.
				throw new FileNotFoundException("Object does not exist at location: " + file);
			}
			if (file.length() > maxDownloadSizeBytes) {
				throw new IndexOutOfBoundsException("The maximum allowed buffer size was exceeded.");
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (InputStream in = new FileInputStream(file)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
			}
			return out.toByteArray();
		});
	}
}
