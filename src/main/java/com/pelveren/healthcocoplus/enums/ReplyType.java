/*
 * Reply states a request can take. Each state pairs a value string with an enabled flag and up to
 * three Android string resource ids: display text, an available or unavailable label, and a
 * confirmation message. An id of 0 means the state supplies no such text, and COLLECTED and
 * NOT_COLLECTED carry 0 for all three. Only ACCEPTED is enabled.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum ReplyType {

    ACCEPTED("ACCEPTED", true, R.string.accepted, R.string.available, R.string.msg_accept_request),
    DECLINED("DECLINED", false, R.string.declined, R.string.unavailable, R.string.msg_decline_request),
    REQUESTED("REQUESTED", false, R.string.requested, R.string.unavailable, R.string.msg_accept_request),
    /**
     * The value string uses a space where the constant name has an underscore, so name() and
     * getValue() differ for this entry and the three below it, for example "SAMPLE COLLECTED"
     * against SAMPLE_COLLECTED.
     */
    SAMPLE_COLLECTED("SAMPLE COLLECTED", false, R.string.sample_collected, 0, 0),
    SAMPLE_NOT_COLLECTED("SAMPLE NOT COLLECTED", false, R.string.sample_not_collected, 0, 0),
    COLLECTED("COLLECTED", false, 0, 0, 0),
    NOT_COLLECTED("NOT COLLECTED", false, 0, 0, 0);


    public final boolean isEnabled;
    public final String value;
    public final int textToDisplayId;
    public final int availableUnavailableTextId;
    public final int availableConfirmMsgId;

    ReplyType(String value, boolean isEnabled, int textToDisplayId, int availableUnavailableTextId) {
        this(value, isEnabled, textToDisplayId, availableUnavailableTextId, 0);

    }

    ReplyType(String value, boolean isEnabled, int textToDisplayId, int availableUnavailableTextId, int availableConfirmMsgId) {
        this.value = value;
        this.isEnabled = isEnabled;
        this.textToDisplayId = textToDisplayId;
        this.availableUnavailableTextId = availableUnavailableTextId;
        this.availableConfirmMsgId = availableConfirmMsgId;
    }

    public int getAcceptedOrDeclinedTextId() {
        return textToDisplayId;
    }

    public int getAvailableConfirmMsgId() {
        return availableConfirmMsgId;
    }

    public int getAvailableUnavailableTextId() {
        return availableUnavailableTextId;
    }

    public String getValue() {
        return value;
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}
