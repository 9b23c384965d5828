/*
 * Maps each help-topic action, from SMS and printing to invoice payment and patient registration,
 * to a string resource id used as its label. Each constant is built through the one-argument
 * constructor, so its help-item list starts null and stays null unless other code assigns the
 * public field.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

import java.util.ArrayList;
import java.util.List;

public enum LastHelpTopicsType {
    SMS(R.string.sms), PRINT(R.string.print), EDIT(R.string.edit), DISCARD(R.string.discard), EMAIL(
            R.string.email), CLONE(R.string.clone), PAST_HISTORY(R.string.past_history), ADD_APPOINTMENT(
            R.string.add_appointment), ADD_NEW_TEMPLATE(R.string.add_new_template), PATIENT_TREATMENT(
            R.string.patient_add_treatment), CLINICAL_NOTE_IMPORTANT(
            R.string.clinical_notes_important), CLINICAL_NOTE_EDIT(R.string.clinical_notes_edit), CLINICAL_NOTE_EMAIL(
            R.string.clinical_notes_email), CLINICAL_NOTE_DISCARD(
            R.string.clinical_notes_discard), CLINICAL_NOTE_PRINT(R.string.clinical_notes_print),INVOICE_DISCARD(
            R.string.invoice_discard) ,INVOICE_EMAIL(
            R.string.invoice_email) ,INVOICE_PRINT(
            R.string.invoice_print) ,INVOICE_PAY(
            R.string.invoice_pay) ,INVOICE_EDIT(
            R.string.invoice_edit),ADD_DISCHARGE_SUMMARY(R.string.add_discharge_summary),IMAGES(R.string.images),FILES_FILE(R.string.files_file),FAMILY_HISTORY(R.string.family_history),ADD_RECEIPT(R.string.add_receipt),REGISTER_PATIENTS(R.string.register_patients);

    public final int helpTopic;
    /**
     * Public and mutable, and shared by every user of the constant because enum instances are
     * singletons; the getter hands back this same reference.
     */
    public ArrayList<HelpItem> lastHelpTopicsTypeArrayList;

    private LastHelpTopicsType(int helpTopic, ArrayList<HelpItem> lastHelpTopicsTypeArrayList) {
        this.helpTopic = helpTopic;
        this.lastHelpTopicsTypeArrayList = lastHelpTopicsTypeArrayList;
    }

    private LastHelpTopicsType(int helpTopic) {
        this.helpTopic = helpTopic;
    }

    public int getLastHelpTopic() {
        return helpTopic;
    }

    /**
     * Returns null until something assigns the field, since no constant passes a list.
     */
    public List<HelpItem> getLastHelpArrayList() {
        return lastHelpTopicsTypeArrayList;
    }

}
