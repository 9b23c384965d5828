/*
 * Stores counts of days, months and years plus a foreignUniqueId as a Sugar ORM record, with the
 * three counts marked for Gson. DOB$$Parcelable moves it through a Parcel. The class also keeps
 * its own CREATOR and parcel constructor, which use a separate field order.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class DOB extends SugarRecord {
    @Expose
    public int days;
    @Unique
    public String foreignUniqueId;
    @Expose
    public int months;
    @Expose
    public int years;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getForeignUniqueId() {
        return foreignUniqueId;
    }

    public void setForeignUniqueId(String foreignUniqueId) {
        this.foreignUniqueId = foreignUniqueId;
    }

    public int getMonths() {
        return months;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public int getYears() {
        return years;
    }

    public void setYears(int years) {
        this.years = years;
    }

    public DOB() {
    }

    /**
     * Reads foreignUniqueId, days, months and years in that order, while DOB$$Parcelable writes
     * months first. A parcel fed to this constructor must follow this order.
     */
    private DOB(Parcel in) {
        foreignUniqueId = in.readString();
        days = in.readInt();
        months = in.readInt();
        years = in.readInt();
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public DOB createFromParcel(Parcel in) {
            return new DOB(in);
        }

        public DOB[] newArray(int size) {
            return new DOB[size];
        }
    };

}
