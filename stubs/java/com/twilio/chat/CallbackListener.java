package com.twilio.chat;

/** Stands in for Twilio Programmable Chat's CallbackListener: the result of a call, or its error. */
public abstract class CallbackListener<T> {
    public abstract void onSuccess(T result);

    public void onError(ErrorInfo errorInfo) {
    }
}
