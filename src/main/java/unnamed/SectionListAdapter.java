package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.skscustomclasses.SKSCustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * List of date sections (CustomListData): each section shows its title row, then one holder row
 * per item. The title of the section under the top row is written into the list's pinned header.
 */
public abstract class SectionListAdapter extends BaseAdapter implements SKSCustomListView.PinnedHeaderAdapter {
    public final BaseDoctorActivity activity;
    /** Rows in order: a String title for each section, then its items. */
    public final ArrayList<Object> rows = new ArrayList<>();

    public SectionListAdapter(BaseDoctorActivity activity) {
        this.activity = activity;
    }

    /** A new item row; its setData/setItem and bindData are called for each item shown. */
    public abstract BaseListHolder createHolder();

    public void setListData(List<CustomListData> sections) {
        rows.clear();
        if (sections != null)
            for (CustomListData section : sections) {
                rows.add(CommonUtils.safeString(section.getTitle()));
                rows.addAll(section.getValues());
            }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (row instanceof String) {
            if (convertView == null)
                convertView = activity.getLayoutInflater().inflate(R.layout.header_appointment_calendar_list, parent, false);
            ((TextView) convertView.findViewById(R.id.tv_header)).setText((String) row);
            return convertView;
        }
        BaseListHolder holder;
        if (convertView == null) {
            holder = createHolder();
            convertView = holder.createView();
            convertView.setTag(holder);
        } else
            holder = (BaseListHolder) convertView.getTag();
        holder.setData(row);
        holder.setItem(row);
        holder.bindData();
        return convertView;
    }

    @Override
    public void configurePinnedHeader(View header, int position) {
        for (int i = Math.min(position, rows.size() - 1); i >= 0; i--)
            if (rows.get(i) instanceof String) {
                ((TextView) header.findViewById(R.id.tv_header)).setText((String) rows.get(i));
                return;
            }
    }
}
