package unnamed;

import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.SelectDrugItemType;

/** The drug picker behind its rows: the user, and the drug (recent or searched) picked. */
public interface OnLoadMoreListener {
    User getUser();

    void onDrugSelected(SelectDrugItemType selectDrugItemType, Object selectedItem);
}
