package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class DoctorExperience extends SugarRecord {

    @Expose
    public Integer experience;

    public Integer getExperience() {
        return experience;
    }

    public void setExperience(Integer experience) {
        this.experience = experience;
    }

    /**
     * The period unit after the number of years, e.g. "year" for 1 and "years" for 5.
     */
    public String getPeriodValue() {
        return experience != null && experience == 1 ? "year" : "years";
    }

    /**
     * The years in the singular form, e.g. "5 year"; callers add the plural "s" themselves.
     */
    public String getFormattedExperience() {
        return experience == null ? "" : experience + " year";
    }
}
