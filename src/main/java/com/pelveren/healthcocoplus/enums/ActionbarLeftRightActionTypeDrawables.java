/*
 * Pairs each toolbar action with the layout to inflate and the icon or label to put in it. All
 * icon entries share btn_actionbar_image and differ only by drawable. Text entries use
 * tv_actionbar_text, except WITH_SAVE_BLACK, which has its own black text layout.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum ActionbarLeftRightActionTypeDrawables {
    /**
     * When isDrawableBackground, layoutId's root is an ImageButton and drawableTitleId a drawable;
     * otherwise the root is a TextView and drawableTitleId a string. NO_LEFT_RIGHT_ACTION carries 0.
     */
    NO_LEFT_RIGHT_ACTION(0, 0, false),
    /**
     * Adding another icon action needs only a new drawable, with this layout and the flag set to
     * true.
     */
    WITH_BACK(R.layout.btn_actionbar_image, R.drawable.ic_back_white, true),
    WITH_BACK_BLACK(R.layout.btn_actionbar_image, R.drawable.ic_back_black, true),
    WITH_BACK_LOGIN(R.layout.btn_actionbar_image, R.drawable.ic_back_login, true),
    WITH_CROSS(R.layout.btn_actionbar_image, R.drawable.ic_cross_white, true),
    WITH_CROSS_BLACK(R.layout.btn_actionbar_image, R.drawable.ic_cross_black, true),
    WITH_ADD_BLACK(R.layout.btn_actionbar_image, R.drawable.ic_add_black, true),
    WITH_FILTER(R.layout.btn_actionbar_image, R.drawable.ic_filter, true),
    WITH_SYNC_BLACK(R.layout.btn_actionbar_image, R.drawable.ic_sync_black, true),
    WITH_LIST_THREE_DOTS(R.layout.btn_actionbar_image, R.drawable.ic_three_dots, true),
    WITH_TRENDING(R.layout.btn_actionbar_image, R.drawable.ic_trending, true),
    /**
     * From here on drawableTitleId holds a string id, so the flag must stay false or the id would
     * be read as a drawable.
     */
    WITH_SAVE(R.layout.tv_actionbar_text, R.string.save, false),
    WITH_SAVE_BLACK(R.layout.tv_actionbar_text_black, R.string.save, false),
    WITH_DONE(R.layout.tv_actionbar_text, R.string.done, false),
    WITH_NEXT(R.layout.tv_actionbar_text, R.string.next, false),
    WITH_CONFIRM(R.layout.tv_actionbar_text, R.string.confirm, false),
    WITH_EDIT(R.layout.tv_actionbar_text, R.string.edit, false);
    public final int layoutId;
    public final int drawableTitleId;
    public final boolean isDrawableBackground;

    /**
     * Values are fixed per constant, since all three fields are final.
     */
    ActionbarLeftRightActionTypeDrawables(int layoutId, int drawableTitleId, boolean isDrawableBackground) {
        this.layoutId = layoutId;
        this.drawableTitleId = drawableTitleId;
        this.isDrawableBackground = isDrawableBackground;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getDrawableTitleId() {
        return drawableTitleId;
    }

    public boolean isDrawableBackground() {
        return isDrawableBackground;
    }
}
