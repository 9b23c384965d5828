/*
 * Drives the home side menu: a profile header, a list of menu sections and a slide-down list of
 * the doctor's clinics. The doctor profile is read from the local store on a background task, and
 * onResponse passes a locally sourced profile to bindDoctorProfile. That method fills the header,
 * loads the clinic list, resolves the selected location and rebuilds the menu from that clinic's
 * package. The selected location lives in the static currentLocationId, which is read by
 * refreshMenuItems, by setSelectedClinic and by the clinic receiver. Three local broadcast
 * receivers are registered once in onResume and removed in onDestroy; they reload the profile, the
 * patient count or the clinic menu on demand.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.HomeActivity;
import com.pelveren.healthcocoplus.bean.MenuItem;
import com.pelveren.healthcocoplus.bean.MenuType;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AccountPackageType;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.BooleanTypeValues;
import com.pelveren.healthcocoplus.enums.FragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.PatientProfileScreenType;
import com.pelveren.healthcocoplus.enums.UserState;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.ClinicAdapter;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ItemListAdapter;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import com.android.volley.Response;
import unnamed.ConsentListCallback;

public class MenuFragment extends PelveRenFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener,LoadMoreListener, Response.Listener<VolleyResponseBean> , GsonRequest.ErrorListener, SwipeRefreshLayout.OnRefreshListener,ConsentListCallback {
    /**
     * Static, so every instance of this class shares one selected location. An empty or blank
     * value means no clinic has been chosen yet.
     */
    public static String currentLocationId="";
    public User user;
    /**
     * Items of the package-specific section, keyed by screen. The whole map is replaced on each
     * menu rebuild, and its items are then patched in place with the subscription badge and the
     * patient count.
     */
    public LinkedHashMap<FragmentType, MenuItem> menuItemsMap = new LinkedHashMap<>();
    /**
     * Sections keyed by title, so a rebuild replaces each section instead of adding a duplicate.
     * Insertion order fixes the order the adapter shows them in.
     */
    public LinkedHashMap<String, MenuType> menuTypesMap = new LinkedHashMap<>();
    public LinearLayout layoutProfileHeader;
    public TextView tvProfileName;
    public TextView tvEmailId;
    public ProgressBar progressLoading;
    public ImageView ivImage;
    public ImageView ivClinicSelect;
    public DoctorProfile doctorProfile;
    public TextView tvInitialAlphabet;
    public TextView tvClinicName;
    /**
     * Set after the first registration so later resumes do not register the same receivers again.
     */
    public boolean receiversRegistered;
    public ListView lvClinicsList;
    public ClinicAdapter clinicsAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView tvEmailVerification;
    public ImageView ivChat;
    public ImageView ivSettings;
    public RecyclerView rvMenuType;
    public ItemListAdapter menuAdapter;
    public BroadcastReceiver doctorProfileReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Reloads the stored profile so the header, clinics and menu can be rebound from it.
            getDoctorProfileFromLocal();
        }
    };

    public BroadcastReceiver patientCountReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Puts a loader on the contacts item and starts a local count query.
            refreshPatientCount();
        }
    };

    public BroadcastReceiver clinicProfileReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Re-resolves the location first, falling back to the first clinic when it is blank,
            // because the menu rebuild reads that clinic's package.
            initSelectedLocation(currentLocationId);
            refreshMenuItems();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before the base call and is what this method returns; the base
        // call's own return value is not used.
        rootView = inflater.inflate(R.layout.fragment_menu, null);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onRefresh() {
        // Needs a bound doctorProfile because its id is read here. The swipe spinner is turned off
        // again in bindDoctorProfile.
        activity.fetchDoctorProfile(doctorProfile.getDoctorId(), null, null);
    }

    public final void getDoctorProfileFromLocal() {
        // Runs on the shared thread pool so the local read stays off the UI thread. doInBackground
        // switches on this same task type.
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_DOCTOR_PROFILE, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean response = new VolleyResponseBean();
        // Each task type picks its local query; any other type leaves an empty bean. The profile
        // query needs doctorProfile to be set already.
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_DOCTOR_PROFILE:
                response = LocalDataServiceImpl.getInstance(app).getDoctorProfileResponse(WebServiceType.GET_DOCTOR_PROFILE, doctorProfile.getDoctorId(), null, null);
                break;
            case GET_PATIENT_COUNT:
                response = LocalDataServiceImpl.getInstance(app).getListSize(LocalTabelType.REGISTERED_PATIENTS_DETAILS_NEW, BooleanTypeValues.FALSE, null, null);
                break;
        }
        // Copies the caller's flag onto the result so that whoever handles it can tell a reload
        // made after an API success.
        response.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return response;
    }

    public final String getForeignLocationId() {
        // Yields the user's foreign location only when a stored login with a non-blank unique id
        // exists, and caches that user in the field. Otherwise it returns null, which makes
        // initSelectedLocation fall back to the first clinic.
        LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
        if (loginResponse != null && loginResponse.getUser() != null && !CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId())) {
            user = loginResponse.getUser();
            return user.getForeignLocationId();
        }
        return null;
    }

    public void initialize() {
        // Views must be looked up first, because the later steps dereference the view fields.
        initViews();
        initListeners();
        initMenuAdapter();
        initClinicsAdapter();
    }

    public final void initClinicsAdapter() {
        // Must exist before any profile is bound, because notifyClinicsAdapter writes into it.
        clinicsAdapter = new ClinicAdapter(activity);
        lvClinicsList.setAdapter(clinicsAdapter);
    }

    public void bindDoctorProfile(DoctorProfile profile) {
        if (profile != null) {
            this.doctorProfile = profile;
            ImageLoader.loadProfileImage(activity, PatientProfileScreenType.IN_MENU, profile, progressLoading, ivImage, tvInitialAlphabet);
            // A blank title falls back to the dr string resource. The title and first name are
            // joined with no separator, so any spacing has to come from the title itself.
            String title = profile.getTitle(false);
            if (CommonUtils.isNullOrBlank(title))
                title = getResources().getString(R.string.dr);
            tvProfileName.setText(title + CommonUtils.getValidatedValue(profile.getFirstName()));
            tvEmailId.setText(CommonUtils.getValidatedValue(profile.getEmailAddress()));
            // Must run before refreshMenuItems, because loading the clinics also resolves
            // currentLocationId, which the menu rebuild reads.
            notifyClinicsAdapter(profile.getClinicProfile());
            refreshMenuItems();
            CommonUtils.sendBroadcast(app, "com.pelveren.INTENT_REFRESH_TAB_SUB_ITEM", profile);
            refreshEmailVerificationStatus();
        }
        // Runs even for a null profile, so a pull-to-refresh spinner is always stopped.
        swipeRefreshLayout.setRefreshing(false);
    }

    public void initListeners() {
        tvClinicName.setOnClickListener(this);
        ivClinicSelect.setOnClickListener(this);
        ivChat.setOnClickListener(this);
        ivSettings.setOnClickListener(this);
        ivImage.setOnClickListener(this);
        layoutProfileHeader.setOnClickListener(this);
        lvClinicsList.setOnItemClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public final void initMenuAdapter() {
        rvMenuType.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        menuAdapter = new ItemListAdapter(activity, AdapterType.HOME_MENU_LIST, this);
        rvMenuType.setAdapter(menuAdapter);
    }

    // Falls back to the first clinic of the profile when no location is given.
    public final void initSelectedLocation(String selectedLocationId) {
        // Example: for a null id and clinics [A, B], the location becomes A's id. If the local
        // lookup finds no clinic profile, the header label is left unchanged.
        currentLocationId = selectedLocationId;
        if (CommonUtils.isNullOrBlank(selectedLocationId)) {
            if (doctorProfile != null && !CommonUtils.isListNullOrEmpty(doctorProfile.getClinicProfile()))
                currentLocationId = doctorProfile.getClinicProfile().get(0).getLocationId();
        }
        if (!CommonUtils.isNullOrBlank(currentLocationId)) {
            // The lookup reads doctorProfile's id, so a profile must be bound whenever a location
            // is known.
            DoctorClinicProfile doctorClinicProfile = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile(doctorProfile.getDoctorId(), currentLocationId);
            if (doctorClinicProfile != null) {
                setSelectedClinic(doctorClinicProfile);
            }
        }
    }
    public void initViews() {
        ivImage = (ImageView) rootView.findViewById(R.id.iv_image);
        progressLoading = (ProgressBar) rootView.findViewById(R.id.progress_loading);
        layoutProfileHeader = (LinearLayout) rootView.findViewById(R.id.item_profile_header);
        tvProfileName = (TextView) rootView.findViewById(R.id.tv_profile_name);
        tvEmailId = (TextView) rootView.findViewById(R.id.tv_email_id);
        progressLoading = (ProgressBar) rootView.findViewById(R.id.progress_loading);
        tvInitialAlphabet = (TextView) rootView.findViewById(R.id.tv_initial_aplhabet);
        tvClinicName = (TextView) rootView.findViewById(R.id.tv_clinic_name);
        lvClinicsList = (ListView) rootView.findViewById(R.id.lv_clinics_list);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        rvMenuType = (RecyclerView) rootView.findViewById(R.id.rv_menu_type);
        ivChat = (ImageView) rootView.findViewById(R.id.iv_chat);
        ivSettings = (ImageView) rootView.findViewById(R.id.iv_settings);
        ivClinicSelect = (ImageView) rootView.findViewById(R.id.iv_clinic_select);
        tvEmailVerification = (TextView) rootView.findViewById(R.id.tv_email_verification);

    }

    public final void notifyClinicsAdapter(List<DoctorClinicProfile> clinicProfile) {
        clinicsAdapter.setListData(clinicProfile);
        clinicsAdapter.notifyDataSetChanged();
        // The selection is resolved only after the list is filled, preferring the logged-in user's
        // foreign location.
        initSelectedLocation(getForeignLocationId());
    }

    public final void notifyMenuAdapter(ArrayList<Object> menuTypeList) {
        menuAdapter.setItems(menuTypeList);
        menuAdapter.notifyDataSetChanged();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here because onCreateView has already set rootView, which initViews reads from.
        initialize();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_chat:
                openFragment(FragmentType.CHAT);
                break;
            case R.id.iv_settings:
                openFragment(FragmentType.SETTINGS);
                break;
            case R.id.iv_clinic_select:
            case R.id.tv_clinic_name:
                // With no profile or no clinics, the menu list is just kept
                // visible instead of toggling.
                if (doctorProfile != null && !CommonUtils.isListNullOrEmpty(doctorProfile.getClinicProfile()))
                    toggleClinicsList(view);
                else
                    rvMenuType.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_image:
                // The photo opens enlarged only when there is an image URL.
                if (doctorProfile != null && !CommonUtils.isNullOrBlank(doctorProfile.getImageUrl()))
                    activity.showEnlargedImage(doctorProfile.getImageUrl());
                break;
        }
    }

    @Override
    public void onItemClicked(Object obj) {
        // The cast assumes the menu adapter only reports MenuItem objects.
        MenuItem menuItem = (MenuItem) obj;
        FragmentType menuType = menuItem.getFragmentType();
        openFragment(menuType);
    }

    /**
     * The cast assumes the fragment is hosted by HomeActivity.
     */
    public final void openFragment(FragmentType fragmentType) {
        ((HomeActivity) activity).navigateToFragment(fragmentType);
    }

    // Slides the clinic list in or out, swapping it with the menu list.
    public final void toggleClinicsList(View view) {
        int animationFileId = R.anim.slide_in_from_top_menu_clinic_list;
        // True when the list is hidden now, which means this tap opens it. The clicked view is
        // marked selected while the list is open.
        boolean isShowing = (lvClinicsList.getVisibility() == View.GONE);
        if (isShowing) view.setSelected(true);
        else {
            view.setSelected(false);
            animationFileId = R.anim.slide_out_to_top_menu_clinic_list;
        }
        Animation slideUpIn = AnimationUtils.loadAnimation(activity, animationFileId);
        slideUpIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                // On opening, the views are swapped at the start so the list is visible while it
                // slides in. On closing, onAnimationEnd swaps them at the end so the list stays
                // visible while it slides out.
                if (isShowing) {
                    rvMenuType.setVisibility(View.GONE);
                    lvClinicsList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (!isShowing) {
                    lvClinicsList.setVisibility(View.GONE);
                    rvMenuType.setVisibility(View.VISIBLE);
                }
            }
        });
        lvClinicsList.startAnimation(slideUpIn);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the three registrations made in onResume.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(doctorProfileReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(patientCountReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(clinicProfileReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_clinics_list:
                DoctorClinicProfile doctorClinicProfile = (DoctorClinicProfile) clinicsAdapter.getItem(position);
                setSelectedClinic(doctorClinicProfile);
                // Reuses the header click to close the list. The list is open and the profile has
                // clinics, so onClick toggles it shut.
                onClick(tvClinicName);
                clinicsAdapter.notifyDataSetChanged();
                ((HomeActivity) activity).setClinicProfile(doctorClinicProfile);
                // After a clinic is picked, the contacts screen opens, the menu is rebuilt for the
                // new clinic's package and other tabs are told to refresh.
                openFragment(FragmentType.CONTACTS);
                refreshMenuItems();
                CommonUtils.sendBroadcast(app, "com.pelveren.INTENT_REFRESH_TAB_SUB_ITEM", doctorProfile);
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each action gets its own filter and receiver, and all three go through the local
        // broadcast manager.
        if (!receiversRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.pelveren.healthcocoplus.fragments.REFRESH_DOCTOR_PROFILE");
            LocalBroadcastManager.getInstance(activity).registerReceiver(doctorProfileReceiver, filter);
            IntentFilter filter1 = new IntentFilter();
            filter1.addAction("com.pelveren.healthcocoplus.fragments.REFRESH_PATIENT_COUNT");
            LocalBroadcastManager.getInstance(activity).registerReceiver(patientCountReceiver, filter1);
            IntentFilter filter2 = new IntentFilter();
            filter2.addAction("com.pelveren.healthcocoplus.fragments.REFRESH_CLINIC_PROFILE");
            LocalBroadcastManager.getInstance(activity).registerReceiver(clinicProfileReceiver, filter2);
            receiversRegistered = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public final void refreshEmailVerificationStatus() {
        if (doctorProfile != null) {
            UserState userState = doctorProfile.getUserState();
            // The verification banner shows only for the NOTVERIFIED state. Any other state, or no
            // profile, hides it.
            if (userState == UserState.NOTVERIFIED) {
                tvEmailVerification.setVisibility(View.VISIBLE);
            } else {
                tvEmailVerification.setVisibility(View.GONE);
            }
        } else {
            tvEmailVerification.setVisibility(View.GONE);
        }
    }

    // Builds the menu sections from the package of the selected clinic.
    public final void refreshMenuItems() {
        // Nothing is rebuilt without a location, a stored clinic profile and a package type.
        // doctorProfile must be bound before this runs.
        if (!CommonUtils.isNullOrBlank(currentLocationId)) {
            DoctorClinicProfile doctorClinicProfile = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile(doctorProfile.getDoctorId(), currentLocationId);
            if (doctorClinicProfile != null) {
                AccountPackageType packageType = doctorClinicProfile.getPackageType();
                if (packageType != null) {
                    if (CommonUtils.isMapNullOrEmpty(menuItemsMap))
                        menuItemsMap = new LinkedHashMap<>();
                    // A clinic uses its own package list. A lab that is not a parent uses LAB, and
                    // every other case uses PARENT_LAB.
                    if (doctorClinicProfile.getClinic()) {
                        menuItemsMap = packageType.getMenuItemList();
                        // Videos are only offered to dentists on the advance and pro packages.
                        if (!CommonUtils.isListNullOrEmpty(doctorProfile.getParentSpecialities())) {
                            if (!doctorProfile.getParentSpecialities().contains("Dentist")) {
                                menuItemsMap.remove(FragmentType.VIDEOS);
                            } else if (packageType == AccountPackageType.ADVANCE || packageType == AccountPackageType.PRO) {
                                menuItemsMap.put(FragmentType.VIDEOS, new MenuItem(FragmentType.VIDEOS, "", false));
                            }
                        }
                    } else if (doctorClinicProfile.getLab() && !doctorClinicProfile.getParent())
                        menuItemsMap = AccountPackageType.LAB.getMenuItemList();
                    else
                        menuItemsMap = AccountPackageType.PARENT_LAB.getMenuItemList();
                    if (!CommonUtils.isMapNullOrEmpty(menuItemsMap)) {
                        // The subscription item's badge shows the value of the clinic's package.
                        MenuItem menuItem = menuItemsMap.get(FragmentType.SUBSCRIPTION);
                        if (menuItem != null) {
                            menuItem.setNotifNo(doctorClinicProfile.getPackageType().getValue());
                        }
                    }
                    // The four sections keep a fixed order: profile, plus, online consult,
                    // connect. Reusing the same titles overwrites the earlier entries in place.
                    addMenuType(getString(R.string.profile), new ArrayList<>(AccountPackageType.PROFILE.getMenuItemList().values()));
                    // The new list copies only references, so later edits to these MenuItem
                    // objects, such as the patient count, appear after the next notify.
                    addMenuType(getString(R.string.plus_caps), new ArrayList<>(menuItemsMap.values()));
                    addMenuType(getString(R.string.online_consult), new ArrayList<>(AccountPackageType.ONLINE_CONSULTATION.getMenuItemList().values()));
                    addMenuType(getString(R.string.connect), new ArrayList<>(AccountPackageType.CONNECT.getMenuItemList().values()));
                    notifyMenuAdapter(new ArrayList<>(menuTypesMap.values()));
                }
            }
        }
    }
    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                case GET_DOCTOR_PROFILE:
                    // Only a profile read from local data is bound here.
                    if (response.isDataFromLocal())
                        bindDoctorProfile((DoctorProfile) response.getData());
                    break;
                case GET_PATIENTS_COUNT:
                    // Falls back to an empty count when the data is not a String, which clears the
                    // badge.
                    String count = "";
                    if (response.getData() != null && response.getData() instanceof String) {
                        count = (String) response.getData();
                    }
                    if (!CommonUtils.isMapNullOrEmpty(menuItemsMap)) {
                        MenuItem menuItem = menuItemsMap.get(FragmentType.CONTACTS);
                        if (menuItem != null) {
                            menuItem.setNotifNo(count);
                            menuItem.setShowLoader(false);
                            // Putting the same object back keeps its position in the linked map.
                            // The section list already holds this object, so the notify shows the
                            // new count.
                            menuItemsMap.put(FragmentType.CONTACTS, menuItem);
                            notifyMenuAdapter(new ArrayList<>(menuTypesMap.values()));
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemClick(int status, Object errorMessage) {

    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {

    }

    public final void refreshPatientCount() {
        // The contacts item shows a loader until a GET_PATIENTS_COUNT response clears it in
        // onResponse.
        MenuItem menuItem = menuItemsMap.get(FragmentType.CONTACTS);
        if (menuItem != null) {
            menuItem.setShowLoader(true);
        }
        notifyMenuAdapter(new ArrayList<>(menuTypesMap.values()));
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_PATIENT_COUNT, this, this, this).executeOnExecutor
                (AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
    }

    public final void setSelectedClinic(DoctorClinicProfile doctorClinicProfile) {
        // Applies the same first-clinic fallback as initSelectedLocation when the chosen clinic
        // has a blank location id.
        currentLocationId = doctorClinicProfile.getLocationId();
        if (CommonUtils.isNullOrBlank(currentLocationId)) {
            if (doctorProfile != null && !CommonUtils.isListNullOrEmpty(doctorProfile.getClinicProfile()))
                currentLocationId = doctorProfile.getClinicProfile().get(0).getLocationId();
        }
        if (!CommonUtils.isNullOrBlank(currentLocationId)) {
            tvClinicName.setVisibility(View.VISIBLE);
            DoctorClinicProfile clinicProfile = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile(doctorProfile.getDoctorId(), currentLocationId);
            if (clinicProfile != null) {
                tvClinicName.setText(clinicProfile.getLocationName());
                // Stores the chosen clinic locally under the doctor's user id.
                LocalDataServiceImpl.getInstance(app).updatedSelectedLocationDetails(doctorProfile.getUserId(), clinicProfile);
            }
        }
    }

    public final void addMenuType(String title, ArrayList<MenuItem> menuItemList) {
        MenuType menuType = new MenuType();
        menuType.setTitle(title);
        menuType.setMenuItemList(menuItemList);
        // A section with an existing title replaces the earlier one and keeps its place in the
        // order.
        menuTypesMap.put(title, menuType);
    }
}
