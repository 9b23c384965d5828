/*
 * Shows the second doctor sign-up step: contact details, education rows and registration rows
 * taken from the locally stored doctor profile, which are checked before moving on to the fourth
 * profile step. onActivityCreated binds the views and sets click listeners, then starts a local
 * background task. doInBackground stores user and doctorProfile in fields, and onResponse rebuilds
 * both row containers from them. Edit icons open separate edit screens with request codes, and
 * onActivityResult swaps in the returned profile or list and redraws its rows. validateAndProceed
 * reads the drawn rows back from the containers, so the views, not the lists, decide whether the
 * step passes.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorRegistrationDetail;
import com.pelveren.healthcocoplus.bean.server.Education;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.CommonListDialogType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonListDialogListener;
import unnamed.CommonUtils;
import unnamed.DialogListener;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import org.parceler.Parcels;
import unnamed.ViewUtils;

/**
 * The fragment serves as its own click listener, task listener and dialog listener. Its public
 * fields hold the views bound in bindViews and the data drawn into them.
 */
public class SignUpDoctorProfileDetail2Fragment extends PelveRenFragment implements View.OnClickListener, LoadMoreListener, CommonListDialogListener, DialogListener {

    public RadioGroup medicalStudentGroup;
    public ImageView editEducationIcon, editRegistrationIcon, editContactIcon;
    public LinearLayout educationContainer, registrationContainer;
    public Button nextButton;
    public LinearLayout leftLayout, rightLayout;
    public TextView primaryEmailText, alternateEmailText, primaryMobileText, alternateMobileText;
    /**
     * user and doctorProfile stay null until doInBackground finds a stored user with a unique id.
     * A contact edit result also replaces doctorProfile.
     */
    public DoctorProfile doctorProfile;
    public User user;
    /**
     * These lists are what onClick hands to the edit screens. They stay null when the stored
     * profile has no entries, and each edit result replaces them whole.
     */
    public List<Education> educationList;
    public List<DoctorRegistrationDetail> registrationDetailList;

    /**
     * Fills user and doctorProfile for onResponse. The returned bean carries
     * FRAGMENT_INITIALISATION so that onResponse knows the fields are ready.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean responseBean = new VolleyResponseBean();
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                responseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                // The profile is read only when a user with a non-blank unique id is stored.
                // Otherwise doctorProfile stays null and onResponse shows one empty education row
                // and one empty registration row.
                if (loginResponse!=null &&loginResponse.getUser() != null && !CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId())) {
                    user = loginResponse.getUser();
                    doctorProfile = LocalDataServiceImpl.getInstance(app).getDoctorProfileObject(user.getUniqueId());
                }
                break;
            default:
                // Other task types only pass the flag through and set no web service type, so
                // onResponse ignores them.
                responseBean.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
                break;
        }
        return responseBean;
    }

    /**
     * Appends one row per entry without clearing educationContainer, so callers must remove old
     * rows first or rows pile up. A null list adds a single unfilled row, while an empty non-null
     * list adds no row at all. Only rows built from entries get the keyboard-hiding touch handler.
     */
    public final void addEducationViews(List<Education> educationList) {
        if (educationList != null) {
            LinearLayout view;
            for (Education education : educationList) {
                view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_add_edit_doctor_education_detail, null);
                TextView qualificationText = (TextView) view.findViewById(R.id.tv_qualification);
                TextView universityText = (TextView) view.findViewById(R.id.tv_university);
                TextView yearText = (TextView) view.findViewById(R.id.tv_year_of_passing);
                qualificationText.setText(CommonUtils.toDisplayText(education.getQualification()));
                universityText.setText(CommonUtils.toDisplayText(education.getCollegeUniversity()));
                yearText.setText(CommonUtils.numberToDisplayText(education.getYearOfPassing()));
                educationContainer.addView(view);
                attachTouchToHideKeyboard(view);
            }
        } else {
            LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_add_edit_doctor_education_detail, null);
            educationContainer.addView(view);
        }

    }

    /**
     * Works like addEducationViews, for registrationContainer. A list of two entries gives two
     * rows, a null list gives one unfilled row, and the container is never cleared here.
     */
    public final void addRegistrationViews(List<DoctorRegistrationDetail> registrationDetailsList) {
        if (registrationDetailsList != null) {
            LinearLayout view;
            for (DoctorRegistrationDetail registrationDetail : registrationDetailsList) {
                view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_add_edit_doctor_registration_number, null);
                TextView registrationIdText = (TextView) view.findViewById(R.id.tv_registration_id);
                TextView otherEmailText = (TextView) view.findViewById(R.id.tv_medical_council);
                TextView yearOfPassingText = (TextView) view.findViewById(R.id.tv_registration_year_of_passing);
                registrationIdText.setText(CommonUtils.toDisplayText(registrationDetail.getRegistrationId()));
                otherEmailText.setText(CommonUtils.toDisplayText(registrationDetail.getMedicalCouncil()));
                yearOfPassingText.setText(CommonUtils.numberToDisplayText(registrationDetail.getYearOfPassing()));
                registrationContainer.addView(view);
                attachTouchToHideKeyboard(view);
            }
        } else {
            LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_add_edit_doctor_registration_number, null);
            registrationContainer.addView(view);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has set rootView, which bindViews depends on.
        loadInitialData();
    }

    public void loadInitialData() {
        // Views are bound before listeners are set and before the task starts, because
        // setClickListeners and onResponse use these fields; an unbound view would throw a
        // NullPointerException.
        activity.applyStatusBarColor();
        bindViews();
        setClickListeners();
        // The task runs on AsyncTask's thread pool executor with an empty bean array, and this
        // fragment is passed as all three of its listeners.
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[]{});
    }

    public void setClickListeners() {
        leftLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        editEducationIcon.setOnClickListener(this);
        editRegistrationIcon.setOnClickListener(this);
        editContactIcon.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    public void bindViews() {
        nextButton = (Button) rootView.findViewById(R.id.bt_next);
        medicalStudentGroup = (RadioGroup) rootView.findViewById(R.id.rg_medical_student);
        editEducationIcon = (ImageView) rootView.findViewById(R.id.iv_edit_education);
        editRegistrationIcon = (ImageView) rootView.findViewById(R.id.iv_edit_registration);
        editContactIcon = (ImageView) rootView.findViewById(R.id.iv_edit_contact);
        educationContainer = (LinearLayout) rootView.findViewById(R.id.container_education);
        registrationContainer = (LinearLayout) rootView.findViewById(R.id.container_registration);
        leftLayout = (LinearLayout) rootView.findViewById(R.id.container_left_layout);
        primaryMobileText = (TextView) rootView.findViewById(R.id.tv_primary_mobile_number);
        primaryEmailText = (TextView) rootView.findViewById(R.id.tv_primary_email_address);
        alternateMobileText = (TextView) rootView.findViewById(R.id.tv_alternate_mobile_number);
        alternateEmailText = (TextView) rootView.findViewById(R.id.tv_alternate_email_id);
        rightLayout = (LinearLayout) rootView.findViewById(R.id.container_right_layout);
    }

    /**
     * A row counts as filled when its shown qualification text is filled, whatever educationList
     * holds. An empty container passes. University and year are not checked. The loop stops at the
     * first blank: with three rows where the second is blank, it ends at index 1 and returns
     * false.
     */
    public final boolean allEducationFilled() {
        boolean allEducationFilled = true;
        if (educationContainer.getChildCount() > 0) {
            LinearLayout view;
            TextView qualificationTV;
            for (int index = 0; index < educationContainer.getChildCount(); index++) {
                view = (LinearLayout) educationContainer.getChildAt(index);
                qualificationTV = (TextView) view.findViewById(R.id.tv_qualification);
                String qualification = CommonUtils.getTextFromView(qualificationTV);
                if (CommonUtils.isNullOrBlank(qualification)) {
                    allEducationFilled = false;
                    break;
                }
            }
        }
        return allEducationFilled;
    }

    /**
     * Same scan as allEducationFilled, but on each row's registration id. The council and year
     * fields are not checked, and an empty container passes.
     */
    public final boolean allRegistrationFilled() {
        boolean allRegistrationFilled = true;
        if (registrationContainer.getChildCount() > 0) {
            LinearLayout view;
            TextView qualificationTV;
            for (int index = 0; index < registrationContainer.getChildCount(); index++) {
                view = (LinearLayout) registrationContainer.getChildAt(index);
                qualificationTV = (TextView) view.findViewById(R.id.tv_registration_id);
                String qualification = CommonUtils.getTextFromView(qualificationTV);
                if (CommonUtils.isNullOrBlank(qualification)) {
                    allRegistrationFilled = false;
                    break;
                }
            }
        }
        return allRegistrationFilled;
    }

    /**
     * Request code 0, so onActivityResult takes none of its branches for this screen.
     */
    public final void openProfileDetail4() {
        openFragmentWithNamedData(CommonOpenUpFragmentType.SIGN_UP_DOCTOR_PROFILE_4, "intentData", null, 0);
    }

    /**
     * The profile must be non-null, since its mobile number is read without a check. Only the
     * first additional number and the first other email are shown. When either list is null or
     * empty, its field keeps its previous text.
     */
    public final void populateContactDetails(DoctorProfile profile) {
        primaryMobileText.setText(CommonUtils.toDisplayText(profile.getMobileNumber()));
        if (!CommonUtils.isNullOrEmptyList(profile.getAdditionalNumbers()))
            alternateMobileText.setText(CommonUtils.toDisplayText(profile.getAdditionalNumbers().get(0)));
        if (!CommonUtils.isNullOrEmptyList(profile.getOtherEmailAddresses()))
            alternateEmailText.setText(CommonUtils.toDisplayText(profile.getOtherEmailAddresses().get(0)));
        // The primary email comes from user, not from the profile. When user is not set, the field
        // keeps whatever text it had.
        if (user != null)
            primaryEmailText.setText(CommonUtils.toDisplayText(user.getEmailAddress()));
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. viewList stays empty for
     * the radio error and holds the failing container otherwise.
     */
    public final void validateAndProceed() {
        ArrayList<View> viewList = new ArrayList<>();
        String errMsg = null;
        // getCheckedRadioButtonId returns -1 when no button is checked, and looking up that id
        // gives null, which means no answer was chosen.
        if (rootView.findViewById(medicalStudentGroup.getCheckedRadioButtonId()) == null) {
            errMsg = getResources().getString(R.string.please_select_are_you_medical_student);
        } else if (!allEducationFilled()) {
            errMsg = getResources().getString(R.string.please_enter_education_detail);
            viewList.add(educationContainer);
        } else if (!allRegistrationFilled()) {
            errMsg = getResources().getString(R.string.please_enter_registration_detail);
            viewList.add(registrationContainer);
        }
        if (CommonUtils.isNullOrBlank(errMsg)) {
            openProfileDetail4();
        } else {
            ViewUtils.showValidationError(activity, rootView, viewList, errMsg);
        }
    }

    // Request codes match the ones passed when opening the edit screens in onClick
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The contact branch accepts only result code 144, while the education and registration
        // branches need a result code equal to their request code. All three read the extra under
        // the key "doctorProfile", even though the education and registration results are lists.
        if (requestCode == 246) {
            if (resultCode == 144 && data != null) {
                doctorProfile = Parcels.unwrap(data.getParcelableExtra("doctorProfile"));
                populateContactDetails(doctorProfile);
            }
        } else if (requestCode == 247) {
            if (resultCode == 247 && data != null) {
                educationList = new ArrayList<>();
                educationList = Parcels.unwrap(data.getParcelableExtra("doctorProfile"));
                // Old rows are removed before redrawing, so the edited list replaces them instead
                // of adding to them. A null list leaves one unfilled row.
                educationContainer.removeAllViews();
                addEducationViews(educationList);
            }
        } else if (requestCode == 248) {
            if (resultCode == 248 && data != null) {
                registrationDetailList = new ArrayList<>();
                registrationDetailList = Parcels.unwrap(data.getParcelableExtra("doctorProfile"));
                // As with education, the container is cleared first. Otherwise the edited rows
                // would be appended after the old ones and counted by allRegistrationFilled.
                registrationContainer.removeAllViews();
                addRegistrationViews(registrationDetailList);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only bt_next goes through validation. container_right_layout opens the same fourth step
        // directly, with request code 0.
        switch (view.getId()) {
            case R.id.bt_next:
                validateAndProceed();
                break;
            case R.id.container_right_layout:
                openFragmentWithNamedData(CommonOpenUpFragmentType.SIGN_UP_DOCTOR_PROFILE_4, "intentData", null, 0);
                break;
            case R.id.iv_edit_contact:
                openFragmentWithNamedData(CommonOpenUpFragmentType.ADD_EDIT_DOCTOR_PROFILE_CONTACT, "intentData", null, 246);
                break;
            case R.id.iv_edit_education:
                // educationList may be null here when the profile had no entries. The same applies
                // to registrationDetailList below.
                openFragmentWithNamedData(CommonOpenUpFragmentType.ADD_EDIT_DOCTOR_PROFILE_EDUCATION, "intentData", educationList, 247);
                break;
            case R.id.iv_edit_registration:
                openFragmentWithNamedData(CommonOpenUpFragmentType.ADD_EDIT_DOCTOR_PROFILE_REGISTRATION, "intentData", registrationDetailList, 248);
                break;
            case R.id.container_left_layout:
                ((CommonOpenUpActivity)activity).finish();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept in a field because bindViews and validateAndProceed look views up
        // through it. With attachToRoot set to false, the framework attaches the view later.
        rootView = inflater.inflate(R.layout.fragment_sign_up_doctor_profile_details_2, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * The DialogListener, task and list-dialog callbacks below have empty bodies, so positive
     * clicks, post-execute results and added items have no effect on this screen.
     */
    @Override
    public void onPositiveClick() {

    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        // A null bean or a missing web service type skips the rebuild, but the loading dialog is
        // still dismissed below.
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    // Both containers are cleared first, so a repeated initialisation response
                    // redraws the rows instead of doubling them.
                    educationContainer.removeAllViews();
                    registrationContainer.removeAllViews();
                    if (doctorProfile != null) {
                        populateContactDetails(doctorProfile);
                        // A null or empty education list draws one unfilled row and leaves
                        // educationList as it was, so the edit screen still receives the earlier
                        // value.
                        if (!CommonUtils.isNullOrEmptyList(doctorProfile.getEducation())) {
                            educationList = doctorProfile.getEducation();
                            addEducationViews(educationList);
                        } else {
                            addEducationViews(null);
                        }

                        // Registration follows the same rule: registrationDetailList is only set
                        // when the profile holds at least one entry.
                        if (!CommonUtils.isNullOrEmptyList(doctorProfile.getRegistrationDetails())) {
                            registrationDetailList = doctorProfile.getRegistrationDetails();
                            addRegistrationViews(registrationDetailList);
                        } else {
                            addRegistrationViews(null);
                        }
                    } else {
                        addEducationViews(null);
                        addRegistrationViews(null);
                    }

                    break;
            }
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errMsg) {
        // A non-blank message on the bean takes precedence over the errMsg argument. Otherwise the
        // argument is shown as passed.
        if (volleyResponseBean != null && !CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg())) {
            errMsg = volleyResponseBean.getErrMsg();
        }
        activity.dismissLoadingDialog();
        CommonUtils.showMessage(activity,errMsg);
    }

    @Override
    public void onItemAdded(CommonListDialogType dialogType, Object object) {

    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        // The offline message is shown before the loading dialog is dismissed, and nothing else is
        // retried or changed.
        CommonUtils.showMessageResource(activity, R.string.user_offline);
        activity.dismissLoadingDialog();
    }
}
