/*
 * Drives one editable lab request row: patient name, mobile number, gender and age fields, plus a
 * container of test rows built from the patient's lab test samples. createView inflates the
 * layout, finds the views and attaches listeners; setData stores the PatientLabTestSamples, and
 * bindData copies its values into the fields and rebuilds the test rows. Field edits and gender
 * changes are written back into that same object. Urgent, hard-copy and removal events from the
 * test rows update testSamples and the selectedSamples map. Clicks on add/edit and delete go to
 * the callback.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.LabTestSamples;
import com.pelveren.healthcocoplus.bean.server.PatientLabTestSamples;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class LabRequestFormHolder extends BaseListHolder implements View.OnClickListener, LabSampleActionListener, ClinicProfileProvider, RadioGroup.OnCheckedChangeListener {
    public EditText nameField;
    public EditText mobileField;
    public RadioGroup genderGroup;
    public EditText ageField;
    public TextView addEditTestView;
    public ImageButton deleteButton;
    public LinearLayout testContainer;
    public PatientLabTestSamples patientSamples;
    public String requestId;

    public LabRequestCallback callback;
    public List<LabTestSamples> testSamples;
    /**
     * Insertion-ordered map keyed by rate-card test association unique id. A later put with the
     * same id replaces the value in place, so the list sent on add/edit keeps row order and holds
     * at most one sample per id.
     */
    public LinkedHashMap<String, LabTestSamples> selectedSamples = new LinkedHashMap<>();
    public BaseDoctorActivity activity;


    public LabRequestFormHolder(BaseDoctorActivity activity, LabRequestCallback callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        // Read once, so the holder keeps the id the callback gave at construction.
        requestId = callback.getRequestId();
        selectedSamples.clear();
        testSamples = null;
    }

    @Override
    public void onUrgentChanged(boolean isUrgent, LabTestSamples labTestSample) {
        labTestSample.setUrgent(isUrgent);
        // The flag is written onto the sample object itself; re-putting it under its id keeps it
        // in the map with its position unchanged if already present.
        selectedSamples.put(labTestSample.getRateCardTestAssociation().getUniqueId(), labTestSample);
    }

    @Override
    public void onSampleRemoved(View labTestRow, LabTestSamples labTestSample) {
        // Removes the row view, then the sample from testSamples, then its map entry. Any
        // exception is printed and swallowed, so the steps after the failing one are skipped.
        try {
            testContainer.removeView(labTestRow);
            if (testSamples.contains(labTestSample))
                testSamples.remove(labTestSample);
            selectedSamples.remove(labTestSample.getRateCardTestAssociation().getUniqueId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHardCopyChanged(boolean isHardCopyRequired, LabTestSamples labTestSample) {
        labTestSample.setHardCopyRequired(isHardCopyRequired);
        selectedSamples.put(labTestSample.getRateCardTestAssociation().getUniqueId(), labTestSample);
    }

    @Override
    public void bindData() {
        if (patientSamples != null) {
            if (patientSamples.getGender() != null) {
                // The gender is upper-cased and matched against the radio buttons' tags; when no
                // button carries that tag, the group's checked state is left unchanged.
                RadioButton radioButton = (RadioButton) genderGroup.findViewWithTag(CommonUtils.safeString(patientSamples.getGender().toUpperCase()));
                if (radioButton != null)
                    radioButton.setChecked(true);
            }
            nameField.setText(CommonUtils.safeString(patientSamples.getPatientName()));
            mobileField.setText(CommonUtils.safeString(patientSamples.getMobileNumber()));
            ageField.setText(CommonUtils.numberToText(patientSamples.getAge()));
            // testSamples takes the list patientSamples returns; if that is null or empty,
            // refreshTestViews replaces it with a new empty list.
            testSamples = patientSamples.getLabTestSamples();
            if (!CommonUtils.isEmptyList(testSamples)) {
                addEditTestView.setText((R.string.edit_test));
            } else {
                addEditTestView.setText(R.string.add_test);
            }
        }
        // Runs even when patientSamples is null, so the test rows and selection map are cleared in
        // that case too.
        refreshTestViews();
    }

    @Override
    public View createView() {
        View view = layoutInflater.inflate(R.layout.list_item_lab_request_item, null);
        findViews(view);
        setListeners();
        return view;
    }

    @Override
    public void setData(Object object) {
        patientSamples = (PatientLabTestSamples) object;
    }

    public final void addTestView(LabTestSamples testSamples) {
        LabTestRow testRow = new LabTestRow(activity);
        // The current child count becomes the new row's index, so rows are numbered 0, 1, 2 in the
        // order they are added.
        testRow.bind(testSamples, this, testContainer.getChildCount());
        testContainer.addView(testRow);
    }

    /**
     * Returns Boolean true when valid, otherwise the error message String after showing it. The
     * name check comes first, so an empty name with no tests reports only the name error; with
     * withTestValidation false, an empty test list passes.
     */
    public Object validate(boolean withTestValidation) {
        nameField.setActivated(false);
        ArrayList<View> views = new ArrayList<>();
        String errorMsg = null;
        if (CommonUtils.isNullOrEmpty(CommonUtils.getText(nameField))) {
            errorMsg = activity.getResources().getString(R.string.please_enter_patient_name);
            views.add(nameField);
        } else if (withTestValidation && CommonUtils.isEmptyList(testSamples)) {
            // No view is added for this error, so showError receives an empty view list.
            errorMsg = activity.getResources().getString(R.string.please_select_atleast_one_test_or_delete_the_request);
        }
        if (CommonUtils.isNullOrEmpty(errorMsg)) {
            return true;
        } else {
            ViewUtils.showError(activity, views, errorMsg);
            return errorMsg;
        }
    }

    public final void setListeners() {
        addEditTestView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        nameField.addTextChangedListener(new FieldTextWatcher(nameField, this));
        mobileField.addTextChangedListener(new FieldTextWatcher(mobileField, this));
        ageField.addTextChangedListener(new FieldTextWatcher(ageField, this));
        genderGroup.setOnCheckedChangeListener(this);
    }

    public final void findViews(View convertView) {
        nameField = (EditText) convertView.findViewById(R.id.edit_name);
        mobileField = (EditText) convertView.findViewById(R.id.edit_mobile_number);
        genderGroup = (RadioGroup) convertView.findViewById(R.id.rg_gender_select);
        ageField = (EditText) convertView.findViewById(R.id.edit_age);
        addEditTestView = (TextView) convertView.findViewById(R.id.tv_add_edit_test);
        deleteButton = (ImageButton) convertView.findViewById(R.id.bt_delete);
        testContainer = (LinearLayout) convertView.findViewById(R.id.container_test_item);
        ViewUtils.setupEditText(activity, nameField);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stores the checked button's tag as the gender string, the same tags bindData matches
        // after upper-casing.
        patientSamples.setGender(String.valueOf(genderGroup.findViewById(checkedId).getTag()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_edit_test:
                // Sends a new list copied from the selected samples in map order, with the row
                // position and request id.
                callback.onAddEditTestClicked(patientSamples.getPosition(), requestId, new ArrayList<>(selectedSamples.values()));
                break;
            case R.id.bt_delete:
                callback.onDeleteRequestClicked(patientSamples);
                break;
        }
    }

    /**
     * Rebuilds all rows from testSamples and refills selectedSamples to match, dropping map
     * entries for samples no longer in the list. A null or empty list becomes a new empty
     * ArrayList.
     */
    public final void refreshTestViews() {
        testContainer.removeAllViews();
        selectedSamples.clear();
        if (CommonUtils.isEmptyList(testSamples))
            testSamples = new ArrayList<>();
        for (LabTestSamples testSample : testSamples) {
            addTestView(testSample);
            selectedSamples.put(testSample.getRateCardTestAssociation().getUniqueId(), testSample);
        }

    }

    @Override
    public void onFieldTextChanged(View view, String editedText) {
        switch (view.getId()) {
            case R.id.edit_name:
                patientSamples.setPatientName(editedText);
                break;
            case R.id.edit_mobile_number:
                patientSamples.setMobileNumber(editedText);

                break;
            case R.id.edit_age:
                // Age is parsed from the field itself rather than from editedText.
                patientSamples.setAge(CommonUtils.getNumber((EditText) view));
                break;
        }
    }
}
