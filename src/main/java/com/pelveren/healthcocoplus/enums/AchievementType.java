/*
 * Enumerates three achievement categories, each carrying a string equal to its constant name,
 * returned by getAchievementType.
 */
package com.pelveren.healthcocoplus.enums;

public enum AchievementType {

    AWARD("AWARD"), PUBLICATION("PUBLICATION"), OTHER("OTHER");

    //variables
    public String achievementType;

    //constructor
    AchievementType(String achievementType) {
        this.achievementType = achievementType;
    }

    //getter

    public String getAchievementType() {
        return achievementType;
    }
}
