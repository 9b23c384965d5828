/*
 * Defines the home screen tabs, each with a tab position, a name used for lookup, a label string
 * id, a selector drawable id and optional sub-item types. getHomeTabType resolves a stored name
 * back to a constant. getClinicTabList and getLabTabList each build a fresh list that picks which
 * tabs appear.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

import java.util.ArrayList;

public enum HomeTabType {

    CONTACT(0, "CONTACT", R.string.contact, R.drawable.tab_home_seletor_contact, null),
    CALENDER(1, "CALENDER", R.string.calendar, R.drawable.tab_home_seletor_calender, null),
    CONNECT(2, "CONNECT", R.string.connect, R.drawable.tab_home_seletor_connect, new ArrayList<TabSubItemsType>() {
        {
            add(TabSubItemsType.DENTAL_WORKS);
            add(TabSubItemsType.DENTAL_IMAGING);
        }
    }),
    /**
     * Shares tab position 2 with CONNECT; CONNECT is left out of the clinic tab list.
     */
    CONSULTATION(2, "CONSULTATION", R.string.consultation, R.drawable.tab_home_seletor_consult, null);

    public String stringValue;
    public int textId = 0;
    public int drawableId = 0;
    public ArrayList<TabSubItemsType> tabSubItemsTypes = null;
    /**
     * No constructor sets this, so it is false unless assigned through the public field.
     */
    public boolean isCustomFragment = false;
    public int tabPosition;

    HomeTabType(int tabPosition, String stringValue) {
        this(tabPosition, stringValue, 0, 0, null);
    }

    HomeTabType(int tabPosition, String stringValue, int textId, int drawableId, ArrayList<TabSubItemsType> tabSubItemsTypes) {
        this.textId = textId;
        this.drawableId = drawableId;
        this.tabSubItemsTypes = tabSubItemsTypes;
        this.tabPosition = tabPosition;
        this.stringValue = stringValue;
    }

    /**
     * Compares ignoring case, so "calender" returns CALENDER. A string matching no name returns
     * null, and a null argument throws NullPointerException on equalsIgnoreCase.
     */
    public static HomeTabType getHomeTabType(String value) {
        for (HomeTabType homeTabType : HomeTabType.values()) {
            if (value.equalsIgnoreCase(homeTabType.getStringValue())) {
                return homeTabType;
            }
        }
        return null;
    }

    /**
     * Builds a new list on each call, so a caller may change it without affecting later calls.
     */
    public static ArrayList<HomeTabType> getClinicTabList() {
        ArrayList<HomeTabType> homeTabTypes = new ArrayList<>();
        homeTabTypes.add(CONTACT);
        homeTabTypes.add(CALENDER);
        homeTabTypes.add(CONSULTATION);
        return homeTabTypes;
    }

    public static ArrayList<HomeTabType> getLabTabList() {
        ArrayList<HomeTabType> homeTabTypes = new ArrayList<>();
        homeTabTypes.add(CONTACT);
        return homeTabTypes;
    }

    private String getStringValue() {
        return stringValue;
    }

    public int getTextId() {
        return textId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public ArrayList<TabSubItemsType> getTabSubItemsTypes() {
        return tabSubItemsTypes;
    }

    /**
     * Changes the position on the enum constant itself, which is shared process-wide, so every
     * later reader sees the new value.
     */
    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public int getTabPosition() {
        return tabPosition;
    }
}
