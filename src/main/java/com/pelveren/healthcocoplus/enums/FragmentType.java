/*
 * Configures each screen the app can switch to: a menu type, a title string resource, a drawable,
 * three action-bar action settings and whether a search field is shown. The constructor takes the
 * actions in the order right, middle, filter, so the first action argument of each constant lands
 * in rigthActionType. Every constant passes MenuType.SEPARATOR, and every constant except CONTACTS
 * and CALENDAR passes NO_LEFT_RIGHT_ACTION for all three actions. The getters return the fields
 * unchanged, and getRightActionType reads rigthActionType.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum FragmentType {

    /**
     * CONTACTS passes WITH_FILTER as its first action argument, so it becomes rigthActionType.
     * CALENDAR below passes WITH_FILTER third, so there it becomes filterActionType instead. Both
     * constants set isWithSearch to true.
     */
    CONTACTS(MenuType.SEPARATOR, R.string.patients, R.drawable.ic_call_new, ActionbarLeftRightActionTypeDrawables.WITH_FILTER,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, true),
    CALENDAR(MenuType.SEPARATOR, R.string.calendar, R.drawable.ic_calendar, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.WITH_FILTER, true),
    PROFILE(MenuType.SEPARATOR, R.string.profile, R.drawable.ic_profile_new, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, false),
    CLINIC_PROFILE(MenuType.SEPARATOR, R.string.clinic_proifle, R.drawable.ic_clinic_new, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, false),
    /**
     * LAB_REPORTS and REGISTER share the same drawable, as do CHAT and BULK_SMS. NEED_HELP and
     * TELEMEDICINE_FAQ share the faq title. Icons or titles alone therefore do not identify a
     * screen.
     */
    LAB_REPORTS(MenuType.SEPARATOR, R.string.lab_reports, R.drawable.ic_register_new, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, false),
    REGISTER(MenuType.SEPARATOR, R.string.register, R.drawable.ic_register_new, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, false),
    ANALYTICS(MenuType.SEPARATOR, R.string.analytics, R.drawable.ic_analytics, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, false),
    VIDEOS(MenuType.SEPARATOR, R.string.videos, R.drawable.ic_video_new, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, false),
    NEED_HELP(MenuType.SEPARATOR, R.string.faq, R.drawable.icon_faq, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, false),
    CHAT(MenuType.SEPARATOR, R.string.chat, R.drawable.icon_chat, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, false),
    BULK_SMS(MenuType.SEPARATOR, R.string.bulk_sms, R.drawable.icon_chat, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, false),
    SUBSCRIPTION(MenuType.SEPARATOR, R.string.subscription, R.drawable.ic_subscribe_new, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, false),
    SETTINGS(MenuType.SEPARATOR, R.string.settings, R.drawable.icon_setting, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, false),
    NUTRITION(MenuType.SEPARATOR, R.string.nutrition, R.drawable.ic_nutrition, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, false),
            DENTAL_IMAGING(MenuType.SEPARATOR, R.string.dental_imaging, R.drawable.ic_dental_imaging, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, false),
    /**
     * TELEMEDICINE and TELEMEDICINE_FAQ, together with CONTACTS and CALENDAR, are the only four
     * constants that pass true for isWithSearch.
     */
    TELEMEDICINE(MenuType.SEPARATOR, R.string.consult, R.drawable.icon_consult_chat, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION,true),
    TELEMEDICINE_SETTINGS(MenuType.SEPARATOR, R.string.consultation_settings, R.drawable.icon_video_setting, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, false),
    TELEMEDICINE_FAQ(MenuType.SEPARATOR, R.string.faq, R.drawable.ic_calendar, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION,
            ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, true);

    /**
     * Only rigthActionType is final. The other public fields can be reassigned, and since each
     * constant is one shared instance, any such change is seen everywhere that constant is used.
     */
    public int titleId;
    public int drawableId;
    public ActionbarLeftRightActionTypeDrawables middleActionType;
    public ActionbarLeftRightActionTypeDrawables filterActionType;
    public final ActionbarLeftRightActionTypeDrawables rigthActionType;
    /**
     * The false initializer runs first but is always overwritten, because the only constructor
     * assigns isWithSearch from its argument.
     */
    public boolean isWithSearch = false;
    public MenuType menuType;

    /**
     * The parameter order is right, middle, filter, which differs from the field declaration order
     * of middle, filter, right. All three parameters share one type, so swapping arguments in a
     * constant moves an action to another slot without a compile error.
     */
    FragmentType(MenuType menuType, int titleId, int drawableId, ActionbarLeftRightActionTypeDrawables rightAction, ActionbarLeftRightActionTypeDrawables middleAction,
                 ActionbarLeftRightActionTypeDrawables filterAction, boolean isWithSearch) {
        this.titleId = titleId;
        this.menuType = menuType;
        this.drawableId = drawableId;
        this.rigthActionType = rightAction;
        this.middleActionType = middleAction;
        this.filterActionType = filterAction;
        this.isWithSearch = isWithSearch;
    }

    public int getDrawableId() {
        return drawableId;
    }


    public ActionbarLeftRightActionTypeDrawables getFilterActionType() {
        return filterActionType;
    }

    public MenuType getMenuType() {
        return menuType;
    }

    public ActionbarLeftRightActionTypeDrawables getMiddleActionType() {
        return middleActionType;
    }

    /**
     * Reads rigthActionType; the getter name and the field spelling differ, so a text search using
     * one spelling will not find the other.
     */
    public ActionbarLeftRightActionTypeDrawables getRightActionType() {
        return rigthActionType;
    }

    public int getTitleId() {
        return titleId;
    }

    public boolean isWithSearch() {
        return isWithSearch;
    }
}
