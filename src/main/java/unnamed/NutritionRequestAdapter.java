/*
 * Lists nutrition requests in the sections of SectionListAdapter, one NutritionRequestView per
 * row. Each row gets the NutritionActions for calls and edits.
 */
package unnamed;

import com.pelveren.healthcocoplus.enums.AdapterType;

/** Nutrition requests by day, one NutritionRequestView row per request. */
public class NutritionRequestAdapter extends SectionListAdapter {
    public final AdapterType adapterType;
    public final NutritionActions actions;

    public NutritionRequestAdapter(BaseDoctorActivity activity, AdapterType adapterType, NutritionActions actions) {
        super(activity);
        this.adapterType = adapterType;
        this.actions = actions;
    }

    @Override
    public BaseListHolder createHolder() {
        // Each new row holder gets the same actions object that this adapter was built with.
        return new NutritionRequestView(activity, actions);
    }
}
