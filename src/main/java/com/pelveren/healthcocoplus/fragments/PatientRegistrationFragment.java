/*
 * Builds the form from the intent and local data, then validates it and sends either an update or
 * a new registration to the server. onActivityCreated stops before binding any view when no
 * logged-in doctor with a unique id is stored, and every later method relies on it having passed
 * that check. fillForm prefills from one source, checked in a fixed order: the stored patient in
 * edit mode, then a search result from another clinic, then a lab report. Group ids and notes are
 * edited on separate screens whose results return through onActivityResult, and they are kept in
 * fields until validateAndSave copies them into the request. onResponse stores the saved patient
 * together with its groups.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.RegisterNewPatientRequest;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.AlreadyRegisteredPatientsResponse;
import com.pelveren.healthcocoplus.bean.server.DOB;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.NotesTable;
import com.pelveren.healthcocoplus.bean.server.Patient;
import com.pelveren.healthcocoplus.bean.server.PatientLabReports;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.UserGroups;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.AppState;
import unnamed.CommonUtils;
import org.parceler.Parcels;

/**
 * Registers a patient with the clinic, or edits one ("isEditPatient" with the patient's
 * "uniqueId"): name, mobile number ("mobileNo" prefills it), gender, date of birth, email, groups
 * and notes. A patient the last number search found at another clinic ("alreadyRegisteredPatientId")
 * or on a lab report ("labReport") prefills the form. Saved patients are stored locally and the
 * screen returns 128.
 */
public class PatientRegistrationFragment extends PelveRenFragment implements View.OnClickListener,
        Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {
    public EditText nameEdit, mobileEdit, dobEdit, emailEdit;
    public RadioGroup genderGroup;
    public TextView groupsText, notesText;
    public User doctorUser;
    /**
     * The clinic's profile for the doctor's location; when it is null, the mobile number is
     * treated as required.
     */
    public DoctorClinicProfile clinicProfile;
    public RegisteredPatientDetailsUpdated patient;
    /**
     * Sent as the request's user id: the edited patient's id, or the id of a known patient from
     * another clinic; null for a brand new patient.
     */
    public String userId;
    public boolean isEditPatient;
    /**
     * Group ids and note texts are kept here between the form and the groups and notes screens,
     * which receive and return them whole.
     */
    public ArrayList<String> groupIds = new ArrayList<>();
    public ArrayList<String> notes = new ArrayList<>();
    public final SimpleDateFormat dobFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_patient_registration, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        // Returning here leaves every view unbound and sets no listener, since later steps read
        // doctorUser's ids.
        if (doctor == null || doctor.getUser() == null || CommonUtils.isNullOrBlank(doctor.getUser().getUniqueId())) return;
        doctorUser = doctor.getUser();
        clinicProfile = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile(doctorUser.getUniqueId(), doctorUser.getForeignLocationId());
        nameEdit = rootView.findViewById(R.id.edit_patient_name);
        mobileEdit = rootView.findViewById(R.id.edit_mobile_number);
        dobEdit = rootView.findViewById(R.id.edit_dob);
        emailEdit = rootView.findViewById(R.id.edit_email);
        genderGroup = rootView.findViewById(R.id.rg_gender);
        groupsText = rootView.findViewById(R.id.tv_groups);
        notesText = rootView.findViewById(R.id.tv_notes);
        rootView.findViewById(R.id.bt_groups).setOnClickListener(this);
        rootView.findViewById(R.id.bt_notes).setOnClickListener(this);
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
        fillForm(activity.getIntent());
    }

    public void fillForm(Intent intent) {
        // The searched number is shown first and may be overwritten below by the stored patient's
        // or the lab report's number.
        mobileEdit.setText(intent.getStringExtra("mobileNo"));
        isEditPatient = intent.getBooleanExtra("isEditPatient", false);
        AlreadyRegisteredPatientsResponse known = null;
        // Keeps the last stored search result whose user id equals the passed id; with no id
        // passed nothing matches, because equals on null is false.
        for (AlreadyRegisteredPatientsResponse found : LocalDataServiceImpl.getInstance(app).getAlreadyRegisteredPatients())
            if (found.getUserId() != null && found.getUserId().equals(intent.getStringExtra("alreadyRegisteredPatientId"))) known = found;
        PatientLabReports labReport = Parcels.unwrap(intent.getParcelableExtra("labReport"));
        // If the stored patient is not found, patient stays null and the later branches prefill
        // instead, while userId keeps the edited patient's id.
        if (isEditPatient) {
            userId = intent.getStringExtra("uniqueId");
            patient = LocalDataServiceImpl.getInstance(app).getPatient(userId);
        }
        if (patient != null) {
            nameEdit.setText(patient.getLocalPatientName());
            mobileEdit.setText(patient.getMobileNumber());
            showGender(patient.getGender());
            dobEdit.setText(CommonUtils.formatDob(patient.getDob()));
            if (patient.getGroupIds() != null) groupIds.addAll(patient.getGroupIds());
            if (patient.getPatient() != null) {
                emailEdit.setText(patient.getPatient().getEmailAddress());
                if (patient.getPatient().getNotesTableList() != null)
                    for (NotesTable note : patient.getPatient().getNotesTableList()) notes.add(note.getNote());
            }
        } else if (known != null) {
            // Taking the known patient's id makes the save send that existing user rather than a
            // new one.
            userId = known.getUserId();
            nameEdit.setText(known.getFirstName());
            showGender(known.getGender());
            dobEdit.setText(CommonUtils.formatDob(known.getDob()));
        } else if (labReport != null) {
            nameEdit.setText(labReport.getPatientName());
            // A blank number on the lab report keeps the searched number.
            if (!CommonUtils.isNullOrBlank(labReport.getMobileNumber())) mobileEdit.setText(labReport.getMobileNumber());
        }
        showGroupsAndNotes();
    }

    public final void showGender(String gender) {
        // The gender is upper-cased in the English locale and matched against the radio buttons'
        // tags, so a stored "female" checks the button tagged "FEMALE"; a blank or unmatched
        // gender leaves the group unchanged.
        RadioButton button = CommonUtils.isNullOrBlank(gender) ? null : (RadioButton) genderGroup.findViewWithTag(gender.toUpperCase(Locale.ENGLISH));
        if (button != null) button.setChecked(true);
    }

    public final void showGroupsAndNotes() {
        List<String> names = new ArrayList<>();
        for (UserGroups group : selectedGroups()) names.add(group.getName());
        // An empty list shows a prompt instead of its text; group names are joined with commas and
        // notes one per line.
        groupsText.setText(names.isEmpty() ? getString(R.string.edit_to_add_groups) : android.text.TextUtils.join(", ", names));
        notesText.setText(notes.isEmpty() ? getString(R.string.edit_to_add_notes) : android.text.TextUtils.join("\n", notes));
    }

    /** The clinic's groups whose ids the patient has. */
    public final List<UserGroups> selectedGroups() {
        List<UserGroups> groups = new ArrayList<>();
        for (Object group : LocalDataServiceImpl.getInstance(app).getUserGroups(WebServiceType.GET_GROUPS, groupIds, doctorUser.getUniqueId(),
                doctorUser.getForeignLocationId(), doctorUser.getForeignHospitalId(), null, null).getDataList())
            if (((UserGroups) group).selected) groups.add((UserGroups) group);
        return groups;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_groups:
                // The request codes 109 and 159 are also the result codes onActivityResult expects
                // back from these screens.
                openFragmentWithExtras(CommonOpenUpFragmentType.GROUPS, 109, new String[]{"groupsIdsList"}, groupIds);
                break;
            case R.id.bt_notes:
                openFragmentWithExtras(CommonOpenUpFragmentType.NOTES, 159, new String[]{"notesList"}, notes);
                break;
            case R.id.container_right_action:
                validateAndSave();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen closed without data changes nothing and skips the refresh.
        if (data == null) return;
        if (requestCode == 109 && resultCode == 109) {
            ArrayList<String> ids = Parcels.unwrap(data.getParcelableExtra("groupsIdsList"));
            // A null list from the groups screen clears the selection rather than keeping the old
            // one.
            groupIds = ids != null ? ids : new ArrayList<String>();
        } else if (requestCode == 159 && resultCode == 159) {
            ArrayList<String> list = Parcels.unwrap(data.getParcelableExtra("notesList"));
            notes = list != null ? list : new ArrayList<String>();
        }
        showGroupsAndNotes();
    }

    public final void validateAndSave() {
        String name = String.valueOf(nameEdit.getText()).trim();
        String mobile = String.valueOf(mobileEdit.getText()).trim();
        String dobText = String.valueOf(dobEdit.getText()).trim();
        String email = String.valueOf(emailEdit.getText()).trim();
        // Filled by the last check only when a date was typed and every earlier check passed;
        // otherwise the request carries null.
        DOB dob = null;
        Integer error = null;
        // The checks run in order and only the first failure is reported. The mobile number may be
        // empty only when the clinic profile marks it optional, and any non-empty number must
        // still be valid.
        if (name.isEmpty()) error = R.string.please_enter_name;
        else if (mobile.isEmpty() && !(clinicProfile != null && Boolean.TRUE.equals(clinicProfile.getMobileNumberOptional())))
            error = R.string.please_enter_mobile_no;
        else if (!mobile.isEmpty() && !CommonUtils.isValidMobileNumber(mobile)) error = R.string.please_enter_valid_mobile_no;
        else if (!email.isEmpty() && !CommonUtils.isValidEmail(email)) error = R.string.please_enter_valid_email_address;
        else if (!dobText.isEmpty() && (dob = parseDob(dobText)) == null) error = R.string.please_enter_valid_date_of_birth;
        if (error != null) {
            CommonUtils.showAlert(activity, getString(error));
            return;
        }
        RegisterNewPatientRequest request = new RegisterNewPatientRequest();
        request.setUserId(userId);
        request.setDoctorId(doctorUser.getUniqueId());
        request.setLocationId(doctorUser.getForeignLocationId());
        request.setHospitalId(doctorUser.getForeignHospitalId());
        request.setLocalPatientName(name);
        request.setFirstName(name);
        request.setMobileNumber(mobile);
        request.setEmailAddress(email);
        // The checked button's tag is sent as the gender; with nothing checked the id is -1,
        // findViewById finds nothing and the gender is null.
        View gender = genderGroup.findViewById(genderGroup.getCheckedRadioButtonId());
        request.setGender(gender == null ? null : (String) gender.getTag());
        request.setDob(dob);
        request.groupIds = groupIds;
        // In edit mode the stored patient's record object is reused, so the fields it already
        // holds are sent back; its email and notes are then replaced by the form's.
        request.patient = patient != null && patient.getPatient() != null ? patient.getPatient() : new Patient();
        request.patient.emailAddress = email;
        // The notes are rebuilt from the form's note texts, so a note removed on the notes screen
        // is dropped from the request.
        request.patient.notesTableList = new ArrayList<>();
        for (String text : notes) {
            NotesTable note = new NotesTable();
            note.setNote(text);
            request.patient.notesTableList.add(note);
        }
        activity.showLoadingDialog(false);
        // Edit mode picks the update call; otherwise a new registration is sent, carrying userId
        // when a known patient was chosen.
        if (isEditPatient)
            WebDataServiceImpl.getInstance(app).updatePatient(RegisteredPatientDetailsUpdated.class, request, this, this);
        else
            WebDataServiceImpl.getInstance(app).registerNewPatient(RegisteredPatientDetailsUpdated.class, request, this, this);
    }

    /** A dd/MM/yyyy date not in the future, or null. */
    public final DOB parseDob(String text) {
        try {
            // Non-lenient parsing rejects dates such as 31/02/2020 instead of rolling them into
            // March.
            dobFormat.setLenient(false);
            Calendar date = Calendar.getInstance();
            date.setTime(dobFormat.parse(text));
            // A date after now is rejected; today passes because the parsed time is midnight.
            if (date.after(Calendar.getInstance())) return null;
            DOB dob = new DOB();
            dob.setDays(date.get(Calendar.DAY_OF_MONTH));
            // Calendar months start at zero, so 05/03/1990 becomes days 5, months 3, years 1990.
            dob.setMonths(date.get(Calendar.MONTH) + 1);
            dob.setYears(date.get(Calendar.YEAR));
            return dob;
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        activity.dismissLoadingDialog();
        if (response == null || !(response.getData() instanceof RegisteredPatientDetailsUpdated)) return;
        RegisteredPatientDetailsUpdated saved = (RegisteredPatientDetailsUpdated) response.getData();
        // The groups selected on the form are set on the saved patient before it is stored, so the
        // local copy carries their names.
        saved.setGroups(selectedGroups());
        LocalDataServiceImpl.getInstance(app).addPatient(saved);
        // The saved patient becomes the current patient, and the contacts list and patient profile
        // are told to refresh.
        AppState.selectedPatientId = saved.getUserId();
        CommonUtils.sendBroadcast(app, "com.pelveren.healthcocoplus.fragments.ContactsListFragment.REFRESH_CONTACTS_LIST_FROM_SERVER");
        CommonUtils.sendBroadcast(app, "com.pelveren.REFRESH_PATIENT_PROFILE");
        CommonUtils.showToast(activity, isEditPatient ? R.string.patient_updated : R.string.patient_registered);
        // The number search results screen forwards this result and id to its own caller.
        activity.setResult(128, new Intent().putExtra("selectedPatientId", saved.getUserId()));
        activity.finish();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        activity.dismissLoadingDialog();
        CommonUtils.showErrorToast(activity, response != null && !CommonUtils.isNullOrBlank(response.getErrMsg()) ? response.getErrMsg() : errorMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        activity.dismissLoadingDialog();
        CommonUtils.showToast(activity, R.string.user_offline);
    }
}
