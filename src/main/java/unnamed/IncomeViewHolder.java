/*
 * Fills one income row from an AnalyticsIncomeData: doctor name plus cost, discount and tax
 * amounts, each with a currency prefix. The views are looked up once in initViews, and bindIncome
 * writes them on every bind.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.AnalyticsIncomeData;

public class IncomeViewHolder extends BaseViewHolder {

    public AnalyticsIncomeData analyticsData;
    public TextView doctorNameText, costText, discountText, taxText;
    /**
     * The activity passed to the constructor, kept in addition to what the base class receives.
     */
    public BaseDoctorActivity context;

    public IncomeViewHolder(BaseDoctorActivity activity, View view, ConsentListCallback consentListCallback) {
        super(activity, view, consentListCallback);
        context = activity;
    }

    @Override
    public void initViews(View view) {
        doctorNameText = (TextView) view.findViewById(R.id.tv_doctor_name);
        costText = (TextView) view.findViewById(R.id.tv_cost);
        discountText = (TextView) view.findViewById(R.id.tv_discount);
        taxText = (TextView) view.findViewById(R.id.tv_tax);
    }

    /**
     * The object must be an AnalyticsIncomeData or null; any other type fails this cast.
     */
    public void bindIncome(Object object) {
        analyticsData = (AnalyticsIncomeData) object;
        // A null item writes nothing, so the views keep the text from the previous bind.
        if (analyticsData != null) {
            // The name is written only when both title and doctor name are non-blank. Otherwise
            // the view is cleared.
            if (!CommonUtils.isNullOrBlank(analyticsData.getTitle()) && !CommonUtils.isNullOrBlank(analyticsData.getDoctorName())) {
                doctorNameText.setText(CommonUtils.toDisplayText(analyticsData.getTitle()) + " " + CommonUtils.toDisplayText(analyticsData.getDoctorName()));
            } else {
                doctorNameText.setText("");
            }
            // Only a positive cost is formatted; zero or a negative value shows the prefix
            // followed by 0. For example, a cost of -5 displays as the prefix and 0.
            if (analyticsData
                    .getCost() > 0) {
                costText.setText(String.valueOf("\u20b9 " + CommonUtils.formatAmount(analyticsData.getCost()
                )));
            } else {
                costText.setText("\u20b9 0");
            }
            // Discount and tax below follow the same rule as cost: a positive value is formatted,
            // anything else shows 0.
            if (analyticsData
                    .getDiscount() > 0) {
                discountText.setText(String.valueOf("\u20b9 " + CommonUtils.formatAmount(analyticsData.getDiscount()
                )));
            } else {
                discountText.setText("\u20b9 0");
            }
            if (analyticsData
                    .getTax() > 0) {
                taxText.setText(String.valueOf("\u20b9 " + CommonUtils.formatAmount(analyticsData.getTax()
                )));
            } else {
                taxText.setText("\u20b9 0");
            }
        }
    }
}
