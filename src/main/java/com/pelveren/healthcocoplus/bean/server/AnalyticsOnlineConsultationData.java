/*
 * Holds three Integer consultation counts (chat, video and an overall online total) as a Gson
 * bean. Each is an @Expose field mapped to a JSON key of the same name.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;

public class AnalyticsOnlineConsultationData {
    /**
     * The setters accept any value, null included, and nothing checks that totalOnlineConsultation
     * matches the chat and video counts, so unboxing an unset count throws NullPointerException.
     */
    @Expose
    public Integer totalChatConsultation;
    @Expose
    public Integer totalOnlineConsultation;
    @Expose
    public Integer totalVideoConsultation;

    public Integer getTotalChatConsultation() {
        return totalChatConsultation;
    }

    public Integer getTotalOnlineConsultation() {
        return totalOnlineConsultation;
    }

    public Integer getTotalVideoConsultation() {
        return totalVideoConsultation;
    }

    public void setTotalChatConsultation(Integer totalChatConsultation) {
        this.totalChatConsultation = totalChatConsultation;
    }

    public void setTotalOnlineConsultation(Integer totalOnlineConsultation) {
        this.totalOnlineConsultation = totalOnlineConsultation;
    }

    public void setTotalVideoConsultation(Integer totalVideoConsultation) {
        this.totalVideoConsultation = totalVideoConsultation;
    }
}
