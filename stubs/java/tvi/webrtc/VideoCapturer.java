package tvi.webrtc;

/**
 * Stands in for the WebRTC VideoCapturer of Twilio Video (whose native code can't load on the
 * JVM): a source of local video frames that a video track starts and stops.
 */
public interface VideoCapturer {
    void startCapture(int width, int height, int framerate);

    void stopCapture();

    /** The observer type that unnamed.CapturerDefaults takes. */
    interface CapturerObserver {
    }
}
