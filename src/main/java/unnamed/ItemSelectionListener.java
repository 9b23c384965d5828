package unnamed;

import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.SelectTreatmentItemType;

/** The treatment picker behind its rows: the user, and the service (recent or searched) picked. */
public interface ItemSelectionListener {
    User getUser();

    void onItemSelected(SelectTreatmentItemType selectTreatmentItemType, Object item);
}
