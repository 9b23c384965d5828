package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;

/** A list row of a title line and a detail line; taps reach the list's item listener through ItemListAdapter. */
public abstract class TextRowHolder extends BaseViewHolder {
    public TextView nameText, detailsText;
    public Object item;

    public TextRowHolder(HostActivity activity, View view, Object listener, Object payload) {
        super(activity, view, listener, payload);
    }

    @Override
    public void findViews(View view) {
        nameText = view.findViewById(R.id.tv_name);
        detailsText = view.findViewById(R.id.tv_details);
    }

    public final void show(Object name, Object details) {
        nameText.setText(CommonUtils.getNonNullString(name));
        detailsText.setText(CommonUtils.getNonNullString(details));
        detailsText.setVisibility(CommonUtils.isNullOrBlank(detailsText.getText().toString()) ? View.GONE : View.VISIBLE);
    }

    public abstract void bindData(Object item);
}
