/*
 * Lists OptionsType values as one-line text rows labelled by each value's string resource;
 * setOptions swaps the list and redraws at once.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelveren.healthcocoplus.enums.OptionsType;

import java.util.ArrayList;
import java.util.List;

/** The choices of an options dialog (camera, gallery, document...), one text row each. */
public class CommonOptionsAdapter extends BaseAdapter {
    private final HostActivity activity;
    private List<OptionsType> options = new ArrayList<>();

    public CommonOptionsAdapter(HostActivity activity) {
        this.activity = activity;
    }

    public void setOptions(List<OptionsType> options) {
        // Callers pass a non-null list, since getCount reads its size.
        this.options = options;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public OptionsType getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view).setText(getItem(position).getStringId());
        return view;
    }
}
