/*
 * Describes one weekday's clinic timing: the day, a list of WorkingHours and a byAppointment flag.
 * The hours list is @Ignore, so Sugar ORM stores only the day and the flag in the row.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.pelveren.healthcocoplus.enums.WeekDayNameType;

import java.util.List;

public class ClinicWorkingSchedule extends SugarRecord {

    @Expose
    public WeekDayNameType workingDay;
    @Expose
    @Ignore
    public List<WorkingHours> workingHours;
    @Expose
    public boolean byAppointment;

    public boolean getByAppointment() {
        return byAppointment;
    }

    public WeekDayNameType getWorkingDay() {
        return workingDay;
    }

    public List<WorkingHours> getWorkingHours() {
        return workingHours;
    }
}
