/*
 * Four origins for opening appointment booking: adding new or rescheduling, from either of two
 * list screens.
 */
package com.pelveren.healthcocoplus.enums;

public enum BookAppointmentFromScreenType {CALENDAR_LIST_ADD_NEW, CALENDAR_LIST_RESCHEDULE, APPOINTMENTS_LIST_ADD_NEW, APPOINTMENTS_LIST_RESCHEDULE}
