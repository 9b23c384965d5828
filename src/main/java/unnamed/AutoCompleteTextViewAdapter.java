/*
 * The items the adapter shows are separate from listData. The filter runs performFiltering on a
 * background thread over listData, and publishResults replaces the adapter's contents with the
 * matches, so setListData takes effect at the next filtering.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import com.pelveren.healthcocoplus.enums.AutoCompleteTextViewType;

import java.util.ArrayList;

/** Suggestions of one clinical-note field: the items of the list set whose text contains the typed text. */
public class AutoCompleteTextViewAdapter extends ArrayAdapter<Object> {
    public final AutoCompleteTextView textView;
    public final AutoCompleteTextViewType type;
    public ArrayList<Object> listData = new ArrayList<>();

    public AutoCompleteTextViewAdapter(Context context, int resource, AutoCompleteTextView textView, AutoCompleteTextViewType type) {
        super(context, resource, android.R.id.text1);
        this.textView = textView;
        this.type = type;
    }

    public void setListData(ArrayList<Object> listData) {
        this.listData = listData;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<Object> found = new ArrayList<>();
                // Matching is a case-insensitive substring test on each item's String.valueOf, and
                // a null or blank constraint matches every item; for example, typed "Fev " becomes
                // "fev" and finds "Fever" and "Typhoid fever".
                String typed = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                for (Object item : listData)
                    if (String.valueOf(item).toLowerCase().contains(typed)) found.add(item);
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Clearing first drops the previous matches, so an empty result leaves the list
                // empty.
                clear();
                if (results.values != null) addAll((ArrayList<?>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}
