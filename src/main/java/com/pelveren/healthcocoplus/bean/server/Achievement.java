/*
 * Holds one achievement as a Sugar ORM record, with its name, type, year and a foreign id, through
 * plain getters and setters. Fields marked @Expose take part in Gson output when Gson is set to
 * require that annotation, and foreignUniqueId does not.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.AchievementType;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class Achievement extends SugarRecord {

    @Expose
    public String achievementName;
    @Expose
    public AchievementType achievementType;
    public String foreignUniqueId;
    /**
     * Primitive, so an unset year reads as 0 and is parcelled as a plain int with no null marker.
     */
    @Expose
    public int year;

    public String getAchievementName() {
        return achievementName;
    }

    public AchievementType getAchievementType() {
        return achievementType;
    }

    public String getForeignUniqueId() {
        return foreignUniqueId;
    }

    public int getYear() {
        return year;
    }

    public void setAchievementName(String achievementName) {
        this.achievementName = achievementName;
    }

    public void setAchievementType(AchievementType achievementType) {
        this.achievementType = achievementType;
    }

    public void setForeignUniqueId(String foreignUniqueId) {
        this.foreignUniqueId = foreignUniqueId;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
