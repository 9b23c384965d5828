package unnamed;

import com.pelveren.healthcocoplus.bean.server.User;

/** The screen that holds a SelectedDrugItemsListFragment: its user, its mode and the drug count shown. */
public interface SelectedDrugItemsListener {
    User getUser();

    boolean isVisitMode();

    void updateDrugCount(boolean hasDrugs, int count);
}
