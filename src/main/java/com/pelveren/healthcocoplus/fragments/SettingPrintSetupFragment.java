/*
 * Shows and edits the logged-in doctor's print settings for their location. Setup stops early when
 * no doctor is stored, so printSettings stays null and save does nothing. Otherwise the locally
 * stored settings are shown at once and a server request follows. Its answer, like the answer to a
 * save, goes through onResponse, which stores it locally and shows it. showPrintSettings fills in
 * missing parts and makes the result printSettings, the one object the page-size choice, the
 * patient-details dialog (through getPrintSettings and savePrintSettings) and the save action all
 * work on.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.HeaderSetup;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.PageSetup;
import com.pelveren.healthcocoplus.bean.server.PatientDetails;
import com.pelveren.healthcocoplus.bean.server.PrintSettings;
import com.pelveren.healthcocoplus.dialogfragment.EditPatientDetailsSetupDialogFragment;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.CommonUtils;
import unnamed.PrintSettingsCallback;

/**
 * SETTING_PRINT: how the doctor's prints look at this clinic: page size, the header (its own
 * screen, EDIT_HEADER_PRINT_SETTING) and which patient details the header shows
 * (EditPatientDetailsSetupDialogFragment). The stored settings show first; GET_PRINT_SETTINGS
 * then replaces them. Saving sends ADD_PRINT_SETTINGS and stores the answer.
 */
public class SettingPrintSetupFragment extends PelveRenFragment implements View.OnClickListener, PrintSettingsCallback {
    public PrintSettings printSettings;
    public TextView headerText, patientDetailsText;
    public RadioGroup pageSizeGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_print_setup, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        headerText = rootView.findViewById(R.id.tv_header_setup);
        patientDetailsText = rootView.findViewById(R.id.tv_patient_details_setup);
        pageSizeGroup = rootView.findViewById(R.id.rg_page_size);
        rootView.findViewById(R.id.bt_edit_header).setOnClickListener(this);
        rootView.findViewById(R.id.bt_edit_patient_details).setOnClickListener(this);
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        if (doctor == null || doctor.getUser() == null) return;
        // user is inherited from PelveRenFragment. showPrintSettings needs it whenever it must
        // build blank settings.
        user = doctor.getUser();
        showPrintSettings(LocalDataServiceImpl.getInstance(app).getPrintSettings(user.getUniqueId(), user.getForeignLocationId()));
        WebDataServiceImpl.getInstance(app).getPrintSettings(PrintSettings.class, user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), this, this);
    }

    public void showPrintSettings(PrintSettings settings) {
        // With nothing stored, a blank object tied to the doctor, location and hospital ids is
        // used so that a later save targets this doctor.
        if (settings == null) {
            settings = new PrintSettings();
            settings.doctorId = user.getUniqueId();
            settings.locationId = user.getForeignLocationId();
            settings.hospitalId = user.getForeignHospitalId();
        }
        // Missing nested parts are filled so the code below, the dialog and a save can dereference
        // them without checks. Settings without a pageSetup get a blank one, whose null pageSize
        // selects the A4 button.
        if (settings.headerSetup == null) settings.headerSetup = new HeaderSetup();
        if (settings.headerSetup.patientDetails == null) settings.headerSetup.patientDetails = new PatientDetails();
        if (settings.pageSetup == null) settings.pageSetup = new PageSetup();
        printSettings = settings;
        HeaderSetup header = settings.headerSetup;
        // A custom header shows a fixed label; otherwise the first top-left text is shown, or a
        // dash when there is none.
        headerText.setText(Boolean.TRUE.equals(header.customHeader) ? getString(R.string.custom_header_image)
                : CommonUtils.isNullOrEmptyList(header.topLeftText) ? getString(R.string.no_text_dash) : CommonUtils.getValidString(header.topLeftText.get(0).text));
        PatientDetails details = header.patientDetails;
        StringBuilder shown = new StringBuilder();
        String[] names = getResources().getStringArray(R.array.print_patient_details);
        // Flag order must match R.array.print_patient_details, and the array needs at least eight
        // entries. With only showDOB and showCity set, the text is names[1] + ", " + names[7].
        boolean[] flags = {details.showMobileNumber, details.showDOB, details.showGender, details.showDate, details.showHospitalId,
                details.showReferedBy, details.showBloodGroup, details.showCity};
        for (int i = 0; i < flags.length; i++) if (flags[i]) shown.append(shown.length() > 0 ? ", " : "").append(names[i]);
        patientDetailsText.setText(shown.length() > 0 ? shown : getString(R.string.no_text_dash));
        // Page-size buttons are found by tags equal to the size strings; a size with no matching
        // button leaves the group as it was.
        RadioButton size = pageSizeGroup.findViewWithTag(settings.pageSetup.pageSize == null ? "A4" : settings.pageSetup.pageSize);
        if (size != null) size.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_edit_header:
                // Request 170 is matched in onActivityResult, which reloads the stored settings.
                openFragmentWithData(CommonOpenUpFragmentType.EDIT_HEADER_PRINT_SETTING, null, 170);
                break;
            case R.id.bt_edit_patient_details:
                new EditPatientDetailsSetupDialogFragment(this).show(fragmentManager, EditPatientDetailsSetupDialogFragment.class.getSimpleName());
                break;
            // The right toolbar action ends up here; the page size is read from the checked
            // button's tag just before saving, and with no button checked the previous size is
            // kept.
            default:
                if (printSettings == null) return;
                RadioButton size = pageSizeGroup.findViewById(pageSizeGroup.getCheckedRadioButtonId());
                if (size != null) printSettings.pageSetup.pageSize = String.valueOf(size.getTag());
                savePrintSettings(printSettings);
                break;
        }
    }

    @Override
    public PrintSettings getPrintSettings() {
        return printSettings;
    }

    @Override
    public void savePrintSettings(PrintSettings printSettings) {
        // hideLoading runs in onResponse.
        activity.showLoading(false);
        WebDataServiceImpl.getInstance(app).addPrintSettings(PrintSettings.class, printSettings, this, this);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        activity.hideLoading();
        // The answer may carry one object or a list, of which only the first item is used. With
        // neither, only the loading view is hidden and nothing is stored or shown.
        PrintSettings settings = response.getData() instanceof PrintSettings ? (PrintSettings) response.getData()
                : response.getDataList() != null && !response.getDataList().isEmpty() ? (PrintSettings) response.getDataList().get(0) : null;
        if (settings != null) {
            LocalDataServiceImpl.getInstance(app).addPrintSettings(settings);
            showPrintSettings(settings);
            // GET and ADD answers are stored and shown the same way; only a save adds the toast.
            if (response.getWebServiceType() == WebServiceType.ADD_PRINT_SETTINGS) CommonUtils.showToast(activity, R.string.print_settings_saved);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The stored settings are re-read whatever the result code, and the intent data is not
        // used.
        if (requestCode == 170 && user != null)
            showPrintSettings(LocalDataServiceImpl.getInstance(app).getPrintSettings(user.getUniqueId(), user.getForeignLocationId()));
    }
}
