package unnamed;

import com.pelveren.healthcocoplus.bean.server.InvoiceItem;

/** The invoice's item list behind its rows: a row tapped (edit the item) or its delete button. */
public interface InvoiceItemListener {
    void openInvoiceItemDetail(InvoiceItem invoiceItem);

    void onRemoveItem(InvoiceItem invoiceItem);
}
