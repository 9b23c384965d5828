/*
 * Three age units, each pairing a display label with the java.util.Calendar field it measures.
 */
package com.pelveren.healthcocoplus.enums;

import java.util.Calendar;

public enum BirthYearMonthDayType {
    YEAR("Year", Calendar.YEAR),
    MONTH("Month", Calendar.MONTH),
    DAY("Day", Calendar.DATE);

    public String value;
    /**
     * Holds a Calendar field constant that can be passed directly to Calendar.get or Calendar.add;
     * DAY uses Calendar.DATE, the day of the month.
     */
    public int calendarType;

    BirthYearMonthDayType(String value, int calendarType) {
        this.value = value;
        this.calendarType = calendarType;
    }

    public int getCalendarType() {
        return calendarType;
    }

    public String getValue() {
        return value;
    }
}
