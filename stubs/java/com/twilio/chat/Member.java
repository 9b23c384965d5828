package com.twilio.chat;

import com.google.gson.JsonObject;

/** Stands in for Twilio Programmable Chat's Member (see ChatClient): one user in a channel. */
public class Member {
    public enum UpdateReason { LAST_CONSUMED_MESSAGE_INDEX, LAST_CONSUMPTION_TIMESTAMP, ATTRIBUTES }

    volatile JsonObject doc;

    Member(JsonObject doc) {
        this.doc = doc;
    }

    public String getSid() {
        return ChatClient.str(doc, "uniqueId");
    }

    public String getIdentity() {
        return ChatClient.str(doc, "identity");
    }

    /** The index of the last message this member has read, or null before any. */
    public Long getLastConsumedMessageIndex() {
        return doc.has("lastConsumedMessageIndex") ? ChatClient.time(doc, "lastConsumedMessageIndex") : null;
    }
}
