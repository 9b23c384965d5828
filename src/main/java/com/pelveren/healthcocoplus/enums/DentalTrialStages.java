package com.pelveren.healthcocoplus.enums;

public enum DentalTrialStages {
    /**
     * The value is the stage string stored in a DentalStage.
     */
    COPING("COPING"), BISQUE("BISQUE"), FINAL("FINAL");
    public String value;

    DentalTrialStages(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
