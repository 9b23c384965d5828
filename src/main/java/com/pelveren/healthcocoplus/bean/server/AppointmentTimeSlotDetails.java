/*
 * Pairs one appointment slot with its list of available time slots, both Gson-exposed. The setters
 * store the given references as they are, so the list is shared with the caller, not copied.
 */
package com.pelveren.healthcocoplus.bean.server;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;

public class AppointmentTimeSlotDetails {

    @Expose
    public AppointmentSlot appointmentSlot;
    @Expose
    public ArrayList<AvailableTimeSlots> slots;

    public AppointmentSlot getAppointmentSlot() {
        return appointmentSlot;
    }

    public ArrayList<AvailableTimeSlots> getSlots() {
        return slots;
    }

    public void setAppointmentSlot(AppointmentSlot appointmentSlot) {
        this.appointmentSlot = appointmentSlot;
    }

    public void setSlots(ArrayList<AvailableTimeSlots> slots) {
        this.slots = slots;
    }
}
