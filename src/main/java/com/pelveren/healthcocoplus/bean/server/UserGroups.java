package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class UserGroups extends SugarRecord {
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String name;
    @Expose
    public String explanation;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public Long createdTime;
    @Expose
    public Long updatedTime;
    @Expose
    public Boolean discarded;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    /** Ticked on the groups screen: set when the local read is given the patient's group ids. */
    @com.orm.dsl.Ignore
    public boolean selected;
}
