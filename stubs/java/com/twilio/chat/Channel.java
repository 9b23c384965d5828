package com.twilio.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stands in for Twilio Programmable Chat's Channel (see ChatClient): one conversation, its members
 * and messages. It parcels as its sid and document and comes back bound to the current client.
 */
public class Channel implements Parcelable {
    public enum ChannelType { PUBLIC, PRIVATE }

    public enum ChannelStatus { INVITED, JOINED, NOT_PARTICIPATING }

    public enum SynchronizationStatus { NONE, IDENTIFIER, METADATA, ALL, FAILED }

    public enum UpdateReason { STATUS, LAST_CONSUMED_MESSAGE_INDEX, UNIQUE_NAME, FRIENDLY_NAME, ATTRIBUTES, LAST_MESSAGE, NOTIFICATION_LEVEL }

    final ChatClient client;
    final JsonObject doc;
    final Members members = new Members(this);
    final Messages messages = new Messages(this);
    final List<ChannelListener> listeners = new CopyOnWriteArrayList<>();
    long lastTyping;
    /** ALL once the channel's members and messages are in; a channel looked up reports it after it is handed over (Channels.getChannel). */
    SynchronizationStatus synchronization = SynchronizationStatus.ALL;

    Channel(ChatClient client, JsonObject doc) {
        this.client = client;
        this.doc = doc;
    }

    public String getSid() {
        return ChatClient.str(doc, "uniqueId");
    }

    public String getUniqueName() {
        return ChatClient.str(doc, "uniqueName");
    }

    public String getFriendlyName() {
        return ChatClient.str(doc, "friendlyName");
    }

    public Attributes getAttributes() {
        String a = ChatClient.str(doc, "attributes");
        return a == null ? null : new Attributes(a);
    }

    public ChannelStatus getStatus() {
        return client != null && members.getMember(client.identity) != null ? ChannelStatus.JOINED : ChannelStatus.NOT_PARTICIPATING;
    }

    public SynchronizationStatus getSynchronizationStatus() {
        return synchronization;
    }

    public Long getLastMessageIndex() {
        return messages.byIndex.isEmpty() ? null : messages.byIndex.lastKey();
    }

    public Date getLastMessageDate() {
        return messages.byIndex.isEmpty() ? null : messages.byIndex.lastEntry().getValue().getDateCreatedAsDate();
    }

    public Date getDateCreatedAsDate() {
        return new Date(ChatClient.time(doc, "createdTime"));
    }

    public Date getDateUpdatedAsDate() {
        return new Date(ChatClient.time(doc, "updatedTime"));
    }

    public Messages getMessages() {
        return messages;
    }

    public Members getMembers() {
        return members;
    }

    public void join(StatusListener listener) {
        members.add(client.identity, listener);
    }

    public void addListener(ChannelListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ChannelListener listener) {
        listeners.remove(listener);
    }

    /** Tells the other members the user is typing (at most every 3 s). */
    public void typing() {
        if (System.currentTimeMillis() - lastTyping < 3000) return;
        lastTyping = System.currentTimeMillis();
        JsonObject d = members.doc(client.identity);
        d.addProperty("typingAt", lastTyping);
        client.io.execute(() -> {
            try {
                ChatClient.save("member", d);
            } catch (Exception ignored) {
                // a lost typing notice does no harm
            }
        });
    }

    /** Queues a call of each listener, to run on the main thread after the sync (none when events is null). */
    void fire(List<Runnable> events, Consumer<ChannelListener> call) {
        if (events != null) events.add(() -> {
            for (ChannelListener l : listeners) call.accept(l);
        });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getSid());
        dest.writeString(doc.toString());
    }

    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            String sid = in.readString(), doc = in.readString();
            ChatClient client = ChatClient.current;
            Channel known = client == null ? null : client.channels.bySid.get(sid);
            return known != null ? known : new Channel(client, JsonParser.parseString(doc).getAsJsonObject());
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
