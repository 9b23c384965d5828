/*
 * Lets a logged-in doctor edit a list of education entries, one EducationDetailView row per entry,
 * and send them to the server. Entries come from the launching intent and are laid out as rows.
 * Rows can be added or deleted, and their qualification and institute fields are filled from a
 * shared list dialog that writes its pick back into the TextView that opened it. Saving validates
 * every row, rebuilds the list, posts it inside a DoctorProfile, and on success stores the
 * returned educations locally and hands them back to the calling activity before finishing. Views
 * are bound only when a stored login with a user id exists.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.CollegeUniversityInstitute;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.Education;
import com.pelveren.healthcocoplus.bean.server.EducationQualification;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.dialogfragment.CommonListSolarDialogFragment;
import com.pelveren.healthcocoplus.enums.CommonListDialogType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.CommonListDialogListener;
import unnamed.CommonUtils;
import unnamed.EducationActionListener;
import unnamed.EducationDetailView;
import org.parceler.Parcels;
import com.android.volley.Response;

/**
 * Acts as listener for its own buttons, for the row views, for the list dialog and for the web
 * request, so all callbacks share the fields below.
 */
public class AddEditEducationDetailNewFragment extends PelveRenFragment implements View.OnClickListener,
        EducationActionListener, GsonRequest.ErrorListener,
        Response.Listener<VolleyResponseBean>,
        CommonListDialogListener {
    public LinearLayout itemsContainer, leftLayout;
    public TextView addEducationButton;
    public Button saveButton;
    /**
     * Holds the most recently opened list dialog so onItemAdded can dismiss it after a pick.
     */
    public CommonListSolarDialogFragment dialogFragment;
    /**
     * Remembers which row's TextView opened the qualification dialog; onItemAdded writes the
     * chosen name into it.
     */
    public TextView qualificationView;
    public TextView instituteView;
    /**
     * Starts empty; replaced by the intent extra, then rebuilt on each collectEducations call
     * through saveEducation.
     */
    public List<Education> educations = new ArrayList<>();
    public User user;
    public ScrollView scrollView;
    /**
     * Set only from a successful server response, never from submitEducations, which uses its own
     * local profile.
     */
    public DoctorProfile doctorProfile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_edit_education_detail_new, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = activity.getIntent();
        if (intent != null) {
            // The extra is cast unchecked to a list of Education. Without it the empty default
            // leads populateEducations to show one blank row.
            if (intent.hasExtra("intentData"))
                educations = (List<Education>) intent.getExtras().get("intentData");
        }
        loadDoctor();
    }

    public void loadDoctor() {
        LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
        // Without a stored user id, no views are found and no listeners set, so the screen stays
        // unbound.
        if (loginResponse != null && loginResponse.getUser() != null && !CommonUtils.isEmptyString(loginResponse.getUser().getUniqueId())) {
            user = loginResponse.getUser();
            findViews();
            setClickListeners();
            populateEducations();
        }
    }

    public void setClickListeners() {
        addEducationButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
    }

    public void findViews() {
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        itemsContainer = (LinearLayout) rootView.findViewById(R.id.container_items_education_detail);
        addEducationButton = (TextView) rootView.findViewById(R.id.bt_add_education);
        saveButton = (Button) rootView.findViewById(R.id.bt_save);
        leftLayout = (LinearLayout) rootView.findViewById(R.id.container_left_layout);
    }

    public final void populateEducations() {
        itemsContainer.removeAllViews();
        // An empty list becomes a one-element list holding null, so the loop below creates exactly
        // one blank row.
        if (CommonUtils.isEmptyList(educations)) {
            educations = new ArrayList<>();
            educations.add(null);
        }
        for (Education education : educations)
            addEducationItem(education, false);
    }

    public final void addEducationItem(Education education, boolean needValidation) {
        EducationDetailView educationDetailView = new EducationDetailView(activity);
        // The row's index is the child count before adding, so rows get 0, 1, 2 in order; these
        // numbers are not updated when a row is later removed.
        educationDetailView.setData(education, this, itemsContainer.getChildCount());
        itemsContainer.addView(educationDetailView);
    }

    public final void showDeleteConfirmation(final View view, final Education education) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.this_cannot_be_undone);
        builder.setMessage(getResources().getString(R.string.do_you_want_to_delete_this_item));
        // Not cancelable, so the user must answer Yes or No.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    itemsContainer.removeView(view);
                    if (educations.contains(education))
                        educations.remove(education);
                    // Re-adds a blank row after the last one is deleted, so the form never becomes
                    // empty.
                    if (itemsContainer.getChildCount() == 0)
                        addEducationItem(null, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create();
        builder.show();
    }

    // Rebuilds the education list from the item views; returns the first validation message, or true
    public final Object collectEducations(boolean needValidation) {
        // saveEducation appends to this list, so clearing it first drops entries gathered by any
        // earlier call.
        educations = new ArrayList<>();
        if (itemsContainer.getChildCount() > 0) {
            for (int i = 0; i < itemsContainer.getChildCount(); i++) {
                EducationDetailView view = ((EducationDetailView) itemsContainer.getChildAt(i));
                Object status = view.validate(needValidation);
                // Stops at the first invalid row: with rows 0 valid, 1 and 2 invalid, row 1's
                // message is returned and row 2 is never validated.
                if (status instanceof String)
                    return (String) status;
            }
        }
        return true;
    }

    @Override
    public void onDeleteClick(View view, Education education) {
        showDeleteConfirmation(view, education);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container_left_layout:
                ((CommonOpenUpActivity) activity).finish();
                break;
            case R.id.bt_add_education:
                // Rows are collected without validation before a new blank row is added; only a
                // Boolean true result adds it, and a returned message ends the click.
                Object status = collectEducations(false);
                if (status instanceof Boolean) {
                    if ((Boolean) status)
                        addEducationItem(null, true);
                }
                break;
            case R.id.bt_save:
                // Saving needs every row to pass validation before anything is sent.
                status = collectEducations(true);
                if (status instanceof Boolean) {
                    if ((Boolean) status)
                        submitEducations();
                }
                break;
        }
    }

    @Override
    public void onUniversityClick(TextView view, Education education) {
        instituteView = view;
        // Overwrites dialogFragment, so only the latest dialog can be dismissed from onItemAdded.
        dialogFragment = showCommonListSolarDialog(this, CommonListDialogType.COLLEGE_UNIVERSITY_INSTITUTE);
    }

    @Override
    public void onItemAdded(CommonListDialogType type, Object item) {
        switch (type) {
            case QUALIFICATION:
                if (item instanceof EducationQualification) {
                    EducationQualification educationQualification = (EducationQualification) item;
                    AppLogger.log(className, "Selected Qualification " + educationQualification.getName());
                    // Writes into the field from the last onQualificationClick call.
                    qualificationView.setText(educationQualification.getName());
                }
                break;
            case COLLEGE_UNIVERSITY_INSTITUTE:
                if (item instanceof CollegeUniversityInstitute) {
                    CollegeUniversityInstitute universityInstitute = (CollegeUniversityInstitute) item;
                    AppLogger.log(className, "Selected institute " + universityInstitute.getName());
                    // Writes into the field set by the last onUniversityClick call.
                    instituteView.setText(universityInstitute.getName());
                }
                break;
            case YEAR:
                // A chosen year is only logged; no view is updated here.
                if (item instanceof String) {
                    String year = (String) item;
                    AppLogger.log(className, "Selected year " + year);
                }
                break;
        }
        // Runs after every dialog type, including selections of unexpected item classes.
        if (dialogFragment != null)
            dialogFragment.dismiss();
    }

    @Override
    public void onQualificationClick(TextView view, Education education) {
        qualificationView = view;
        dialogFragment = showCommonListSolarDialog(this, CommonListDialogType.QUALIFICATION);
    }

    @Override
    public void saveEducation(Education education) {
        // Guards against a null list before appending a row's entry.
        if (educations == null)
            educations = new ArrayList<>();
        educations.add(education);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        AppLogger.log(className, "Success " + response.getWebServiceType());
        switch (response.getWebServiceType()) {
            case ADD_UPDATE_EDUCATION:
                if (response.getData() != null && response.getData() instanceof DoctorProfile) {
                    doctorProfile = (DoctorProfile) response.getData();
                    // Stores the server's education list locally under the logged-in user's id.
                    LocalDataServiceImpl.getInstance(app).addEducationsList(user.getUniqueId(), doctorProfile.getEducation());
                }
                // On success the activity gets result code 247, with the returned education list
                // wrapped by Parcels under the "doctorProfile" key, and then finishes.
                if (doctorProfile != null)
                    ((CommonOpenUpActivity) activity).setResult(247, new Intent().putExtra("doctorProfile", Parcels.wrap(doctorProfile.getEducation())));
                ((CommonOpenUpActivity) activity).finish();
                break;
        }
        // Dismisses the loading dialog for every response type, not only ADD_UPDATE_EDUCATION.
        activity.dismissLoadingDialog();
    }

    public final void submitEducations() {
        AppLogger.log(className, "Educations List Size " + educations.size());
        // The loading dialog stays up until onResponse, onErrorResponse or onNetworkUnavailable
        // dismisses it.
        activity.showLoadingDialog(false);
        // A fresh profile carries only the doctor id and the education list rebuilt by
        // collectEducations.
        DoctorProfile doctorProfile = new DoctorProfile();
        doctorProfile.setDoctorId(user.getUniqueId());
        doctorProfile.setEducation(educations);
        // This fragment is both success and error listener, so the reply arrives in onResponse or
        // onErrorResponse.
        WebDataServiceImpl.getInstance(app).addUpdateEducation(DoctorProfile.class, doctorProfile, this, this);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errMessage) {
        // Prefers the message in the response bean: with bean message "Invalid data" and
        // errMessage "Timeout", the alert shows "Invalid data"; with no bean or an empty message,
        // it shows "Timeout".
        String errorMsg = (volleyResponseBean != null && !CommonUtils.isEmptyString(volleyResponseBean.getErrMsg())) ? volleyResponseBean.getErrMsg() : errMessage;
        activity.dismissLoadingDialog();
        CommonUtils.showAlertMessage(activity, errorMsg);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        // The loading dialog is dismissed here too, since no response will arrive.
        CommonUtils.showToastMessage(activity, R.string.user_offline);
        activity.dismissLoadingDialog();
    }
}
