package com.twilio.video;

import android.content.Context;

import tvi.webrtc.VideoCapturer;

/** Stands in for Twilio Video's LocalVideoTrack (see Video): the camera track and its renderers. */
public class LocalVideoTrack {
    private final VideoCapturer capturer;
    private boolean enabled;

    private LocalVideoTrack(VideoCapturer capturer, boolean enabled) {
        this.capturer = capturer;
        enable(enabled);
    }

    public static LocalVideoTrack create(Context context, boolean enabled, VideoCapturer capturer) {
        return new LocalVideoTrack(capturer, enabled);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Starts or stops the capturer with the track. */
    public void enable(boolean enabled) {
        this.enabled = enabled;
        if (enabled) capturer.startCapture(640, 480, 30);
        else capturer.stopCapture();
    }

    public void addRenderer(VideoRenderer renderer) {
        if (enabled) renderer.renderFrame(new I420Frame(640, 480));
    }

    public void release() {
        enable(false);
    }
}
