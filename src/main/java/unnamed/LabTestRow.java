package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.LabTestSamples;

/** One chosen test of a lab request row: its number and name, urgent and hard-copy ticks, remove. */
public class LabTestRow extends LinearLayout implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    public TextView testNameText;
    public CheckBox urgentCheck, hardCopyCheck;
    public LabTestSamples sample;
    public LabSampleActionListener listener;

    public LabTestRow(BaseDoctorActivity activity) {
        super(activity);
        activity.getLayoutInflater().inflate(R.layout.sub_item_lab_test_row, this, true);
        testNameText = findViewById(R.id.tv_test_name);
        urgentCheck = findViewById(R.id.cb_urgent);
        hardCopyCheck = findViewById(R.id.cb_hard_copy);
        findViewById(R.id.bt_remove).setOnClickListener(this);
    }

    public void bind(LabTestSamples sample, LabSampleActionListener listener, int index) {
        this.sample = sample;
        this.listener = listener;
        String name = sample.getRateCardTestAssociation() != null && sample.getRateCardTestAssociation().getDiagnosticTest() != null
                ? sample.getRateCardTestAssociation().getDiagnosticTest().getTestName() : null;
        testNameText.setText((index + 1) + ". " + CommonUtils.safeString(name));
        urgentCheck.setChecked(Boolean.TRUE.equals(sample.getUrgent()));
        hardCopyCheck.setChecked(Boolean.TRUE.equals(sample.getHardCopyRequired()));
        urgentCheck.setOnCheckedChangeListener(this);
        hardCopyCheck.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == urgentCheck) listener.onUrgentChanged(isChecked, sample);
        else listener.onHardCopyChanged(isChecked, sample);
    }

    @Override
    public void onClick(View v) {
        listener.onSampleRemoved(this, sample);
    }
}
