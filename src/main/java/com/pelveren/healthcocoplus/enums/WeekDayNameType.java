package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum WeekDayNameType {
    /**
     * The clinic-hours screens use the ordinal as a view id and read it back through values().
     */
    MONDAY(R.string.monday), TUESDAY(R.string.tuesday), WEDNESDAY(R.string.wednesday), THURSDAY(R.string.thursday),
    FRIDAY(R.string.friday), SATURDAY(R.string.saturday), SUNDAY(R.string.sunday);
    public int weekDayNameId;

    WeekDayNameType(int weekDayNameId) {
        this.weekDayNameId = weekDayNameId;
    }

    public int getWeekDayNameId() {
        return weekDayNameId;
    }
}
