/*
 * Callback contract for adding or updating a DrugItem, plus a getter that supplies a User.
 */
package unnamed;

import com.pelveren.healthcocoplus.bean.server.DrugItem;
import com.pelveren.healthcocoplus.bean.server.User;

public interface DrugItemHandler {
    void addDrugItem(DrugItem drug);
    void updateDrugItem(DrugItem drug);
    User getUser();
}
