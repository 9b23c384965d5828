/*
 * Hosts the signed-in doctor's home screen: a drawer layout with a menu drawer on the start side,
 * a filter drawer on the end side, a tabbed area for contacts, calendar and consultations, and a
 * detail container that swaps in single-screen fragments. Start-up reads the stored login and
 * profiles, then either hands off to an initial sync, whose success broadcast later calls
 * initialiseHome, or builds the drawers and loads the profile on a background task at once.
 * Profile data goes from the local store to the menu, then from the server back into the local
 * store through onResponse, and the profile's user state decides which screens may open and
 * whether the menu drawer stays locked open. Menu choices set currentFragmentType and
 * pendingFragmentSwitch and close the drawers, and onDrawerClosed then calls showFragment. Local
 * broadcasts registered in onResume drive re-initialisation, profile refresh and forced logout,
 * and a Freshchat user is identified and its restore id written back to the server.
 */
package com.pelveren.healthcocoplus.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.gson.Gson;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.DoctorProfileToSend;
import com.pelveren.healthcocoplus.bean.NotificationResponse;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.GCMRequest;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.dialogfragment.EmailVerificationDialogFragment;
import com.pelveren.healthcocoplus.enums.ActionbarLeftRightActionTypeDrawables;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.DefaultSyncServiceTypes;
import com.pelveren.healthcocoplus.enums.FragmentType;
import com.pelveren.healthcocoplus.enums.HomeTabType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.UserState;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.fragments.AnalyticsFragment;
import com.pelveren.healthcocoplus.fragments.ClinicalProfileFragment;
import com.pelveren.healthcocoplus.fragments.ConsentFormFragment;
import com.pelveren.healthcocoplus.fragments.ConsultationSettingFragment;
import com.pelveren.healthcocoplus.fragments.DoctorProfileFragment;
import com.pelveren.healthcocoplus.fragments.DoctorVideoListFragment;
import com.pelveren.healthcocoplus.fragments.FilterFragment;
import com.pelveren.healthcocoplus.fragments.HomeScreenTabsFragment;
import com.pelveren.healthcocoplus.fragments.MenuFragment;
import com.pelveren.healthcocoplus.fragments.NeedHelpFragment;
import com.pelveren.healthcocoplus.fragments.PatientLabReportsFragment;
import com.pelveren.healthcocoplus.fragments.SendBulkSmsFragment;
import com.pelveren.healthcocoplus.fragments.SettingsFragment;
import com.pelveren.healthcocoplus.fragments.SubscriptionFragment;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.BaseDoctorActivity;
import unnamed.CommonUtils;
import unnamed.LocalBackgroundTask;
import org.parceler.Parcels;
import androidx.core.content.ContextCompat;

public class HomeActivity extends BaseDoctorActivity implements OnClickListener, DrawerLayout.DrawerListener {
    public RelativeLayout actionBarLayout;
    public LinearLayout rightActionContainer, filterActionContainer, contactsContainer, rightDetailContainer;
    /**
     * Screen the activity is showing or about to show; navigateToFragment sets it before closing
     * the drawers so onDrawerClosed can open it, and drawer locking, the right action button and
     * onResume's chat check all read it.
     */
    public FragmentType currentFragmentType;
    public DoctorClinicProfile clinicProfile;
    public DoctorProfile doctorProfile;
    public User doctorUser;
    public MenuFragment menuFragment;
    public FilterFragment filterFragment;
    public HomeScreenTabsFragment homeTabsFragment;
    /**
     * Set by navigateToFragment and cleared by onDrawerClosed, so the chosen screen is shown only
     * after the drawer has finished closing.
     */
    public boolean pendingFragmentSwitch;
    /**
     * Guards onResume so the three local receivers are registered once per instance, even though
     * onResume runs on every return to the screen; onDestroy unregisters them.
     */
    public boolean receiversRegistered;
    public DrawerLayout drawerLayout;
    public ImageButton menuButton;
    public LinearLayout searchContainer;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setupUI(findViewById(android.R.id.content));

        // Everything in this method depends on a stored login whose user has a non-blank unique
        // id; without one the views are never looked up, no drawer or fragment is added, and the
        // activity shows only its bare layout.
        LoginResponse doctor = LocalDataServiceImpl.getInstance(pelveRenApp).getDoctor();
        if (doctor != null && doctor.getUser() != null
                && !CommonUtils.isNullOrBlank(doctor.getUser().getUniqueId())) {
            doctorUser = doctor.getUser();
            if (doctorUser != null) {
                // The clinic profile is keyed by both the doctor id and the user's foreign
                // location id, so the same doctor gets a different clinic profile per location.
                clinicProfile = LocalDataServiceImpl.getInstance(pelveRenApp)
                        .getDoctorClinicProfile(doctorUser.getUniqueId(),
                                doctorUser.getForeignLocationId());

                doctorProfile = LocalDataServiceImpl.getInstance(pelveRenApp)
                        .getDoctorProfileObject(doctorUser.getUniqueId());
            }
            // setupHome runs before the state checks below because openLeftDrawerIfIncomplete and
            // logout use drawerLayout and other views that findViews assigns inside setupHome.
            setupHome();
            // Two cases open the menu drawer: no stored profile yet and the login user's state is
            // not complete, or a stored profile whose own state is not complete; with a stored
            // profile, the login user's state is not consulted.
            if (doctorProfile == null && doctorUser != null && doctorUser.getUserState() != UserState.USERSTATECOMPLETE) {
                openLeftDrawerIfIncomplete();
            } else if (doctorProfile != null && doctorProfile.getUserState() != UserState.USERSTATECOMPLETE) {
                openLeftDrawerIfIncomplete();
            }

            // A deactivated profile triggers logout straight after setup, which wipes local data
            // and opens the login screen.
            if (doctorProfile != null && doctorProfile.getUserStateDeactivate()) {
                logout();
            }
        }
    }

    /**
     * Puts a new FilterFragment into the end-side drawer, replacing any earlier one;
     * commitAllowingStateLoss lets this run even after the state has been saved, for example when
     * the initial-sync broadcast arrives late.
     */
    public final void addFilterFragment() {
        filterFragment = new FilterFragment();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.layout_right_drawer, filterFragment,
                filterFragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Puts a new MenuFragment into the start-side drawer; onResponse later binds the doctor
     * profile to this instance, so it must exist before the background profile load finishes.
     */
    public final void addMenuFragment() {
        menuFragment = new MenuFragment();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.layout_left_drawer, menuFragment,
                menuFragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Must run after findViews, since every view used here is assigned there; the activity itself
     * handles both clicks and drawer events.
     */
    public final void setListeners() {
        menuButton.setOnClickListener(this);
        rightActionContainer.setOnClickListener(this);
        filterActionContainer.setOnClickListener(this);
        drawerLayout.setDrawerListener(this);
    }

    /**
     * Views and listeners are set up before the intent is read, so the activity is wired even when
     * it finishes at once because of the exit extra.
     */
    public final void setupHome() {
        setTranslucentStatusBar(true);
        findViews();
        setListeners();
        Intent intent = getIntent();
        CommonUtils.setupActivity(this);
        // An "exit" extra makes the activity finish immediately, letting another screen close the
        // home screen by starting it with that flag.
        if (intent.getBooleanExtra("exit", false)) {
            finish();
            return;
        } else if (AppConstants.initialSyncEnabled) {
            pelveRenApp.prepareInitialSync();
            boolean isFromLoginSignUp = intent.getBooleanExtra("isFromLoginSignUp", false);
            if (isFromLoginSignUp) {
                CommonUtils.setCallerIdEnabled(this, true);
                if (clinicProfile != null) {
                    clinicProfile.setCallerIdOn(CommonUtils.isCallerIdEnabled(this));
                    LocalDataServiceImpl.getInstance(pelveRenApp)
                            .addDoctorClinicProfile(clinicProfile.getDoctorId(), clinicProfile);
                }
                // Task count passed to the sync screen is one less than the number of sync service
                // types; with 8 types it would be 7.
                int tasksSize = DefaultSyncServiceTypes.values().length - 1;
                AppLogger.log(TAG, "Initial Sync " + tasksSize);
                openInitialSync(CommonOpenUpFragmentType.INITIAL_SYNC, isFromLoginSignUp, tasksSize, 0);
                return;
            }
        }
        initialiseHome();

        // A notification payload passed as a JSON string in the intent is opened only after the
        // home screen is initialised.
        String data = intent.getStringExtra("notificationResponse");
        if (!CommonUtils.isNullOrBlank(data)) {
            showNotificationResponse(data);
        }
    }

    /**
     * Looks up every view the other methods use; if the layout lacks any of these ids, the later
     * calls fail on null views.
     */
    public final void findViews() {
        rightActionContainer = (LinearLayout) findViewById(R.id.container_right_action);
        filterActionContainer = (LinearLayout) findViewById(R.id.container_filter_action);
        contactsContainer = (LinearLayout) findViewById(R.id.layout_contacts_fragment);
        rightDetailContainer = (LinearLayout) findViewById(R.id.layout_right_detail);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Dims the content behind an open drawer with the translucent black color.
        drawerLayout.setScrimColor(getResources().getColor(R.color.black_translucent));
        menuButton = (ImageButton) findViewById(R.id.bt_menu);
        searchContainer = (LinearLayout) findViewById(R.id.layout_search);
        titleView = (TextView) findViewById(R.id.tv_title);
        actionBarLayout = (RelativeLayout) findViewById(R.id.layout_action_bar);
    }

    /**
     * Order matters: the menu fragment must be in place before onResponse binds a profile, and
     * addHomeTabsFragment calls showFragment, whose title code reads filterFragment.
     */
    public final void setupDrawerFragments() {
        addMenuFragment();
        addHomeTabsFragment();
        addFilterFragment();
    }

    /**
     * Creates a fresh tabs fragment holding the current clinic profile wrapped by Parceler,
     * replaces whatever is in the contacts container, and then selects the contacts tab through
     * showFragment.
     */
    public void addHomeTabsFragment() {
        homeTabsFragment = new HomeScreenTabsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("doctorClinicProfile", Parcels.wrap(clinicProfile));
        homeTabsFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.layout_contacts_fragment, homeTabsFragment,
                homeTabsFragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
        showFragment(FragmentType.CONTACTS);

    }

    /**
     * Storing the profile alone would not update the screen, so the tabs fragment is rebuilt with
     * the new profile.
     */
    public void setClinicProfile(DoctorClinicProfile clinicProfile) {
        this.clinicProfile = clinicProfile;
        addHomeTabsFragment();
    }

    /**
     * Permissions are requested and the drawer fragments added before the background load, and the
     * end drawer starts locked closed until a screen that allows it is shown; the task's result
     * comes back through onResponse as FRAGMENT_INITIALISATION.
     */
    public final void initialiseHome() {
        requestAllPermissions();
        setupDrawerFragments();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        new LocalBackgroundTask(this, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean responseBean = new VolleyResponseBean();
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                // If there is no stored login with a unique id, the default empty bean is returned
                // with no web service type, so onResponse skips every case and only dismisses the
                // loading dialog.
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(pelveRenApp).getDoctor();
                if (loginResponse != null && loginResponse.getUser() != null
                        && !CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId())) {
                    doctorUser = loginResponse.getUser();
                    // The stored profile is read through the same call shape as the
                    // GET_DOCTOR_PROFILE service, but the type is changed so onResponse treats it
                    // as the first, local load rather than a server reply.
                    responseBean = LocalDataServiceImpl.getInstance(pelveRenApp).getDoctorProfileResponse(WebServiceType.GET_DOCTOR_PROFILE,
                            doctorUser.getUniqueId(), null, null);
                    responseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                }
                break;
            // Stores the profile carried in the request and echoes its web service type, so
            // onResponse handles the result like the matching server call.
            case ADD_DOCTOR_PROFILE:
                responseBean.setWebServiceType(volleyResponseBean.getWebServiceType());
                LocalDataServiceImpl.getInstance(pelveRenApp).addDoctorProfile((DoctorProfile) volleyResponseBean.getData());
                break;
        }
        // The flag from the request is copied onto whichever bean is returned, so callers can tell
        // a local result that follows an API success.
        responseBean.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return responseBean;
    }

    /**
     * Fired by the sync flow when the initial sync succeeds; builds the home screen that setupHome
     * skipped while sync was running.
     */
    public BroadcastReceiver initialSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("com.pelveren.INITIAL_SYNC_SUCCESS")) {
                initialiseHome();
            }
        }
    };

    /**
     * Any broadcast on the clinic profile refresh action reloads the doctor profile from the
     * server; the action string is set by the filter built in onResume.
     */
    public BroadcastReceiver clinicProfileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshDoctorProfile();
        }
    };

    /**
     * Deactivation broadcasts force a logout without asking the user.
     */
    public BroadcastReceiver deactivatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            logout();
        }
    };

    public final void showNotificationResponse(String data) {
        if (!CommonUtils.isNullOrBlank(data)) {
            // The JSON is parsed only to check it carries a notification type; the raw string, not
            // the parsed object, is what the opened screen receives.
            NotificationResponse notificationResponse = new Gson().fromJson(data, NotificationResponse.class);
            if (notificationResponse.getNotificationType() != null) {
                startCommonOpenUpWithKey(CommonOpenUpFragmentType.NOTIFICATION_RESPONSE_DATA,
                        "notificationResponse", data, 0);
            }
        }
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {

        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null)
            switch (volleyResponseBean.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    // First load of the stored profile: it fills the menu, then a server fetch is
                    // started (its reply arrives as GET_DOCTOR_PROFILE), then the Freshchat user
                    // is identified; the early return leaves the loading dialog as it is.
                    if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof DoctorProfile) {
                        menuFragment.bindDoctorProfile((DoctorProfile) volleyResponseBean.getData());

                        WebDataServiceImpl.getInstance(pelveRenApp).getDoctorProfile(DoctorProfile.class,
                                doctorUser.getUniqueId(), null, null, this, this);

                        identifyFreshchatUser(doctorUser);
                        return;
                    }
                    break;
                case GET_DOCTOR_PROFILE:
                    // A fresh server profile replaces the stored one, updates the menu and the
                    // doctorProfile field that gates navigation and back handling.
                    if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof DoctorProfile) {
                        DoctorProfile tempProfile = (DoctorProfile) volleyResponseBean.getData();
                        LocalDataServiceImpl.getInstance(pelveRenApp).addDoctorProfile(tempProfile);
                        menuFragment.bindDoctorProfile(tempProfile);

                        doctorProfile = tempProfile;
                    }
                    // Pending push-registration data is sent after every GET_DOCTOR_PROFILE reply,
                    // whether or not it carried a profile.
                    sendPendingGcmRequest();
                    break;
                case UPDATE_DOCTOR_PROFILE:
                    // Only the local store is updated here; the menu and doctorProfile keep their
                    // current values.
                    if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof DoctorProfile) {
                        DoctorProfile tempProfile = (DoctorProfile) volleyResponseBean.getData();
                        LocalDataServiceImpl.getInstance(pelveRenApp).addDoctorProfile(tempProfile);
                    }
                    break;

            }
        dismissLoadingDialog();
    }

    public final void showFragmentForType(FragmentType currentFragmentType) {
        showFragment(currentFragmentType);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMessage) {
        // The bean's own error message wins when it is non-blank; otherwise the message passed by
        // the caller is shown, including when the bean is null.
        String message = !(volleyResponseBean == null || CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg())) ? volleyResponseBean.getErrMsg() : errorMessage;
        dismissLoadingDialog();
        CommonUtils.showToast(HomeActivity.this, message);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.container_right_action:
                // The right action opens the filter drawer only on the contacts screen; on other
                // screens the click does nothing.
                switch (currentFragmentType) {
                    case CONTACTS:
                        drawerLayout.openDrawer(Gravity.END);
                        break;
                }
                break;
            case R.id.container_filter_action:
                switch (currentFragmentType) {
                }
                break;
            // The menu button opens the menu drawer, which also locks it open when the profile is
            // incomplete.
            case R.id.bt_menu:
                openLeftDrawerIfIncomplete();
                break;
        }
    }

    /**
     * Always opens the menu drawer; only a stored profile whose state is not complete also locks
     * it open, so the user cannot close it until the profile is complete.
     */
    public final void openLeftDrawerIfIncomplete() {
        drawerLayout.openDrawer(Gravity.START);

        if (doctorProfile != null
                && doctorProfile.getUserState() != UserState.USERSTATECOMPLETE)
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, Gravity.START);
    }

    /**
     * The Runnable is posted on a Handler bound to the calling thread's looper, the main thread
     * when called from showFragment, and runs about half a second later.
     */
    public final void postDelayedRefresh(final FragmentType currentFragmentType) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
            }
        }, 500L);
    }

    @Override
    public void onBackPressed() {
        try {
            if (drawerLayout.isDrawerOpen(Gravity.END)
                    || drawerLayout.isDrawerOpen(Gravity.START)) {
                // A missing profile counts as not complete, so pressing back with a drawer open
                // then leaves the activity instead of closing the drawer.
                if ((doctorProfile != null && doctorProfile.getUserState() == UserState.USERSTATECOMPLETE)) {
                    closeDrawers();
                } else {
                    pelveRenApp.releaseResources();
                    super.onBackPressed();
                }
            } else if (doctorProfile != null && doctorProfile.getUserState() == UserState.NOTACTIVATED) {
                openLeftDrawerIfIncomplete();
            } else if (rightDetailContainer.getVisibility() == View.VISIBLE) {
                showFragmentForType(FragmentType.CONTACTS);
                navigateToFragment(FragmentType.CONTACTS);
                setTitle(true, getResources().getString(R.string.pelveren));
            } else {
                // The tabs fragment returns true when it has nothing of its own to go back from,
                // and only then are resources released and the activity left.
                if (homeTabsFragment.handleBackPressed()) {

                    pelveRenApp.releaseResources();
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {
            pelveRenApp.releaseResources();
            super.onBackPressed();
        }
    }

    /**
     * Rebuilds the right action button from the type's action description: a layout id of zero or
     * less, or no description, hides the container instead.
     */
    public final void updateRightActionBar(final FragmentType currentFragmentType) {
        ActionbarLeftRightActionTypeDrawables actionTypeDrawables = currentFragmentType.getRightActionType();
        rightActionContainer.removeAllViews();
        if (actionTypeDrawables != null && actionTypeDrawables.getLayoutId() > 0) {
            rightActionContainer.setVisibility(View.VISIBLE);
            LayoutInflater inflater = getLayoutInflater();
            // Inflated without a parent, so the view gets no layout params from the container
            // until addView applies the container's defaults.
            View actionButton = inflater.inflate(actionTypeDrawables.getLayoutId(), null);
            if (actionButton != null) {
                // The inflated root is cast to ImageButton for drawable actions and to TextView
                // for text actions, so each action layout's root view must be of the matching
                // class or the cast throws.
                if (actionTypeDrawables.isDrawableBackground()) {
                    ((ImageButton) actionButton).setImageResource(actionTypeDrawables.getDrawableTitleId());
                } else {
                    ((TextView) actionButton).setText(actionTypeDrawables.getDrawableTitleId());
                }
                rightActionContainer.addView(actionButton);
            }
            // The action description is kept as the container's tag, so code that later reads the
            // tag can tell which action the button stands for.
            rightActionContainer.setTag(actionTypeDrawables);
        } else rightActionContainer.setVisibility(View.GONE);
    }

    /**
     * Same scheme as updateRightActionBar but for the filter slot, using the type's filter action
     * description.
     */
    public final void updateFilterActionBar(FragmentType currentFragmentType) {
        ActionbarLeftRightActionTypeDrawables actionTypeDrawables = currentFragmentType.getFilterActionType();
        filterActionContainer.removeAllViews();
        if (actionTypeDrawables != null && actionTypeDrawables.getLayoutId() > 0) {
            filterActionContainer.setVisibility(View.VISIBLE);
            LayoutInflater inflater = getLayoutInflater();
            View actionButton = inflater.inflate(actionTypeDrawables.getLayoutId(), null);
            if (actionButton != null) {
                if (actionTypeDrawables.isDrawableBackground()) {
                    ((ImageButton) actionButton).setImageResource(actionTypeDrawables.getDrawableTitleId());
                } else
                    ((TextView) actionButton).setText(actionTypeDrawables.getDrawableTitleId());
                filterActionContainer.addView(actionButton);
            }
            filterActionContainer.setTag(actionTypeDrawables);
        } else
            filterActionContainer.setVisibility(View.GONE);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToastRes(HomeActivity.this, R.string.user_offline);
    }

    /**
     * Records the screen type and either hides both action slots and locks the filter drawer
     * closed, or shows the slots that type uses.
     */
    public void updateActionBarVisibility(boolean hide, FragmentType fragmentType) {
        currentFragmentType = fragmentType;
        if (hide) {
            rightActionContainer.setVisibility(View.GONE);
            filterActionContainer.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        } else {
            if (fragmentType != null)
                switch (fragmentType) {
                    // The calendar shows both slots but only the filter slot is rebuilt here; the
                    // right slot keeps whatever views it held before.
                    case CALENDAR:
                        filterActionContainer.setVisibility(View.VISIBLE);
                        rightActionContainer.setVisibility(View.VISIBLE);
                        updateFilterActionBar(fragmentType);
                        break;
                    default:
                        rightActionContainer.setVisibility(View.VISIBLE);
                        filterActionContainer.setVisibility(View.GONE);
                        updateRightActionBar(fragmentType);
                }
        }
    }

    @Override
    public void onDrawerStateChanged(int arg0) {
    }

    @Override
    public void onDrawerSlide(View arg0, float arg1) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (pendingFragmentSwitch) {
            showFragment(currentFragmentType);
            pendingFragmentSwitch = false;
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
        if (currentFragmentType == FragmentType.CONTACTS) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (currentFragmentType == FragmentType.CONTACTS) {
            switch (drawerView.getId()) {
                case R.id.layout_left_drawer:
                    AppLogger.log(TAG, "Left Drawer ");
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
                    break;
                case R.id.layout_right_drawer:
                    AppLogger.log(TAG, "Right Drawer ");
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
                    filterFragment.refreshFilters();
                    break;
            }
        }
    }

    public void closeDrawers() {
        // The drawers are closed only while the layout is shown; otherwise the call does nothing,
        // and onDrawerClosed may not run to apply a pending switch.
        if (drawerLayout.isShown()) {
            drawerLayout.closeDrawer(Gravity.START);
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

    /**
     * Only a complete profile may open any screen; an unverified one gets the email dialog, an
     * inactive one may open only profile, clinic profile and settings, and a missing profile or
     * any other state does nothing.
     */
    public void navigateToFragment(FragmentType fragmentType) {
        if (doctorProfile != null
                && doctorProfile.getUserState() == UserState.USERSTATECOMPLETE) {
            pendingFragmentSwitch = true;
            currentFragmentType = fragmentType;
            closeDrawers();
        } else {
            if (doctorProfile != null
                    && doctorProfile.getUserState() == UserState.NOTVERIFIED) {
                showEmailVerificationDialog();
            } else if (doctorProfile != null
                    && doctorProfile.getUserState() == UserState.NOTACTIVATED) {
                if (fragmentType == FragmentType.PROFILE
                        || fragmentType == FragmentType.CLINIC_PROFILE
                        || fragmentType == FragmentType.SETTINGS) {
                    pendingFragmentSwitch = true;
                    currentFragmentType = fragmentType;
                    closeDrawers();
                } else {
                    showInactiveAccountDialog();
                }
            }
        }
    }

    /**
     * Non-cancelable dialog telling the user to contact support; the Ok button only dismisses it.
     */
    public final void showInactiveAccountDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.please_contact_support_to_activate_your_account);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
        builder.create();
        builder.create().show();
    }

    /**
     * The dialog gets the profile's email address under the "emailId" key; this is reached only
     * when doctorProfile is non-null.
     */
    public final void showEmailVerificationDialog() {
        EmailVerificationDialogFragment dialogFragment = new EmailVerificationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("emailId", doctorProfile.getEmailAddress());
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), EmailVerificationDialogFragment.class.getSimpleName());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int grantResult : grantResults) {

        }

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        } else {
        }
    }


    /**
     * The watcher is added, not swapped, so each call adds one more listener to the search field.
     */
    public void addSearchTextWatcher(TextWatcher textWatcher) {
        EditText editSearch = (EditText) findViewById(R.id.edit_search);
        if (editSearch != null) {
            editSearch.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Wires the clear button to empty the search field and returns it so the caller can control
     * its visibility; the layout must contain both ids.
     */
    public ImageButton setupClearSearchButton() {
        ImageButton clearSearchButton = (ImageButton) findViewById(R.id.bt_clear);
        final EditText searchEditText = (EditText) findViewById(R.id.edit_search);
        clearSearchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });
        return clearSearchButton;
    }

    /**
     * Clearing the text first lets the new hint show at once and stops an old query carrying over
     * to a new screen.
     */
    public void setSearchHint(String searchHintString) {
        EditText editSearch = (EditText) findViewById(R.id.edit_search);
        if (editSearch != null) {
            editSearch.setText("");
            editSearch.setHint(searchHintString);
        }
    }

    /**
     * With search, the title goes both into the search hint and the title view, but neither view's
     * visibility is changed; without search the search box is hidden and the title view shown.
     */
    public void setTitle(boolean withSearch, String title) {
        if (withSearch) {
            setSearchHint(title);
            titleView.setText(title);
        } else {
            searchContainer.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    /**
     * Switches between the tab area and the detail container: tab screens remove any detail
     * fragment and take their title from the filter fragment, detail screens take it from the
     * type's title resource.
     */
    public void updateFragmentLayout(boolean isForTabFragments, FragmentType currentType) {
        if (isForTabFragments) {
            contactsContainer.setVisibility(View.VISIBLE);
            rightDetailContainer.setVisibility(View.GONE);
            removeDetailFragment();
            setTitle(currentType.isWithSearch(), filterFragment.getFilterTitle());
        } else {
            rightDetailContainer.setVisibility(View.VISIBLE);
            contactsContainer.setVisibility(View.GONE);
            setTitle(currentType.isWithSearch(), getResources().getString(currentType.getTitleId()));
        }
        currentFragmentType = currentType;
    }

    /**
     * Tab types select a page in the tabs fragment and chat opens the Freshchat conversation
     * screen; every other listed type builds a fresh detail fragment. Types not listed build
     * nothing and follow the tab path.
     */
    public void showFragment(final FragmentType type) {
        PelveRenFragment fragment = null;
        switch (type) {
            case CONTACTS:
                homeTabsFragment.selectPage(HomeTabType.CONTACT.getTabPosition());
                break;
            case CALENDAR:
                homeTabsFragment.selectPage(HomeTabType.CALENDER.getTabPosition());
                break;
            case TELEMEDICINE:
                homeTabsFragment.selectPage(HomeTabType.CONSULTATION.getTabPosition());
                break;
            case REGISTER:
                fragment = new ConsentFormFragment();
                break;
            case SETTINGS:
                fragment = new SettingsFragment();
                break;
            case PROFILE:
                fragment = new DoctorProfileFragment();
                break;
            case VIDEOS:
                fragment = new DoctorVideoListFragment();
                break;
            case CLINIC_PROFILE:
                fragment = new ClinicalProfileFragment();
                break;
            case SUBSCRIPTION:
                fragment = new SubscriptionFragment();
                break;
            case LAB_REPORTS:
                fragment = new PatientLabReportsFragment();
                break;
            case NEED_HELP:
                fragment = new NeedHelpFragment();
                break;
            case TELEMEDICINE_SETTINGS:
                fragment = new ConsultationSettingFragment();
                break;
            case BULK_SMS:
                fragment = new SendBulkSmsFragment();
                break;
            case ANALYTICS:
                fragment = new AnalyticsFragment();
                break;

            case CHAT:
                Freshchat.showConversations(getApplicationContext());
                break;
        }

        if (fragment != null) {
            // The layout and title use the currentFragmentType field rather than type;
            // navigateToFragment sets the field to the same value before the drawer closes, so the
            // two match on that path.
            updateFragmentLayout(false, currentFragmentType);
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.replace(R.id.layout_right_detail, fragment,
                    fragment.getClass().getSimpleName());
            // A plain commit, unlike the drawer fragments, throws if called after the activity
            // state has been saved.
            transaction.commit();
        } else {
            contactsContainer.setVisibility(View.VISIBLE);
            rightDetailContainer.setVisibility(View.GONE);
            // Chat also takes this path, so currentFragmentType becomes CHAT; onResume uses that
            // to return to contacts after the chat screen closes.
            currentFragmentType = type;
            if (type == FragmentType.CONTACTS)
                setTitle(type.isWithSearch(), getResources().getString(R.string.pelveren));
            else
                setTitle(type.isWithSearch(), getResources().getString(type.getTitleId()));

        }

        // Both action slots are rebuilt for the type shown, which also hides any slot the type
        // does not use.
        postDelayedRefresh(type);
        updateRightActionBar(type);
        updateFilterActionBar(type);
    }

    public LinearLayout getFilterActionContainer() {
        // Looks the view up again and reassigns the field before returning it, so callers get it
        // even if findViews has not run.
        filterActionContainer = (LinearLayout) findViewById(R.id.container_filter_action);
        return filterActionContainer;
    }

    /**
     * True locks the filter drawer open; false unlocks it rather than locking it closed.
     */
    public void setRightDrawerLocked(boolean visibility) {
        if (visibility)
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, Gravity.END);
        else
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
    }

    /**
     * Removes whatever fragment occupies the detail container so a later tab screen does not keep
     * a hidden detail screen alive.
     */
    public final void removeDetailFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(
                rightDetailContainer.getId());
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
    }

    public void requestAppPermissions(String[] permissions, int requestCode) {
        for (String permission : permissions) {
            ContextCompat.checkSelfPermission(this, permission);
        }
        // All the given permissions are asked for in one system request; answers come back through
        // onRequestPermissionsResult with the same request code.
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    public void requestAllPermissions() {
        // Every permission needed across the app is asked for at once with request code 101 when
        // the home screen initialises.
        requestAppPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.SEND_SMS,
                        Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.SYSTEM_ALERT_WINDOW,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                101);
    }

    /**
     * Needs doctorUser to be set; the reply is handled in onResponse as GET_DOCTOR_PROFILE, which
     * stores and binds the fresh profile.
     */
    public final void refreshDoctorProfile() {
        WebDataServiceImpl.getInstance(pelveRenApp).getDoctorProfile(DoctorProfile.class,
                doctorUser.getUniqueId(), null, null, this, this);
    }

    public final void identifyFreshchatUser(User user) {
        // Reloads doctorProfile from the local store, which at the first load was just bound to
        // the menu, to read the saved Freshchat restore id.
        doctorProfile = LocalDataServiceImpl.getInstance(pelveRenApp)
                .getDoctorProfileObject(user.getUniqueId());
        String restoreId = doctorProfile.getFreshchatRestoreId();
        FreshchatUser freshchatUser = null;
        // With a saved restore id, the user is identified with it so an earlier conversation
        // history can be restored; failures are only printed.
        if (!CommonUtils.isNullOrBlank(restoreId)) {
            try {
                freshchatUser = Freshchat.getInstance(getApplicationContext())
                        .identifyUser(user.getUniqueId(), restoreId).getUser();
            } catch (MethodNotAllowedException e) {
                e.printStackTrace();
            }
        }

        // A restored user is set and identified again with its own restore id, so the Freshchat
        // session matches the saved one.
        if (freshchatUser != null) {
            try {
                Freshchat.getInstance(getApplicationContext()).setUser(freshchatUser);

                Freshchat.getInstance(getApplicationContext()).identifyUser(user.getUniqueId(), freshchatUser.getRestoreId());
            } catch (MethodNotAllowedException e) {
                e.printStackTrace();
            }
        } else {
            // Without a restored user, the current Freshchat user is filled from the login user,
            // skipping blank fields, and the phone is given with the "+91" country code prefix.
            FreshchatUser user1 = Freshchat.getInstance(getApplicationContext()).getUser();
            if (!CommonUtils.isNullOrBlank(user.getFirstName()))
                user1.setFirstName(user.getFirstName());
            if (!CommonUtils.isNullOrBlank(user.getLastName()))
                user1.setLastName(user.getLastName());
            if (!CommonUtils.isNullOrBlank(user.getEmailAddress()))
                user1.setEmail(user.getEmailAddress());
            if (!CommonUtils.isNullOrBlank(user.getMobileNumber()))
                user1.setPhone("+91", user.getMobileNumber());
            try {
                Freshchat.getInstance(getApplicationContext()).setUser(user1);

                // Identifying with a null restore id starts a new Freshchat identity; the new
                // restore id is read later in onResume and saved through updateFreshchatRestoreId.
                Freshchat.getInstance(getApplicationContext()).identifyUser(user.getUniqueId(), null);
            } catch (MethodNotAllowedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves a non-blank restore id on the device and sends a profile update carrying it; blank ids
     * are ignored, and the reply arrives in onResponse as UPDATE_DOCTOR_PROFILE.
     */
    public final void updateFreshchatRestoreId(String restoreId) {
        if (doctorProfile == null) {
            doctorProfile = LocalDataServiceImpl.getInstance(pelveRenApp).getDoctorProfileObject(doctorUser.getUniqueId());
        }

        if (!CommonUtils.isNullOrBlank(restoreId)) {
            CommonUtils.saveFreshchatRestoreId(this, restoreId);
            // The update copies name, title and doctor id every time, and gender, date of birth,
            // specialities and experience only when set, so unset fields are not sent.
            DoctorProfileToSend profileToSend = new DoctorProfileToSend();
            profileToSend.setFirstName(doctorProfile.getFirstName());
            profileToSend.setTitle(doctorProfile.getTitle(true));
            if (!CommonUtils.isNullOrBlank(doctorProfile.getGender())) {
                profileToSend.setGender(doctorProfile.getGender());
            }
            if (doctorProfile.getDob() != null) {
                profileToSend.setDob(doctorProfile.getDob());
            }
            if (!CommonUtils.isNullOrEmptyList(doctorProfile.getSpecialities())) {
                profileToSend.setSpeciality( doctorProfile.getSpecialities());
            }
            if (doctorProfile.getExperience() != null) {
                profileToSend.setExperience(doctorProfile.getExperience().getExperience());
            }
            profileToSend.setDoctorId(doctorProfile.getDoctorId());
            profileToSend.setFreshchatRestoreId(restoreId);
            WebDataServiceImpl.getInstance(pelveRenApp).updateDoctorProfile(DoctorProfile.class, profileToSend, this, this);
        }
    }


    /**
     * Order matters: push registration data is made user-less or created before the tables are
     * wiped, Freshchat and the app cache are reset, and the pending push request is sent before
     * the login screen opens.
     */
    public final void logout() {
        showLoadingDialog(false);
        GCMRequest gcmRequest = LocalDataServiceImpl.getInstance(pelveRenApp).getGCMRequestData();
        if (gcmRequest != null) {
            // Clearing the user ids keeps the device token in the stored request while detaching
            // it from the signed-out doctor.
            gcmRequest.setUserIdsJsonString(null);
            gcmRequest.setUserIds(null);
            LocalDataServiceImpl.getInstance(pelveRenApp).addGCMRequest(gcmRequest);
        } else {
            registerFirebaseToken();
        }

        // All local tables are cleared, so every stored login, profile and clinic profile is gone
        // after this point.
        LocalDataServiceImpl.getInstance(pelveRenApp).clearAllTables(getApplicationContext());
        Freshchat.resetUser(getApplicationContext());

        pelveRenApp.appCache.clear();
        pelveRenApp.releaseResources();
        sendPendingGcmRequest();
        dismissLoadingDialog();
        openLoginSignUp();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Receivers are registered here rather than in onCreate and only once thanks to the flag;
        // onDestroy unregisters them.
        if (!receiversRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.pelveren.INITIAL_SYNC_SUCCESS");
            LocalBroadcastManager.getInstance(this).registerReceiver(
                    initialSyncReceiver, intentFilter);

            IntentFilter intentFilter1 = new IntentFilter();
            intentFilter1.addAction("com.pelveren.HomeActivity.INTENT_REFRESH_DOCTOR_CLINIC_PROFILE");
            LocalBroadcastManager.getInstance(this).registerReceiver(
                    clinicProfileReceiver, intentFilter1);

            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction("com.pelveren.android.fragments.HomeActivity.INTENT_REFRESH_DEACTIVATED");
            LocalBroadcastManager.getInstance(this).registerReceiver(
                    deactivatedReceiver, intentFilter2);

            receiversRegistered = true;
        }

        // The restore id is read on every resume, but it is only used when the user returns from
        // the Freshchat chat screen.
        FreshchatUser freshchatUser = Freshchat.getInstance(getApplicationContext()).getUser();
        String restoreId = freshchatUser.getRestoreId();

        // Coming back from chat, the latest restore id is saved to the server, and the contacts
        // screen and default title are shown again.
        if (homeTabsFragment != null && currentFragmentType == FragmentType.CHAT) {
            updateFreshchatRestoreId(restoreId);
            showFragment(FragmentType.CONTACTS);
            setTitle(true, getResources().getString(R.string.pelveren));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters all three receivers that onResume registered with the local broadcast
        // manager.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(initialSyncReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(clinicProfileReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(deactivatedReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            AppLogger.log(TAG, "onSaveInstanceState " + receiversRegistered);
            // Stores whether the receivers were registered under the "tagReceiversRegistered" key
            // of the saved state.
            outState.putBoolean("tagReceiversRegistered", receiversRegistered);
        }
    }
}
