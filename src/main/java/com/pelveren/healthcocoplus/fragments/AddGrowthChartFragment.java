/*
 * Shows a form for entering a patient's growth and vitals readings and sends them to the server as
 * a new or edited record. onActivityCreated finds the views and attaches listeners. It then reads
 * an optional existing record from the intent extra "growthChartData" and starts a local
 * background task. doInBackground loads the signed-in doctor and the selected patient, and returns
 * a bean typed FRAGMENT_INITIALISATION, which onResponse handles by filling the form from the
 * existing record. Tapping the right action validates the form, builds a GrowthChartRequest and
 * posts it. On an ADD_GROWTH_CHART reply, the saved record is stored locally, a list-refresh
 * broadcast is sent and the activity closes. Text watchers on height and weight keep the BMI field
 * in step.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.GrowthChartRequest;
import com.pelveren.healthcocoplus.bean.server.BloodPressure;
import com.pelveren.healthcocoplus.bean.server.GrowthChartResponse;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.LocalBackgroundTask;
import unnamed.ClinicProfileProvider;
import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import unnamed.DateUtils;
import unnamed.ViewUtils;
import org.parceler.Parcels;
import unnamed.AppConstants;
import unnamed.FieldTextWatcher;

public class AddGrowthChartFragment extends PelveRenFragment implements View.OnClickListener, ClinicProfileProvider, LoadMoreListener {

    /**
     * Selected patient, loaded in doInBackground; addGrowthChart2 reads its user id, so it must be
     * set before a submit is built.
     */
    public RegisteredPatientDetailsUpdated patient;
    /**
     * Signed-in doctor's user, loaded in doInBackground; it supplies the doctor, location and
     * hospital ids of each request and stays null if no doctor is stored locally.
     */
    public User user;
    /**
     * Existing record passed in through the intent; null when adding a new entry, otherwise used
     * to prefill the form and to carry its unique id into the request.
     */
    public GrowthChartResponse growthChartResponse;

    public EditText weightInput;
    public EditText heightInput;
    public EditText headCircumferenceInput;
    public EditText bmiInput;
    public EditText temperatureInput;
    public TextView dateView;
    public EditText systolicInput;
    public EditText diastolicInput;
    public EditText bloodSugarFInput;
    public EditText bloodSugarPpInput;
    public EditText bmdInput;

    /**
     * Only the GET_FRAGMENT_INITIALISATION_DATA task type does work here; any other type yields an
     * empty bean, so the caller never receives null.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean responseBean) {
        VolleyResponseBean responseBeanMain = null;
        switch (responseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                responseBeanMain = new VolleyResponseBean();
                responseBeanMain.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (loginResponse != null) {
                    user = loginResponse.getUser();
                }
                // The patient is looked up by the global selected-patient id, not by anything
                // passed to this fragment.
                patient = LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.selectedPatientId);
                break;

        }
        if (responseBeanMain == null) {
            responseBeanMain = new VolleyResponseBean();
        }
        // Carries the caller's "from local after API success" flag onto the returned bean so it
        // survives the round trip.
        responseBeanMain.setIsFromLocalAfterApiSuccess(responseBean.isFromLocalAfterApiSuccess());
        return responseBeanMain;
    }

    /**
     * Opens the loading dialog first; onResponse, onErrorResponse and onNetworkUnavailable each
     * dismiss it.
     */
    public final void addGrowthChart2() {
        activity.showLoadingDialog(false);
        GrowthChartRequest growthChartRequest = new GrowthChartRequest();
        growthChartRequest.setDoctorId(user.getUniqueId());
        growthChartRequest.setLocationId(user.getForeignLocationId());
        growthChartRequest.setHospitalId(user.getForeignHospitalId());
        growthChartRequest.setPatientId(patient.getUserId());
        // Copying the existing record's unique id ties the request to that record; a new entry
        // leaves it unset.
        if (growthChartResponse != null) {
            growthChartRequest.setUniqueId(growthChartResponse.getUniqueId());
        }
        // Weight and height are already required by validateAndSubmit, but head circumference and
        // BMI may be blank and are then sent as 0.
        growthChartRequest.setWeight(parseDoubleOrZero(weightInput.getText().toString()));
        growthChartRequest.setHeight(parseDoubleOrZero(heightInput.getText().toString()));

        growthChartRequest.setSkullCircumference(parseDoubleOrZero(headCircumferenceInput.getText().toString()));
        growthChartRequest.setBmi(parseDoubleOrZero(bmiInput.getText().toString()));

        // Temperature, blood sugar and BMD go to the server as the raw text typed, with no numeric
        // parsing.
        growthChartRequest.setTemperature(CommonUtils.getText(temperatureInput));
        // The date text is parsed with the same dd/MM/yyyy pattern the date picker writes, and the
        // resulting millis are sent in the age field.
        growthChartRequest.setAge(DateUtils.getDateInMillis("dd/MM/yyyy", String.valueOf(dateView.getText())));

        growthChartRequest.setBloodSugarF(CommonUtils.getText(bloodSugarFInput));
        growthChartRequest.setBloodSugarPP(CommonUtils.getText(bloodSugarPpInput));
        growthChartRequest.setBmd(CommonUtils.getText(bmdInput));

        // Blood pressure is attached only when both readings are present; validateAndSubmit has
        // already rejected the case where just one is filled.
        if (!CommonUtils.isNullOrBlank(CommonUtils.getText(systolicInput)) && !CommonUtils.isNullOrBlank(CommonUtils.getText(diastolicInput))) {
            growthChartRequest.setBloodPressure(buildBloodPressure(CommonUtils.getText(systolicInput), CommonUtils.getText(diastolicInput)));
        }

        WebDataServiceImpl.getInstance(app).addGrowthChart(GrowthChartResponse.class, WebServiceType.ADD_GROWTH_CHART, growthChartRequest, this, this);
    }

    public final BloodPressure buildBloodPressure(String systolic, String diastolic) {
        BloodPressure bloodPressure = new BloodPressure();
        bloodPressure.setSystolic(systolic);
        bloodPressure.setDiastolic(diastolic);
        return bloodPressure;
    }

    /**
     * Blank or null gives 0, for example "" becomes 0 and "72.5" becomes 72.5; non-numeric text
     * makes Double.parseDouble throw NumberFormatException.
     */
    public final double parseDoubleOrZero(String value) {
        return !CommonUtils.isNullOrBlank(value) ? Double.parseDouble(value) : 0;
    }


    /**
     * findViews must run before setListeners, because the listeners are attached to the views it
     * looks up.
     */
    public void initialize() {
        activity.setTranslucentStatusBar(true);
        findViews();
        setListeners();
    }

    /**
     * Numeric readings are shown only when they are greater than 0. A blank field sent as 0
     * therefore reappears blank on edit, rather than as "0". Text readings are shown only when not
     * blank.
     */
    public final void populateFields() {
        if (growthChartResponse != null) {
            if (growthChartResponse.getWeight() != null && growthChartResponse.getWeight() > 0) {
                weightInput.setText(String.valueOf(CommonUtils.roundOff(growthChartResponse.getWeight())));
            }
            if (growthChartResponse.getHeight() != null && growthChartResponse.getHeight() > 0) {
                heightInput.setText(String.valueOf(CommonUtils.roundOff(growthChartResponse.getHeight())));

            }
            if (growthChartResponse.getBmi() != null && growthChartResponse.getBmi() > 0) {
                bmiInput.setText(String.valueOf(CommonUtils.roundOff(growthChartResponse.getBmi())));
            }
            if (growthChartResponse.getSkullCircumference() != null && growthChartResponse.getSkullCircumference() > 0) {
                headCircumferenceInput.setText(String.valueOf(CommonUtils.roundOff(growthChartResponse.getSkullCircumference())));
            }
            if (!CommonUtils.isNullOrBlank(growthChartResponse.getTemperature())) {
                temperatureInput.setText(CommonUtils.getValidData(growthChartResponse.getTemperature()));
            }
            if (!CommonUtils.isNullOrBlank(growthChartResponse.getBloodSugarF())) {
                bloodSugarFInput.setText(CommonUtils.getValidData(growthChartResponse.getBloodSugarF()));
            }
            if (!CommonUtils.isNullOrBlank(growthChartResponse.getBloodSugarPP())) {
                bloodSugarPpInput.setText(CommonUtils.getValidData(growthChartResponse.getBloodSugarPP()));
            }
            if (!CommonUtils.isNullOrBlank(growthChartResponse.getBmd())) {
                bmdInput.setText(CommonUtils.getValidData(growthChartResponse.getBmd()));
            }

            if (growthChartResponse.getAge() != null) {
                dateView.setText(CommonUtils.getFormattedDate(growthChartResponse.getAge()));
            }

            if (growthChartResponse.getBloodPressure() != null) {
                if (!CommonUtils.isNullOrBlank(growthChartResponse.getBloodPressure().getSystolic()))
                    systolicInput.setText(CommonUtils.getValidData(growthChartResponse.getBloodPressure()
                            .getSystolic()));
                if (!CommonUtils.isNullOrBlank(growthChartResponse.getBloodPressure().getDiastolic()))
                    diastolicInput.setText(CommonUtils.getValidData(growthChartResponse.getBloodPressure()
                            .getDiastolic()));
            }
        }
    }

    /**
     * Casting the activity requires the fragment to be hosted by CommonOpenUpActivity. onClick
     * treats a click from that activity's right-action container as the submit button.
     */
    public void setListeners() {
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
        heightInput.addTextChangedListener(new FieldTextWatcher(heightInput, this));
        weightInput.addTextChangedListener(new FieldTextWatcher(weightInput, this));
        dateView.setOnClickListener(this);
    }

    public void findViews() {
        weightInput = rootView.findViewById(R.id.edit_weight_kilograms);
        heightInput = rootView.findViewById(R.id.edit_height_cm);
        temperatureInput = rootView.findViewById(R.id.edit_temp);
        headCircumferenceInput = rootView.findViewById(R.id.edit_head_circumference);
        bmiInput = rootView.findViewById(R.id.edit_bmi);
        systolicInput = rootView.findViewById(R.id.edit_sys);
        diastolicInput = rootView.findViewById(R.id.edit_dias);
        bloodSugarFInput = rootView.findViewById(R.id.edit_blood_sugar_f_mg_dl);
        bloodSugarPpInput = rootView.findViewById(R.id.edit_blood_sugar_pp_mg_dl);
        bmdInput = rootView.findViewById(R.id.edit_bmd);
        dateView = rootView.findViewById(R.id.tv_date);
    }

    /**
     * The dialog opens on today's date, normalised through the dd/MM/yyyy format.
     */
    public final void showDatePicker() {
        Calendar currentCalendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = DateUtils.getSimpleDateFormat("dd/MM/yyyy");
        currentCalendar = DateUtils.getFormattedCalendar(currentCalendar, dateFormat);

        DatePickerDialog mYearDialog = new DatePickerDialog(getActivity(),
                R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker months are zero-based, so the third month arrives as 2 and is passed
                // on as 3.
                dateView.setText(DateUtils.formatDate(dayOfMonth, monthOfYear + 1, year));
            }

        }, currentCalendar.get(Calendar.YEAR),
                currentCalendar.get(Calendar.MONTH),
                currentCalendar.get(Calendar.DAY_OF_MONTH));
        mYearDialog.show();
    }

    /**
     * Checks run in a fixed order: weight, then height, then blood-pressure pairing. Only the
     * first failure's message is shown, and the request is sent only when no message was set.
     */
    public final void validateAndSubmit() {
        ArrayList<View> invalidInputViews = new ArrayList<>();
        String message = null;
        String systolic = CommonUtils.getText(systolicInput);
        String diastolic = CommonUtils.getText(diastolicInput);
        String weight = CommonUtils.getText(weightInput);
        String height = CommonUtils.getText(heightInput);
        if (CommonUtils.isNullOrBlank(weight)) {
            message = getResources().getString(R.string.please_fill_weight);
        } else if (CommonUtils.isNullOrBlank(height)) {
            message = getResources().getString(R.string.please_fill_height);
        } else if ((!CommonUtils.isNullOrBlank(systolic) && CommonUtils.isNullOrBlank(diastolic)) || (CommonUtils.isNullOrBlank(systolic) && !CommonUtils.isNullOrBlank(diastolic))) {
            message = getResources().getString(R.string.please_add_systolic_and_diastolic_both);
        }
        if (CommonUtils.isNullOrBlank(message)) {
            addGrowthChart2();
        } else {
            ViewUtils.showErrorMessage(activity, rootView, invalidInputViews, message);
        }
    }

    /**
     * Views are set up before the background task starts, so populateFields finds them bound when
     * the initialisation result arrives.
     */
    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        initialize();
        // Without the extra, the record stays null and the form opens empty for a new entry.
        growthChartResponse = Parcels.unwrap(activity.getIntent().getParcelableExtra("growthChartData"));
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA,
                this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container_right_action:
                validateAndSubmit();
                break;
            case R.id.tv_date:
                showDatePicker();
                break;
        }
    }

    /**
     * The layout is inflated without attaching it to the container, and rootView is assigned
     * before the superclass call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_growth_chart, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }


    /**
     * A non-blank error message inside the response bean takes precedence over the message passed
     * in.
     */
    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMessage) {
        String errorString = null;
        if (volleyResponseBean != null && !CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg())) {
            errorString = volleyResponseBean.getErrMsg();
        } else {
            errorString = errorMessage;
        }
        activity.dismissLoadingDialog();
        CommonUtils.showToast(activity, errorString);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType serviceType) {
        CommonUtils.showToastFromRes(activity, R.string.user_offline);
        activity.dismissLoadingDialog();
    }


    // Recalculates the BMI field whenever height (cm) or weight (kg) changes
    @Override
    public void onFieldTextChanged(View v, String inputValue) {
        // Height is typed in centimetres and divided by 100 before calculateBmi. For example,
        // weight 70 and height 175 pass 70 and 1.75.
        switch (v.getId()) {
            case R.id.edit_height_cm:
                if (!CommonUtils.isNullOrBlank(inputValue) && !CommonUtils.isNullOrBlank(weightInput.getText()
                        .toString())) {
                    if (!CommonUtils.isNullOrBlank(inputValue)) {
                        float bmi = CommonUtils.calculateBmi(Float.parseFloat(weightInput.getText()
                                .toString()), Float.parseFloat(inputValue) / 100);
                        bmiInput.setText(CommonUtils.formatFloat(bmi));
                        CommonUtils.computeBmi(Float.parseFloat(weightInput.getText()
                                .toString()), Float.parseFloat(inputValue));
                    }
                } else {
                    // Clearing BMI when the edited field or the weight is blank avoids leaving a
                    // value computed from older input.
                    bmiInput.setText("");
                }
                break;
            // Mirrors the height case, with the new weight text and the current height field
            // swapped in.
            case R.id.edit_weight_kilograms:
                if (!CommonUtils.isNullOrBlank(inputValue) && !CommonUtils.isNullOrBlank(heightInput.getText()
                        .toString())) {
                    if (!CommonUtils.isNullOrBlank(inputValue)) {
                        float bmi = CommonUtils.calculateBmi(Float.parseFloat(inputValue), Float.parseFloat(heightInput.getText()
                                .toString()) / 100);
                        bmiInput.setText(CommonUtils.formatFloat(bmi));
                        CommonUtils.computeBmi(Float.parseFloat(inputValue), Float.parseFloat(heightInput.getText()
                                .toString()));
                    }
                } else {
                    // BMI is cleared when the new weight or the current height is blank.
                    bmiInput.setText("");
                }
                break;
        }
    }

    /**
     * The loading dialog is dismissed after any response, including a null bean or an unmatched
     * service type.
     */
    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    populateFields();
                    break;
                case ADD_GROWTH_CHART:
                    // Only a GrowthChartResponse payload is stored and closes the screen; other
                    // data leaves the form open.
                    if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof GrowthChartResponse) {
                        GrowthChartResponse growthChartResponse = (GrowthChartResponse) volleyResponseBean.getData();
                        LocalDataServiceImpl.getInstance(app).addGrowthChartResponse(growthChartResponse);
                        // The broadcast action asks the growth-chart list to reload from the
                        // server so the saved entry appears there.
                        CommonUtils.sendBroadcast(app, "com.pelveren.android.fragments.GrowthChartListFragment.INTENT_REFRESH_REQUEST_LIST_FROM_SERVER");
                        ((CommonOpenUpActivity) activity).finish();
                    }
                    break;
            }
        }
        activity.dismissLoadingDialog();
    }

    /**
     * Left empty; form population happens in onResponse on FRAGMENT_INITIALISATION.
     */
    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {
    }
}
