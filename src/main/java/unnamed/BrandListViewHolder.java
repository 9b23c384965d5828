/*
 * Binds a vaccine brand response into a text row: the brand's name and group, or the bare brand id
 * when no brand object came back.
 */
package unnamed;

import android.view.View;
import com.pelveren.healthcocoplus.bean.server.VaccineBrandResponse;

/** A brand offered for a vaccine. */
public class BrandListViewHolder extends TextRowHolder {
    public BrandListViewHolder(HostActivity activity, View view, Object listener, Object payload) {
        super(activity, view, listener, payload);
    }

    @Override
    public void bindData(Object item) {
        this.item = item;
        VaccineBrandResponse brand = (VaccineBrandResponse) item;
        // Both texts test the same null, so a missing brand never reaches getName or getGroupFrom.
        show(brand.getVaccineBrand() == null ? brand.getVaccineBrandId() : brand.getVaccineBrand().getName(), brand.getVaccineBrand() == null ? "" : brand.getVaccineBrand().getGroupFrom());
    }
}
