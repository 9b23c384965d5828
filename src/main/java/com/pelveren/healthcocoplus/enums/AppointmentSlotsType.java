/*
 * Stores each slot length as a float count of minutes, with units MINS for every constant. For
 * example, THIRTY_MINS gives time 30.
 */
package com.pelveren.healthcocoplus.enums;

/**
 * The appointment slot lengths a clinic can choose.
 */
public enum AppointmentSlotsType {
    FIVE_MINS(5), TEN_MINS(10), FIFTEEN_MINS(15), TWENTY_MINS(20), THIRTY_MINS(30), FORTY_FIVE_MINS(45), SIXTY_MINS(60);
    public float time;
    public TimeUnitType units = TimeUnitType.MINS;

    AppointmentSlotsType(float time) {
        this.time = time;
    }

    public float getTime() {
        return time;
    }

    public TimeUnitType getUnits() {
        return units;
    }
}
