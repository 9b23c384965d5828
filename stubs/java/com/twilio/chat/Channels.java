package com.twilio.chat;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stands in for Twilio Programmable Chat's Channels (see ChatClient): the channels a client knows. */
public class Channels {
    final ChatClient client;
    /** Channels looked up or joined, by sid. */
    final Map<String, Channel> bySid = new ConcurrentHashMap<>();

    Channels(ChatClient client) {
        this.client = client;
    }

    /** The channels the user is a member of. */
    public List<Channel> getSubscribedChannels() {
        List<Channel> out = new ArrayList<>();
        for (Channel c : bySid.values()) if (c.getStatus() == Channel.ChannelStatus.JOINED) out.add(c);
        return out;
    }

    /** The channel with this sid or unique name; an error when there is none. */
    public void getChannel(String sidOrUniqueName, CallbackListener<Channel> callback) {
        client.run(() -> {
            for (Channel c : bySid.values())
                if (sidOrUniqueName.equals(c.getSid()) || sidOrUniqueName.equals(c.getUniqueName())) return c;
            Channel c = fetch("uniqueId", sidOrUniqueName);
            if (c == null) c = fetch("uniqueName", sidOrUniqueName);
            if (c == null) throw new IOException("Channel not found: " + sidOrUniqueName);
            return c;
        }, new CallbackListener<Channel>() {
            @Override
            public void onSuccess(Channel c) {
                // as the chat client does, the channel is handed over first and then tells its listeners it has synchronized
                c.synchronization = Channel.SynchronizationStatus.METADATA;
                callback.onSuccess(c);
                client.post(() -> {
                    c.synchronization = Channel.SynchronizationStatus.ALL;
                    for (ChannelListener l : c.listeners) l.onSynchronizationChanged(c);
                    if (client.listener != null) client.listener.onChannelSynchronizationChange(c);
                });
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                callback.onError(errorInfo);
            }
        });
    }

    public ChannelBuilder channelBuilder() {
        return new ChannelBuilder();
    }

    /** Loads the channel whose field key has the value, with its members and messages. */
    Channel fetch(String key, String value) throws IOException {
        List<JsonObject> found = ChatClient.list("channel", key, Collections.singleton(value), 0);
        if (found.isEmpty()) return null;
        Channel c = new Channel(client, found.get(0));
        for (JsonObject d : ChatClient.list("member", "channelSid", Collections.singleton(c.getSid()), 0)) c.members.apply(d, null);
        for (JsonObject d : ChatClient.list("message", "channelSid", Collections.singleton(c.getSid()), 0)) c.messages.apply(d, null);
        bySid.put(c.getSid(), c);
        return c;
    }

    public class ChannelBuilder {
        final JsonObject doc = new JsonObject();

        public ChannelBuilder withFriendlyName(String name) {
            doc.addProperty("friendlyName", name);
            return this;
        }

        public ChannelBuilder withUniqueName(String name) {
            doc.addProperty("uniqueName", name);
            return this;
        }

        public ChannelBuilder withAttributes(Attributes attributes) {
            doc.addProperty("attributes", attributes.getString());
            return this;
        }

        public ChannelBuilder withType(Channel.ChannelType type) {
            doc.addProperty("type", type.name());
            return this;
        }

        /** Creates the channel; a unique name already taken is an error. */
        public void build(CallbackListener<Channel> callback) {
            client.run(() -> {
                String name = ChatClient.str(doc, "uniqueName");
                if (name != null && !ChatClient.list("channel", "uniqueName", Collections.singleton(name), 0).isEmpty())
                    throw new IOException("Channel with provided unique name already exists");
                doc.addProperty("createdBy", client.identity);
                Channel c = new Channel(client, ChatClient.save("channel", doc));
                bySid.put(c.getSid(), c);
                return c;
            }, callback);
        }
    }
}
