/*
 * Binds one treatment item into a card row and sends taps on the delete button and on the card
 * back to a TreatmentItemCallback. The constructor casts the context object to that callback, and
 * findViews looks up every child view before it attaches the click listeners. bindData fills the
 * name, quantity, discount, cost, total, status, tooth and material fields and the note, and hides
 * any row whose data is absent. onClick hands the item from the most recent bindData call to the
 * callback.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelveren.healthcocoplus.PelveRenApplication;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.TreatmentFields;
import com.pelveren.healthcocoplus.bean.server.TreatmentItem;
import com.pelveren.healthcocoplus.enums.PatientTreatmentStatus;
import com.pelveren.healthcocoplus.enums.UnitType;

public class TreatmentItemViewHolder extends BaseViewHolder implements View.OnClickListener {
    public CardView containerCard;
    public TextView nameText;
    public TextView quantityText;
    public TextView costText;
    public TextView discountText;
    public TextView totalText;
    public TextView noteText;
    public TextView statusText;
    public ImageButton deleteButton;
    public LinearLayout toothNumbersLayout;
    public LinearLayout materialLayout;
    public TextView toothNumbersText;
    public TextView materialText;

    /**
     * Replaced on every bindData call, even when the object passed in is null; onClick forwards
     * this value as it stands.
     */
    public TreatmentItem treatmentItem;
    public BaseDoctorActivity activity;
    public TreatmentItemCallback callback;

    public TreatmentItemViewHolder(final BaseDoctorActivity baseActivity, final View view, final ConsentListCallback itemClickListener, Object mContext) {
        super(baseActivity, view, itemClickListener, mContext);
        this.activity = baseActivity;
        // The object passed as mContext must implement TreatmentItemCallback, or this cast throws
        // ClassCastException.
        this.callback = (TreatmentItemCallback) mContext;
        PelveRenApplication application = (PelveRenApplication) activity.getApplication();
    }

    @Override
    public void findViews(final View view) {
        deleteButton = (ImageButton) view.findViewById(R.id.bt_delete);
        containerCard = (CardView) view.findViewById(R.id.container_treatment_item);
        nameText = (TextView) view.findViewById(R.id.tv_text_treatment_name);
        statusText = (TextView) view.findViewById(R.id.tv_text_treatment_status);
        noteText = (TextView) view.findViewById(R.id.tv_text_treatment_note);
        quantityText = (TextView) view.findViewById(R.id.tv_qty_per_day);
        costText = (TextView) view.findViewById(R.id.tv_cost);
        discountText = (TextView) view.findViewById(R.id.tv_discount);
        totalText = (TextView) view.findViewById(R.id.tv_total_ruppes);
        toothNumbersText = (TextView) view.findViewById(R.id.tv_tooth_numbers);
        materialText = (TextView) view.findViewById(R.id.tv_tooth_material);
        toothNumbersLayout = view.findViewById(R.id.layout_treatment_tooth_no);
        materialLayout = view.findViewById(R.id.layout_treatment_material);

        // Listeners are attached only after the lookups above, because bindListeners dereferences
        // deleteButton and containerCard and would throw on null fields.
        bindListeners();
    }

    /**
     * The object must be a TreatmentItem or null; a null item leaves every view showing whatever
     * it held before.
     */
    public void bindData(Object object) {
        this.treatmentItem = (TreatmentItem) object;
        if (treatmentItem != null) {
            // getTreatmentService() must not return null here, or this line throws before any
            // other view is filled.
            nameText.setText(String.valueOf(treatmentItem.getTreatmentService().getName()));
            if (treatmentItem.getQuantity() != null) {
                String value = String.valueOf(treatmentItem.getQuantity().getValue());
                quantityText.setText(value);
            } else {
                // An item with no quantity object is shown as quantity 1.
                quantityText.setText("1");
            }

            if (treatmentItem.getDiscount() != null) {
                String value = String.valueOf(CommonUtils.formatNumber(treatmentItem.getDiscount().getValue()));
                // getUnit() must not be null for the equals call. A unit of INR is shown as the
                // formatted value followed by "INR", and any other unit is shown followed by "%".
                if (treatmentItem.getDiscount().getUnit().equals(UnitType.INR)) {
                    discountText.setText(value + " INR");
                } else {
                    discountText.setText(value + " %");
                }
            } else {
                // Absence of a discount object is displayed as zero percent.
                discountText.setText("0 %");
            }

            // Cost and final cost are formatted and prefixed with the rupee sign exactly as the
            // item supplies them; the total is not recomputed from quantity or discount here.
            String value = String.valueOf("₹ " + CommonUtils.formatNumber(treatmentItem.getCost()));
            costText.setText(value);

            value = String.valueOf("₹ " + CommonUtils.formatNumber(treatmentItem.getFinalCost()));
            totalText.setText(value);
            if (treatmentItem.getStatus() != null) {
                statusText.setVisibility(View.VISIBLE);
                PatientTreatmentStatus status = treatmentItem.getStatus();
                // The label comes from the status enum constant itself, so each status shows its
                // own fixed text.
                statusText.setText(status.getTreamentStatus());
            } else {
                statusText.setVisibility(View.GONE);
            }
            // Both rows are hidden and blanked first so a reused holder cannot keep a previous
            // item's tooth numbers or material, and the loop then reveals a row only for a
            // non-blank value.
            if (!CommonUtils.isNullOrEmptyList(treatmentItem.getTreatmentFields())) {
                toothNumbersLayout.setVisibility(View.GONE);
                toothNumbersText.setText("");
                materialLayout.setVisibility(View.GONE);
                materialText.setText("");
                for (TreatmentFields fields : treatmentItem.getTreatmentFields()) {
                    // Fields are applied in list order and getKey() must not be null. If a
                    // non-blank toothNumber is followed by a blank one, the second hides the row
                    // again, so the last toothNumber entry decides.
                    if (fields.getKey().equals("toothNumber") && !CommonUtils.isNullOrBlank(fields.getValue())) {
                        toothNumbersText.setText(fields.getValue());
                        toothNumbersLayout.setVisibility(View.VISIBLE);
                    } else if (fields.getKey().equals("toothNumber")) {
                        toothNumbersLayout.setVisibility(View.GONE);
                        toothNumbersText.setText("");
                    }
                    // Only a non-blank material value changes the view; a blank material leaves
                    // the row hidden from the reset above.
                    if (fields.getKey().equals("material") && !CommonUtils.isNullOrBlank(fields.getValue())) {
                        if (fields.getKey().equals("material")) {
                            materialText.setText(fields.getValue());
                            materialLayout.setVisibility(View.VISIBLE);
                        } else {
                            materialLayout.setVisibility(View.GONE);
                            materialText.setText("");
                        }
                    }
                }
            } else {
                // With no fields, both rows are hidden, and the visibility reset above does not
                // run.
                toothNumbersLayout.setVisibility(View.GONE);
                materialLayout.setVisibility(View.GONE);
            }


            // Visibility is set on every bind, so a note from an earlier item does not stay
            // visible on a reused holder.
            if (!CommonUtils.isNullOrBlank(treatmentItem.getNote())) {
                noteText.setText(treatmentItem.getNote());
                noteText.setVisibility(View.VISIBLE);
            } else {
                noteText.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The method is final, so subclasses cannot change which views route clicks to onClick.
     */
    public final void bindListeners() {
        deleteButton.setOnClickListener(this);
        containerCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id: delete asks the callback to remove the current item,
        // the card asks it to edit the item, and any other id is ignored.
        switch (v.getId()) {
            case R.id.bt_delete:
                callback.onRemoveItem(treatmentItem);
                break;
            case R.id.container_treatment_item:
                callback.onEditItem(treatmentItem);
                break;
        }
    }
}
