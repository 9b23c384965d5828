package unnamed;

import android.view.View;

import com.pelveren.healthcocoplus.R;

/**
 * A master-list entry on a hide/activate settings screen: its name, read from the bean field
 * auxData names, and whether it is hidden (discarded) or active.
 */
public class SettingCategoryViewHolder extends TextRowHolder {
    public final String nameField;

    public SettingCategoryViewHolder(HostActivity activity, View view, Object listener, Object payload, Object auxData) {
        super(activity, view, listener, payload);
        nameField = (String) auxData;
    }

    @Override
    public void bindData(Object item) {
        this.item = item;
        show(field(item, nameField), activity.getString(Boolean.TRUE.equals(field(item, "discarded")) ? R.string.hidden : R.string.activated));
    }

    public static Object field(Object item, String name) {
        try {
            return item.getClass().getField(name).get(item);
        } catch (Exception e) {
            return null;
        }
    }
}
