/*
 * Uploads streams to, and downloads bytes from, the default Firebase Storage bucket. Files are
 * addressed by a path under its root reference, and results arrive only through the listeners.
 */
package mobi.cylerix.photoweather.analytics.firebase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;

import java.io.InputStream;

public class FirebaseStorageImpl implements FirebaseCompat.Storage {

    /**
     * This is 1024 * 1024 bytes, 1 MiB. For a larger file, the getBytes task fails instead of
     * returning partial data.
     */
    private static final int DEFAULT_BUFFER = 1024 * 1024;

    private final FirebaseStorage storage;

    public FirebaseStorageImpl() {
        storage = FirebaseStorage.getInstance();
    }

    @Override
    public void uploadFile(String path, InputStream inputStream, OnCompleteListener<UploadTask.TaskSnapshot> completeListener) {
        // The upload reads the stream asynchronously after this method returns.
        UploadTask uploadTask = storage.getReference().child(path).putStream(inputStream);
        uploadTask.addOnCompleteListener(completeListener);
    }

    @Override
    public void downloadFile(String path, OnCompleteListener<byte[]> completeListener) {
        Task<byte[]> downloadTask = storage.getReference().child(path).getBytes(DEFAULT_BUFFER);
        downloadTask.addOnCompleteListener(completeListener);
    }

}
