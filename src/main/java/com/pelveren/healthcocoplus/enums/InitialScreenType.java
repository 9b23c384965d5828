/*
 * Lists the landing pages, each bundling a drawable, a title string, a message string and an icon
 * size dimension, all as resource ids. values() yields them in declaration order.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum InitialScreenType {

    /**
     * Every constant passes the same icon size dimension.
     */
    HCC_EVERY_DOCTORS_POCKET(R.drawable.landing_every_doctor_pocket, R.string.title_every_doctors_pocket, R.string.text_every_doctors_pocket, R.dimen.initial_screen_icon_sizes),
    HCC_SOCIAL_DISTANCING(R.drawable.landing_social_distncing, R.string.title_social_distancing, R.string.text_social_distancing, R.dimen.initial_screen_icon_sizes),
    HCC_TELEMEDICINE(R.drawable.landing_telemedicine, R.string.title_telemedicine, R.string.text_telemedicine, R.dimen.initial_screen_icon_sizes),
    HCC_GROW_ONLINE_PRESENCE(R.drawable.landing_grow_presence, R.string.title_grow_online_presence, R.string.text_grow_online_presence, R.dimen.initial_screen_icon_sizes),
    HCC_ALL_DEVICE(R.drawable.landing_all_devices, R.string.title_hcc_all_device, R.string.text_hcc_all_device, R.dimen.initial_screen_icon_sizes),
    ;

    public final int drawableId;
    public final int messageId;
    public final int iconSizeId;
    public final int titleId;

    /**
     * Parameters run drawable, title, message, icon size, which differs from the order the fields
     * are declared in. New constants must follow this parameter order, not the field order.
     */
    InitialScreenType(int drawableId, int titleId, int messageId, int iconSizeId) {
        this.messageId = messageId;
        this.drawableId = drawableId;
        this.iconSizeId = iconSizeId;
        this.titleId = titleId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getMessageId() {
        return messageId;
    }

    public int getIconSizeId() {
        return iconSizeId;
    }

    public int getTitleId() {
        return titleId;
    }
}
