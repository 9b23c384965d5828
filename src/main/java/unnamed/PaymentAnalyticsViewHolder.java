/*
 * Binds one AnalyticsPaymentData to a row that shows the doctor's name and five amounts. The
 * amounts are the total and its cash, card, online and wallet parts. Each amount is put through
 * CommonUtils.formatAmount and shown after the rupee sign.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.AnalyticsPaymentData;

/** Shows one doctor's payments received: the total and its cash, card, online and wallet parts, in rupees. */
public class PaymentAnalyticsViewHolder extends BaseViewHolder {
    /**
     * All six views are looked up once in initViews, and bindData sets them on every bind.
     */
    public TextView doctorNameText, totalText, cashText, cardText, onlineText, walletText;

    public PaymentAnalyticsViewHolder(BaseDoctorActivity activity, View view, ConsentListCallback consentListCallback) {
        super(activity, view, consentListCallback);
    }

    @Override
    public void initViews(View view) {
        doctorNameText = (TextView) view.findViewById(R.id.tv_doctor_name);
        totalText = (TextView) view.findViewById(R.id.tv_total);
        cashText = (TextView) view.findViewById(R.id.tv_cash);
        cardText = (TextView) view.findViewById(R.id.tv_card);
        onlineText = (TextView) view.findViewById(R.id.tv_online);
        walletText = (TextView) view.findViewById(R.id.tv_wallet);
    }

    public void bindData(Object object) {
        AnalyticsPaymentData data = (AnalyticsPaymentData) object;
        // A missing title or name becomes empty before joining, and trim removes the spare space.
        // For example, "Dr." and "Rao" give "Dr. Rao", and a null title with "Rao" gives "Rao".
        doctorNameText.setText((CommonUtils.emptyIfNull(data.getTitle()) + " " + CommonUtils.emptyIfNull(data.getDoctorName())).trim());
        // The rupee sign and a space come before each formatted amount. The same prefix is used
        // for all five values so the columns line up.
        totalText.setText("\u20b9 " + CommonUtils.formatAmount(data.getTotal()));
        cashText.setText("\u20b9 " + CommonUtils.formatAmount(data.getCash()));
        cardText.setText("\u20b9 " + CommonUtils.formatAmount(data.getCard()));
        onlineText.setText("\u20b9 " + CommonUtils.formatAmount(data.getOnline()));
        walletText.setText("\u20b9 " + CommonUtils.formatAmount(data.getWallet()));
    }
}
