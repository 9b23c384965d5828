package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.LabRequestResponse;
import com.pelveren.healthcocoplus.bean.server.LabTestSamples;
import com.pelveren.healthcocoplus.bean.server.PatientLabTestSamples;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;

import java.util.ArrayList;
import java.util.List;

/**
 * Two lists in one: with a LabSampleListener it holds the patient rows of a request being written
 * (LabRequestFormHolder each); without one, the sent requests of the lab dashboard, a tap opening
 * the request for editing.
 */
public class LabRequestAdapter extends BaseAdapter implements LabRequestCallback {
    public final BaseDoctorActivity activity;
    public final LabSampleListener listener;
    public List<?> items = new ArrayList<>();

    public LabRequestAdapter(BaseDoctorActivity activity) {
        this(activity, null);
    }

    public LabRequestAdapter(BaseDoctorActivity activity, LabSampleListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setListData(List<?> items) {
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
        if (listener != null) {
            LabRequestFormHolder holder;
            if (convertView == null) {
                holder = new LabRequestFormHolder(activity, this);
                convertView = holder.createView();
                convertView.setTag(holder);
            } else holder = (LabRequestFormHolder) convertView.getTag();
            holder.genderGroup.setOnCheckedChangeListener(null); // a reused row starts unticked; bindData ticks its own gender
            holder.genderGroup.clearCheck();
            holder.genderGroup.setOnCheckedChangeListener(holder);
            holder.setData(items.get(position));
            holder.bindData();
            return convertView;
        }
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_lab_request, parent, false);
        final LabRequestResponse request = (LabRequestResponse) items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_lab_name)).setText(CommonUtils.safeString(request.getParentLab() != null ? request.getParentLab().getLocationName() : request.getLocationName()));
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(DateUtils.formatDate("dd/MM/yyyy hh:mm aaa", request.getUpdatedTime() != null ? request.getUpdatedTime() : request.getCreatedTime()));
        ((TextView) convertView.findViewById(R.id.tv_samples_count)).setText(activity.getString(R.string.samples_count, request.getNumberOfSamplesRequested() == null ? 0 : request.getNumberOfSamplesRequested()));
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(request.getStatus() == null ? "" : request.getStatus().getValue());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openCommonOpenUpWithExtras(CommonOpenUpFragmentType.ADD_LAB_REQUEST, 211, new String[]{"labRequestData"}, request);
            }
        });
        return convertView;
    }

    @Override
    public void onDeleteRequestClicked(PatientLabTestSamples testSamples) {
        listener.removeSample(testSamples);
    }

    @Override
    public void onAddEditTestClicked(Integer position, String testId, List<LabTestSamples> labTestSamples) {
        listener.openLabTestSelection(position, testId, labTestSamples);
    }

    @Override
    public String getRequestId() {
        return listener.getSelectedLabUniqueId();
    }
}
