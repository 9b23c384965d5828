/*
 * A list row for one DrugItem. bindViews finds the delete button and the dose container and sends
 * both of their clicks here. setData rebuilds the dose display for the item, and onClick forwards
 * the current item to the DrugItemHandler.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.DrugItem;

public class DrugItemViewHolder extends BaseViewHolder
        implements View.OnClickListener {

    public ImageButton deleteButton;
    public CardView doseContainer;

    public BaseDoctorActivity context;
    public DrugItem drugItem;
    public DrugItemHandler handler;

    public DrugItemViewHolder(BaseDoctorActivity context, View root, ConsentListCallback listener, Object handler) {
        super(context, root, listener, handler);
        this.context = context;
        // The handler argument must be a DrugItemHandler, or this cast throws ClassCastException.
        this.handler = (DrugItemHandler) handler;
    }

    @Override
    public void bindViews(View root) {
        deleteButton = root.findViewById(R.id.bt_delete);
        doseContainer = root.findViewById(R.id.container_drug_dose);
        deleteButton.setOnClickListener(this);
        doseContainer.setOnClickListener(this);
    }

    public void setData(Object obj) {
        drugItem = (DrugItem) obj;
        if (drugItem != null) {
            // Clearing first keeps a single DrugDoseView in the container across repeated binds; a
            // null item leaves the previous view in place.
            doseContainer.removeAllViews();
            DrugDoseView drugDoseView = new DrugDoseView(context);
            drugDoseView.bindDrugItem(handler.getUser(), drugItem);
            doseContainer.addView(drugDoseView);
        }
    }

    @Override
    public void onClick(View v) {
        // The delete button passes the item to handler.addDrugItem, and the dose container passes
        // it to updateDrugItem.
        switch (v.getId()) {
            case R.id.bt_delete:
                handler.addDrugItem(drugItem);
                break;
            case R.id.container_drug_dose:
                handler.updateDrugItem(drugItem);
                break;
        }
    }

}
