/*
 * Stores one appointment slot as a Sugar ORM record, with foreignUniqueId as a unique column. Only
 * time and timeUnit carry @Expose, so a Gson instance that requires that annotation skips
 * foreignUniqueId. The accessors just read and replace the fields.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;

import com.pelveren.healthcocoplus.enums.TimeUnitType;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Unique;

public class AppointmentSlot extends SugarRecord {
    @Unique
    public String foreignUniqueId;
    @Expose
    public Float time;
    @Expose
    public TimeUnitType timeUnit;

    public AppointmentSlot() {
    }

    public String getForeignUniqueId() {
        return foreignUniqueId;
    }

    public Float getTime() {
        return time;
    }

    public TimeUnitType getTimeUnit() {
        return timeUnit;
    }

    public void setForeignUniqueId(String foreignUniqueId) {
        this.foreignUniqueId = foreignUniqueId;
    }

    public void setTime(Float time) {
        this.time = time;
    }

    public void setTimeUnit(TimeUnitType timeUnit) {
        this.timeUnit = timeUnit;
    }

    // The time unit is read back as the ordinal of the enum constant
    public AppointmentSlot(Parcel parcel) {
        // This reads a string, a float and an int in that order. The time always comes back as a
        // non-null value, since readFloat yields a primitive. An int outside the constant range
        // throws ArrayIndexOutOfBoundsException.
        foreignUniqueId = parcel.readString();
        time = parcel.readFloat();
        timeUnit = TimeUnitType.values()[parcel.readInt()];
    }
}
