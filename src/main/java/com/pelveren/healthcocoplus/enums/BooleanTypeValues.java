package com.pelveren.healthcocoplus.enums;

public enum BooleanTypeValues {
    /**
     * The flag is the text a request URL carries, e.g. "&discarded=false".
     */
    TRUE("true"), FALSE("false");
    public String booleanFlag;

    BooleanTypeValues(String booleanFlag) {
        this.booleanFlag = booleanFlag;
    }

    public String getBooleanFlag() {
        return booleanFlag;
    }
}
