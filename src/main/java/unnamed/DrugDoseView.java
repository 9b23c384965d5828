package unnamed;

import android.content.Context;

import com.pelveren.healthcocoplus.bean.server.DrugItem;
import com.pelveren.healthcocoplus.bean.server.User;

/** The dose card of a selected drug (DrugItemViewHolder): the drug's name, dosage, direction, duration and instructions. */
public class DrugDoseView extends PrescriptionItemView {
    public DrugDoseView(Context context) {
        super(context);
    }

    public void bindDrugItem(User user, DrugItem drugItem) {
        setData(user, drugItem);
    }
}
