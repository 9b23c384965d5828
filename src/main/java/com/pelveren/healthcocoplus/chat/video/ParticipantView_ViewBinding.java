/*
 * Butter Knife-style binder that fills a ParticipantView's public view fields from a source view
 * and clears them again. Each required lookup throws if its id is missing or has the wrong type,
 * and the quoted field names appear in that error. unbind nulls every field so the tile no longer
 * holds its views, and it may run only once per binder.
 */
package com.pelveren.healthcocoplus.chat.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.pelveren.healthcocoplus.R;
import com.twilio.video.VideoTextureView;

import butterknife.internal.Utils;

public class ParticipantView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its "already cleared" marker.
   */
  public ParticipantView target;

  @UiThread
  public ParticipantView_ViewBinding(ParticipantView target, View source) {
    this.target = target;

    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.participant_video_layout, "field 'videoLayout'", ConstraintLayout.class);
    // identityBadge is the only @Nullable field and the only one bound through Utils.findOptionalViewAsType.
    target.identityBadge = Utils.findOptionalViewAsType(source, R.id.participant_badge, "field 'identityBadge'", ConstraintLayout.class);
    target.videoIdentity = Utils.findRequiredViewAsType(source, R.id.participant_video_identity, "field 'videoIdentity'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.participant_video, "field 'videoView'", VideoTextureView.class);
    target.selectedLayout = Utils.findRequiredViewAsType(source, R.id.participant_selected_layout, "field 'selectedLayout'", RelativeLayout.class);
    target.stubImage = Utils.findRequiredViewAsType(source, R.id.participant_stub_image, "field 'stubImage'", ImageView.class);
    target.dominantSpeakerImg = Utils.findRequiredViewAsType(source, R.id.dominant_speaker_img, "field 'dominantSpeakerImg'", ImageView.class);
    target.networkQualityLevelImg = Utils.findRequiredViewAsType(source, R.id.network_quality_level_img, "field 'networkQualityLevelImg'", ImageView.class);
    target.selectedIdentity = Utils.findRequiredViewAsType(source, R.id.participant_selected_identity, "field 'selectedIdentity'", TextView.class);
    target.audioToggle = Utils.findRequiredViewAsType(source, R.id.participant_no_audio, "field 'audioToggle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParticipantView target = this.target;
    // A second unbind on the same binder throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // identityBadge is cleared the same way as the required fields, whether or not the layout
    // provided it.
    target.videoLayout = null;
    target.identityBadge = null;
    target.videoIdentity = null;
    target.videoView = null;
    target.selectedLayout = null;
    target.stubImage = null;
    target.dominantSpeakerImg = null;
    target.networkQualityLevelImg = null;
    target.selectedIdentity = null;
    target.audioToggle = null;
  }
}
