/*
 * Fills a row of five text views from an AnalyticsAmountDueData once initViews, run by the base
 * constructor, has found them.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.AnalyticsAmountDueData;

/**
 * Shows one patient's row of the amount-due analytics: name and PID, invoiced, received and the
 * amount still due (invoiced less received), in rupees.
 */
public class AmountDueViewHolder extends BaseViewHolder {
    public TextView patientNameText, pidText, invoicedText, receivedText, dueText;

    public AmountDueViewHolder(BaseDoctorActivity activity, View view, ConsentListCallback consentListCallback) {
        super(activity, view, consentListCallback);
    }

    @Override
    public void initViews(View view) {
        patientNameText = (TextView) view.findViewById(R.id.tv_patient_name);
        pidText = (TextView) view.findViewById(R.id.tv_pid);
        invoicedText = (TextView) view.findViewById(R.id.tv_invoiced);
        receivedText = (TextView) view.findViewById(R.id.tv_received);
        dueText = (TextView) view.findViewById(R.id.tv_due);
    }

    public void bindData(Object object) {
        AnalyticsAmountDueData data = (AnalyticsAmountDueData) object;
        // A missing invoiced or received amount counts as zero, so the due amount is still
        // computed instead of failing when a null is unboxed.
        double invoiced = data.getInvoiced() == null ? 0 : data.getInvoiced();
        double received = data.getReceived() == null ? 0 : data.getReceived();
        patientNameText.setText(CommonUtils.emptyIfNull(data.getPatientName()));
        pidText.setText(CommonUtils.emptyIfNull(data.getPid()));
        invoicedText.setText("\u20b9 " + CommonUtils.formatAmount(invoiced));
        receivedText.setText("\u20b9 " + CommonUtils.formatAmount(received));
        // Due is derived here, not read from the data: invoiced 1500 and received 400 show 1100,
        // and a received amount above the invoiced one gives a negative figure.
        dueText.setText("\u20b9 " + CommonUtils.formatAmount(invoiced - received));
    }
}
