package unnamed;

import android.view.View;
import com.pelveren.healthcocoplus.bean.server.VaccineResponse;

/** A vaccine of the schedule: its name (ticked when the SelectionListener has it chosen) and age step. */
public class SearchVaccinationViewHolder extends TextRowHolder {
    public SearchVaccinationViewHolder(HostActivity activity, View view, Object listener, Object payload) {
        super(activity, view, listener, payload);
    }

    @Override
    public void bindData(Object item) {
        this.item = item;
        VaccineResponse vaccine = (VaccineResponse) item;
        boolean ticked = payload instanceof SelectionListener && ((SelectionListener) payload).isVaccineSelected(vaccine.getUniqueId());
        show((ticked ? "\u2713 " : "") + CommonUtils.getNonNullString(vaccine.getName()), vaccine.getDuration());
    }
}
