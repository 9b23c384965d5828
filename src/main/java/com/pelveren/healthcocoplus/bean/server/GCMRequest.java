/*
 * Push-registration payload that is both sent as JSON and stored as a Sugar row. userIds is the
 * list the server sees, while the table keeps only userIdsJsonString, and neither setter converts
 * one into the other.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.pelveren.healthcocoplus.enums.DeviceType;
import com.pelveren.healthcocoplus.enums.RoleType;

import java.util.List;

/**
 * The push registration sent to the server and kept until it is sent. userIdsJsonString is the
 * stored form of userIds.
 */
public class GCMRequest extends SugarRecord {

    @Expose
    public String deviceId;
    @Expose
    public DeviceType deviceType;
    @Expose
    public String pushToken;
    @Expose
    public RoleType role;
    @Expose
    @Ignore
    public List<String> userIds;
    public String userIdsJsonString;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setRole(RoleType role) {
        this.role = role;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public void setUserIdsJsonString(String userIdsJsonString) {
        this.userIdsJsonString = userIdsJsonString;
    }
}
