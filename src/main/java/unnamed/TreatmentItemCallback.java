package unnamed;

import com.pelveren.healthcocoplus.bean.server.TreatmentItem;

/**
 * Callbacks for a treatment item being opened for editing or removed.
 */
public interface TreatmentItemCallback {
    void onEditItem(TreatmentItem treatmentItem);

    void onRemoveItem(TreatmentItem treatmentItem);
}
