package com.twilio.chat;

/** Stands in for Twilio Programmable Chat's Attributes, as a string value (the app keeps JSON in it). */
public class Attributes {
    private final String value;

    public Attributes(String value) {
        this.value = value;
    }

    public String getString() {
        return value;
    }
}
