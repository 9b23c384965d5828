package unnamed;

import com.pelveren.healthcocoplus.bean.server.UserGroups;

/** Told when a group row's check box changes. */
public interface GroupCheckListener {
    void onGroupChecked(boolean isChecked, UserGroups userGroup);
}
