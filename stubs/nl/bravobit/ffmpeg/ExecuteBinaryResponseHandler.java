// Stands in for bravobit FFmpeg's ExecuteBinaryResponseHandler (nl.bravobit.ffmpeg): what a command reports, on the
// main thread: onStart, each line of ffmpeg-style output, then onSuccess or onFailure, then onFinish.
package nl.bravobit.ffmpeg;

public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
