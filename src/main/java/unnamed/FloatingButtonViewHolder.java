package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.FloatingMenuOptionsType;

/** One option of the floating quick-add menu: its label and icon; a tap hands the option to the listener. */
public class FloatingButtonViewHolder extends BaseViewHolder implements View.OnClickListener {
    public TextView labelView;
    public ImageView iconView;
    public FloatingMenuOptionsType option;

    public FloatingButtonViewHolder(BaseDoctorActivity activity, View view, ConsentListCallback listener) {
        super(activity, view, listener);
        view.setOnClickListener(this);
    }

    @Override
    public void bindViews(View view) {
        labelView = view.findViewById(R.id.tv_option);
        iconView = view.findViewById(R.id.iv_option);
    }

    public void bindData(Object item) {
        option = (FloatingMenuOptionsType) item;
        labelView.setText(option.getStringId());
        iconView.setImageResource(option.getResourceId());
    }

    @Override
    public void onClick(View v) {
        if (listener != null) ((ConsentListCallback) listener).onItemClick(getAdapterPosition(), option);
    }
}
