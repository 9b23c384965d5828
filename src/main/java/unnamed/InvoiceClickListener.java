package unnamed;

import com.pelveren.healthcocoplus.bean.server.Invoice;

/** The invoice list behind its rows: open the invoice to edit, or take a payment against it. */
public interface InvoiceClickListener {
    void onInvoiceClicked(Invoice invoice);

    void onReceiptClicked(Invoice invoice);
}
