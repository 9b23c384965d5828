/*
 * Fills a grid with the sub-options of a tab, one cell per TabSubItemsType. Each cell shows that
 * type's drawable and title string. Cell views come from grid_item_report_image and are inflated
 * only when no recycled view is given.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.TabSubItemsType;

import java.util.ArrayList;
import java.util.List;

/** Grid of a tab's sub-options, each its icon over its title. */
public class OptionsAdapter extends BaseAdapter {
    public final BaseDoctorActivity activity;
    public List<TabSubItemsType> items = new ArrayList<>();

    public OptionsAdapter(BaseDoctorActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<TabSubItemsType> items) {
        // The list is kept as given and not copied, so later changes to it show up at the next
        // redraw.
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
        // The id is the position, since the enum items have no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell already holds the iv_image and tv_title views, so only the image and the
        // text change.
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.grid_item_report_image, parent, false);
        TabSubItemsType item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_image)).setImageResource(item.getDrawableId());
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitleId());
        return convertView;
    }
}
