/*
 * Maps six quadrant or region choices to label string resource ids. LOWER_ANTERIOR shares
 * R.string.lower_anterior with the same-named constant in DentalServiceArch.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum DentalServiceQuadrants {
    UPPER_RIGHT(R.string.upper_right),
    UPPER_LEFT(R.string.upper_left),
    LOWER_RIGHT(R.string.lower_right),
    LOWER_LEFT(R.string.lower_left),
    UPPER_ANTERIOR(R.string.upper_anterior),
    LOWER_ANTERIOR(R.string.lower_anterior);

    public int value;

    DentalServiceQuadrants(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
