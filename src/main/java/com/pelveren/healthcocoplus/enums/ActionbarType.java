/*
 * Each constant holds one layout id, read through the getter or the public field, so a screen's
 * toolbar choice comes down to which layout gets inflated.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

/**
 * The toolbar layout a screen uses. HIDDEN carries 0 and inflates nothing.
 */
public enum ActionbarType {
    HIDDEN(0), TITLE(R.layout.actionbar_title), TITLE_SAVE(R.layout.actionbar_title_save),
    TITLE_ADD(R.layout.actionbar_title_add), TITLE_DONE(R.layout.actionbar_title_done),
    TITLE_SEARCH(R.layout.actionbar_title_search);
    public int actionBarLayoutId;

    ActionbarType(int actionBarLayoutId) {
        this.actionBarLayoutId = actionBarLayoutId;
    }

    public int getActionBarLayoutId() {
        return actionBarLayoutId;
    }
}
