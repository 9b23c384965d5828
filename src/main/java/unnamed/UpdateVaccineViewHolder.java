package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.VaccineResponse;

/** A vaccine of the update list: name, due date and a tick that marks it given (SelectionListener). */
public class UpdateVaccineViewHolder extends TextRowHolder implements CompoundButton.OnCheckedChangeListener {
    public CheckBox selectBox;

    public UpdateVaccineViewHolder(HostActivity activity, View view, Object listener, Object payload) {
        super(activity, view, listener, payload);
        selectBox = view.findViewById(R.id.cb_select);
    }

    @Override
    public void bindData(Object item) {
        this.item = item;
        VaccineResponse vaccine = (VaccineResponse) item;
        show(vaccine.getName(), DateUtils.formatDate(vaccine.getGivenDate() != null ? vaccine.getGivenDate() : vaccine.getDueDate()));
        // a vaccine marked given (a brand chosen for it) is selected for the update with its given date
        if (vaccine.isSelected() && !((SelectionListener) payload).isVaccineSelected(vaccine.getUniqueId()))
            ((SelectionListener) payload).setVaccineSelected(true, vaccine);
        selectBox.setOnCheckedChangeListener(null);
        selectBox.setChecked(vaccine.isSelected() || ((SelectionListener) payload).isVaccineSelected(vaccine.getUniqueId()));
        selectBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SelectionListener listener = (SelectionListener) payload;
        listener.setVaccineSelected(isChecked, (VaccineResponse) item);
        listener.onAllValuesSelected(isChecked);
    }
}
