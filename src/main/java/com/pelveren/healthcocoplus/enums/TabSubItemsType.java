/*
 * Defines the sub-tabs a screen can show. Each constant bundles a string resource for its title, a
 * drawable for its icon, the action-bar actions for the right and middle slots, and whether search
 * is offered. The static list builders choose which sub-tabs apply to dentist, lab, combined or
 * plain setups and return them in display order. Each call builds a fresh ArrayList that the
 * caller may change without affecting later calls.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

import java.util.ArrayList;

public enum TabSubItemsType {
    /**
     * Arguments follow the constructor order: title, icon, right action, middle action, then the
     * search flag. Every constant uses WITH_FILTER on the right and NO_LEFT_RIGHT_ACTION in the
     * middle.
     */
    LAB_REPORTS(R.string.lab_reports, R.drawable.doc_lab_reports, ActionbarLeftRightActionTypeDrawables.WITH_FILTER,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, true),
    NUTRITION(R.string.nutrition, R.drawable.doc_nutrition, ActionbarLeftRightActionTypeDrawables.WITH_FILTER,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, true),
    DENTAL_IMAGING(R.string.dental_imaging, R.drawable.doc_imaging, ActionbarLeftRightActionTypeDrawables.WITH_FILTER,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, true),
    DENTAL_WORKS(R.string.dental_works, R.drawable.doc_dental, ActionbarLeftRightActionTypeDrawables.WITH_FILTER,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, true),
    LAB_DASHBOARD(R.string.lab_dashboard, R.drawable.doc_lab_test, ActionbarLeftRightActionTypeDrawables.WITH_FILTER,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, true),
    /**
     * CONFERENCE is the only constant created with the search flag false.
     */
    CONFERENCE(R.string.conference, R.drawable.doc_conf, ActionbarLeftRightActionTypeDrawables.WITH_FILTER,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, false);
    /**
     * These fields are public and, apart from rigthActionType, not final. Assigning one changes
     * the value for every user of that constant for the rest of the process.
     */
    public int drawableId;
    public int titleId;
    public ActionbarLeftRightActionTypeDrawables middleActionType;
    public final ActionbarLeftRightActionTypeDrawables rigthActionType;
    public boolean isWithSearch;

    /**
     * The third argument is stored as the right action and the fourth as the middle action, so
     * swapping them at a constant swaps where the two actions appear.
     */
    private TabSubItemsType(int titleId, int drawableId, ActionbarLeftRightActionTypeDrawables rigthActionType, ActionbarLeftRightActionTypeDrawables middleActionType,
                            boolean isWithSearch) {
        this.titleId = titleId;
        this.drawableId = drawableId;
        this.rigthActionType = rigthActionType;
        this.middleActionType = middleActionType;
        this.isWithSearch = isWithSearch;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getTitleId() {
        return titleId;
    }

    public ActionbarLeftRightActionTypeDrawables getRightActionType() {
        return rigthActionType;
    }

    public ActionbarLeftRightActionTypeDrawables getMiddleActionType() {
        return middleActionType;
    }

    public boolean isWithSearch() {
        return isWithSearch;
    }

    /**
     * The order of the add calls is the order of the returned list. This list holds both dental
     * entries but not LAB_DASHBOARD.
     */
    public static ArrayList<TabSubItemsType> getDentistTabSubItemsTypeList() {
        ArrayList<TabSubItemsType> tabSubItemsTypes = new ArrayList<>();
        tabSubItemsTypes.add(TabSubItemsType.LAB_REPORTS);
        tabSubItemsTypes.add(TabSubItemsType.NUTRITION);
        tabSubItemsTypes.add(TabSubItemsType.DENTAL_WORKS);
        tabSubItemsTypes.add(TabSubItemsType.DENTAL_IMAGING);
        tabSubItemsTypes.add(TabSubItemsType.CONFERENCE);
        return tabSubItemsTypes;
    }

    /**
     * Builds the same six entries in the same order as getLabAndDentistTabSubItemsTypeList, but in
     * separate code, so a change made to one list does not carry over to the other.
     */
    public static ArrayList<TabSubItemsType> getForDentistsLabTabSubItemsTypeList() {
        ArrayList<TabSubItemsType> tabSubItemsTypes = new ArrayList<>();
        tabSubItemsTypes.add(TabSubItemsType.LAB_REPORTS);
        tabSubItemsTypes.add(TabSubItemsType.NUTRITION);
        tabSubItemsTypes.add(TabSubItemsType.DENTAL_WORKS);
        tabSubItemsTypes.add(TabSubItemsType.DENTAL_IMAGING);
        tabSubItemsTypes.add(TabSubItemsType.LAB_DASHBOARD);
        tabSubItemsTypes.add(TabSubItemsType.CONFERENCE);
        return tabSubItemsTypes;
    }

    /**
     * The lab list leaves out the two dental entries and puts LAB_DASHBOARD just before
     * CONFERENCE.
     */
    public static ArrayList<TabSubItemsType> getForLabTabSubItemsTypeList() {
        ArrayList<TabSubItemsType> tabSubItemsTypes = new ArrayList<>();
        tabSubItemsTypes.add(TabSubItemsType.LAB_REPORTS);
        tabSubItemsTypes.add(TabSubItemsType.NUTRITION);
        tabSubItemsTypes.add(TabSubItemsType.LAB_DASHBOARD);
        tabSubItemsTypes.add(TabSubItemsType.CONFERENCE);
        return tabSubItemsTypes;
    }


    public static ArrayList<TabSubItemsType> getLabAndDentistTabSubItemsTypeList() {
        ArrayList<TabSubItemsType> tabSubItemsTypes = new ArrayList<>();
        tabSubItemsTypes.add(TabSubItemsType.LAB_REPORTS);
        tabSubItemsTypes.add(TabSubItemsType.NUTRITION);
        tabSubItemsTypes.add(TabSubItemsType.DENTAL_WORKS);
        tabSubItemsTypes.add(TabSubItemsType.DENTAL_IMAGING);
        tabSubItemsTypes.add(TabSubItemsType.LAB_DASHBOARD);
        tabSubItemsTypes.add(TabSubItemsType.CONFERENCE);
        return tabSubItemsTypes;
    }

    /**
     * This is the base set that every other list also starts and ends with: LAB_REPORTS and
     * NUTRITION first, and CONFERENCE last.
     */
    public static ArrayList<TabSubItemsType> getNormalTabSubItemsTypeList() {
        ArrayList<TabSubItemsType> tabSubItemsTypes = new ArrayList<>();
        tabSubItemsTypes.add(TabSubItemsType.LAB_REPORTS);
        tabSubItemsTypes.add(TabSubItemsType.NUTRITION);
        tabSubItemsTypes.add(TabSubItemsType.CONFERENCE);
        return tabSubItemsTypes;
    }
}
