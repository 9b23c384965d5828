/*
 * Binds one option of the floating quick-add menu. bindViews finds the label and icon views.
 * bindData, given a FloatingMenuOptionsType, sets the option's string resource as the label and
 * its drawable resource as the icon.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.FloatingMenuOptionsType;

/** One option of the floating quick-add menu: its label and icon. */
public class FloatingButtonViewHolder extends BaseViewHolder {
    public TextView labelView;
    public ImageView iconView;

    public FloatingButtonViewHolder(BaseDoctorActivity activity, View view) {
        super(activity, view);
    }

    @Override
    public void bindViews(View view) {
        labelView = view.findViewById(R.id.tv_option);
        iconView = view.findViewById(R.id.iv_option);
    }

    /**
     * item must be a FloatingMenuOptionsType, and bindViews must have run first.
     */
    public void bindData(Object item) {
        FloatingMenuOptionsType option = (FloatingMenuOptionsType) item;
        labelView.setText(option.getStringId());
        iconView.setImageResource(option.getResourceId());
    }
}
