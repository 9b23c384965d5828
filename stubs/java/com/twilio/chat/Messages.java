package com.twilio.chat;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentSkipListMap;

/** Stands in for Twilio Programmable Chat's Messages (see ChatClient): the messages of one channel. */
public class Messages {
    final Channel channel;
    final ConcurrentSkipListMap<Long, Message> byIndex = new ConcurrentSkipListMap<>();

    Messages(Channel channel) {
        this.channel = channel;
    }

    /** Sends a text or media message (media is uploaded to the backend first). */
    public void sendMessage(Message.Options options, CallbackListener<Message> callback) {
        ChatClient client = channel.client;
        client.run(() -> {
            JsonObject d = new JsonObject();
            d.addProperty("channelSid", channel.getSid());
            d.addProperty("author", client.identity);
            d.addProperty("body", options.body);
            if (options.media != null) d.add("media", options.upload(client));
            long index = ChatClient.save("message", d).get("messageIndex").getAsLong();
            client.sync();
            return byIndex.get(index);
        }, callback);
    }

    public void getLastMessages(int count, CallbackListener<List<Message>> callback) {
        getMessagesBefore(Long.MAX_VALUE, count, callback);
    }

    /** At most count messages up to and including the index, oldest first. */
    public void getMessagesBefore(long index, int count, CallbackListener<List<Message>> callback) {
        channel.client.run(() -> {
            channel.client.sync();
            List<Message> all = new ArrayList<>(byIndex.headMap(index, true).values());
            return new ArrayList<>(all.subList(Math.max(0, all.size() - count), all.size()));
        }, callback);
    }

    /** Marks the messages up to the index read by the user, which the other members see. */
    public void setLastConsumedMessageIndexWithResult(long index, CallbackListener<Long> callback) {
        ChatClient client = channel.client;
        client.run(() -> {
            if (channel.members.getMember(client.identity) == null) throw new IOException("Not a member of the channel");
            JsonObject d = channel.members.doc(client.identity);
            d.addProperty("lastConsumedMessageIndex", index);
            ChatClient.save("member", d);
            client.sync();
            return index;
        }, callback);
    }

    /** Takes in a message document from the backend and queues the events it makes. */
    void apply(JsonObject d, List<Runnable> events) {
        long index = ChatClient.time(d, "messageIndex");
        Message old = byIndex.get(index);
        if (old == null) {
            Message added = new Message(channel, d);
            byIndex.put(index, added);
            channel.fire(events, l -> l.onMessageAdded(added));
        } else if (!Objects.equals(old.doc.get("body"), d.get("body"))) {
            old.doc = d;
            channel.fire(events, l -> l.onMessageUpdated(old, Message.UpdateReason.BODY));
        }
    }
}
