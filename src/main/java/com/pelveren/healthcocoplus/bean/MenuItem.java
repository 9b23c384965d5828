/*
 * Describes one menu entry by its FragmentType, a count text and a loader flag, and builds the
 * default ordered set of entries. getMenuItemsList is the only factory here; the rest are plain
 * accessors over the public fields.
 */
package com.pelveren.healthcocoplus.bean;

import com.pelveren.healthcocoplus.enums.FragmentType;

import java.io.Serializable;
import java.util.LinkedHashMap;

import com.google.gson.annotations.Expose;

/**
 * One menu entry, keyed elsewhere by its own fragmentType, with a notification count text and a
 * loader flag. Serializable, as MenuType$$Parcelable writes a MenuType's list of entries whole.
 */
public class MenuItem implements Serializable {
    @Expose
    public FragmentType fragmentType;

    @Expose
    public String notifNo;

    @Expose
    public boolean showLoader;

    public MenuItem(FragmentType fragmentType, String notifNo, boolean showLoader) {
        this.fragmentType = fragmentType;
        this.notifNo = notifNo;
        this.showLoader = showLoader;
    }

    /**
     * Returns a new map on every call, so callers may edit it without affecting others.
     * LinkedHashMap keeps insertion order, so iteration yields CONTACTS first and VIDEOS last,
     * each entry starting with empty count text and the loader off.
     */
    public static LinkedHashMap<FragmentType, MenuItem> getMenuItemsList() {
        LinkedHashMap<FragmentType, MenuItem> menuItemsList = new LinkedHashMap<>();
        menuItemsList.put(FragmentType.CONTACTS, new MenuItem(FragmentType.CONTACTS, "", false));
        menuItemsList.put(FragmentType.CALENDAR, new MenuItem(FragmentType.CALENDAR, "", false));
        menuItemsList.put(FragmentType.PROFILE, new MenuItem(FragmentType.PROFILE, "", false));
        menuItemsList.put(FragmentType.CLINIC_PROFILE, new MenuItem(FragmentType.CLINIC_PROFILE, "", false));
        menuItemsList.put(FragmentType.SETTINGS, new MenuItem(FragmentType.SETTINGS, "", false));
        menuItemsList.put(FragmentType.REGISTER, new MenuItem(FragmentType.REGISTER, "", false));
        menuItemsList.put(FragmentType.VIDEOS, new MenuItem(FragmentType.VIDEOS, "", false));
        return menuItemsList;
    }

    public FragmentType getFragmentType() {
        return fragmentType;
    }

    public String getNotifNo() {
        return notifNo;
    }

    public boolean isShowLoader() {
        return showLoader;
    }

    /**
     * Changing the type does not re-key a map built by getMenuItemsList, so the entry stays under
     * its old type there.
     */
    public void setFragmentType(FragmentType fragmentType) {
        this.fragmentType = fragmentType;
    }

    public void setNotifNo(String notifNo) {
        this.notifNo = notifNo;
    }

    public void setShowLoader(boolean showLoader) {
        this.showLoader = showLoader;
    }
}
