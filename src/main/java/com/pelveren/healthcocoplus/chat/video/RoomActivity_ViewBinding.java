/*
 * Butter Knife-style binder that fills RoomActivity's view fields from the inflated layout and
 * wires the room's controls to its handler methods. Connect, disconnect and the local video and
 * audio toggles get click listeners, and the room-name field gets a text watcher that calls
 * onTextChanged. The views that carry listeners are kept in fields so that unbind can detach them
 * after nulling the activity's fields. unbind may run only once, because a null target marks the
 * bindings as already cleared.
 */
package com.pelveren.healthcocoplus.chat.video;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelveren.healthcocoplus.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RoomActivity_ViewBinding implements Unbinder {
  public RoomActivity target;

  /**
   * Each of these fields holds a view that carries a listener set here; unbind needs them to
   * remove the listeners.
   */
  public View connectView;

  public View disconnectView;

  public View localVideoButtonView;

  public View localAudioButtonView;

  public View roomEditTextView;

  /**
   * Kept so unbind can remove exactly this watcher from the room-name field.
   */
  public TextWatcher roomEditTextWatcher;

  @UiThread
  public RoomActivity_ViewBinding(final RoomActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The view is looked up as a plain View first because the listener is set on it, then cast for
    // the field; the error message names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.connect, "field 'connect' and method 'connectButtonClick'");
    target.connect = Utils.castView(view, R.id.connect, "field 'connect'", Button.class);
    connectView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it with a
    // posted callback, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.disconnect, "field 'disconnectButton' and method 'disconnectButtonClick'");
    target.disconnectButton = Utils.castView(view, R.id.disconnect, "field 'disconnectButton'", ImageButton.class);
    disconnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disconnectButtonClick();
      }
    });
    // Resolves to ParticipantPrimaryView, whose constructor has already inflated and bound its own
    // views.
    target.primaryVideoView = Utils.findRequiredViewAsType(source, R.id.primary_video, "field 'primaryVideoView'", ParticipantPrimaryView.class);
    target.thumbnailLinearLayout = Utils.findRequiredViewAsType(source, R.id.remote_video_thumbnails, "field 'thumbnailLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.local_video_image_button, "field 'localVideoImageButton' and method 'toggleLocalVideo'");
    target.localVideoImageButton = Utils.castView(view, R.id.local_video_image_button, "field 'localVideoImageButton'", ImageButton.class);
    localVideoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleLocalVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.local_audio_image_button, "field 'localAudioImageButton' and method 'toggleLocalAudio'");
    target.localAudioImageButton = Utils.castView(view, R.id.local_audio_image_button, "field 'localAudioImageButton'", ImageButton.class);
    localAudioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleLocalAudio();
      }
    });
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'frameLayout'", FrameLayout.class);
    target.joinRoomLayout = Utils.findRequiredViewAsType(source, R.id.join_room_layout, "field 'joinRoomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.room_edit_text, "field 'roomEditText' and method 'onTextChanged'");
    target.roomEditText = Utils.castView(view, R.id.room_edit_text, "field 'roomEditText'", EditText.class);
    roomEditTextView = view;
    // Only afterTextChanged forwards anything; the final Editable is cast to CharSequence and
    // passed to target.onTextChanged after every edit to the room name.
    roomEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(Utils.castParam(p0, "afterTextChanged", 0, "onTextChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(roomEditTextWatcher);
    target.joinStatusLayout = Utils.findRequiredViewAsType(source, R.id.join_status_layout, "field 'joinStatusLayout'", LinearLayout.class);
    target.joinStatusTextView = Utils.findRequiredViewAsType(source, R.id.join_status, "field 'joinStatusTextView'", TextView.class);
    target.joinRoomNameTextView = Utils.findRequiredViewAsType(source, R.id.join_room_name, "field 'joinRoomNameTextView'", TextView.class);
    target.recordingNoticeTextView = Utils.findRequiredViewAsType(source, R.id.recording_notice, "field 'recordingNoticeTextView'", TextView.class);
    target.statsRecyclerView = Utils.findRequiredViewAsType(source, R.id.stats_recycler_view, "field 'statsRecyclerView'", RecyclerView.class);
    target.statsDisabledLayout = Utils.findRequiredViewAsType(source, R.id.stats_disabled, "field 'statsDisabledLayout'", LinearLayout.class);
    target.statsDisabledTitleTextView = Utils.findRequiredViewAsType(source, R.id.stats_disabled_title, "field 'statsDisabledTitleTextView'", TextView.class);
    target.statsDisabledDescTextView = Utils.findRequiredViewAsType(source, R.id.stats_disabled_description, "field 'statsDisabledDescTextView'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomActivity target = this.target;
    // A second unbind throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.connect = null;
    target.disconnectButton = null;
    target.primaryVideoView = null;
    target.thumbnailLinearLayout = null;
    target.localVideoImageButton = null;
    target.localAudioImageButton = null;
    target.frameLayout = null;
    target.joinRoomLayout = null;
    target.roomEditText = null;
    target.joinStatusLayout = null;
    target.joinStatusTextView = null;
    target.joinRoomNameTextView = null;
    target.recordingNoticeTextView = null;
    target.statsRecyclerView = null;
    target.statsDisabledLayout = null;
    target.statsDisabledTitleTextView = null;
    target.statsDisabledDescTextView = null;
    target.tvTimer = null;

    // Listeners are removed before the view references are dropped, so the views no longer point
    // back at the activity through this binder.
    connectView.setOnClickListener(null);
    connectView = null;
    disconnectView.setOnClickListener(null);
    disconnectView = null;
    localVideoButtonView.setOnClickListener(null);
    localVideoButtonView = null;
    localAudioButtonView.setOnClickListener(null);
    localAudioButtonView = null;
    ((TextView) roomEditTextView).removeTextChangedListener(roomEditTextWatcher);
    // The watcher was already removed from the field, so both references can now be dropped.
    roomEditTextWatcher = null;
    roomEditTextView = null;
  }
}
