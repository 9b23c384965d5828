/*
 * Lets the user pick, through eight yes/no radio groups, which patient fields a print header
 * shows, and writes that choice back into print settings. The settings come from the callback
 * given to the constructor. onActivityCreated binds the views, wires the save button and
 * pre-checks each group from the stored PatientDetails. On save, the checked buttons are read back
 * into patientDetails, which is attached to the settings' HeaderSetup and handed to
 * listener.savePrintSettings before the dialog closes. applySavedSettings takes the stored
 * PatientDetails object itself, so saving updates that same object in place.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.HeaderSetup;
import com.pelveren.healthcocoplus.bean.server.PatientDetails;
import com.pelveren.healthcocoplus.bean.server.PrintSettings;

import unnamed.PrintSettingsCallback;

public class EditPatientDetailsSetupDialogFragment extends PelveRenDialogFragment implements View.OnClickListener {

    public TextView title, patientIdView;
    public TextView patientNameView, recordIdView;
    public RadioGroup mobileNumberGroup, ageGroup, genderGroup, dateGroup, hospitalIdGroup, referredByGroup, bloodGroupGroup, cityGroup;
    public PrintSettings printSettings;
    public PrintSettingsCallback listener;
    /**
     * Starts as an empty instance so saveSettings has an object to fill even when no saved
     * settings exist. applySavedSettings replaces it with the stored one.
     */
    public PatientDetails patientDetails = new PatientDetails();
    /**
     * applySavedSettings looks this up in upper case ("YES") and finds buttons by exact tag match.
     * saveSettings compares a button's tag to it ignoring case, so a tag of "YES" or "yes" both
     * count as yes there.
     */
    public String yesTag = "yes";
    /**
     * Used only in its upper-case form, "NO", to find the button to check when a field is hidden.
     */
    public String noTag = "no";

    /**
     * This constructor leaves listener and printSettings null. applySavedSettings then skips, and
     * saveSettings only closes the dialog, so they must be set before the save button is pressed.
     */
    public EditPatientDetailsSetupDialogFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has filled rootView, which bindViews needs.
        setupViews();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the save button has a case here. Any other id falls through with no action.
        switch (viewId) {
            case R.id.bt_save:
                saveSettings();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is stored in rootView before super.onCreateView runs, and bindViews
        // later looks up every widget in it.
        rootView = inflater.inflate(R.layout.dialog_edit_patient_details_setup, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Order matters: the groups must be bound before applySavedSettings checks buttons in them.
     */
    public void setupViews() {
        bindViews();
        setListeners();
        applySavedSettings();
    }

    /**
     * Does nothing unless printSettings, its HeaderSetup and that header's PatientDetails all
     * exist. In that case every group keeps its layout state and patientDetails stays the fresh
     * empty instance. For each of the eight flags it checks the button tagged "YES" when true and
     * "NO" when false; in a RadioGroup, checking one button clears its siblings. A group with no
     * button for the wanted tag is left unchanged.
     */
    public void applySavedSettings() {
        if (printSettings != null && printSettings.getHeaderSetup() != null
                && printSettings.getHeaderSetup().getPatientDetails() != null) {

            // Keeps the stored object itself, so saveSettings later writes into this same
            // instance.
            patientDetails = printSettings.getHeaderSetup().getPatientDetails();

            if (patientDetails.getShowMobileNumber()) {
                RadioButton mobileNumberRadioButton = (RadioButton) mobileNumberGroup
                        .findViewWithTag(yesTag.toUpperCase());
                if (mobileNumberRadioButton != null)
                    mobileNumberRadioButton.setChecked(true);
            } else {
                RadioButton mobileNumberRadioButton = (RadioButton) mobileNumberGroup
                        .findViewWithTag(noTag.toUpperCase());
                if (mobileNumberRadioButton != null)
                    mobileNumberRadioButton.setChecked(true);
            }

            // The age group is driven by the ShowDOB flag, and saveSettings writes it back to that
            // same flag.
            if (patientDetails.getShowDOB()) {
                RadioButton ageRadioButton = (RadioButton) ageGroup
                        .findViewWithTag(yesTag.toUpperCase());
                if (ageRadioButton != null)
                    ageRadioButton.setChecked(true);
            } else {
                RadioButton ageRadioButton = (RadioButton) ageGroup
                        .findViewWithTag(noTag.toUpperCase());
                if (ageRadioButton != null)
                    ageRadioButton.setChecked(true);
            }

            if (patientDetails.getShowGender()) {
                RadioButton genderRadioButton = (RadioButton) genderGroup
                        .findViewWithTag(yesTag.toUpperCase());
                if (genderRadioButton != null)
                    genderRadioButton.setChecked(true);
            } else {
                RadioButton genderRadioButton = (RadioButton) genderGroup
                        .findViewWithTag(noTag.toUpperCase());
                if (genderRadioButton != null)
                    genderRadioButton.setChecked(true);
            }

            if (patientDetails.getShowDate()) {
                RadioButton dateRadioButton = (RadioButton) dateGroup
                        .findViewWithTag(yesTag.toUpperCase());
                if (dateRadioButton != null)
                    dateRadioButton.setChecked(true);
            } else {
                RadioButton dateRadioButton = (RadioButton) dateGroup
                        .findViewWithTag(noTag.toUpperCase());
                if (dateRadioButton != null)
                    dateRadioButton.setChecked(true);
            }

            if (patientDetails.getShowHospitalId()) {
                RadioButton hospitalIdRadioButton = (RadioButton) hospitalIdGroup
                        .findViewWithTag(yesTag.toUpperCase());
                if (hospitalIdRadioButton != null)
                    hospitalIdRadioButton.setChecked(true);
            } else {
                RadioButton hospitalIdRadioButton = (RadioButton) hospitalIdGroup
                        .findViewWithTag(noTag.toUpperCase());
                if (hospitalIdRadioButton != null)
                    hospitalIdRadioButton.setChecked(true);
            }

            if (patientDetails.getShowReferedBy()) {
                RadioButton referredByButton = (RadioButton) referredByGroup
                        .findViewWithTag(yesTag.toUpperCase());
                if (referredByButton != null)
                    referredByButton.setChecked(true);
            } else {
                RadioButton referredByButton = (RadioButton) referredByGroup
                        .findViewWithTag(noTag.toUpperCase());
                if (referredByButton != null)
                    referredByButton.setChecked(true);
            }

            if (patientDetails.getShowBloodGroup()) {
                RadioButton bloodGroupRadioButton = (RadioButton) bloodGroupGroup
                        .findViewWithTag(yesTag.toUpperCase());
                if (bloodGroupRadioButton != null)
                    bloodGroupRadioButton.setChecked(true);
            } else {
                RadioButton bloodGroupRadioButton = (RadioButton) bloodGroupGroup
                        .findViewWithTag(noTag.toUpperCase());
                if (bloodGroupRadioButton != null)
                    bloodGroupRadioButton.setChecked(true);
            }

            if (patientDetails.getShowCity()) {
                RadioButton cityRadioButton = (RadioButton) cityGroup
                        .findViewWithTag(yesTag.toUpperCase());
                if (cityRadioButton != null)
                    cityRadioButton.setChecked(true);
            } else {
                RadioButton cityRadioButton = (RadioButton) cityGroup
                        .findViewWithTag(noTag.toUpperCase());
                if (cityRadioButton != null)
                    cityRadioButton.setChecked(true);
            }
        }
    }

    public void setListeners() {
        // The base-class helper receives this fragment, whose onClick handles R.id.bt_save.
        setupSaveAndCrossButtons(this);
    }

    public void bindViews() {
        patientIdView = (TextView) rootView.findViewById(R.id.tv_include_patient_id);
        patientNameView = (TextView) rootView.findViewById(R.id.tv_include_patient_name);
        recordIdView = (TextView) rootView.findViewById(R.id.tv_include_record_id);

        mobileNumberGroup = (RadioGroup) rootView.findViewById(R.id.rg_include_mobile_number);
        ageGroup = (RadioGroup) rootView.findViewById(R.id.rg_include_age);
        genderGroup = (RadioGroup) rootView.findViewById(R.id.rg_include_gender);
        dateGroup = (RadioGroup) rootView.findViewById(R.id.rg_include_date);
        hospitalIdGroup = (RadioGroup) rootView.findViewById(R.id.rg_include_hospital_id);
        referredByGroup = (RadioGroup) rootView.findViewById(R.id.rg_include_referred_by);
        bloodGroupGroup = (RadioGroup) rootView.findViewById(R.id.rg_include_blood_group);
        cityGroup = (RadioGroup) rootView.findViewById(R.id.rg_include_city);

        title = (TextView) rootView.findViewById(R.id.tv_title);
        // The title text is set in code rather than taken from the layout.
        title.setText(R.string.patient_details);
    }

    /**
     * Builds the result from the current radio selections, not from what was loaded, so a group
     * with nothing checked saves false. Example: if the mobile group's checked button has tag
     * "yes", setShowMobileNumber(true) runs. If no button is checked, getCheckedRadioButtonId
     * returns -1, findViewById finds nothing and the flag becomes false.
     */
    public final void saveSettings() {
        // Covers the public field having been set to null from outside, since it starts non-null.
        if (patientDetails == null) {
            patientDetails = new PatientDetails();
        }

        // Name, patient id and resource id have no radio group and are switched on by every save.
        patientDetails.setShowName(true);
        patientDetails.setShowPID(true);
        patientDetails.setShowResourceId(true);

        int selectedId = mobileNumberGroup.getCheckedRadioButtonId();
        // The checked button is looked up in the whole root view by its id.
        View radioButton = rootView.findViewById(selectedId);
        if (radioButton != null) {
            // String.valueOf turns a missing tag into the text "null", which fails the yes test
            // and saves false.
            String tag = String.valueOf(radioButton.getTag());
            // Upper-casing before equalsIgnoreCase does not change the outcome: "YES", "Yes" and
            // "yes" all match.
            if (tag.toUpperCase().equalsIgnoreCase(yesTag)) {
                patientDetails.setShowMobileNumber(true);
            } else {
                patientDetails.setShowMobileNumber(false);
            }
        } else {
            patientDetails.setShowMobileNumber(false);
        }

        // The same pattern repeats for each remaining group: a checked button tagged yes, in any
        // case, sets the flag, and anything else clears it. This group writes ShowDOB.
        selectedId = ageGroup.getCheckedRadioButtonId();
        radioButton = rootView.findViewById(selectedId);
        if (radioButton != null) {
            String tag = String.valueOf(radioButton.getTag());
            if (tag.toUpperCase().equalsIgnoreCase(yesTag)) {
                patientDetails.setShowDOB(true);
            } else {
                patientDetails.setShowDOB(false);
            }
        } else {
            patientDetails.setShowDOB(false);
        }

        selectedId = genderGroup.getCheckedRadioButtonId();
        radioButton = rootView.findViewById(selectedId);
        if (radioButton != null) {
            String tag = String.valueOf(radioButton.getTag());
            if (tag.toUpperCase().equalsIgnoreCase(yesTag)) {
                patientDetails.setShowGender(true);
            } else {
                patientDetails.setShowGender(false);
            }
        } else {
            patientDetails.setShowGender(false);
        }

        selectedId = dateGroup.getCheckedRadioButtonId();
        radioButton = rootView.findViewById(selectedId);
        if (radioButton != null) {
            String tag = String.valueOf(radioButton.getTag());
            if (tag.toUpperCase().equalsIgnoreCase(yesTag)) {
                patientDetails.setShowDate(true);
            } else {
                patientDetails.setShowDate(false);
            }
        } else {
            patientDetails.setShowDate(false);
        }

        selectedId = hospitalIdGroup.getCheckedRadioButtonId();
        radioButton = rootView.findViewById(selectedId);
        if (radioButton != null) {
            String tag = String.valueOf(radioButton.getTag());
            if (tag.toUpperCase().equalsIgnoreCase(yesTag)) {
                patientDetails.setShowHospitalId(true);
            } else {
                patientDetails.setShowHospitalId(false);
            }
        } else {
            patientDetails.setShowHospitalId(false);
        }

        selectedId = referredByGroup.getCheckedRadioButtonId();
        radioButton = rootView.findViewById(selectedId);
        if (radioButton != null) {
            String tag = String.valueOf(radioButton.getTag());
            if (tag.toUpperCase().equalsIgnoreCase(yesTag)) {
                patientDetails.setShowReferedBy(true);
            } else {
                patientDetails.setShowReferedBy(false);
            }
        } else {
            patientDetails.setShowReferedBy(false);
        }

        selectedId = bloodGroupGroup.getCheckedRadioButtonId();
        radioButton = rootView.findViewById(selectedId);
        if (radioButton != null) {
            String tag = String.valueOf(radioButton.getTag());
            if (tag.toUpperCase().equalsIgnoreCase(yesTag)) {
                patientDetails.setShowBloodGroup(true);
            } else {
                patientDetails.setShowBloodGroup(false);
            }
        } else {
            patientDetails.setShowBloodGroup(false);
        }

        // City is the last group read, so after it every flag on patientDetails reflects the
        // dialog.
        selectedId = cityGroup.getCheckedRadioButtonId();
        radioButton = rootView.findViewById(selectedId);
        if (radioButton != null) {
            String tag = String.valueOf(radioButton.getTag());
            if (tag.toUpperCase().equalsIgnoreCase(yesTag)) {
                patientDetails.setShowCity(true);
            } else {
                patientDetails.setShowCity(false);
            }
        } else {
            patientDetails.setShowCity(false);
        }
        // Without a listener or printSettings there is nowhere to hand the result, so the dialog
        // just closes. A missing HeaderSetup is created so the details have somewhere to live.
        if (listener == null || printSettings == null) {
            dismiss();
            return;
        }
        if (printSettings.getHeaderSetup() == null) {
            printSettings.setHeaderSetup(new HeaderSetup());
        }
        // The header now points at patientDetails, which may be the very object it held when
        // applySavedSettings loaded it.
        printSettings.getHeaderSetup().setPatientDetails(patientDetails);

        // The listener gets back the same PrintSettings object it returned from getPrintSettings
        // in the constructor, now updated.
        listener.savePrintSettings(printSettings);
        dismiss();
    }

    /**
     * Reads the settings from the callback once, here, so the dialog keeps that object even if the
     * callback later returns another. getPrintSettings must return a PrintSettings or null, or the
     * cast throws ClassCastException.
     */
    public EditPatientDetailsSetupDialogFragment(PrintSettingsCallback listener) {
        this.listener = listener;
        this.printSettings = (PrintSettings) listener.getPrintSettings();
    }

}
