package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/** The conference's pages (info, schedule, map), set all at once and shown without tab titles. */
public class SessionPagerAdapter extends SchedulePagerAdapter {

    public SessionPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setFragments(List<Fragment> pages) {
        fragments.clear();
        titles.clear();
        for (Fragment page : pages) addFragment(page, "");
    }
}
