/*
 * Hosts three conference pages in a view pager that is driven by a bottom navigation bar, and
 * waits to load the info, schedule and map content until each page is first opened.
 * onActivityCreated builds the views, creates the page fragments, attaches them through
 * SessionPagerAdapter and opens page 1. A navigation tap moves the pager, and a page change,
 * whether swiped or tapped, moves the checked menu item. The code treats page 0 as info, 1 as
 * schedule and 2 as map. The boolean flags make each load call run at most once per instance of
 * this fragment.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.ConferenceTabType;
import com.pelveren.healthcocoplus.views.CustomViewPager;

import java.util.ArrayList;

import unnamed.SessionPagerAdapter;

/**
 * Main fragment for conference tabbed interface (schedule, map, info)
 */
public class SessionListFragment extends PelveRenFragment implements View.OnClickListener,
        TabHost.OnTabChangeListener,
        ViewPager.OnPageChangeListener, BottomNavigationView.OnNavigationItemSelectedListener {

    public CustomViewPager viewPager;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public SessionPagerAdapter pagerAdapter;
    public BottomNavigationView bottomNavigation;
    /**
     * The item checked by the last page change. It is null until the first change, so
     * onPageSelected then clears item 0, which the bar checks by default.
     */
    public MenuItem checkedMenuItem;

    public ScheduleListFragment scheduleFragment;

    public ConferenceInfoFragment infoFragment;
    public ConferenceMapFragment mapFragment;
    // Each tab's content is loaded only the first time it is selected
    public boolean infoLoaded = false;
    public boolean scheduleLoaded = false;
    public boolean mapLoaded = false;

    @Override
    public void onPageSelected(int position) {
        // Only one item should appear checked, so the previous one is cleared before the new one
        // is checked. Position doubles as a menu index, so pages and menu items must be in the
        // same order.
        if (checkedMenuItem != null) {
            checkedMenuItem.setChecked(false);
        } else {
            bottomNavigation.getMenu().getItem(0).setChecked(false);
        }
        bottomNavigation.getMenu().getItem(position).setChecked(true);
        checkedMenuItem = bottomNavigation.getMenu().getItem(position);
        // Info and map load on their first visit by either swipe or tap. The schedule has no case
        // here and is loaded only from onNavigationItemSelected.
        if (position == 0 && !infoLoaded) {
            infoFragment.reload();
            infoLoaded = true;
        } else if (position == 2 && !mapLoaded) {
            mapFragment.initMap();
            mapLoaded = true;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Adds the fragment to the list of pages.
     *
     * @param type     The tab type
     * @param fragment The fragment.
     */
    public final void addFragment(ConferenceTabType type, Fragment fragment) {
        // The type is ignored. Pages keep the order in which they are added.
        fragments.add(fragment);
    }

    public void initViews() {
        findViews();
        setListeners();
        setupFragments();
        activity.hideLoading();
    }

    public void setListeners() {
        viewPager.addOnPageChangeListener(this);
        bottomNavigation.setOnNavigationItemSelectedListener(this);
    }

    /**
     * Reset and rebuild the fragments list from scratch.
     */
    public final void populateFragments() {
        // An adapter already attached to the pager is notified after the clear, before the new
        // fragments are created.
        fragments.clear();
        {
            if (viewPager.getAdapter() != null) {
                viewPager.getAdapter().notifyDataSetChanged();
            }
            // Pages follow the declaration order of ConferenceTabType, which must match the
            // positions the rest of this class assumes: 0 info, 1 schedule, 2 map.
            for (ConferenceTabType tabType : ConferenceTabType.values()) {
                switch (tabType) {
                    case MAP: {
                        mapFragment = new ConferenceMapFragment();
                        addFragment(tabType, mapFragment);
                        break;
                    }
                    case INFO: {
                        // Information tab
                        infoFragment = new ConferenceInfoFragment();
                        addFragment(tabType, infoFragment);
                        break;
                    }
                    case SCHEDULE: {// Session list
                        scheduleFragment = new ScheduleListFragment();
                        addFragment(tabType, scheduleFragment);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sets up the view pager with its adapter.
     */
    public final void setupViewPager() {
        // Offscreen page limit needs to accommodate all tabs
        viewPager.setOffscreenPageLimit(fragments.size());
        // The child fragment manager is used because the pages live inside this fragment.
        pagerAdapter = new SessionPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    public void findViews() {
        viewPager = (CustomViewPager) rootView.findViewById(R.id.viewpager_session);
        bottomNavigation = (BottomNavigationView) rootView.findViewById(R.id.navigation_session);
        // A null tint list leaves the menu icons in their own colours instead of tinting them.
        bottomNavigation.setItemIconTintList(null);
    }

    /**
     * Builds the tab fragments and attaches them to the view pager.
     */
    public final void setupFragments() {
        // Must run before setupViewPager, which sizes the offscreen limit from this list and hands
        // the list to the adapter.
        populateFragments();

        // Hook up the new pages and the new fragments.
        setupViewPager();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onTabChanged(String s) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Opens on the schedule page. The adapter set up in initViews must already exist.
        viewPager.setCurrentItem(1);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every branch returns false, so the bar does not mark the item itself. When the page
        // actually changes, setCurrentItem triggers onPageSelected, which sets the checked item.
        switch (item.getItemId()) {
            case R.id.navigation_schedule:
                viewPager.setCurrentItem(1);
                if (!scheduleLoaded) {
                    scheduleFragment.onSessionsReady();
                    scheduleLoaded = true;
                }
                return false;
            case R.id.navigation_info:
                viewPager.setCurrentItem(0);
                if (!infoLoaded) {
                    infoFragment.reload();
                    infoLoaded = true;
                }
                return false;
            case R.id.navigation_map:
                viewPager.setCurrentItem(2);
                if (!mapLoaded) {
                    mapFragment.initMap();
                    mapLoaded = true;
                }
                return false;
        }
        return false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.session_main_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        activity.hideLoading();
        return rootView;
    }


}
