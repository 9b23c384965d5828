/*
 * Binds a template row: the template's name as the title and its drug names, joined by commas, as
 * the detail line, which TextRowHolder.show hides when blank.
 */
package unnamed;

import android.view.View;
import com.pelveren.healthcocoplus.bean.server.DrugItem;
import com.pelveren.healthcocoplus.bean.server.TempTemplate;

/** A prescription template: its name and the drugs in it. */
public class TemplateViewHolder extends TextRowHolder {
    public TemplateViewHolder(HostActivity activity, View view, Object listener, Object payload) {
        super(activity, view, listener, payload);
    }

    @Override
    public void bindData(Object item) {
        this.item = item;
        TempTemplate template = (TempTemplate) item;
        StringBuilder drugs = new StringBuilder();
        // Items without a drug are skipped, and a comma goes only before the second and later
        // names, so drugs A and B read "A, B".
        if (template.getItems() != null)
            for (DrugItem drug : template.getItems())
                if (drug.getDrug() != null) drugs.append(drugs.length() > 0 ? ", " : "").append(CommonUtils.getNonNullString(drug.getDrug().getDrugName()));
        show(template.getName(), drugs);
    }
}
