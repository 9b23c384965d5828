/*
 * Opens one help screen inside the hosting activity. It reads a HelpTagType ordinal from the
 * activity's intent, using HELP_MODULE when the extra is missing. showHelpScreen sorts each type
 * into either a HelpTopicFragment or a CommonUpLearningDetailsFragment. replaceFragment then adds
 * that fragment to container_mainActivity, passing the ordinal as the "fragmentType" argument.
 * This only happens on first creation. On restore, only the back arrow is re-enabled, because the
 * child fragment is expected to be restored with the activity.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.HelpTagType;

import androidx.fragment.app.FragmentTransaction;

public class NeedHelpFragment extends PelveRenFragment {
    /**
     * Holds the HelpTagType ordinal that picks the help screen, read from the intent's extra.
     */
    public int fragmentTypeOrdinal;
    /**
     * Begun in loadHelpType and committed once in replaceFragment. A transaction can only be
     * committed once, so each screen change needs a fresh one.
     */
    public FragmentTransaction fragmentTransaction;

    public void loadHelpType() {
        activity.setActionBarBackEnabled(true);
        Intent intent = activity.getIntent();
        fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        // A missing extra gives -1, which falls back to the top-level help module.
        fragmentTypeOrdinal = intent.getIntExtra("fragmentTypeOrdinal", -1);
        if (fragmentTypeOrdinal != -1) {
            showHelpScreen(fragmentTypeOrdinal);
        } else {
            showHelpScreen(HelpTagType.HELP_MODULE.ordinal());
        }
    }

    public final void showHelpScreen(int fragmentTypeOrdinal) {
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException here. The
        // mapping also depends on HelpTagType's declaration order.
        HelpTagType type = HelpTagType.values()[fragmentTypeOrdinal];
        switch (type) {
            case HELP_MODULE:
            case HELP_TOPIC:
            case HELP_SUB_TOPICS:
            case HELP_LAST:
            case CONTACT:
            case CALENDAR:
            case CONNECT:
            case PROFILE:
            case CLINIC:
            case REGISTER:
            case SETTINGS:
            case PATIENTS:
            case DENTAL_WORKS:
            case MY_CLINIC:
            case VISIT:
            case IMPORTANT:
            case APPOINTMENT:
            case CLINICAL_NOTES:
            case FILES:
            case TREATMENT:
            case INVOICE:
            case RECEIPT:
            case DISCHARGE_SUMMARY:
            case FILES_FILE:
            case IMAGES:
            case SETTING_GROUP:
            case REFERRED_BY:
            case TEMPLATES:
            case HISTORY:
            case DIRECTION:
            case SETTING_FREQUENCY:
            case DRUG:
            case UI_PERMISSION:
            case GROUPS:
                // Topic and section types open the topic list. The step-by-step types below open
                // the detail screen instead. A type in neither list adds nothing and leaves the
                // transaction uncommitted.
                replaceFragment(type.ordinal(), new HelpTopicFragment());
                break;
            case WANT_TO_CREATE_APPOINTMENT:
            case HOW_TO_CREATE_PATIENTS:
            case CREATE_DENTAL_WORKS:
            case HOW_TO_ADD_GROUPS:
            case BOOK_VISIT:
            case CREATE_TREATMENT:
            case CREATE_INVOICE:
            case CREATE_RECEIPT:
            case UPLOADING_FILES:
            case ADVICE_NUTRITION:
            case VIDEOS:
            case ADD_PATIENTS:
            case SMS:
            case PRINT:
            case EDIT:
            case DISCARD:
            case EMAIL:
            case CLONE:
            case SELECT_CLINIC:
            case SELECT_DOCTOR:
            case SELECT_DATE:
            case CANCEL_APPOINTEMENT:
            case RESCHEDULE:
            case SCHEDULED:
            case PATIENT_TREATMENT:
            case FILTER:
            case ADD_GROUPS:
            case PAST_HISTORY:
            case FAMILY_HISTORY:
            case ADD_APPOINTMENT:
            case ADD_TREATMENT:
            case ADD_DISCHARGE_SUMMARY:
            case MY_CLINIC_CHANGE_CLINIC:
            case VISITING_HOURS:
            case MY_PROFILE:
            case ADD_DOCTORS:
            case CONSENT_FORM:
            case GROUP_ADD_GROUP:
            case GROUP_CHANGE_CLINIC:
            case ADD_GROUP_FOR_REFERENCE:
            case CHANGE_CLINIC_FOR_REFERENCE:
            case ADD_NEW_TEMPLATE:
            case ADD_HISTORY:
            case ADD_DIRECTION:
            case ADD_DRUG:
            case HELP_US:
            case SYNC:
            case RATE_US:
            case SETTING_PRESCRIPTION:
            case SETTING_CLINICAL_NOTES:
            case SETTING_DISCHARGE_SUMMARY:
            case CONNECT_LAB_REPORTS:
            case FINISHED:
            case SETTING_ADD_FREQUENCY:
                replaceFragment(type.ordinal(), new CommonUpLearningDetailsFragment());
                break;

        }
    }

    public void replaceFragment(int fragmentType, PelveRenFragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragmentType", fragmentType);
        fragment.setArguments(bundle);
        // Adds rather than replaces, tagging the fragment with its simple class name. Requires
        // fragmentTransaction to have been begun by loadHelpType.
        fragmentTransaction.add(R.id.container_mainActivity, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            loadHelpType();
        } else {
            activity.setActionBarBackEnabled(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_help_module, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        if (savedInstanceState != null) {
            // On restore loadHelpType is skipped, so this field keeps the value read here.
            fragmentTypeOrdinal = savedInstanceState.getInt("fragmentTypeOrdinal");
        }
        return rootView;
    }
}
