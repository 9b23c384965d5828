/*
 * Fixed set of three appointment kinds, with no data attached.
 */
package com.pelveren.healthcocoplus.enums;

public enum AppointmentType {
    APPOINTMENT, EVENT,ONLINE_CONSULTATION
}
