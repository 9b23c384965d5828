/*
 * Names invoice line categories. Each constant's type string equals its own name, so getType
 * returns the same text as name().
 */
package com.pelveren.healthcocoplus.enums;

public enum InvoiceItemType {

    PRODUCT("PRODUCT"), TEST("TEST"), SERVICE("SERVICE");
    public String type;

    InvoiceItemType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
