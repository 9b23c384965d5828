/*
 * Adapts a list of vaccine brand responses to a grid with one CheckedTextView cell per response,
 * each labelled with the brand's name. setListItems replaces the whole list, and getCount, getItem
 * and getView all read that current list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.VaccineBrandResponse;

import java.util.ArrayList;
import java.util.List;

/** Cells of a brand grid: a checkable brand name each, ticked when the listener has it chosen. */
public class VaccineBrandGridAdapter extends BaseAdapter {
    public final Context context;
    public final VaccineBrandSelectionListener listener;
    public List<VaccineBrandResponse> brands = new ArrayList<>();

    public VaccineBrandGridAdapter(Context context, VaccineBrandSelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setListItems(List<VaccineBrandResponse> brands) {
        // A null list becomes an empty one, so getCount returns 0 rather than failing. The adapter
        // does not call notifyDataSetChanged here, so the caller does that for the grid to redraw.
        this.brands = brands == null ? new ArrayList<VaccineBrandResponse>() : brands;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a different brand once the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, and only its label is set again.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.grid_item_vaccine_brand, parent, false);
        VaccineBrandResponse brand = brands.get(position);
        ((CheckedTextView) view.findViewById(R.id.cb_select_brand)).setText(brand.getVaccineBrand() == null ? brand.getVaccineBrandId() : brand.getVaccineBrand().getName());
        return view;
    }
}
