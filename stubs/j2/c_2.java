package j2;

import android.os.SystemClock;

/**
 * Stand-in for the video player's analytics listener.
 */
public interface c_2 {
    /** Called on each change of play-when-ready or of the playback state. */
    default void l(a_2 eventTime, boolean playWhenReady, int playbackState) {
    }

    /** When an event happened. */
    final class a_2 {
        public final long realtimeMs = SystemClock.elapsedRealtime();
    }
}
