/*
 * Names the two app variants; each constant's appName equals its constant name.
 */
package com.pelveren.healthcocoplus.enums;

public enum AppType {
    PELVEREN("PELVEREN"),
    PELVEREN_PLUS("PELVEREN_PLUS");
    public final String appName;

    AppType(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

}
