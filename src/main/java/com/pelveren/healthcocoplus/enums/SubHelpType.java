/*
 * Help topics shown under a main help section, each holding a string resource id for its title and
 * an optional list of HelpItem entries for detailed help. Lists are filled by anonymous ArrayList
 * initializers, so items come back in the order they were added. Entries without details hold
 * null, whether null was passed or the one-argument constructor left the field unset, so callers
 * must check for null before iterating.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

import java.util.ArrayList;
import java.util.List;

public enum SubHelpType {
    PATIENT_PROFILE(R.string.patient_profile, null),
    VISIT(R.string.visits, new ArrayList<HelpItem>() {
        {
            add(HelpItem.SMS);
            add(HelpItem.PRINT);
            add(HelpItem.EDIT);
            add(HelpItem.DISCARD);
            add(HelpItem.EMAIL);
            add(HelpItem.CLONE);
        }
    }),
    IMPORTANT(R.string.important, new ArrayList<HelpItem>() {
        {
            add(HelpItem.PAST_HISTORY);
            add(HelpItem.FAMILY_HISTORY);
        }
    }),
    APPOINTMENT(R.string.appointment, new ArrayList<HelpItem>() {
        {
            add(HelpItem.ADD_APPOINTMENT);
        }
    }),
    CLINICAL_NOTES(R.string.clinical_notes, new ArrayList<HelpItem>() {
        {
            add(HelpItem.CLINICAL_NOTES_IMPORTANT);
            add(HelpItem.CLINICAL_NOTES_EDIT);
            add(HelpItem.CLINICAL_NOTES_EMAIL);
            add(HelpItem.CLINICAL_NOTES_DISCARD);
            add(HelpItem.CLINICAL_NOTES_PRINT);
        }
    }),
    FILES(R.string.files, new ArrayList<HelpItem>() {
        {
            add(HelpItem.IMAGES);
            add(HelpItem.FILES_FILE);
        }
    }),
    LAB_REPORTS(R.string.lab_reports, new ArrayList<HelpItem>() {
        {
            add(HelpItem.REGISTER_PATIENTS);
        }
    }),
    PATIENT_PRESCRIPTION(R.string.prescription, null),
    TREATMENT(R.string.treatment, new ArrayList<HelpItem>() {
        {
            add(HelpItem.PATIENT_TREATMENT);
        }
    }),
    INVOICE(R.string.invoice, new ArrayList<HelpItem>() {
        {
            add(HelpItem.INVOICE_DISCARD);
            add(HelpItem.INVOICE_EMAIL);
            add(HelpItem.INVOICE_PRINT);
            add(HelpItem.INVOICE_PAY);
            add(HelpItem.INVOICE_EDIT);
        }
    }),
    RECEIPT(R.string.receipt, new ArrayList<HelpItem>() {
        {
            add(HelpItem.ADD_RECEIPT);
        }
    }),
    DISCHARGE_SUMMARY(R.string.discharge_summary, new ArrayList<HelpItem>() {
        {
            add(HelpItem.ADD_DISCHARGE_SUMMARY);
        }
    }),
    /**
     * Uses the one-argument constructor, which never assigns the list field, so the field keeps
     * its default of null just like the entries that pass null.
     */
    NEW_WORK(R.string.new_work),
    IN_PROGRESS(R.string.in_progress, null),
    FINISHED(R.string.finished, null),

    MY_CLINIC_CHANGE_CLINIC(R.string.my_clinic_change_clinic, null),
    VISITING_HOURS(R.string.visiting_hours, null),

    GROUP_ADD_GROUP(R.string.group_add_group, null),
    GROUP_CHANGE_CLINIC(R.string.group_change_clinic, null),

    ADD_GROUP_FOR_REFERENCE(R.string.add_group_for_reference, null),
    CHANGE_CLINIC_FOR_REFERENCE(R.string.change_clinic_for_reference, null),

    ADD_NEW_TEMPLATE(R.string.add_new_template, null),
    ADD_HISTORY(R.string.add_history, null),

    ADD_DIRECTION(R.string.add_direction, null),
    SETTING_ADD_FREQUENCY(R.string.setting_add_frequency, null),
    ADD_DRUG(R.string.add_drug, null),

    SETTING_PRESCRIPTION(R.string.setting_prescription, null),
    SETTING_CLINICAL_NOTES(R.string.setting_clinical_notes, null),
    /**
     * Shares HelpItem.ADD_DISCHARGE_SUMMARY with DISCHARGE_SUMMARY but in a separate list object,
     * so changing one list leaves the other unchanged.
     */
    SETTING_DISCHARGE_SUMMARY(R.string.setting_discharge_summary, new ArrayList<HelpItem>() {
        {
            add(HelpItem.ADD_DISCHARGE_SUMMARY);
        }
    });

    public final int helpTopic1;
    /**
     * Public and non-final, so it can be replaced after construction; the list object is shared by
     * everyone reading the constant, and an item added to it shows up everywhere.
     */
    public ArrayList<HelpItem> getLastArrayList;

    SubHelpType(int helpTopic1) {
        this.helpTopic1 = helpTopic1;
    }

    SubHelpType(int helpTopic1, ArrayList<HelpItem> getLastArrayList) {
        this.helpTopic1 = helpTopic1;
        this.getLastArrayList = getLastArrayList;
    }

    /**
     * Returns the stored list itself, typed as List, with no copy; for VISIT it yields six items,
     * starting with SMS and ending with CLONE.
     */
    public List<HelpItem> getHelpTopic() {
        return getLastArrayList;
    }

    public int getSubTopic() {
        return helpTopic1;
    }
}
