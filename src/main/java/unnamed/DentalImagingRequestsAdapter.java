/*
 * Lists dental imaging requests in sections through SectionListAdapter. Each row is a
 * DentalImagingViewHolder given the listener, so the row's edit, call and cancel actions reach the
 * owning screen.
 */
package unnamed;

import com.pelveren.healthcocoplus.enums.AdapterType;

/** Dental imaging requests by day, one DentalImagingViewHolder row per request. */
public class DentalImagingRequestsAdapter extends SectionListAdapter {
    public final AdapterType adapterType;
    public final DentalImagingListener listener;

    public DentalImagingRequestsAdapter(BaseDoctorActivity activity, AdapterType adapterType, DentalImagingListener listener) {
        super(activity);
        this.adapterType = adapterType;
        this.listener = listener;
    }

    @Override
    public BaseListHolder createHolder() {
        return new DentalImagingViewHolder(activity, listener);
    }
}
