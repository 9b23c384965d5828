/*
 * Displays one patient's clinical records as a row of icon tabs kept in step with a swipeable
 * pager of child fragments. On activity creation it reads the intent extras, then a background
 * task reloads the patient, doctor user, clinic profile and doctor profile from the local store.
 * The FRAGMENT_INITIALISATION result builds the tab list from the clinic's package and the
 * doctor's specialities, creates one fragment per tab, attaches the pager and passes user and
 * patient to each child. If no local patient exists, the profile is fetched from the server and
 * the same setup runs on that reply. Each tab's data is loaded the first time the tab is selected,
 * guarded by per-tab flags.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AccountPackageType;
import com.pelveren.healthcocoplus.enums.CommonOpenDetailType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.PatientProfileScreenType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.FragmentsPagerAdapter;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import org.parceler.Parcels;
import unnamed.TabFactory;

/**
 * Fragment that shows a contact's details as tabs in a horizontal slider backed by a view pager.
 */

public class ContactsDetailFragment extends PelveRenFragment implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener, LoadMoreListener {

    /**
     * Patient whose records are shown. doInBackground replaces it with the local-store lookup, so
     * the intent's copy lasts only until then; a null here makes refreshFragments fetch from the
     * server.
     */
    public RegisteredPatientDetailsUpdated patient;
    public TabHost tabHost;
    public HorizontalScrollView tabScrollView;
    public ViewPager viewPager;
    /**
     * Tab types in display order, so position i is both tab i and pager page i. Null until
     * setupTabs runs.
     */
    public ArrayList<CommonOpenDetailType> tabTypes;
    /**
     * Child fragments in the same order as the tabs that were built. createTabSpec fills it and
     * setupPagerAdapter hands it to the pager adapter.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Each typed fragment field below is null until setupTabs creates a tab of that type. After
     * that it holds the newest instance, and refreshFragments and onTabChanged reach the children
     * through these fields.
     */
    public PatientDetailVisitFragment visitFragment;
    public HistoryFragment historyFragment;
    public ReportsListNewFragment reportsFragment;
    public ClinicalNotesListNewFragment clinicalNotesFragment;
    public PrescriptionNewFragment prescriptionFragment;
    public AppointmentFragment appointmentFragment;
    public InvoiceListFragment invoiceFragment;
    public ReceiptListFragment receiptFragment;
    public TreatmentListFragment treatmentFragment;
    public PatientLabReportsFragment labReportsFragment;
    public DischargeSummaryListFragment dischargeSummaryFragment;
    public PatientConsentListFragment consentFragment;
    public PatientDentalImagingReportListFragment dentalImagingFragment;
    public VaccinationListFragment vaccinationFragment;
    public GrowthChartListFragment growthChartFragment;
    public BabyAchievementsListFragment babyAchievementsFragment;

    /**
     * Per-tab flags that onTabChanged sets on first selection, so each tab's load call runs once.
     * visitLoaded starts true, so onTabChanged never calls loadVisits unless this flag is cleared.
     */
    public boolean visitLoaded = true;
    public boolean historyLoaded = false;
    public boolean reportsLoaded = false;
    public boolean clinicalNotesLoaded = false;
    public boolean prescriptionLoaded = false;

    public boolean appointmentLoaded = false;
    public boolean invoiceLoaded = false;
    public boolean receiptLoaded = false;
    public boolean treatmentLoaded = false;
    public boolean labReportsLoaded = false;
    public boolean dischargeSummaryLoaded = false;
    public boolean consentLoaded = false;
    public boolean dentalImagingLoaded = false;
    public boolean vaccinationLoaded = false;
    public boolean growthChartLoaded = false;
    public boolean babyAchievementsLoaded = false;


    /**
     * Holds the CommonOpenDetailType ordinal from the intent until setup. It is then overwritten
     * with that type's position in tabTypes, which is -1 if the type is absent; 0 means no initial
     * tab is chosen.
     */
    public int initialTabType;
    public User user;
    public LinearLayout pagerLayout;
    public LinearLayout shimmerLayout;
    public DoctorClinicProfile clinicProfile;
    public DoctorProfile doctorProfile;

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean responseBean) {
        // Runs on the thread-pool executor started in onActivityCreated. Only
        // GET_FRAGMENT_INITIALISATION_DATA builds a result bean, tagged FRAGMENT_INITIALISATION so
        // that onResponse sets up the tabs.
        VolleyResponseBean volleyResonseBean = null;
        switch (responseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                volleyResonseBean = new VolleyResponseBean();
                volleyResonseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                // Replaces any patient read from the intent with the stored one for the selected
                // id. The lookup may give null, which later triggers a server fetch.
                patient = LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.selectedPatientId);
                LoginResponse doctorProfileObject = LocalDataServiceImpl.getInstance(app).getDoctor();
                // user is replaced only when the stored doctor record has a non-blank unique id;
                // otherwise the value from the intent stays.
                if (doctorProfileObject != null && doctorProfileObject.getUser() != null && !CommonUtils.isNullOrBlank(doctorProfileObject.getUser().getUniqueId())) {
                    user = doctorProfileObject.getUser();
                }
                // The clinic and doctor profiles are looked up by the user's id and location,
                // replacing the intent values. Without a user the intent values stay, and
                // setupTabs dereferences both.
                if (user != null) {
                    clinicProfile = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile(user.getUniqueId(), user.getForeignLocationId());
                    doctorProfile = LocalDataServiceImpl.getInstance(app).getDoctorProfileObject(user.getUniqueId());
                }
                break;
        }
        volleyResonseBean.setIsFromLocalAfterApiSuccess(responseBean.isFromLocalAfterApiSuccess());
        return volleyResonseBean;
    }

    @Override
    public void onPageSelected(int index) {
        // Moving the tab fires onTabChanged, which sets the pager to this same index. ViewPager
        // returns early when asked for its current page, so the two do not call each other in a
        // loop.
        tabHost.setCurrentTab(index);
    }

    public ArrayList<CommonOpenDetailType> getTabTypes() {
        return tabTypes;
    }

    /**
     * Adds the fragment to fragments in the same call that builds its tab, which keeps page order
     * equal to tab order. The indicator is inflated from tab_indicator and given the type's icon
     * and title. TabFactory supplies the tab's content view, while the visible page comes from the
     * ViewPager.
     */
    public final TabHost.TabSpec createTabSpec(CommonOpenDetailType commonOpenDetailType, Fragment fragment) {
        fragments.add(fragment);
        View tabIndicator = activity.getLayoutInflater().inflate(R.layout.tab_indicator, null);
        ImageView icon = (ImageView) tabIndicator.findViewById(R.id.iv_icon);
        TextView title = (TextView) tabIndicator.findViewById(R.id.tv_tab_title);
        icon.setBackgroundResource(commonOpenDetailType.getTabDrawableId());
        title.setText(getString(commonOpenDetailType.getTitleId()));
        // The tab tag is the detail type's ordinal, parsed back in onTabChanged
        return tabHost.newTabSpec(String.valueOf(commonOpenDetailType.ordinal()))
                .setIndicator(tabIndicator)
                .setContent(new TabFactory(activity));
    }

    public User getUser() {
        return user;
    }

    /**
     * Must run before the background task, because it binds the views and listeners that setupTabs
     * and the pager callbacks use. It then reads the launching intent's extras; the detail tag
     * type is unboxed into the int initialTabType.
     */
    public void readIntentExtras() {
        activity.setTranslucentStatusBar(true);
        initViews();
        registerListeners();
        Intent intent = activity.getIntent();
        if (intent != null) {
            initialTabType = Parcels.unwrap(intent.getParcelableExtra("detailTagType"));
            user = Parcels.unwrap(intent.getParcelableExtra("user_data"));
            patient = Parcels.unwrap(intent.getParcelableExtra("selectedPatient"));
            doctorProfile = Parcels.unwrap(intent.getParcelableExtra("selected_doctor_data"));
            clinicProfile = ((DoctorClinicProfile) Parcels.unwrap(intent.getParcelableExtra("doctorClinicProfile")));
        }
    }

    public void updateHeader(RegisteredPatientDetailsUpdated patient) {
        // Rebinds the action-bar patient header inside rootView for the given patient and the
        // current user.
        bindUpdatedPatientHeader(PatientProfileScreenType.IN_EMR_ACTION_BAR, rootView, patient, user);
    }

    public RegisteredPatientDetailsUpdated getPatient() {
        return patient;
    }

    /**
     * With a patient, updates the header and passes user and patient to every child fragment
     * created so far; a child whose tab was not built is null and skipped. Without a patient,
     * requests the profile for AppConstants.selectedPatientId from the server with the user's ids,
     * so user must be non-null. The reply arrives in onResponse as GET_PATIENT_PROFILE.
     */
    public final void refreshFragments() {
        if (patient != null) {
            updateHeader(patient);
            if (clinicalNotesFragment != null) {
                clinicalNotesFragment.setPatientDetails(user, patient);
            }
            if (prescriptionFragment != null)
                prescriptionFragment.setUserAndPatient(user, patient);

            if (appointmentFragment != null) {
                appointmentFragment.setPatientDetails(user, patient);
            }
            if (treatmentFragment != null)
                treatmentFragment.onPatientUpdated(user, patient);

            if (invoiceFragment != null)
                invoiceFragment.updateUser(user, patient);

            if (reportsFragment != null) {
                reportsFragment.setPatientDetails(user, patient);
            }
            if (labReportsFragment != null) {
                labReportsFragment.setPatientData(user, patient);
            }
            if (historyFragment != null) {
                historyFragment.setPatientDetails(user, patient);
            }
            if (dischargeSummaryFragment != null) {
                dischargeSummaryFragment.setPatientData(user, patient);
            }
            if (consentFragment != null) {
                consentFragment.setPatientData(user, patient);
            }
            if (dentalImagingFragment != null) {
                dentalImagingFragment.setPatientDetails(user, patient);
            }
            if (vaccinationFragment != null) {
                vaccinationFragment.setPatientDetails(user, patient);
            }
            if (growthChartFragment != null) {
                growthChartFragment.setPatientDetails(user, patient);
            }
            if (babyAchievementsFragment != null) {
                babyAchievementsFragment.setPatientDetails(user, patient);
            }

        } else {
            WebDataServiceImpl.getInstance(app).getPatientProfile(RegisteredPatientDetailsUpdated.class, AppConstants.selectedPatientId, user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), this, this);
        }
    }

    public void registerListeners() {
        // Registers both directions of the tab/pager sync; initViews must have set tabHost and
        // viewPager first.
        tabHost.setOnTabChangedListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    public final void setupTabs() {
        // Swaps the loading shimmer for the pager. It then clears fragments so the list is rebuilt
        // from scratch, and tells an already attached adapter about the change.
        pagerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.setVisibility(View.GONE);

        fragments.clear();
        if (viewPager.getAdapter() != null)
            viewPager.getAdapter().notifyDataSetChanged();
        // The tab list depends on the clinic profile's flags. Clinic accounts use their package's
        // list, lab-only accounts use LAB's list, and all other accounts use PARENT_LAB's.
        AccountPackageType packageTypeEnumFromAccountType = clinicProfile.getPackageType();
        if (clinicProfile.getClinic()) {
            // The removals below act on this copy, not on the list the package returns. PROFILE is
            // always dropped for clinic accounts.
            tabTypes = new ArrayList<>();
            tabTypes.addAll(packageTypeEnumFromAccountType.getTabItemList());
            if (tabTypes.contains(CommonOpenDetailType.PROFILE)) {
                tabTypes.remove(CommonOpenDetailType.PROFILE);
            }

            // If specialities are known, a pediatrician on ADVANCE or PRO gets the three pediatric
            // tabs moved to the end; any other doctor has them dropped. If there are none, the
            // package list is kept unchanged. Example: [VISIT, VACCINATION, HISTORY] for a
            // pediatrician on PRO becomes [VISIT, HISTORY] and then [VISIT, HISTORY, VACCINATION,
            // GROWTH_CHART, BABY_ACHIEVEMENTS].
            if (!CommonUtils.isNullOrEmpty(doctorProfile.getParentSpecialities())) {
                if (doctorProfile.getParentSpecialities().contains("Pediatrician")) {
                    if (tabTypes.contains(CommonOpenDetailType.VACCINATION)) {
                        tabTypes.remove(CommonOpenDetailType.VACCINATION);
                    }
                    if (tabTypes.contains(CommonOpenDetailType.GROWTH_CHART)) {
                        tabTypes.remove(CommonOpenDetailType.GROWTH_CHART);
                    }
                    if (tabTypes.contains(CommonOpenDetailType.BABY_ACHIEVEMENTS)) {
                        tabTypes.remove(CommonOpenDetailType.BABY_ACHIEVEMENTS);
                    }

                    if (packageTypeEnumFromAccountType == AccountPackageType.ADVANCE || packageTypeEnumFromAccountType == AccountPackageType.PRO) {
                        tabTypes.add(CommonOpenDetailType.VACCINATION);
                        tabTypes.add(CommonOpenDetailType.GROWTH_CHART);
                        tabTypes.add(CommonOpenDetailType.BABY_ACHIEVEMENTS);
                    }
                } else {
                    tabTypes.remove(CommonOpenDetailType.VACCINATION);
                    tabTypes.remove(CommonOpenDetailType.GROWTH_CHART);
                    tabTypes.remove(CommonOpenDetailType.BABY_ACHIEVEMENTS);
                }
            }
        } else if (clinicProfile.getLab() && !clinicProfile.getParent()) {
            // The LAB and PARENT_LAB lists are used directly, without copying.
            tabTypes = AccountPackageType.LAB.getTabItemList();
        } else {
            tabTypes = AccountPackageType.PARENT_LAB.getTabItemList();
        }

        if (!CommonUtils.isNullOrEmpty(tabTypes)) {
            // Creates a fragment for each type that has a case below and keeps it in the matching
            // typed field. A type with no case gets neither a tab nor a page.
            for (CommonOpenDetailType tabType : tabTypes) {
                PelveRenFragment fragment = null;
                switch (tabType) {
                    case VISIT:
                        fragment = visitFragment = new PatientDetailVisitFragment();
                        break;
                    case HISTORY:
                        fragment = historyFragment = new HistoryFragment();
                        break;
                    case APPOINTMENT:
                        fragment = appointmentFragment = new AppointmentFragment();
                        break;
                    case CLINICAL_NOTES:
                        fragment = clinicalNotesFragment = new ClinicalNotesListNewFragment();
                        break;
                    case MY_FILES:
                        fragment = reportsFragment = new ReportsListNewFragment();
                        break;
                    case LAB_REPORTS:
                        fragment = labReportsFragment = new PatientLabReportsFragment();
                        break;
                    case PRESCRIPTION:
                        fragment = prescriptionFragment = new PrescriptionNewFragment();
                        break;
                    case TREATMENT:
                        fragment = treatmentFragment = new TreatmentListFragment();
                        break;
                    case INVOICE:
                        fragment = invoiceFragment = new InvoiceListFragment();
                        break;
                    case DISCHARGE_SUMMARY:
                        fragment = dischargeSummaryFragment = new DischargeSummaryListFragment();
                        break;
                    case RECEIPT:
                        fragment = receiptFragment = new ReceiptListFragment();
                        break;
                    case REGISTER:
                        fragment = consentFragment = new PatientConsentListFragment();
                        break;
                    case DENTAL_IMAGING_REPORT:
                        fragment = dentalImagingFragment = new PatientDentalImagingReportListFragment();
                        break;
                    case VACCINATION:
                        fragment = vaccinationFragment = new VaccinationListFragment();
                        break;
                    case GROWTH_CHART:
                        fragment = growthChartFragment = new GrowthChartListFragment();
                        break;
                    case BABY_ACHIEVEMENTS:
                        fragment = babyAchievementsFragment = new BabyAchievementsListFragment();
                        break;
                }
                if (fragment != null)
                    tabHost.addTab(createTabSpec(tabType, fragment));
            }
        }
    }

    public final void setupPagerAdapter() {
        // Sets the offscreen limit to the page count, so each page's fragment stays alive once
        // created instead of being dropped when swiped away; with 5 pages the limit is 5.
        viewPager.setOffscreenPageLimit(fragments.size());
        FragmentsPagerAdapter adapter = new FragmentsPagerAdapter(activity.getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
    }

    public void initViews() {
        // quickActionButtons holds only the global record access button, which is hidden at once.
        quickActionButtons = new ArrayList<>();
        quickActionButtons.add((ImageButton) rootView.findViewById(R.id.bt_global_record_access_header));
        hideQuickActions();

        tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
        tabScrollView = (HorizontalScrollView) rootView.findViewById(R.id.m_horizontalScrollView);
        // TabHost.setup() is required before tabs are added when the host is found with
        // findViewById.
        tabHost.setup();
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

        ImageButton backButton = (ImageButton) rootView.findViewById(R.id.bt_back);

        shimmerLayout = (LinearLayout) rootView.findViewById(R.id.layout_shimmer_emr);
        pagerLayout = (LinearLayout) rootView.findViewById(R.id.layout_view_pager);

        // The back button closes the whole hosting activity, not just this fragment.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        // Keeps the current page's tab centred in the scroll strip with offset = tab left − (strip
        // width − tab width) / 2. For example, left 1000, strip 1080 and tab 200 give 1000 − 440 =
        // 560. If no tab exists at that index, the strip is instead scrolled by the page index in
        // pixels.
        View tabView = tabHost.getTabWidget().getChildAt(i);
        if (tabView != null) {
            int offset = tabView.getLeft() - (tabScrollView.getWidth() - tabView.getWidth()) / 2;
            tabScrollView.scrollTo(offset, 0);
            tabHost.refreshDrawableState();
        } else {
            tabScrollView.scrollBy(i, 0);
        }

    }

    public void selectPage(int i) {
        // Scrolls to the page with animation; onPageSelected then moves the tab.
        viewPager.setCurrentItem(i, true);
    }

    /**
     * Clears only the clinical notes and reports flags, so just those two tabs reload on their
     * next selection.
     */
    public void resetLoadFlags() {
        clinicalNotesLoaded = false;
        reportsLoaded = false;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Left empty; the initialisation result is handled in onResponse.
     */
    @Override
    public void onPostExecute(VolleyResponseBean response) {
    }

    /**
     * The intent extras are read first; the background task then loads local data, and its result
     * arrives in onResponse as FRAGMENT_INITIALISATION.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readIntentExtras();
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, ContactsDetailFragment.this, ContactsDetailFragment.this, ContactsDetailFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        rootView = inflater.inflate(R.layout.fragment_contacts_detail_animate, null);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        AppConstants.patientScreenExtra = null;
        AppConstants.patientScreenCache = null;
        AppConstants.patientScreenState = null;
        AppConstants.patientScreenSelection = null;
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String response) {
        String message = response;
        if (volleyResponseBean != null && !CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg())) {
            message = volleyResponseBean.getErrMsg();
        }
        CommonUtils.showToast(activity, message);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        // Shows the same offline toast whatever the web service type.
        CommonUtils.showToastRes(activity, R.string.user_offline);
    }

    @Override
    public void onTabChanged(String tag) {
        viewPager.setCurrentItem(tabHost.getCurrentTab());
        AppLogger.log(className, tabHost.getCurrentTabTag());
        // The tag is a CommonOpenDetailType ordinal set in createTabSpec, so it maps back to the
        // tab's type whatever the tab's position.
        int position = Integer.parseInt(tabHost.getCurrentTabTag());
        CommonOpenDetailType detailType = CommonOpenDetailType.values()[position];
        if (detailType != null) {
            // Each case calls its fragment's load method only on the first selection, then sets
            // the matching flag. The loaders that take them receive the current OTP state and
            // user.
            switch (detailType) {
                case VISIT:
                    if (!visitLoaded) {
                        visitFragment.loadVisits();
                        visitLoaded = true;
                    }
                    break;
                case HISTORY:
                    if (!historyLoaded) {
                        historyFragment.loadHistoryList(true, isOtpVerified(), user);
                        historyLoaded = true;
                    }
                    break;
                case APPOINTMENT:
                    if (!appointmentLoaded) {
                        appointmentFragment.loadAppointments();
                        appointmentLoaded = true;
                    }
                    break;
                case CLINICAL_NOTES:
                    if (!clinicalNotesLoaded) {
                        clinicalNotesFragment.loadNotesLocally(true, isOtpVerified(), user);
                        clinicalNotesLoaded = true;
                    }
                    break;
                case MY_FILES:
                    if (!reportsLoaded) {
                        reportsFragment.fetchRecords();
                        reportsLoaded = true;
                    }
                    break;
                case LAB_REPORTS:
                    if (!labReportsLoaded) {
                        labReportsFragment.fetchLabReports(true);
                        // Lab reports also switch on the patient filter right after the first
                        // fetch.
                        labReportsFragment.setPatientFilter(true);
                        labReportsLoaded = true;
                    }
                    break;
                case PRESCRIPTION:
                    if (!prescriptionLoaded) {
                        prescriptionFragment.loadPrescriptions(true, isOtpVerified());
                        prescriptionLoaded = true;
                    }
                    break;
                case TREATMENT:
                    if (!treatmentLoaded) {
                        treatmentFragment.loadTreatments(true, user);
                        treatmentLoaded = true;
                    }
                    break;
                case INVOICE:
                    if (!invoiceLoaded) {
                        invoiceFragment.loadInvoices(true, user);
                        invoiceLoaded = true;
                    }
                    break;
                case DISCHARGE_SUMMARY:
                    if (!dischargeSummaryLoaded) {
                        dischargeSummaryFragment.loadFromDatabase(true, true);
                        dischargeSummaryLoaded = true;
                    }
                    break;
                case RECEIPT:
                    if (!receiptLoaded) {
                        receiptFragment.loadReceipts(true, user);
                        receiptLoaded = true;
                    }
                    break;
                case REGISTER:
                    if (!consentLoaded) {
                        consentFragment.fetchConsentForms(true);
                        consentLoaded = true;
                    }
                    break;
                case DENTAL_IMAGING_REPORT:
                    if (!dentalImagingLoaded) {
                        dentalImagingFragment.loadReportsFromDb(true);
                        dentalImagingLoaded = true;
                    }
                    break;
                case VACCINATION:
                    if (!vaccinationLoaded) {
                        vaccinationFragment.loadVaccinations(true);
                        vaccinationLoaded = true;
                    }
                    break;
                case GROWTH_CHART:
                    if (!growthChartLoaded) {
                        growthChartFragment.loadGrowthCharts(true);
                        growthChartLoaded = true;
                    }
                    break;
                case BABY_ACHIEVEMENTS:
                    if (!babyAchievementsLoaded) {
                        babyAchievementsFragment.loadAchievements(true);
                        babyAchievementsLoaded = true;
                    }
                    break;
            }
        }
    }

    @Override
    public boolean isOtpVerified() {
        return super.isOtpVerified();
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        // The superclass handles the response first; this method acts only on
        // FRAGMENT_INITIALISATION and GET_PATIENT_PROFILE.
        super.onResponse(volleyResponseBean);
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    // The order matters: setupTabs fills fragments, setupPagerAdapter hands them
                    // to the pager, and refreshFragments then gives the new children user and
                    // patient.
                    if (patient != null) {
                        setupTabs();
                        setupPagerAdapter();
                        refreshFragments();
                        if (initialTabType != 0) {
                            // Maps the intent's ordinal to a page. For example, an ordinal whose
                            // type sits third in tabTypes becomes page 2, and a removed type gives
                            // -1. The page change is posted so it runs on the UI thread after the
                            // current pass, once the new adapter is set.
                            CommonOpenDetailType type = CommonOpenDetailType.values()[initialTabType];
                            initialTabType = tabTypes.indexOf(type);
                            viewPager.post(() -> viewPager.setCurrentItem(initialTabType));
                        }
                    } else {
                        // No stored patient, so refreshFragments fetches the profile from the
                        // server instead.
                        refreshFragments();
                    }
                    break;

                case GET_PATIENT_PROFILE:
                    if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof RegisteredPatientDetailsUpdated) {
                        patient = (RegisteredPatientDetailsUpdated) volleyResponseBean.getData();
                        // The fetched patient is saved locally before the same setup used for
                        // initialisation runs.
                        LocalDataServiceImpl.getInstance(app).addPatient(patient);
                        if (patient != null) {
                            setupTabs();
                            setupPagerAdapter();
                            refreshFragments();
                            if (initialTabType != 0) {
                                CommonOpenDetailType type = CommonOpenDetailType.values()[initialTabType];
                                initialTabType = tabTypes.indexOf(type);
                                viewPager.post(() -> viewPager.setCurrentItem(initialTabType));
                            }
                        }
                    }
                    break;
            }
        }
    }
}
