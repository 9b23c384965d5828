package com.pelveren.healthcocoplus.bean.server;

import unnamed.BaseBean;
import unnamed.Exposed;
import unnamed.UniqueField;

public class VaccineBrand extends BaseBean {
    @Exposed
    public String name;
    @Exposed
    public String groupFrom;
    @UniqueField
    @Exposed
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
