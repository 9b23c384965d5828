/*
 * Feeds a ListView from a replaceable list of calendar events. getView gives each row one
 * CalendarEventHolder, kept on the row view and reused, and rebinds it to the event at that
 * position on every call.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelveren.healthcocoplus.bean.server.CalendarEvents;

import java.util.ArrayList;
import java.util.List;

/** The calendar's day list: one CalendarEventHolder row per appointment or event. */
public class CalendarEventsAdapter extends BaseAdapter {
    public final BaseDoctorActivity activity;
    public final AppSession session;
    public List<CalendarEvents> events = new ArrayList<>();

    public CalendarEventsAdapter(BaseDoctorActivity activity, AppSession session) {
        this.activity = activity;
        this.session = session;
    }

    /**
     * A null list becomes an empty one, so getCount and getView never meet null; the row views are
     * not redrawn here, so callers still call notifyDataSetChanged.
     */
    public void setListData(List<CalendarEvents> events) {
        this.events = events == null ? new ArrayList<CalendarEvents>() : events;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CalendarEventHolder holder;
        // On first use the holder builds the row view and is stored as its tag, so a recycled row
        // skips building and only rebinds.
        if (convertView == null) {
            holder = new CalendarEventHolder(activity, session);
            convertView = holder.createView();
            convertView.setTag(holder);
        } else {
            holder = (CalendarEventHolder) convertView.getTag();
        }
        holder.setData(events.get(position));
        holder.bindData();
        return convertView;
    }
}
