/*
 * Three constants whose text equals name(), so valueOf(getText()) returns the same constant.
 */
package com.pelveren.healthcocoplus.enums;

public enum DeviceType {
    ANDROID("ANDROID"), IOS("IOS"), WINDOWS("WINDOWS");

    public final String text;

    DeviceType(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
