/*
 * List row that shows a clinic's location name in a menu. setData stores the profile, and
 * createView inflates the row and caches the name view. Both must run before refresh, which reads
 * clinic and nameView to write the formatted name.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;

public class ClinicMenuHolder extends BaseListHolder {

    public TextView nameView;
    public LinearLayout rootView;
    public DoctorClinicProfile clinic;

    public ClinicMenuHolder(BaseDoctorActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void refresh() {
        nameView.setText(CommonUtils.formatText(clinic.getLocationName()));
    }

    @Override
    public View createView() {
        rootView = (LinearLayout) inflater.inflate(R.layout.item_menu_clinic, null);
        nameView = rootView.findViewById(R.id.tv_name);
        return rootView;
    }

    @Override
    public void setData(Object data) {
        this.clinic = (DoctorClinicProfile) data;
    }

    /**
     * Marks only the name view as selected, not the whole row, so createView must have run first.
     */
    public void setSelected(boolean status) {
        nameView.setSelected(status);
    }
}
