/*
 * Abstract video tile that draws Twilio frames into a VideoTextureView and switches between a
 * live-video layout and a placeholder layout. The constructors read the identity, state, mirror
 * and scale attributes from XML into fields. A subclass then inflates its layout, binds the views
 * and pushes those fields through the setters. Each setter stores its value and updates views, so
 * the views must be bound before any setter or renderFrame runs.
 */
package com.pelveren.healthcocoplus.chat.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.pelveren.healthcocoplus.R;
import com.twilio.video.I420Frame;
import com.twilio.video.VideoRenderer;
import com.twilio.video.VideoScaleType;
import com.twilio.video.VideoTextureView;

import unnamed.StyleableAttrs;

public abstract class ParticipantView extends FrameLayout implements VideoRenderer {
    @BindView(R.id.participant_video_layout)
    public ConstraintLayout videoLayout;
    @BindView(R.id.participant_badge)
    @Nullable
    public ConstraintLayout identityBadge;
    @BindView(R.id.participant_video_identity)
    public TextView videoIdentity;
    @BindView(R.id.participant_video)
    public VideoTextureView videoView;
    @BindView(R.id.participant_selected_layout)
    public RelativeLayout selectedLayout;
    @BindView(R.id.participant_stub_image)
    public ImageView stubImage;
    @BindView(R.id.dominant_speaker_img)
    public ImageView dominantSpeakerImg;
    @BindView(R.id.network_quality_level_img)
    public ImageView networkQualityLevelImg;
    @BindView(R.id.participant_selected_identity)
    public TextView selectedIdentity;
    @BindView(R.id.participant_no_audio)
    public ImageView audioToggle;

    /**
     * Defaults for views created in code or with missing attributes; when XML supplies a value,
     * initAttributes replaces the default before any subclass applies it.
     */
    public String identity = "";
    public int state = 1;
    public boolean mirror = false;
    public int scaleType = VideoScaleType.ASPECT_BALANCED.ordinal();

    public ParticipantView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ParticipantView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }

    /**
     * Reads indices 0, 1, 3 and 4 of the styled array for identity, mirror, state and scale. A
     * missing identity resource yields -1 and then an empty string rather than a lookup. The array
     * must be recycled once read, which the last step does.
     */
    public void initAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray
                    = (context.getTheme().obtainStyledAttributes(
                    attributeSet,
                    StyleableAttrs.ParticipantView,
                    0, 0));
            int identityResourceId
                    = typedArray.getResourceId(0, -1);
            identity =
                    identityResourceId == -1 ? "" : context.getString(identityResourceId);
            state =
                    typedArray.getInt(
                            3, 1);
            mirror =
                    typedArray.getBoolean(1, false);
            scaleType =
                    typedArray.getInt(
                            4,
                            VideoScaleType.ASPECT_BALANCED.ordinal());
            typedArray.recycle();
        }
    }

    @Override
    public void renderFrame(I420Frame i420Frame) {
        // Each decoded frame goes straight to the texture view; it throws if the view was never
        // bound or was cleared by unbind.
        videoView.renderFrame(i420Frame);
    }

    public void setIdentity(String identity) {
        this.identity = identity;
        videoIdentity.setText(identity);
        selectedIdentity.setText(identity);
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        videoView.setMirror(mirror);
    }

    public void setMuted(boolean isMuted) {
        audioToggle.setVisibility(isMuted ? VISIBLE : GONE);
    }

    /**
     * The int is used as an index into VideoScaleType.values(), so it must be a valid ordinal; a
     * negative or too-large value throws ArrayIndexOutOfBoundsException.
     */
    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
        videoView.setVideoScaleType(VideoScaleType.values()[this.scaleType]);
    }

    /**
     * State 0 shows the live video and its identity label. States 1 and 2 both show the stub image
     * and the selected-identity label. Any other value is stored but changes no visibility.
     */
    public void setState(int status) {
        state = status;
        switch (state) {
            case 0: {
                selectedLayout.setVisibility(GONE);
                stubImage.setVisibility(GONE);
                selectedIdentity.setVisibility(GONE);
                videoLayout.setVisibility(VISIBLE);
                videoIdentity.setVisibility(VISIBLE);
                videoView.setVisibility(VISIBLE);
                break;
            }
            case 1:
                // Intentional fall through
            case 2: {
                videoLayout.setVisibility(GONE);
                videoIdentity.setVisibility(GONE);
                videoView.setVisibility(GONE);
                selectedLayout.setVisibility(VISIBLE);
                stubImage.setVisibility(VISIBLE);
                selectedIdentity.setVisibility(VISIBLE);
                break;
            }
        }
    }
}
