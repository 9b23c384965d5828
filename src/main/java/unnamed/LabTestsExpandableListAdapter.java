package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.DaughterLabRateCardResponse;
import com.pelveren.healthcocoplus.bean.server.RateCardTestAssociation;

import java.util.ArrayList;
import java.util.List;

/** A lab's rate-card tests under their specimen, all groups open, each test with a tick box. */
public class LabTestsExpandableListAdapter extends BaseExpandableListAdapter {
    public final BaseDoctorActivity activity;
    public final ExpandableListView listView;
    public final LabTestSelectionListener listener;
    public List<DaughterLabRateCardResponse> groups = new ArrayList<>();

    public LabTestsExpandableListAdapter(BaseDoctorActivity activity, ExpandableListView listView, LabTestSelectionListener listener) {
        this.activity = activity;
        this.listView = listView;
        this.listener = listener;
    }

    public void setListData(List<DaughterLabRateCardResponse> groups) {
        this.groups = groups == null ? new ArrayList<DaughterLabRateCardResponse>() : groups;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (int i = 0; i < groups.size(); i++) listView.expandGroup(i);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<RateCardTestAssociation> tests = groups.get(groupPosition).getRateCards();
        return tests == null ? 0 : tests.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getRateCards().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.header_appointment_calendar_list, parent, false);
        ((TextView) convertView.findViewById(R.id.tv_header)).setText(CommonUtils.safeString(groups.get(groupPosition).getSpecimen()));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_select_lab_test, parent, false);
        final RateCardTestAssociation test = (RateCardTestAssociation) getChild(groupPosition, childPosition);
        CheckBox checkBox = convertView.findViewById(R.id.cb_test);
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(test.getDiagnosticTest() == null ? "" : CommonUtils.safeString(test.getDiagnosticTest().getTestName()));
        checkBox.setChecked(listener.isTestSelected(test.getUniqueId()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onTestSelected(isChecked, test);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
