/*
 * Payment modes whose string equals the constant's own name, returned by getType.
 */
package com.pelveren.healthcocoplus.enums;

public enum ModeOfPaymentType {
    CASH("CASH"),WALLET("WALLET"),CARD("CARD");
    public String type;
    private ModeOfPaymentType(String type) {
        this.type = type;
    }
    public String getType() {
        return type;
    }
}
