package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/** Content of a home tab: an empty view, since the tab's page lives in the view pager. */
public class TabContentCreator implements TabHost.TabContentFactory {
    public final Context context;

    public TabContentCreator(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        View view = new View(context);
        view.setMinimumWidth(0);
        view.setMinimumHeight(0);
        return view;
    }
}
