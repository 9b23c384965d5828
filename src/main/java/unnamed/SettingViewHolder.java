/*
 * Binds a settings enum to a row. bindData stores the item for onClick, reads the clinic profile
 * from the payload when the payload is an ItemClickListener, and shows a switch only on the
 * CALLER_ID row. Taps and switch changes both go back to that payload.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.enums.SettingsItemType;
import com.pelveren.healthcocoplus.enums.UIPermissionsItemType;

/**
 * One settings row (a SettingsItemType or a UIPermissionsItemType): its title; a tap goes to the
 * payload's onItemClicked when the payload is an ItemClickListener. The CALLER_ID row also shows a
 * switch bound to the clinic profile's callerIdOn; switching it stores the profile through the payload.
 */
public class SettingViewHolder extends BaseViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public TextView nameText;
    public CompoundButton switchButton;
    public Object item;

    public SettingViewHolder(HostActivity activity, View view, Object listener, Object payload) {
        super(activity, view, listener, payload);
    }

    @Override
    public void findViews(View view) {
        nameText = view.findViewById(R.id.tv_name);
        switchButton = view.findViewById(R.id.sw_setting);
        view.setOnClickListener(this);
    }

    public void bindData(Object item) {
        this.item = item;
        // Any item that is not a SettingsItemType is cast to UIPermissionsItemType, so any other
        // type throws ClassCastException.
        nameText.setText(item instanceof SettingsItemType ? ((SettingsItemType) item).getTitleId() : ((UIPermissionsItemType) item).getTitleId());
        DoctorClinicProfile profile = payload instanceof ItemClickListener ? ((ItemClickListener) payload).getDoctorClinicProfile() : null;
        // The switch appears only for CALLER_ID, and only when the payload supplies a clinic
        // profile. Every other row hides it.
        boolean callerId = item == SettingsItemType.CALLER_ID && profile != null;
        // Clearing the listener first stops setChecked from storing the profile during binding.
        // The listener is set again only on the caller-id row, so a hidden switch on a recycled
        // row stays silent.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setVisibility(callerId ? View.VISIBLE : View.GONE);
        if (callerId) {
            switchButton.setChecked(Boolean.TRUE.equals(profile.getCallerIdOn()));
            switchButton.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (payload instanceof ItemClickListener) ((ItemClickListener) payload).onItemClicked(item);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fetches the profile from the payload again, sets the flag and hands the profile back.
        // This handler is only attached after bindData found an ItemClickListener payload with a
        // profile.
        DoctorClinicProfile profile = ((ItemClickListener) payload).getDoctorClinicProfile();
        profile.setCallerIdOn(isChecked);
        ((ItemClickListener) payload).onClinicProfileUpdated(profile);
    }
}
