/*
 * Read-only dialog that lists a patient's vital signs from a VitalSigns passed, Parcels-wrapped,
 * under "vitalSigns". onActivityCreated unwraps it and, only when it is not null, binds views and
 * fills them. showVitalSigns first hides all nine rows and then shows each row whose value is
 * present, so a reading that was not recorded leaves no empty row. A touch outside the dialog
 * closes it.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.BloodPressure;
import com.pelveren.healthcocoplus.bean.server.VitalSigns;

import unnamed.CommonUtils;
import org.parceler.Parcels;

public class VitalSignsDetailsDialogFragment extends PelveRenDialogFragment {
    public LinearLayout heartRateLayout;
    public LinearLayout temperatureLayout, weightLayout;
    public LinearLayout heightLayout;
    public LinearLayout bmiLayout, bsaLayout;
    public LinearLayout bloodPressureLayout;
    /**
     * Value views for each row. Their ids start with edit_, but they are only cast to TextView and
     * filled with text.
     */
    public TextView pulseText, temperatureText, weightText, heightText, bmiText, bsaText, bloodPressureText;
    public VitalSigns vitalSigns;
    public LinearLayout respiratoryRateLayout, spo2Layout;
    public TextView respiratoryRateText, spo2Text;

    public VitalSignsDetailsDialogFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Parcels.unwrap reverses the wrap done by the caller, and getArguments must not be null
        // here.
        vitalSigns = Parcels.unwrap(bundle.getParcelable("vitalSigns"));
        // When nothing could be unwrapped, no view is bound and the layout stays as inflated.
        if (vitalSigns != null) {
            setupVitals();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place when the superclass's
        // onCreate runs.
        setTouchDismissable(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_vital_signs_details, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        // Cancels the dialog on a touch outside its window, in line with the dismissable flag set
        // in onCreate.
        getDialog().setCanceledOnTouchOutside(true);
        return rootView;
    }

    /**
     * Resets every row, so that only rows made visible by showVitalSigns afterwards appear.
     */
    public final void hideAllRows() {
        heartRateLayout.setVisibility(View.GONE);
        temperatureLayout.setVisibility(View.GONE);
        weightLayout.setVisibility(View.GONE);
        heightLayout.setVisibility(View.GONE);
        bmiLayout.setVisibility(View.GONE);
        bsaLayout.setVisibility(View.GONE);
        bloodPressureLayout.setVisibility(View.GONE);
        respiratoryRateLayout.setVisibility(View.GONE);
        spo2Layout.setVisibility(View.GONE);
    }

    public void setupVitals() {
        bindViews();
        initListeners();
        showVitalSigns();
    }

    public void showVitalSigns() {
        hideAllRows();
        // Each single-value vital follows the same pattern. A null or empty value keeps its row
        // hidden; otherwise the row is shown and its text is set through CommonUtils.formatValue.
        if (!CommonUtils.isNullOrEmpty(vitalSigns.getPulse())) {
            heartRateLayout.setVisibility(View.VISIBLE);
            pulseText.setText(CommonUtils.formatValue(hostActivity, vitalSigns.getPulse()));
        }
        if (!CommonUtils.isNullOrEmpty(vitalSigns.getTemperature())) {
            temperatureLayout.setVisibility(View.VISIBLE);
            temperatureText.setText(CommonUtils.formatValue(hostActivity, vitalSigns.getTemperature()));
        }
        if (!CommonUtils.isNullOrEmpty(vitalSigns.getWeight())) {
            weightLayout.setVisibility(View.VISIBLE);
            weightText.setText(CommonUtils.formatValue(hostActivity, vitalSigns.getWeight()));
        }
        if (!CommonUtils.isNullOrEmpty(vitalSigns.getHeight())) {
            heightLayout.setVisibility(View.VISIBLE);
            heightText.setText(CommonUtils.formatValue(hostActivity, vitalSigns.getHeight()));
        }
        if (!CommonUtils.isNullOrEmpty(vitalSigns.getBmi())) {
            bmiLayout.setVisibility(View.VISIBLE);
            bmiText.setText(CommonUtils.formatValue(hostActivity, vitalSigns.getBmi()));
        }
        if (!CommonUtils.isNullOrEmpty(vitalSigns.getBsa())) {
            bsaLayout.setVisibility(View.VISIBLE);
            bsaText.setText(CommonUtils.formatValue(hostActivity, vitalSigns.getBsa()));
        }
        // Blood pressure needs both systolic and diastolic, so with only one present the row stays
        // hidden. With systolic "120" and diastolic "80" the text becomes "120/80(" followed by
        // the mm_hg string and ")".
        if (vitalSigns.getBloodPressure() != null && !CommonUtils.isNullOrEmpty(vitalSigns.getBloodPressure().getSystolic()) && !CommonUtils.isNullOrEmpty(vitalSigns.getBloodPressure().getDiastolic())) {
            bloodPressureLayout.setVisibility(View.VISIBLE);
            BloodPressure bloodPressure = vitalSigns.getBloodPressure();
            if (bloodPressure != null && !CommonUtils.isNullOrEmpty(bloodPressure.getSystolic()) && !CommonUtils.isNullOrEmpty(bloodPressure.getDiastolic())) {
                bloodPressureText.setText(bloodPressure.getSystolic() + "/" + bloodPressure.getDiastolic() + "(" + getResources().getString(R.string.mm_hg) + ")");
            }
        } else {
            // The row is already hidden by hideAllRows. Its text is still set through formatValue
            // with null.
            bloodPressureLayout.setVisibility(View.GONE);
            bloodPressureText.setText(CommonUtils.formatValue(hostActivity, null));
        }

        if (!CommonUtils.isNullOrEmpty(vitalSigns.getBreathing())) {
            respiratoryRateLayout.setVisibility(View.VISIBLE);
            respiratoryRateText.setText(CommonUtils.formatValue(hostActivity, vitalSigns.getBreathing()));
        }
        if (!CommonUtils.isNullOrEmpty(vitalSigns.getSpo2())) {
            spo2Layout.setVisibility(View.VISIBLE);
            spo2Text.setText(CommonUtils.formatValue(hostActivity, vitalSigns.getSpo2()));
        }
    }

    /**
     * Must run before showVitalSigns, which reads every field bound here.
     */
    public void bindViews() {
        pulseText = (TextView) rootView.findViewById(R.id.edit_heart_rate);
        temperatureText = (TextView) rootView.findViewById(R.id.edit_body_temprature);
        weightText = (TextView) rootView.findViewById(R.id.edit_weight_kilograms);
        heightText = (TextView) rootView.findViewById(R.id.edit_height_cm);
        bmiText = (TextView) rootView.findViewById(R.id.edit_bmi_meter_sqr);
        bsaText = (TextView) rootView.findViewById(R.id.edit_bsa_metre_sqr);
        bloodPressureText = (TextView) rootView.findViewById(R.id.tv_blood_pressure);
        respiratoryRateText = (TextView) rootView.findViewById(R.id.edit_respiratory_rate);
        spo2Text = (TextView) rootView.findViewById(R.id.edit_spo2);

        heartRateLayout = (LinearLayout) rootView.findViewById(R.id.parent_heart_rate);
        temperatureLayout = (LinearLayout) rootView.findViewById(R.id.parent_body_temprature);
        weightLayout = (LinearLayout) rootView.findViewById(R.id.parent_weight);
        heightLayout = (LinearLayout) rootView.findViewById(R.id.parent_height);
        bmiLayout = (LinearLayout) rootView.findViewById(R.id.parent_bmi);
        bsaLayout = (LinearLayout) rootView.findViewById(R.id.parent_bsa);
        bloodPressureLayout = (LinearLayout) rootView.findViewById(R.id.parent_blood_pressure);
        respiratoryRateLayout = (LinearLayout) rootView.findViewById(R.id.parent_respiratory_rate);
        spo2Layout = (LinearLayout) rootView.findViewById(R.id.parent_spo2);
    }

    // This dialog only displays values, so there are no listeners to set up
    public void initListeners() {
    }
}
