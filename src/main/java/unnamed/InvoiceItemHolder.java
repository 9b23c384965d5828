/*
 * Shows one invoice item in a card and hands its delete and open actions to a listener. The
 * constructor casts the listener it receives, bindViews looks up the card's views and attaches
 * click handling, and populate fills the views from an item and keeps that item for the click
 * handler. Tooth number and material rows show only for service items whose treatment fields hold
 * non-empty values under those keys. Quantity shows 1 and discount and tax show 0 % when the item
 * lacks them, and the status line hides when there is no status.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelveren.healthcocoplus.PelveRenApplication;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.InvoiceItem;
import com.pelveren.healthcocoplus.bean.server.TreatmentFields;
import com.pelveren.healthcocoplus.enums.InvoiceItemType;
import com.pelveren.healthcocoplus.enums.PatientTreatmentStatus;
import com.pelveren.healthcocoplus.enums.UnitType;
import com.pelveren.healthcocoplus.views.TextViewFontAwesome;

public class InvoiceItemHolder extends BaseViewHolder implements View.OnClickListener {

    public BaseDoctorActivity context;
    public ImageButton deleteButton;
    public CardView containerCard;
    public TextViewFontAwesome iconText;
    public TextView typeNameText, quantityText, discountText, taxText, costText,
            treatmentStatusText, totalText, toothNumbersText, toothMaterialText;
    public LinearLayout toothNumberLayout, materialLayout;
    public InvoiceItem invoiceItem;
    public InvoiceItemListener listener;

    public InvoiceItemHolder(BaseDoctorActivity context, View itemView, ConsentListCallback callback, Object listener) {
        super(context, itemView, callback, listener);
        this.context = context;
        // The cast throws ClassCastException unless the object passed in implements
        // InvoiceItemListener.
        this.listener = (InvoiceItemListener) listener;
        PelveRenApplication app = (PelveRenApplication) context.getApplication();
    }

    @Override
    public void bindViews(View view) {
        deleteButton = view.findViewById(R.id.bt_delete);
        containerCard = view.findViewById(R.id.container_drug_dose);
        iconText = view.findViewById(R.id.textview_fontawesome_invoice_icon);
        typeNameText = view.findViewById(R.id.tv_text_invoice_type_name);
        quantityText = view.findViewById(R.id.tv_qty_per_day);
        costText = view.findViewById(R.id.tv_cost);
        discountText = view.findViewById(R.id.tv_discount);
        taxText = view.findViewById(R.id.tv_tax);
        totalText = view.findViewById(R.id.tv_total_ruppes);
        treatmentStatusText = view.findViewById(R.id.tv_text_treatment_status);
        //treatment fields
        toothNumbersText = view.findViewById(R.id.tv_tooth_numbers);
        toothMaterialText= view.findViewById(R.id.tv_tooth_material);
        toothNumberLayout = view.findViewById(R.id.layout_treatment_tooth_no);
        materialLayout = view.findViewById(R.id.layout_treatment_material);
        // Must come after the lookups above, since it calls methods on deleteButton and
        // containerCard and would fail while they are still null.
        setClickListeners();
    }

    /**
     * A null item leaves every view as it was. For a type other than product, test or service, the
     * tooth number and material rows also keep their earlier visibility and text.
     */
    public void populate(Object obj) {
        invoiceItem = (InvoiceItem) obj;
        if (invoiceItem != null) {
            if(invoiceItem.getType().equals(InvoiceItemType.PRODUCT))
            {
                toothNumberLayout.setVisibility(View.GONE);
                materialLayout.setVisibility(View.GONE);
                iconText.setText(R.string.fa_product);
            }
            else if(invoiceItem.getType().equals(InvoiceItemType.TEST))
            {
                toothNumberLayout.setVisibility(View.GONE);
                materialLayout.setVisibility(View.GONE);
                iconText.setText(R.string.fa_test);
            }
            else if(invoiceItem.getType().equals(InvoiceItemType.SERVICE))
            {
                iconText.setText(R.string.fa_service);

                // Both rows are hidden and cleared before the loop, so a key missing from the list
                // leaves its row hidden instead of showing earlier text.
                if (!CommonUtils.isListEmpty(invoiceItem.getTreatmentFields())) {
                    toothNumberLayout.setVisibility(View.GONE);
                    toothNumbersText.setText("");
                    materialLayout.setVisibility(View.GONE);
                    toothMaterialText.setText("");
                    // Every field is checked in turn, so a later field with the same key overrides
                    // an earlier one: "toothNumber" set first to "11" and then to an empty value
                    // ends with the row hidden.
                    for (TreatmentFields treatmentFields : invoiceItem.getTreatmentFields()) {
                        if (treatmentFields.getKey().equals("toothNumber") && !CommonUtils.isStringEmpty(treatmentFields.getValue())) {
                            toothNumbersText.setText(treatmentFields.getValue());
                            toothNumberLayout.setVisibility(View.VISIBLE);
                        } else if (treatmentFields.getKey().equals("toothNumber")) {
                            toothNumberLayout.setVisibility(View.GONE);
                            toothNumbersText.setText("");
                        }
                        if (treatmentFields.getKey().equals("material")) {

                            if (!CommonUtils.isStringEmpty(treatmentFields.getValue())) {
                                toothMaterialText.setText(treatmentFields.getValue());
                                materialLayout.setVisibility(View.VISIBLE);
                            } else {
                                materialLayout.setVisibility(View.GONE);
                                toothMaterialText.setText("");
                            }
                        }
                    }
                } else {
                    toothNumberLayout.setVisibility(View.GONE);
                    materialLayout.setVisibility(View.GONE);
                }
            }

            // Type Name
            typeNameText.setText(String.valueOf(invoiceItem.getName()));

            // quantity
            if (invoiceItem.getQuantity() != null) {
                // The quantity shows as String.valueOf of its value, so the text follows that
                // value's own string form.
                String quantity_value = String.valueOf(invoiceItem.getQuantity().getValue());
                quantityText.setText(quantity_value);
            } else {
                quantityText.setText("1");
            }

            // discount
            if (invoiceItem.getDiscount() != null) {
                String discount_value = String.valueOf(CommonUtils.formatAmount(invoiceItem.getDiscount().getValue()));
                // Only the INR unit is labelled INR; any other unit is shown with a percent sign.
                if (invoiceItem.getDiscount().getUnit().equals(UnitType.INR)) {
                    discountText.setText(discount_value + " INR");
                } else {
                    discountText.setText(discount_value + " %");
                }
            } else {
                discountText.setText("0 %");
            }

            // tax
            if (invoiceItem.getTax() != null) {
                String tax_value = String.valueOf(CommonUtils.formatAmount(invoiceItem.getTax().getValue()));
                if (invoiceItem.getTax().getUnit().equals(UnitType.INR)) {
                    taxText.setText(tax_value + " INR");
                } else {
                    taxText.setText(tax_value + "  %");
                }
            } else {
                taxText.setText("0 %");
            }

            // cost
            costText.setText(String.valueOf("₹ " + CommonUtils.formatAmount(invoiceItem.getCost())));

            // final cost or total amount
            totalText.setText(String.valueOf("₹ " + CommonUtils.formatAmount(invoiceItem.getFinalCost())));

            // The status line is shown and hidden here on every call, so each bind sets its
            // visibility.
            if (invoiceItem.getStatus() != null) {
                treatmentStatusText.setVisibility(View.VISIBLE);
                PatientTreatmentStatus status = invoiceItem.getStatus();
                treatmentStatusText.setText(status.getTreamentStatus());

            } else {
                treatmentStatusText.setVisibility(View.GONE);
            }

        }
    }

    public final void setClickListeners() {
        deleteButton.setOnClickListener(this);
        containerCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both actions pass along the item from the most recent populate call, which is null if
        // none has run yet.
        switch (view.getId()) {
            case R.id.bt_delete:
                listener.onRemoveItem(invoiceItem);
                break;
            case R.id.container_drug_dose:
                listener.openInvoiceItemDetail(invoiceItem);
                break;
        }
    }
}
