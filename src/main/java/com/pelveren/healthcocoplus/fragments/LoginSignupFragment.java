/*
 * Drives the landing screen's buttons and its page carousel. Log in opens directly, while sign up
 * and contact us both open with REQUEST_CODE_SIGN_UP, and onActivityResult sends any of three
 * closing result codes on to log in. A local SIGNUP_SUCCESS broadcast only stores its message; the
 * thank-you alert appears in onResume when the static isSignUpSuccess flag is set.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.InitialScreenType;

import unnamed.AppConstants;
import unnamed.CommonUtils;

/**
 * Landing screen: a carousel of the InitialScreenType pages with log in, sign up and contact us.
 * Sign up and contact us are opened for a result; "already have an account" there comes back as a
 * result code and opens log in. A contact-us request sent from here is thanked for on return.
 */
public class LoginSignupFragment extends PelveRenFragment implements View.OnClickListener {
    /**
     * Static, so it outlives this instance. onResume clears it before showing the alert, so each
     * setting gives exactly one alert.
     */
    public static boolean isSignUpSuccess;
    /**
     * Shared by sign up and contact us, so a result from either is handled alike.
     */
    public static final int REQUEST_CODE_SIGN_UP = 101;
    /**
     * Holds the text from the latest SIGNUP_SUCCESS broadcast; when it is null the alert uses the
     * default thank-you message.
     */
    public String signUpMessage;
    public ViewPager viewPager;

    public BroadcastReceiver signUpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            signUpMessage = intent.getStringExtra("broadcastExtra");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login_signup, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setTranslucentStatusBar(true);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager_login_signup);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed. The state
        // adapter may destroy pages out of view and rebuild them through getItem.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                // Each page gets its position as ordinal, so page order follows the declaration
                // order of InitialScreenType.
                bundle.putInt("ordinal", position);
                LoginSignupImageFragment fragment = new LoginSignupImageFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return InitialScreenType.values().length;
            }
        });
        rootView.findViewById(R.id.bt_login).setOnClickListener(this);
        rootView.findViewById(R.id.bt_sign_up).setOnClickListener(this);
        rootView.findViewById(R.id.bt_contact_us).setOnClickListener(this);
        // Registered with the local broadcast manager here and removed only in onDestroy, so the
        // message still arrives while this screen sits behind the sign-up screen.
        LocalBroadcastManager.getInstance(activity).registerReceiver(signUpReceiver, new IntentFilter("com.pelveren.SIGNUP_SUCCESS"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                // Log in is opened without asking for a result.
                openFragment(CommonOpenUpFragmentType.LOGIN);
                break;
            case R.id.bt_sign_up:
                openFragmentWithData(CommonOpenUpFragmentType.SIGN_UP, null, REQUEST_CODE_SIGN_UP);
                break;
            case R.id.bt_contact_us:
                openFragmentWithData(CommonOpenUpFragmentType.CONTACT_US, null, REQUEST_CODE_SIGN_UP);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CLOSE, RESULT_ALREADY_HAVE_ACCOUNT and RESULT_CODE_FINISH all lead to log in. Any
        // other code, or another request code, leaves the landing screen showing.
        if (requestCode == REQUEST_CODE_SIGN_UP && (resultCode == AppConstants.RESULT_CLOSE
                || resultCode == AppConstants.RESULT_ALREADY_HAVE_ACCOUNT || resultCode == AppConstants.RESULT_CODE_FINISH))
            openFragment(CommonOpenUpFragmentType.LOGIN);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isSignUpSuccess) {
            isSignUpSuccess = false;
            CommonUtils.showAlertMessage(activity, getString(R.string.thank_you),
                    signUpMessage != null ? signUpMessage : getString(R.string.message_thank_you));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check is needed because activity can be null once the fragment is detached.
        if (activity != null)
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(signUpReceiver);
    }
}
