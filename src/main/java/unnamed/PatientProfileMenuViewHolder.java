/*
 * Fills one tile of the patient record grid from a CommonOpenDetailType, showing its menu drawable
 * and title. The tile's root view is its click target. A tap passes the tile's type and adapter
 * position to the OnPatientDetailListener held in payload.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.CommonOpenDetailType;

/** One tile of the patient screen's record grid: icon and title; a tap opens that record list. */
public class PatientProfileMenuViewHolder extends BaseViewHolder implements View.OnClickListener {
    public ImageView iconView;
    public TextView titleView;
    public CommonOpenDetailType detailType;

    public PatientProfileMenuViewHolder(BaseDoctorActivity activity, View view, Object listener, Object patientDetailListener) {
        super(activity, view, listener, patientDetailListener);
    }

    @Override
    public void initViews(View view) {
        iconView = view.findViewById(R.id.iv_icon);
        titleView = view.findViewById(R.id.tv_title);
        // The whole tile is clickable, not just the icon or title.
        view.setOnClickListener(this);
    }

    public void bindData(Object item) {
        // The item must be a CommonOpenDetailType, or the cast throws.
        detailType = (CommonOpenDetailType) item;
        iconView.setImageResource(detailType.getMenuDrawableId());
        titleView.setText(detailType.getTitleId());
    }

    @Override
    public void onClick(View v) {
        // Nothing happens before bindData has set a type, or when payload is not an
        // OnPatientDetailListener.
        if (detailType != null && payload instanceof OnPatientDetailListener)
            ((OnPatientDetailListener) payload).onDetailSelected(detailType, getAdapterPosition());
    }
}
