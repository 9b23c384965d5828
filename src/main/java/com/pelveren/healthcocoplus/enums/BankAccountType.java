/*
 * Two bank account kinds, each carrying a text string identical to its constant name.
 */
package com.pelveren.healthcocoplus.enums;

public enum BankAccountType {

    SAVING("SAVING"),
    CURRENT("CURRENT");

    public final String text;

    private BankAccountType(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
