/*
 * bindViews looks up the views and wires both buttons to this holder. bindData fills the views
 * from an Invoice and keeps it. onClick tells the buttons apart by id and reports the kept invoice
 * to the InvoiceClickListener that arrived as the payload.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.Invoice;
import com.pelveren.healthcocoplus.bean.server.InvoiceItem;

/**
 * One invoice of the patient's invoice list: date, invoice id, an InvoiceItemViewHolder row per
 * item and the totals. Edit opens the invoice; Pay (shown while a balance is due) opens a receipt
 * against it.
 */
public class InvoiceHolder extends BaseViewHolder implements View.OnClickListener {
    public TextView dateView, invoiceIdView, grandTotalView, paidView, balanceView;
    public View editButton, payButton;
    public LinearLayout itemsContainer;
    public Invoice invoice;
    public InvoiceClickListener clickListener;

    public InvoiceHolder(BaseDoctorActivity activity, View view, ConsentListCallback itemListener, Object payload) {
        super(activity, view, itemListener, payload);
        // The payload must be an InvoiceClickListener or null; anything else throws
        // ClassCastException here.
        clickListener = (InvoiceClickListener) payload;
    }

    @Override
    public void bindViews(View view) {
        dateView = view.findViewById(R.id.tv_date);
        invoiceIdView = view.findViewById(R.id.tv_invoice_id);
        itemsContainer = view.findViewById(R.id.container_invoice_items);
        grandTotalView = view.findViewById(R.id.tv_text_grand_total);
        paidView = view.findViewById(R.id.tv_text_paid_amount);
        balanceView = view.findViewById(R.id.tv_text_balance_amount);
        editButton = view.findViewById(R.id.bt_edit);
        payButton = view.findViewById(R.id.bt_pay_now);
        editButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    public void bindData(Object item) {
        invoice = (Invoice) item;
        dateView.setText(DateUtils.formatDate(invoice.getCreatedTime()));
        invoiceIdView.setText(activity.getString(R.string.invoice_id) + CommonUtils.nullToEmpty(invoice.getUniqueInvoiceId()));
        // Rows from the last bind are removed first; without this, a reused holder would pile up
        // item rows from several invoices.
        itemsContainer.removeAllViews();
        if (invoice.getInvoiceItems() != null) {
            for (InvoiceItem invoiceItem : invoice.getInvoiceItems()) {
                // Each row has its view created and added before it is given its item and bound.
                InvoiceItemViewHolder row = new InvoiceItemViewHolder((BaseDoctorActivity) activity);
                itemsContainer.addView(row.createView());
                row.setData(invoiceItem);
                row.bindData();
            }
        }
        // A missing grand total or balance counts as 0.
        double grandTotal = invoice.getGrandTotal() == null ? 0 : invoice.getGrandTotal();
        double balance = invoice.getBalanceAmount() == null ? 0 : invoice.getBalanceAmount();
        grandTotalView.setText(CommonUtils.formatAmount(grandTotal));
        // The paid amount is not stored but derived: a grand total of 1500 with 400 still due
        // shows 1100 paid.
        paidView.setText(CommonUtils.formatAmount(grandTotal - balance));
        balanceView.setText(CommonUtils.formatAmount(balance));
        // Pay shows only for a positive balance; a zero or negative balance hides it.
        payButton.setVisibility(balance > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (clickListener == null || invoice == null)
            return;
        // Any click that is not the pay button, which means the edit button, opens the invoice.
        if (view.getId() == R.id.bt_pay_now)
            clickListener.onReceiptClicked(invoice);
        else
            clickListener.onInvoiceClicked(invoice);
    }
}
