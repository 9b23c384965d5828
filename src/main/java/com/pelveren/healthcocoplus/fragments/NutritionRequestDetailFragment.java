/*
 * Shows one nutrition request read-only: location, doctor, update time, both plans, patient age
 * and gender, goal and regularity status, details and report images. The request arrives as a
 * Parceler-wrapped "nutritionResponse" extra on the host activity's intent, not as fragment
 * arguments. onActivityCreated reads it, binds views, calls the empty onDataReady hook and then
 * fills the views. Each report becomes an inflated image item in a container, with deletion hidden
 * and a tap opening the image enlarged.
 */
package com.pelveren.healthcocoplus.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.MultipartImages;
import com.pelveren.healthcocoplus.bean.server.NutritionResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;

import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.ImageLoader;
import org.parceler.Parcels;

public class NutritionRequestDetailFragment extends PelveRenFragment {

    /**
     * Read once in loadData and only read afterwards; all view content comes from it.
     */
    private NutritionResponse nutritionResponse;

    private TextView locationText;
    private TextView requestDateText;
    private TextView patientNameText;
    private TextView doctorNameText;
    private TextView patientAgeText;
    private TextView nutritionPlanText;
    private TextView subscriptionPlanText;
    private TextView statusOneText;
    private TextView statusTwoText;
    private TextView detailText;

    private LinearLayout reportsLayout;
    private LinearLayout reportsContainer;

    public NutritionRequestDetailFragment() {
    }

    private void loadData() {
        // The request comes from the host activity's intent, so this fragment depends on the
        // activity that opened it.
        nutritionResponse = Parcels.unwrap(activity.getIntent().getParcelableExtra("nutritionResponse"));
        // Views must be bound before populateViews writes to them, and onDataReady runs in between
        // with the request already loaded.
        bindViews();
        onDataReady();
        populateViews();
    }

    public void onDataReady() {

    }

    //region ==============================Bind_Data/Images========================================
    protected void bindViews() {
        locationText = (TextView) rootView.findViewById(R.id.tv_location_name);
        requestDateText = (TextView) rootView.findViewById(R.id.tv_request_date);
        patientNameText = (TextView) rootView.findViewById(R.id.tv_patient_name);
        doctorNameText = (TextView) rootView.findViewById(R.id.tv_doctor_name);
        patientAgeText = (TextView) rootView.findViewById(R.id.tv_patient_age);
        nutritionPlanText = (TextView) rootView.findViewById(R.id.tv_nutrition_plan);
        subscriptionPlanText = (TextView) rootView.findViewById(R.id.tv_subscription_plan);
        statusOneText = (TextView) rootView.findViewById(R.id.tv_status_one);
        statusTwoText = (TextView) rootView.findViewById(R.id.tv_status_two);
        detailText = (TextView) rootView.findViewById(R.id.tv_detail);

        reportsContainer = (LinearLayout) rootView.findViewById(R.id.container_dental_work_images);
        reportsLayout = (LinearLayout) rootView.findViewById(R.id.layout_dental_images);
    }

    private void populateViews() {
        // A null request leaves every view as inflated.
        if (nutritionResponse != null) {
            locationText.setText(CommonUtils.getValidatedValue(nutritionResponse.getLocationName()));
            doctorNameText.setText(CommonUtils.getValidatedValue(nutritionResponse.getDoctorName()));
            // The request date shown is the update time, formatted as day/month/year with 12-hour
            // time and an AM/PM marker.
            requestDateText.setText(DateUtils.getFormattedDate("dd/MM/yyyy hh:mm aaa", nutritionResponse.getUpdatedTime()));
            nutritionPlanText.setText(CommonUtils.getValidatedValue(nutritionResponse.getNutritionPlan().getTitle()));
            subscriptionPlanText.setText(CommonUtils.getValidatedValue(nutritionResponse.getSubscriptionPlan().getTitle()));
            RegisteredPatientDetailsUpdated registeredPatientDetailsUpdated = nutritionResponse.getPatient();
            if (registeredPatientDetailsUpdated != null) {
                patientNameText.setText(CommonUtils.getValidatedValue(registeredPatientDetailsUpdated.getLocalPatientName()));
                // Four cases: with age text A and gender F it shows "(A/F)"; age alone shows A;
                // gender alone shows F; neither shows a dash.
                if (registeredPatientDetailsUpdated.getDob() != null && !CommonUtils.isNullOrBlank(registeredPatientDetailsUpdated.getGender())) {
                    patientAgeText.setText("(" + CommonUtils.getFormattedAge(registeredPatientDetailsUpdated.getDob()) + "/" + CommonUtils.getValidatedValue(registeredPatientDetailsUpdated.getGender()) + ")");
                } else if (registeredPatientDetailsUpdated.getDob() != null) {
                    patientAgeText.setText(CommonUtils.getFormattedAge(registeredPatientDetailsUpdated.getDob()));
                } else if (!CommonUtils.isNullOrBlank(registeredPatientDetailsUpdated.getGender())) {
                    patientAgeText.setText(CommonUtils.getValidatedValue(registeredPatientDetailsUpdated.getGender()));
                } else patientAgeText.setText(R.string.no_text_dash);
            }
            if (!CommonUtils.isNullOrEmptyList(nutritionResponse.getReports())) {
                reportsLayout.setVisibility(View.VISIBLE);
                // Old items are removed first so a repeated populate does not duplicate images.
                reportsContainer.removeAllViews();
                for (MultipartImages reportImage : nutritionResponse.getReports()) {
                    // The image URL is passed as the identifier, so addReportImage takes its
                    // String branch and loads over the network.
                    addReportImage(reportImage, reportImage.getImageUrl());
                }
            } else {
                reportsLayout.setVisibility(View.GONE);
            }
            if (nutritionResponse.getGoalStatus() != null) {
                // The second status shows only for ADOPTED, COMPLETED and MET_GOALS; the other
                // three listed values hide it, and any unlisted value leaves it as it was.
                switch (nutritionResponse.getGoalStatus()) {
                    case REFERRED:
                    case ON_HOLD:
                    case REJECTED:
                        statusTwoText.setVisibility(View.GONE);
                        break;
                    case ADOPTED:
                    case COMPLETED:
                    case MET_GOALS:
                        statusTwoText.setVisibility(View.VISIBLE);
                        break;
                }
                statusOneText.setText(nutritionResponse.getGoalStatus().getValue());
            }
            if (nutritionResponse.getRegularityStatus() != null) {
                // Regularity text is set whether or not the second status is visible.
                statusTwoText.setText(nutritionResponse.getRegularityStatus().getValue());
            }
            if (nutritionResponse.getDetails() != null) {
                // An empty string is set when details are null so no placeholder text remains.
                detailText.setText(nutritionResponse.getDetails());
            } else detailText.setText("");
        }
    }

    private void addReportImage(final MultipartImages multipartDentalImage, Object identifier) {
        // Inflated without a parent; addView at the end attaches it to reportsContainer.
        RelativeLayout addedReportImage = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.diagram_add_clinic_note_item, null);
        ImageView dentalWorkImage = (ImageView) addedReportImage.findViewById(R.id.iv_diagram);
        ImageButton deleteButton = (ImageButton) addedReportImage.findViewById(R.id.bt_delete);
        ProgressBar progressLoading = (ProgressBar) addedReportImage.findViewById(R.id.progress_loading);
        // Delete is hidden because this screen only views reports.
        deleteButton.setVisibility(View.GONE);
        dentalWorkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap always enlarges the report's URL, even when the thumbnail came from
                // bytes.
                activity.showEnlargedImage(multipartDentalImage.getImageUrl());
            }
        });


        // Bytes are decoded directly, and bytes that do not decode skip the item entirely because
        // the return comes before addView; a String is loaded with the progress bar; any other
        // type adds an item with no image.
        if (identifier instanceof byte[]) {
            byte[] image = (byte[]) identifier;
            Bitmap b = BitmapFactory.decodeByteArray(image, 0, image.length);
            if (b == null)
                return;
            dentalWorkImage.setImageBitmap(b);
        } else if (identifier instanceof String) {
            ImageLoader.loadImage(progressLoading, dentalWorkImage, (String) identifier);
        }
        // The tag ties each item back to its report object.
        addedReportImage.setTag(multipartDentalImage);
        reportsContainer.addView(addedReportImage);
    }

    //endregion

    //region ==============================Default_Methods========================================

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nutrition_request_detail, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
    //endregion
}
