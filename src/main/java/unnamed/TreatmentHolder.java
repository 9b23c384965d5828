/*
 * Binds a treatment plan card and sends its edit and invoice taps to the payload. findViews shows
 * both buttons only when the payload is a PaginationListener. bindData keeps the bound Treatment,
 * so onClick hands that same object back.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.Treatment;
import com.pelveren.healthcocoplus.bean.server.TreatmentItem;

/** Card of one treatment plan: date, each service with its final cost, the grand total; edit and invoice go to a PaginationListener. */
public class TreatmentHolder extends BaseViewHolder implements View.OnClickListener {
    public TextView dateText, itemsText, totalText;
    public View editButton, invoiceButton;
    public Treatment treatment;

    public TreatmentHolder(HostActivity activity, View view, Object listener, Object payload) {
        super(activity, view, listener, payload);
    }

    @Override
    public void findViews(View view) {
        dateText = view.findViewById(R.id.tv_date);
        itemsText = view.findViewById(R.id.tv_treatments);
        totalText = view.findViewById(R.id.tv_grand_total);
        editButton = view.findViewById(R.id.bt_edit);
        invoiceButton = view.findViewById(R.id.bt_invoice);
        // With any other payload both buttons stay gone, so the user can't tap them and onClick
        // never casts such a payload.
        boolean actions = payload instanceof PaginationListener;
        editButton.setVisibility(actions ? View.VISIBLE : View.GONE);
        invoiceButton.setVisibility(actions ? View.VISIBLE : View.GONE);
        editButton.setOnClickListener(this);
        invoiceButton.setOnClickListener(this);
    }

    public void bindData(Object object) {
        treatment = (Treatment) object;
        dateText.setText(DateUtils.formatDate(treatment.getCreatedTime()));
        StringBuilder items = new StringBuilder();
        if (treatment.getTreatments() != null)
            for (TreatmentItem item : treatment.getTreatments()) {
                // Each service gets its own line: its name, two spaces, then its final cost. A
                // missing service leaves the name empty, so that line starts with the spaces.
                if (items.length() > 0) items.append('\n');
                items.append(item.getTreatmentService() == null ? "" : CommonUtils.getValidString(item.getTreatmentService().getName()))
                        .append("  ").append(item.getFinalCost());
            }
        itemsText.setText(items);
        // A missing grand total shows as "0.0", which is what String.valueOf gives for 0d; a total
        // of 475 shows as "475.0".
        totalText.setText(String.valueOf(treatment.getGrandTotal() == null ? 0d : treatment.getGrandTotal()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_edit) ((PaginationListener) payload).openAddTreatment(treatment);
        else if (v.getId() == R.id.bt_invoice) ((PaginationListener) payload).openInvoice(treatment);
    }
}
