/*
 * Extends the name line of DrugItemView with a second line of drug details, inflated from
 * item_prescription_drug_details into this view. setData fills the name through the parent, then
 * builds the details from dosage, each direction, duration and instructions, joined by ", ". A row
 * with no details hides that line.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.DrugDirection;
import com.pelveren.healthcocoplus.bean.server.DrugItem;
import com.pelveren.healthcocoplus.bean.server.User;

/** One drug of a prescription card: the name line of DrugItemView, then dosage, direction, duration and instructions. */
public class PrescriptionItemView extends DrugItemView {
    public TextView detailsView;
    public View divider;

    public PrescriptionItemView(Context context) {
        super(context);
        // Vertical orientation is set before inflating, so the details layout sits below the
        // parent's name line.
        setOrientation(VERTICAL);
        inflate(context, R.layout.item_prescription_drug_details, this);
        detailsView = findViewById(R.id.tv_drug_details);
        divider = findViewById(R.id.divider);
    }

    public void setData(User user, DrugItem drugItem) {
        // The parent's setData fills the name line before the details are built.
        setData(drugItem);
        StringBuilder details = new StringBuilder();
        append(details, drugItem.getDosage());
        if (drugItem.getDirection() != null)
            for (DrugDirection direction : drugItem.getDirection()) append(details, direction.getDirection());
        // Duration is added only when its value is not blank. The unit is appended after a space
        // when present, so a value "5" with unit "Days" gives "5 Days".
        if (drugItem.getDuration() != null && !CommonUtils.isNullOrBlank(drugItem.getDuration().getValue()))
            append(details, drugItem.getDuration().getValue() + (drugItem.getDuration().getDurationUnit() == null ? "" : " " + drugItem.getDuration().getDurationUnit().getUnit()));
        append(details, drugItem.getInstructions());
        detailsView.setText(details);
        // For example, dosage "1-0-1", direction "After food", duration "5 Days" and blank
        // instructions give "1-0-1, After food, 5 Days". If all are blank, the line is hidden.
        detailsView.setVisibility(details.length() == 0 ? GONE : VISIBLE);
    }

    private static void append(StringBuilder details, String text) {
        // Blank parts are skipped, so no empty entry or doubled separator appears.
        if (CommonUtils.isNullOrBlank(text)) return;
        if (details.length() > 0) details.append(", ");
        details.append(text);
    }

    public void setDividerVisibility(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }
}
