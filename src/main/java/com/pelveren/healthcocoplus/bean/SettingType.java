package com.pelveren.healthcocoplus.bean;

import com.pelveren.healthcocoplus.enums.SettingsItemType;

import java.util.ArrayList;

import unnamed.Column;
import unnamed.NestedParcelAnnotation;

/**
 * Plain bean copied field by field by SettingType$$Parcelable, which looks up "title" and
 * "settingList" by name, so renaming either field breaks parceling.
 */
public class SettingType {

    @Column
    public String title;

    @Column
    @NestedParcelAnnotation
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
