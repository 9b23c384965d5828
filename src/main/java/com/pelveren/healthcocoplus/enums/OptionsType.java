/*
 * Gives each media-source option a label string resource, which DialogType's option lists read
 * through getStringId.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum OptionsType {
    CAMERA(R.string.camera), GALLERY(R.string.gallery), DOCUMENT(R.string.document);
    public int stringId;

    OptionsType(int stringId) {
        this.stringId = stringId;
    }

    public int getStringId() {
        return stringId;
    }
}
