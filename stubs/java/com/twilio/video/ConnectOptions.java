package com.twilio.video;

/** Stands in for Twilio Video's ConnectOptions (see Video): the access token and room to join. */
public class ConnectOptions {
    final String accessToken;
    final String roomName;

    ConnectOptions(Builder builder) {
        accessToken = builder.accessToken;
        roomName = builder.roomName;
    }

    public static class Builder {
        final String accessToken;
        String roomName;

        public Builder(String accessToken) {
            this.accessToken = accessToken;
        }

        public Builder roomName(String roomName) {
            this.roomName = roomName;
            return this;
        }

        public ConnectOptions build() {
            return new ConnectOptions(this);
        }
    }
}
