package com.pelveren.healthcocoplus.enums;

/**
 * Vaccination filter steps; the value is the label and the key of the vaccination filters.
 */
public enum VaccineDuration {
    AT_BIRTH("At Birth"), WEEKS_6("6 Weeks"), WEEKS_10("10 Weeks"), WEEKS_14("14 Weeks"), MONTHS_6("6 Months"),
    MONTHS_9("9 Months"), MONTHS_12("12 Months"), MONTHS_15("15 Months"), MONTHS_18("18 Months"), YEARS_2("2 Years"),
    YEARS_5("5 Years"), YEARS_10("10 Years");
    public String value;

    VaccineDuration(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
