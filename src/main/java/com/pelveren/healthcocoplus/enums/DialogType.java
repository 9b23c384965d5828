/*
 * Binds each options dialog to a title string resource and an ordered list of OptionsType entries,
 * each of which carries its own label.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A CommonOptionsDialogFragment: its title and the options it lists, in order.
 */
public enum DialogType {
    SELECT_IMAGE(R.string.select_image, OptionsType.CAMERA, OptionsType.GALLERY),
    SELECT_MEDIA_CHAT(R.string.select_media, OptionsType.GALLERY, OptionsType.DOCUMENT);
    public int stringId;
    public ArrayList<OptionsType> optionsType;

    DialogType(int stringId, OptionsType... optionsType) {
        this.stringId = stringId;
        // One list is built per constant, and getOptionsType returns that same list rather than a
        // copy, so all callers share it.
        this.optionsType = new ArrayList<>(Arrays.asList(optionsType));
    }

    public int getStringId() {
        return stringId;
    }

    public ArrayList<OptionsType> getOptionsType() {
        return optionsType;
    }
}
