package com.twilio.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for Twilio Programmable Chat's ChatClient (the chat SDK is not served). Channels,
 * members and messages are kept by the app's backend (the chat/ collections of the stub server at
 * the "backend.url" setting), so every party holding an access token sees the same ones. The
 * client learns its identity from its token (chat/session/), then takes in what changed every
 * second and on each chat push (handleNotification), and tells the listeners on the main thread.
 */
public class ChatClient {
    public enum SynchronizationStatus { STARTED, CHANNELS_COMPLETED, COMPLETED, FAILED }

    public enum ConnectionState { CONNECTING, CONNECTED, DISCONNECTED, DENIED, FATAL_ERROR }

    /** The last client made, which parcelled channels come back to. */
    static volatile ChatClient current;

    final ScheduledExecutorService io = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "chat-client");
        t.setDaemon(true);
        return t;
    });
    final Channels channels = new Channels(this);
    String identity;
    long expiresAt, memberCursor, messageCursor;
    ChatClientListener listener;
    /** The sids of the channels I am a member of that the listener was told of. */
    final Set<String> mine = new HashSet<>();

    public static void create(Context context, String accessToken, CallbackListener<ChatClient> callback) {
        ChatClient client = new ChatClient();
        client.run(() -> {
            client.signIn(accessToken);
            client.sync();
            current = client;
            client.io.scheduleWithFixedDelay(client::syncQuietly, 1, 1, TimeUnit.SECONDS);
            client.post(() -> {
                if (client.listener != null) client.listener.onClientSynchronization(SynchronizationStatus.COMPLETED);
            });
            return client;
        }, callback);
    }

    public Channels getChannels() {
        return channels;
    }

    public String getMyIdentity() {
        return identity;
    }

    public void setListener(ChatClientListener listener) {
        this.listener = listener;
    }

    /** A chat push says something changed: take it in now rather than at the next tick. */
    public void handleNotification(NotificationPayload payload) {
        io.execute(this::syncQuietly);
    }

    public void updateToken(String accessToken, StatusListener listener) {
        run(() -> {
            String was = identity;
            signIn(accessToken);
            if (!identity.equals(was)) throw new IOException("The token is for another identity");
            return null;
        }, listener);
    }

    public void shutdown() {
        io.shutdownNow();
        if (current == this) current = null;
    }

    void signIn(String accessToken) throws IOException {
        JsonElement d = call("GET", "chat/session/" + enc(accessToken), null).get("data");
        if (d == null || !d.isJsonObject()) throw new IOException("Access token is not valid");
        identity = str(d.getAsJsonObject(), "identity");
        expiresAt = time(d.getAsJsonObject(), "createdTime") + 1000 * time(d.getAsJsonObject(), "validFor");
    }

    /** Takes in the members and messages changed since the last sync, and the channels newly mine (joined here or elsewhere). */
    void sync() throws IOException {
        List<Runnable> events = new ArrayList<>();
        for (JsonObject m : list("member", "identity", Collections.singleton(identity), 0)) {
            String sid = str(m, "channelSid");
            if (mine.contains(sid)) continue;
            Channel c = channels.bySid.containsKey(sid) ? channels.bySid.get(sid) : channels.fetch("uniqueId", sid);
            if (c != null && mine.add(sid)) events.add(() -> {
                if (listener != null) listener.onChannelAdded(c);
            });
        }
        for (JsonObject d : list("member", "channelSid", channels.bySid.keySet(), memberCursor)) {
            memberCursor = Math.max(memberCursor, time(d, "updatedTime"));
            channels.bySid.get(str(d, "channelSid")).members.apply(d, events);
        }
        for (JsonObject d : list("message", "channelSid", channels.bySid.keySet(), messageCursor)) {
            messageCursor = Math.max(messageCursor, time(d, "updatedTime"));
            channels.bySid.get(str(d, "channelSid")).messages.apply(d, events);
        }
        if (!events.isEmpty()) post(() -> {
            for (Runnable e : events) e.run();
        });
    }

    void syncQuietly() {
        try {
            sync();
            if (expiresAt > 0 && expiresAt - System.currentTimeMillis() < 60000) {
                expiresAt = 0;
                post(() -> {
                    if (listener != null) listener.onTokenAboutToExpire();
                });
            }
        } catch (IOException ignored) {
            // the backend is away: try again at the next tick
        }
    }

    /** Runs the work on the client's thread and hands its result to the callback on the main thread. */
    <T> void run(Callable<T> work, CallbackListener<T> callback) {
        io.execute(() -> {
            try {
                T result = work.call();
                post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                post(() -> callback.onError(new ErrorInfo(e.getMessage())));
            }
        });
    }

    <T> void run(Callable<T> work, StatusListener listener) {
        run(work, new CallbackListener<T>() {
            @Override
            public void onSuccess(T result) {
                listener.onSuccess();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                listener.onError(errorInfo);
            }
        });
    }

    void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // ------------------------------------------------------------ the backend

    /** The documents of chat/<coll>/list/ whose field key is one of the values, changed after the time. */
    static List<JsonObject> list(String coll, String key, Collection<String> values, long after) throws IOException {
        List<JsonObject> out = new ArrayList<>();
        if (values.isEmpty()) return out;
        StringBuilder q = new StringBuilder("chat/" + coll + "/list/?updatedTime=" + after);
        for (String v : values) q.append('&').append(key).append('=').append(enc(v));
        JsonElement list = call("GET", q.toString(), null).get("dataList");
        if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) out.add(e.getAsJsonObject());
        return out;
    }

    /** Adds or updates (by uniqueId) a document of chat/<coll>/ and answers it as stored. */
    static JsonObject save(String coll, JsonObject doc) throws IOException {
        return call("POST", "chat/" + coll + "/", doc).getAsJsonObject("data");
    }

    static JsonObject call(String method, String path, JsonObject body) throws IOException {
        return JsonParser.parseString(new String(fetch(method, path, body), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** One HTTP call to the backend (or to a URL it gave); an error status throws with its errMsg. */
    static byte[] fetch(String method, String path, JsonObject body) throws IOException {
        String base = System.getProperty("backend.url", "http://127.0.0.1:8089/");
        HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : base + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = c.getResponseCode();
        byte[] bytes;
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            bytes = in == null ? new byte[0] : in.readAllBytes();
        }
        if (code >= 400) {
            String text = new String(bytes, StandardCharsets.UTF_8);
            throw new IOException(text.contains("errMsg") ? str(JsonParser.parseString(text).getAsJsonObject(), "errMsg") : "HTTP " + code);
        }
        return bytes;
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long time(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }
}
