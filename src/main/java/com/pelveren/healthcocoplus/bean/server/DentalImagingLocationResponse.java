package com.pelveren.healthcocoplus.bean.server;

import unnamed.NestedParcelAnnotation;
import unnamed.ig1;

/**
 * The field name "location" is referenced as a string when parcelling.
 */
public class DentalImagingLocationResponse {

    @NestedParcelAnnotation
    @ig1
    public Location location;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
