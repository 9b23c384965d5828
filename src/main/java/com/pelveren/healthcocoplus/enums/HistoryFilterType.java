package com.pelveren.healthcocoplus.enums;

public enum HistoryFilterType {
    /**
     * Travels as its ordinal ("historyFilterType"), so the order is part of the contract. The data
     * string is the dataType a general history record carries.
     */
    MEDICAL_HISTORY("MEDICAL_HISTORY"), FAMILY_HISTORY("FAMILY_HISTORY"), PRESCRIPTIONS("PRESCRIPTIONS"),
    CLINICALNOTES("CLINICALNOTES"), REPORTS("REPORTS");
    public String data;

    HistoryFilterType(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
