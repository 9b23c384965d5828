/*
 * A Sugar ORM record holding one value string, which Strength$$Parcelable reads and sets by field
 * name.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class Strength extends SugarRecord {

    public static final long serialVersionUID = 1L;

    @Expose
    public String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
