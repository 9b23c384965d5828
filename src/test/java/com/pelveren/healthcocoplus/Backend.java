package com.pelveren.healthcocoplus;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stub backend once per test JVM and lets a test wait for the app's answers. */
public final class Backend {
    public static final String SALT = "$2a$12$HHBRV5pOMt9wQ9Ve.2mnhu";
    private static StubServer server;

    public static synchronized void start() throws Exception {
        if (server == null) server = StubServer.start(Integer.getInteger("backend.port", 8089));
    }

    /** Idles the main looper (where Volley and local tasks deliver) until the condition holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
