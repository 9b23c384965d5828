/*
 * bindData shows a MenuType's title, then builds a new HOME_MENU_ITEM ItemListAdapter over that
 * section's menu items. It passes the same listener down, so taps on the nested rows reach the
 * drawer's callback.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.MenuType;
import com.pelveren.healthcocoplus.enums.AdapterType;

import java.util.ArrayList;

/** A section of the menu drawer: its title over the list of its menu items (HOME_MENU_ITEM rows). */
public class HomeMenuListViewHolder extends BaseViewHolder {
    public final BaseDoctorActivity doctorActivity;
    public TextView titleText;
    public RecyclerView itemsList;

    public HomeMenuListViewHolder(BaseDoctorActivity activity, View view, ConsentListCallback listener) {
        super(activity, view, listener);
        // Keeps the activity typed as BaseDoctorActivity, which the nested adapter and layout
        // manager are built with.
        doctorActivity = activity;
    }

    @Override
    public void findViews(View view) {
        titleText = view.findViewById(R.id.tv_title);
        itemsList = view.findViewById(R.id.rv_menu_items);
    }

    public void bindData(Object item) {
        MenuType menuType = (MenuType) item;
        titleText.setText(menuType.getTitle());
        // A new adapter and layout manager are made on each bind, so a recycled holder never keeps
        // the previous section's items.
        ItemListAdapter adapter = new ItemListAdapter(doctorActivity, AdapterType.HOME_MENU_ITEM, (ConsentListCallback) listener);
        // The menu items are copied into a new ArrayList of Object, the list type passed to
        // setItems.
        adapter.setItems(new ArrayList<Object>(menuType.getMenuItemList()));
        itemsList.setLayoutManager(new LinearLayoutManager(doctorActivity, LinearLayoutManager.VERTICAL, false));
        itemsList.setAdapter(adapter);
    }
}
