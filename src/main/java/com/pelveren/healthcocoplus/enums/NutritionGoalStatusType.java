/*
 * Goal statuses whose strings use spaces instead of underscores, as in ON HOLD and MET GOALS.
 */
package com.pelveren.healthcocoplus.enums;

public enum NutritionGoalStatusType {
    REFERRED("REFERRED"), ON_HOLD("ON HOLD"), ADOPTED("ADOPTED"), COMPLETED("COMPLETED"), REJECTED("REJECTED"), MET_GOALS("MET GOALS");

    public String value;

    NutritionGoalStatusType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
