package unnamed;

import android.text.TextWatcher;

/** The help screen side of HelpTopicAdapter: a tapped topic, and the search field to filter by. */
public interface OnHelpItemClickListener {
    void onItemClick(Object object);

    void setupSearchField(int hintId, TextWatcher textWatcher);
}
