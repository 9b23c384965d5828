/*
 * Binds one row of the top-treatments list. The row shows the service's name and its count, both
 * formatted through CommonUtils, and initViews looks up the two text views once.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.TreatmentServiceAnalytics;

/** Shows one of the top treatment services and how many times it was given. */
public class TreatmentAnalyticsViewHolder extends BaseViewHolder {
    public TextView nameText, countText;

    public TreatmentAnalyticsViewHolder(BaseDoctorActivity activity, View view, ConsentListCallback consentListCallback) {
        super(activity, view, consentListCallback);
    }

    @Override
    public void initViews(View view) {
        nameText = (TextView) view.findViewById(R.id.tv_treatment_name);
        countText = (TextView) view.findViewById(R.id.tv_count);
    }

    public void bindData(Object object) {
        // This cast means only TreatmentServiceAnalytics items may reach this holder; any other
        // object throws ClassCastException here.
        TreatmentServiceAnalytics treatment = (TreatmentServiceAnalytics) object;
        nameText.setText(CommonUtils.emptyIfNull(treatment.getName()));
        countText.setText(CommonUtils.formatCount(treatment.getCount()));
    }
}
