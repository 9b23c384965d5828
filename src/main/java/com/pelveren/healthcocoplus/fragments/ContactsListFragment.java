/*
 * Shows a clinic's registered patients as a list that is read from the local database in pages of
 * 15 and topped up from the server in pages of 150. Database reads and writes run in
 * LocalBackgroundTask through doInBackground. Their tagged results and the web calls' results are
 * handled in onResponse, which merges each page into patientsById by user id and redraws the
 * adapter. Start-up follows a fixed order: onActivityCreated binds the views, then a background
 * task loads the stored doctor. That result starts the first local load and, when the local table
 * lags the total count, a server fetch. Local broadcasts registered in onResume drive filter
 * changes, reloads, server refreshes and the sync counter, and row callbacks open groups,
 * prescriptions, calls, edits and deletes.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.activities.HomeActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DataSettingPermission;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.AddUpdateNameDialogType;
import com.pelveren.healthcocoplus.enums.BooleanTypeValues;
import com.pelveren.healthcocoplus.enums.CommonOpenDetailType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.FilterItemType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AppLog;
import unnamed.AppState;
import unnamed.CommonUtils;
import unnamed.EndlessScrollListener;
import unnamed.ItemListAdapter;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.MasterDataSyncListener;
import org.parceler.Parcels;
import unnamed.PatientContactViewHolder;
import unnamed.PatientListCallbacks;
import unnamed.ScrollDirectionListener;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.android.volley.Response;

/**
 * Serves as its own listener for rows, the add button, Volley success and error, search text,
 * pull-to-refresh and load-more, so every callback reads and writes the shared fields below.
 */
public class ContactsListFragment extends PelveRenFragment implements PatientListCallbacks, View.OnClickListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, TextWatcher, SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {
    public SwipeRefreshLayout swipeRefreshLayout;
    public FloatingActionButton addButton;
    /**
     * Holds only the last local load started by loadPatients, so cancelPreviousTask can stop it
     * when the search text changes; other tasks started here are not stored.
     */
    public AsyncTask<VolleyResponseBean, VolleyResponseBean, VolleyResponseBean> currentTask;

    /**
     * Set only by applyFilter for a GROUP_ITEM broadcast and cleared on every other filter; a
     * blank value makes loadFilteredList fall back to ALL_PATIENTS.
     */
    public String groupId;
    /**
     * Chooses the LocalBackgroundTaskType that loadPatients and loadFilteredList run; typing
     * forces SEARCH_PATIENT, and loadPatients(true) resets it to ALL_PATIENTS.
     */
    public FilterItemType filterType;
    /**
     * Set on every text change and cleared only when initialisation finishes; while it is set, a
     * first local page does not start a server fetch.
     */
    public boolean isSearching;
    /**
     * Whose patients are listed: taken from the launching intent, otherwise defaulted to
     * doctorUser once initialisation finds a complete doctor, and replaced by the stored doctor's
     * user on refresh broadcasts.
     */
    public User clinicUser;
    /**
     * Set when new search text starts a load and cleared in the common reset at the end of
     * onResponse; load-more is blocked in between.
     */
    public boolean searchPending;
    public LinearLayout searchLayout;
    public LinearLayout syncProgressLayout;
    public TextView countView;
    public ImageButton clearSearchButton;
    /**
     * Skeleton placeholder rows shown over the list until the first update; shimmerHidden lets
     * updateAdapter hide it only once.
     */
    public SkeletonScreen shimmerAdapter;
    public boolean shimmerHidden;
    /**
     * Stays false until a server reply, or a reread after a server save, shows no data; an empty
     * list before then keeps the skeleton instead of the empty text.
     */
    public boolean showEmptyMessage;

    /**
     * True while a refresh from the server was requested.
     */
    public boolean pendingRefresh;

    /**
     * Set true by a local page shorter than PAGE_SIZE or empty, and false by a full page;
     * onLoadMore only advances pageIndex while it is false, and clearPatientList resets it to
     * false.
     */
    public boolean hasMore;

    /**
     * Patient Setting Permission
     **/
    public DataSettingPermission dataSettingPermission;


    public ProgressBar progressBar;
    public RecyclerView contactsRecyclerView;
    public ItemListAdapter contactsAdapter;
    public TextView emptyTextView;
    /**
     * The stored doctor, loaded by the initialisation task; null until then, and counts, deletes
     * and permission fetches use it.
     */
    public User doctorUser;
    /**
     * Local page cursor read by doInBackground; reset to 0 by clearPatientList and by fresh loads,
     * and advanced by onLoadMore.
     */
    public int pageIndex = 0;
    /**
     * True while the first page of a load is awaited; the first local GET_CONTACTS_NEW page and
     * every common reset in onResponse end it.
     */
    public boolean isFreshLoad = true;


    /**
     * Every patient shown, keyed by user id in insertion order; a later page with the same id
     * replaces the entry but keeps its place, so pages never add duplicate rows.
     */
    public LinkedHashMap<String, RegisteredPatientDetailsNew> patientsById = new LinkedHashMap<>();
    /**
     * Lower-cased, trimmed search prefix passed to every local page query and, outside the home
     * activity, to the server request.
     */
    public String searchText = "";
    /**
     * Guards onResume so the seven local receivers are registered once per instance; onDestroy
     * unregisters them all.
     */
    public boolean receiversRegistered = false;
    public boolean inHomeActivity = true;


    /**
     * Reused by onChildDraw for both the swipe background and the icon, so a Paint is not
     * allocated on each frame.
     */
    public Paint paint = new Paint();

    /** Latest local update time, used for incremental server sync */
    public Long lastUpdatedTime = 0L;
    /**
     * Rows per local page; a page with fewer rows than this sets hasMore and so stops load-more.
     */
    private static final int PAGE_SIZE = 15;

    /**
     * Reads a FilterItemType ordinal from the intent; a missing extra gives ordinal 0, and an
     * ordinal past the end of the enum throws.
     */
    public BroadcastReceiver filterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int pos = intent.getIntExtra("ordinal", 0);
                FilterItemType filterType = FilterItemType.values()[pos];
                if (filterType != null) {
                    // REFRESH_CONTACTS and ONLINE_PATIENT go to the server; every other type
                    // rereads the local list through applyFilter.
                    if (filterType == FilterItemType.REFRESH_CONTACTS) {
                        loadFromServer(true);
                    } else if (filterType == FilterItemType.ONLINE_PATIENT) {
                        loadFromServer(false);
                    } else {
                        applyFilter(intent, filterType);
                    }
                }
            }
        }
    };

    /**
     * Drops the shown rows and the page cursor, then rereads the database with the current filter
     * and search text, neither of which is reset.
     */
    public BroadcastReceiver localListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            clearPatientList();
            loadPatients(false);
        }
    };

    /**
     * False while further server pages remain to be fetched.
     */
    public boolean serverFetchAllowed = true;
    /**
     * A server reply with at least this many patients means another page may follow, so
     * serverPageOffset advances; fewer ends the run. Example: 150 rows move the offset from 0 to 1
     * and block the time reread, while 80 rows leave the offset as it is.
     */
    private static final int SERVER_PAGE_SIZE    = 150;
    public int serverPageOffset   = 0;   // tracks GET_CONTACTS_NEW page number
    /** The patient of the delete request in flight. */
    public RegisteredPatientDetailsNew deletedPatient;
    /**
     * Acts only once clinicUser has a unique id, which holds after initialisation, so earlier
     * broadcasts are ignored; server paging and the list are reset, and clinicUser is replaced by
     * the stored doctor's user before loading.
     */
    public BroadcastReceiver refreshFromServerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean showLoadingDialog = intent.getBooleanExtra("broadcastExtra", false);
            LoginResponse doctor = LocalDataServiceImpl.getInstance(app)
                    .getDoctor();
            if (clinicUser != null && !CommonUtils.isBlank(clinicUser.getUniqueId())) {
                resetPagination();
                clinicUser = doctor.getUser();
                clearPatientList();
                // Without the extra, pendingRefresh routes even an empty server reply through the
                // save-and-reread path instead of the empty-data branch; with the extra, the local
                // list is reloaded fresh instead.
                if (!showLoadingDialog) {
                    pendingRefresh = true;
                    loadFromServer(false);
                } else {
                    loadPatients(true);
                }

            }
        }
    };

    public BroadcastReceiver refreshByUserIdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The user id arrives wrapped with Parceler and is unwrapped before the single-contact
            // request.
            Parcelable parcelable = intent.getParcelableExtra("broadcastExtra");
            String userId = Parcels.unwrap(parcelable);
            refreshContactByUserId(false, userId);
        }
    };

    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes the hosting activity, not just this list.
            activity.finish();
        }
    };

    /**
     * Same guard and reset as the server refresh, but it always rereads the database with the
     * current filter; a successful delete broadcasts this action.
     */
    public BroadcastReceiver refreshFromLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LoginResponse doctor = LocalDataServiceImpl.getInstance(app)
                    .getDoctor();
            if (clinicUser != null && !CommonUtils.isBlank(clinicUser.getUniqueId())) {
                resetPagination();
                clinicUser = doctor.getUser();
                clearPatientList();
                loadPatients(false);
            }
        }
    };

    public BroadcastReceiver patientCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshPatientCount();
        }
    };

    /**
     * -------------------------------------------------------------------------------
     * INITIALISATION
     * -------------------------------------------------------------------------------
     */

    public void initData() {
        // Called from onActivityCreated and again when the doctor profile request fails; views are
        // bound before the listeners and the adapter use them.
        activity.setTranslucentStatusBar(true);
        bindViews();
        setupListeners();
        setupAdapter();
    }

    /**
     * The skeleton screen wraps the real adapter and shows placeholder rows from the shimmer
     * layout until updateAdapter or an error hides it.
     */
    public final void setupAdapter() {
        contactsAdapter = new ItemListAdapter(activity, AdapterType.CONTACT_LIST, this);
        contactsRecyclerView.setAdapter(contactsAdapter);
        RecyclerViewSkeletonScreen.Builder shimmerBuilder = Skeleton.bind(contactsRecyclerView);
        shimmerBuilder.adapter(contactsAdapter);
        shimmerBuilder.shimmer(false);
        shimmerBuilder.load(R.layout.shimmer_layout_item_contact_list);
        shimmerAdapter = shimmerBuilder.show();
    }

    public void setupListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        addButton.setOnClickListener(this);
        // Scrolling down slides the search bar out of view, and scrolling up brings it back.
        contactsRecyclerView.addOnScrollListener(new ScrollDirectionListener() {
            @Override
            public void onScrollDown() {
                hideSearchLayout();
            }

            @Override
            public void onScrollUp() {
                showSearchLayout();
            }
        });
    }

    /**
     * A left swipe calls the row's onAddToGroupClicked; no drag directions are set and onMove
     * refuses every move.
     */
    public final void setupSwipeToDelete() {
        // Initialize ItemTouchHelper only for swipe functionality (no drag and drop)
        androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback simpleItemTouchCallback =
                new ItemTouchHelper.SimpleCallback(0, androidx.recyclerview.widget.ItemTouchHelper.LEFT) {
                    @Override
                    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                        return false;
                    }

                    @Override
                    public void onSwiped(@NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int direction) {
                        int position = viewHolder.getAdapterPosition();
                        switch (direction) {

                            case ItemTouchHelper.LEFT:
                                // Only patient rows react to the swipe; any other holder type
                                // ignores it.
                                if (viewHolder instanceof PatientContactViewHolder) {
                                    ((PatientContactViewHolder) viewHolder).onAddToGroupClicked();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                        // For swipe states this replaces the default drawing, so the row moves
                        // only a fifth of the finger's travel; other states draw nothing here.
                        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                            try {
                                Bitmap icon;

                                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                                    View itemView = viewHolder.itemView;
                                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                                    // A fifth of the row height, used as the icon's top and bottom
                                    // inset.
                                    float width = height / 5;

                                    // Left swipe (add to group)
                                    viewHolder.itemView.setTranslationX(dX / 5);
                                    paint.setColor(activity.getResources().getColor(R.color.blue_translucent));
                                    // The tinted strip spans from the row's shifted right edge to
                                    // its original one. Example: for dX -300 the row moves 60 px
                                    // left and the strip covers the rightmost 60 px.
                                    RectF background = new RectF((float) itemView.getRight() + dX / 5, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                                    c.drawRect(background, paint);
                                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.tab_add_patient_contact_normal);
                                    // The icon sits between dX/7 and dX/20 from the right edge.
                                    // Example: a 100 px row with dX -300 gives 20 px insets, so
                                    // the icon is 60 px high, running from about 43 px to 15 px
                                    // left of the edge.
                                    RectF icon_dest = new RectF((float) itemView.getRight() + dX / 7, (float) itemView.getTop() + width, (float) itemView.getRight() + dX / 20, (float) itemView.getBottom() - width);
                                    c.drawBitmap(icon, null, icon_dest, paint);
                                } else {
                                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                };

        updateItemTouchHelperCallback(simpleItemTouchCallback);
    }

    /**
     * Each call creates a new ItemTouchHelper and attaches it to the list.
     */
    private void updateItemTouchHelperCallback(ItemTouchHelper.SimpleCallback simpleItemTouchCallback) {

        // Attach to RecyclerView
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(contactsRecyclerView);
    }

    /**
     * On the first call doctorUser is not yet loaded, so getDoctorClinicProfile returns null and
     * the name, number and pnum hint is chosen.
     */
    public void bindViews() {
        progressBar = rootView.findViewById(R.id.progress_loading);
        contactsRecyclerView = rootView.findViewById(R.id.lv_contacts);
        syncProgressLayout = rootView.findViewById(R.id.layout_sync_progress);
        emptyTextView = rootView.findViewById(R.id.tv_no_patients);
        countView = rootView.findViewById(R.id.tv_count);
        addButton = rootView.findViewById(R.id.bt_add);
        searchLayout = rootView.findViewById(R.id.parent_edit_search);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        syncProgressLayout.setVisibility(View.GONE);

        if (!inHomeActivity) {
            searchLayout.setVisibility(View.VISIBLE);
            if (getDoctorClinicProfile() != null && getDoctorClinicProfile().getPidHasDate()) {
                setupSearchField(R.string.search_patient_with_name_and_number, this);
            } else {
                setupSearchField(R.string.search_patient_with_name_number_and_pnum, this);
            }
            addButton.hide();
        } else {
            // Needs the host to be a HomeActivity, because the clear-search button comes from it.
            clearSearchButton = ((HomeActivity) activity).setupClearSearchButton();
            setupSearchField(R.string.name_mobile_number, this);
            searchLayout.setVisibility(View.VISIBLE);

        }

        int itemSpacing = getResources().getDimensionPixelSize(R.dimen.item_spacing_vaccination_list_item);
        contactsRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        contactsRecyclerView.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) contactsRecyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int page) {
                // Skip while the last page was reached, a fresh load is running or a search is pending
                if (!hasMore && !isFreshLoad && !searchPending) {
                    // The next local page is added to the existing map rather than replacing it,
                    // since clearPatientList is not called here.
                    pageIndex++;
                    loadPatients(false);

                }
            }
        });
        setupSwipeToDelete();

    }

    /**
     * Worked example: a total of 100 with 89 stored gives 89 < 90, so the list is incomplete; 90
     * stored is not. A total that isNullOrZero never counts as incomplete.
     */
    public final boolean isLocalListIncomplete() {
        long totalCount = LocalDataServiceImpl.getInstance(app)
                .getPatientCountLong(doctorUser);
        long localCount = LocalDataServiceImpl.getInstance(app)
                .getPatientListCount(doctorUser);

        // Incomplete while more than 10 patients are missing locally
        if (!CommonUtils.isNullOrZero(totalCount) && localCount < totalCount - 10) {
            return true;
        }
        return false;
    }
    /**
     * Hides the skeleton on the first non-empty list, or on an empty one once showEmptyMessage is
     * set; an empty list before that leaves the skeleton in place and hides only the progress bar.
     */
    public final void updateAdapter(List<RegisteredPatientDetailsNew> list) {
        AppLog.debug(className, "Success notifyAdapter :" + list.size());
        if (!CommonUtils.isListEmpty(list)) {
            contactsRecyclerView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
            if (!shimmerHidden) {
                shimmerAdapter.hide();
                shimmerHidden = true;
            }
        } else if (showEmptyMessage) {
            contactsRecyclerView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
            if (!shimmerHidden) {
                shimmerAdapter.hide();
                shimmerHidden = true;
            }
        }
        progressBar.setVisibility(View.GONE);
        contactsAdapter.setItems((ArrayList) list);
        contactsAdapter.notifyDataSetChanged();
    }


    /**
     * Uses request code 118, like the other startActivityForResult calls here, so onActivityResult
     * handles all of them in one branch.
     */
    public final void openPatientNumberSearch() {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.PATIENT_NUMBER_SEARCH.ordinal());
        startActivityForResult(intent, 118);
    }

    /**
     * -------------------------------------------------------------------------------
     * LocalBackgroundTask
     * -------------------------------------------------------------------------------
     * All DB work is dispatched through LocalBackgroundTask.
     * Page index passed with each task is the local page cursor.
     * -------------------------------------------------------------------------------
     */

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean response) {
        // Runs off the UI thread, hence the runOnUiThread posts, and picks the database work by
        // task type; every path returns a non-null bean that carries the caller's post-server
        // flag.
        VolleyResponseBean bean = null;
        LocalDataServiceImpl local = LocalDataServiceImpl.getInstance(app);
        switch (response.getLocalBackgroundTaskType()) {

            // When no stored doctor has a unique id, doctorUser stays null, and onResponse then
            // stops initialisation.
            case GET_FRAGMENT_INITIALISATION_DATA:
                bean = new VolleyResponseBean();
                bean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse doctorObj = local.getDoctor();
                if (doctorObj != null && doctorObj.getUser() != null
                        && !CommonUtils.isBlank(doctorObj.getUser().getUniqueId())) {
                    doctorUser = doctorObj.getUser();
                    dataSettingPermission = LocalDataServiceImpl.getInstance(app)
                            .getDataSettingPermission(doctorUser.getUniqueId());
                }
                break;

            // Saves a GET_CONTACTS server page; while serverFetchAllowed is false, the next server
            // request is also posted to the UI thread.
            case ADD_PATIENTS:
                VolleyResponseBean r = LocalDataServiceImpl.getInstance(app)
                        .addPatientsList((ArrayList) response.getDataList());
                if (!serverFetchAllowed) {
                    activity.runOnUiThread(() -> loadFromServer(true));
                }
                else {
                    if (r != null) {
                        r.setWebServiceType(WebServiceType.GET_CONTACTS);
                        r.setDataList(response.getDataList());
                    }
                }

                // The filtered list is reloaded on the UI thread as well; control then falls into
                // GET_PATIENTS, whose page becomes the returned bean.
                activity.runOnUiThread(() -> loadFilteredList(filterType));
                // falls through to re-read the current page

            case GET_PATIENTS:
                // Reads the current page of clinicUser's patients that match searchText, tagged
                // GET_CONTACTS.
                bean = local.getSearchedPatientsListPageWise(
                        WebServiceType.GET_CONTACTS, clinicUser, pageIndex,
                        PAGE_SIZE, searchText, BooleanTypeValues.FALSE, null, null);
                break;

            case SORT_LIST_BY_RECENTLY_ADDED:
                // Queried for doctorUser rather than clinicUser, with filterType passed through.
                bean = local.getPatientsListByFilterTypeUpdate(
                        WebServiceType.GET_CONTACTS_NEW, doctorUser, filterType,
                        BooleanTypeValues.FALSE, pageIndex, PAGE_SIZE, null, null);
                break;

            case ADD_PATIENTS_NEW:
                // Save the server page, then fall through to re-read the current page
                local.addPatientsListNew((ArrayList) response.getDataList());

            // GET_PATIENTS_NEW and SEARCH_PATIENTS share this read and differ only through
            // searchText; the GET_CONTACTS_NEW tag sends the page to that case in onResponse.
            case GET_PATIENTS_NEW:
            case SEARCH_PATIENTS:
                bean = local.getSearchedPatientsListNewPageWise(
                        WebServiceType.GET_CONTACTS_NEW, clinicUser, pageIndex,
                        PAGE_SIZE, searchText, BooleanTypeValues.FALSE, null, null);
                break;

            case CLEAR_PATIENTS:
                // Empties the patient table; the bean returned is empty and has no service type.
                LocalDataServiceImpl.getInstance(app).clearPatientsList();
                bean = null;
                break;

            case ADD_DOCTOR_PROFILE:
                if (response.getData() != null) {
                    LocalDataServiceImpl.getInstance(app)
                            .addDoctorProfile((DoctorProfile) response.getData());
                }
                bean = null;
                break;

            // Reads the members of groupId as set by applyFilter; searchText is not applied here.
            case SORT_LIST_BY_GROUP:
                bean = local.getPatientsListWithGroup(
                        WebServiceType.GET_CONTACTS_NEW, groupId,
                        BooleanTypeValues.FALSE, pageIndex, PAGE_SIZE, null, null);
                break;
        }
        // An empty bean stands in for null so the post-server flag below can always be set.
        if (bean == null) {
            bean = new VolleyResponseBean();
        }
        // Propagate post-API-success flag
        bean.setIsFromLocalAfterApiSuccess(response.isFromLocalAfterApiSuccess());
        return bean;
    }

    // ─────────────────────────────────────────────────────────────
    // FILTER FRAGMENT
    // ─────────────────────────────────────────────────────────────

    public final void notifyFilterFragment(FilterItemType type) {
        // Keeps the filter screen's selection in step with filterType when that fragment is
        // attached; any exception is printed and ignored.
        try {
            FilterFragment filterFragment = (FilterFragment)
                    fragmentManager.findFragmentByTag(FilterFragment.class.getSimpleName());
            if (filterFragment != null) {
                filterFragment.setSelectedFilter(type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The counter shows local/total, for example 40/120, only while a sync runs and at least one
     * patient is stored; in every other case the sync bar is hidden.
     */
    public final void refreshPatientCount() {
        long localCount = LocalDataServiceImpl.getInstance(app)
                .getPatientListCount(doctorUser);
        long totalCount = LocalDataServiceImpl.getInstance(app)
                .getPatientCountLong(doctorUser);

        if (CommonUtils.isSyncInProgress) {
            if (!CommonUtils.isNullOrZero(localCount)) {
                countView.setText(localCount + "/" + totalCount);
                syncProgressLayout.setVisibility(View.VISIBLE);
            } else {
                syncProgressLayout.setVisibility(View.GONE);
            }
        } else {
            syncProgressLayout.setVisibility(View.GONE);
        }

        // Only reload from local if map is empty but DB has data (first load from cache)
        if (CommonUtils.isMapEmpty(patientsById) && !CommonUtils.isNullOrZero(localCount)) {
            loadPatients(false);
        }
    }

    // ─────────────────────────────────────────────────────────────
    // CLEAR PATIENT LIST – reset before sync
    // ─────────────────────────────────────────────────────────────

    public final void clearPatientList() {
        // Resets only the in-memory rows and the local cursor; filterType, searchText and server
        // paging are kept, and the adapter is not redrawn until the next merge.
        if (patientsById != null) {
            patientsById.clear();
        }
        pageIndex         = 0;

        // Clearing hasMore lets load-more run again once the first page of the new list arrives.
        hasMore           = false;
    }

    // ─────────────────────────────────────────────────────────────
    // RESET PAGINATION COUNTERS – call before every fresh sync
    // ─────────────────────────────────────────────────────────────

    public final void resetPagination() {
        // Restarts server paging at offset 0 and makes loadFromServer reread the latest update
        // time; local paging is reset separately by clearPatientList.
        serverPageOffset   = 0;
        serverFetchAllowed = true;   // always allowed at start of new sync cycle
    }

    /**
     * -------------------------------------------------------------------------------
     * CONTACT ACTIONS (DELETE / GROUP / CALL / PRESCRIPTION / EDIT)
     * -------------------------------------------------------------------------------
     */

    public void confirmDeletePatient(RegisteredPatientDetailsNew patient) {
        // Only Yes sends the delete request; No just closes the dialog, and the dialog cannot be
        // dismissed with back.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.confirm);
        builder.setMessage(getResources().getString(R.string.confirm_delete_patient)
                + patient.getLocalPatientName());
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(
                            android.content.DialogInterface dialog, int whichButton) {
                        deletePatientRequest(patient);
                    }
                });
        builder.setNegativeButton(R.string.no,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(
                            android.content.DialogInterface dialog, int whichButton) {
                    }
                });
        builder.create();
        builder.show();
    }

    public final void showSearchLayout() {
        // Slides the bar back to its resting offset of 0 on a decelerating curve.
        searchLayout.animate().translationY(0)
                .setInterpolator(new DecelerateInterpolator(2));
    }

    public final void hideSearchLayout() {
        // Moves the bar up by its full height so that it leaves the view; before layout its height
        // is 0, so nothing moves.
        searchLayout.animate().translationY(-searchLayout.getHeight())
                .setInterpolator(new AccelerateInterpolator(2));
    }

    @Override
    public void openGroups(RegisteredPatientDetailsNew patient) {
        // Passes the patient's user id to the groups screen; the result comes back to
        // onActivityResult under code 118.
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName",
                CommonOpenUpFragmentType.GROUPS.ordinal());
        intent.putExtra("selectedPatientId", patient.getUserId());
        startActivityForResult(intent, 118);
        contactsAdapter.notifyDataSetChanged();
    }

    @Override
    public void openAddPrescription(final RegisteredPatientDetailsNew patient) {
        // The patient is not put in the intent; it is handed over through
        // AppState.selectedPatientId, which is set before the launch.
        AppState.selectedPatientId = patient.getUserId();
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName",
                CommonOpenUpFragmentType.ADD_NEW_PRESCRIPTION.ordinal());
        startActivityForResult(intent, 118);
        contactsAdapter.notifyDataSetChanged();
    }

    public final void applyFilter(Intent intent, FilterItemType filterType) {
        // Cleared first, so any filter other than GROUP_ITEM runs without a group.
        groupId = null;
        switch (filterType) {
            case ALL_PATIENTS:
            case RECENTLY_VISITED:
                this.filterType = FilterItemType.RECENTLY_VISITED;
                break;
            case ONLINE_PATIENT:
                this.filterType = FilterItemType.ONLINE_PATIENT;
                break;
            case MOST_VISITED:
                this.filterType = FilterItemType.MOST_VISITED;
                break;
            case RECENTLY_ADDED:
                this.filterType = FilterItemType.RECENTLY_ADDED;
                break;
            case GROUP_ITEM:
                // A GROUP_ITEM without a non-blank groupId extra falls back to ALL_PATIENTS in
                // loadFilteredList.
                if (intent != null) {
                    groupId = intent.getStringExtra("groupId");
                }
                break;
        }
        // The list is emptied and paging restarted before the filtered read, so its first page
        // replaces the old rows.
        clearPatientList();
        loadFilteredList(filterType);
    }

    @Override
    public void onDeletePatient(final RegisteredPatientDetailsNew patient) {
        // Only the clinic's own patients can be deleted: a row whose doctor id differs from
        // clinicUser's is ignored, and a blank user id gets a toast instead of the dialog.
        if (patient.getDoctorId().equals(clinicUser.getUniqueId())) {
            if (!CommonUtils.isBlank(patient.getUserId())) {
                confirmDeletePatient(patient);
            } else {
                CommonUtils.showToast(activity, R.string.no_mobile_number_found);
            }
            contactsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public User getUser() {
        // Null until the initialisation task has found a stored doctor.
        return doctorUser;
    }

    // ─────────────────────────────────────────────────────────────
    // TEXTWATCHER
    // ─────────────────────────────────────────────────────────────

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Every change switches to SEARCH_PATIENT mode, even one that leaves the trimmed text the
        // same; only a changed prefix reloads.
        isSearching = true;
        filterType = FilterItemType.SEARCH_PATIENT;
        // Lower-casing with a fixed locale keeps the prefix independent of the device language.
        String prefix = String.valueOf(s).toLowerCase(Locale.ENGLISH).trim();

        if (inHomeActivity) {
            if (!CommonUtils.isBlank(prefix)) {
                clearSearchButton.setVisibility(View.VISIBLE);
            } else {
                clearSearchButton.setVisibility(View.GONE);
            }
        }

        // Example: going from "ab" to "ab " trims back to "ab", matches searchText and starts no
        // reload; "abc" does.
        if (!searchText.equalsIgnoreCase(prefix)) {
            // The rows and page cursor are cleared and the last loadPatients task is cancelled
            // before the new query starts.
            clearPatientList();
            cancelPreviousTask();
            AppLog.debug(className, "TextChange afterTextChange");
            searchPending = true;
            searchText = prefix;
            loadPatients(false);
        }
    }

    @Override
    public DoctorClinicProfile getDoctorClinicProfile() {
        // Read from the database on each call, by the doctor's id and location; null while
        // doctorUser is unset.
        return doctorUser != null
                ? LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile(
                doctorUser.getUniqueId(), doctorUser.getForeignLocationId())
                : null;
    }

    @Override
    public void editMobileNumber(final RegisteredPatientDetailsNew patient) {
        // Opens the same number search screen as openPatientNumberSearch, flagged for
        // mobile-number editing and carrying the patient wrapped with Parceler.
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName",
                CommonOpenUpFragmentType.PATIENT_NUMBER_SEARCH.ordinal());
        intent.putExtra("isForMobileNumberEdit", true);
        intent.putExtra("selectedPatient", Parcels.wrap(patient));
        startActivityForResult(intent, 118);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts server paging and asks the server, unless a full sync is
        // running, in which case the spinner just stops.
        resetPagination();
        if (!CommonUtils.isSyncInProgress) {
            loadFromServer(false);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    @Override
    public void callPatient(RegisteredPatientDetailsNew patient) {
        String patientNumber;
        // For a dental-chain clinic whose getShowPatientNumber is true, each character with at
        // least four after it becomes an asterisk, so "12345678" becomes "****5678" before the
        // call confirmation.
        if (getDoctorClinicProfile() != null && getDoctorClinicProfile().getDentalChain()
                && getDoctorClinicProfile().getShowPatientNumber() != null
                && getDoctorClinicProfile().getShowPatientNumber()) {
            String mobileNumber = patient.getMobileNumber();
            patientNumber = mobileNumber != null ? mobileNumber.replaceAll(".(?=.{4})", "*") : null;
        } else {
            patientNumber = patient.getMobileNumber();
        }
        // A missing or blank number, masked or not, gives a toast instead of the call prompt.
        if (!CommonUtils.isBlank(patientNumber)) {
            activity.showCallConfirmation(patientNumber);
        } else {
            CommonUtils.showToast(activity, R.string.no_mobile_number_found);
        }
        contactsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The saved flag is only logged: the old instance unregistered its receivers in onDestroy,
        // so this one registers its own in onResume.
        if (savedInstanceState != null) {
            AppLog.debug(className, "onActivityCreated " + savedInstanceState.getBoolean("tagReceiversRegistered"));
        }

        // The launching intent sets the mode: isInHomeActivity defaults to true, and
        // clinicDataObject, when present, fixes whose patients are listed.
        Intent intent = activity.getIntent();
        inHomeActivity = intent.getBooleanExtra("isInHomeActivity", true);
        clinicUser = Parcels.unwrap(intent.getParcelableExtra(
                "clinicDataObject"));

        // initData must run before the initialisation task, because that task's result starts
        // loadPatients, which needs the views and the adapter.
        initData();
        new LocalBackgroundTask(activity,
                LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA,
                this, this, this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new VolleyResponseBean[0]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Handles results of the screens launched with 118: 103 opens the contact's prescription
        // detail, 109 rereads the current filter from the start, 174 closes the activity, and
        // other codes do nothing.
        if (requestCode == 118) {
            AppLog.debug(className, "Contacts List onActivityResult ");
            if (resultCode == 103) {
                openFragmentWithJsonData(CommonOpenUpFragmentType.CONTACTS_DETAIL,
                        "detailTagType",
                        CommonOpenDetailType.PRESCRIPTION.ordinal(),
                        118);
            } else if (resultCode == 109) {
                clearPatientList();
                loadFilteredList(filterType);
            } else if (resultCode == 174) {
                activity.finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_add) {
            // Outside the home activity the add button opens a name and number dialog for
            // doctorUser; in it, the add button opens the patient number search screen.
            if (!inHomeActivity) {
                showAddUpdateNameDialog(null,
                        AddUpdateNameDialogType.ADD_PATIENT_MOBILE_NUMBER,
                        this, doctorUser, "", 0);
            } else {
                openPatientNumberSearch();
                contactsAdapter.notifyDataSetChanged();
            }
        }
    }

    // ─────────────────────────────────────────────────────────────
    // LIFECYCLE
    // ─────────────────────────────────────────────────────────────

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView must be set here, because bindViews later looks up every view from it.
        rootView = inflater.inflate(R.layout.fragment_contacts_list, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters all seven receivers registered in onResume; receiversRegistered is only
        // logged, not reset.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(filterReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(localListReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(finishReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshFromServerReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshFromLocalReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(patientCountReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshByUserIdReceiver);
        AppLog.debug(className, "onDestroy " + receiversRegistered);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean bean, String responseString) {
        // A failed doctor-profile request reruns initData and leaves the spinners alone; any other
        // failure closes the loading dialog, hides the skeleton and stops the refresh spinner.
        if (bean != null && bean.getWebServiceType() != null) {
            switch (bean.getWebServiceType()) {
                case GET_DOCTOR_PROFILE:
                    initData();
                    return;
            }
        }
        activity.dismissLoadingDialog();
        shimmerAdapter.hide();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        // Same split as onErrorResponse, with an offline toast for every request except the doctor
        // profile.
        if (webServiceType != null) {
            switch (webServiceType) {
                case GET_DOCTOR_PROFILE:
                    initData();
                    return;
            }
        }
        CommonUtils.showToast(activity, R.string.user_offline);
        activity.dismissLoadingDialog();
        shimmerAdapter.hide();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register the receivers only once
        if (!receiversRegistered) {
            AppLog.debug(className, "onResume " + receiversRegistered);

            // Each receiver listens for one action; the local-refresh action is also sent from
            // onResponse after a successful delete.
            IntentFilter filtersFilter = new IntentFilter();
            filtersFilter.addAction("com.pelveren.FILTER_TYPE");
            LocalBroadcastManager.getInstance(activity).registerReceiver(filterReceiver, filtersFilter);

            IntentFilter localFilter = new IntentFilter();
            localFilter.addAction("com.pelveren.CONTACT_LIST_LOCAL");
            LocalBroadcastManager.getInstance(activity).registerReceiver(localListReceiver, localFilter);

            IntentFilter finishFilter = new IntentFilter();
            finishFilter.addAction("com.pelveren.FINISH_CONTACTS_LIST_SCREEN");
            LocalBroadcastManager.getInstance(activity).registerReceiver(finishReceiver, finishFilter);

            IntentFilter refreshFilter = new IntentFilter();
            refreshFilter.addAction("com.pelveren.healthcocoplus.fragments.ContactsListFragment.REFRESH_CONTACTS_LIST_FROM_SERVER");
            LocalBroadcastManager.getInstance(activity).registerReceiver(refreshFromServerReceiver, refreshFilter);

            IntentFilter refreshByUserIdFilter = new IntentFilter();
            refreshByUserIdFilter.addAction("com.pelveren.healthcocoplus.fragments.ContactsListFragment.INTENT_REFRESH_CONTACTS_BY_USERID_LIST_FROM_SERVER");
            LocalBroadcastManager.getInstance(activity).registerReceiver(refreshByUserIdReceiver, refreshByUserIdFilter);

            IntentFilter refreshLocalFilter = new IntentFilter();
            refreshLocalFilter.addAction("com.pelveren.healthcocoplus.fragments.ContactsListFragment.REFRESH_CONTACTS_LIST_FROM_LOCAL");
            LocalBroadcastManager.getInstance(activity).registerReceiver(refreshFromLocalReceiver, refreshLocalFilter);

            IntentFilter countFilter = new IntentFilter();
            countFilter.addAction("com.pelveren.REFRESH_PATIENT_COUNT");
            LocalBroadcastManager.getInstance(activity).registerReceiver(patientCountReceiver, countFilter);

            // Saved in onSaveInstanceState; a recreated instance only logs it in onActivityCreated.
            receiversRegistered = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            AppLog.debug(className, "onSaveInstanceState " + receiversRegistered);
            outState.putBoolean("tagReceiversRegistered", receiversRegistered);
        }
    }

    @Override
    public boolean isInHomeActivity() {
        return inHomeActivity;
    }

    // ─────────────────────────────────────────────────────────────
    // TASK MANAGEMENT
    // ─────────────────────────────────────────────────────────────

    public final void cancelPreviousTask() {
        // Only a task that is still pending or running is cancelled, with interruption allowed; a
        // finished task is left alone.
        if (currentTask != null && (currentTask.getStatus() == AsyncTask.Status.RUNNING
                || currentTask.getStatus() == AsyncTask.Status.PENDING)) {
            AppLog.debug(className, "Cancelling previous asyncTask " + currentTask.getStatus());
            currentTask.cancel(true);
        }
    }

    @Override
    public void onPatientSelected(final RegisteredPatientDetailsNew patient) {
        // In the home activity it opens the patient detail screen; elsewhere it stores the
        // patient, broadcasts the selection refreshes and ends the picker with result 119, which
        // needs a CommonOpenUpActivity host.
        AppState.selectedPatientId = AppState.SELECTED_PATIENTS_USER_ID = patient.getUserId();
        if (isInHomeActivity()) {
            openFragmentWithData(CommonOpenUpFragmentType.PATIENT_DETAIL, null,
                    100);
            contactsAdapter.notifyDataSetChanged();
        } else {
            LocalDataServiceImpl.getInstance(app).addPatientNew(patient);
            CommonUtils.sendBroadcast(app, "com.pelveren.REFRESH_SELECTED_PATIENT");
            CommonUtils.sendBroadcast(app, "com.pelveren.REFRESH_SELECTED_PATIENT_LIST");
            ((CommonOpenUpActivity) activity).setResult(119);
            ((CommonOpenUpActivity) activity).finish();
        }
    }

    // ─────────────────────────────────────────────────────────────
    // SERVER WEB CALLS
    // ─────────────────────────────────────────────────────────────

    public final void deletePatientRequest(RegisteredPatientDetailsNew patient) {
        // Must be set before the request, because onResponse reads it when the DELETE_PATIENT
        // reply arrives.
        deletedPatient = patient;
        activity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).deletePatient(Boolean.class,
                WebServiceType.DELETE_PATIENT,
                doctorUser.getUniqueId(), doctorUser.getForeignLocationId(),
                doctorUser.getForeignHospitalId(), patient.getUserId(),
                true, this, this);
    }

    // ─────────────────────────────────────────────────────────────
    // SUCCESS RESPONSE HANDLERS
    // ─────────────────────────────────────────────────────────────

    @Override
    public void onResponse(VolleyResponseBean response) {
        AppLog.debug(className, "Success " + response.getWebServiceType());

        // Takes both web and local task results; unless a case returns early, the common reset
        // after the switch always runs.
        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {

                case FRAGMENT_INITIALISATION:
                    // A doctor missing its id, hospital or location stops initialisation here, and
                    // the common reset still runs.
                    if (doctorUser == null || CommonUtils.isBlank(doctorUser.getUniqueId())
                            || CommonUtils.isBlank(doctorUser.getForeignHospitalId())
                            || CommonUtils.isBlank(doctorUser.getForeignLocationId())) {
                        break;
                    }
                    // A clinicUser from the intent takes precedence; otherwise the doctor's own
                    // patients are listed.
                    if (clinicUser == null) {
                        clinicUser = doctorUser;
                    }
                    if (inHomeActivity) {
                        CommonUtils.sendBroadcast(app, "com.pelveren.healthcocoplus.fragments.REFRESH_PATIENT_COUNT");
                    }
                    // The fresh local load, permission fetch and optional server fetch run in that
                    // order; the return skips the common reset, so isFreshLoad stays true for the
                    // first page.
                    loadPatients(true);
                    fetchSettingPermission();
                    isSearching = false;

                    // Local DB likely incomplete: refresh from server
                    if (isLocalListIncomplete()) {
                        loadFromServer(false);
                    }
                    return;

                case GET_CONTACTS:
                    // Only server pages are handled here; they are handed to an ADD_PATIENTS task
                    // to be saved.
                    if (!response.isDataFromLocal()) {
                        ArrayList list = response.getDataList();

                        // Insert a server page into SQLite in the background
                        new LocalBackgroundTask(activity,
                                LocalBackgroundTaskType.ADD_PATIENTS,
                                this, this, this)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                        new VolleyResponseBean[]{response});
                    }
                    break;

                case GET_CONTACTS_NEW:
                    if (response.isDataFromLocal()) {
                        ArrayList fetchedList = response.getDataList();
                        // Any local page ends the fresh-load state; the sync check below reads the
                        // state as it was.
                        boolean wasFreshLoad = isFreshLoad;
                        isFreshLoad = false;

                        // Server returned empty on a post-API-success local-DB re-query → truly empty
                        if (CommonUtils.isListEmpty(fetchedList) && response.isFromLocalAfterApiSuccess()) {
                            showEmptyMessage = true;
                        }

                        // Merge ONLY this small page into in-memory map (max PAGE_SIZE items)
                        mergeAndUpdate(fetchedList);

                        // With PAGE_SIZE 15, a page of 9 rows sets hasMore true and stops
                        // load-more, while a page of 15 sets it false and allows the next page.
                        if (CommonUtils.isListEmpty(fetchedList) || fetchedList.size() < PAGE_SIZE || CommonUtils.isListEmpty(fetchedList)) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        // The first local page in the home activity, outside a search and while
                        // online, starts one incremental server fetch; the reread after the server
                        // save carries isFromLocalAfterApiSuccess, so it cannot start another.
                        if (wasFreshLoad && inHomeActivity && !isSearching && !response.isFromLocalAfterApiSuccess() && response.isUserOnline()) {
                            resetPagination();
                            loadFromServer(true);
                            return;
                        } else if (!isSearching && CommonUtils.isListEmpty(fetchedList) && !response.isFromLocalAfterApiSuccess()) {
                            // Local DB has no data after a normal local read - try server
                            resetPagination();
                            loadFromServer(true);
                            return;
                        }
                    } else {
                        // -------------------------------------------------------
                        // dataFromLocal == FALSE
                        // -------------------------------------------------------
                        if (CommonUtils.isListEmpty(response.getDataList()) && !pendingRefresh) {
                            // Server genuinely has no data
                            showEmptyMessage = true;
                            // An empty map still gets one update, so the empty text can replace
                            // the skeleton.
                            if (patientsById.size() <= 0) {
                                mergeAndUpdate(null);
                            }
                        } else {
                           if (CommonUtils.isListEmpty(response.getDataList()) || response.getDataList().size() < SERVER_PAGE_SIZE || CommonUtils.isListEmpty(response.getDataList())) {
                                serverFetchAllowed = true;
                            } else {
                                serverPageOffset++;
                                serverFetchAllowed = false;
                            }
                            // Save server page to DB, THEN re-query local DB
                            response.setIsFromLocalAfterApiSuccess(true);
                            showEmptyMessage = true;
                            pendingRefresh = false;   // clear flag
                            if(inHomeActivity) {
                                new LocalBackgroundTask(activity,
                                        LocalBackgroundTaskType.ADD_PATIENTS_NEW,
                                        this, this, this)
                                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                                new VolleyResponseBean[]{response});
                                return;  // wait for local re-query, then merge
                            }
                        }
                    }
                    // Local pages cleared isFreshLoad above, so only a server reply during a fresh
                    // load reaches the permissions fetch.
                    if (isFreshLoad && inHomeActivity) {
                        new MasterDataSyncListener(app, activity, doctorUser,
                                null).fetchBothUiPermissions();
                    }
                    if(inHomeActivity) {
                        // Redraws the current map without adding rows, so the changed visibility
                        // flags take effect, and asks for a count refresh.
                        mergeAndUpdate(null);
                        CommonUtils.sendBroadcast(app, "com.pelveren.healthcocoplus.fragments.REFRESH_PATIENT_COUNT");
                    }
                    break;

                case DELETE_PATIENT:
                    // A false reply shows a toast; a reply that is not a Boolean is ignored.
                    if (response.getData() instanceof Boolean) {
                        if ((Boolean) response.getData()) {
                            // As the row does for its own request: kept locally, marked discarded.
                            deletedPatient.setPatientDiscarded(true);
                            LocalDataServiceImpl.getInstance(app).addPatientNew(deletedPatient);
                            // refreshFromLocalReceiver picks this up and rebuilds the list from
                            // the database, where the patient is now marked discarded.
                            CommonUtils.sendBroadcast(app,
                                    "com.pelveren.healthcocoplus.fragments.ContactsListFragment.REFRESH_CONTACTS_LIST_FROM_LOCAL");
                            break;
                        }
                        CommonUtils.showToast(activity, R.string.request_not_updated);
                    }
                    break;
            }
        }

        // Reset loading and swipe-refresh state
        CommonUtils.sendBroadcast(app, "com.pelveren.REFRESH_PATIENT_PROFILE");
        // Common reset for every result that did not return early: the fresh-load and
        // search-pending states end, and the loading dialog and all spinners stop.
        isFreshLoad = false;
        searchPending = false;
        progressBar.setVisibility(View.GONE);
        activity.dismissLoadingDialog();
        swipeRefreshLayout.setRefreshing(false);
    }

    // ─────────────────────────────────────────────────────────────
    // LOADING HELPERS
    // ─────────────────────────────────────────────────────────────

    public final void loadFilteredList(FilterItemType filterType) {
        // A null type does nothing. Unlike loadPatients, it neither records the task in
        // currentTask nor resets pageIndex, so callers clear the list first.
        if (filterType != null) {
            this.filterType = filterType;
            switch (filterType) {
                case ONLINE_PATIENT:
                    this.filterType = FilterItemType.ONLINE_PATIENT;
                    break;
                case RECENTLY_ADDED:
                    this.filterType = FilterItemType.RECENTLY_ADDED;
                    break;
                case GROUP_ITEM:
                    if (CommonUtils.isBlank(groupId)) {
                        this.filterType = FilterItemType.ALL_PATIENTS;
                    }
                    break;
            }

            new LocalBackgroundTask(activity, this.filterType.getLocalBackgroundTaskType(),
                    this, this, this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            new VolleyResponseBean[0]);
        }
    }
    /**
     * Null or empty input just redraws. Example: a map of a and b plus a page of b2 and c gives a,
     * b2, c, with b2 keeping b's place.
     */
    public final void mergeAndUpdate(ArrayList<RegisteredPatientDetailsNew> patients) {
        if (!CommonUtils.isListEmpty(patients)) {
            for (RegisteredPatientDetailsNew p : patients) {
                patientsById.put(p.getUserId(), p);
            }
        }
        updateAdapter(new ArrayList<>(patientsById.values()));
    }


    public void loadFromServer(boolean isLoadingFirst) {
        // When the local table is more than 10 short of the total, a full patient sync starts
        // instead, if none is running and the device is online, and no page is requested.
        if (isLocalListIncomplete()) {
           swipeRefreshLayout.setRefreshing(false);
            // Start a full patient sync when none is running and the device is online
            if (!CommonUtils.isSyncInProgress && CommonUtils.isNetworkOnline(activity)) {
                new MasterDataSyncListener(app, activity, doctorUser, null).startPatientSync();
                 refreshPatientCount();
            }
            return;
        }

        // Reread only when a paging run starts, so the later pages of a run reuse the time read
        // for its first page.
        if (serverFetchAllowed) {
            lastUpdatedTime = LocalDataServiceImpl.getInstance(app)
                    .getLatestUpdatedTime(doctorUser,
                            LocalTabelType.REGISTERED_PATIENTS_DETAILS_NEW);
        }
        // Outside the home activity the request sends time 0, searchText and doctorUser; in it,
        // the incremental time and clinicUser.
        if(!inHomeActivity) {
            WebDataServiceImpl.getInstance(app)
                    .getContactsListNew(RegisteredPatientDetailsNew.class,
                            clinicUser.getUniqueId(), clinicUser.getForeignHospitalId(),
                            clinicUser.getForeignLocationId(), 0L, doctorUser,
                            serverPageOffset, SERVER_PAGE_SIZE, searchText, this, this);
        }
        else{
            WebDataServiceImpl.getInstance(app)
                    .getContactsListNew(RegisteredPatientDetailsNew.class,
                            clinicUser.getUniqueId(), clinicUser.getForeignHospitalId(),
                            clinicUser.getForeignLocationId(), lastUpdatedTime, clinicUser,
                            serverPageOffset, SERVER_PAGE_SIZE, this, this);
        }
    }

    public void refreshContactByUserId(boolean showLoadingDialog, String userId) {
        // Needs clinicUser to be set, since its id, hospital and location scope the single-contact
        // request.
        WebDataServiceImpl.getInstance(app)
                .getContactByUserId(RegisteredPatientDetailsUpdated.class,
                        clinicUser.getUniqueId(), clinicUser.getForeignHospitalId(),
                        clinicUser.getForeignLocationId(), userId, this, this);
    }

    public final void fetchSettingPermission() {
        // Skipped when initialisation already loaded the permission or when no doctor is known.
        if (dataSettingPermission == null && doctorUser != null) {
            MasterDataSyncListener masterDataSyncListener = new MasterDataSyncListener(
                    app, activity, doctorUser, null);
            masterDataSyncListener.fetchDataSettingPermission(doctorUser.getUniqueId());
        }
    }

    /**
     * Loads patients from local SQLite for the current filter.
     *
     * @param isFreshLoad true = show all patients again, starting from page 0
     */
    public void loadPatients(boolean isFreshLoad) {
        // A fresh load resets the filter to ALL_PATIENTS and the page to 0 but keeps patientsById
        // and searchText; otherwise the current filter's page pageIndex is read.
        this.isFreshLoad = isFreshLoad;
        if (isFreshLoad) {
            filterType = FilterItemType.ALL_PATIENTS;
            pageIndex = 0;
        }

        // GET_PATIENTS_NEW applies only while no filter has been set yet.
        LocalBackgroundTaskType taskType = LocalBackgroundTaskType.GET_PATIENTS_NEW;

        if (this.filterType != null) {
            taskType = this.filterType.getLocalBackgroundTaskType();
            notifyFilterFragment(this.filterType);
        }

        currentTask = new LocalBackgroundTask(activity, taskType,
                this, this, this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new VolleyResponseBean[0]);
    }

    @Override
    public void onPostExecute(VolleyResponseBean bean) {}
}
