/*
 * Holds the Location of a dental imaging location response, with a plain getter and setter.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Ignore;
import com.google.gson.annotations.Expose;

public class DentalImagingLocationResponse {

    @Ignore
    @Expose
    public Location location;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
