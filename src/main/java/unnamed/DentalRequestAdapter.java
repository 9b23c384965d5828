/*
 * Shows dental works in sections through SectionListAdapter. Each row is a DentalRequestViewHolder
 * given the listener, so a row's edit, finish and call actions reach the owning screen.
 */
package unnamed;

import com.pelveren.healthcocoplus.enums.AdapterType;

import java.util.List;

/** Dental works by created day, one DentalRequestViewHolder row per work. */
public class DentalRequestAdapter extends SectionListAdapter {
    public final AdapterType adapterType;
    public final DentalRequestListener listener;

    public DentalRequestAdapter(BaseDoctorActivity activity, AdapterType adapterType, DentalRequestListener listener) {
        super(activity);
        this.adapterType = adapterType;
        this.listener = listener;
    }

    @Override
    public BaseListHolder createHolder() {
        return new DentalRequestViewHolder(activity, listener);
    }

    /**
     * setGroups and setSections do the same thing: each replaces the whole section list through
     * setListData, so either name can be called.
     */
    public void setGroups(List<CustomListData> sections) {
        setListData(sections);
    }

    public void setSections(List<CustomListData> sections) {
        setListData(sections);
    }
}
