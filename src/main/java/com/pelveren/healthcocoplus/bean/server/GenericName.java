/*
 * Sugar-stored record with a uniqueId and name; uniqueId carries no @Unique constraint.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class GenericName extends SugarRecord {

    @Expose
    public String uniqueId;
    @Expose
    public String name;
}
