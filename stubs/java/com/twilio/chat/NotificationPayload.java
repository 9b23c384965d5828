/*
 * A missing or unrecognised twi_message_type gives UNKNOWN, since String.valueOf turns a missing
 * value into the string "null".
 */
package com.twilio.chat;

import java.util.Map;

/** Stands in for Twilio Programmable Chat's NotificationPayload: reads a chat push's data (twi_* keys). */
public class NotificationPayload {
    public enum Type { UNKNOWN, NEW_MESSAGE, ADDED_TO_CHANNEL, INVITED_TO_CHANNEL, REMOVED_FROM_CHANNEL }

    private final Map<String, String> data;

    public NotificationPayload(Map<String, String> data) {
        this.data = data;
    }

    public Type getType() {
        switch (String.valueOf(data.get("twi_message_type"))) {
            case "twilio.channel.new_message": return Type.NEW_MESSAGE;
            case "twilio.channel.added_to_channel": return Type.ADDED_TO_CHANNEL;
            case "twilio.channel.invited_to_channel": return Type.INVITED_TO_CHANNEL;
            case "twilio.channel.removed_from_channel": return Type.REMOVED_FROM_CHANNEL;
            default: return Type.UNKNOWN;
        }
    }

    public String getBody() {
        return data.get("twi_body");
    }

    public String getChannelSid() {
        return data.get("channel_id");
    }
}
