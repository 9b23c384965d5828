/*
 * Pairs each of three consultation modes with a string form, kept in consultationType, and a
 * string resource id for its display label; both are public fields that also have getters.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum  DoctorConsultationType {

    CHAT("CHAT", R.string.chat_consultation), AUDIO("AUDIO", R.string.audio_consultation), VIDEO("VIDEO", R.string.video_consultation);

    public String consultationType;
    public int consultation;

    DoctorConsultationType(String type, int consultation) {
        this.consultationType = type;
        this.consultation = consultation;
    }

    public String getConsultationType() {
        return consultationType;
    }

    public int getConsultation() {
        return consultation;
    }
}
