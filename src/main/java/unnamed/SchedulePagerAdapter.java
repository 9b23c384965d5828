package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** Pager of titled tabs: addFragment appends a page and its tab title. */
public class SchedulePagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();
    private final FragmentManager fragmentManager;

    public SchedulePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        removeEarlierPage(fragmentManager, container, getItemId(position), getItem(position));
        return super.instantiateItem(container, position);
    }

    /**
     * The callers hand their activity's manager to a new adapter on every visit, where the page an earlier
     * adapter added under FragmentPagerAdapter's tag would be attached again in place of the given one: it goes.
     */
    static void removeEarlierPage(FragmentManager fragmentManager, ViewGroup container, long itemId, Fragment page) {
        Fragment earlier = fragmentManager.findFragmentByTag("android:switcher:" + container.getId() + ":" + itemId);
        if (earlier != null && earlier != page)
            fragmentManager.beginTransaction().remove(earlier).commitNowAllowingStateLoss();
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
