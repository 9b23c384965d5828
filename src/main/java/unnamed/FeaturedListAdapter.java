/*
 * Backs an ExpandableListView of featured treatment services. Each CustomListData is a group
 * headed by its title, and its values are the TreatmentService children. Child rows show the
 * service's name and cost, and tapping one reports that service to the listener as the selected
 * item. setItems replaces the groups without notifying, so the caller must refresh the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelveren.healthcocoplus.bean.server.TreatmentService;
import com.pelveren.healthcocoplus.enums.SelectTreatmentItemType;

import java.util.ArrayList;
import java.util.List;

/** The clinic's featured treatment services grouped by category; a tap on a service picks it. */
public class FeaturedListAdapter extends BaseExpandableListAdapter {
    public final Context context;
    public final ItemSelectionListener listener;
    public List<CustomListData> groups = new ArrayList<>();

    public FeaturedListAdapter(Context context, ItemSelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<CustomListData> groups) {
        this.groups = groups == null ? new ArrayList<CustomListData>() : groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's values list must be non-null, because the child count is read straight from
        // its size.
        return groups.get(groupPosition).getValues().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getValues().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so group rows are never
        // recycled; the same holds for child rows.
        TextView view = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        view.setText(groups.get(groupPosition).getTitle());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Children are cast to TreatmentService, so every group's values must hold only that type.
        final TreatmentService service = (TreatmentService) getChild(groupPosition, childPosition);
        TextView view = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        // The row text is the service name and its cost joined by two spaces.
        view.setText(service.getName() + "  " + service.getCost());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection always carries SelectTreatmentItemType.ALL_DRUGS, whichever group
                // the service is in.
                listener.onItemSelected(SelectTreatmentItemType.ALL_DRUGS, service);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
