/*
 * Row holder for one treatment service in a selection list. The constructor casts the listener to
 * ItemSelectionListener and reads the user from it, and findViews caches the name and cost views
 * and makes the whole row clickable. bindData fills the row, and a click reports the bound service
 * back to the listener.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.TreatmentService;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.SelectTreatmentItemType;

public class TreatmentServiceViewHolder extends BaseViewHolder implements
		View.OnClickListener {
	public TextView nameText, costText;
	public BaseDoctorActivity context;
	public TreatmentService service;
	public ItemSelectionListener listener;
	public User user;

	public TreatmentServiceViewHolder(BaseDoctorActivity context, View itemView,
			ConsentListCallback callback, Object listener) {
		super(context, itemView, callback, listener);
		this.context = context;
		this.listener = (ItemSelectionListener) listener;
		this.user = this.listener.getUser();
	}

	@Override
	public void findViews(View view) {
		nameText = (TextView) view.findViewById(R.id.tv_treatment_name);
		costText = (TextView) view.findViewById(R.id.tv_treatment_cost);
		view.setOnClickListener(this);
	}

	public void bindData(Object object) {
		service = (TreatmentService) object;
		// When the service or the user is null, nothing is changed, so the row keeps its previous
		// text.
		if (service != null && user != null) {
			String text = service.getName();
			nameText.setText(text);

			double cost = service.getCost();
			// A zero or negative cost hides the cost view instead of showing the rupee sign and 0.
			if (cost > 0) {
				costText.setVisibility(View.VISIBLE);
				costText.setText("\u20B9 " + CommonUtils.formatNumber(service.getCost()));
			} else {
				costText.setVisibility(View.GONE);

			}

		}

	}

	@Override
	public void onClick(View v) {
		// Reports the bound service under the ALL_DRUGS item type.
		listener.onItemSelected(SelectTreatmentItemType.ALL_DRUGS, service);
	}

}
