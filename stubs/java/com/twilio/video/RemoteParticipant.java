package com.twilio.video;

/** Stands in for Twilio Video's RemoteParticipant (see Room): another user in the room. */
public class RemoteParticipant {
    private final String identity;

    RemoteParticipant(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }
}
