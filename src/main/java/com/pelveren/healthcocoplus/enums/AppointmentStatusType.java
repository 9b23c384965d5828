package com.pelveren.healthcocoplus.enums;

/**
 * State of an appointment as the server stores it, with the label shown for it. ALL is only the
 * calendar's "no filter" value.
 */
public enum AppointmentStatusType {
    ALL("All"), NEW("New"), CONFIRM("Confirmed"), RESCHEDULE("Rescheduled"), CANCEL("Cancelled");
    public String text;

    AppointmentStatusType(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * The options popup an appointment in this state opens.
     */
    public OptionsTypePopupWindow getOptionsTypePopupWindow() {
        return OptionsTypePopupWindow.APPOINTMENT;
    }
}
