/*
 * Sugar ORM record for a vaccine brand whose name, groupFrom and uniqueId are exposed to Gson;
 * VaccineBrand$$Parcelable sets these fields by name, so renaming one needs a matching change
 * there.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Unique;

public class VaccineBrand extends SugarRecord {
    @Expose
    public String name;
    @Expose
    public String groupFrom;
    @Unique
    @Expose
    public String uniqueId;

    public String getGroupFrom() {
        return groupFrom;
    }

    public String getName() {
        return name;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setGroupFrom(String groupFrom) {
        this.groupFrom = groupFrom;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
