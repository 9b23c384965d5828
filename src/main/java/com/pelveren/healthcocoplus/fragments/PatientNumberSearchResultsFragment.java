/*
 * Lists the patients an earlier number search stored locally, and sends each tap down one of three
 * paths: the patient screen, registration, or a server request that changes a patient's mobile
 * number. onActivityCreated reads the intent extras and local data into fields that onItemClick,
 * onClick, openRegistration and updateMobileNumber then use. A registration launched from here
 * comes back through onActivityResult. A number change comes back through onResponse,
 * onErrorResponse or onNetworkUnavailable, and each of these closes the loading dialog.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.AlreadyRegisteredPatientsResponse;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppState;
import unnamed.CommonUtils;
import org.parceler.Parcels;

/**
 * The patients already registered with the number just searched ("mobileNo"), as the search screen
 * stored them. A patient of this clinic opens its patient screen; one of another clinic, or "new
 * patient", opens registration with the number. When changing a patient's number
 * ("isForMobileNumberEdit" with "selectedPatient"), a pick moves the patient onto that user and
 * "new patient" just changes the number.
 */
public class PatientNumberSearchResultsFragment extends PelveRenFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {
    /**
     * Filled from local storage in onActivityCreated; its order is the row order, so a list
     * position indexes straight into it.
     */
    public List<AlreadyRegisteredPatientsResponse> patients = new ArrayList<>();
    public String mobileNumber;
    public boolean isMobileNumberEdit;
    public RegisteredPatientDetailsNew selectedPatient;
    /**
     * The logged-in doctor's user, sent with the number change; it stays null when no doctor is
     * stored locally.
     */
    public User doctorUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_patient_number_search_results, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = activity.getIntent();
        mobileNumber = intent.getStringExtra("mobileNo");
        isMobileNumberEdit = intent.getBooleanExtra("isForMobileNumberEdit", false);
        selectedPatient = Parcels.unwrap(intent.getParcelableExtra("selectedPatient"));
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        if (doctor != null) doctorUser = doctor.getUser();
        // Loaded before the rows are built below, because onItemClick maps each tapped position
        // back into this same list.
        patients = LocalDataServiceImpl.getInstance(app).getAlreadyRegisteredPatients();

        ((TextView) rootView.findViewById(R.id.tv_mobile_number)).setText(mobileNumber);
        Button newPatientButton = rootView.findViewById(R.id.bt_add_new_patient);
        // In edit mode this button confirms the change with no result picked, so its label reads
        // as an update instead of an add.
        newPatientButton.setText(getString(isMobileNumberEdit ? R.string.update : R.string.add_new_patient));
        newPatientButton.setOnClickListener(this);
        List<String> rows = new ArrayList<>();
        for (AlreadyRegisteredPatientsResponse patient : patients) {
            // Each row is the first name, followed by gender and formatted birth date in
            // parentheses when either exists. Trimming drops the leading space a blank gender
            // leaves, so a blank gender with date D reads "First (D)", and with both blank the row
            // is just the first name.
            String details = CommonUtils.isNullOrBlank(patient.getGender()) ? "" : patient.getGender();
            if (!CommonUtils.isNullOrBlank(CommonUtils.formatDob(patient.getDob())))
                details += " " + CommonUtils.formatDob(patient.getDob());
            rows.add(CommonUtils.isNullOrBlank(details) ? patient.getFirstName() : patient.getFirstName() + " (" + details.trim() + ")");
        }
        ListView listView = rootView.findViewById(R.id.lv_patients);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Edit mode is checked before clinic membership, so any picked patient, even one of this
        // clinic, becomes the target of the number change.
        AlreadyRegisteredPatientsResponse patient = patients.get(position);
        if (isMobileNumberEdit) {
            updateMobileNumber(patient.getUserId());
        } else if (Boolean.TRUE.equals(patient.getIsPartOfClinic())) {
            // The patient screen finds its patient through this shared id, so it is set before
            // opening; finishing takes this results list off the back stack.
            AppState.selectedPatientId = patient.getUserId();
            openFragment(CommonOpenUpFragmentType.PATIENT_DETAIL);
            activity.finish();
        } else {
            // A null or false membership flag both lead here, and the patient is passed so
            // registration can prefill from its id.
            openRegistration(patient);
        }
    }

    @Override
    public void onClick(View v) {
        if (isMobileNumberEdit) updateMobileNumber(null);
        else openRegistration(null);
    }

    /**
     * A null patient opens a form with only the searched number; a lab report handed to this
     * screen is passed on so registration can prefill from it.
     */
    public void openRegistration(AlreadyRegisteredPatientsResponse patient) {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.PATIENT_REGISTRATION.ordinal());
        intent.putExtra("mobileNo", mobileNumber);
        if (patient != null) intent.putExtra("alreadyRegisteredPatientId", patient.getUserId());
        if (activity.getIntent().hasExtra("labReport"))
            intent.putExtra("labReport", (android.os.Parcelable) activity.getIntent().getParcelableExtra("labReport"));
        // Request code 118 is what onActivityResult checks to recognise this launch.
        startActivityForResult(intent, 118);
    }

    /**
     * Called with the picked patient's id or with null from the button; selectedPatient must be
     * set, since its id names the patient whose number changes.
     */
    public void updateMobileNumber(String newPatientId) {
        activity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).updatePatientMobileNumber(Boolean.class, WebServiceType.UPDATE_PATINET_MOBILE_NUMBER, doctorUser,
                selectedPatient.getUserId(), newPatientId, mobileNumber, this, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 128 is what registration sets after a save, with the saved patient's id in data.
        // It is passed up unchanged so the screen that opened this search gets the saved patient,
        // and any other result leaves this list open.
        if (requestCode == 118 && resultCode == 128) {
            activity.setResult(resultCode, data);
            activity.finish();
        }
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        activity.dismissLoadingDialog();
        // Any other service type or a non-Boolean payload is ignored, apart from closing the
        // dialog.
        if (response != null && response.getWebServiceType() == WebServiceType.UPDATE_PATINET_MOBILE_NUMBER && response.getData() instanceof Boolean) {
            if ((Boolean) response.getData()) {
                // On success the old local copy of the patient is deleted and the contacts list is
                // told to reload from the server; a false answer keeps this screen open so another
                // choice can be made.
                LocalDataServiceImpl.getInstance(app).deletePatient(selectedPatient.getUserId());
                CommonUtils.sendBroadcast(app, "com.pelveren.healthcocoplus.fragments.ContactsListFragment.REFRESH_CONTACTS_LIST_FROM_SERVER");
                CommonUtils.showToast(activity, R.string.mobile_number_updated);
                activity.finish();
            } else {
                CommonUtils.showToast(activity, R.string.mobile_number_not_updated);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        activity.dismissLoadingDialog();
        // A non-blank message from the server response is preferred over the generic error text.
        CommonUtils.showErrorToast(activity, response != null && !CommonUtils.isNullOrBlank(response.getErrMsg()) ? response.getErrMsg() : errorMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        activity.dismissLoadingDialog();
        CommonUtils.showToast(activity, R.string.user_offline);
    }
}
