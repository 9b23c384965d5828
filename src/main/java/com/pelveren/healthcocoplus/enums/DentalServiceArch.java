/*
 * Maps six arch or region choices to the string resource id of their label, read through value or
 * getValue(), which returns the id and not the text.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum DentalServiceArch {
    FULL_MAXILLA(R.string.full_maxilla),
    FULL_MANDIBLE(R.string.full_mandile),
    FULL_MOUTH(R.string.full_mouth),
    LOWER_ANTERIOR(R.string.lower_anterior),
    TMJ(R.string.tmj),
    MAXILLARY_SINUS(R.string.maxillary_sinus);

    public int value;

    DentalServiceArch(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
