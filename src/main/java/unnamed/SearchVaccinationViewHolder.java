package unnamed;

import android.view.View;
import com.pelveren.healthcocoplus.bean.server.VaccineResponse;

/** A vaccine of the schedule search: its name and age step. */
public class SearchVaccinationViewHolder extends TextRowHolder {
    public SearchVaccinationViewHolder(HostActivity activity, View view, Object listener, Object payload) {
        super(activity, view, listener, payload);
    }

    @Override
    public void bindData(Object item) {
        this.item = item;
        VaccineResponse vaccine = (VaccineResponse) item;
        show(vaccine.getName(), vaccine.getDuration());
    }
}
