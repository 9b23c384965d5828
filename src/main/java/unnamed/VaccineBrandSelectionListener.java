package unnamed;

import com.pelveren.healthcocoplus.bean.server.VaccineBrandResponse;

/** Told when a brand is ticked or unticked for a vaccine. */
public interface VaccineBrandSelectionListener {
    void onBrandSelectionChanged(boolean checked, String vaccineBrandId, VaccineBrandResponse brand);
}
