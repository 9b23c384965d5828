/*
 * Maps each action bar side-action style to the layout resource that draws it;
 * NO_LEFT_RIGHT_ACTION carries 0, which is never a valid Android resource id.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum ActionbarLeftRightActionType {
    WITH_BACK(R.layout.btn_back_arrow), WITH_CROSS(R.layout.btn_cross), WITH_DONE(R.layout.tv_done), WITH_ADD(R.layout.btn_actionbar_add), NO_LEFT_RIGHT_ACTION(0);
    public final int layoutId;

    ActionbarLeftRightActionType(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }
}
