package i2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d4.m_2;

import j2.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the video player, an engine that is not rebuilt here: it keeps its media, request
 * headers, play-when-ready and state, decodes nothing, and reports each change to its analytics
 * listeners. States: 1 idle, 2 buffering, 3 ready.
 */
public class s3_2 implements d3_2 {
    private final m_2 trackSelector;
    private final List<d3_2.d_2> listeners = new ArrayList<>();
    private final List<c_2> analyticsListeners = new ArrayList<>();
    private final Map<String, String> requestHeaders = new HashMap<>();
    private String mediaUrl;
    private boolean playWhenReady;
    private int playbackState = 1;

    private s3_2(m_2 trackSelector) {
        this.trackSelector = trackSelector;
    }

    /** Sets the media to play and the headers to request it with, then loads it. */
    public void setMedia(String url, String userAgent, String cookie) {
        mediaUrl = url;
        requestHeaders.put("User-Agent", userAgent);
        if (cookie != null) {
            requestHeaders.put("Cookie", cookie);
        }
        report(playWhenReady, 2);
        new Handler(Looper.getMainLooper()).post(() -> report(playWhenReady, 3));
    }

    public void r(boolean playWhenReady) {
        report(playWhenReady, playbackState);
    }

    /** Stops playback and drops the media and listeners. */
    public void release() {
        mediaUrl = null;
        report(false, 1);
        listeners.clear();
        analyticsListeners.clear();
    }

    public void i(d3_2.d_2 listener) {
        listeners.add(listener);
    }

    public void S(c_2 listener) {
        analyticsListeners.add(listener);
    }

    private void report(boolean playWhenReady, int playbackState) {
        if (playWhenReady == this.playWhenReady && playbackState == this.playbackState) {
            return;
        }
        this.playWhenReady = playWhenReady;
        this.playbackState = playbackState;
        c_2.a_2 eventTime = new c_2.a_2();
        for (c_2 listener : analyticsListeners) {
            listener.l(eventTime, playWhenReady, playbackState);
        }
    }

    public static final class a_2 {
        private m_2 trackSelector;

        public a_2(Context context) {
        }

        public a_2 b(m_2 trackSelector) {
            this.trackSelector = trackSelector;
            return this;
        }

        public s3_2 a() {
            return new s3_2(trackSelector);
        }
    }
}
