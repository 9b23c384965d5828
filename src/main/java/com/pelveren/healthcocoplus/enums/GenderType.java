/*
 * Pairs the two gender constants with a string form equal to each constant's name and a string
 * resource id for the display label.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum GenderType {

    MALE("MALE", R.string.male), FEMALE("FEMALE", R.string.female);

    public String genderType;
    public int gender;

    GenderType(String type, int gender) {
        this.genderType = type;
        this.gender = gender;
    }

    public String getGenderType() {
        return genderType;
    }

    public int getGender() {
        return gender;
    }
}
