/*
 * Shows one patient's profile, contacts, groups and notes, and lets the user open the edit screen
 * or call the patient. onActivityCreated reads the patient id from the intent, binds the views and
 * listeners, and then starts a LocalBackgroundTask with this fragment as its callbacks.
 * doInBackground loads the patient, the logged-in doctor and the doctor's clinic profile from the
 * local store into fields. onResponse then calls populateAll to draw every section from those
 * fields. AppConstants.selectedPatientId is state shared with the rest of the app: doInBackground
 * may overwrite it, and the edit buttons read it. The clinic profile decides whether phone numbers
 * are masked and which patient id is shown.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.Address;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.NotesTable;
import com.pelveren.healthcocoplus.bean.server.Patient;
import com.pelveren.healthcocoplus.bean.server.Reference;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.UserGroups;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.PatientProfileScreenType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import com.android.volley.Response;

/**
 * Patient profile screen with profile, contacts, groups and notes sections. Data comes from the
 * local store on a background task and is drawn in onResponse.
 */
public class PatientDetailProfileFragment extends PelveRenFragment
implements Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, LoadMoreListener
,View.OnClickListener
{
    /**
     * View references below are null until bindViews runs from readPatientIdAndInit, so no
     * populate or listener method may run before that.
     */
    public NestedScrollView nestedScrollView;
    public ImageView editProfileButton;
    public ImageView editContactButton;
    public ImageView editGroupsButton;
    public ImageView editNotesButton;
    public LinearLayout scrollContent;
    public FloatingActionButton callButton;
    /**
     * Set only when the stored login has a user with a non-empty unique id; while it is null,
     * onResponse and populateAll draw nothing.
     */
    public User doctorUser;
    public CollapsingToolbarLayout collapsingToolbar;
    public Toolbar toolbar;
    public AppBarLayout appBar;
    public LinearLayout headerLayout;
    public LinearLayout profileLayout;
    public LinearLayout contactsLayout;
    public LinearLayout groupsLayout;
    public LinearLayout notesLayout;
    /**
     * Loaded in doInBackground from the shared AppConstants.selectedPatientId; populateAll returns
     * early while it is null, and every populate method reads it without its own null check.
     */
    public RegisteredPatientDetailsUpdated patientDetails;
    /**
     * Stays null when there is no usable doctor login; a null profile means numbers are shown
     * unmasked and the patient id label is left as the layout has it.
     */
    public DoctorClinicProfile clinicProfile ;
    /**
     * Copied from the clinic profile in populateAll before populateProfile reads it; null, true
     * and false each pick a different id display there.
     */
    public Boolean pidHasDate;
    /**
     * Intent extra read before the background load; null when the caller passed none.
     */
    public String selectedPatientId;

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean requestObject) {
        // Only the initialisation task type fills this bean.
        VolleyResponseBean responseBean = null;
        switch (requestObject.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                responseBean = new VolleyResponseBean();
                responseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                // A patient id from the intent overrides the shared AppConstants.selectedPatientId.
                // Without one, whichever patient was last current is loaded. The edit buttons then
                // open that same id.
                if(selectedPatientId!=null) {
                    AppConstants.selectedPatientId = selectedPatientId;
                }
                // Reads the shared id, not the field, so a null intent extra falls back to
                // whichever patient was set before.
                patientDetails =  LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.selectedPatientId);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                // Each level guards the next: no login, no user or an empty unique id leaves
                // doctorUser unchanged and clinicProfile unloaded.
                if(loginResponse!=null && loginResponse.getUser()!=null) {
                    if (!CommonUtils.isNullOrEmpty(loginResponse.getUser().getUniqueId())) {
                        doctorUser = loginResponse.getUser();
                        if (doctorUser != null) {
                            // The clinic profile is keyed by both the doctor's unique id and
                            // foreign location id, so the same doctor can see different masking
                            // rules per location.
                            clinicProfile = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile(doctorUser.getUniqueId(),doctorUser.getForeignLocationId());
                        }
                    }
                }
        }
        // Passes the caller's flag through unchanged so the receiver can tell a local reload after
        // an API success from a first load.
        responseBean.setIsFromLocalAfterApiSuccess(requestObject.isFromLocalAfterApiSuccess());
        return responseBean;
    }

    /**
     * Called from bindViews, so contacts stay hidden until populateContacts finds data, and groups
     * and notes until their populate methods run.
     */
    public final void showProfileSection() {
        profileLayout.setVisibility(View.VISIBLE);
        contactsLayout.setVisibility(View.GONE);
        groupsLayout.setVisibility(View.GONE);
        notesLayout.setVisibility(View.GONE);
    }

    /**
     * The patient id must be read before the background load starts, because doInBackground uses
     * selectedPatientId. Views are bound before listeners are attached to them.
     */
    public void readPatientIdAndInit(){
        selectedPatientId = activity.getIntent().getStringExtra("selectedPatientId");
        bindViews();
        bindClickListeners();
    }

    /**
     * Shows each contact row only when its value is non-empty and hides it otherwise, and tracks
     * whether any row was shown so that an empty contact section stays hidden.
     */
    public final void populateContacts(){
        boolean isDataAvailable = false;
        LinearLayout mobileLayout = contactsLayout.findViewById(R.id.container_mobile);
        LinearLayout secondaryMobileLayout = contactsLayout.findViewById(R.id.container_secondary_mobile);
        LinearLayout emailLayout = contactsLayout.findViewById(R.id.container_email);
        LinearLayout streetAddressLayout = contactsLayout.findViewById(R.id.container_street_address);
        LinearLayout localityLayout = contactsLayout.findViewById(R.id.container_locality);
        LinearLayout cityLayout = contactsLayout.findViewById(R.id.container_city);
        LinearLayout countryLayout = contactsLayout.findViewById(R.id.container_country);
        LinearLayout pinCodeLayout = contactsLayout.findViewById(R.id.container_pin_code);
        if(!CommonUtils.isNullOrEmpty(patientDetails.getMobileNumber())) {
            isDataAvailable=true;
            mobileLayout.setVisibility(View.VISIBLE);
            TextView tvMobileNumber = mobileLayout.findViewById(R.id.tv_mobile);
            // Masking applies only for a dental-chain clinic whose showPatientNumber is not true;
            // a null flag counts as not true. For example, "9876543210" becomes "******3210"
            // before formatting. Without a clinic profile, or outside a dental chain, the full
            // number is shown.
            if(clinicProfile!=null && clinicProfile.getDentalChain()){
                if(clinicProfile.getShowPatientNumber()!=null && clinicProfile.getShowPatientNumber()){
                    tvMobileNumber.setText(CommonUtils.formatNumber(patientDetails.getMobileNumber()));
                }else{
                    // mask every character except the last four
                    tvMobileNumber.setText(CommonUtils.formatNumber((patientDetails.getMobileNumber()).replaceAll(".(?=.{4})", "*")));
                }
            }else{
                tvMobileNumber.setText(CommonUtils.formatNumber(patientDetails.getMobileNumber()));
            }
        }else{
            mobileLayout.setVisibility(View.GONE);
        }
        // Email and secondary mobile live on the nested Patient, not on the details object.
        if(patientDetails.getPatient()!=null){
            Patient patient = patientDetails.getPatient();
            if(!CommonUtils.isNullOrEmpty(patient.getEmailAddress())) {
                isDataAvailable=true;
                emailLayout.setVisibility(View.VISIBLE);
                TextView textview = emailLayout.findViewById(R.id.tv_email);
                textview.setText(patientDetails.getPatient().getEmailAddress());
            }else{
                emailLayout.setVisibility(View.GONE);
            }
            if(!CommonUtils.isNullOrEmpty(patient.getSecMobile())) {
                isDataAvailable=true;
                secondaryMobileLayout.setVisibility(View.VISIBLE);
                TextView textview = secondaryMobileLayout.findViewById(R.id.tv_secondary_mobile);
                textview.setText(patient.getSecMobile());
            }else{
                secondaryMobileLayout.setVisibility(View.GONE);
            }
        }
        // A null address hides every address row at once in the else branch.
        if(patientDetails.getAddress()!=null){
            Address address = patientDetails.getAddress();
            if(!CommonUtils.isNullOrEmpty(address.getStreetAddress())) {
                isDataAvailable=true;
                streetAddressLayout.setVisibility(View.VISIBLE);
                TextView textview = streetAddressLayout.findViewById(R.id.tv_street_address);
                textview.setText(address.getStreetAddress());
            }else{
                streetAddressLayout.setVisibility(View.GONE);
            }
            if(!CommonUtils.isNullOrEmpty(address.getLocality())) {
                isDataAvailable=true;
                localityLayout.setVisibility(View.VISIBLE);
                TextView textview = localityLayout.findViewById(R.id.tv_locality);
                textview.setText(address.getLocality());
            }else{
                localityLayout.setVisibility(View.GONE);
            }
            if(!CommonUtils.isNullOrEmpty(address.getCity())) {
                isDataAvailable=true;
                cityLayout.setVisibility(View.VISIBLE);
                TextView textview = cityLayout.findViewById(R.id.tv_city);
                textview.setText(address.getCity());
            }else{
                cityLayout.setVisibility(View.GONE);
            }
            if(!CommonUtils.isNullOrEmpty(address.getCountry())) {
                isDataAvailable=true;
                countryLayout.setVisibility(View.VISIBLE);
                TextView textview = countryLayout.findViewById(R.id.tv_country);
                textview.setText(address.getCountry());
            }else{
                countryLayout.setVisibility(View.GONE);
            }
            if(!CommonUtils.isNullOrEmpty(address.getPostalCode())) {
                isDataAvailable=true;
                pinCodeLayout.setVisibility(View.VISIBLE);
                TextView textview = pinCodeLayout.findViewById(R.id.tv_pin_code);
                textview.setText(address.getPostalCode());
            }else{
                pinCodeLayout.setVisibility(View.GONE);
            }
        }else{
            countryLayout.setVisibility(View.GONE);
            pinCodeLayout.setVisibility(View.GONE);
            cityLayout.setVisibility(View.GONE);
            localityLayout.setVisibility(View.GONE);
            streetAddressLayout.setVisibility(View.GONE);
        }
        // There is no else: when no row had data, contactsLayout keeps the GONE set by
        // showProfileSection.
        if(isDataAvailable){
            contactsLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Needs both the doctor and the patient; the order matters because pidHasDate must be set
     * before populateProfile, which reads it.
     */
    public void populateAll(){
        if(doctorUser==null||patientDetails==null){
            return;
        }
        // Null when there is no clinic profile, and also whenever getPidHasDate itself returns
        // null.
        pidHasDate =  clinicProfile != null ? clinicProfile.getPidHasDate() : null;
        // Draws the photo, gender and age header into headerLayout in its action-bar form, using
        // the loaded patient and doctor.
        bindUpdatedPatientHeader(PatientProfileScreenType.IN_EMR_ACTION_BAR,headerLayout, patientDetails,doctorUser);
        populateProfile();
        populateContacts();
        populateGroups();
        populateNotes();
    }

    /**
     * Clears the container first, so repeated calls replace rows instead of adding to them. It
     * adds one text row per group, or a single "edit to add groups" placeholder when the list is
     * empty. The section is always made visible.
     */
    public final void populateGroups(){
        LinearLayout groupsContainer = this.groupsLayout.findViewById(R.id.container_groups);
        groupsContainer.removeAllViews();
        if(!CommonUtils.isListEmpty(patientDetails.getGroups())){
            for(UserGroups userGroup : patientDetails.getGroups()){
                TextView profileDetail = (TextView) activity.getLayoutInflater()
                        .inflate(R.layout.sub_item_profile_detail_groups_notes_text,null);
                profileDetail.setText(userGroup.getName());
                groupsContainer.addView(profileDetail);
            }
        }else{
            TextView profileDetail = (TextView) activity.getLayoutInflater()
                    .inflate(R.layout.sub_item_profile_detail_groups_notes_text,null);
            profileDetail.setText(R.string.edit_to_add_groups);
            groupsContainer.addView(profileDetail);
        }
        this.groupsLayout.setVisibility(View.VISIBLE);

    }

    /**
     * All five buttons share onClick; the four edit buttons fall into one branch there and open
     * the same edit screen.
     */
    public void bindClickListeners() {
        editProfileButton.setOnClickListener(this);
        editContactButton.setOnClickListener(this);
        editGroupsButton.setOnClickListener(this);
        editNotesButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
    }

    /**
     * Like populateGroups, but a missing Patient is treated the same as an empty notes list and
     * gets the placeholder row.
     */
    public final void populateNotes(){
        LinearLayout notesContainer = this.notesLayout.findViewById(R.id.container_notes);
        notesContainer.removeAllViews();
        if(patientDetails.getPatient()==null||CommonUtils.isListEmpty(patientDetails.getPatient().getNotesTableList())){
            TextView profileDetail = (TextView) activity.getLayoutInflater()
                    .inflate(R.layout.sub_item_profile_detail_groups_notes_text,null);
            profileDetail.setText(R.string.edit_to_add_notes);
            notesContainer.addView(profileDetail);
        }else{
            for(NotesTable notesTable : patientDetails.getPatient().getNotesTableList()){
                TextView profileDetail = (TextView) activity.getLayoutInflater()
                        .inflate(R.layout.sub_item_profile_detail_groups_notes_text,null);
                profileDetail.setText(notesTable.getNote());
                notesContainer.addView(profileDetail);
            }
        }
        this.notesLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Hides every optional row first and then shows each one only when it has a value, so a field
     * emptied since the last draw disappears. The id row is never hidden: it shows a value or "-".
     */
    public final void populateProfile(){
        TextView patientIdField = profileLayout.findViewById(R.id.tv_patient_id);
        TextView patientIdLabelField = profileLayout.findViewById(R.id.tv_patient_id_label);
        TextView bloodGroupField = profileLayout.findViewById(R.id.tv_blood_group);
        LinearLayout bloodGroupLayout = profileLayout.findViewById(R.id.container_blood_group);
        TextView professionField = profileLayout.findViewById(R.id.tv_profession);
        LinearLayout professionLayout = profileLayout.findViewById(R.id.container_profession);
        TextView referredByField = profileLayout.findViewById(R.id.tv_referred_by);
        LinearLayout referredByLayout = profileLayout.findViewById(R.id.container_referred_by);
        TextView aadharIdField = profileLayout.findViewById(R.id.tv_aadhar_id);
        LinearLayout aadharIdLayout = profileLayout.findViewById(R.id.container_aadhar_id);
        TextView panNumberIdField = profileLayout.findViewById(R.id.tv_pan_number);
        LinearLayout panNumberLayout = profileLayout.findViewById(R.id.container_pan_number);
        TextView drivingLicenseField = profileLayout.findViewById(R.id.tv_driving_license);
        LinearLayout drivingLicenseLayout = profileLayout.findViewById(R.id.container_driving_license);

        bloodGroupLayout.setVisibility(View.GONE);
        professionLayout.setVisibility(View.GONE);
        referredByLayout.setVisibility(View.GONE);
        aadharIdLayout.setVisibility(View.GONE);
        panNumberLayout.setVisibility(View.GONE);
        drivingLicenseLayout.setVisibility(View.GONE);

        // With pidHasDate true, or false with an empty pnum, the pid is shown under the patient_id
        // label. With false and a pnum, the formatted pnum is shown under the pnum label. With
        // null, the pid is shown and the label is left untouched. For example, false with pnum
        // "123" gives label pnum and value formatNumber("123").
        if(pidHasDate!=null){
            if(pidHasDate||CommonUtils.isNullOrEmpty(patientDetails.getPnum())) {
                if (!CommonUtils.isNullOrEmpty(patientDetails.getPid())) {
                    patientIdLabelField.setText(activity.getResources().getString(R.string.patient_id));
                    patientIdField.setText((patientDetails.getPid()));
                }else{
                    patientIdField.setText("-");
                }
            }else{
                patientIdLabelField.setText(activity.getResources().getString(R.string.pnum));
                patientIdField.setText(CommonUtils.formatNumber(patientDetails.getPnum()));
            }
        }else{
            if (!CommonUtils.isNullOrEmpty(patientDetails.getPid())) {
                patientIdField.setText((patientDetails.getPid()));
            }else{
                patientIdField.setText("-");
            }
        }
        // Each identity field is shown only when non-empty; all of them come from the nested
        // Patient.
        if(patientDetails.getPatient()!=null){
            Patient patient = patientDetails.getPatient();
            if(!CommonUtils.isNullOrEmpty(patient.getBloodGroup())) {
                bloodGroupLayout.setVisibility(View.VISIBLE);
                bloodGroupField.setText(patient.getBloodGroup());
            }
            if(!CommonUtils.isNullOrEmpty(patient.getProfession())) {
                professionLayout.setVisibility(View.VISIBLE);
                professionField.setText(patient.getProfession());
            }
            if(!CommonUtils.isNullOrEmpty(patient.getAdhaarId())) {
                aadharIdLayout.setVisibility(View.VISIBLE);
                aadharIdField.setText(patient.getAdhaarId());
            }
            if(!CommonUtils.isNullOrEmpty(patient.getPanCardNumber())) {
                panNumberLayout.setVisibility(View.VISIBLE);
                panNumberIdField.setText(patient.getPanCardNumber());
            }
            if(!CommonUtils.isNullOrEmpty(patient.getDrivingLicenseId())) {
                drivingLicenseLayout.setVisibility(View.VISIBLE);
                drivingLicenseField.setText(patient.getDrivingLicenseId());
            }
        }
        // Referred-by needs both a Reference object and non-empty reference text.
        if(patientDetails.getReferredBy()!=null&&!CommonUtils.isNullOrEmpty(patientDetails.getReferredBy().getReference())){
            Reference referenceDetails = patientDetails.getReferredBy();
            referredByLayout.setVisibility(View.VISIBLE);
            referredByField.setText(referenceDetails.getReference());
        }
        // The action bar title becomes the formatted local patient name; setting an empty title
        // clears any earlier one.
        if(!CommonUtils.isNullOrEmpty(patientDetails.getLocalPatientName())){
            activity.getSupportActionBar().setTitle(CommonUtils.formatNumber(patientDetails.getLocalPatientName()));
        }else{
            activity.getSupportActionBar().setTitle("");
        }
    }

    /**
     * Finds every section and button under rootView, so it must run after onCreateView has
     * inflated the layout.
     */
    public void bindViews() {
        collapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar);
        appBar = rootView.findViewById(R.id.appbar);
        toolbar = rootView.findViewById(R.id.toolbar);
        // The toolbar has to be installed as the support action bar before getSupportActionBar is
        // called, so that the up arrow goes on this toolbar.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        headerLayout = rootView.findViewById(R.id.layout_patient_image_gender_age);
        profileLayout = rootView.findViewById(R.id.main_layout_profile);
        contactsLayout = rootView.findViewById(R.id.main_layout_contacts);
        groupsLayout = rootView.findViewById(R.id.main_layout_groups);
        notesLayout = rootView.findViewById(R.id.main_layout_notes);
        this.nestedScrollView = rootView.findViewById(R.id.nested_scroll_view);
        this.editProfileButton = rootView.findViewById(R.id.bt_edit_patient_profile);
        this.editContactButton = rootView.findViewById(R.id.bt_edit_patient_contact);
        this.editGroupsButton = rootView.findViewById(R.id.bt_edit_patient_groups);
        this.editNotesButton = rootView.findViewById(R.id.bt_edit_patient_notes);
        this.callButton = rootView.findViewById(R.id.bt_call);
        // Resets the four sections to profile only; the populate methods later make the other
        // sections visible.
        showProfileSection();
        // NestedScrollView holds a single direct child, which is the column that holds the
        // sections.
        this.scrollContent = (LinearLayout) this.nestedScrollView.getChildAt(0);
    }

    /**
     * Opens the patient registration screen in edit mode for the given id, with request code 134.
     * This class's onActivityResult only delegates to super, so nothing here reloads when the user
     * returns.
     */
    public void openEditPatient(String patientId){
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        // The fragment type is sent as an enum ordinal, so the receiver decodes it by position;
        // reordering CommonOpenUpFragmentType would change which screen opens.
        intent.putExtra("fragmentName",CommonOpenUpFragmentType.PATIENT_REGISTRATION.ordinal());
        intent.putExtra("uniqueId",patientId);
        intent.putExtra("isEditPatient",true);
        startActivityForResult(intent, 134);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readPatientIdAndInit();
        // Running on THREAD_POOL_EXECUTOR lets the load run alongside other AsyncTasks instead of
        // queuing behind them on the serial default. The result returns through onResponse.
        new LocalBackgroundTask(activity,LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA
                ,this,this,this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new VolleyResponseBean[0]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, covering the edit buttons and the call button.
        switch(v.getId()){

            case R.id.bt_edit:
            case R.id.bt_edit_patient_profile:
            case R.id.bt_edit_patient_contact:
            case R.id.bt_edit_patient_groups:
            case R.id.bt_edit_patient_notes:
                // The keyboard is hidden before leaving for the edit screen.
                CommonUtils.hideKeyboard(activity);
                // Editing needs the app-wide network flag; when offline it only shows the offline
                // toast through onNetworkUnavailable, passing no service type.
                if (AppConstants.isNetworkAvailable) {
                    // Uses the shared id, which doInBackground set to this screen's patient when
                    // the intent supplied one.
                    openEditPatient(AppConstants.selectedPatientId);
                } else {
                    onNetworkUnavailable(null);
                }
            break;
            case R.id.bt_call:
                // The call path uses the same masking rule as populateContacts, so a masked number
                // such as "******3210" is what the call dialogs receive.
                if(patientDetails!=null&&!CommonUtils.isNullOrEmpty(patientDetails.getMobileNumber())) {
                    String mobile = patientDetails.getMobileNumber();
                    String secondaryMobile = null;
                    if(clinicProfile!=null && clinicProfile.getDentalChain()){
                        if(clinicProfile.getShowPatientNumber()!=null && clinicProfile.getShowPatientNumber()){
                            mobile = patientDetails.getMobileNumber();
                        }else{
                            mobile = patientDetails.getMobileNumber().replaceAll(".(?=.{4})", "*");
                        }
                    }
                    // A non-empty secondary mobile switches from a single-number confirmation to a
                    // chooser between the two numbers, each masked by the same rule.
                    if(patientDetails.getPatient() != null && !CommonUtils.isNullOrEmpty(patientDetails.getPatient().getSecMobile())){
                        if(clinicProfile!=null && clinicProfile.getDentalChain()){
                            if(clinicProfile.getShowPatientNumber()!=null && clinicProfile.getShowPatientNumber()){
                                secondaryMobile = patientDetails.getPatient().getSecMobile();
                            }else{
                                secondaryMobile = patientDetails.getPatient().getSecMobile().replaceAll(".(?=.{4})", "*");
                            }
                        }else {
                            secondaryMobile = patientDetails.getPatient().getSecMobile();
                        }
                        activity.showCallNumberChooser(mobile, secondaryMobile);
                    }else{
                        activity.showCallConfirmation(mobile);
                    }
                }else{
                    // Reached when details are not loaded yet or there is no primary mobile; a
                    // secondary number alone does not enable calling.
                    CommonUtils.showToast(activity, getResources().getString(R.string.no_number_found));
                }
            break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before super.onCreateView runs, and setHasOptionsMenu(true) is what
        // routes the home button to onOptionsItemSelected.
        rootView = inflater.inflate(R.layout.fragment_patient_detail_profile,
                container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * A non-empty error message from the response bean takes priority over the message passed in,
     * and any loading dialog is closed before the toast is shown.
     */
    @Override
    public void onErrorResponse(VolleyResponseBean responseBean, String message) {
        if (responseBean != null && !CommonUtils.isNullOrEmpty(responseBean.getErrMsg())) {
            message = responseBean.getErrMsg();
        }
        activity.dismissLoadingDialog();
        CommonUtils.showToast(activity, message);
    }

    /**
     * Shows the same offline toast for every service type, including the null passed from onClick.
     */
    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToastResource(activity, R.string.user_offline);
    }

    /**
     * The up or home button closes the whole activity; other items return false so that other
     * handlers can take them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                activity.finish();
                return true;

            default:
                break;
        }
        return false;
    }

    /**
     * Draws only for the initialisation response and only when a doctor was found. The loading
     * dialog is dismissed in every case, including a null response.
     */
    @Override
    public void onResponse(VolleyResponseBean responseBean) {
        if (responseBean != null && responseBean.getWebServiceType() != null) {
            switch (responseBean.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    if(doctorUser!=null) {
                        populateAll();
                    }
                    break;
            }
        }
        activity.dismissLoadingDialog();
    }
    /**
     * Does nothing; drawing happens in onResponse.
     */
    @Override
    public void onPostExecute(VolleyResponseBean responseBean) {
    }
}
