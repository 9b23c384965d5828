/*
 * Two-tab pager holding an online consultation list and an active chats list, nested in this
 * fragment. On activity creation it binds the pager, creates both pages and attaches them. Each
 * page's loading is started the first time its page is selected; for the first page it can also
 * start through loadOnlineTab. The flags that guard this are reset whenever the pages are rebuilt.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.chat.messaging.OnlineConsultationFragmentNew;

import unnamed.SchedulePagerAdapter;

public class ConsultationTabFragment extends PelveRenFragment implements ViewPager.OnPageChangeListener {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public SchedulePagerAdapter adapter;
    public OnlineConsultationFragment onlineConsultationFragment;
    public OnlineConsultationFragmentNew activeChatsFragment;
    public boolean onlineTabLoaded=false;
    public boolean activeChatsLoaded=false;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.hideKeyBoard(rootView);
        switch (position) {
            case 0:
                if (!onlineTabLoaded) {
                    onlineConsultationFragment.loadInitialData();
                    onlineTabLoaded = true;
                }
                break;
            case 1:
                if (!activeChatsLoaded) {
                    activeChatsFragment.loadChannelsOnce();
                    activeChatsLoaded = true;
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**************
     * This method is responsible for adding fragments with their tab titles to the pager adapter
     */
    public final void addTab(Fragment fragment, int title) {
        if (adapter == null) {
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            FragmentManager fragmentMgr = getChildFragmentManager();
            adapter = new SchedulePagerAdapter(fragmentMgr);
        }
        adapter.addFragment(fragment, getResources().getString(title));
    }

    public void loadInitialData() {
        bindViews();
        addPageListener();
        initialiseTabs();
    }

    public void addPageListener() {
        viewPager.addOnPageChangeListener(this);

    }

    /******
     * This method is responsible for creating all fragments and adding them to view pager
     */
    public final void initialiseTabs() {
        createFragments();
        setupViewPager();


    }

    public final void createFragments() {
        // Rebuilding clears the adapter so addTab creates a fresh one. It also clears the flags,
        // so the new page fragments load again when shown.
        adapter = null;
        onlineTabLoaded = false;
        activeChatsLoaded = false;
        onlineConsultationFragment = new OnlineConsultationFragment();
        activeChatsFragment=new OnlineConsultationFragmentNew();
        addTab(onlineConsultationFragment, R.string.online_consultation);
        addTab(activeChatsFragment, R.string.active_chats);


    }

    /****
     * This method is responsible for loading fragments to viewpager and setup tabs accordingly.
     */
    public final void setupViewPager() {
        // The limit equals the page count, two here, so both pages stay retained while off screen.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

    }

    public void bindViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_add_visit);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        // setupViewPager links the tabs again after the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void loadOnlineTab() {
        // Shares onlineTabLoaded with onPageSelected, so the first page loads once whichever path
        // reaches it first.
        if (!onlineTabLoaded) {
            onlineConsultationFragment.loadInitialData();
            onlineTabLoaded = true;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.getIntent();
        loadInitialData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_consultation_tab, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
