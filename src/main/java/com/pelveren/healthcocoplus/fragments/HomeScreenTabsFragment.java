/*
 * Builds the home screen from a TabHost strip and a swipeable CustomViewPager that are kept on the
 * same index in both directions. onCreateView inflates rootView, and onActivityCreated unwraps the
 * clinic profile before calling setupTabs. setupTabs finds the views, attaches listeners, builds
 * the tabs and then hands the collected fragments to a HomeTabsPagerAdapter. The fragments list is
 * shared state whose order must match the tab order, since page i is shown for tab i. Each tab
 * change also sets the HomeActivity title and action bar to suit the selected tab.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.HomeActivity;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.enums.FragmentType;
import com.pelveren.healthcocoplus.enums.HomeTabType;
import com.pelveren.healthcocoplus.views.CustomViewPager;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.HomeTabsPagerAdapter;
import org.parceler.Parcels;
import unnamed.TabContentCreator;

public class HomeScreenTabsFragment extends PelveRenFragment implements ViewPager.OnPageChangeListener,
        TabHost.OnTabChangeListener {
    public TabHost tabHost;
    public CustomViewPager viewPager;
    public DoctorClinicProfile clinicProfile;
    public ConsultationTabFragment consultationFragment;
    public CalendarFragment calendarFragment;
    /**
     * Pages in tab order, filled only by createTabSpec, so the index of a fragment here equals the
     * index of its tab.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();


    @Override
    public void onPageSelected(int position) {
        // Moves the tab strip when the user swipes to another page, so the selected tab follows
        // the visible page.
        tabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    public final void addTab(HomeTabType tabType, Fragment fragment) {
        TabHost.TabSpec spec = createTabSpec(tabType, fragment);
        tabHost.addTab(spec);
    }

    /**
     * Adds the fragment to fragments as a side effect, so the spec must then be added to tabHost,
     * as addTab does, or tab and page indexes drift apart. The tag is the enum's string form,
     * which onTabChanged maps back to a HomeTabType. TabContentCreator fills the tab body, while
     * the visible content comes from the pager.
     */
    public final TabHost.TabSpec createTabSpec(HomeTabType tabType, Fragment fragment) {
        fragments.add(fragment);
        View tabIndicator = activity.getLayoutInflater().inflate(R.layout.tab_indicator_common_tabs, null);
        ImageView imgVwIcon = (ImageView) tabIndicator.findViewById(R.id.iv_image);
        TextView tvText = (TextView) tabIndicator.findViewById(R.id.tv_desc);
        imgVwIcon.setBackgroundResource(tabType.getDrawableId());
        tvText.setText(tabType.getTextId());
        return tabHost.newTabSpec(String.valueOf(tabType)).setIndicator(tabIndicator)
                .setContent(new TabContentCreator(activity));
    }

    /**
     * The order matters: views must exist before listeners are attached, and populateTabs must
     * collect the fragments before setupViewPager gives them to the adapter.
     */
    public void setupTabs() {
        findViews();
        registerListeners();
        populateTabs();
        setupViewPager();
    }

    public void registerListeners() {
        tabHost.setOnTabChangedListener(this);
        viewPager.addOnPageChangeListener(this);
    }


    public final void populateTabs() {
        // Starts from an empty tab set, and an adapter left from an earlier setup is told its data
        // changed once the list is cleared.
        fragments.clear();
        tabHost.clearAllTabs();
        ArrayList<HomeTabType> tabTypeList = null;
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }

        // With a profile, a clinic gets the clinic tabs and a lab gets the lab tabs; a profile
        // that is neither leaves the list null and adds no tabs. With no profile, the clinic tabs
        // are used.
        if (clinicProfile != null) {
            if (clinicProfile.getClinic())
                tabTypeList = HomeTabType.getClinicTabList();
            else if (clinicProfile.getLab())
                tabTypeList = HomeTabType.getLabTabList();
        } else {
            tabTypeList = HomeTabType.getClinicTabList();
        }

        if (!CommonUtils.isEmptyList(tabTypeList)) {
            for (HomeTabType tabType : tabTypeList) {
                // Only these four types create a tab, and any other type is skipped. The calendar
                // and consultation fragments are also kept in fields for later calls.
                switch (tabType) {
                    case CONTACT:
                        Fragment fragment = new ContactsListFragment();
                        Bundle bundle = new Bundle();
                        fragment.setArguments(bundle);
                        addTab(tabType, fragment);
                        break;
                    case CALENDER:
                        calendarFragment = new CalendarFragment();
                        addTab(tabType, calendarFragment);
                        break;
                    case CONNECT:
                        fragment = new CommonTabGridOptionsFragment();
                        bundle = new Bundle();
                        // The grid fragment learns which tab it serves from the enum ordinal in
                        // its arguments.
                        bundle.putInt("tabTypeOrdinal", tabType.ordinal());
                        fragment.setArguments(bundle);
                        addTab(tabType, fragment);
                        break;

                    case CONSULTATION:

                        consultationFragment = new ConsultationTabFragment();
                        addTab(tabType, consultationFragment);

                        break;

                    default:
                        break;
                }
            }

        }
    }

    public final void setupViewPager() {
        // Keeps every page in memory: with four tabs the limit is 4, so switching tabs does not
        // rebuild fragments.
        viewPager.setOffscreenPageLimit(fragments.size());
        HomeTabsPagerAdapter adapter = new HomeTabsPagerAdapter(activity.getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
    }

    public void findViews() {
        tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
        tabHost.setup();
        viewPager = (CustomViewPager) rootView.findViewById(R.id.viewpager_home_tabs);
    }

    /**
     * Returns true when the contacts page is already showing. Otherwise it switches to contacts
     * and returns false.
     */
    public boolean handleBackPressed() {
        if (viewPager.getCurrentItem() == HomeTabType.CONTACT.ordinal()) {
            return true;
        } else {
            selectPage(HomeTabType.CONTACT.getTabPosition());
            return false;
        }
    }

    public void selectPage(int position) {
        if (activity != null)
            viewPager.setCurrentItem(position);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The profile has to be read before setupTabs, because populateTabs picks the tab list
        // from it.
        clinicProfile = Parcels.unwrap(getArguments().getParcelable("doctorClinicProfile"));
        setupTabs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_screen_tabs, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onTabChanged(String tabType) {
        try {
            // The pager first follows the tab index, then the position the enum gives for the tab
            // tag. Each case sets the activity title and action bar, and consultation also calls
            // loadOnlineTab on the fragment made in populateTabs.
            viewPager.setCurrentItem(tabHost.getCurrentTab());

            if (viewPager.getAdapter() != null) {
                viewPager.getAdapter().notifyDataSetChanged();
            }
            HomeTabType tab = HomeTabType.getHomeTabType(tabHost.getCurrentTabTag());
            if (tab != null) {
                viewPager.setCurrentItem(tab.getTabPosition());
                switch (tab) {
                    case CALENDER:

                        ((HomeActivity) activity).setTitle(true, getResources().getString(R.string.calendar));
                        ((HomeActivity) activity).updateActionBarVisibility(false, FragmentType.CALENDAR);
                        break;
                    case CONSULTATION:
                        consultationFragment.loadOnlineTab();
                        ((HomeActivity) activity).setTitle(false, getResources().getString(tab.getTextId()));
                        ((HomeActivity) activity).updateActionBarVisibility(true, null);
                        break;
                    case CONNECT:
                        ((HomeActivity) activity).setTitle(false, getResources().getString(tab.getTextId()));
                        ((HomeActivity) activity).updateActionBarVisibility(true, null);
                        break;
                    case CONTACT:
                        if (clinicProfile != null && clinicProfile.getPidHasDate()) {
                            ((HomeActivity) activity).setTitle(true, getResources()
                                    .getString(R.string.pelveren));
                        } else {
                            ((HomeActivity) activity).setTitle(true, getResources().getString(R.string.pelveren));
                        }
                        ((HomeActivity) activity).updateActionBarVisibility(false, FragmentType.CONTACTS);
                        break;
                    default:
                        break;
                }

            }
        } catch (Exception e) {
            // Any exception in the switch, such as a failed HomeActivity cast, is printed and
            // otherwise ignored.
            e.printStackTrace();
        }
    }

}
