/*
 * Row holder for an invoice list. bindViews caches the row's text views and item container.
 * bindInvoice then fills the date, invoice id, amounts and one sub-row per invoice item. The paid
 * amount is not read from the invoice; it is derived as grand total minus balance.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.Invoice;
import com.pelveren.healthcocoplus.bean.server.InvoiceItem;

import java.util.List;

public class InvoiceViewHolder extends BaseViewHolder {

    public TextView dateView, invoiceIdView, grandTotalView;
    public TextView paidAmountView;
    public TextView balanceView, itemNameView;
    public Invoice invoice;
    public LinearLayout itemContainer;
    public BaseDoctorActivity context;

    public InvoiceViewHolder(BaseDoctorActivity context, View view, ListItemEvents listener) {
        super(context, view, listener);
        this.context = context;
    }

    @Override
    public void bindViews(View convertView) {
        dateView = (TextView) convertView.findViewById(R.id.tv_date);
        invoiceIdView = (TextView) convertView.findViewById(R.id.tv_invoice_id);
        grandTotalView = (TextView) convertView.findViewById(R.id.tv_text_grand_total);
        paidAmountView = (TextView) convertView.findViewById(R.id.tv_text_paid_amount);
        balanceView = (TextView) convertView.findViewById(R.id.tv_text_balance_amount);
        itemContainer = (LinearLayout) convertView.findViewById(R.id.container_invoice);
    }

    public void bindInvoice(Object data) {
        invoice = (Invoice) data;
        // A null invoice leaves every view as it was, so the row keeps the text from its previous
        // binding.
        if (invoice != null) {
            // Without a created time, the date view is not updated and keeps its earlier text.
            if (invoice.getCreatedTime() != null) {
                dateView.setText(DateUtils.formatDate(invoice.getCreatedTime()));
            }
            if (!CommonUtils.isNullOrEmpty(invoice.getUniqueInvoiceId())) {
                invoiceIdView.setVisibility(View.VISIBLE);
                // The label string and the id are joined with no separator, so any spacing must be
                // in the string resource.
                invoiceIdView.setText(context.getResources().getString(R.string.invoice_id) + invoice.getUniqueInvoiceId());
            } else
                invoiceIdView.setVisibility(View.GONE);
            // Runs only after the null check, because addInvoiceItems reads invoice without
            // checking it.
            addInvoiceItems();
            grandTotalView.setText(CommonUtils.formatAmount(invoice.getGrandTotal()));
            // Paid is what remains after the balance, for example a grand total of 500 with a
            // balance of 120 gives 380.
            double paidAmount = invoice.getGrandTotal() - invoice.getBalanceAmount();
            paidAmountView.setText(String.valueOf(CommonUtils.formatAmount(paidAmount)));
            balanceView.setText(CommonUtils.formatAmount(invoice.getBalanceAmount()));
        }
    }

    /**
     * Rebuilds the item list from scratch, one inflated row per item. A null or empty list hides
     * the container.
     */
    public final void addInvoiceItems() {
        // Clearing first stops rows from a previous binding from stacking up when the holder is
        // reused.
        itemContainer.removeAllViews();
        List<InvoiceItem> invoiceItems = invoice.getInvoiceItems();
        if (!CommonUtils.isListEmpty(invoiceItems)) {
            itemContainer.setVisibility(View.VISIBLE);
            for (InvoiceItem item : invoiceItems) {
                View view = inflater.inflate(R.layout.sub_item_select_invoice, null);
                // The field is reassigned on every pass, so after the loop it points at the last
                // item's row.
                itemNameView = (TextView) view.findViewById(R.id.tv_text_invoice_type_name);
                itemNameView.setText(item.getName());
                itemContainer.addView(view);
            }
        } else
            itemContainer.setVisibility(View.GONE);
    }
}
