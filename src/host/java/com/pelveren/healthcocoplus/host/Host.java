/*
 * Runs the app as a scripted phone: main makes sure a backend answers on the port, then JUnit runs
 * session on one Host instance, which launches the launcher activity and loops over command lines.
 * Each command goes through run to helpers that find views (find), act on them (tap, draw, scroll,
 * back) or inject system events (token, push, sms, phone). After every command, settle runs the
 * loopers and moves the clock on, with follow turning the app's recorded activity and service
 * starts into live controllers on stack and services. print then renders the windows that roots
 * lists as an indented text tree, followed by notifications and toasts not yet printed. The
 * instance fields carry this state between commands, while the static skip and shown flags are set
 * around each view search.
 */
package com.pelveren.healthcocoplus.host;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.animation.RenderNodeAnimator;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.method.PasswordTransformationMethod;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.RemoteMessage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.Arrays;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.ForType;
import stubserver.StubServer;

/**
 * The app's start under Robolectric, to be used like a phone. main() starts the stub backend
 * (unless something already listens on backend.port) and runs {@link #session} as a JUnit test, so
 * that Robolectric loads the app from its manifest; the session launches the launcher activity,
 * follows the activities it starts and finishes, and reads commands (one a line, from stdin or the
 * file -Dhost.script), printing the screen after each. Between commands the main looper is idled,
 * background work (Volley, AsyncTask, app threads, image loads) is waited for and the clock moves on in 100 ms
 * steps up to -Dhost.settle ms (default 3000). The commands are listed in {@link #run}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h720dp-xhdpi", shadows = {Host.RealTabHost.class, Host.RealTabSpec.class, Host.RealImagesMedia.class, Host.RealVideoView.class, Host.RenderThreadAnimator.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Host {
    // Package prefix used to load app classes by name (open, push) and by busy to recognise app
    // code in a thread's stack.
    static final String PKG = "com.pelveren.healthcocoplus";

    public static void main(String[] args) throws IOException {
        // Integer.getInteger falls back to 8089 when the property is missing or not a number.
        int port = Integer.getInteger("backend.port", 8089);
        // The socket only probes the port: a refused connection throws IOException, which is the
        // case that starts the stub server.
        try (Socket s = new Socket("127.0.0.1", port)) {
            System.out.println("backend: already listening on port " + port);
        } catch (IOException e) {
            StubServer.start(port);
            System.out.println("backend: stub server started on port " + port);
        }
        // JUnitCore runs session through the RobolectricTestRunner named in @RunWith, so the
        // Android classes come from Robolectric's sandbox and the fields belong to the instance
        // JUnit creates.
        Result r = new JUnitCore().run(Host.class);
        for (Failure f : r.getFailures()) System.out.println("host failed: " + f.getTrace());
        // The exit status is 0 only when the JUnit run reported no failures, so a calling script
        // can test it.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** Robolectric's own TabHost shadows keep tabs out of the TabWidget (no tab can be tapped); these run the real ones. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // Listed in @Config shadows, this empty shadow takes the place of Robolectric's own one for
    // TabSpec.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** Robolectric answers MediaStore's getBitmap with a blank 100x100 bitmap; a device decodes the picked or taken file (the real method). */
    @Implements(MediaStore.Images.Media.class)
    public static class RealImagesMedia {
    }

    /** Robolectric's VideoView shadow never opens its player; the real one does, once the host gives it its surface ({@link #surfaces}). */
    @Implements(VideoView.class)
    public static class RealVideoView extends ShadowSurfaceView {
    }

    /**
     * A device's render thread runs a render-node animator (a circular reveal) to its end in its duration; the host's
     * windows have no surface, so nothing runs it: the main looper ends it once its clock has moved on by the duration,
     * and the render node's own end, when its window goes, finds it ended.
     */
    @Implements(value = RenderNodeAnimator.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
    public static class RenderThreadAnimator {
        /**
         * Robolectric injects the animator this shadow instance belongs to.
         */
        @RealObject RenderNodeAnimator animator;
        /**
         * Makes the real onFinished run at most once, whichever of the posted timeout or the
         * render node's own end calls it first.
         */
        boolean ended;

        @Implementation
        protected void doStart() {
            // The direct reflector calls the real doStart rather than this shadow's, which would
            // otherwise call itself.
            reflector(Real.class, animator).doStart();
            // The delayed call goes through the shadowed onFinished, so the ended check applies;
            // it fires once settle has moved the main clock by the duration, e.g. a 300 ms reveal
            // ends after three 100 ms steps.
            new Handler(Looper.getMainLooper()).postDelayed(() -> ReflectionHelpers.callInstanceMethod(animator, "onFinished"), animator.getDuration());
        }

        @Implementation
        protected void onFinished() {
            // A second call is swallowed, so end listeners do not run twice.
            if (!ended) reflector(Real.class, animator).onFinished();
            ended = true;
        }

        /**
         * direct = true binds these methods to the real code of RenderNodeAnimator, bypassing the
         * shadow.
         */
        @ForType(value = RenderNodeAnimator.class, direct = true)
        interface Real {
            void doStart();

            void onFinished();
        }
    }

    /** The device's media decoder as MediaPlayer sees it: a local MP4 file plays for the length its header gives; anything else can't be opened. */
    public static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        try {
            // DataSource keeps its source string in a private field, read here by reflection.
            java.lang.reflect.Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            String s = (String) f.get(source);
            // A "file:" URI is turned into its path and any other string is read as a path; a
            // source that cannot be read as a file throws and ends in null.
            byte[] mp4 = java.nio.file.Files.readAllBytes(new File(s.startsWith("file:") ? Uri.parse(s).getPath() : s).toPath());
            java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(mp4);
            // Walks big-endian MP4 boxes by their 4-byte size and 4-byte type: top-level boxes are
            // skipped by size, moov narrows end to its own end and steps into its children past
            // the 8-byte header, and a size under 8 stops the walk with null, so a zero size
            // cannot loop forever.
            for (int at = 0, end = mp4.length; at + 8 <= end; ) { // boxes: size, type; moov holds mvhd (timescale, duration)
                int size = b.getInt(at);
                String type = new String(mp4, at + 4, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
                if (type.equals("moov")) {
                    end = at + size;
                    at += 8;
                } else if (type.equals("mvhd")) {
                    // The version byte follows the 8-byte header; version 1 has 64-bit creation
                    // and modification times, moving the timescale from offset 20 to 28 and the
                    // duration from 24 (32 bits) to 32 (64 bits).
                    boolean v1 = mp4[at + 8] == 1;
                    // A version 0 duration is read unsigned through the mask, so a value with the
                    // top bit set does not turn negative.
                    long scale = b.getInt(at + (v1 ? 28 : 20)), length = v1 ? b.getLong(at + 32) : b.getInt(at + 24) & 0xffffffffL;
                    // Milliseconds are duration * 1000 / timescale, e.g. duration 90000 at
                    // timescale 600 gives 150000 ms; a zero timescale throws and ends in null, and
                    // the second argument is a zero preparation delay.
                    return new ShadowMediaPlayer.MediaInfo((int) (length * 1000 / scale), 0);
                } else if (size < 8) return null;
                else at += size;
            }
        } catch (Exception e) {
            // not a readable local file
        }
        return null;
    }

    /** One activity on the back stack. */
    static final class Entry {
        /**
         * Drives this activity's lifecycle (pause, stop, restart, resume, destroy) from launch and
         * end.
         */
        final ActivityController<? extends Activity> c;
        /**
         * Negative when the start asked for no result; end hands a result back only when it is 0
         * or more.
         */
        final int requestCode;
        /**
         * Starts true because setup() leaves a new activity resumed; launch and end clear and set
         * it as they pause and resume.
         */
        boolean resumed = true;

        Entry(ActivityController<? extends Activity> c, int requestCode) {
            this.c = c;
            this.requestCode = requestCode;
        }

        Activity a() {
            return c.get();
        }
    }

    // Bottom activity first, top-most last, which is what top() reads.
    final List<Entry> stack = new ArrayList<>();
    // pick answers outside with the file, delivering outsideCode to the activity in outsideAt,
    // then clears outside; a later request for a result replaces an earlier one.
    Intent outside; // the last request for a result that went outside the app, and who asked
    int outsideCode;
    Entry outsideAt;
    // Decor views of every activity built; roots skips them unless they are the top activity's, so
    // windows of covered activities are not listed, and the weak set lets destroyed ones be
    // collected.
    final Set<View> decors = Collections.newSetFromMap(new WeakHashMap<>());
    Application app;
    // Notifications already printed, compared by identity, so print shows each one once.
    final Set<Notification> notes = Collections.newSetFromMap(new IdentityHashMap<>());
    // Toast count at the last print; a change makes print show the latest toast.
    int toasts;
    // Reused by frame() and only replaced when a window is wider or taller than it.
    Bitmap frame;

    @Test
    public void session() throws Exception {
        app = RuntimeEnvironment.getApplication();
        String script = System.getProperty("host.script", "");
        // An empty host.script, or one still holding an unexpanded "${" placeholder, means
        // commands come from stdin.
        BufferedReader in = new BufferedReader(script.isEmpty() || script.startsWith("${")
                ? new InputStreamReader(System.in) : new FileReader(script));
        // an installed app is signed; Robolectric's package has no certificate
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0102030405")};
        // With the camera feature reported, the app's camera checks pass.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true); // a phone's camera
        ShadowMediaPlayer.setMediaInfoProvider(Host::mediaInfo); // and its media decoder
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4086"); // a device's Android ID
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("> launch " + launch.getComponent().getShortClassName());
        // NEW_TASK is needed to start from the application context; Robolectric only records the
        // start, and follow builds the activity during the settle below.
        app.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Hands the push token to the app before the first settle, so token handling runs with the
        // launch.
        token("device-token-1"); // Play services hands a new install its push token
        // The first settle gets the usual clock budget and up to 15 s of real time.
        settle(Long.getLong("host.settle", 3000), 15000);
        print();
        // Ends at the end of the input or on quit.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            // Blank lines and # comments cost neither a settle nor a print.
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (line.equals("quit")) break;
            // wait allows 10 s of device time and 30 s of real time instead of the defaults.
            boolean wait = line.equals("wait");
            try {
                // Splits the line into the command word and the trimmed rest, e.g. "tap Sign in"
                // runs tap with "Sign in"; a line without a space passes "".
                run(line.split("\\s+", 2)[0], line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "");
            } catch (Throwable t) {
                // A failing command is printed and the session goes on; settle still runs so work
                // the command started can finish.
                error("error", t);
            }
            // Every command, including a failed one, is followed by a settle and a print.
            settle(wait ? 10000 : Long.getLong("host.settle", 3000), wait ? 30000 : 15000);
            try {
                print();
            } catch (Throwable t) {
                error("cannot print the screen", t);
            }
        }
    }

    void run(String cmd, String arg) throws Exception {
        // w[0] is the first word and w[1], when present, the rest; an empty arg still gives w[0]
        // as "".
        String[] w = arg.split("\\s+", 2);
        switch (cmd) {
            case "tap": tap(arg); break;
            case "type": {
                View v;
                try {
                    // Looks the field up by id name first, on-screen views only.
                    v = find(w[0], true);
                } catch (IllegalArgumentException e) {
                    // On an id miss, "First_name" searches for "First name" across all three text
                    // passes, matching a field through its hint.
                    v = find(w[0].replace('_', ' '), false); // a field named by its hint, words joined by _
                }
                if (!(v instanceof TextView)) throw new IllegalArgumentException("no text field " + w[0]);
                // Focus is requested before the text is set, so focus listeners and text watchers
                // see the field focused.
                v.requestFocus();
                ((TextView) v).setText(w.length > 1 ? w[1] : "");
                // Puts the cursor after the text, where typing leaves it.
                if (v instanceof EditText) ((EditText) v).setSelection(((EditText) v).length());
                break;
            }
            case "back": back(); break;
            case "pick": { // the camera or a file picker outside the app hands this file back
                // pick answers only a request for a result that launch found no app activity for.
                if (outside == null) throw new IllegalStateException("nothing outside the app waits for a file");
                File file = new File(arg);
                // A request carrying EXTRA_OUTPUT, as camera captures do, gets the file's bytes
                // written to that URI and a null result intent; any other gets an intent whose
                // data is the file's URI.
                Uri out = outside.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                Intent data = null;
                if (out != null)
                    try (java.io.OutputStream o = app.getContentResolver().openOutputStream(out)) {
                        java.nio.file.Files.copy(file.toPath(), o);
                    }
                else data = new Intent().setData(Uri.fromFile(file));
                // The result goes to the activity that made the request, with its request code and
                // RESULT_OK.
                shadowOf(outsideAt.a()).callOnActivityResult(outsideCode, Activity.RESULT_OK, data);
                // Cleared so that a second pick without a new request fails.
                outside = null;
                break;
            }
            case "draw": { // a finger stroke across the view, e.g. a signature
                View v = find(w[0], true);
                // Event times start at the current uptime so the view sees a fresh gesture.
                long t = android.os.SystemClock.uptimeMillis();
                float y = v.getHeight() / 2f;
                // Starts a quarter of the way across at mid height.
                v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 4f, y, 0));
                // Eight moves 10 ms apart, each a sixteenth of the width further and alternating
                // 10 px above and below, e.g. on a 320 px view from x 100 to 240.
                for (int i = 1; i <= 8; i++)
                    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, v.getWidth() / 4f + i * v.getWidth() / 16f, y + (i % 2 == 0 ? 10 : -10), 0));
                // Lifts three quarters of the way across at 100 ms, e.g. x 240 on a 320 px view.
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, v.getWidth() * 3 / 4f, y, 0));
                break;
            }
            case "scroll": {
                // a drag on a bottom sheet first pulls it up to its full height
                for (Dialog d : ShadowDialog.getShownDialogs())
                    if (d instanceof BottomSheetDialog && d.isShowing())
                        ((BottomSheetDialog) d).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                // pages defaults to 1; a negative count scrolls back.
                scroll(find(w[0], true), w.length > 1 ? Integer.parseInt(w[1]) : 1);
                break;
            }
            case "wait": break;
            case "screenshot": screenshot(new File(arg.isEmpty() ? "screen.png" : arg)); break;
            case "open": {
                // The fragment type and the activity are loaded from the app's class loader by
                // name.
                Class<?> type = Class.forName(PKG + ".enums.CommonOpenUpFragmentType", true, app.getClassLoader());
                Intent i = new Intent(app, Class.forName(PKG + ".activities.CommonOpenUpActivity", true, app.getClassLoader()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String name = w[0];
                // A plain number is used as the ordinal as it stands; a name goes through
                // Enum.valueOf, which throws on an unknown constant and is reported as an error.
                i.putExtra("fragmentName", name.matches("\\d+") ? Integer.parseInt(name)
                        : Enum.valueOf(type.asSubclass(Enum.class), name).ordinal());
                // Extras come from key=value pairs, each value typed by its form: "42" an int,
                // "12345678901" or "7L" a long, "true" a boolean, anything else a string.
                for (Map.Entry<String, String> e : pairs(w.length > 1 ? w[1] : "").entrySet()) {
                    String v = e.getValue();
                    // At most nine digits always fits in an int, so parseInt cannot overflow here.
                    if (v.matches("-?\\d{1,9}")) i.putExtra(e.getKey(), Integer.parseInt(v));
                    else if (v.matches("-?\\d+L?")) i.putExtra(e.getKey(), Long.parseLong(v.replace("L", "")));
                    else if (v.equals("true") || v.equals("false")) i.putExtra(e.getKey(), Boolean.parseBoolean(v));
                    else i.putExtra(e.getKey(), v);
                }
                // Only recorded by Robolectric; follow builds the activity during the next settle.
                app.startActivity(i);
                break;
            }
            case "push": {
                // A fresh service is created for each push and destroyed in the finally, even when
                // the handler throws.
                Class<? extends Service> cls = Class.forName(PKG + ".PelverenFCMListener", true, app.getClassLoader())
                        .asSubclass(Service.class);
                ServiceController<? extends Service> sc = Robolectric.buildService(cls).create();
                // The message data comes from the key=value pairs of the argument.
                RemoteMessage m = new RemoteMessage.Builder(app.getPackageName() + "@fcm.googleapis.com")
                        .setData(pairs(arg)).build();
                try {
                    // invoke wraps an exception from the handler in InvocationTargetException,
                    // which error unwraps.
                    cls.getMethod("onMessageReceived", RemoteMessage.class).invoke(sc.get(), m);
                } finally {
                    sc.destroy();
                }
                break;
            }
            // Without an argument the token takes the uptime as suffix, so repeated token commands
            // differ.
            case "token": token(arg.isEmpty() ? "device-token-" + SystemClock.uptimeMillis() : arg); break;
            // Sends the SMS Retriever broadcast with a SUCCESS status and the argument as message
            // text.
            case "sms": broadcast(new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                    .putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new Status(CommonStatusCodes.SUCCESS))
                    .putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", arg)); break;
            // The state word is upper-cased, so "ringing" works; a missing number is sent as null.
            case "phone": broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, w[0].toUpperCase())
                    .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, w.length > 1 ? w[1] : null)); break;
            case "drawer": {
                // Takes the first DrawerLayout, depth-first, in the top activity's window.
                DrawerLayout d = find(top() == null ? null : top().a().getWindow().getDecorView(), DrawerLayout.class);
                if (d == null) throw new IllegalStateException("no drawer on this screen");
                d.openDrawer(arg.equals("end") ? Gravity.END : Gravity.START);
                break;
            }
            // "off" stops Robolectric's log output; any other argument sends it to stdout.
            case "log": ShadowLog.stream = arg.equals("off") ? null : System.out; break;
            default:
                // Unknown commands only print this list.
                System.out.println("commands: tap <id|text>, type <id> <text>, back, scroll <id> [pages], wait,"
                        + " screenshot <file.png>, open <CommonOpenUpFragmentType> [key=value..], push <key=value..>,"
                        + " token [value], sms <message>, phone <IDLE|RINGING|OFFHOOK> [number], drawer [end], log on|off, quit");
        }
    }

    /** A new FCM push token, handed to the service the manifest names for token events as Play services does (onNewToken). */
    void token(String token) throws Exception {
        // The first service in the app's package handling the token-event action gets the token;
        // get(0) throws when there is none.
        ResolveInfo named = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName()), 0).get(0);
        // The service is created, handed the token through onNewToken and destroyed, even when
        // onNewToken throws.
        Class<? extends Service> cls = Class.forName(named.serviceInfo.name, true, app.getClassLoader()).asSubclass(Service.class);
        ServiceController<? extends Service> sc = Robolectric.buildService(cls).create();
        try {
            cls.getMethod("onNewToken", String.class).invoke(sc.get(), token);
        } finally {
            sc.destroy();
        }
    }

    // ------------------------------------------------------------------ time and activities

    /** Idles the main looper, waits for background work and lets up to clockMs of device time pass. */
    void settle(long clockMs, long wallMs) throws InterruptedException {
        // Rounds run until the wall deadline or a break; each runs the due main-looper tasks, then
        // follow, focus and frame, and only a quiet round may move the clock.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + wallMs, advanced = 0;
        while (System.currentTimeMillis() < end) {
            try {
                main.idle();
                follow();
                focus();
                frame();
                // New main-looper work means another round before anything else.
                if (!main.isIdle()) continue;
                // Busy background threads get 20 ms of real time and the round starts again.
                if (busy()) {
                    Thread.sleep(20);
                    continue;
                }
                // A short pause and a second check catch work that was just handed to another
                // thread.
                Thread.sleep(5);
                if (busy() || !main.isIdle()) continue;
                // getNextScheduledTaskTime answers 0 when a looper has nothing scheduled, so 0
                // stands for none.
                long next = 0; // the earliest task of any looper: the app's handler threads wait for the clock too
                for (Looper l : ShadowLooper.getAllLoopers()) {
                    long at = shadowOf(l).getNextScheduledTaskTime().toMillis();
                    if (at != 0 && (next == 0 || at < next)) next = at;
                }
                // Stops when no task is scheduled or the next one lies beyond the clock budget
                // left, e.g. with 3000 ms allowed and 2800 ms used, a task 500 ms away stops the
                // settle.
                if (next == 0 || next - SystemClock.uptimeMillis() > clockMs - advanced) break;
                // Moves the clock by 100 ms, running the tasks that fall due on the way.
                main.idleFor(Duration.ofMillis(100));
                advanced += 100;
            } catch (Throwable t) {
                // Exceptions from app code run on the looper are printed and the settle goes on.
                error("app exception", t);
            }
        }
    }

    // Video views already given a surface; weak keys let views that are gone be collected.
    static final Set<View> surfaced = Collections.newSetFromMap(new WeakHashMap<>());

    /** Creates the surface of each video view shown, as the device's compositor does, so that its player opens. */
    public static void surfaces(View v) {
        // A video view gets its surface once, and only when some of it is on screen.
        if (v instanceof VideoView && onScreen(v) && surfaced.add(v)) {
            ShadowSurfaceView.FakeSurfaceHolder h = ((ShadowSurfaceView) Shadow.extract(v)).getFakeSurfaceHolder();
            // The callbacks are copied first since a callback may add or remove callbacks; each
            // gets creation and then a change to the view's size.
            for (SurfaceHolder.Callback c : new ArrayList<>(h.getCallbacks())) {
                c.surfaceCreated(h);
                c.surfaceChanged(h, PixelFormat.OPAQUE, v.getWidth(), v.getHeight());
            }
        }
        // Recurses through every child, so video views nested anywhere in the window are found.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) surfaces(((ViewGroup) v).getChildAt(i));
    }

    View focused;

    /**
     * Gives window focus to the top-most window that takes it, as the device's window manager does
     * (a field's drop-down list opens only in a focused window; the drop-down itself takes none).
     */
    void focus() {
        // roots lists windows bottom to top, so the last one attached and without
        // FLAG_NOT_FOCUSABLE is the one that takes focus.
        View top = null;
        for (View r : roots())
            if (r.getViewRootImpl() != null && !(r.getLayoutParams() instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) r.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0)) top = r;
        // Only a change is sent, so a window never gets the same focus event twice.
        if (top == focused) return;
        // The old window loses focus before the new one gains it; a window already detached has no
        // view root and is skipped.
        if (focused != null && focused.getViewRootImpl() != null) focused.getViewRootImpl().windowFocusChanged(false);
        if (top != null) top.getViewRootImpl().windowFocusChanged(true);
        focused = top;
    }

    /** Draws the invalidated windows, as the device's render pass does (scrollers and drawers move on there). */
    void frame() {
        // Surfaces are handed out before drawing, so a video view shown since the last round gets
        // one.
        for (View r : roots()) surfaces(r);
        for (View r : roots())
            if (r.isDirty() && r.getWidth() > 0 && r.getHeight() > 0) {
                if (frame == null || frame.getWidth() < r.getWidth() || frame.getHeight() < r.getHeight())
                    frame = Bitmap.createBitmap(r.getWidth(), r.getHeight(), Bitmap.Config.ARGB_8888);
                r.draw(new Canvas(frame));
            }
    }

    /** True while Volley, AsyncTask, an app thread, Universal Image Loader's or a Twilio stand-in's thread is working. */
    static boolean busy() {
        // Any running task in AsyncTask's pool counts as busy.
        if (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) return true;
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            // The thread doing the check is left out.
            if (t == Thread.currentThread()) continue;
            // Volley's threads park in WAITING when their queues are empty; any other state counts
            // as working.
            if (t.getClass().getName().startsWith("com.android.volley.")) {
                if (t.getState() != Thread.State.WAITING) return true;
            } else if (t.getState() == Thread.State.RUNNABLE) {
                for (StackTraceElement f : e.getValue())
                    if (f.getClassName().startsWith(PKG) || f.getClassName().startsWith("unnamed.") || f.getClassName().startsWith("com.twilio.")
                            || f.getClassName().startsWith("com.nostra13.")) return true;
            }
        }
        return false;
    }

    Entry top() {
        // null when no activity is on the stack.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Builds the activities the app started and ends the ones that finished. */
    void follow() {
        ShadowApplication sa = shadowOf(app);
        // Repeats until a round changes nothing, since building one activity can start or finish
        // others.
        for (boolean changed = true; changed; ) {
            changed = false;
            List<IntentForResult> started = new ArrayList<>();
            // Each start is put in front, so the list holds them in the reverse of the order the
            // shadow yields them.
            for (IntentForResult f; (f = sa.getNextStartedActivityForResult()) != null; ) started.add(0, f);
            // Clears the shadow's remaining record of starts once they are all taken.
            sa.clearNextStartedActivities();
            // A start that launch turns into nothing (an outside activity) does not count as a
            // change.
            for (IntentForResult f : started) changed |= launch(f.intent, f.requestCode);
            for (Intent i; (i = sa.getNextStartedService()) != null; ) changed |= startService(i);
            // Scans from the top down, so removing entry i leaves the indexes still to visit
            // unchanged.
            for (int i = stack.size() - 1; i >= 0; i--)
                if (stack.get(i).a().isFinishing()) {
                    end(i);
                    changed = true;
                }
        }
    }

    // Service controllers by class name, so a second start of a service reaches the instance
    // already created.
    final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();

    /** Runs a service the app started, as the system would: created once, then each start handed to it. */
    boolean startService(Intent intent) {
        ComponentName cn = intent.getComponent();
        // An intent without a component is resolved through the package manager; a service that
        // resolves to nothing leaves name null, which makes Class.forName throw and lands in the
        // catch.
        ResolveInfo ri = cn == null ? app.getPackageManager().resolveService(intent, 0) : null;
        String name = cn != null ? cn.getClassName() : ri != null && ri.serviceInfo != null ? ri.serviceInfo.name : null;
        try {
            ServiceController<? extends Service> sc = services.get(name);
            if (sc == null) {
                sc = Robolectric.buildService(Class.forName(name, true, app.getClassLoader()).asSubclass(Service.class), intent).create();
                services.put(name, sc);
            }
            // The start id passed is the number of services known so far, e.g. 1 for the first
            // service.
            sc.withIntent(intent).startCommand(0, services.size());
            return true;
        } catch (Exception e) {
            System.out.println("(service outside the app: " + intent + ")");
            // false tells follow that nothing changed.
            return false;
        }
    }

    boolean launch(Intent intent, int requestCode) {
        // A runtime permission request is granted whole and answered to the top activity under the
        // framework's requestPermissions key.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && top() != null) {
            String[] asked = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            System.out.println("(permissions asked and allowed: " + String.join(", ", asked) + ")");
            shadowOf(app).grantPermissions(asked);
            shadowOf(top().a()).internalCallDispatchActivityResult("@android:requestPermissions:", requestCode, Activity.RESULT_OK,
                    new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]));
            return true;
        }
        ComponentName cn = intent.getComponent();
        ResolveInfo ri = cn == null ? app.getPackageManager().resolveActivity(intent, 0) : null;
        String name = cn != null ? cn.getClassName() : ri != null && ri.activityInfo != null ? ri.activityInfo.name : null;
        Class<? extends Activity> cls;
        try {
            // false skips the class's static initialisation; a name that is not an Activity of the
            // app's class loader counts as outside the app.
            cls = Class.forName(name, false, app.getClassLoader()).asSubclass(Activity.class);
        } catch (Exception e) {
            System.out.println("(outside the app: " + intent + (requestCode >= 0 ? "; `pick FILE` answers it" : "") + ")");
            // Only a request for a result with an activity on the stack is kept for pick.
            if (requestCode >= 0 && top() != null) {
                outside = intent;
                outsideCode = requestCode;
                outsideAt = top();
            }
            return false;
        }
        int fl = intent.getFlags();
        Entry top = top();
        // CLEAR_TASK marks every activity finishing; CLEAR_TOP marks those above the nearest entry
        // of the same class and, without SINGLE_TOP, that entry too; marked ones are ended by
        // follow's isFinishing check.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            boolean same = e.a().getClass() == cls;
            if ((fl & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) e.a().finish();
            else if ((fl & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && same) {
                for (int j = i + 1; j < stack.size(); j++) stack.get(j).a().finish();
                // With SINGLE_TOP the kept entry gets the intent through newIntent and nothing is
                // built, e.g. stack A,B,C launching B this way finishes C and hands B the intent.
                if ((fl & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) e.a().finish();
                else return newIntent(e, intent);
                break;
            }
        }
        // An unfinished top activity of the same class gets the intent instead of a new instance
        // when the intent or the manifest asks for single top.
        if (top != null && top.a().getClass() == cls && !top.a().isFinishing() && ((fl & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || launchMode(cls) == ActivityInfo.LAUNCH_SINGLE_TOP)) return newIntent(top, intent);
        // Pause the old top, build and set up the new one, then stop the old one, the order a
        // device keeps.
        if (top != null && top.resumed) {
            top.c.pause();
            top.resumed = false;
        }
        Entry e = new Entry(Robolectric.buildActivity(cls, intent), requestCode);
        stack.add(e);
        // setup() takes the new activity through create, start and resume.
        e.c.setup();
        decors.add(e.a().getWindow().getDecorView());
        // The old top is stopped only while it is still on the stack.
        if (top != null && stack.contains(top)) top.c.stop();
        return true;
    }

    boolean newIntent(Entry e, Intent intent) {
        // Always true, so follow counts the delivery as a change.
        e.c.newIntent(intent);
        return true;
    }

    int launchMode(Class<?> cls) {
        try {
            return app.getPackageManager().getActivityInfo(new ComponentName(app, cls), 0).launchMode;
        } catch (Exception e) {
            // An activity the package manager cannot find is treated as the standard launch mode.
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    /** Ends the finished activity at stack index i, bringing back the one below with its result. */
    void end(int i) {
        // The removed entry is paused first if it was resumed.
        Entry e = stack.remove(i);
        if (e.resumed) e.c.pause();
        // Only when the removed entry was the top does the one below come back; i equals the new
        // size exactly in that case.
        Entry under = i == stack.size() ? top() : null;
        // An entry below that is itself finishing or already resumed is left alone; follow ends a
        // finishing one in the same scan.
        if (under != null && !under.a().isFinishing() && !under.resumed) {
            under.c.restart();
            // The result code and intent are whatever the finished activity set, handed back only
            // when it was started for a result.
            if (e.requestCode >= 0)
                shadowOf(under.a()).callOnActivityResult(e.requestCode, shadowOf(e.a()).getResultCode(),
                        shadowOf(e.a()).getResultIntent());
            under.c.resume();
            under.resumed = true;
        }
        // The finished activity is stopped and destroyed after the one below has resumed.
        if (e.resumed) e.c.stop();
        e.resumed = false;
        e.c.destroy();
    }

    // ------------------------------------------------------------------ screen

    /** The windows shown: the top activity's, then its dialogs and popups (top-most last). */
    List<View> roots() {
        // The top activity's window comes first, followed by other shown windows in the window
        // manager's order, so the top-most is last.
        List<View> out = new ArrayList<>();
        Entry top = top();
        View decor = top == null ? null : top.a().getWindow().peekDecorView();
        if (decor != null) out.add(decor);
        for (View r : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Decors of covered activities are skipped, as are hidden windows.
            if (r == decor || decors.contains(r) || !r.isShown()) continue;
            Activity owner = activityOf(r.getContext());
            // A window with no activity, or one belonging to the top activity, is kept; windows of
            // covered activities are not.
            if (owner == null || top != null && owner == top.a()) out.add(r);
        }
        return out;
    }

    static Activity activityOf(Context c) {
        // Unwraps context wrappers, such as a dialog's themed context, until an Activity turns up;
        // null if none does.
        for (; c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext())
            if (c instanceof Activity) return (Activity) c;
        return null;
    }

    void print() {
        StringBuilder o = new StringBuilder();
        Entry top = top();
        // The header names the top activity and, when there are any, its visible fragments.
        if (top == null) o.append("== no activity (the app is closed)\n");
        else {
            o.append("== ").append(top.a().getClass().getSimpleName());
            List<String> fs = new ArrayList<>();
            if (top.a() instanceof FragmentActivity) fragments(((FragmentActivity) top.a()).getSupportFragmentManager(), fs);
            if (!fs.isEmpty()) o.append(" ").append(fs);
            o.append('\n');
        }
        List<View> roots = roots();
        for (View r : roots) {
            // Every window but the top activity's own gets a labelled header; with no activity all
            // of them do.
            if (r != roots.get(0) || top == null) o.append("-- ").append(label(r)).append('\n');
            walk(r, "", o);
        }
        // notes.add is true only for a notification not printed before; its action titles are
        // shown in brackets.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            if (notes.add(n)) o.append("notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(" - ")
                    .append(n.extras.getCharSequence(Notification.EXTRA_TEXT))
                    .append(n.actions == null ? "" : " " + Arrays.stream(n.actions).map(a -> "[" + a.title + "]").collect(Collectors.joining(" "))).append('\n');
        // Several toasts between prints show only the latest one's text.
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            o.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        System.out.print(o);
        System.out.flush();
    }

    static void fragments(FragmentManager fm, List<String> out) {
        // Depth-first: a visible fragment or a showing dialog fragment is listed before its child
        // fragments.
        for (Fragment f : fm.getFragments())
            if (f.isVisible() || f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                out.add(f.getClass().getSimpleName());
                fragments(f.getChildFragmentManager(), out);
            }
    }

    static String label(View root) {
        // A window matching a showing dialog's decor is named after the dialog class.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.getWindow() != null && d.getWindow().peekDecorView() == root)
                return "dialog " + d.getClass().getSimpleName();
        // Otherwise a root whose class name holds "Popup" is a popup, anything else a window named
        // by its class.
        return root.getClass().getName().contains("Popup") ? "popup" : "window " + root.getClass().getSimpleName();
    }

    static String id(View v) {
        // A view without an id prints as "[]".
        if (v.getId() == View.NO_ID) return "";
        // Resource ids carry the package in the top byte (0x7f for the app), so 0x7f0a0123 is
        // looked up by name while 1234 prints as "#1234".
        if ((v.getId() & 0xff000000) == 0) return "#" + v.getId(); // an id the code sets by number
        try {
            // getResourceEntryName throws for an id without a resource entry, which also falls
            // back to the number.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "#" + v.getId(); // an id the code sets by number
        }
    }

    static boolean onScreen(View v) {
        // Shown and with some part inside its window's visible area.
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    static String text(View v) {
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText();
            // A password field shows one * per character.
            if (s.length() > 0 && t.getTransformationMethod() instanceof PasswordTransformationMethod)
                s = "*".repeat(s.length());
            // An empty field shows its hint, e.g. "(hint) Email".
            if (s.length() == 0 && t.getHint() != null && t.getHint().length() > 0) s = "(hint) " + t.getHint();
            // Check boxes and switches add their state.
            if (v instanceof CompoundButton) s = s + (((CompoundButton) v).isChecked() ? " (on)" : " (off)");
            // Line breaks become spaces so each view stays on one output line.
            return s.toString().replace('\n', ' ').trim();
        }
        if (v instanceof VideoView) {
            VideoView p = (VideoView) v;
            // A zero or negative duration is read as a player that never opened.
            return p.getDuration() <= 0 ? "(video not playing)" : "(video " + (p.isPlaying() ? "playing" : "stopped") + " at " + p.getCurrentPosition() + " of " + p.getDuration() + " ms)";
        }
        CharSequence d = v.getContentDescription();
        // A clickable leaf without text shows its content description, or "(button)" when it has
        // an id; with neither it is not printed.
        if (!(v instanceof ViewGroup) && (v.hasOnClickListeners() || v.isClickable()))
            return d != null ? "(button) " + d : id(v).isEmpty() ? "" : "(button)";
        return "";
    }

    static void walk(View v, String indent, StringBuilder o) {
        // Views off screen are not printed, and neither are their children.
        if (!onScreen(v)) return;
        String t = text(v);
        if (!t.isEmpty()) o.append(indent).append('[').append(id(v)).append("] ").append(t)
                .append(v instanceof EditText ? "  (field)" : "").append(v.isEnabled() ? "" : "  (disabled)").append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children of lists are printed as rows numbered by adapter position.
            boolean list = g instanceof AdapterView || g instanceof RecyclerView;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (!list) walk(c, indent, o);
                else if (onScreen(c)) {
                    StringBuilder row = new StringBuilder();
                    // Each row is walked into its own buffer with two more spaces of indent.
                    walk(c, indent + "  ", row);
                    String p = indent + "#" + position(g, c);
                    // An empty row prints "#3"; a one-line row goes on the same line with the
                    // extra indent dropped, e.g. "#0 [title] Foo"; longer rows follow "#0" on
                    // their own lines.
                    o.append(row.length() == 0 ? p + "\n" : row.indexOf("\n") == row.length() - 1 ? p + " " + row.substring(indent.length() + 2)
                            : p + "\n" + row);
                }
            }
            // A list or scroll view with more to scroll gets a hint naming it by id, or "?" when
            // it has none, the key find accepts for it.
            if (more(g)) o.append(indent).append("  (more: scroll ").append(id(g).isEmpty() ? "?" : id(g)).append(")\n");
        }
    }

    /** A list or scroll view with more to scroll to. */
    static boolean more(View v) {
        // Any class whose simple name holds "ScrollView" counts, and scrolling is checked forwards
        // only, down or right.
        return (v instanceof AdapterView || v instanceof RecyclerView || v.getClass().getSimpleName().contains("ScrollView"))
                && (v.canScrollVertically(1) || v.canScrollHorizontally(1));
    }

    static int position(ViewGroup list, View child) {
        // walk calls this only for AdapterView and RecyclerView, so anything else is a
        // RecyclerView.
        return list instanceof AdapterView ? ((AdapterView<?>) list).getPositionForView(child)
                : ((RecyclerView) list).getChildAdapterPosition(child);
    }

    // ------------------------------------------------------------------ finding and acting

    /** The view with that id name ("?": a list or scroll view without one that has more), else that text or content description, top-most window first. */
    static int skip; // matches still to pass over: "name@N" means the N-th view of that name
    // Set by tap while it searches views scrolled out of sight.
    static boolean shown; // views shown off the screen count too

    View find(String key, boolean idOnly) {
        List<View> roots = roots();
        // Reversed so the top-most window is searched first.
        Collections.reverse(roots);
        // "save@2" asks for the second match of "save"; "@1" is stripped as well, and without a
        // suffix the first match counts.
        int n = key.matches(".+@\\d+") ? Integer.parseInt(key.substring(key.lastIndexOf('@') + 1)) : 1;
        if (n > 1 || key.endsWith("@1")) key = key.substring(0, key.lastIndexOf('@'));
        // Pass 0 matches id names, pass 1 whole text, description or hint ignoring case, pass 2
        // text containing the key; each pass covers all windows before the next, so an id match
        // anywhere wins over a text match.
        for (int pass = 0; pass < (idOnly ? 1 : 3); pass++)
            for (View r : roots) {
                // The skip count restarts for each window, so "@N" counts matches within one
                // window.
                skip = n - 1;
                View v = find(r, key, pass);
                if (v != null) return v;
            }
        throw new IllegalArgumentException("nothing shown named " + key);
    }

    static View find(View v, String key, int pass) {
        // With shown set a view need only be shown, so views scrolled out of sight match too.
        if (shown ? !v.isShown() : !onScreen(v)) return null;
        String s = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
        String d = v.getContentDescription() == null ? "" : v.getContentDescription().toString().trim();
        // A field's hint stands in for a missing content description.
        if (d.isEmpty() && v instanceof TextView && ((TextView) v).getHint() != null) d = ((TextView) v).getHint().toString().trim();
        // Each matching view uses up one skip; the one met when skip is 0 is returned, searching a
        // parent before its children.
        if (pass == 0 ? id(v).equals(key) || key.equals("?") && id(v).isEmpty() && more(v) : pass == 1 ? s.equalsIgnoreCase(key) || d.equalsIgnoreCase(key)
                : s.toLowerCase().contains(key.toLowerCase())) if (skip-- == 0) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = find(((ViewGroup) v).getChildAt(i), key, pass);
                if (c != null) return c;
            }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T find(View v, Class<T> type) {
        // Returns the first view of the type, depth-first; a null start returns null.
        if (v == null || type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T c = find(((ViewGroup) v).getChildAt(i), type);
                if (c != null) return c;
            }
        return null;
    }

    /** Clicks the view, or the nearest clickable view or list row holding it. */
    /** A notification's action with that title, else the notification whose text holds it (its tap, or its full-screen intent). */
    boolean tapNotification(String key) {
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            PendingIntent pi = null;
            // An action titled exactly as the key, ignoring case, is preferred over the
            // notification's own tap.
            if (n.actions != null)
                for (Notification.Action a : n.actions)
                    if (String.valueOf(a.title).equalsIgnoreCase(key)) pi = a.actionIntent;
            String text = n.extras.getCharSequence(Notification.EXTRA_TITLE) + " " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
            // Otherwise a key found in the title and text picks the content intent, or the
            // full-screen intent when there is none.
            if (pi == null && text.toLowerCase().contains(key.toLowerCase())) pi = n.contentIntent != null ? n.contentIntent : n.fullScreenIntent;
            if (pi == null) continue;
            try {
                // Activities the pending intent starts are recorded and built by follow during the
                // next settle.
                pi.send();
            } catch (PendingIntent.CanceledException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }
        return false;
    }

    void tap(String key) {
        View v;
        try {
            // Tries, in order: views on screen, views scrolled out of sight, notifications, then
            // an options menu item whose resource id name is the key; if all miss, the first
            // search's error is thrown.
            v = find(key, false);
        } catch (IllegalArgumentException e) {
            try { // shown off the screen: a finger scrolls it into sight first
                shown = true;
                v = find(key, false);
            } catch (IllegalArgumentException none) {
                if (tapNotification(key)) return;
                int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
                if (id == 0 || top() == null || !shadowOf(top().a()).clickMenuItem(id)) throw e;
                return;
            } finally {
                // shown is reset whether the second search finds a view or throws.
                shown = false;
            }
            // Asks the scrolling parents to bring the whole view into sight at once.
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            if (!onScreen(v)) throw new IllegalStateException(key + " is off the screen and no scrolling brings it into sight");
        }
        // Walks up from the view: the first clickable one is clicked, and a row whose parent is an
        // AdapterView gets an item click with its position and id.
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.isClickable() || c.hasOnClickListeners()) {
                // A disabled clickable view fails the tap rather than being clicked.
                if (!c.isEnabled()) throw new IllegalStateException(key + " is disabled");
                c.performClick();
                return;
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int p = list.getPositionForView(c);
                list.performItemClick(c, p, list.getItemIdAtPosition(p));
                return;
            }
        }
        // Reached when nothing up the chain is clickable and no AdapterView holds it.
        v.performClick();
    }

    void back() {
        List<View> roots = roots();
        // Back goes to the top-most window.
        View r = roots.isEmpty() ? null : roots.get(roots.size() - 1);
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.getWindow() != null && d.getWindow().peekDecorView() == r) {
                // A dialog owning that window handles back itself.
                d.onBackPressed();
                return;
            }
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        // The latest popup is dismissed when it is showing above the activity's window; otherwise
        // the top activity handles back, and follow ends it if it finishes.
        if (p != null && p.isShowing() && roots.size() > 1) p.dismiss();
        else if (top() != null) top().a().onBackPressed();
    }

    static void scroll(View v, int pages) {
        // Pagers move by whole pages, e.g. from item 1 to item 3 with a count of 2.
        if (v instanceof ViewPager) ((ViewPager) v).setCurrentItem(((ViewPager) v).getCurrentItem() + pages);
        else if (v instanceof ViewPager2) ((ViewPager2) v).setCurrentItem(((ViewPager2) v).getCurrentItem() + pages);
        else if (v.canScrollVertically(1) || v.canScrollVertically(-1)) {
            // Other views move by four fifths of their size per page, e.g. 960 px for two pages of
            // a 600 px list; lists use scrollListBy because their rows are not moved by scrollBy.
            if (v instanceof AbsListView) ((AbsListView) v).scrollListBy(pages * v.getHeight() * 4 / 5);
            else v.scrollBy(0, pages * v.getHeight() * 4 / 5);
        } else v.scrollBy(pages * v.getWidth() * 4 / 5, 0);
    }

    void broadcast(Intent i) {
        // The broadcast is sent even when no receiver is registered; the note only makes the miss
        // visible.
        if (!shadowOf(app).hasReceiverForIntent(i)) System.out.println("(no receiver registered for " + i.getAction() + ")");
        app.sendBroadcast(i);
    }

    /** Draws the top activity's window and, dimmed under them, its dialogs and popups into a PNG. */
    void screenshot(File f) throws IOException {
        List<View> roots = roots();
        // The top activity's window, or the first window listed, sets the picture's size, at least
        // 1x1.
        if (roots.isEmpty()) throw new IllegalStateException("nothing on screen");
        View base = roots.get(0);
        Bitmap b = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        for (View r : roots) {
            int[] at = new int[2];
            // Each window is drawn at its position on screen.
            r.getLocationOnScreen(at);
            if (r != base && r.getLayoutParams() instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) r.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // A dim-behind window darkens everything drawn so far with black at alpha 150.
                c.drawColor(Color.argb(150, 0, 0, 0));
                // Such a window placed at 0,0 is centred, e.g. a 600x400 dialog on a 720x1440
                // picture is drawn at 60,520.
                if (at[0] == 0 && at[1] == 0) at = new int[] {(b.getWidth() - r.getWidth()) / 2, (b.getHeight() - r.getHeight()) / 2};
            }
            c.save();
            c.translate(at[0], at[1]);
            r.draw(c);
            c.restore();
        }
        // Missing parent directories are created first.
        if (f.getAbsoluteFile().getParentFile() != null) f.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Prints the absolute path and the picture's size.
        System.out.println("(saved " + f.getAbsolutePath() + ", " + b.getWidth() + "x" + b.getHeight() + ")");
    }

    static Map<String, String> pairs(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        // Splits only at whitespace followed by a key=, so values may hold spaces: "title=Hello
        // world body=x" gives title "Hello world" and body "x".
        for (String p : s.trim().split("\\s+(?=[^\\s=]+=)"))
            if (p.contains("=")) m.put(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
        return m;
    }

    // Reflective calls wrap the real exception in InvocationTargetException, so the unwrapped
    // cause is printed.
    static void error(String what, Throwable t) {
        while (t instanceof InvocationTargetException && t.getCause() != null) t = t.getCause();
        System.out.println("(" + what + ": " + t + ")");
        StackTraceElement[] st = t.getStackTrace();
        // At most eight frames of each exception are printed.
        for (int i = 0; i < Math.min(st.length, 8); i++) System.out.println("    at " + st[i]);
        // Causes are printed in turn; a throwable that is its own cause is not followed.
        if (t.getCause() != null && t.getCause() != t) error("caused by", t.getCause());
    }
}
