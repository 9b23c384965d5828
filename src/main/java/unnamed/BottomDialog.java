/*
 * Shows a grid of selectable options in a dialog styled as a bottom sheet, which a tap on an
 * anchor view can open. The constructors only store settings. createContentView inflates the
 * layout, creates the PopupItemAdapter and loads any items given up front. A click on an item
 * takes the value from that item view's tag, copies it into the anchor when the anchor is a
 * TextView, passes it to the listener with the popup type and closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenApplication;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.PopupWindowType;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    public BaseDoctorActivity activity;
    public PopupItemAdapter adapter;
    public final View anchorView;
    public PopupSelectionListener listener;
    public PopupWindowType type;
    public int layoutRes;
    public List<Object> items;
    public String title;

    /**
     * Starts with no items, so setItems must be called later before the anchor will open the
     * dialog.
     */
    public BottomDialog(Context context, View anchorView, PopupWindowType type, String title, PopupSelectionListener listener) {
        this(context, anchorView, type, title, null, R.layout.layout_bottom_dialog_grid_item, listener);
    }

    public BottomDialog(Context context, View anchorView, PopupWindowType type, String title, List<Object> items, int layoutRes, PopupSelectionListener listener) {
        super(context, R.style.BottomSheetDialog);
        // The context must be a BaseDoctorActivity, because its layout inflater is used in
        // createContentView.
        this.activity = (BaseDoctorActivity) context;
        this.type = type;
        PelveRenApplication app = (PelveRenApplication) activity.getApplication();
        this.listener = listener;
        this.layoutRes = layoutRes;
        this.title = title;
        this.items = items;
        this.anchorView = anchorView;
    }

    public View createContentView() {
        LinearLayout contentView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.gridview_bottom_dialog_pelveren, null);
        GridView gridView = contentView.findViewById(R.id.gv_popup_options);
        TextView titleView = contentView.findViewById(R.id.tv_bottom_popup);
        ImageView cancelView = contentView.findViewById(R.id.iv_cancel);
        adapter = new PopupItemAdapter(activity, type, layoutRes);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        titleView.setText(title);
        // A non-empty items list must be an ArrayList, because it is cast before it is handed to
        // the adapter.
        if(!CommonUtils.isNullOrEmptyList(items))
            setItems((ArrayList<Object>) items);

        gridView.smoothScrollToPosition(0);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        if (anchorView != null) {
            anchorView.setOnClickListener(this);
        }
        cancelView.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        return contentView;
    }

    /**
     * Uses the adapter created in createContentView, so it only works after that method has run.
     */
    public void setItems(ArrayList<Object> items) {
        this.items = items;
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public void onAnchorClick(View view) {
        this.show();
    }

    @Override
    public void onClick(View view) {
        // The anchor opens the dialog only while items is non-empty. With no items, a tap on it
        // does nothing.
        if (anchorView != null && anchorView.getId() == view.getId() && !CommonUtils.isNullOrEmptyList(this.items)) {
            onAnchorClick(view);
        } else if (view.getId() == R.id.iv_cancel) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Object data = view.getTag();
        if (anchorView != null && anchorView instanceof TextView && data instanceof String) {
            TextView anchor = (TextView) anchorView;
            String str = (String) data;
            // Underscores become spaces for display, so a tag of "ON_HOLD" shows as "ON HOLD",
            // while the listener still gets the raw tag.
            anchor.setText(str.contains("_") ? str.replaceAll("_", " ") : str);
        }
        if (listener != null)
            this.listener.onItemSelected(this.type, data);

        dismiss();
    }
}
