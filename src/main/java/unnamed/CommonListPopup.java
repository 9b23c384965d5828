/*
 * createContentView inflates the list, creates the PopupItemAdapter over the held items and makes
 * the anchor open the sheet; it has to run before updateList or any pick, since both use that
 * adapter. Row taps and the All row both go through onPicked, which reports the popup type and the
 * picked object to the listener. A filter list is then redrawn and any other list dismissed, as
 * isFilter decides from the type alone.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.PopupWindowType;

import java.util.List;

/**
 * A bottom sheet list opened by tapping its anchor (the clinic and doctor pickers, the calendar's
 * status filter). With showAllOption an "All" row on top hands the String "All" to the listener.
 * Filter lists (ticked rows) stay open after a pick and redraw their ticks; the others close.
 */
public class CommonListPopup extends BottomSheetDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    public final BaseDoctorActivity activity;
    public final View anchorView;
    public final PopupWindowType type;
    public final int layoutRes;
    public final boolean showAllOption;
    public final PopupSelectionListener listener;
    public List<Object> items;
    public PopupItemAdapter adapter;

    public CommonListPopup(BaseDoctorActivity activity, View anchorView, PopupWindowType type, List<Object> items, boolean showAllOption, PopupSelectionListener listener) {
        this(activity, anchorView, type, items, R.layout.spinner_drop_down_item_grey_background, showAllOption, listener);
    }

    public CommonListPopup(BaseDoctorActivity activity, View anchorView, PopupWindowType type, List<Object> items, int layoutRes, boolean showAllOption, PopupSelectionListener listener) {
        super(activity);
        this.activity = activity;
        this.anchorView = anchorView;
        this.type = type;
        this.items = items;
        this.layoutRes = layoutRes;
        this.showAllOption = showAllOption;
        this.listener = listener;
    }

    public View createContentView() {
        View contentView = activity.getLayoutInflater().inflate(R.layout.popup_common_list, null);
        TextView allView = (TextView) contentView.findViewById(R.id.tv_all);
        allView.setVisibility(showAllOption ? View.VISIBLE : View.GONE);
        allView.setOnClickListener(this);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_popup_options);
        adapter = new PopupItemAdapter(activity, type, layoutRes);
        adapter.setItems(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The anchor's own click listener is replaced by this popup, so a tap on the anchor opens
        // the sheet.
        if (anchorView != null)
            anchorView.setOnClickListener(this);
        return contentView;
    }

    public void updateList(List<Object> items) {
        this.items = items;
        // Field and adapter change together, keeping the positions onItemClick reads lined up with
        // the rows shown.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public final boolean isFilter() {
        return type == PopupWindowType.CALENDER_STATUS_FILTER || type == PopupWindowType.VACCINE_FILTER;
    }

    public final void onPicked(Object item) {
        if (listener != null)
            listener.onItemSelected(type, item);
        // The listener runs first, so a filter's redraw shows whatever selection it has just
        // changed.
        if (isFilter())
            adapter.notifyDataSetChanged();
        else
            dismiss();
    }

    @Override
    public void onClick(View view) {
        // The All row hands over the text of the all string resource, not a list item, so
        // listeners tell it apart by that text; any other click is the anchor, which opens the
        // sheet only when the All row or at least one item is there to pick.
        if (view.getId() == R.id.tv_all)
            onPicked(activity.getString(R.string.all));
        else if (showAllOption || !CommonUtils.isNullOrEmptyList(items))
            show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onPicked(items.get(position));
    }
}
