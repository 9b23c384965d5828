/*
 * Primary participant tile that inflates participant_view_primary into itself and binds the shared
 * ParticipantView fields. It then reapplies the values the superclass constructor read from XML,
 * so the freshly bound views show them; binding must come first because every setter touches the
 * bound views.
 */
package com.pelveren.healthcocoplus.chat.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.pelveren.healthcocoplus.R;

public class ParticipantPrimaryView extends ParticipantView {

    public ParticipantPrimaryView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.participant_view_primary, this);
        new ParticipantView_ViewBinding(this, view);
        setIdentity(identity);
        setState(state);
        setMirror(mirror);
        setScaleType(scaleType);
    }

    /**
     * The badge is optional in the layout, so a layout without it leaves the field null and this
     * call does nothing.
     */
    public void setIdentityBadgeVisible(boolean isVisible) {
        if (identityBadge != null) {
            identityBadge.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }
}
