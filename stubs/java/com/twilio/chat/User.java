package com.twilio.chat;

/** Stands in for Twilio Programmable Chat's User; only its update reasons are named by the app. */
public class User {
    public enum UpdateReason { FRIENDLY_NAME, ATTRIBUTES, REACHABILITY_ONLINE, REACHABILITY_NOTIFIABLE }
}
