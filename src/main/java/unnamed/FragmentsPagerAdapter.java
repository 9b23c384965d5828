/*
 * Pages a list of fragments in a ViewPager, with only the current fragment resumed. Before each
 * page is created, SchedulePagerAdapter.removeEarlierPage gets the page's id and fragment.
 * getItemPosition reports every page as gone, so after setFragments the pager rebuilds all pages.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** Pages a list of fragments; a new list replaces all pages. */
public class FragmentsPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> fragments = new ArrayList<>();
    private final FragmentManager fragmentManager;

    public FragmentsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // This runs before super.instantiateItem, so whatever removeEarlierPage changes in the
        // fragment manager is already done when the page is created.
        SchedulePagerAdapter.removeEarlierPage(fragmentManager, container, getItemId(position), getItem(position));
        return super.instantiateItem(container, position);
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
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
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
