/*
 * Lets the user view or enter a patient's vital signs and hands them back to the calling activity
 * as a result. onActivityCreated reads the editable flag, the note id and any passed VitalSigns
 * from the launching intent, then loadInitialData binds the fields, attaches listeners and starts
 * a LocalBackgroundTask. Its doInBackground loads the selected patient and the matching clinical
 * note off the main thread, and onResponse then fills the fields, preferring the note's vitals.
 * Height and weight edits recompute the read-only BMI and BSA fields, and the done button
 * validates and finishes the activity with result code 165.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.BloodPressure;
import com.pelveren.healthcocoplus.bean.server.ClinicalNotes;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.VitalSigns;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.ClinicProfileProvider;
import unnamed.CommonUtils;
import unnamed.FieldTextWatcher;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import org.parceler.Parcels;
import com.android.volley.Response;

public class AddVitalSignsFragment extends PelveRenFragment implements View.OnClickListener, LoadMoreListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, View.OnFocusChangeListener, ClinicProfileProvider {
    public EditText heartRate, temperature, weight, systolic, diastolic, respiratoryRate, spo2, height, bmi, bsa;
    public TextView labelBloodPressure;
    public VitalSigns vitalSigns;
    public String patientUniqueId;
    /**
     * patientDetails and clinicalNotes are written by doInBackground on a worker thread and read
     * later by displayVitalSigns once onResponse runs.
     */
    public RegisteredPatientDetailsUpdated patientDetails;
    public ClinicalNotes clinicalNotes;
    /**
     * When false every input field is disabled; it is read from the intent before bindViews
     * applies it, and defaults to true when the extra is absent.
     */
    public boolean areViewEditable;


    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        // Only GET_FRAGMENT_INITIALISATION_DATA does any work; any other task type still gets an
        // empty bean, so the caller always receives a non-null response carrying the
        // isFromLocalAfterApiSuccess flag.
        VolleyResponseBean response = null;
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                response = new VolleyResponseBean();
                // Tagging the response FRAGMENT_INITIALISATION is what routes onResponse to
                // displayVitalSigns.
                response.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                patientDetails = LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.selectedPatientId);
                // The note lookup needs both a stored patient and a non-blank unique id; otherwise
                // clinicalNotes stays as it was and displayVitalSigns falls back to the intent's
                // vitals.
                if (patientDetails != null && !CommonUtils.isNullOrBlank(patientUniqueId))
                    clinicalNotes = LocalDataServiceImpl.getInstance(app).getClinicalNote(null, patientUniqueId, patientDetails.getUserId());
                break;
        }
        if (response == null)
            response = new VolleyResponseBean();
        response.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return response;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = activity.getIntent();
        // With the extras missing, editing is allowed by default, and uniqueId is null, which
        // skips the clinical note lookup.
        areViewEditable = intent.getBooleanExtra("areViewEditable", true);
        patientUniqueId = intent.getStringExtra("uniqueId");
        vitalSigns = Parcels.unwrap(intent.getParcelableExtra("vitalSigns"));
        // Must run after the extras are read, because bindViews disables fields according to
        // areViewEditable.
        loadInitialData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_add_vital_signs, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_done:
                validateAndSubmit();
                break;
        }
    }

    public final void setVitalSignsResult(String pulse, String temperature, String weight, String height, String
            bloodPressureSystolic, String bloodPressureDiastolic, String breathing, String spo2) {
        // A result is built only when at least one of pulse, temperature, weight, breathing or
        // spo2 is filled, or when both blood-pressure halves are filled; height alone does not
        // count. For example, if only height is typed, the activity finishes with result 165 and
        // no extras.
        if (!CommonUtils.isNullOrBlank(pulse)
                || !CommonUtils.isNullOrBlank(temperature)
                || !CommonUtils.isNullOrBlank(weight)
                || (!CommonUtils.isNullOrBlank(bloodPressureSystolic) && !CommonUtils.isNullOrBlank(bloodPressureDiastolic))
                || !CommonUtils.isNullOrBlank(breathing)
                || !CommonUtils.isNullOrBlank(spo2)) {
            VitalSigns vitalSigns = new VitalSigns();
            vitalSigns.setPulse(pulse);
            vitalSigns.setTemperature(temperature);
            vitalSigns.setWeight(weight);
            vitalSigns.setHeight(height);
            if (!CommonUtils.isNullOrBlank(bloodPressureSystolic) && !CommonUtils.isNullOrBlank(bloodPressureDiastolic))
                vitalSigns.setBloodPressure(createBloodPressure(bloodPressureSystolic, bloodPressureDiastolic));
            vitalSigns.setBreathing(breathing);
            vitalSigns.setSpo2(spo2);
            // BMI and BSA are taken straight from their read-only fields, which onFieldTextChanged
            // keeps in step with height and weight.
            vitalSigns.setBmi(String.valueOf(this.bmi.getText()));
            vitalSigns.setBsa(String.valueOf(this.bsa.getText()));
            ((CommonOpenUpActivity) activity).setResult(165, new Intent().putExtra("vitalSigns", Parcels.wrap(vitalSigns)));
        } else
            ((CommonOpenUpActivity) activity).setResult(165);
        ((CommonOpenUpActivity) activity).finish();
    }

    public final BloodPressure createBloodPressure(String bloodPressureSystolic, String bloodPressureDiastolic) {
        BloodPressure bloodPressure = new BloodPressure();
        bloodPressure.setSystolic(bloodPressureSystolic);
        bloodPressure.setDiastolic(bloodPressureDiastolic);
        return bloodPressure;
    }

    public void loadInitialData() {
        // The loading dialog shown here is dismissed by onResponse, onErrorResponse or
        // onNetworkUnavailable.
        activity.showLoadingDialog(true);
        bindViews();
        // Listeners are attached after bindViews because they go on the views it looks up.
        setupListeners();
        LocalBackgroundTask localBackgroundTask = new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this);
        // Runs on the thread pool so the database reads in doInBackground do not block the UI;
        // this fragment is passed as the listeners that receive the result.
        localBackgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void displayVitalSigns() {
        // Vitals saved on the clinical note override those passed in the intent.
        if (clinicalNotes != null && clinicalNotes.getVitalSigns() != null)
            vitalSigns = clinicalNotes.getVitalSigns();
        if (vitalSigns != null) {
            heartRate.setText(CommonUtils.getValidValue(vitalSigns.getPulse()));
            temperature.setText(CommonUtils.getValidValue(vitalSigns.getTemperature()));
            weight.setText(CommonUtils.getValidValue(vitalSigns.getWeight()));
            height.setText(CommonUtils.getValidValue(vitalSigns.getHeight()));
            // Blood pressure is shown only when both halves are present, the same rule that is
            // applied when saving.
            if (vitalSigns.getBloodPressure() != null && !CommonUtils.isNullOrBlank(vitalSigns.getBloodPressure().getSystolic()) && !CommonUtils.isNullOrBlank(vitalSigns.getBloodPressure().getDiastolic())) {
                BloodPressure bloodPressure = vitalSigns.getBloodPressure();
                systolic.setText(bloodPressure.getSystolic());
                diastolic.setText(bloodPressure.getDiastolic());
            }
            bmi.setText(CommonUtils.getValidValue(vitalSigns.getBmi()));
            bsa.setText(CommonUtils.getValidValue(vitalSigns.getBsa()));
            respiratoryRate.setText(CommonUtils.getValidValue(vitalSigns.getBreathing()));
            spo2.setText(CommonUtils.getValidValue(vitalSigns.getSpo2()));
        }
    }

    public void setupListeners() {
        ((CommonOpenUpActivity) activity).setDoneClickListener(this);
        systolic.setOnFocusChangeListener(this);
        height.addTextChangedListener(new FieldTextWatcher(height, this));
        weight.addTextChangedListener(new FieldTextWatcher(weight, this));
    }

    public void bindViews() {
        heartRate = (EditText) rootView.findViewById(R.id.edit_heart_rate);
        temperature = (EditText) rootView.findViewById(R.id.edit_body_temprature);
        weight = (EditText) rootView.findViewById(R.id.edit_weight_kilograms);
        systolic = (EditText) rootView.findViewById(R.id.edit_systolic);
        diastolic = (EditText) rootView.findViewById(R.id.edit_diastolic);
        respiratoryRate = (EditText) rootView.findViewById(R.id.edit_respiratory_rate);
        spo2 = (EditText) rootView.findViewById(R.id.edit_spo2);
        height = (EditText) rootView.findViewById(R.id.edit_height_cm);
        bmi = (EditText) rootView.findViewById(R.id.edit_bmi);
        bsa = (EditText) rootView.findViewById(R.id.edit_bsa);

        labelBloodPressure = (TextView) rootView.findViewById(R.id.label_blood_pressure);
        setFieldsEnabled(areViewEditable);
    }

    public final void setFieldsEnabled(boolean areViewEditable) {
        heartRate.setEnabled(areViewEditable);
        temperature.setEnabled(areViewEditable);
        weight.setEnabled(areViewEditable);
        systolic.setEnabled(areViewEditable);
        diastolic.setEnabled(areViewEditable);
        respiratoryRate.setEnabled(areViewEditable);
        spo2.setEnabled(areViewEditable);
        height.setEnabled(areViewEditable);
        // BMI and BSA stay disabled even in edit mode because their values are computed, not
        // typed.
        bmi.setEnabled(false);
        bsa.setEnabled(false);
    }

    public final void validateAndSubmit() {
        String heartRate = CommonUtils.getTextFromEditText(this.heartRate);
        String temperature = CommonUtils.getTextFromEditText(this.temperature);
        String weight = CommonUtils.getTextFromEditText(this.weight);
        String height = CommonUtils.getTextFromEditText(this.height);
        String systolic = CommonUtils.getTextFromEditText(this.systolic);
        String diastolic = CommonUtils.getTextFromEditText(this.diastolic);
        String respiratoryRate = CommonUtils.getTextFromEditText(this.respiratoryRate);
        String spo2 = CommonUtils.getTextFromEditText(this.spo2);
        // messageId holds the resolved message text, not a resource id; if it stays null, the
        // input has passed.
        String messageId = null;
        // blood pressure needs both values or neither
        if ((CommonUtils.isNullOrBlank(systolic) && !CommonUtils.isNullOrBlank(diastolic))
                || (!CommonUtils.isNullOrBlank(systolic) && CommonUtils.isNullOrBlank(diastolic))) {
            messageId = getResources().getString(R.string.please_add_systolic_and_diastolic_both);
        }
        if (CommonUtils.isNullOrBlank(messageId))
            setVitalSignsResult(heartRate, temperature, weight, height, systolic, diastolic, respiratoryRate, spo2);
        else
            CommonUtils.showToastMessage(activity, messageId);
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        // A bean with no service type, such as the empty one returned for an unmatched background
        // task, only dismisses the loading dialog.
        if (volleyResponseBean.getWebServiceType() != null) {
            AppLogger.log(className, "Success " + volleyResponseBean.getWebServiceType());
            switch (volleyResponseBean.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    displayVitalSigns();
                    break;
            }
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errMsg) {
        // Prefers a non-blank message carried on the bean over the errMsg argument.
        errMsg = volleyResponseBean != null && !CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg()) ? volleyResponseBean.getErrMsg() : errMsg;
        CommonUtils.showToastMessage(activity, errMsg);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.edit_diastolic:
            case R.id.edit_systolic:
                // Lets the blood-pressure label take focus only while a blood-pressure field has
                // it.
                labelBloodPressure.setFocusable(b);
                break;
        }
    }

    // recomputes BMI and BSA whenever height or weight changes
    @Override
    public void onFieldTextChanged(View view, String s) {
        // Both branches pass the weight and the height in metres (centimetres divided by 100) to
        // calculateBmi, and the weight and the height in centimetres to calculateBsa. A blank
        // value in either field empties both BMI and BSA.
        float h, w, b, bm;
        switch (view.getId()) {
            case R.id.edit_height_cm:
                if (!CommonUtils.isNullOrBlank(s) && !CommonUtils.isNullOrBlank(weight.getText().toString()) && !CommonUtils.isNullOrBlank(s)) {
                    // Here h holds the weight text and w the new height; for example, weight 70
                    // and height 175 give calculateBmi(70, 1.75). Text that is not a number makes
                    // Float.parseFloat throw.
                    h = Float.parseFloat(weight.getText().toString());
                    w = Float.parseFloat(s);
                    bm = CommonUtils.calculateBmi(h, Float.parseFloat(s) / 100);
                    bmi.setText(CommonUtils.formatFloat(bm));
                    b = CommonUtils.calculateBsa(h, w);
                    bsa.setText(CommonUtils.formatFloat(b));
                } else {
                    bmi.setText("");
                    bsa.setText("");
                }
                break;
            case R.id.edit_weight_kilograms:
                if (!CommonUtils.isNullOrBlank(s) && !CommonUtils.isNullOrBlank(height.getText().toString()) && !CommonUtils.isNullOrBlank(s)) {
                    // Here h is the new weight and w the stored height, so the arguments reach
                    // calculateBmi and calculateBsa in the same order as in the height branch.
                    h = Float.parseFloat(s);
                    w = Float.parseFloat(height.getText().toString());
                    bm = CommonUtils.calculateBmi(h, w / 100);
                    bmi.setText(CommonUtils.formatFloat(bm));
                    b = CommonUtils.calculateBsa(h, w);
                    bsa.setText(CommonUtils.formatFloat(b));
                } else {
                    bmi.setText("");
                    bsa.setText("");
                }
                break;
        }
    }
}
