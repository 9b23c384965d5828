package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

/**
 * One module of a Role and the access the role has to it. Parcelled through AccessModule$$Parcelable
 * with the reference map of its Role.
 */
public class AccessModule extends SugarRecord {

    @Expose
    public String module;
    @Expose
    public String accessPermissionType;

    public String getAccessPermissionType() {
        return accessPermissionType;
    }

    public String getModule() {
        return module;
    }

    public void setAccessPermissionType(String accessPermissionType) {
        this.accessPermissionType = accessPermissionType;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
