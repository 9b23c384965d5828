package com.twilio.video;

import android.content.Context;

import tvi.webrtc.VideoCapturer;

/**
 * Stands in for Twilio Video's CameraCapturer (see Video). No camera is reachable from the JVM,
 * so it only records which camera it was given and whether capture runs.
 */
public class CameraCapturer implements VideoCapturer {
    public final String cameraId;
    private boolean capturing;

    public CameraCapturer(Context context, String cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        capturing = true;
    }

    @Override
    public void stopCapture() {
        capturing = false;
    }

    public boolean isCapturing() {
        return capturing;
    }
}
