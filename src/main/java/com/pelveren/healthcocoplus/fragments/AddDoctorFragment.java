/*
 * Collects a new doctor's details for the logged-in user's clinic and submits them. On start, a
 * background task loads the user, that user's roles and the default DOCTOR role, and onResponse
 * fills the title and role fields. The speciality list is fetched from the server on first tap,
 * stored through a second background task, reloaded locally and then shown in a list dialog.
 * Saving checks the fields in a fixed order, builds DoctorProfileToSend with the chosen role, the
 * user's hospital and location, and one speciality, and finishes the activity when a
 * ClinicDoctorProfile comes back.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.DoctorProfileToSend;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.ClinicDoctorProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.Role;
import com.pelveren.healthcocoplus.bean.server.Specialities;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.dialogfragment.CommonListDialogFragment;
import com.pelveren.healthcocoplus.enums.AutoCompleteTextViewType;
import com.pelveren.healthcocoplus.enums.CommonListDialogType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.RoleType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.AutoCompleteAdapter;
import unnamed.CommonListDialogListener;
import unnamed.CommonUtils;
import unnamed.DisplayConstants;
import unnamed.LocalBackgroundTask;
import unnamed.LoadMoreListener;
import com.android.volley.Response;
import unnamed.ViewUtils;

public class AddDoctorFragment extends PelveRenFragment implements LoadMoreListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, View.OnClickListener, AdapterView.OnItemClickListener, CommonListDialogListener {
    public EditText nameEdit;
    public TextView roleTextView;
    public EditText mobileEdit;
    public EditText emailEdit;
    public EditText registrationNumberEdit;
    /**
     * Loaded in the background; onItemClick indexes it by drop-down position, so its order must
     * match the role drop-down rows.
     */
    public List<Role> roles;
    public User doctor;
    /**
     * Null until the first speciality reply; server results are appended to it before the stored
     * list reloaded afterwards replaces it.
     */
    public ArrayList<Specialities> specialities;
    public TextView specialityText;
    public AutoCompleteTextView roleAutoComplete;
    public AutoCompleteTextView titleAutoComplete;
    /**
     * Kept so onItemAdded can dismiss the dialog after a pick.
     */
    public CommonListDialogFragment listDialog;
    public Role selectedRole;
    /**
     * Set by fetchSpecialities and cleared the first time the GET_SPECIALITIES flow reaches the
     * end of onResponse. It is how a tap on an empty speciality field opens the dialog once data
     * arrives.
     */
    public boolean openSpecialityOnLoad;

    /**
     * The initialisation case looks up the roles and the default DOCTOR role using the logged-in
     * user's id, location and hospital. ADD_SPECIALITIES stores the server list and then returns
     * the full stored list as a GET_SPECIALITIES bean. Because onResponse marks that bean as
     * after-API-success before starting this task, the copied flag stops the reload from fetching
     * again.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean responseBean = null;
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                responseBean = new VolleyResponseBean();
                responseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (loginResponse != null) {
                    doctor = loginResponse.getUser();
                }
                roles = LocalDataServiceImpl.getInstance(app).getRoles(doctor.getUniqueId(), doctor.getForeignLocationId(), doctor.getForeignHospitalId());
                selectedRole = LocalDataServiceImpl.getInstance(app).getRole(RoleType.DOCTOR, doctor.getUniqueId(), doctor.getForeignLocationId(), doctor.getForeignHospitalId());
                break;
            case ADD_SPECIALITIES:
                LocalDataServiceImpl.getInstance(app).addSpecialities((ArrayList<Specialities>) (ArrayList<?>) volleyResponseBean.getDataList());
                // falls through to reload the stored specialities
            case GET_SPECIALITIES:
                responseBean = LocalDataServiceImpl.getInstance(app).getSpecialitiesListVolleyResponse(WebServiceType.GET_SPECIALITIES, null, null);
                break;

        }
        if (responseBean == null) {
            responseBean = new VolleyResponseBean();
        }
        responseBean.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return responseBean;
    }

    /**
     * The title suggestions come from ContactUsFragment.doctorTitles and are set up before
     * loading. The role suggestions can only be set up in onResponse, after the background task
     * has filled roles.
     */
    public void initData() {
        activity.setTranslucentStatusBar(true);
        bindViews();
        setupListeners();
        setupAutoComplete(titleAutoComplete, AutoCompleteTextViewType.DOCTOR_TITLES, ContactUsFragment.doctorTitles);
        activity.showLoading(false);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
    }

    public void setupListeners() {
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
        specialityText.setOnClickListener(this);
        roleAutoComplete.setOnItemClickListener(this);
    }

    public void bindViews() {
        titleAutoComplete = (AutoCompleteTextView) rootView.findViewById(R.id.autotv_title);
        roleAutoComplete = (AutoCompleteTextView) rootView.findViewById(R.id.autotv_role);
        roleTextView = (TextView) rootView.findViewById(R.id.tv_role);
        nameEdit = (EditText) rootView.findViewById(R.id.edit_name);
        mobileEdit = (EditText) rootView.findViewById(R.id.edit_mobile_number);
        emailEdit = (EditText) rootView.findViewById(R.id.edit_email_address);
        registrationNumberEdit = (EditText) rootView.findViewById(R.id.edit_registration_number);
        specialityText = (TextView) rootView.findViewById(R.id.tv_speciality);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_doctor, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public final void showListDialog(CommonListDialogType listDialogType, ArrayList<?> dataList) {
        listDialog = new CommonListDialogFragment(this, listDialogType, dataList);
        listDialog.show(fragmentManager, CommonListDialogFragment.class.getSimpleName());
    }

    /**
     * Save first hides the keyboard and submits only while AppConstants.isOnline is true;
     * otherwise it goes to the offline handler. A speciality tap opens the dialog if the list is
     * loaded, else it starts a fetch flagged to open the dialog when the data arrives.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container_right_action:
                CommonUtils.hideKeyboard(activity);
                if(AppConstants.isOnline) {
                    validateAndSubmit();
                } else {
                    onNetworkUnavailable(null);
                }
                break;
            case R.id.tv_speciality:
                if (!CommonUtils.isNullOrEmptyList(specialities)) {
                    showListDialog(CommonListDialogType.SPECIALITY, specialities);
                } else {
                    fetchSpecialities(true);
                }
                break;
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one view and one
     * message are shown per attempt. For example, a blank speciality with a malformed email
     * reports the speciality, because the speciality check comes before email format. Title and
     * role are not checked.
     */
    public final void validateAndSubmit() {
        ArrayList<View> errorViews = new ArrayList<>();
        String errMsg = null;
        deactivateFields();
        String name = CommonUtils.getTextFromEditText(nameEdit);
        String mobileNo = CommonUtils.getTextFromEditText(mobileEdit);
        String email = CommonUtils.getTextFromEditText(emailEdit);
        String registrationNumber = CommonUtils.getTextFromEditText(registrationNumberEdit);
        String speciality = CommonUtils.getTextFromTextView(specialityText);
        if (CommonUtils.isNullOrBlank(name)) {
            errorViews.add(nameEdit);
            errMsg = getResources().getString(R.string.please_enter_name);
        } else if (CommonUtils.isNullOrBlank(mobileNo)) {
            errorViews.add(mobileEdit);
            errMsg = getResources().getString(R.string.please_enter_mobile_no);
        } else if (!CommonUtils.isValidMobileNo(mobileNo)) {
            errorViews.add(mobileEdit);
            errMsg = getResources().getString(R.string.please_enter_valid_mobile_no);
        } else if (CommonUtils.isNullOrBlank(email)) {
            errorViews.add(emailEdit);
            errMsg = getResources().getString(R.string.please_enter_email_address);
        } else if (CommonUtils.isNullOrBlank(speciality)) {
            errorViews.add(specialityText);
            errMsg = getResources().getString(R.string.please_select_speciality);
        } else if (!CommonUtils.isValidEmail(email)) {
            errorViews.add(emailEdit);
            errMsg = getResources().getString(R.string.please_enter_valid_email_address);
        }  else if (CommonUtils.isNullOrBlank(registrationNumber)) {
            errorViews.add(registrationNumberEdit);
            errMsg = getResources().getString(R.string.please_enter_registration_number);
        }

        if (CommonUtils.isNullOrBlank(errMsg)) {
            submitDoctor(name, mobileNo, email, speciality, registrationNumber);
        } else {
            ViewUtils.showErrorOnViews(activity, rootView, errorViews, errMsg);
        }
    }


    /**
     * Resets the activated state of the four edit fields before each validation pass, so a field
     * flagged on an earlier attempt is not left marked.
     */
    public final void deactivateFields() {
        nameEdit.setActivated(false);
        mobileEdit.setActivated(false);
        emailEdit.setActivated(false);
        registrationNumberEdit.setActivated(false);
    }

    /**
     * The name is sent as the first name only. Hospital and location come from the logged-in user,
     * and the profile is always sent as active. The single selected speciality is wrapped in a
     * one-element list.
     */
    public final void submitDoctor(String name, String mobileNo, String email, String speciality, String registrationNumber) {
        activity.showLoading(false);
        DoctorProfileToSend request = new DoctorProfileToSend();
        request.setFirstName(name);
        request.setMobileNumber(mobileNo);
        request.setEmailAddress(email);
        request.setRegisterNumber(registrationNumber);
        // selectedRole is either the default DOCTOR role from the local load or the role picked
        // from the drop down; with neither, no role id is sent.
        request.setRoleId(selectedRole != null ? selectedRole.getUniqueId() : null);
        request.setHospitalId(doctor.getForeignHospitalId());
        request.setLocationId(doctor.getForeignLocationId());
        request.setTitle(CommonUtils.getTextFromEditText(titleAutoComplete));
        request.setIsActivate(true);
        ArrayList<String> specialityList = new ArrayList<String>() {
            {
                add(speciality);
            }
        };
        request.setSpeciality(specialityList);
        // The reply is parsed as ClinicDoctorProfile and comes back to onResponse as ADD_DOCTOR.
        WebDataServiceImpl.getInstance(app).addDoctor(ClinicDoctorProfile.class, request, this, this);
    }

    /**
     * A null or empty list returns early, leaving the field with no adapter. A threshold of 0
     * makes suggestions appear without typing. Any exception is only printed, so a failed setup
     * leaves the field as a plain text box.
     */
    public final void setupAutoComplete(AutoCompleteTextView autoCompleteTextView, AutoCompleteTextViewType autoCompleteTextViewType, ArrayList<Object> objectList) {
        try {
            if (CommonUtils.isNullOrEmptyList(objectList)) {
                return;
            }
            AutoCompleteAdapter autoCompleteAdapterSpeciality = new AutoCompleteAdapter(activity, R.layout.spinner_drop_down_item_grey_background, objectList, autoCompleteTextViewType);
            autoCompleteTextView.setThreshold(0);
            autoCompleteTextView.setAdapter(autoCompleteAdapterSpeciality);
            // the drop down takes three quarters of the screen width
            double dropDownWidth = 0.75 * DisplayConstants.screenWidth;
            try {
                autoCompleteTextView.setDropDownWidth((int) dropDownWidth);
                autoCompleteTextView.setDropDownAnchor(autoCompleteTextView.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the role field registers this; parent is its drop-down list, not the field.
        // position is used directly as an index into roles, so the drop-down rows must
        // stay in the same order as that list.
        selectedRole = roles.get(position);

    }

    /**
     * Initialisation puts the first doctor title in the title field and the default role in both
     * the role field and its label, then enables role suggestions. For specialities, see the
     * branches below. ADD_DOCTOR finishes the activity only when a ClinicDoctorProfile is
     * returned; otherwise loading is just hidden.
     */
    @Override
    public void onResponse(VolleyResponseBean responseBean) {
        if (responseBean.getWebServiceType() != null) {
            AppLogger.debug(className, "Success " + responseBean.getWebServiceType());
            switch (responseBean.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    if (doctor != null) {
                        titleAutoComplete.setText(String.valueOf(ContactUsFragment.doctorTitles.get(0)));
                        if (selectedRole != null) {
                            roleAutoComplete.setText(String.valueOf(selectedRole.getRole()));
                            roleTextView.setText(String.valueOf(selectedRole.getRole()));
                        }

                        if (!CommonUtils.isNullOrEmptyList(roles)) {
                            setupAutoComplete(roleAutoComplete, AutoCompleteTextViewType.ROLES, (ArrayList<Object>) (ArrayList<?>) roles);
                        }

                    }
                    break;
                case GET_SPECIALITIES:
                    AppLogger.debug(className, "Success GET_SPECIALITIES");
                    // A local result replaces the list. If it has not already followed a server
                    // fetch and the user is online, it fetches from the server and returns early,
                    // leaving the loading indicator on for that request.
                    if (responseBean.isDataFromLocal()) {
                        specialities = (ArrayList<Specialities>) (ArrayList<?>) responseBean.getDataList();
                        if (!CommonUtils.isNullOrEmptyList(specialities)) {
                            AppLogger.debug(className, "Success onResponse specialitiesResponse Size " + specialities.size() + " isDataFromLocal " + responseBean.isDataFromLocal());
                        }
                        if (!responseBean.isFromLocalAfterApiSuccess() && responseBean.isUserOnline()) {
                            fetchSpecialities(false);
                            return;
                        }
                    } else if (!CommonUtils.isNullOrEmptyList(responseBean.getDataList())) {
                        if (specialities == null) {
                            specialities = new ArrayList<>();
                        }
                        specialities.addAll((Collection<? extends Specialities>) (Collection<?>) responseBean.getDataList());
                        responseBean.setIsFromLocalAfterApiSuccess(true);
                        new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_SPECIALITIES, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, responseBean);
                        return;
                    }
                    // Example: a tap with no specialities calls fetchSpecialities(true), the
                    // server list is stored and reloaded, and the reload arrives here. The flag is
                    // cleared and onClick opens the dialog, but only if the list is now non-empty.
                    if (openSpecialityOnLoad) {
                        openSpecialityOnLoad = false;
                        if (!CommonUtils.isNullOrEmptyList(specialities)) {
                            onClick(specialityText);
                        }
                    }
                    break;
                case ADD_DOCTOR:
                    if (responseBean.getData() != null && responseBean.getData() instanceof ClinicDoctorProfile) {
                        activity.hideLoading();
                        activity.finish();
                    }
                    break;
            }
        }
        activity.hideLoading();

    }

    @Override
    public void onPostExecute(VolleyResponseBean requestType) {

    }

    /**
     * The speciality text changes only for a Specialities item with a non-blank super speciality.
     * The dialog is dismissed after any pick.
     */
    @Override
    public void onItemAdded(CommonListDialogType listDialogType, Object data) {
        switch (listDialogType) {
            case SPECIALITY:
                if (data instanceof Specialities) {
                    Specialities specialitiesObject = (Specialities) data;
                    if (!CommonUtils.isNullOrBlank(specialitiesObject.getSuperSpeciality())) {
                        specialityText.setText(specialitiesObject.getSuperSpeciality());
                    }
                }
                break;
        }
        if (listDialog != null) {
            listDialog.dismiss();
        }
    }

    /**
     * Records whether the dialog should open on arrival, shows loading and asks the server for all
     * specialities with a timestamp of 0L. The reply is handled in the GET_SPECIALITIES branch of
     * onResponse.
     */
    public final void fetchSpecialities(boolean openSpecialityDialogOnLoad) {
        this.openSpecialityOnLoad = openSpecialityDialogOnLoad;
        activity.showLoading(false);
        long maxTimeStamp = LocalDataServiceImpl.getInstance(app).getLatestUpdatedTime(LocalTabelType.SPECIALITIES);
        WebDataServiceImpl.getInstance(app).getSpecialities(Specialities.class, 0L, this, this);
    }
}
