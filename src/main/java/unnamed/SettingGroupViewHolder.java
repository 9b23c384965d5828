package unnamed;

import android.view.View;

import com.pelveren.healthcocoplus.bean.server.UserGroups;

/** A patient group on the groups settings screen: its name and description. */
public class SettingGroupViewHolder extends TextRowHolder {
    public SettingGroupViewHolder(HostActivity activity, View view, Object listener, Object payload) {
        super(activity, view, listener, payload);
    }

    @Override
    public void bindData(Object item) {
        this.item = item;
        UserGroups group = (UserGroups) item;
        show(group.getName(), group.explanation);
    }
}
