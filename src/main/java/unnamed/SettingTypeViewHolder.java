/*
 * Binds a SettingType to a title and a nested vertical list. Each bind builds a fresh
 * ItemListAdapter of type SETTING with no item listener and this holder's payload, so taps on the
 * inner rows go to that payload.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.SettingType;
import com.pelveren.healthcocoplus.enums.AdapterType;

import java.util.ArrayList;

/** A section of the settings screen: its title over its rows (SETTING rows, which report to the payload). */
public class SettingTypeViewHolder extends BaseViewHolder {
    public final BaseDoctorActivity doctorActivity;
    public TextView titleText;
    public RecyclerView itemsList;

    public SettingTypeViewHolder(BaseDoctorActivity activity, View view, Object listener, Object payload) {
        super(activity, view, listener, payload);
        // Keeps the activity typed as BaseDoctorActivity, which the inner ItemListAdapter needs.
        doctorActivity = activity;
    }

    @Override
    public void findViews(View view) {
        titleText = view.findViewById(R.id.tv_title);
        itemsList = view.findViewById(R.id.rv_setting_items);
    }

    public void bindData(Object item) {
        SettingType settingType = (SettingType) item;
        titleText.setText(settingType.getTitle());
        // A new adapter and layout manager are set on every bind, so rebinding a recycled row
        // replaces its previous inner list completely.
        ItemListAdapter adapter = new ItemListAdapter(doctorActivity, AdapterType.SETTING, (ConsentListCallback) null, payload);
        // Copies the settings into a new ArrayList<Object>, the list type setItems takes.
        adapter.setItems(new ArrayList<Object>(settingType.getSettingList()));
        itemsList.setLayoutManager(new LinearLayoutManager(doctorActivity, LinearLayoutManager.VERTICAL, false));
        itemsList.setAdapter(adapter);
    }
}
