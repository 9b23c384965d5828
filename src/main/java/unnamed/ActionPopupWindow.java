package unnamed;

import android.content.Context;

import com.pelveren.healthcocoplus.enums.OptionsTypePopupWindow;

/** The options menu of a card whose options act on the record (print, discard, ...). */
public class ActionPopupWindow extends OptionsPopupWindow {
    public ActionPopupWindow(Context context, OptionsTypePopupWindow type, Object listener) {
        super(context, type, listener);
    }
}
