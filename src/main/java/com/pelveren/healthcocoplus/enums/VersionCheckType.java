package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

/**
 * The update the version check asks for (its flag is the number the server sends) and the dialog
 * shown for it. A negative button text of 0 shows no negative button.
 */
public enum VersionCheckType {
    MAJOR(1, R.string.update_required, R.string.update_required_message, R.string.update, R.string.exit),
    MINOR(2, R.string.update_required, R.string.update_required_message, R.string.update, R.string.exit),
    PATCH(3, R.string.update_available, R.string.update_available_message, R.string.update, R.string.later);
    public int versionFlag;
    public int titleId, messageId, positiveButtonTextId, negativeButtonTextId;

    VersionCheckType(int versionFlag, int titleId, int messageId, int positiveButtonTextId, int negativeButtonTextId) {
        this.versionFlag = versionFlag;
        this.titleId = titleId;
        this.messageId = messageId;
        this.positiveButtonTextId = positiveButtonTextId;
        this.negativeButtonTextId = negativeButtonTextId;
    }

    public int getVersionFlag() {
        return versionFlag;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getMessageId() {
        return messageId;
    }

    public int getPositiveButtonTextId() {
        return positiveButtonTextId;
    }

    public int getNegativeButtonTextId() {
        return negativeButtonTextId;
    }
}
