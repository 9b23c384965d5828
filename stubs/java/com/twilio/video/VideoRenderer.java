package com.twilio.video;

/** Stands in for Twilio Video's VideoRenderer (see Video): takes the frames of a video track. */
public interface VideoRenderer {
    void renderFrame(I420Frame frame);
}
