// Stands in for bravobit FFmpeg (nl.bravobit.ffmpeg), which runs a bundled ffmpeg binary. No such binary can be had
// here, so this runs the one command the app gives it, video to animated GIF, itself: the video's frames come from
// the platform's MediaMetadataRetriever and the GIF from the served com.squareup:gifencoder. It reads -i, -y, the
// -vf filters fps=N and scale=W:H (-1 keeps the aspect ratio) and the output path; other options and their values
// are passed over. Progress lines have ffmpeg's form ("Duration: ..." then "frame= ... time=HH:MM:SS.ss ...").
package nl.bravobit.ffmpeg;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FFmpeg {

    /** Frames per second when the command gives no fps filter. */
    private static final float DEFAULT_FPS = 10;

    private static FFmpeg instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    public boolean isSupported() {
        return true;
    }

    public FFtask execute(final String[] command, final ExecuteBinaryResponseHandler handler) {
        final FFtask task = new FFtask();
        handler.onStart();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String error;
                try {
                    error = convert(command, task, handler);
                } catch (Exception e) {
                    error = e.toString();
                }
                finish(task, handler, error);
            }
        }, "FFmpeg");
        thread.setDaemon(true);
        thread.start();
        return task;
    }

    public boolean isCommandRunning(FFtask task) {
        return task != null && !task.completed && !task.killed;
    }

    public boolean killRunningProcesses(FFtask task) {
        if (!isCommandRunning(task)) {
            return false;
        }
        task.killed = true;
        return true;
    }

    /**
     * Runs the command; gives null when done, else why it failed. A killed task stops between frames.
     */
    private String convert(String[] command, FFtask task, ExecuteBinaryResponseHandler handler) throws IOException {
        String input = null;
        String output = null;
        String filters = "";
        boolean overwrite = false;
        for (int i = 0; i < command.length; i++) {
            String arg = command[i];
            if (arg.equals("-y")) {
                overwrite = true;
            } else if (arg.startsWith("-") && i + 1 < command.length) {
                String value = command[++i];
                if (arg.equals("-i")) {
                    input = value;
                } else if (arg.equals("-vf")) {
                    filters = value;
                }
            } else {
                output = arg;
            }
        }
        if (input == null || output == null) {
            return "At least one input and one output file must be specified";
        }
        float fps = DEFAULT_FPS;
        int width = -1;
        int height = -1;
        for (String filter : filters.split(",")) {
            if (filter.startsWith("fps=")) {
                fps = Float.parseFloat(filter.substring(4));
            } else if (filter.startsWith("scale=")) {
                String[] size = filter.substring(6).split(":");
                width = Integer.parseInt(size[0]);
                height = size.length > 1 ? Integer.parseInt(size[1]) : -1;
            } else if (!filter.isEmpty()) {
                return "No such filter: '" + filter + "'";
            }
        }
        File out = new File(output);
        if (out.exists() && !overwrite) {
            return "File '" + output + "' already exists. Exiting.";
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String duration;
            try {
                retriever.setDataSource(input);
                duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } catch (RuntimeException e) {
                duration = null;
            }
            if (duration == null) {
                return input + ": Invalid data found when processing input";
            }
            long durationMs = Long.parseLong(duration);
            progress(task, handler, "  Duration: " + time(durationMs) + ", start: 0.000000, bitrate: N/A");

            int frames = Math.max(1, (int) Math.ceil(durationMs * fps / 1000));
            long delayMs = Math.round(1000 / fps);
            ImageOptions options = new ImageOptions().setDelay(delayMs, TimeUnit.MILLISECONDS);
            GifEncoder encoder = null;
            Bitmap frame = null;
            boolean done = false;
            OutputStream stream = new FileOutputStream(out);
            try {
                for (int k = 0; k < frames; k++) {
                    if (task.killed) {
                        return null;
                    }
                    // As ffmpeg's fps filter does, a time with no frame of its own repeats the last one.
                    Bitmap next = retriever.getFrameAtTime(Math.round(k * 1000000.0 / fps), MediaMetadataRetriever.OPTION_CLOSEST);
                    if (next != null) {
                        frame = next;
                    }
                    if (frame == null) {
                        return input + ": no video frame could be decoded";
                    }
                    if (encoder == null) {
                        if (width <= 0 && height <= 0) {
                            width = frame.getWidth();
                            height = frame.getHeight();
                        } else if (width <= 0) {
                            width = Math.max(1, Math.round(frame.getWidth() * (float) height / frame.getHeight()));
                        } else if (height <= 0) {
                            height = Math.max(1, Math.round(frame.getHeight() * (float) width / frame.getWidth()));
                        }
                        encoder = new GifEncoder(stream, width, height, 0);
                    }
                    Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
                    int[] pixels = new int[width * height];
                    scaled.getPixels(pixels, 0, width, 0, 0, width, height);
                    encoder.addImage(pixels, width, options);
                    long at = Math.min(durationMs, Math.round((k + 1) * 1000 / fps));
                    progress(task, handler, String.format(Locale.US, "frame=%5d fps=0.0 q=-0.0 size=%8dkB time=%s bitrate=N/A speed=N/A",
                            k + 1, out.length() / 1024, time(at)));
                }
                encoder.finishEncoding();
                done = true;
            } finally {
                stream.close();
                if (!done) {
                    out.delete();
                }
            }
            return null;
        } finally {
            retriever.release();
        }
    }

    private static String time(long ms) {
        return String.format(Locale.US, "%02d:%02d:%02d.%02d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000 / 10);
    }

    private void progress(final FFtask task, final ExecuteBinaryResponseHandler responseHandler, final String line) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!task.killed) {
                    responseHandler.onProgress(line);
                }
            }
        });
    }

    private void finish(final FFtask task, final ExecuteBinaryResponseHandler responseHandler, final String error) {
        task.completed = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (task.killed) {
                    return;
                }
                if (error == null) {
                    responseHandler.onSuccess("");
                } else {
                    responseHandler.onFailure(error);
                }
                responseHandler.onFinish();
            }
        });
    }
}
