/*
 * Lists the time-range choices, each carrying the display string that getValue returns, such as
 * "Last 7 Days" for LAST_7_DAYS.
 */
package com.pelveren.healthcocoplus.enums;

public enum TimePeriodType {

    ALL("All"), TODAY("Today"), TOMORROW("Tomorrow"), UPCOMING("Upcoming"), YESTERDAY("Yesterday"), LAST_7_DAYS("Last 7 Days"), LAST_30_DAYS("Last 30 Days"), CUSTOM("Custom");

    public String value;

    private TimePeriodType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
