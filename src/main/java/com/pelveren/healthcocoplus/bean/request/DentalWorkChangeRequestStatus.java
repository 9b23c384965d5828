package com.pelveren.healthcocoplus.bean.request;

import com.pelveren.healthcocoplus.enums.DentalWorksStatus;

import unnamed.Column;

/**
 * Status change for the record named by dentalLabPickupId, with an optional rating and comment.
 * Every field is a reference type, so any of them may be null; no defaults or checks are applied
 * here.
 */
public class DentalWorkChangeRequestStatus {
    @Column
    public DentalWorksStatus status;
    @Column
    public String dentalLabPickupId;
    @Column
    public Integer feedbackRating;
    @Column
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
