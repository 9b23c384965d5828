/*
 * Binds one CommonOpenDetailType to an icon-and-title row and, on tap, reports that type as an add
 * request when the payload is an OnPatientDetailListener.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.CommonOpenDetailType;

/** One add button in the patient screen's strip (create visit, add prescription, ...). */
public class AddEmrOptionViewHolder extends BaseViewHolder implements View.OnClickListener {
    public ImageView iconView;
    public TextView titleView;
    public CommonOpenDetailType detailType;

    public AddEmrOptionViewHolder(BaseDoctorActivity activity, View view, Object listener, Object patientDetailListener) {
        super(activity, view, listener, patientDetailListener);
    }

    @Override
    public void initViews(View view) {
        iconView = view.findViewById(R.id.iv_icon);
        titleView = view.findViewById(R.id.tv_title);
        // The whole row is the click target, so a tap on the icon or the title reaches onClick.
        view.setOnClickListener(this);
    }

    public void bindData(Object item) {
        detailType = (CommonOpenDetailType) item;
        iconView.setImageResource(detailType.getAddDrawableId());
        titleView.setText(detailType.getAddTitle());
    }

    @Override
    public void onClick(View v) {
        // A tap before bindData, or with a payload of another kind, does nothing.
        if (detailType != null && payload instanceof OnPatientDetailListener)
            ((OnPatientDetailListener) payload).onAddClicked(detailType);
    }
}
