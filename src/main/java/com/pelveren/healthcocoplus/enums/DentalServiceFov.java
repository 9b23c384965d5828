/*
 * Maps four FOV constants to label string resource ids, exposed through the int value field and
 * getValue().
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum DentalServiceFov {
    FOV_10X10(R.string.fov_10X10),
    FOV_10X5(R.string.fov_10X5),
    FOV_8X8(R.string.fov_8X8),
    FOV_5X5(R.string.fov_5X5);

    public int value;

    DentalServiceFov(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
