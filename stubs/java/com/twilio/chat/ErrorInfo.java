package com.twilio.chat;

/** Stands in for Twilio Programmable Chat's ErrorInfo (the chat SDK is not served): what went wrong. */
public class ErrorInfo {
    private final String message;

    public ErrorInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ErrorInfo: " + message;
    }
}
