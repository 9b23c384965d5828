/*
 * Shows one invoice line in a list. setData stores the item, createView inflates the row layout
 * and caches its child views through findViews, and bindData fills those views from the stored
 * item, so bindData needs both of the others to have run first. Prices get the rupee sign, while
 * discount and tax are shown either as INR or as a percentage. Service items also get a coloured
 * treatment status and optional tooth-number and material rows.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.InvoiceItem;
import com.pelveren.healthcocoplus.bean.server.TreatmentFields;
import com.pelveren.healthcocoplus.enums.InvoiceItemType;
import com.pelveren.healthcocoplus.enums.PatientTreatmentStatus;
import com.pelveren.healthcocoplus.enums.UnitType;
import com.pelveren.healthcocoplus.views.TextViewFontAwesome;

public class InvoiceItemViewHolder extends BaseListHolder {
	public BaseDoctorActivity context;
	public TextViewFontAwesome iconView;
	public TextView typeNameText;
	public TextView quantityText, costText, discountText, taxText, totalText;
	public InvoiceItem item;
	public TextView statusText;
	public LinearLayout toothNumberLayout;
	public LinearLayout materialLayout;
	public TextView toothNumbersText;
	public TextView toothMaterialText;

	public InvoiceItemViewHolder(BaseDoctorActivity context) {
		super(context);
		this.context = context;
	}

	@Override
	public void bindData() {
		// Only the three listed item types set an icon; any other type leaves whatever text the
		// icon view already holds.
		if(item.getType().equals(InvoiceItemType.PRODUCT))
		{
			iconView.setText(R.string.fa_product);
		}
		else if(item.getType().equals(InvoiceItemType.TEST))	
		{
			iconView.setText(R.string.fa_test);
		}else if(item.getType().equals(InvoiceItemType.SERVICE))	
		{
			iconView.setText(R.string.fa_service);
		}
		typeNameText.setText(String.valueOf(item.getName()));
		// With a quantity, the text is its value plus the cost in brackets when the cost is
		// positive; for example, quantity 2 and cost 150 give 2, then an opening bracket, the
		// rupee sign, formatPrice(150) and a closing bracket. A null quantity shows 1.
		if (item.getQuantity()!= null) {
			String quantityPrice = "";
			if(item.getCost()>0)
			{
				quantityPrice = String.valueOf(item.getQuantity().getValue()+" (\u20B9 " + CommonUtils.formatPrice(item.getCost()) + ")");
			}else
			quantityPrice = String.valueOf(item.getQuantity().getValue());
			quantityText.setText(quantityPrice);
		} else {
			quantityText.setText("1");
		}
		// A null discount shows 0 %; otherwise the formatted value gets an INR suffix when its
		// unit is INR and a percent suffix for any other unit.
		if (item.getDiscount()!=null) {
			String discount =String.valueOf(CommonUtils.formatNumber(item.getDiscount().getValue()));
			if (item.getDiscount().getUnit().equals(UnitType.INR)) {
				discountText
						.setText(discount + " INR");
			} else {
				discountText
						.setText( discount+ " %");
			}
		}else
		{
			discountText.setText("0 %");
		}
		// Tax follows the same rule as discount and also falls back to 0 % when it is null.
		if (item.getTax()!=null) {
			String tax =String.valueOf(CommonUtils.formatNumber(item.getTax().getValue()));
			if (item.getTax().getUnit().equals(UnitType.INR)) {
				taxText.setText(tax + " INR");
			} else {
				taxText	.setText(tax+"  %");
			}
		}else
		{
			taxText.setText("0 %");
		}
		costText.setText(String.valueOf("\u20B9 " + CommonUtils.formatNumber(item.getCost())));
		// A zero or negative final cost is shown as the rupee sign and 0 instead of its formatted
		// value.
		if (item.getFinalCost()>0.0) {
			totalText.setText(String.valueOf("\u20B9 " + CommonUtils.formatNumber(item.getFinalCost())));
		} else {
			totalText.setText("\u20B9 0");

		}
		// The status and treatment-field views are changed only for SERVICE items; other types
		// leave them as they were.
		if (item.getType().equals(InvoiceItemType.SERVICE)) 	{
			// The status is shown only when it is a PatientTreatmentStatus. The colour is chosen
			// per state, and a value outside the three cases keeps the colour the view already
			// had.
			if(item.getStatus()!=null && item.getStatus() instanceof PatientTreatmentStatus )
			{
				PatientTreatmentStatus status = (PatientTreatmentStatus)item.getStatus();
				statusText.setText(status.getTreamentStatus());
				statusText.setVisibility(View.VISIBLE);
				switch (status) {
					case NOT_STARTED: statusText.setTextColor(context.getResources().getColor(R.color.grey_light_text));
						break;
					case IN_PROGRESS: statusText.setTextColor(context.getResources().getColor(R.color.orange));
						break;
					case COMPLETED: statusText.setTextColor(context.getResources().getColor(R.color.green_logo));
						break;
				}
			}else{
				statusText.setVisibility(View.GONE);
			}

			// Both detail rows are hidden and cleared before the loop because the holder may be
			// reused. Each row is then shown only when a field with its key has a non-blank value,
			// and a later matching field overwrites an earlier one.
			if(!CommonUtils.isNullOrEmptyList(item.getTreatmentFields())){
				toothNumberLayout.setVisibility(View.GONE);
				toothNumbersText.setText("");
				materialLayout.setVisibility(View.GONE);
				toothMaterialText.setText("");
				for(TreatmentFields  filed :  item.getTreatmentFields()){
					if(filed.getKey().equals("toothNumber") && !CommonUtils.isNullOrBlank(filed.getValue())) {
						toothNumbersText.setText(filed.getValue());
						toothNumberLayout.setVisibility(View.VISIBLE);
					}
					if(filed.getKey().equals("material") && !CommonUtils.isNullOrBlank(filed.getValue())) {
						if (filed.getKey().equals("material")) {
							toothMaterialText.setText(filed.getValue());
							materialLayout.setVisibility(View.VISIBLE);
							continue;
						}
						materialLayout.setVisibility(View.GONE);
						toothMaterialText.setText("");
					}
				}
			}else{
				toothNumberLayout.setVisibility(View.GONE);
				materialLayout.setVisibility(View.GONE);
			}


		}
		  }

	@Override
	public View createView() {
		// findViews must scan the inflated row before bindData runs, since bindData uses every
		// cached view.
		View view = inflater.inflate(R.layout.sub_item_invoice, null);
		findViews(view);
		return view;
	}
	@Override
	public void setData(Object data) {
		// Casts without a check, so data must be an InvoiceItem, and it must be set before
		// bindData reads it.
		this.item = (InvoiceItem) data;
	}
	public final void findViews(View view) {
		iconView = (TextViewFontAwesome)view.findViewById(R.id.textview_fontawesome_invoice_icon);
		typeNameText = (TextView) view.findViewById(R.id.tv_text_invoice_type_name);
		quantityText = (TextView) view.findViewById(R.id.tv_qty_per_day);
		costText = (TextView) view.findViewById(R.id.tv_cost);
		discountText = (TextView) view.findViewById(R.id.tv_discount);
		taxText = (TextView) view.findViewById(R.id.tv_tax);
		totalText = (TextView) view.findViewById(R.id.tv_total_ruppes);
		statusText = (TextView) view.findViewById(R.id.tv_text_invoice_status);
		toothNumbersText = (TextView) view.findViewById(R.id.tv_tooth_numbers);
		toothMaterialText = (TextView) view.findViewById(R.id.tv_tooth_material);
		toothNumberLayout = (LinearLayout) view.findViewById(R.id.layout_treatment_tooth_no);
		materialLayout = (LinearLayout) view.findViewById(R.id.layout_treatment_material);
	}

}
