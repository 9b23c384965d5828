package com.twilio.chat;

/** Stands in for Twilio Programmable Chat's ProgressListener: progress of a media upload or download. */
public abstract class ProgressListener {
    public abstract void onStarted();

    public abstract void onProgress(long bytes);

    public abstract void onCompleted(String mediaSid);
}
