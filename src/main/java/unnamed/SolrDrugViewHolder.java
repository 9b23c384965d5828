/*
 * Binds a DrugsListSolrResponse from search results to two text lines. bindData keeps the drug in
 * a field, and onClick passes it to the payload, which must be an OnLoadMoreListener, as an
 * ALL_DRUGS pick.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.DrugsListSolrResponse;
import com.pelveren.healthcocoplus.bean.server.GenericName;
import com.pelveren.healthcocoplus.enums.SelectDrugItemType;

/** A drug found by the search: type and name, generic names below; a tap picks it. */
public class SolrDrugViewHolder extends BaseViewHolder implements View.OnClickListener {
    public TextView nameText, detailsText;
    public DrugsListSolrResponse drug;

    public SolrDrugViewHolder(HostActivity activity, View view, Object listener, Object payload) {
        super(activity, view, listener, payload);
    }

    @Override
    public void findViews(View view) {
        nameText = view.findViewById(R.id.tv_name);
        detailsText = view.findViewById(R.id.tv_details);
        view.setOnClickListener(this);
    }

    public void bindData(Object item) {
        drug = (DrugsListSolrResponse) item;
        // Adds the type and a space only when the type is present. Type "Tab" and name "X" give
        // "Tab X"; with no type the row shows only "X".
        nameText.setText((CommonUtils.isNullOrBlank(drug.getDrugType()) ? "" : drug.getDrugType() + " ") + CommonUtils.getNonNullString(drug.getDrugName()));
        StringBuilder generics = new StringBuilder();
        // Joins the generic names with ", ", so names A and B give "A, B". A null list leaves the
        // details empty.
        if (drug.getGenericNames() != null)
            for (GenericName name : drug.getGenericNames())
                generics.append(generics.length() > 0 ? ", " : "").append(CommonUtils.getNonNullString(name.name));
        detailsText.setText(generics);
    }

    @Override
    public void onClick(View v) {
        ((OnLoadMoreListener) payload).onDrugSelected(SelectDrugItemType.ALL_DRUGS, drug);
    }
}
