package unnamed;

import com.pelveren.healthcocoplus.bean.server.VaccineResponse;

/** The vaccine update list behind its rows: which vaccines are ticked, ticking one, and keeping select-all in step. */
public interface SelectionListener {
    void onAllValuesSelected(boolean isSelected);

    void setVaccineSelected(boolean isSelected, VaccineResponse vaccineResponse);

    boolean isVaccineSelected(String uniqueId);
}
