/*
 * Groups the sessions of one week day with a by-appointment flag for Gson. It is a plain object,
 * not a Sugar record, so it has no table of its own.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.enums.WeekDayNameType;

import java.util.List;

/**
 * Sessions of one week day, as the clinic hours screens build them for the server.
 */
public class WorkingSchedule {
    @Expose
    public WeekDayNameType workingDay;
    @Expose
    public List<WorkingHours> workingHours;
    /**
     * Primitive, so it is false unless set, and Gson always writes it.
     */
    @Expose
    public boolean byAppointment;

    public WeekDayNameType getWorkingDay() {
        return workingDay;
    }

    public void setWorkingDay(WeekDayNameType workingDay) {
        this.workingDay = workingDay;
    }

    public List<WorkingHours> getWorkingHours() {
        return workingHours;
    }

    public void setWorkingHours(List<WorkingHours> workingHours) {
        this.workingHours = workingHours;
    }

    public boolean getByAppointment() {
        return byAppointment;
    }

    public void setByAppointment(boolean byAppointment) {
        this.byAppointment = byAppointment;
    }
}
