/*
 * List row holder for one nutrition request. createView inflates the row, finds its child views
 * and wires the three buttons, and it must run before bindData, because bindData writes into those
 * views. setItem stores the response. bindData copies its location, date, plans, patient and
 * statuses into the row. onClick sends the call and edit buttons to the NutritionActions callback
 * and opens a detail screen through the activity for the view-more button.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.NutritionResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;

public class NutritionRequestView extends BaseListHolder implements View.OnClickListener {

    public BaseDoctorActivity activity;
    public View view;
    public NutritionResponse response;

    public TextView locationView;
    public TextView dateView;
    public TextView patientNameView;
    public TextView ageView;
    public TextView planView;
    public TextView subscriptionView;
    public TextView goalStatusView;
    public TextView regularityView;

    public LinearLayout bottomButtons;
    public LinearLayout callButton;
    public LinearLayout editButton;
    public LinearLayout viewMoreButton;

    /**
     * Receives the call and edit requests for this row.
     */
    public NutritionActions actions;

    public NutritionRequestView(BaseDoctorActivity activity, NutritionActions actions){
        super(activity);
        this.activity = activity;
        this.actions = actions;
    }

    @Override
    public void setItem(Object item) {
        // The item must be a NutritionResponse, or the cast fails.
        this.response = (NutritionResponse) item;
    }

    @Override
    public void bindData() {
        if (response != null) {
            locationView.setText(CommonUtils.getNonNullString(response.getLocationName()));
            // The pattern gives day/month/year, then a 12-hour time followed by an AM/PM marker.
            dateView.setText(DateUtils.getFormattedDate("dd/MM/yyyy hh:mm aaa", response.getUpdatedTime()));

            // Both the nutrition plan and the subscription plan are read without a null check, so
            // the response must carry both.
            planView.setText(CommonUtils.getNonNullString(response.getNutritionPlan().getTitle()));
            subscriptionView.setText(CommonUtils.getNonNullString(response.getSubscriptionPlan().getTitle()));

            RegisteredPatientDetailsUpdated patientDetails = response.getPatient();
            if (patientDetails != null) {
                // The name comes from the response itself, not from patientDetails, although it is
                // set only when patientDetails is present.
                patientNameView.setText(CommonUtils.getNonNullString(response.getLocalPatientName()));
                // Age and gender combine into one text. With both, an age A and gender "F" give
                // "(A/F)". With only one of them, that value is shown alone. With neither, a dash
                // string is shown.
                if (patientDetails.getDob() != null && !CommonUtils.isNullOrBlank(patientDetails.getGender()))
                    ageView.setText("(" + CommonUtils.getFormattedAge(patientDetails.getDob()) + "/" + CommonUtils.getNonNullString(patientDetails.getGender()) + ")");
                else if (patientDetails.getDob() != null)
                    ageView.setText(CommonUtils.getFormattedAge(patientDetails.getDob()));
                else if (!CommonUtils.isNullOrBlank(patientDetails.getGender()))
                    ageView.setText(CommonUtils.getNonNullString(patientDetails.getGender()));
                else
                    ageView.setText(R.string.no_text_dash);
            } else {
                // Without patient details, both fields are cleared.
                ageView.setText("");
                patientNameView.setText("");
            }

            // When the goal status is null, neither the status text nor the regularity visibility
            // is touched.
            if(response.getGoalStatus() != null) {
                // The first three statuses show the regularity text and the last three hide it. A
                // status not listed leaves its visibility unchanged.
                switch (response.getGoalStatus()) {
                    case ADOPTED:
                    case COMPLETED:
                    case MET_GOALS:
                        regularityView.setVisibility(View.VISIBLE);
                        break;
                    case REFERRED:
                    case ON_HOLD:
                    case REJECTED:
                        regularityView.setVisibility(View.GONE);
                        break;
                }

                goalStatusView.setText(response.getGoalStatus().getValue());
            }
            // The regularity text is set whatever its visibility, so it is filled even when the
            // goal status hid it.
            if(response.getRegularityStatus()!=null)
                regularityView.setText(response.getRegularityStatus().getValue());
        }
    }

    @Override
    public View createView() {
        view = activity.getLayoutInflater().inflate(R.layout.list_item_nutrition_request, null);
        findViews(view);
        setListeners();
        return view;
    }

    public final void setListeners() {
        callButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        viewMoreButton.setOnClickListener(this);
    }

    public final void findViews(View view) {
        locationView = view.findViewById(R.id.tv_location_name);
        dateView = view.findViewById(R.id.tv_request_date);
        patientNameView = view.findViewById(R.id.tv_patient_name);
        ageView = view.findViewById(R.id.tv_patient_age);
        planView = view.findViewById(R.id.tv_nutrition_plan);
        subscriptionView = view.findViewById(R.id.tv_subscription_plan);
        goalStatusView = view.findViewById(R.id.tv_status_one);
        regularityView = view.findViewById(R.id.tv_status_two);
        bottomButtons = view.findViewById(R.id.container_bottom_buttons);
        callButton = view.findViewById(R.id.bt_call);
        editButton = view.findViewById(R.id.bt_edit);
        viewMoreButton = view.findViewById(R.id.bt_view_more);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_call:
                // With no patient, the call button does nothing. With a patient but a blank mobile
                // number, a toast is shown instead of a call.
                if(response.getPatient() != null) {
                    String mobileNumber = response.getPatient().getMobileNumber();
                    if (!CommonUtils.isNullOrBlank(mobileNumber))
                        actions.callNumber(response.getPatient().getMobileNumber());
                    else
                        CommonUtils.showToast(activity, R.string.no_mobile_number_found);
                }
                break;
            case R.id.bt_edit:
                actions.editNutritionRequest(response);
                break;
            case R.id.bt_view_more:
                // The detail screen gets the whole response under the key "nutritionResponse".
                activity.openCommonOpenUpWithExtras(CommonOpenUpFragmentType.NUTRITIONAL_ADVICE_DETAIL, 0, new String[]{"nutritionResponse"}, response);
                break;
        }
    }
}
