/*
 * Shows a recently prescribed treatment service as a clickable row with its name and, when
 * positive, its cost. bindViews finds the views and registers the click handler, bindService fills
 * them, and onClick sends the last bound service to the item listener.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.RecentlyPrescribedTreatmentService;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.SelectTreatmentItemType;

public class RecentlyPrescribedTreatmentHolder extends BaseViewHolder implements View.OnClickListener {
    public BaseDoctorActivity host;
    public TextView nameView;
    public TextView costView;
    public ItemSelectionListener itemListener;
    public RecentlyPrescribedTreatmentService selectedService;
    public User currentUser;

    public RecentlyPrescribedTreatmentHolder(BaseDoctorActivity activity, View itemView,
                                             ConsentListCallback callback, Object itemListener) {
        super(activity, itemView, callback, itemListener);
        this.host = activity;
        // The listener argument must be an ItemSelectionListener or this cast fails; its user is
        // read once and kept for later binds.
        this.itemListener = (ItemSelectionListener) itemListener;
        currentUser = this.itemListener.getUser();
    }

    @Override
    public void bindViews(View itemView) {
        nameView = (TextView) itemView.findViewById(R.id.tv_treatment_name);
        costView = (TextView) itemView.findViewById(R.id.tv_treatment_cost);
        itemView.setOnClickListener(this);
    }

    public void bindService(Object item) {
        selectedService = (RecentlyPrescribedTreatmentService) item;
        // With no service or no user nothing is written, so the row keeps its previous text.
        if (selectedService != null && currentUser != null) {
            String nameText = selectedService.getName();
            nameView.setText(nameText);

            // A cost of zero or less hides the cost view; a positive cost is formatted by
            // CommonUtils.formatAmount after a currency sign.
            if (selectedService.getCost() > 0) {
                costView.setVisibility(View.VISIBLE);
                costView.setText("\u20b9 " + CommonUtils.formatAmount(selectedService.getCost()));
            } else {
                costView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        itemListener.onItemSelected(SelectTreatmentItemType.RECENTLY_PRESCRIBED, selectedService);
    }
}
