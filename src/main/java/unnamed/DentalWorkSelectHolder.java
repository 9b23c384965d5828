/*
 * Shows one rate-card dental work association as a list row with its work name and reports a tap
 * on the whole row to the listener. createView inflates the row and wires its views; setData and
 * bindData then fill it. The checkbox gets its checked state from listener.isSelected by unique
 * id, but findViews hides it.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.RateCardDentalWorkAssociation;

public class DentalWorkSelectHolder extends BaseListHolder implements  CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    public TextView nameView;
    public CheckBox selectCheckBox;
    public RateCardDentalWorkAssociation dentalWorkAssociation;
    public DentalWorkSelectListener listener;

    /**
     * Sets the inherited context field, which createView needs for the layout inflater.
     */
    public DentalWorkSelectHolder(BaseDoctorActivity context,DentalWorkSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindData() {
        // With no association or no dental work, binding is skipped, so the views keep their
        // earlier text and checked state.
        if (dentalWorkAssociation != null && dentalWorkAssociation.getDentalWork() != null) {
            nameView.setText(dentalWorkAssociation.getDentalWork().getWorkName());
            selectCheckBox.setChecked(listener.isSelected(dentalWorkAssociation.getUniqueId()));
        }
    }

    @Override
    public View createView() {
        View view = context.getLayoutInflater().inflate(R.layout.sub_item_select_sample, null);
        findViews(view);
        setItemClickListener(view);
        return view;
    }

    @Override
    public void setData(Object object) {
        this.dentalWorkAssociation = ((RateCardDentalWorkAssociation) object);
    }


    public final void setItemClickListener(View view) {
        view.setOnClickListener(this);
    }

    public final void findViews(View convertView) {
        nameView = (TextView) convertView.findViewById(R.id.tv_cb_sample_type_name);
        selectCheckBox = (CheckBox) convertView.findViewById(R.id.cb_samples);
        // With the checkbox gone, selection is reported only through the row click in onClick.
        selectCheckBox.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onClick(View view) {
        // Passes the association as stored; it is null if setData was never called.
        listener.onDentalWorkSelected(dentalWorkAssociation);
    }
}
