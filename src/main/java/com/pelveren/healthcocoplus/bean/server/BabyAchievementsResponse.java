/*
 * Holds an achievement entry with patient and doctor ids, a date, a duration and a note. It is
 * stored by Sugar ORM, filled by Gson, and parcelled by BabyAchievementsResponse$$Parcelable.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

public class BabyAchievementsResponse extends SugarRecord {

    @Expose
    @Unique
    public String uniqueId;
    @Expose
    public String patientId;
    @Expose
    public String doctorId;
    @Expose
    public String achievement;
    @Expose
    public Long achievementDate;
    @Expose
    @Ignore
    public AchievementsDuration duration;
    @Expose
    public String note;

    public String getAchievement() {
        return achievement;
    }

    public Long getAchievementDate() {
        return achievementDate;
    }

    public AchievementsDuration getDuration() {
        return duration;
    }

    public String getNote() {
        return note;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
