package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.LabTestSamplesReports;
import com.pelveren.healthcocoplus.bean.server.PatientLabTestSamplesReports;

import java.util.ArrayList;
import java.util.List;

/** The lab dashboard's reports: one row per patient with a LabTestSampleViewHolder per test. */
public class LabReportAdapter extends BaseAdapter {
    public final BaseDoctorActivity activity;
    public List<PatientLabTestSamplesReports> items = new ArrayList<>();

    public LabReportAdapter(BaseDoctorActivity activity) {
        this.activity = activity;
    }

    public void setListData(List<PatientLabTestSamplesReports> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_lab_report, parent, false);
        PatientLabTestSamplesReports report = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_patient_name)).setText(CommonUtils.safeString(report.getPatientName()));
        ((TextView) convertView.findViewById(R.id.tv_patient_detail)).setText(CommonUtils.safeString(report.getGender())
                + (report.getAge() != null ? " " + report.getAge() : "") + "  " + CommonUtils.safeString(report.getMobileNumber()));
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(DateUtils.formatDate("dd/MM/yyyy hh:mm aaa", report.getUpdatedTime()));
        LinearLayout tests = convertView.findViewById(R.id.container_test_item);
        tests.removeAllViews();
        if (report.getLabTestSamples() != null)
            for (LabTestSamplesReports sample : report.getLabTestSamples()) {
                LabTestSampleViewHolder holder = new LabTestSampleViewHolder(activity);
                View view = holder.createView();
                holder.setData(sample);
                holder.bindData();
                tests.addView(view);
            }
        return convertView;
    }
}
