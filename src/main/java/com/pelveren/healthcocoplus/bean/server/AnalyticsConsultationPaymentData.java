/*
 * Holds online-consultation payment figures as a Gson bean: a list of OnlineConsultationFees plus
 * three Float amounts. Each is reachable through its public field or getter and is written without
 * checks by its setter. All four fields carry @Expose and are keyed in JSON by their own names.
 */
package com.pelveren.healthcocoplus.bean.server;

import java.util.List;

import com.google.gson.annotations.Expose;

public class AnalyticsConsultationPaymentData {
    /**
     * Gson builds the elements from the field's declared generic type, and the setter stores the
     * caller's list reference itself, so later changes to that list show through here.
     */
    @Expose
    public List<OnlineConsultationFees> consultationType;
    /**
     * These amounts are Float, which keeps about seven significant digits, so large totals round
     * sooner than the Double amounts in the other analytics beans.
     */
    @Expose
    public Float totalAmountReceivedByChat;
    @Expose
    public Float totalAmountReceivedByOnlineConsultation;
    @Expose
    public Float totalAmountReceivedByVideo;

    public List<OnlineConsultationFees> getConsultationType() {
        return consultationType;
    }

    public Float getTotalAmountReceivedByChat() {
        return totalAmountReceivedByChat;
    }

    public Float getTotalAmountReceivedByOnlineConsultation() {
        return totalAmountReceivedByOnlineConsultation;
    }

    public Float getTotalAmountReceivedByVideo() {
        return totalAmountReceivedByVideo;
    }

    public void setConsultationType(List<OnlineConsultationFees> consultationType) {
        this.consultationType = consultationType;
    }

    public void setTotalAmountReceivedByChat(Float totalAmountReceivedByChat) {
        this.totalAmountReceivedByChat = totalAmountReceivedByChat;
    }

    public void setTotalAmountReceivedByOnlineConsultation(Float totalAmountReceivedByOnlineConsultation) {
        this.totalAmountReceivedByOnlineConsultation = totalAmountReceivedByOnlineConsultation;
    }

    public void setTotalAmountReceivedByVideo(Float totalAmountReceivedByVideo) {
        this.totalAmountReceivedByVideo = totalAmountReceivedByVideo;
    }
}
