/*
 * List holder for one vaccine that shows its name and a grid of brands to pick from. createView
 * inflates the row, sets the grid to single choice, and attaches a new grid adapter that shares
 * the callback. setData stores the request, and updateView copies its name and brand list into the
 * views. A grid tap reports the checkbox state, the brand id and the brand entry at that position
 * to the callback. updateView uses the adapter and views created in createView, so createView has
 * to run first.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.VaccineBrandAssociationRequest;
import com.pelveren.healthcocoplus.bean.server.VaccineBrandResponse;
import com.pelveren.healthcocoplus.views.ExpandableGridView;

public class VaccineBrandViewHolder extends BaseListHolder implements AdapterView.OnItemClickListener {

    public VaccineBrandAssociationRequest request;
    public TextView brandNameView;
    public ExpandableGridView brandsGrid;
    public VaccineBrandGridAdapter adapter;
    public VaccineBrandSelectionListener callback;

    public VaccineBrandViewHolder(BaseDoctorActivity activity, Object callback) {
        this.activity = activity;
        // The callback is cast immediately, so an object of another type fails here with
        // ClassCastException.
        this.callback = (VaccineBrandSelectionListener) callback;
    }

    @Override
    public View createView() {
        // Inflated with a null root, so the container has no parent until the list attaches it.
        LinearLayout container = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.list_item_upadate_brand, null);
        brandNameView = (TextView) container.findViewById(R.id.tv_brand_name);
        brandsGrid = (ExpandableGridView) container.findViewById(R.id.rv_brands_list);
        brandsGrid.setExpanded(true);
        brandsGrid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        brandsGrid.setOnItemClickListener(this);
        // The adapter must exist before updateView hands it the brand list.
        setupAdapter();
        return container;
    }

    @Override
    public void updateView() {
        // With no request set, the row keeps its previous contents.
        if (request != null) {
            if (!CommonUtils.isNullOrBlank(request.getName()))
                brandNameView.setText(CommonUtils.formatText(request.getName()));
            else
                brandNameView.setText("");
            adapter.setListItems(request.getVaccineBrandAssociationResponses());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setData(Object data) {
        request = (VaccineBrandAssociationRequest) data;
    }

    public final void setupAdapter() {
        adapter = new VaccineBrandGridAdapter(activity, callback);
        brandsGrid.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the tapped cell's checked state at click time; position indexes the same response
        // list that updateView gave the adapter.
        CheckedTextView select = (CheckedTextView) view.findViewById(R.id.cb_select_brand);
        callback.onBrandSelectionChanged(select.isChecked(), request.getVaccineBrandAssociationResponses().get(position).getVaccineBrandId(), request.getVaccineBrandAssociationResponses().get(position));
    }
}
