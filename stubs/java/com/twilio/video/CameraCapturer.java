package com.twilio.video;

import android.content.Context;

import tvi.webrtc.VideoCapturer;

/**
 * Stands in for Twilio Video's CameraCapturer (see Video). No camera is reachable from the JVM,
 * so starting and stopping capture yields no frames.
 */
public class CameraCapturer implements VideoCapturer {
    public CameraCapturer(Context context, String cameraId) {
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
    }

    @Override
    public void stopCapture() {
    }
}
