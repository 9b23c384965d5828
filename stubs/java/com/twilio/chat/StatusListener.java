package com.twilio.chat;

/** Stands in for Twilio Programmable Chat's StatusListener: the outcome of a call without a result. */
public abstract class StatusListener {
    public abstract void onSuccess();

    public void onError(ErrorInfo errorInfo) {
    }
}
