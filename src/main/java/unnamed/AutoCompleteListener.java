package unnamed;

import android.widget.AutoCompleteTextView;

/** The view an AutoCompleteAdapter fills: told where the current year is in a year list. */
public interface AutoCompleteListener {
    void onCurrentYearFound(int position);

    void onAutoCompleteShown(AutoCompleteTextView view);
}
