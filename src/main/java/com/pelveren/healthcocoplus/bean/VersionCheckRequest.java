package com.pelveren.healthcocoplus.bean;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.enums.AppType;
import com.pelveren.healthcocoplus.enums.DeviceType;

/**
 * Body of the version check: the app and device type and the installed version.
 */
public class VersionCheckRequest {
    @Expose
    public AppType appType;
    @Expose
    public DeviceType deviceType;
    @Expose
    public Integer majorVersion;
    @Expose
    public Integer minorVersion;
    @Expose
    public Integer patchVersion;

    /**
     * versionParts is the installed version split at the dots, e.g. {"2", "3", "1"}; missing or
     * non-numeric parts stay null.
     */
    public VersionCheckRequest(AppType appType, DeviceType deviceType, String[] versionParts) {
        this.appType = appType;
        this.deviceType = deviceType;
        majorVersion = part(versionParts, 0);
        minorVersion = part(versionParts, 1);
        patchVersion = part(versionParts, 2);
    }

    private static Integer part(String[] versionParts, int index) {
        try {
            return versionParts != null && versionParts.length > index ? Integer.valueOf(versionParts[index].trim()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
