package unnamed;

import com.pelveren.healthcocoplus.bean.server.TreatmentItem;

/**
 * Callbacks for a treatment item being selected or added.
 */
public interface TreatmentItemCallback {
    void onItemSelected(TreatmentItem treatmentItem);

    void onItemAdded(TreatmentItem treatmentItem);
}
