// Stands in for bravobit FFmpeg's FFtask (nl.bravobit.ffmpeg): one running command, which may be killed.
package nl.bravobit.ffmpeg;

public final class FFtask {

    volatile boolean completed;
    volatile boolean killed;
}
