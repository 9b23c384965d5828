/*
 * Keeps a channel's members, keyed by identity, from the backend member documents that
 * ChatClient.sync passes to apply; adding a member saves its document and then syncs.
 */
package com.twilio.chat;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/** Stands in for Twilio Programmable Chat's Members (see ChatClient): the members of one channel. */
public class Members {
    final Channel channel;
    final Map<String, Member> byIdentity = new ConcurrentHashMap<>();

    Members(Channel channel) {
        this.channel = channel;
    }

    public Member getMember(String identity) {
        return identity == null ? null : byIdentity.get(identity);
    }

    public List<Member> getMembersList() {
        return new ArrayList<>(byIdentity.values());
    }

    public void addByIdentity(String identity, StatusListener listener) {
        add(identity, listener);
    }

    void add(String identity, StatusListener listener) {
        channel.client.run(() -> {
            ChatClient.save("member", doc(identity));
            channel.client.sync();
            return null;
        }, listener);
    }

    /** The member document of the identity in this channel (its id is channel sid:identity). */
    JsonObject doc(String identity) {
        JsonObject d = new JsonObject();
        d.addProperty("uniqueId", channel.getSid() + ":" + identity);
        d.addProperty("channelSid", channel.getSid());
        d.addProperty("identity", identity);
        return d;
    }

    /** Takes in a member document from the backend and queues the events it makes. */
    void apply(JsonObject d, List<Runnable> events) {
        String identity = ChatClient.str(d, "identity");
        Member m = byIdentity.get(identity);
        if (m == null) {
            Member added = new Member(d);
            byIdentity.put(identity, added);
            channel.fire(events, l -> l.onMemberAdded(added));
            return;
        }
        JsonObject old = m.doc;
        m.doc = d;
        // Only changes to the read index or to typingAt raise events here; attribute changes never
        // fire onMemberUpdated, unlike the SDK.
        if (!Objects.equals(old.get("lastConsumedMessageIndex"), d.get("lastConsumedMessageIndex")))
            channel.fire(events, l -> l.onMemberUpdated(m, Member.UpdateReason.LAST_CONSUMED_MESSAGE_INDEX));
        if (!Objects.equals(old.get("typingAt"), d.get("typingAt")) && !identity.equals(channel.client.identity)) {
            channel.fire(events, l -> l.onTypingStarted(channel, m));
            if (events != null) events.add(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
                for (ChannelListener l : channel.listeners) l.onTypingEnded(channel, m);
            }, 5000));
        }
    }
}
