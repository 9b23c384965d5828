/*
 * Runs a video call screen on the Twilio Video SDK. onCreate creates the microphone and front
 * camera tracks and previews the camera in the main view. handleIntent then rings, waits for a
 * typed room name, or connects. connectToRoom fetches a token and onResponse joins the room, after
 * which the Room.Listener callbacks drive the status text, the participant list, the no-answer
 * timeout and the call timer. These callbacks share the room, both local tracks and one Handler,
 * and onDestroy releases them.
 */
package com.pelveren.healthcocoplus.chat.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VideoCallInvite;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.ChatAccessToken;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;
import com.twilio.video.CameraCapturer;
import com.twilio.video.ConnectOptions;
import com.twilio.video.LocalAudioTrack;
import com.twilio.video.LocalVideoTrack;
import com.twilio.video.RemoteParticipant;
import com.twilio.video.Room;
import com.twilio.video.TwilioException;
import com.twilio.video.Video;

import butterknife.Unbinder;
import unnamed.BaseDoctorActivity;
import unnamed.CommonUtils;
import org.parceler.Parcels;

/**
 * The video call screen. It joins the room the intent names (an appointment id from the chat or
 * the consultation screen, or the room of an incoming call invite) with a video token from the
 * backend, shows who else is in the room and how long the call runs, and mutes the camera or the
 * microphone. A room that no one else joins within a minute closes with result 244, which the
 * chat screen shows as "patient not responding". Without a room name the user types one.
 */
public class RoomActivity extends BaseDoctorActivity implements Room.Listener {
    /**
     * Set just before noAnswer leaves the room, so the finish that onDisconnected triggers carries
     * it.
     */
    public static final int RESULT_NOT_RESPONDING = 244;
    /**
     * Milliseconds before noAnswer runs; 60000 ms is one minute after an outgoing call reaches an
     * empty room.
     */
    public static final long NO_ANSWER_MILLIS = 60000;

    public Toolbar toolbar;
    public Button connect;
    public ImageButton disconnectButton;
    public ParticipantPrimaryView primaryVideoView;
    public LinearLayout thumbnailLinearLayout;
    public ImageButton localVideoImageButton;
    public ImageButton localAudioImageButton;
    public FrameLayout frameLayout;
    public LinearLayout joinRoomLayout;
    public EditText roomEditText;
    public LinearLayout joinStatusLayout;
    public TextView joinStatusTextView;
    public TextView joinRoomNameTextView;
    public TextView recordingNoticeTextView;
    public RecyclerView statsRecyclerView;
    public LinearLayout statsDisabledLayout;
    public TextView statsDisabledTitleTextView;
    public TextView statsDisabledDescTextView;
    public TextView tvTimer;

    /**
     * Assigned in onResponse from Video.connect, before the connection completes; null means no
     * call was started, which disconnectButtonClick and onDestroy test.
     */
    public Room room;
    public LocalAudioTrack localAudioTrack;
    public LocalVideoTrack localVideoTrack;
    public String roomName;
    public String calleeName;
    /**
     * Null for an outgoing call, and incoming mirrors that.
     */
    public VideoCallInvite invite;
    public boolean incoming;
    /**
     * True only while an incoming invite is not yet accepted; it turns the connect and disconnect
     * buttons into accept and decline.
     */
    public boolean ringing;
    /**
     * Zero until another participant is first seen; the zero test stops onConnected and
     * onParticipantConnected from both starting the clock.
     */
    public long connectedAt;
    private Unbinder unbinder;
    /**
     * Carries both noAnswer and clock, so one removeCallbacksAndMessages(null) in onDestroy drops
     * both.
     */
    private final Handler handler = new Handler();
    /**
     * room.disconnect leads to onDisconnected, which calls finish, so the result must be set
     * first.
     */
    private final Runnable noAnswer = () -> {
        setResult(RESULT_NOT_RESPONDING);
        room.disconnect();
    };
    private final Runnable clock = new Runnable() {
        @Override
        public void run() {
            // Example: 125000 ms elapsed gives 125 s, shown as 02 : 05 (125 / 60 = 2, 125 % 60 =
            // 5); minutes never roll into hours, so 3725 s reads 62 : 05.
            long seconds = (System.currentTimeMillis() - connectedAt) / 1000;
            tvTimer.setText(String.format("%02d : %02d", seconds / 60, seconds % 60));
            // Reposts itself each second until onDestroy removes it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        // Must follow setContentView and come before any bound field such as toolbar is used.
        unbinder = new RoomActivity_ViewBinding(this, getWindow().getDecorView());
        setSupportActionBar(toolbar);
        // Both tracks exist before handleIntent, and the toggles and onDestroy use them without
        // null checks.
        localAudioTrack = LocalAudioTrack.create(this, true);
        localVideoTrack = LocalVideoTrack.create(this, true, new CameraCapturer(this, "front"));
        primaryVideoView.setMirror(true);
        localVideoTrack.addRenderer(primaryVideoView);
        statsDisabledLayout.setVisibility(View.GONE);
        recordingNoticeTextView.setVisibility(View.GONE);
        tvTimer.setVisibility(View.GONE);
        // Runs last because it may write to the views or connect at once.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current, so answerInvite reads the notification id from this intent.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * A ringing invite (ACTION_INCOMING_CALL, or its notification tapped) waits for the user to
     * accept (connect) or decline (disconnect), both through IncomingCallNotificationService;
     * an accepted invite or a room named by the chat or consultation screen is joined at once.
     */
    public void handleIntent(Intent intent) {
        // Example: the invite extra with action ACTION_ACCEPT gives incoming true and ringing
        // false, so the invite's room is joined now; any other action leaves it ringing.
        invite = intent.hasExtra("INCOMING_CALL_INVITE") ? Parcels.unwrap(intent.getParcelableExtra("INCOMING_CALL_INVITE")) : null;
        incoming = invite != null;
        roomName = incoming ? invite.getRoomName() : intent.getStringExtra("room_name");
        calleeName = incoming ? invite.getPatientName() : intent.getStringExtra("user_id");
        ringing = incoming && !"ACTION_ACCEPT".equals(intent.getAction());
        if (ringing) {
            roomEditText.setText(roomName);
            joinStatusTextView.setText(getString(R.string.is_calling, calleeName));
        } else if (CommonUtils.isNullOrBlank(roomName)) {
            // Not ringing and no name: connect stays disabled until onTextChanged sees non-blank
            // text.
            joinStatusLayout.setVisibility(View.GONE);
            connect.setEnabled(false);
        } else {
            connectToRoom(roomName);
        }
    }

    /** Tells IncomingCallNotificationService the invite was accepted or declined. */
    public void answerInvite(String action) {
        // The notification id falls back to 0 when the current intent has none.
        startService(new Intent(this, IncomingCallNotificationService.class).setAction(action)
                .putExtra("INCOMING_CALL_INVITE", Parcels.wrap(invite))
                .putExtra("INCOMING_CALL_NOTIFICATION_ID", getIntent().getIntExtra("INCOMING_CALL_NOTIFICATION_ID", 0)));
    }

    public void onTextChanged(CharSequence text) {
        // Trimmed, so spaces alone keep the button disabled.
        connect.setEnabled(text.toString().trim().length() > 0);
    }

    public void connectButtonClick() {
        // While ringing, connect only reports acceptance to the service and joins nothing here.
        if (ringing) answerInvite("ACTION_ACCEPT");
        else connectToRoom(roomEditText.getText().toString().trim());
    }

    /** Asks the backend for a video token for the doctor in this room; onResponse joins it. */
    public void connectToRoom(String name) {
        // Overwritten so onResponse joins this name, which may be the typed one.
        roomName = name;
        joinRoomLayout.setVisibility(View.GONE);
        joinStatusLayout.setVisibility(View.VISIBLE);
        joinStatusTextView.setText(R.string.connecting);
        joinRoomNameTextView.setText(CommonUtils.isNullOrBlank(calleeName) ? name : calleeName);
        LoginResponse login = LocalDataServiceImpl.getInstance(pelveRenApp).getDoctor();
        // With no stored doctor there is no user id to request a token for, so the screen closes.
        if (login == null || login.getUser() == null) {
            finish();
            return;
        }
        WebDataServiceImpl.getInstance(pelveRenApp).getAccessTokenVideo(ChatAccessToken.class, login.getUser().getUniqueId(), name, this, this);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        // Only a video-token reply is handled here; other replies go to the base activity.
        if (response != null && response.getWebServiceType() == WebServiceType.GET_ACCESS_TOKEN_VIDEO && response.getData() instanceof ChatAccessToken) {
            if (isFinishing()) return; // the call was left before its token came: the room is not joined
            String token = ((ChatAccessToken) response.getData()).getAccessToken();
            room = Video.connect(this, new ConnectOptions.Builder(token).roomName(roomName).build(), this);
        } else super.onResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMessage) {
        // A non-blank server message replaces the generic one; any token error closes the screen.
        if (volleyResponseBean != null && !CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg()))
            errorMessage = volleyResponseBean.getErrMsg();
        CommonUtils.showToast(this, errorMessage);
        finish();
    }

    @Override
    public void onConnected(Room room) {
        joinStatusTextView.setText(incoming ? R.string.connecting : R.string.calling);
        showParticipants();
        // Only an outgoing call that finds the room empty arms the timeout; incoming calls never
        // do.
        if (room.getRemoteParticipants().isEmpty() && !incoming) handler.postDelayed(noAnswer, NO_ANSWER_MILLIS);
        // Participants already in the room on connect start the clock here.
        if (!room.getRemoteParticipants().isEmpty() && connectedAt == 0) {
            connectedAt = System.currentTimeMillis();
            tvTimer.setVisibility(View.VISIBLE);
            handler.post(clock);
        }
    }

    @Override
    public void onConnectFailure(Room room, TwilioException e) {
        CommonUtils.showToast(this, e.getMessage());
        finish();
    }

    @Override
    public void onDisconnected(Room room, TwilioException e) {
        finish();
    }

    @Override
    public void onParticipantConnected(Room room, RemoteParticipant participant) {
        // Any arrival cancels the no-answer timeout.
        handler.removeCallbacks(noAnswer);
        // Only the first arrival starts the clock; later joiners keep the original start.
        if (connectedAt == 0) {
            connectedAt = System.currentTimeMillis();
            tvTimer.setVisibility(View.VISIBLE);
            handler.post(clock);
        }
        showParticipants();
    }

    /** The call ends when the last other participant leaves. */
    @Override
    public void onParticipantDisconnected(Room room, RemoteParticipant participant) {
        showParticipants();
        // Leaving the room ends in onDisconnected, which finishes the activity.
        if (room.getRemoteParticipants().isEmpty()) room.disconnect();
    }

    /** The first other participant fills the main view, every one of them gets a thumbnail line. */
    public void showParticipants() {
        // Rebuilt from scratch on each call, so people who left drop out.
        thumbnailLinearLayout.removeAllViews();
        boolean first = true;
        for (RemoteParticipant p : room.getRemoteParticipants()) {
            // Only the first participant takes calleeName; the others, and the first when
            // calleeName is blank, show their identity.
            String name = first && !CommonUtils.isNullOrBlank(calleeName) ? calleeName : p.getIdentity();
            if (first) primaryVideoView.setIdentity(name);
            TextView thumbnail = new TextView(this);
            thumbnail.setText(name);
            thumbnailLinearLayout.addView(thumbnail);
            first = false;
        }
        // first is still true only when the loop ran zero times, so an empty room shows the join
        // status and sets state 1, otherwise state 0.
        joinStatusLayout.setVisibility(first ? View.VISIBLE : View.GONE);
        primaryVideoView.setState(first ? 1 : 0);
    }

    public void toggleLocalVideo() {
        localVideoTrack.enable(!localVideoTrack.isEnabled());
        // Dimmed to 40% opacity while the camera track is off.
        localVideoImageButton.setAlpha(localVideoTrack.isEnabled() ? 1f : 0.4f);
    }

    public void toggleLocalAudio() {
        localAudioTrack.enable(!localAudioTrack.isEnabled());
        localAudioImageButton.setAlpha(localAudioTrack.isEnabled() ? 1f : 0.4f);
        // The main view is also marked muted while the microphone is off.
        primaryVideoView.setMuted(!localAudioTrack.isEnabled());
    }

    public void disconnectButtonClick() {
        // With a room, leaving it finishes through onDisconnected; before a room exists, a ringing
        // invite is declined and the screen closes directly.
        if (room != null) room.disconnect();
        else {
            if (ringing) answerInvite("ACTION_REJECT");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Posted runnables are dropped first, then the room is left before the tracks are
        // released, and the binding is undone before the base class.
        handler.removeCallbacksAndMessages(null);
        if (room != null) room.disconnect();
        localAudioTrack.release();
        localVideoTrack.release();
        unbinder.unbind();
        super.onDestroy();
    }
}
