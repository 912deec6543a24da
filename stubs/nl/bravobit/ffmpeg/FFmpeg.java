// Stands in for bravobit FFmpeg (nl.bravobit.ffmpeg), which runs a bundled ffmpeg binary. No such binary can be had
// here, so this runs the two commands the app gives it itself: video to animated GIF, and an image laid over a video
// into an MP4. The video's frames come from the platform's MediaMetadataRetriever, the GIF from the served
// com.squareup:gifencoder, the MP4 (H.264) from the served org.jcodec:jcodec. It reads -i (the video, then the image
// an overlay filter lays over it), -y, the -vf or -filter_complex filters fps=N, scale=W:H (-1 keeps the aspect
// ratio) and overlay=X:Y (stream labels are passed over) and the output path: a .gif is a GIF, else an MP4. Other
// options (-metadata among them) and their values are passed over. Without a fps filter the video keeps its rate
// (its frame count over its duration) where the retriever knows its frame count. Progress lines have ffmpeg's form
// ("Duration: ..." then "frame= ... time=HH:MM:SS.ss ...").
package nl.bravobit.ffmpeg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import mobi.cylerix.instaweather.camera.CameraPreview;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FFmpeg {

    /** Frames per second when neither the command nor the video gives a rate. */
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
        // Always true here, where the library's checks the device's CPU and its ffmpeg binary.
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
                    // Any exception, such as a NumberFormatException from a filter value, reaches
                    // onFailure as its text, where the library's onFailure gets ffmpeg's output.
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

    /**
     * Only raises the flag, which the conversion checks before each frame, where the library stops
     * its ffmpeg process at once.
     */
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
        List<String> inputs = new ArrayList<>();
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
                    inputs.add(value);
                } else if (arg.equals("-vf") || arg.equals("-filter_complex")) {
                    filters = value;
                }
            } else {
                // Only the last bare argument is written, where ffmpeg writes every output path it
                // is given.
                output = arg;
            }
        }
        if (inputs.isEmpty() || output == null) {
            return "At least one input and one output file must be specified";
        }
        String input = inputs.get(0);
        float fps = 0;
        int width = -1;
        int height = -1;
        int[] overlayAt = null;
        // Values must be plain numbers, so forms ffmpeg accepts, such as fps=fps=10 or
        // overlay=(W-w)/2:0, throw NumberFormatException here.
        for (String filter : filters.split("[,;]")) {
            filter = filter.replaceAll("\\[[^\\]]*\\]", "");
            if (filter.startsWith("fps=")) {
                fps = Float.parseFloat(filter.substring(4));
            } else if (filter.startsWith("scale=")) {
                String[] size = filter.substring(6).split(":");
                width = Integer.parseInt(size[0]);
                height = size.length > 1 ? Integer.parseInt(size[1]) : -1;
            } else if (filter.startsWith("overlay=")) {
                String[] at = filter.substring(8).split(":");
                overlayAt = new int[]{Integer.parseInt(at[0]), at.length > 1 ? Integer.parseInt(at[1]) : 0};
            } else if (!filter.isEmpty()) {
                return "No such filter: '" + filter + "'";
            }
        }
        File out = new File(output);
        if (out.exists() && !overwrite) {
            return "File '" + output + "' already exists. Exiting.";
        }
        Bitmap overlay = null;
        if (overlayAt != null) {
            if (inputs.size() < 2) {
                return "Cannot find a matching stream for unlabeled input pad 1 on filter overlay";
            }
            try (InputStream in = new FileInputStream(inputs.get(1))) {
                overlay = BitmapFactory.decodeStream(in);
            }
            if (overlay == null) {
                return inputs.get(1) + ": Invalid data found when processing input";
            }
        }
        boolean gif = output.toLowerCase(Locale.US).endsWith(".gif");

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

            String count = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
            if (fps <= 0) {
                fps = count != null && durationMs > 0 ? Integer.parseInt(count) * 1000f / durationMs : DEFAULT_FPS;
            }
            int frames = Math.max(1, (int) Math.ceil(durationMs * fps / 1000 - 0.001));
            long delayMs = Math.round(1000 / fps);
            ImageOptions options = new ImageOptions().setDelay(delayMs, TimeUnit.MILLISECONDS);
            GifEncoder encoder = null;
            SequenceEncoder video = null;
            Bitmap frame = null;
            boolean done = false;
            OutputStream stream = gif ? new FileOutputStream(out) : null;
            SeekableByteChannel channel = gif ? null : NIOUtils.writableChannel(out);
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
                    if (encoder == null && video == null) {
                        if (width <= 0 && height <= 0) {
                            width = frame.getWidth();
                            height = frame.getHeight();
                        } else if (width <= 0) {
                            width = Math.max(1, Math.round(frame.getWidth() * (float) height / frame.getHeight()));
                        } else if (height <= 0) {
                            height = Math.max(1, Math.round(frame.getHeight() * (float) width / frame.getWidth()));
                        }
                        if (gif) {
                            encoder = new GifEncoder(stream, width, height, 0);
                        } else {
                            // The MP4 holds only this video, where ffmpeg by default also puts the
                            // input's audio into it.
                            video = SequenceEncoder.createWithFps(channel, Rational.reduce(Math.round(fps * 1000), 1000));
                        }
                    }
                    Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
                    if (overlay != null) {
                        scaled = scaled.copy(Bitmap.Config.ARGB_8888, true);
                        new Canvas(scaled).drawBitmap(overlay, overlayAt[0], overlayAt[1], null);
                    }
                    int[] pixels = new int[width * height];
                    scaled.getPixels(pixels, 0, width, 0, 0, width, height);
                    if (gif) {
                        encoder.addImage(pixels, width, options);
                    } else {
                        video.encodeNativeFrame(picture(pixels, width, height));
                    }
                    long at = Math.min(durationMs, Math.round((k + 1) * 1000 / fps));
                    // The fps, q, bitrate and speed fields are fixed text, where ffmpeg reports
                    // measured values.
                    progress(task, handler, String.format(Locale.US, "frame=%5d fps=0.0 q=-0.0 size=%8dkB time=%s bitrate=N/A speed=N/A",
                            k + 1, out.length() / 1024, time(at)));
                }
                if (gif) {
                    encoder.finishEncoding();
                } else {
                    video.finish();
                }
                done = true;
            } finally {
                if (gif) {
                    stream.close();
                } else {
                    channel.close();
                }
                if (!done) {
                    out.delete();
                }
            }
            return null;
        } finally {
            retriever.release();
        }
    }

    /** The frame as jcodec's interleaved RGB picture, packed as the older program's video burn-in packs its frames. */
    private static Picture picture(int[] pixels, int width, int height) {
        Picture picture = Picture.create(width, height, ColorSpace.RGB);
        CameraPreview.toRgbSamples(pixels, picture.getPlaneData(0));
        return picture;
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
                    // The library passes ffmpeg's collected output here instead of an empty
                    // string.
                    responseHandler.onSuccess("");
                } else {
                    responseHandler.onFailure(error);
                }
                responseHandler.onFinish();
            }
        });
    }
}
