/*
 * Hosts three tabs, for fees, timings and bank details, in a ViewPager for the logged-in doctor.
 * When the activity is created it binds the pager and loads the doctor from local storage on a
 * background task. When onResponse sees that result with a user, it builds the tabs and hands the
 * user to the fees tab at once. The timing and bank tabs get the user the first time their page is
 * selected, with a flag per tab guarding repeats.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.SchedulePagerAdapter;

public class ConsultationSettingFragment extends PelveRenFragment implements LoadMoreListener,
        ViewPager.OnPageChangeListener {

    /**
     * Written on the background thread in doInBackground and read on the main thread in
     * onResponse.
     */
    public User user;
    public ViewPager viewPager;
    public SchedulePagerAdapter adapter;
    public ArrayList<Fragment> fragments;
    public ConsultationFeesFragment feesFragment;
    public ConsultationTimingFragment timingFragment;
    public ConsultationBankDetailsFragment bankDetailsFragment;
    public boolean timingLoaded;
    public boolean bankDetailsLoaded;
    public boolean feesLoaded;
    public TabLayout tabLayout;

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean responseBean = new VolleyResponseBean();
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                VolleyResponseBean bean = new VolleyResponseBean();
                bean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();

                // The user is replaced only when the stored login has a user with a non-blank id.
                // Otherwise it stays null, and onResponse hides the loading without building tabs.
                if (loginResponse != null && loginResponse.getUser() != null &&
                        !CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId())) {
                    user = loginResponse.getUser();


                }
                // The bean carries only the FRAGMENT_INITIALISATION type; onResponse reads the
                // user field rather than any data in it.
                return bean;

            default:
                break;
        }
        return responseBean;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.hideKeyBoard(rootView);
        switch (position) {
            case 0:
                if (!feesLoaded) {
                    feesFragment.setUserAndLoad(user);
                    feesLoaded = true;
                }
                break;
            case 1:
                if (!timingLoaded) {
                    timingFragment.setUser(user);
                    timingLoaded = true;
                }
                break;
            case 2:
                if (!bankDetailsLoaded) {
                    bankDetailsFragment.setUser(user);
                    bankDetailsLoaded = true;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

    /**************
     * This method is responsible for adding fragments with their tab titles to the pager adapter
     */
    public final void addTab(Fragment fragment, int title) {
        // The adapter is created on the first call. The fragments list must already exist, which
        // createFragments ensures by setting it first.
        if (adapter == null) {
            adapter = new SchedulePagerAdapter(fragmentManager);
        }
        adapter.addFragment(fragment, getResources().getString(title));
        fragments.add(fragment);
    }


    public void loadInitialData() {
        // The indicator shown here is hidden in onResponse only when no user is found; otherwise
        // it is left for the tabs.
        activity.showLoading(true);
        bindViews();
        addPageListener();
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA,
                this, this, this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[]{});
    }

    public final void setFeesUser() {
        feesFragment.setUserAndLoad(user);
    }

    public void addPageListener() {
        viewPager.addOnPageChangeListener(this);
    }

    /******
     * This method is responsible for creating all fragments, adding them to view pager and loading the fees tab
     */
    public final void initialiseTabs() {
        // Order matters: the fragments and adapter must exist before the pager is set up. The fees
        // fragment must exist before setFeesUser hands it the user.
        createFragments();
        setupViewPager();
        setFeesUser();
    }

    public final void createFragments() {
        fragments = new ArrayList<>();
        feesFragment = new ConsultationFeesFragment();
        timingFragment = new ConsultationTimingFragment();
        bankDetailsFragment = new ConsultationBankDetailsFragment();
        addTab(feesFragment, R.string.consultation_fee_title);
        addTab(timingFragment, R.string.consultation_time_title);
        addTab(bankDetailsFragment, R.string.bank_details_title);

    }

    /****
     * This method is responsible for loading fragments to viewpager and setup tabs accordingly.
     */
    public final void setupViewPager() {
        // The limit equals the page count, three here, so no tab's fragment is torn down when it
        // goes off screen. That keeps the loaded-once flags in step with the pages.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

    }

    public void bindViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_consultation_setting);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        // This links the tabs before any adapter exists. setupViewPager links them again once the
        // adapter is set, and that call fills in the tab titles.
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CommonUtils.hideSoftKeyboard(activity);
        loadInitialData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_online_cosultation_settings, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMessage) {
        super.onErrorResponse(volleyResponseBean, errorMessage);

    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    if (user != null) {
                        initialiseTabs();
                        // The early return leaves the loading indicator up after the tabs are
                        // built.
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
        activity.hideLoading();
    }
}
