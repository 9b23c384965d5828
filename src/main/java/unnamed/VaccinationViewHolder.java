/*
 * Binds one age step of a vaccination schedule: the step's duration as the title and one line per
 * vaccine as the detail.
 */
package unnamed;

import android.view.View;
import com.pelveren.healthcocoplus.bean.server.VaccineCustomResponse;
import com.pelveren.healthcocoplus.bean.server.VaccineResponse;

/** The vaccines due at one age step, each with its given or due date. */
public class VaccinationViewHolder extends TextRowHolder {
    public VaccinationViewHolder(HostActivity activity, View view, Object listener, Object payload) {
        super(activity, view, listener, payload);
    }

    @Override
    public void bindData(Object item) {
        this.item = item;
        VaccineCustomResponse group = (VaccineCustomResponse) item;
        StringBuilder vaccines = new StringBuilder();
        // Each line is the vaccine's name, then "given" with the given date when there is one,
        // else "due" with the due date. Lines are joined by newlines, with none before the first.
        for (VaccineResponse vaccine : group.getVaccineResponse())
            vaccines.append(vaccines.length() > 0 ? "\n" : "").append(CommonUtils.getNonNullString(vaccine.getName())).append(vaccine.getGivenDate() != null
                    ? "  given " + DateUtils.formatDate(vaccine.getGivenDate()) : "  due " + DateUtils.formatDate(vaccine.getDueDate()));
        show(group.getDuration(), vaccines);
    }
}
