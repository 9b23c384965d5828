package com.twilio.video;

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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for Twilio Video's Room (its native code can't load on the JVM). Who is in a room is
 * kept by the app's backend (the video/participant collection of the stub server at the
 * "backend.url" setting): connecting checks the access token there (chat/session/) and marks the
 * user present; every second the room compares who is present with whom it last saw and tells
 * its listener on the main thread. Media is not carried.
 */
public class Room {
    public enum State { CONNECTING, CONNECTED, DISCONNECTED }

    public interface Listener {
        void onConnected(Room room);

        void onConnectFailure(Room room, TwilioException e);

        void onDisconnected(Room room, TwilioException e);

        void onParticipantConnected(Room room, RemoteParticipant participant);

        void onParticipantDisconnected(Room room, RemoteParticipant participant);
    }

    private final String name;
    private final Listener listener;
    private final Map<String, RemoteParticipant> remote = new ConcurrentHashMap<>();
    private final ScheduledExecutorService io = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "video-room");
        t.setDaemon(true);
        return t;
    });
    private volatile State state = State.CONNECTING;
    private String identity;

    Room(ConnectOptions options, Listener listener) {
        this.name = options.roomName;
        this.listener = listener;
        io.execute(() -> {
            try {
                JsonElement session = call("GET", "chat/session/" + URLEncoder.encode(options.accessToken, "UTF-8"), null).get("data");
                if (session == null || !session.isJsonObject()) throw new IOException("Access token is not valid");
                identity = session.getAsJsonObject().get("identity").getAsString();
                present(true);
                synchronized (this) {
                    if (state == State.DISCONNECTED) return; // left while connecting: the queued disconnect marks the user gone
                    state = State.CONNECTED;
                }
                post(() -> {
                    if (state == State.CONNECTED) listener.onConnected(this);
                });
                io.scheduleWithFixedDelay(this::poll, 0, 1, TimeUnit.SECONDS);
            } catch (IOException e) {
                state = State.DISCONNECTED;
                post(() -> listener.onConnectFailure(this, new TwilioException(e.getMessage())));
                io.shutdown();
            }
        });
    }

    public String getName() {
        return name;
    }

    public State getState() {
        return state;
    }

    public List<RemoteParticipant> getRemoteParticipants() {
        return new ArrayList<>(remote.values());
    }

    public synchronized void disconnect() {
        if (state == State.DISCONNECTED) return;
        state = State.DISCONNECTED;
        io.execute(() -> {
            try {
                present(false);
            } catch (IOException ignored) {
                // the backend is away: the others stop seeing the user when it comes back empty
            }
            post(() -> listener.onDisconnected(this, null));
            io.shutdown();
        });
    }

    /** Compares who the backend says is in the room with the participants last seen. */
    private void poll() {
        try {
            Set<String> now = new HashSet<>();
            JsonElement list = call("GET", "video/participant/list/?connected=true&roomName=" + URLEncoder.encode(name, "UTF-8"), null).get("dataList");
            for (JsonElement e : list.getAsJsonArray()) now.add(e.getAsJsonObject().get("identity").getAsString());
            now.remove(identity);
            for (String who : now)
                if (!remote.containsKey(who)) {
                    RemoteParticipant p = new RemoteParticipant(who);
                    remote.put(who, p);
                    post(() -> listener.onParticipantConnected(this, p));
                }
            for (RemoteParticipant p : remote.values())
                if (!now.contains(p.getIdentity())) {
                    remote.remove(p.getIdentity());
                    post(() -> listener.onParticipantDisconnected(this, p));
                }
        } catch (IOException ignored) {
            // the backend is away: try again at the next tick
        }
    }

    private void present(boolean connected) throws IOException {
        JsonObject d = new JsonObject();
        d.addProperty("uniqueId", name + ":" + identity);
        d.addProperty("roomName", name);
        d.addProperty("identity", identity);
        d.addProperty("connected", connected);
        call("POST", "video/participant/", d);
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static JsonObject call(String method, String path, JsonObject body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.url", "http://127.0.0.1:8089/") + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        if (c.getResponseCode() >= 400) throw new IOException("HTTP " + c.getResponseCode() + " from " + path);
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
