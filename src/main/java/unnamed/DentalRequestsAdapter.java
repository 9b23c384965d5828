/*
 * Reuses DentalRequestAdapter's sections and rows unchanged and adds setData, one more name for
 * replacing the section list through setListData.
 */
package unnamed;

import com.pelveren.healthcocoplus.enums.AdapterType;

import java.util.List;

/** DentalRequestAdapter under the name the finished-works tab uses. */
public class DentalRequestsAdapter extends DentalRequestAdapter {

    public DentalRequestsAdapter(BaseDoctorActivity activity, AdapterType adapterType, DentalRequestListener listener) {
        super(activity, adapterType, listener);
    }

    public void setData(List<CustomListData> sections) {
        setListData(sections);
    }
}
