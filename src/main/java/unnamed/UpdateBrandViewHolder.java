/*
 * Binds a brand group row: the group's name as the title and the names of the brands it holds,
 * joined by commas, as the detail line.
 */
package unnamed;

import android.view.View;
import com.pelveren.healthcocoplus.bean.server.VaccineBrandAssociationRequest;
import com.pelveren.healthcocoplus.bean.server.VaccineBrandResponse;

/** A brand group (one brand covering several vaccines) with the brands in it. */
public class UpdateBrandViewHolder extends TextRowHolder {
    public UpdateBrandViewHolder(HostActivity activity, View view, Object listener, Object payload) {
        super(activity, view, listener, payload);
    }

    @Override
    public void bindData(Object item) {
        this.item = item;
        VaccineBrandAssociationRequest group = (VaccineBrandAssociationRequest) item;
        StringBuilder brands = new StringBuilder();
        // Responses without a brand object are left out. A group of two responses, one of them
        // lacking its brand, shows a single name with no comma.
        if (group.getVaccineBrandAssociationResponses() != null)
            for (VaccineBrandResponse brand : group.getVaccineBrandAssociationResponses())
                if (brand.getVaccineBrand() != null) brands.append(brands.length() > 0 ? ", " : "").append(brand.getVaccineBrand().getName());
        show(group.getName(), brands);
    }
}
