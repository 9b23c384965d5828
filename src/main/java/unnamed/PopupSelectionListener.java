package unnamed;

import com.pelveren.healthcocoplus.enums.PopupWindowType;

/** Gets the item picked in a popup list, with the popup's type. */
public interface PopupSelectionListener {
    void onItemSelected(PopupWindowType popupWindowType, Object item);
}
