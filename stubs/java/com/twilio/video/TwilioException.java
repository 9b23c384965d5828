package com.twilio.video;

/** Stands in for Twilio Video's TwilioException (see Video): why a room failed or ended. */
public class TwilioException extends Exception {
    public TwilioException(String message) {
        super(message);
    }
}
