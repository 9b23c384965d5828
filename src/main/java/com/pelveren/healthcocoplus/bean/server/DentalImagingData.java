/*
 * A Sugar ORM record holding one name, exposed to Gson and parcelled through
 * DentalImagingData$$Parcelable.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class DentalImagingData extends SugarRecord {

    @Expose
    public String name;

    public String getName() {
        return name;
    }
}
