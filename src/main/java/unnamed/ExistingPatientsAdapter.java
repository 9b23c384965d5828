/*
 * Drives an autocomplete drop-down of patients already registered under one mobile number. The
 * constructor copies the list twice. allPatients stays fixed as the source for filtering, while
 * shown holds the rows on screen. Typing runs the Filter, which matches first names;
 * publishResults then swaps in the new shown list and redraws.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.AlreadyRegisteredPatientsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down of the patients already registered with a mobile number: name and gender per row,
 * narrowed to the names that contain what is typed in the name field.
 */
public class ExistingPatientsAdapter extends ArrayAdapter<AlreadyRegisteredPatientsResponse> {
    public final int layoutRes;
    public final List<AlreadyRegisteredPatientsResponse> allPatients;
    public List<AlreadyRegisteredPatientsResponse> shown;

    public ExistingPatientsAdapter(Context context, int layoutRes, List<AlreadyRegisteredPatientsResponse> patients) {
        // super gets no items. getCount, getItem and getView are overridden to read shown instead
        // of the ArrayAdapter's own list.
        super(context, layoutRes);
        this.layoutRes = layoutRes;
        // Both lists are copies, so later changes to the caller's list do not reach the drop-down.
        // patients must not be null, because copying a null list throws.
        this.allPatients = new ArrayList<>(patients);
        this.shown = new ArrayList<>(patients);
    }

    public AlreadyRegisteredPatientsResponse getPatientAt(int position) {
        return shown.get(position);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public AlreadyRegisteredPatientsResponse getItem(int position) {
        return shown.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        AlreadyRegisteredPatientsResponse patient = shown.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(CommonUtils.nullToEmpty(patient.getFirstName()));
        ((TextView) view.findViewById(R.id.tv_gender)).setText(CommonUtils.nullToEmpty(patient.getGender()));
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Typed text is trimmed and lower-cased. Null or blank text matches every patient,
                // so clearing the field shows the full list. Example: " Ra" becomes "ra" and
                // matches both "Ravi" and "Tara".
                String typed = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                List<AlreadyRegisteredPatientsResponse> found = new ArrayList<>();
                for (AlreadyRegisteredPatientsResponse patient : allPatients)
                    if (typed.isEmpty() || CommonUtils.nullToEmpty(patient.getFirstName()).toLowerCase().contains(typed))
                        found.add(patient);
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // This runs on the UI thread, so getCount and getView see the new shown list on
                // the next redraw.
                shown = (List<AlreadyRegisteredPatientsResponse>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This is the text put into the field when a suggestion is picked: the patient's
                // first name, passed through nullToEmpty as in the rows.
                return CommonUtils.nullToEmpty(((AlreadyRegisteredPatientsResponse) resultValue).getFirstName());
            }
        };
    }
}
