/*
 * Backs the lab-test search box with an ArrayAdapter whose shown items are rebuilt from the
 * suggestions list on each change of the typed text. The Filter does no background work.
 * publishResults narrows the last fetched suggestions locally and then asks the listener to fetch
 * again for the same text, so a later setSuggestions followed by filterSuggestions refreshes the
 * list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.pelveren.healthcocoplus.bean.server.DiagnosticTest;

import java.util.ArrayList;
import java.util.List;

/**
 * Lab-test suggestions of the search box: the tests last fetched, narrowed to those whose name
 * contains the typed text. Typing asks the listener for a new fetch.
 */
public class DiagnosticTestSuggestionAdapter extends ArrayAdapter<DiagnosticTest> {
    public final DiagnosticTestItemListener listener;
    public List<DiagnosticTest> suggestions = new ArrayList<>();

    public DiagnosticTestSuggestionAdapter(Context context, int resource, DiagnosticTestItemListener listener) {
        super(context, resource, android.R.id.text1);
        this.listener = listener;
    }

    public void setSuggestions(List<DiagnosticTest> suggestions) {
        // A null list becomes empty so filterSuggestions can loop without a check. The shown items
        // change only at the next filterSuggestions.
        this.suggestions = suggestions == null ? new ArrayList<DiagnosticTest>() : suggestions;
    }

    public void filterSuggestions(String text) {
        clear();
        // The match is a case-insensitive substring test on the test name, so empty text keeps
        // every suggestion.
        for (DiagnosticTest test : suggestions)
            if (CommonUtils.getNonNullString(test.getTestName()).toLowerCase().contains(text.toLowerCase())) add(test);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getTestName());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The result is empty because the narrowing happens in publishResults, on the UI
                // thread.
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                String text = constraint == null ? "" : constraint.toString();
                filterSuggestions(text);
                listener.onFilterTextChanged(text);
            }
        };
    }
}
