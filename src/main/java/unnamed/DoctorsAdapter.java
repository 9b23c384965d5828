/*
 * Feeds a ListView with a clinic's doctors using the platform two-line row. The top line is the
 * name with its title; the bottom line is the specialities joined by commas, or blank when there
 * are none.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelveren.healthcocoplus.bean.server.ClinicDoctorProfile;

import java.util.ArrayList;
import java.util.List;

/** The doctors of a clinic, one row (name with title, specialities) each. */
public class DoctorsAdapter extends BaseAdapter {
    public final BaseDoctorActivity activity;
    public List<ClinicDoctorProfile> doctors = new ArrayList<>();

    public DoctorsAdapter(BaseDoctorActivity activity) {
        this.activity = activity;
    }

    public void setListData(List<ClinicDoctorProfile> doctors) {
        // A null list becomes empty so getCount never fails. This setter does not call
        // notifyDataSetChanged, so the caller must refresh the list.
        this.doctors = doctors == null ? new ArrayList<ClinicDoctorProfile>() : doctors;
    }

    @Override
    public int getCount() {
        return doctors.size();
    }

    @Override
    public Object getItem(int position) {
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. Both text views are rewritten
        // on every call, so a reused row never keeps the previous doctor's text.
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        ClinicDoctorProfile doctor = doctors.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(doctor.getFirstNameWithTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(doctor.getSpecialities() == null ? "" : android.text.TextUtils.join(", ", doctor.getSpecialities()));
        return convertView;
    }
}
