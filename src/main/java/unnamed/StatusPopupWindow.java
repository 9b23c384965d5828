/*
 * Shows a list of options in a Dialog and reports the one picked. createContentView builds the
 * list and its adapter and makes taps on the anchor open the dialog, so it must run before
 * setItems, which uses the adapter. items and the adapter hold entries in the same order, so one
 * list position indexes both.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.CalendarStatus;
import com.pelveren.healthcocoplus.enums.PopupWindowType;

import java.util.ArrayList;
import java.util.List;

/**
 * The statuses an appointment row can move on to, opened by tapping the row's status. Picking one
 * shows its label on the anchor and hands the status name (e.g. "WAITING") to the listener.
 */
public class StatusPopupWindow extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    public final View anchorView;
    public final PopupWindowType type;
    public final PopupSelectionListener listener;
    public List<Object> items = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    public StatusPopupWindow(BaseDoctorActivity activity, View anchorView, PopupWindowType type, PopupSelectionListener listener) {
        super(activity);
        this.anchorView = anchorView;
        this.type = type;
        this.listener = listener;
    }

    public View createContentView() {
        View contentView = getLayoutInflater().inflate(R.layout.popup_window_pelveren, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_popup_options);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // A tap on the anchor opens the dialog through onClick.
        if (anchorView != null)
            anchorView.setOnClickListener(this);
        return contentView;
    }

    /**
     * Keeps the given list itself and rebuilds the labels in the same order. A CalendarStatus
     * shows its getValue text, and any other item shows String.valueOf.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        adapter.clear();
        for (Object item : items)
            adapter.add(item instanceof CalendarStatus ? ((CalendarStatus) item).getValue() : String.valueOf(item));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Opens only when there are options, so a tap with an empty list does nothing.
        if (!CommonUtils.isNullOrEmptyList(items))
            show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes items and adapter labels alike, which holds because setItems fills
        // both in the same order.
        Object item = items.get(position);
        if (anchorView instanceof TextView)
            ((TextView) anchorView).setText(adapter.getItem(position));
        if (listener != null)
            listener.onItemSelected(type, item instanceof Enum ? ((Enum<?>) item).name() : String.valueOf(item));
        // Closes the dialog after each pick.
        dismiss();
    }
}
