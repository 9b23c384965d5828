/*
 * Fills one receipt row from the object given to bindData, writing into six text views that
 * bindViews looks up, so bindViews must have run before bindData. Missing text values show as
 * empty, and missing amounts show as a formatted 0.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.ReceiptResponse;

/** One receipt of the patient's receipt list: id, date received, type, mode and amounts. */
public class ReceiptViewHolder extends BaseViewHolder {
    public TextView receiptIdView, dateView, typeView, modeView, amountPaidView, advanceUsedView;

    public ReceiptViewHolder(BaseDoctorActivity activity, View view, ConsentListCallback itemListener) {
        super(activity, view, itemListener);
    }

    @Override
    public void bindViews(View view) {
        receiptIdView = view.findViewById(R.id.tv_receipt_id);
        dateView = view.findViewById(R.id.tv_date);
        typeView = view.findViewById(R.id.tv_receipt_type);
        modeView = view.findViewById(R.id.tv_mode_of_payment);
        amountPaidView = view.findViewById(R.id.tv_amount_paid);
        advanceUsedView = view.findViewById(R.id.tv_used_advance_amount);
    }

    public void bindData(Object item) {
        // Throws ClassCastException if the item is not a ReceiptResponse.
        ReceiptResponse receipt = (ReceiptResponse) item;
        receiptIdView.setText(CommonUtils.nullToEmpty(receipt.getUniqueReceiptId()));
        // Shows the received date when it is set; otherwise it shows the creation time, so a
        // receipt with no received date still shows a date.
        dateView.setText(DateUtils.formatDate(receipt.getReceivedDate() != null ? receipt.getReceivedDate() : receipt.getCreatedTime()));
        typeView.setText(receipt.getReceiptType() == null ? "" : receipt.getReceiptType().getType());
        modeView.setText(receipt.getModeOfPayment() == null ? "" : receipt.getModeOfPayment().getType());
        // A null amount is formatted as 0 instead of being unboxed, so the row shows the rupee
        // sign followed by the formatted zero rather than throwing.
        amountPaidView.setText("\u20B9 " + CommonUtils.formatAmount(receipt.getAmountPaid() == null ? 0 : receipt.getAmountPaid()));
        advanceUsedView.setText("\u20B9 " + CommonUtils.formatAmount(receipt.getUsedAdvanceAmount() == null ? 0 : receipt.getUsedAdvanceAmount()));
    }
}
