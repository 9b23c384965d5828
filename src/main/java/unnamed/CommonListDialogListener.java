package unnamed;

import com.pelveren.healthcocoplus.enums.CommonListDialogType;

/** Gets the item picked in a common list dialog, with the dialog's type. */
public interface CommonListDialogListener {
    void onItemAdded(CommonListDialogType type, Object item);
}
