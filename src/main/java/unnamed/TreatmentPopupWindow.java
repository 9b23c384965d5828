/*
 * Shows a list of items in a drop-down popup under an anchor view and reports the chosen item to a
 * PopupSelectionListener. The constructor only stores its arguments and casts the context to
 * BaseDoctorActivity. createContentView builds the list and its adapter, sets the popup to close
 * on an outside touch, and routes the anchor's clicks to this window. It must run before setItems
 * or showDropDown. Choosing a row copies a String tag into a TextView anchor, notifies the
 * listener and dismisses the popup.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenApplication;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.PopupWindowType;

import java.util.ArrayList;
import java.util.List;

public class TreatmentPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener, android.view.View.OnClickListener {
    public PopupItemAdapter adapter;
    public BaseDoctorActivity activity;
    public List<Object> items;
    public PopupWindowType popupType;
    public PopupSelectionListener listener;
    public int layoutResId;
    public final View anchorView;

    public TreatmentPopupWindow(Context activity, View view, PopupWindowType type, List<Object> items, PopupSelectionListener listener) {
        // Uses the grey-background row layout by default.
        this(activity, view, type, items, R.layout.spinner_drop_down_item_grey_background, listener);
    }

    public TreatmentPopupWindow(Context context, View view, PopupWindowType popUpType, List<Object> items, int layoutResId, PopupSelectionListener listener) {
        super(context);
        // The context must be a BaseDoctorActivity, or this cast throws ClassCastException.
        this.activity = (BaseDoctorActivity) context;
        this.popupType = popUpType;
        PelveRenApplication application = (PelveRenApplication) activity.getApplication();
        this.listener = listener;
        this.layoutResId = layoutResId;
        this.items = items;
        this.anchorView = view;
    }

    public View createContentView() {
        // The returned view is not installed as the popup content by this method.
        LinearLayout contentView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.popup_window_pelveren, null);
        ListView itemListView = (ListView) contentView.findViewById(R.id.lv_popup_options);
        adapter = new PopupItemAdapter(activity, popupType, layoutResId);
        adapter.setItems(items);
        itemListView.setAdapter(adapter);
        itemListView.setOnItemClickListener(this);
        // A transparent background together with outside touchability lets a tap outside the list
        // dismiss the popup, and focusability lets it receive keys such as back.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);
        if (anchorView != null) {
            anchorView.setOnClickListener(this);
        }
        return contentView;
    }

    /**
     * The adapter exists only after createContentView has run; calling this earlier throws
     * NullPointerException.
     */
    public void setItems(ArrayList<Object> items) {
        this.items = items;
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public void showDropDown(View anchorView) {
        showAsDropDown(anchorView);
        // The popup is shown first and then resized. APPOINTMENT_OPTION gets a fixed width from
        // resources, every other type matches the anchor's width, and the height always wraps the
        // content.
        switch (popupType) {
            case APPOINTMENT_OPTION:
                update(anchorView, 0, 0, (int) activity.getResources().getDimension(R.dimen.appointment_option_width), WindowManager.LayoutParams.WRAP_CONTENT);
                break;
            default:
                update(anchorView, 0, 0, anchorView.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The popup opens only for a click on a view with the anchor's id and only when items is
        // neither null nor empty.
        if (anchorView != null && anchorView.getId() == v.getId() && !CommonUtils.isNullOrEmptyList(items)) {
            showDropDown(v);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The chosen value is read from the row view's tag, not from items by position.
        Object item = view.getTag();
        if (anchorView != null && anchorView instanceof TextView && item instanceof String) {
            ((TextView) anchorView).setText(((String) item));
        }
        if (listener != null) {
            listener.onItemSelected(popupType, item);
        }
        dismiss();
    }
}
