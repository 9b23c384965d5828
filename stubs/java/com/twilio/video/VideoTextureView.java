package com.twilio.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stands in for Twilio Video's VideoTextureView (see Video): a view that shows a track's frames.
 * Without the native renderer it keeps the size of the last frame, its mirroring and scale type.
 */
public class VideoTextureView extends View implements VideoRenderer {
    private boolean mirror;
    private VideoScaleType scaleType = VideoScaleType.ASPECT_BALANCED;
    private I420Frame lastFrame;

    public VideoTextureView(Context context) {
        super(context);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        invalidate();
    }

    public void setVideoScaleType(VideoScaleType scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }

    @Override
    public void renderFrame(I420Frame frame) {
        lastFrame = frame;
        postInvalidate();
    }
}
