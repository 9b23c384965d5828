/*
 * Fills an agenda list row from an AgendaResponse. findViews looks up the row's views once, and
 * bind casts the item, then sets the title, color strip, day of month, weekday and a from-to time
 * range taken from the agenda's schedule. Views are only ever written, never cleared, so a reused
 * row keeps its old values for any part the new item does not supply.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.AgendaResponse;
import com.pelveren.healthcocoplus.bean.server.SessionWorkingHours;

public class AgendaViewHolder extends BaseViewHolder {
    public TextView timeText;
    public AgendaResponse agenda;
    public TextView dayText;
    public TextView dayOfWeekText;
    public TextView titleText;
    public LinearLayout colorLayout;
    public ImageView image;
    public SessionWorkingHours workingHours;

    public AgendaViewHolder(BaseDoctorActivity activity, View v, ConsentListCallback callback) {
        super(activity, v, callback);
    }

    @Override
    public void findViews(View v) {
        timeText = v.findViewById(R.id.tv_agenda_time);
        dayText = v.findViewById(R.id.tv_agenda_day);
        dayOfWeekText = v.findViewById(R.id.tv_agenda_day_of_week);
        titleText = v.findViewById(R.id.agenda_title);
        image = v.findViewById(R.id.agenda_image);
        colorLayout = v.findViewById(R.id.ll_change_color);
    }

    public void bind(Object mData) {
        agenda = (AgendaResponse) mData;
        // The schedule is read only from a non-null agenda, so a null item skips both blocks below
        // and leaves the row as it was.
        workingHours = agenda != null ? agenda.getSchedule() : null;
        if (agenda != null) {
            titleText.setText(CommonUtils.capitalize(agenda.getTitle()));
            if (agenda.getColorCode() != null) {
                // Color.parseColor throws IllegalArgumentException for a code it cannot parse,
                // such as an empty string.
                colorLayout.setBackgroundColor(Color.parseColor(agenda.getColorCode()));
            }


            String day = DateFormatUtils.formatDayOfMonth(agenda.getOnDate());

            if (!CommonUtils.isEmpty(day)) {
                dayText.setText(day);
            }

            String dayOfWeek = DateFormatUtils.formatDayOfWeek(agenda.getOnDate());

            if (!CommonUtils.isEmpty(dayOfWeek)) {
                dayOfWeekText.setText(dayOfWeek);
            }

        }
        if (workingHours != null) {
            // Both times are rounded with Math.round before formatting, so a fractional value like
            // 9.6 becomes 10.
            String fromTime = DateFormatUtils.formatTime(0, Math.round(workingHours.getFromTime()));
            String toTime = DateFormatUtils.formatTime(0, Math.round(workingHours.getToTime()));

            // Only fromTime is tested, so an empty toTime still produces text ending in a dash.
            if (!CommonUtils.isEmpty(fromTime)) {
                timeText.setText(fromTime + "-" + toTime);
            }
        }

    }
}
