/*
 * Stores a city as a Sugar ORM row, filled by Gson from JSON.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class SessionAddress extends SugarRecord {
    @Expose
    public String city;

    public String getCity() {
        return city;
    }
}
