package com.freshchat.consumer.sdk.exception;

/** Stands in for the Freshchat SDK's exception (see Freshchat) for a user call it refuses. */
public class MethodNotAllowedException extends Exception {
    public MethodNotAllowedException(String message) {
        super(message);
    }
}
