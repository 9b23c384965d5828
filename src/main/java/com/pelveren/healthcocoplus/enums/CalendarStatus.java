package com.pelveren.healthcocoplus.enums;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Where a patient with an appointment is, in the order a visit goes through.
 */
public enum CalendarStatus {
    SCHEDULED("Scheduled"), WAITING("Waiting"), ENGAGED("Engaged"), CHECKED_OUT("Checked Out");
    public String value;

    CalendarStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The statuses a patient in this status can move on to: the ones after it, as a new list.
     */
    public ArrayList<Object> getList() {
        CalendarStatus[] all = values();
        return new ArrayList<Object>(Arrays.asList(all).subList(ordinal() + 1, all.length));
    }
}
