/*
 * Wraps one backend message document, which Messages.apply replaces when the body changes; edits
 * and media transfers run on the client's thread and post results to the main thread.
 */
package com.twilio.chat;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Instant;
import java.util.Base64;
import java.util.Date;

/** Stands in for Twilio Programmable Chat's Message (see ChatClient): a text or media message. */
public class Message {
    public enum UpdateReason { BODY, ATTRIBUTES }

    final Channel channel;
    volatile JsonObject doc;

    Message(Channel channel, JsonObject doc) {
        this.channel = channel;
        this.doc = doc;
    }

    public static Options options() {
        return new Options();
    }

    public String getSid() {
        return ChatClient.str(doc, "uniqueId");
    }

    public long getMessageIndex() {
        return ChatClient.time(doc, "messageIndex");
    }

    public String getMessageBody() {
        return ChatClient.str(doc, "body");
    }

    /** The author's member; one made from the author's identity when they have left. */
    public Member getMember() {
        String author = ChatClient.str(doc, "author");
        Member m = channel.members.getMember(author);
        if (m != null) return m;
        JsonObject d = new JsonObject();
        d.addProperty("identity", author);
        return new Member(d);
    }

    public String getDateCreated() {
        return Instant.ofEpochMilli(ChatClient.time(doc, "createdTime")).toString();
    }

    public Date getDateCreatedAsDate() {
        return new Date(ChatClient.time(doc, "createdTime"));
    }

    public boolean hasMedia() {
        return doc.has("media") && doc.get("media").isJsonObject();
    }

    public Media getMedia() {
        return hasMedia() ? new Media(doc.getAsJsonObject("media")) : null;
    }

    public void updateMessageBody(String body, StatusListener listener) {
        channel.client.run(() -> {
            JsonObject d = new JsonObject();
            d.addProperty("uniqueId", getSid());
            d.addProperty("body", body);
            ChatClient.save("message", d);
            channel.client.sync();
            return null;
        }, listener);
    }

    /** A file sent with a message; its sid is the URL the backend serves it at. */
    public class Media {
        final JsonObject media;

        Media(JsonObject media) {
            this.media = media;
        }

        public String getSid() {
            return ChatClient.str(media, "sid");
        }

        public String getType() {
            return ChatClient.str(media, "type");
        }

        public String getFileName() {
            return ChatClient.str(media, "fileName");
        }

        public long getSize() {
            return ChatClient.time(media, "size");
        }

        public void download(OutputStream out, StatusListener listener, ProgressListener progress) {
            ChatClient client = channel.client;
            client.run(() -> {
                client.post(progress::onStarted);
                // The whole file comes in one call, so progress is reported once with the full
                // size rather than in steps as the SDK does.
                byte[] bytes = ChatClient.fetch("GET", getSid(), null);
                out.write(bytes);
                client.post(() -> {
                    progress.onProgress(bytes.length);
                    progress.onCompleted(getSid());
                });
                return null;
            }, listener);
        }
    }

    /** What a message to send carries. */
    public static class Options {
        String body, mediaType, mediaFileName;
        InputStream media;
        ProgressListener progress;

        public Options withBody(String body) {
            this.body = body;
            return this;
        }

        public Options withMedia(InputStream media, String contentType) {
            this.media = media;
            this.mediaType = contentType;
            return this;
        }

        public Options withMediaFileName(String fileName) {
            this.mediaFileName = fileName;
            return this;
        }

        public Options withMediaProgressListener(ProgressListener progress) {
            this.progress = progress;
            return this;
        }

        /** Uploads the media to the backend and answers the message's media document. */
        JsonObject upload(ChatClient client) throws IOException {
            byte[] bytes;
            // The stream is read whole into memory and closed here; it goes to the backend as
            // base64 in JSON, and the URL it answers becomes the media sid, unlike the SDK's sids.
            try (InputStream in = media) {
                bytes = in.readAllBytes();
            }
            if (progress != null) client.post(progress::onStarted);
            JsonObject f = new JsonObject();
            f.addProperty("fileName", mediaFileName == null ? "media" : mediaFileName);
            f.addProperty("fileEncoded", Base64.getEncoder().encodeToString(bytes));
            String url = ChatClient.call("POST", "chat/media/", f).get("data").getAsString();
            if (progress != null) client.post(() -> {
                progress.onProgress(bytes.length);
                progress.onCompleted(url);
            });
            JsonObject m = new JsonObject();
            m.addProperty("sid", url);
            m.addProperty("type", mediaType);
            m.addProperty("fileName", mediaFileName);
            m.addProperty("size", bytes.length);
            return m;
        }
    }
}
