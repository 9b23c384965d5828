/*
 * Fragments come in through setFragments or the public list. getItem returns them by position, and
 * getCount follows the list's size, giving 0 for a null list. Before FragmentPagerAdapter builds a
 * page, SchedulePagerAdapter.removeEarlierPage is given the manager, the container, the page's id
 * and its fragment.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** Pages of the home tabs: page i is the fragment at index i of the list set. */
public class HomeTabsPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> fragments = new ArrayList<>();
    private final FragmentManager fragmentManager;

    public HomeTabsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Runs before super.instantiateItem, so whatever removeEarlierPage does to an earlier page
        // under this id happens before the pager looks that page up. By default,
        // FragmentPagerAdapter.getItemId is the position.
        SchedulePagerAdapter.removeEarlierPage(fragmentManager, container, getItemId(position), getItem(position));
        return super.instantiateItem(container, position);
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
