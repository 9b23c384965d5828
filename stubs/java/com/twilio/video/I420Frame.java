package com.twilio.video;

/** Stands in for Twilio Video's I420Frame (see Video): one video frame, by its size. */
public class I420Frame {
    public final int width;
    public final int height;

    public I420Frame(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
