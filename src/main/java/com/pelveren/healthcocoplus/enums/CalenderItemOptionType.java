/*
 * Actions offered for a calendar item, each pairing an Android string resource id for its label
 * with a drawable resource id for its icon. The order in which the constants are declared fixes
 * their ordinal() and values() order, so adding or moving a constant changes both.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum CalenderItemOptionType {

    RESCHEDULE(R.string.edit_reschedule, R.drawable.ic_reschedules),
    CANCEL(R.string.cancel_appointment, R.drawable.ic_cancel_appointment),
    MY_FILES(R.string.my_files, R.drawable.ic_report),
    CALL(R.string.call, R.drawable.ic_call),
    FOLLOW_UP(R.string.follow_up, R.drawable.ic_follow_up),
    VISIT(R.string.add_visit, R.drawable.ic_visits),
    TREATMENT(R.string.add_treatment, R.drawable.ic_treatmnt),
    PAYMENT(R.string.payment, R.drawable.ic_pay_bill),
    INVOICE(R.string.invoice, R.drawable.ic_invoice),
    DENTAL_IMAGING(R.string.dental_imaging, R.drawable.ic_dental_imaging),
    VACCINATION(R.string.vaccination, R.drawable.ic_vaccination_normal),
    GROWTH(R.string.growth_chart, R.drawable.ic_growth_chart_normal),
    ACHIEVEMENTS(R.string.achievements, R.drawable.ic_baby_achievement_normal),
    SHARE_WHATSAPP(R.string.tv_whatsapp, R.drawable.ic_whastapp_normal);
    /**
     * value is an R.string id, not text, so it must be resolved through Resources before it is
     * shown.
     */
    public int value;
    public int drawableId;

    /**
     * Both ids come from the generated R class, so renaming or removing one of these resources
     * stops this enum from compiling.
     */
    CalenderItemOptionType(int value, int drawableId) {
        this.value = value;
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getValue() {
        return value;
    }
}
