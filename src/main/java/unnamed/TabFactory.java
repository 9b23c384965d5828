package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/** Tab content of a TabHost whose pages live in a ViewPager: an empty view. */
public class TabFactory implements TabHost.TabContentFactory {
    public final Context context;

    public TabFactory(Context context) {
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
