/*
 * Names a single time unit, MINS, whose getValueToDisplay returns the text "Mins".
 */
package com.pelveren.healthcocoplus.enums;

public enum TimeUnitType {

    MINS("Mins");

    public String stringToDisplay;

    private TimeUnitType(String s) {
        stringToDisplay = s;
    }

    public String getValueToDisplay() {
        return stringToDisplay;
    }
}
