/*
 * Backs the clinic list with DoctorClinicProfile items, one reusable ClinicMenuHolder per row
 * view. Each getView rebinds the holder and marks the row selected when its location id equals
 * MenuFragment's static current location id.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.fragments.MenuFragment;

import java.util.ArrayList;
import java.util.List;

/** The clinic switcher of the menu drawer: one ClinicMenuHolder row per clinic, the current one selected. */
public class ClinicAdapter extends BaseAdapter {
    public final BaseDoctorActivity activity;
    public List<DoctorClinicProfile> clinics = new ArrayList<>();

    public ClinicAdapter(BaseDoctorActivity activity) {
        this.activity = activity;
    }

    /**
     * A null list becomes empty; a redraw still needs a separate notifyDataSetChanged.
     */
    public void setListData(List<DoctorClinicProfile> clinics) {
        this.clinics = clinics == null ? new ArrayList<DoctorClinicProfile>() : clinics;
    }

    @Override
    public int getCount() {
        return clinics.size();
    }

    @Override
    public Object getItem(int position) {
        return clinics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClinicMenuHolder holder;
        // The holder travels as the view's tag, so recycled rows reuse it.
        if (convertView == null) {
            holder = new ClinicMenuHolder(activity);
            convertView = holder.createView();
            convertView.setTag(holder);
        } else {
            holder = (ClinicMenuHolder) convertView.getTag();
        }
        DoctorClinicProfile clinic = clinics.get(position);
        holder.setData(clinic);
        holder.refresh();
        // equals is called on the clinic's id, so a null current id selects no row and a clinic
        // without a location id is never selected.
        holder.setSelected(clinic.getLocationId() != null && clinic.getLocationId().equals(MenuFragment.currentLocationId));
        return convertView;
    }
}
