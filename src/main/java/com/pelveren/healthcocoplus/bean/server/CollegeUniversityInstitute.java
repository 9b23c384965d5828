/*
 * Sugar ORM record pairing a unique id with a name, both @Expose for Gson; only the name has a
 * getter and setter.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class CollegeUniversityInstitute extends SugarRecord {

    @Expose
    @Unique
    public String uniqueId;
    @Expose
    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
