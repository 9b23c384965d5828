/*
 * Carries a status change for one dental lab pickup, identified by its pickup id, together with an
 * optional feedback rating and comment. All four fields are marked @Expose for Gson, and the
 * accessors only read or write them.
 */
package com.pelveren.healthcocoplus.bean.request;

import com.pelveren.healthcocoplus.enums.DentalWorksStatus;

import com.google.gson.annotations.Expose;

public class DentalWorkChangeRequestStatus {
    @Expose
    public DentalWorksStatus status;
    @Expose
    public String dentalLabPickupId;
    /**
     * Boxed, so a missing rating stays null instead of becoming 0.
     */
    @Expose
    public Integer feedbackRating;
    @Expose
    public String feedbackComment;

    public String getDentalLabPickupId() {
        return dentalLabPickupId;
    }

    public String getFeedbackComment() {
        return feedbackComment;
    }

    public Integer getFeedbackRating() {
        return feedbackRating;
    }

    public DentalWorksStatus getStatus() {
        return status;
    }

    public void setDentalLabPickupId(String dentalLabPickupId) {
        this.dentalLabPickupId = dentalLabPickupId;
    }

    public void setFeedbackComment(String feedbackComment) {
        this.feedbackComment = feedbackComment;
    }

    public void setFeedbackRating(Integer feedbackRating) {
        this.feedbackRating = feedbackRating;
    }

    public void setStatus(DentalWorksStatus status) {
        this.status = status;
    }
}
