/*
 * Shows one recently prescribed drug, with its type and name on the first line and its dosage and
 * duration on the second. A tap on the row returns the drug to the OnLoadMoreListener held in
 * payload, tagged as RECENTLY_PRESCRIBED.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.DrugItemRecentlyPrescribed;
import com.pelveren.healthcocoplus.enums.SelectDrugItemType;

/** A recently prescribed drug with its last dosage and duration; a tap picks it again. */
public class PrescribedDrugViewHolder extends BaseViewHolder implements View.OnClickListener {
    public TextView nameText, detailsText;
    public DrugItemRecentlyPrescribed drug;

    public PrescribedDrugViewHolder(HostActivity activity, View view, Object listener, Object payload) {
        super(activity, view, listener, payload);
    }

    @Override
    public void findViews(View view) {
        nameText = view.findViewById(R.id.tv_name);
        detailsText = view.findViewById(R.id.tv_details);
        // The whole row is the click target.
        view.setOnClickListener(this);
    }

    public void bindData(Object item) {
        drug = (DrugItemRecentlyPrescribed) item;
        // A blank drug type is left out, so no space appears before the name. For example, "Tab"
        // and "Crocin" give "Tab Crocin", and a blank type with "Crocin" gives "Crocin".
        nameText.setText((CommonUtils.isNullOrBlank(drug.getDrugType()) ? "" : drug.getDrugType() + " ") + CommonUtils.getNonNullString(drug.getDrugName()));
        // Missing dosage or duration texts become non-null strings via getNonNullString, joined by
        // one space.
        detailsText.setText(CommonUtils.getNonNullString(drug.getDosageText()) + " " + CommonUtils.getNonNullString(drug.getDurationText()));
    }

    /**
     * Payload must be an OnLoadMoreListener, or the cast throws. The drug passed is the one set by
     * the last bindData.
     */
    @Override
    public void onClick(View v) {
        ((OnLoadMoreListener) payload).onDrugSelected(SelectDrugItemType.RECENTLY_PRESCRIBED, drug);
    }
}
