/*
 * Turns notifications into two-line rows of the built-in simple_list_item_2 layout. The top line
 * is the title. The bottom line is the notification text followed by a summary of its attached
 * record, which describe builds for each record class it knows. All the pieces are joined by join,
 * which drops null or blank parts.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelveren.healthcocoplus.bean.NotificationResponse;
import com.pelveren.healthcocoplus.bean.server.CalendarEvents;
import com.pelveren.healthcocoplus.bean.server.DentalLabResponse;
import com.pelveren.healthcocoplus.bean.server.PatientLabReports;
import com.pelveren.healthcocoplus.bean.server.Records;

import java.util.ArrayList;

/**
 * The record a notification points to, one row per notification: its title and text, then what
 * the record says (the appointment's patient and time, the report's label and note, the dental
 * work's patient and status, the lab report's patient, doctor and note).
 */
public class NotificationResponseAdapter extends BaseAdapter {
    private final BaseDoctorActivity activity;
    private final ClinicalNotesCallback callback;
    private ArrayList<NotificationResponse> list = new ArrayList<>();

    public NotificationResponseAdapter(BaseDoctorActivity activity, ClinicalNotesCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setListData(ArrayList<NotificationResponse> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NotificationResponse getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The view is inflated only when the list has none to recycle; a recycled view already has
        // text1 and text2.
        if (view == null) view = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        NotificationResponse n = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(CommonUtils.nullToEmpty(n.getTitle()));
        ((TextView) view.findViewById(android.R.id.text2)).setText(join(CommonUtils.nullToEmpty(n.getText()), describe(n.getData())));
        return view;
    }

    /**
     * Checks the four known record classes in turn. A null or any other object gives "", and join
     * drops that, so such a row shows only the notification text.
     */
    public String describe(Object data) {
        if (data instanceof CalendarEvents) {
            CalendarEvents e = (CalendarEvents) data;
            // The appointment shows the patient name, then the start time formatted by DateUtils,
            // then its explanation.
            return join(e.getLocalPatientName(), DateUtils.formatDateTime(e.getFromDate()), e.getExplanation());
        }
        if (data instanceof Records) {
            Records r = (Records) data;
            return join(r.getRecordsLabel(), r.getRecordsType(), r.getExplanation(), r.getRecordsUrl());
        }
        if (data instanceof DentalLabResponse) {
            DentalLabResponse d = (DentalLabResponse) data;
            // The status is an enum, so name() is called only when it is set, and a null status is
            // left for join to skip.
            return join(d.getPatientName(), d.getRequestId(), d.getStatus() == null ? null : d.getStatus().name());
        }
        if (data instanceof PatientLabReports) {
            PatientLabReports l = (PatientLabReports) data;
            return join(l.getRecordsLabel(), l.getPatientName(), l.getDoctorName(), l.getExplanation());
        }
        return "";
    }

    /**
     * Puts the non-blank parts one per line with no trailing newline. For example, join("Fever",
     * null, " ", "Rest") gives "Fever\nRest", and all-blank input gives "".
     */
    private static String join(String... parts) {
        StringBuilder out = new StringBuilder();
        for (String p : parts)
            if (!CommonUtils.isNullOrBlank(p)) out.append(out.length() == 0 ? "" : "\n").append(p);
        return out.toString();
    }
}
