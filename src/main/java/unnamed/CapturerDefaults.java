/*
 * Static default bodies for two deprecated VideoCapturer.CapturerObserver callbacks. Each takes
 * the observer as its first argument and always throws UnsupportedOperationException.
 */
package unnamed;

import tvi.webrtc.VideoCapturer;

public final class CapturerDefaults {

    @Deprecated
    public static void $default$onByteBufferFrameCaptured(VideoCapturer.CapturerObserver $default, byte[] data, int width, int height, int rotation, long timeStamp) {
        throw new UnsupportedOperationException("Deprecated and not implemented.");
    }

    @Deprecated
    public static void $default$onTextureFrameCaptured(VideoCapturer.CapturerObserver $default, int width, int height, int oesTextureId, float[] transformMatrix, int rotation, long timestampNs) {
        throw new UnsupportedOperationException("Deprecated and not implemented.");
    }
}
