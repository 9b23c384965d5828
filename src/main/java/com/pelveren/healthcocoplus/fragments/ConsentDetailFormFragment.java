/*
 * Shows one consent form read-only, with print and email actions. The form arrives as a
 * Parceler-wrapped extra named "consentDetail" on the host activity's intent. onCreateView
 * inflates the layout into rootView. onActivityCreated unwraps the form and calls setUpContent,
 * which finds the views, registers for the host's right-action button and binds the fields.
 * Tapping that button opens a popup menu: print requests a PDF URL and shows the reply through
 * onResponse, and email opens the host's email dialog. If the intent lacks the extra, nothing is
 * bound and the right action is never registered.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.ConsentForm;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.enums.AddUpdateNameDialogType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.ImageLoader;
import org.parceler.Parcels;
import unnamed.AppLogger;

public class ConsentDetailFormFragment extends PelveRenFragment implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Value views filled by findViews and written by bindData; they stay null until setUpContent
     * runs.
     */
    public TextView clinicNameText, pidText, patientNameText, bloodGroupText, mobileNumberText, genderText,
            dateAgeText, emailAddressText, landlineNumberText, addressText, medicalHistoryText, declarationText, createdDateText;
    /**
     * Row containers that bindData shows or sets to GONE, so a missing field leaves no empty row
     * behind.
     */
    public LinearLayout patientNameLayout, genderLayout, dateAgeLayout, bloodGroupLayout, mobileNumberLayout,
            emailAddressLayout, landlineNumberLayout, addressLayout, medicalHistoryLayout, declarationLayout;
    /**
     * Assigned only in onActivityCreated; bindData and both menu actions dereference it, so they
     * depend on the extra having been present.
     */
    public ConsentForm consentForm;
    public ImageView signatureImage;

    /**
     * Order matters: findViews must fill the view fields before bindData writes them.
     * registerWithActivity must run before the right-action button can open the menu that reads
     * consentForm.
     */
    public void setUpContent() {
        activity.setTranslucentStatusBar(true);
        findViews();
        registerWithActivity();
        bindData();
    }

    /**
     * Pid and clinic name are always written. Each optional field below follows one pattern: the
     * row becomes VISIBLE and gets its text only when the value is non-empty, otherwise the row is
     * GONE. Both branches set visibility, so rebinding with different data gives a correct layout.
     */
    public final void bindData() {
        pidText.setText(CommonUtils.getDisplayText(activity, consentForm.getPid()));
        clinicNameText.setText(CommonUtils.getNonNullText(consentForm.getLocationName()));
        if (!CommonUtils.isEmptyText(consentForm.getLocalPatientName())) {
            patientNameLayout.setVisibility(View.VISIBLE);
            patientNameText.setText(consentForm.getLocalPatientName());
        } else {
            patientNameLayout.setVisibility(View.GONE);
        }
        if (!CommonUtils.isEmptyText(consentForm.getGender())) {
            genderLayout.setVisibility(View.VISIBLE);
            genderText.setText(CommonUtils.getDisplayText(activity, consentForm.getGender()));
        } else {
            genderLayout.setVisibility(View.GONE);
        }
        // Date of birth is checked for null rather than empty text, because it is formatted first.
        // With the dd/MM/yyyy pattern, 5 March 1990 reads 05/03/1990.
        if (consentForm.getDob() != null) {
            dateAgeLayout.setVisibility(View.VISIBLE);
            dateAgeText.setText(CommonUtils.getDisplayText(activity, CommonUtils.formatDate("dd/MM/yyyy", consentForm.getDob())));
        } else {
            dateAgeLayout.setVisibility(View.GONE);
        }
        if (!CommonUtils.isEmptyText(consentForm.getBloodGroup())) {
            bloodGroupLayout.setVisibility(View.VISIBLE);
            bloodGroupText.setText(CommonUtils.getDisplayText(activity, consentForm.getBloodGroup()));
        } else {
            bloodGroupLayout.setVisibility(View.GONE);
        }
        if (!CommonUtils.isEmptyText(consentForm.getMobileNumber())) {
            mobileNumberLayout.setVisibility(View.VISIBLE);
            mobileNumberText.setText(CommonUtils.getDisplayText(activity, consentForm.getMobileNumber()));
        } else {
            mobileNumberLayout.setVisibility(View.GONE);
        }
        if (!CommonUtils.isEmptyText(consentForm.getEmailAddress())) {
            emailAddressLayout.setVisibility(View.VISIBLE);
            emailAddressText.setText(CommonUtils.getDisplayText(activity, consentForm.getEmailAddress()));
        } else {
            emailAddressLayout.setVisibility(View.GONE);
        }
        if (!CommonUtils.isEmptyText(consentForm.getLandLineNumber())) {
            landlineNumberLayout.setVisibility(View.VISIBLE);
            landlineNumberText.setText(CommonUtils.getDisplayText(activity, consentForm.getLandLineNumber()));
        } else {
            landlineNumberLayout.setVisibility(View.GONE);
        }
        if (!CommonUtils.isEmptyText(consentForm.getAddress())) {
            addressLayout.setVisibility(View.VISIBLE);
            addressText.setText(CommonUtils.getDisplayText(activity, consentForm.getAddress()));
        } else {
            addressLayout.setVisibility(View.GONE);
        }
        if (!CommonUtils.isEmptyText(consentForm.getMedicalHistory())) {
            medicalHistoryLayout.setVisibility(View.VISIBLE);
            medicalHistoryText.setText(CommonUtils.getDisplayText(activity, consentForm.getMedicalHistory()));
        } else {
            medicalHistoryLayout.setVisibility(View.GONE);
        }
        if (!CommonUtils.isEmptyText(consentForm.getDeclaration())) {
            declarationLayout.setVisibility(View.VISIBLE);
            declarationText.setText(CommonUtils.getDisplayText(activity, consentForm.getDeclaration()));
        } else {
            declarationLayout.setVisibility(View.GONE);
        }

        // The signing date and the signature image have no visibility toggle; they are set for
        // every form.
        createdDateText.setText(DateUtils.formatTimestamp("dd/MM/yyyy", consentForm.getDateOfSign()));
        ImageLoader.loadImage(null, signatureImage, consentForm.getSignImageURL());
    }

    /**
     * The cast requires the host to be a CommonOpenUpActivity; any other host throws
     * ClassCastException.
     */
    public void registerWithActivity() {
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
    }

    public void findViews() {
        clinicNameText = rootView.findViewById(R.id.tv_clinic_name);
        pidText = rootView.findViewById(R.id.tv_pid);
        patientNameText = rootView.findViewById(R.id.tv_patient_name);
        patientNameLayout = rootView.findViewById(R.id.parent_patient_name);
        genderText = rootView.findViewById(R.id.tv_gender);
        genderLayout = rootView.findViewById(R.id.parent_gender);
        dateAgeText = rootView.findViewById(R.id.tv_date_age);
        dateAgeLayout = rootView.findViewById(R.id.parent_date_age);
        bloodGroupText = rootView.findViewById(R.id.tv_blood_group);
        bloodGroupLayout = rootView.findViewById(R.id.parent_blood_group);
        mobileNumberText = rootView.findViewById(R.id.tv_mobile_no);
        mobileNumberLayout = rootView.findViewById(R.id.parent_mobile_number);
        emailAddressText = rootView.findViewById(R.id.tv_email_address);
        emailAddressLayout = rootView.findViewById(R.id.parent_email_address);
        landlineNumberText = rootView.findViewById(R.id.tv_landline_number);
        landlineNumberLayout = rootView.findViewById(R.id.parent_landline_number);
        addressText = rootView.findViewById(R.id.tv_address);
        addressLayout = rootView.findViewById(R.id.parent_address);
        medicalHistoryText = rootView.findViewById(R.id.tv_medical_history);
        medicalHistoryLayout = rootView.findViewById(R.id.parent_medical_history);
        declarationText = rootView.findViewById(R.id.tv_declaration);
        declarationLayout = rootView.findViewById(R.id.parent_declaration);
        createdDateText = rootView.findViewById(R.id.tv_created_date);
        signatureImage = rootView.findViewById(R.id.iv_signature);
    }

    /**
     * The popup is anchored to the tapped view and inflated from the consent-details menu
     * resource. Item taps are routed to onMenuItemClick in this fragment.
     */
    public void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(activity, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_consent_form_details, popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = activity.getIntent();
        if (intent != null && intent.hasExtra("consentDetail")) {
            consentForm = Parcels.unwrap(intent.getParcelableExtra("consentDetail"));
            setUpContent();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the host's right-action container is handled; it opens the print/email menu
        // anchored to itself.
        switch (view.getId()) {
            case R.id.container_right_action:
                showPopupMenu(view);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before super.onCreateView is called, and findViews later looks up
        // every view from it.
        rootView = inflater.inflate(R.layout.fragment_consent_form_detail, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true for every item, so the menu treats all taps as handled.
        switch (item.getItemId()) {
            case R.id.print:
                CommonUtils.hideKeyboard(activity);
                // Both actions check the shared connectivity flag first and, when offline, report
                // through the inherited onNetworkUnavailable without a service type.
                if (AppConstants.isNetworkConnected) {
                    activity.showLoadingDialog(false);
                    // The loading dialog opened here is closed in onResponse. The form's unique id
                    // selects the PDF, and this fragment is passed as both the success and the
                    // error listener.
                    WebDataServiceImpl.getInstance(app).getPdfUrl(String.class, WebServiceType.GET_CONSENT_FORM_PDF_URL, consentForm.getUniqueId(), this, this);
                } else {
                    onNetworkUnavailable(null);
                }
                break;

            case R.id.email:
                CommonUtils.hideKeyboard(activity);
                if (AppConstants.isNetworkConnected) {
                    // The service type, the form's stored email address and its unique id are
                    // handed to the host's dialog, which performs the send; no loading dialog is
                    // shown here.
                    activity.showAddUpdateNameDialogWithEmail(WebServiceType.SEND_EMAIL_CONSENT_FORM, consentForm.getEmailAddress(), AddUpdateNameDialogType.EMAIL, consentForm.getUniqueId());
                } else {
                    onNetworkUnavailable(null);
                }
                break;
        }
        return true;
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        // A response without a service type is only logged and skipped, but it still dismisses the
        // loading dialog below.
        if (volleyResponseBean.getWebServiceType() != null) {
            AppLogger.log(className, "Success " + volleyResponseBean.getWebServiceType());
            switch (volleyResponseBean.getWebServiceType()) {
                case SEND_EMAIL_CONSENT_FORM:
                    break;
                case GET_CONSENT_FORM_PDF_URL:
                    // Only String data is used; it is passed as the image source to the enlarged
                    // viewer. Any other data is ignored silently.
                    if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof String) {
                        String content = (String) volleyResponseBean.getData();
                        activity.showEnlargedImageView(true, content);
                    }
                    break;
            }

        }
        // Runs for every response, so the dialog opened for print is closed whether or not a
        // usable URL came back.
        activity.dismissLoadingDialog();
    }
}
