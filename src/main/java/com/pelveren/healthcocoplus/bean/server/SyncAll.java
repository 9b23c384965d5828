/*
 * Sugar ORM record holding the last sync time, a loading flag and a list position for one
 * SyncAllType. Because syncAllType is @Unique, at most one stored row exists per type value. The
 * position is never independent: both the getter and the setter copy it from the type.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.SyncAllType;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class SyncAll extends SugarRecord {
    /**
     * This field is boxed, so it stays null until a time is set.
     */
    @Expose
    public Long lastSyncedTime;
    @Unique
    @Expose
    public SyncAllType syncAllType;
    @Expose
    public boolean isLoading;
    @Expose
    public int position;


    public Long getLastSyncedTime() {
        return lastSyncedTime;
    }

    public SyncAllType getSyncAllType() {
        return syncAllType;
    }

    public void setLastSyncedTime(Long lastSyncedTime) {
        this.lastSyncedTime = lastSyncedTime;
    }

    public void setSyncAllType(SyncAllType syncAllType) {
        this.syncAllType = syncAllType;
    }

    // The position always follows the sync type
    public int getPosition() {
        // Gson and Sugar read the field directly, so they see the type's position only after this
        // getter or the setter has run.
        position = syncAllType.getPosition();
        return position;
    }

    // The given value is ignored; the position is taken from the sync type
    public void setPosition(int position) {
        this.position = syncAllType.getPosition();
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }
}
