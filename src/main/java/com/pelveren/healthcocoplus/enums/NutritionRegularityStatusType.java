/*
 * Regularity levels whose strings use spaces instead of underscores, as in NOT SO REGULAR.
 */
package com.pelveren.healthcocoplus.enums;

public enum NutritionRegularityStatusType {
    NO_ACTION("NO ACTION"), REGULAR("REGULAR"), NOT_SO_REGULAR("NOT SO REGULAR"), IRREGULAR("IRREGULAR");
    public String value;

    NutritionRegularityStatusType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
