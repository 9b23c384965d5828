/*
 * Holds, for each account package, the navigation menu entries, patient detail tabs and settings
 * entries the app offers, as fixed data attached to each constant. Each constant passes a value
 * string, an ordered menu map, a tab list and five settings lists to the constructor. The
 * constructor stores them by position in public fields, and the getters return those fields
 * unchanged. A list that a package does not offer is passed as null rather than empty, so callers
 * must check for null before iterating. The collections are built once, when the enum class loads,
 * and every caller shares them.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.bean.MenuItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public enum AccountPackageType {

    /**
     * Each collection in these constants is an anonymous subclass filled by an instance
     * initializer, so its runtime class is not plain LinkedHashMap or ArrayList. ADVANCE fills the
     * menu, the tabs and four of the five settings lists, and passes null only for the
     * not-activated list.
     */
    ADVANCE("ADVANCE", new LinkedHashMap<FragmentType, MenuItem>() {
        {
            // Entries are put in display order: a LinkedHashMap iterates in insertion order, so
            // moving a put line moves that entry for any caller that walks the map. Each MenuItem
            // is built with the same FragmentType as its key.
            put(FragmentType.CONTACTS, new MenuItem(FragmentType.CONTACTS, "", false));
            put(FragmentType.CALENDAR, new MenuItem(FragmentType.CALENDAR, "", false));
            put(FragmentType.REGISTER, new MenuItem(FragmentType.REGISTER, "", false));
            put(FragmentType.ANALYTICS, new MenuItem(FragmentType.ANALYTICS, "", false));
            put(FragmentType.VIDEOS, new MenuItem(FragmentType.VIDEOS, "", false));
            put(FragmentType.NEED_HELP, new MenuItem(FragmentType.NEED_HELP, "", false));
            put(FragmentType.SUBSCRIPTION, new MenuItem(FragmentType.SUBSCRIPTION, "", false));
            put(FragmentType.BULK_SMS, new MenuItem(FragmentType.BULK_SMS, "", false));
        }
    }, new ArrayList<CommonOpenDetailType>() {
        {
            add(CommonOpenDetailType.PROFILE);
            add(CommonOpenDetailType.VISIT);
            add(CommonOpenDetailType.HISTORY);
            add(CommonOpenDetailType.APPOINTMENT);
            add(CommonOpenDetailType.CLINICAL_NOTES);
            add(CommonOpenDetailType.MY_FILES);
            add(CommonOpenDetailType.PRESCRIPTION);
            add(CommonOpenDetailType.TREATMENT);
            add(CommonOpenDetailType.INVOICE);
            add(CommonOpenDetailType.RECEIPT);
            add(CommonOpenDetailType.DISCHARGE_SUMMARY);
            add(CommonOpenDetailType.REGISTER);
        }
    }, new ArrayList<SettingsItemType>() {
        {
            add(SettingsItemType.GROUPS);
            add(SettingsItemType.REFERENCE);
            add(SettingsItemType.CATEGORY);
            add(SettingsItemType.TEMPLATES);
            add(SettingsItemType.HISTORY);
            add(SettingsItemType.DIRECTION);
            add(SettingsItemType.FREQUENCY);
            add(SettingsItemType.DRUG);
        }
    }, new ArrayList<SettingsItemType>() {
        {
            // Arguments bind by position, not by what they hold. This list, with DATA_SETTING,
            // DELETED_PATIENTS and SYNC, becomes userInterfaceSettingList. The next one, with
            // UI_PERMISSION and PRINT, becomes dataPermissionSettingList.
            add(SettingsItemType.DATA_SETTING);
            add(SettingsItemType.DELETED_PATIENTS);
            add(SettingsItemType.SYNC);
        }
    }, new ArrayList<SettingsItemType>() {
        {
            add(SettingsItemType.UI_PERMISSION);
            add(SettingsItemType.PRINT);
        }
    }, new ArrayList<SettingsItemType>() {
        {
            // Stored as otherSettingList. CALLER_ID appears here only for ADVANCE and PRO; BASIC,
            // FREE, LAB and PARENT_LAB keep the other four entries in the same order.
            add(SettingsItemType.CALLER_ID);
            add(SettingsItemType.HELP_IMPROVE);
            add(SettingsItemType.ABOUT);
            add(SettingsItemType.RATE_US);
            add(SettingsItemType.SIGN_OUT);
        }
    }, null),
    /**
     * Same menu and settings lists as ADVANCE, but the tab list lacks DISCHARGE_SUMMARY, so PRO
     * has eleven tabs to ADVANCE's twelve.
     */
    PRO("PRO", new LinkedHashMap<FragmentType, MenuItem>() {
        {
            put(FragmentType.CONTACTS, new MenuItem(FragmentType.CONTACTS, "", false));
            put(FragmentType.CALENDAR, new MenuItem(FragmentType.CALENDAR, "", false));
            put(FragmentType.REGISTER, new MenuItem(FragmentType.REGISTER, "", false));
            put(FragmentType.ANALYTICS, new MenuItem(FragmentType.ANALYTICS, "", false));
            put(FragmentType.VIDEOS, new MenuItem(FragmentType.VIDEOS, "", false));
            put(FragmentType.NEED_HELP, new MenuItem(FragmentType.NEED_HELP, "", false));
            put(FragmentType.SUBSCRIPTION, new MenuItem(FragmentType.SUBSCRIPTION, "", false));
            put(FragmentType.BULK_SMS, new MenuItem(FragmentType.BULK_SMS, "", false));
        }
    }, new ArrayList<CommonOpenDetailType>() {
        {
            add(CommonOpenDetailType.PROFILE);
            add(CommonOpenDetailType.VISIT);
            add(CommonOpenDetailType.HISTORY);
            add(CommonOpenDetailType.APPOINTMENT);
            add(CommonOpenDetailType.CLINICAL_NOTES);
            add(CommonOpenDetailType.MY_FILES);
            add(CommonOpenDetailType.PRESCRIPTION);
            add(CommonOpenDetailType.TREATMENT);
            add(CommonOpenDetailType.INVOICE);
            add(CommonOpenDetailType.RECEIPT);
            add(CommonOpenDetailType.REGISTER);
        }
    }, new ArrayList<SettingsItemType>() {
        {
            add(SettingsItemType.GROUPS);
            add(SettingsItemType.REFERENCE);
            add(SettingsItemType.CATEGORY);
            add(SettingsItemType.TEMPLATES);
            add(SettingsItemType.HISTORY);
            add(SettingsItemType.DIRECTION);
            add(SettingsItemType.FREQUENCY);
            add(SettingsItemType.DRUG);
        }
    }, new ArrayList<SettingsItemType>() {
        {
            add(SettingsItemType.DATA_SETTING);
            add(SettingsItemType.DELETED_PATIENTS);
            add(SettingsItemType.SYNC);
        }
    }, new ArrayList<SettingsItemType>() {
        {
            add(SettingsItemType.UI_PERMISSION);
            add(SettingsItemType.PRINT);
        }
    }, new ArrayList<SettingsItemType>() {
        {
            add(SettingsItemType.CALLER_ID);
            add(SettingsItemType.HELP_IMPROVE);
            add(SettingsItemType.ABOUT);
            add(SettingsItemType.RATE_US);
            add(SettingsItemType.SIGN_OUT);
        }
    }, null),
    /**
     * BASIC keeps the full eight-entry menu but cuts the tabs to four, adding LAB_REPORTS, which
     * ADVANCE and PRO do not list. It passes null for both the user-interface and data-permission
     * settings lists.
     */
    BASIC("BASIC", new LinkedHashMap<FragmentType, MenuItem>() {
        {
            put(FragmentType.CONTACTS, new MenuItem(FragmentType.CONTACTS, "", false));
            put(FragmentType.CALENDAR, new MenuItem(FragmentType.CALENDAR, "", false));
            put(FragmentType.REGISTER, new MenuItem(FragmentType.REGISTER, "", false));
            put(FragmentType.ANALYTICS, new MenuItem(FragmentType.ANALYTICS, "", false));
            put(FragmentType.VIDEOS, new MenuItem(FragmentType.VIDEOS, "", false));
            put(FragmentType.NEED_HELP, new MenuItem(FragmentType.NEED_HELP, "", false));
            put(FragmentType.SUBSCRIPTION, new MenuItem(FragmentType.SUBSCRIPTION, "", false));
            put(FragmentType.BULK_SMS, new MenuItem(FragmentType.BULK_SMS, "", false));
        }
    }, new ArrayList<CommonOpenDetailType>() {
        {
            add(CommonOpenDetailType.PROFILE);
            add(CommonOpenDetailType.APPOINTMENT);
            add(CommonOpenDetailType.LAB_REPORTS);
            add(CommonOpenDetailType.REGISTER);
        }
    }, new ArrayList<SettingsItemType>() {
        {
            add(SettingsItemType.GROUPS);
            add(SettingsItemType.REFERENCE);
            add(SettingsItemType.CATEGORY);
        }
    }, null, null, new ArrayList<SettingsItemType>() {
        {
            add(SettingsItemType.HELP_IMPROVE);
            add(SettingsItemType.ABOUT);
            add(SettingsItemType.RATE_US);
            add(SettingsItemType.SIGN_OUT);
        }
    }, null),
    /**
     * FREE narrows the menu to four entries and the tabs to PROFILE and LAB_REPORTS. CALENDAR,
     * REGISTER, VIDEOS and BULK_SMS are absent from its map, so get on those keys returns null.
     */
    FREE("FREE", new LinkedHashMap<FragmentType, MenuItem>() {
        {
            put(FragmentType.CONTACTS, new MenuItem(FragmentType.CONTACTS, "", false));
            put(FragmentType.ANALYTICS, new MenuItem(FragmentType.ANALYTICS, "", false));
            put(FragmentType.NEED_HELP, new MenuItem(FragmentType.NEED_HELP, "", false));
            put(FragmentType.SUBSCRIPTION, new MenuItem(FragmentType.SUBSCRIPTION, "", false));
        }
    }, new ArrayList<CommonOpenDetailType>() {
        {
            add(CommonOpenDetailType.PROFILE);
            add(CommonOpenDetailType.LAB_REPORTS);
        }
    }, new ArrayList<SettingsItemType>() {
        {
            add(SettingsItemType.GROUPS);
            add(SettingsItemType.REFERENCE);
        }
    }, null, null, new ArrayList<SettingsItemType>() {
        {
            add(SettingsItemType.HELP_IMPROVE);
            add(SettingsItemType.ABOUT);
            add(SettingsItemType.RATE_US);
            add(SettingsItemType.SIGN_OUT);
        }
    }, null),
    /**
     * The menu holds only CONTACTS and SUBSCRIPTION, while the tabs and settings lists match FREE
     * entry for entry.
     */
    LAB("LAB", new LinkedHashMap<FragmentType, MenuItem>() {
        {
            put(FragmentType.CONTACTS, new MenuItem(FragmentType.CONTACTS, "", false));
            put(FragmentType.SUBSCRIPTION, new MenuItem(FragmentType.SUBSCRIPTION, "", false));
        }
    }, new ArrayList<CommonOpenDetailType>() {
        {
            add(CommonOpenDetailType.PROFILE);
            add(CommonOpenDetailType.LAB_REPORTS);
        }
    }, new ArrayList<SettingsItemType>() {
        {
            add(SettingsItemType.GROUPS);
            add(SettingsItemType.REFERENCE);
        }
    }, null, null, new ArrayList<SettingsItemType>() {
        {
            add(SettingsItemType.HELP_IMPROVE);
            add(SettingsItemType.ABOUT);
            add(SettingsItemType.RATE_US);
            add(SettingsItemType.SIGN_OUT);
        }
    }, null),
    /**
     * Holds the same data as LAB in separate collection instances, so code that treats the two
     * differently must compare the constant itself, not its collections.
     */
    PARENT_LAB("PARENT_LAB", new LinkedHashMap<FragmentType, MenuItem>() {
        {
            put(FragmentType.CONTACTS, new MenuItem(FragmentType.CONTACTS, "", false));
            put(FragmentType.SUBSCRIPTION, new MenuItem(FragmentType.SUBSCRIPTION, "", false));
        }
    }, new ArrayList<CommonOpenDetailType>() {
        {
            add(CommonOpenDetailType.PROFILE);
            add(CommonOpenDetailType.LAB_REPORTS);
        }
    }, new ArrayList<SettingsItemType>() {
        {
            add(SettingsItemType.GROUPS);
            add(SettingsItemType.REFERENCE);
        }
    }, null, null, new ArrayList<SettingsItemType>() {
        {
            add(SettingsItemType.HELP_IMPROVE);
            add(SettingsItemType.ABOUT);
            add(SettingsItemType.RATE_US);
            add(SettingsItemType.SIGN_OUT);
        }
    }, null),
    /**
     * PROFILE, ONLINE_CONSULTATION and CONNECT supply only a two-entry menu and pass null for
     * every later argument. As a result, getTabItemList and all settings getters return null for
     * them.
     */
    PROFILE("PROFILE", new LinkedHashMap<FragmentType, MenuItem>() {
        {
            put(FragmentType.PROFILE, new MenuItem(FragmentType.PROFILE, "", false));
            put(FragmentType.CLINIC_PROFILE, new MenuItem(FragmentType.CLINIC_PROFILE, "", false));
        }
    }, null, null, null, null, null, null),
    ONLINE_CONSULTATION("ONLINE_CONSULTATION", new LinkedHashMap<FragmentType, MenuItem>() {
        {
            put(FragmentType.TELEMEDICINE, new MenuItem(FragmentType.TELEMEDICINE, "", false));
            put(FragmentType.TELEMEDICINE_SETTINGS, new MenuItem(FragmentType.TELEMEDICINE_SETTINGS, "", false));
        }
    }, null, null, null, null, null, null),
    CONNECT("CONNECT", new LinkedHashMap<FragmentType, MenuItem>() {
        {
            put(FragmentType.CHAT, new MenuItem(FragmentType.CHAT, "", false));
            put(FragmentType.SETTINGS, new MenuItem(FragmentType.SETTINGS, "", false));
        }
    }, null, null, null, null, null, null),
    /**
     * The only constant with a non-null notActivatedSettingList. Its menu repeats CONNECT's CHAT
     * and SETTINGS entries, and every other list is null.
     */
    NOTACTIVATED("NOTACTIVATED", new LinkedHashMap<FragmentType, MenuItem>() {
        {
            put(FragmentType.CHAT, new MenuItem(FragmentType.CHAT, "", false));
            put(FragmentType.SETTINGS, new MenuItem(FragmentType.SETTINGS, "", false));
        }
    }, null, null, null, null, null, new ArrayList<SettingsItemType>() {
        {
            add(SettingsItemType.ABOUT);
            add(SettingsItemType.SIGN_OUT);
        }
    });
    /**
     * These fields are public and not final, so they can be read or reassigned directly as well as
     * through the getters. Each enum constant is a single instance, so a change to a field or to a
     * collection's contents is seen by every later caller in the process.
     */
    public String value;
    /**
     * Non-null for every constant; iteration follows the put order above.
     */
    public LinkedHashMap<FragmentType, MenuItem> menuItemList;
    public ArrayList<CommonOpenDetailType> tabItemList;
    public ArrayList<SettingsItemType> masterDataSettingList;
    public ArrayList<SettingsItemType> userInterfaceSettingList;
    public ArrayList<SettingsItemType> dataPermissionSettingList;
    public ArrayList<SettingsItemType> otherSettingList;
    /**
     * Null for every constant except NOTACTIVATED.
     */
    public ArrayList<SettingsItemType> notActivatedSettingList;

    /**
     * Stores each argument as given, with no copy and no null check. Each field therefore holds
     * the very collection built in the constant's initializer, and a null argument stays null.
     */
    AccountPackageType(String value, LinkedHashMap<FragmentType, MenuItem> menuItemList, ArrayList<CommonOpenDetailType> tabItemList
            , ArrayList<SettingsItemType> masterDataSettingList, ArrayList<SettingsItemType> userInterfaceSettingList,
                       ArrayList<SettingsItemType> dataPermissionSettingList, ArrayList<SettingsItemType> otherSettingList,
                       ArrayList<SettingsItemType> notActivatedSettingList) {
        this.value = value;
        this.menuItemList = menuItemList;
        this.tabItemList = tabItemList;
        this.masterDataSettingList = masterDataSettingList;
        this.userInterfaceSettingList = userInterfaceSettingList;
        this.dataPermissionSettingList = dataPermissionSettingList;
        this.otherSettingList = otherSettingList;
        this.notActivatedSettingList = notActivatedSettingList;
    }

    /**
     * Non-null only for ADVANCE and PRO, where it holds UI_PERMISSION and PRINT.
     */
    public ArrayList<SettingsItemType> getDataPermissionSettingList() {
        return dataPermissionSettingList;
    }

    /**
     * Non-null for ADVANCE through PARENT_LAB; null for PROFILE, ONLINE_CONSULTATION, CONNECT and
     * NOTACTIVATED.
     */
    public ArrayList<SettingsItemType> getMasterDataSettingList() {
        return masterDataSettingList;
    }

    public LinkedHashMap<FragmentType, MenuItem> getMenuItemList() {
        return menuItemList;
    }

    public ArrayList<SettingsItemType> getNotActivatedSettingList() {
        return notActivatedSettingList;
    }

    /**
     * Non-null for ADVANCE through PARENT_LAB and null for the last four constants; it ends with
     * SIGN_OUT wherever present.
     */
    public ArrayList<SettingsItemType> getOtherSettingList() {
        return otherSettingList;
    }

    /**
     * Non-null for ADVANCE through PARENT_LAB only; the tab count ranges from twelve for ADVANCE
     * down to two for FREE, LAB and PARENT_LAB.
     */
    public ArrayList<CommonOpenDetailType> getTabItemList() {
        return tabItemList;
    }

    /**
     * Non-null only for ADVANCE and PRO, where it holds DATA_SETTING, DELETED_PATIENTS and SYNC.
     */
    public ArrayList<SettingsItemType> getUserInterfaceSettingList() {
        return userInterfaceSettingList;
    }

    /**
     * Equals name() for every constant defined here.
     */
    public String getValue() {
        return value;
    }
}
