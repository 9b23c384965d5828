/*
 * Plain bean for one settings group: a title and a list of item types, held in public fields with
 * getters and setters.
 */
package com.pelveren.healthcocoplus.bean;

import com.pelveren.healthcocoplus.enums.SettingsItemType;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.orm.dsl.Ignore;

public class SettingType {

    @Expose
    public String title;

    /**
     * Gson includes this list, and the ORM Ignore annotation keeps it out of storage. The parcel
     * wrapper finds the field by the name "settingList", so a rename breaks parceling.
     */
    @Expose
    @Ignore
    public ArrayList<SettingsItemType> settingList;

    public ArrayList<SettingsItemType> getSettingList() {
        return settingList;
    }

    public String getTitle() {
        return title;
    }

    public void setSettingList(ArrayList<SettingsItemType> settingList) {
        this.settingList = settingList;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
