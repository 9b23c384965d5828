/*
 * Lists the clinic's user groups as check boxes. Each row shows its group's selected flag. A tap
 * writes the new checked state back into that UserGroups object and tells the listener, so the
 * selection lives on the items themselves.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.UserGroups;

import java.util.ArrayList;
import java.util.List;

/** The clinic's groups, each with a check box; ticking one tells the listener. */
public class GroupsAdapter extends BaseAdapter {
    public final BaseDoctorActivity activity;
    public final GroupCheckListener listener;
    public List<UserGroups> groups = new ArrayList<>();

    public GroupsAdapter(BaseDoctorActivity activity, GroupCheckListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * A null list becomes empty. No refresh is triggered here.
     */
    public void setData(List<UserGroups> groups) {
        this.groups = groups == null ? new ArrayList<UserGroups>() : groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_groups, parent, false);
        final UserGroups group = groups.get(position);
        final CheckBox checkBox = convertView.findViewById(R.id.cb_group);
        // Clears any change listener left on a recycled check box before setChecked, so restoring
        // the row's state fires no callback.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(group.getName());
        checkBox.setChecked(group.selected);
        // A click listener is used, not a checked-change one, so only user taps reach the
        // listener; setChecked above triggers nothing.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group.selected = checkBox.isChecked();
                listener.onGroupChecked(group.selected, group);
            }
        });
        return convertView;
    }
}
