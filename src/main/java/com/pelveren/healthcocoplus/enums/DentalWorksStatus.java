/*
 * Associates each work status with a string value and up to three string resource ids: a display
 * label, an available/unavailable label and a confirmation message, where 0 means none. Only
 * REQUESTED, ACCEPTED and DECLINED carry a nonzero availability label.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum DentalWorksStatus {
    REQUESTED("REQUESTED", R.string.requested, R.string.unavailable, R.string.msg_accept_request),//accept ,decline
    ACCEPTED("ACCEPTED", R.string.accepted, R.string.available, R.string.msg_accept_request),//available,unavailable
    DECLINED("DECLINED", R.string.declined, R.string.unavailable, R.string.msg_decline_request),//unavailable


    NEW("NEW", R.string.new_text, 0, 0),
    /**
     * From here on value may differ from name(): OUT_FOR_COLLECTION stores OUT FOR COLLECTION and
     * WORK_COLLECTED stores WORKS COLLECTED, so valueOf(getValue()) would throw
     * IllegalArgumentException.
     */
    OUT_FOR_COLLECTION("OUT FOR COLLECTION", R.string.out_for_collection, 0, 0),
    WORK_COLLECTED("WORKS COLLECTED", R.string.works_collected, 0, 0),
    /**
     * CANCELLED and FINISHED_WORK are the only constants after DECLINED that have a confirmation
     * message.
     */
    CANCELLED("CANCELLED", R.string.cancelled, 0, R.string.msg_cancel_request),
    IN_PROGRESS("IN PROGRESS", R.string.in_progress, 0, 0),
    FINISHED("FINISHED", R.string.finished, 0, 0),
    FINISHED_WORK("FINISHED WORK", R.string.work_finish, 0, R.string.msg_finished_work),
    WORK_RECEIVED("WORK RECEIVED", R.string.work_received, 0, 0),
    STOPPED_WORK("STOPPED WORK", R.string.stopped_work, 0, 0),
    COPING_TRIAL("COPING TRIAL", R.string.coping_trial, 0, 0),
    BISQUE_TRIAL("BISQUE TRIAL", R.string.bisque_trial, 0, 0),
    FINAL_TRIAL("FINAL TRIAL", R.string.final_trial, 0, 0),
    FINISHED_LAB("FINISHED LAB", R.string.finished_lab, 0, 0);

    public final String value;
    public final int textToDisplayId;

    public final int availableUnavailableTextId;
    public final int availableConfirmMsgId;

    /**
     * Delegates to the four-argument constructor, passing 0 as the confirmation message.
     */
    DentalWorksStatus(String value, int textToDisplayId, int availableUnavailableTextId) {
        this(value, textToDisplayId, availableUnavailableTextId, 0);
    }

    /**
     * Returns the display label for every status, not only for accepted or declined ones.
     */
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

    DentalWorksStatus(String value, int textToDisplayId, int availableUnavailableTextId, int availableConfirmMsgId) {
        this.value = value;
        this.textToDisplayId = textToDisplayId;
        this.availableUnavailableTextId = availableUnavailableTextId;
        this.availableConfirmMsgId = availableConfirmMsgId;
    }
}
