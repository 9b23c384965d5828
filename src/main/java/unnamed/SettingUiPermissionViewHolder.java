/*
 * Shows one permission string as a tick box and keeps it in step with the payload, which must be a
 * PermissionSelectionListener. bindData reads the selection state from the payload, and
 * onCheckedChanged writes changes back to it.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pelveren.healthcocoplus.R;

/** One UI permission with a tick box; ticking it adds the permission to the payload's selection, unticking removes it. */
public class SettingUiPermissionViewHolder extends BaseViewHolder implements CompoundButton.OnCheckedChangeListener {
    public CheckBox checkBox;
    public String permission;

    public SettingUiPermissionViewHolder(HostActivity activity, View view, Object listener, Object payload) {
        super(activity, view, listener, payload);
    }

    @Override
    public void findViews(View view) {
        checkBox = view.findViewById(R.id.cb_group);
    }

    public void bindData(Object item) {
        permission = (String) item;
        // Detaches the listener while the recycled box is set to this permission's state.
        // Otherwise setChecked would report a change, possibly for the permission the row showed
        // before.
        checkBox.setOnCheckedChangeListener(null);
        // Underscores show as spaces, so "PATIENT_VISITS" reads "PATIENT VISITS".
        checkBox.setText(permission.replace('_', ' '));
        checkBox.setChecked(((PermissionSelectionListener) payload).isPermissionSelected(permission));
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Throws ClassCastException if the payload is not a PermissionSelectionListener.
        if (isChecked) ((PermissionSelectionListener) payload).onPermissionSelected(permission);
        else ((PermissionSelectionListener) payload).onPermissionDeselected(permission);
    }
}
