/*
 * Shows the selected patient's clinical notes in a list, combining notes read from the local store
 * with notes fetched from the server. Broadcasts received after onResume start either a local read
 * on a background task or a server fetch. A local result is merged into notesById, and when a
 * forced refresh was requested and the user is online, a server fetch follows. A non-empty server
 * result is written to the local store and read back through the same background task, flagged so
 * it does not start another fetch. All list updates go through displayNotes, which sorts the notes
 * and switches between the list, an empty view and a skeleton placeholder.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.ClinicalNotes;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.HistoryFilterType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import unnamed.AppConstants;
import unnamed.CalendarEventComparators;
import unnamed.ClinicalNotesCallback;
import unnamed.CommonUtils;
import unnamed.ItemListAdapter;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import unnamed.SpacingItemDecoration;
import com.android.volley.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The fragment passes itself as the response, error and background-task callback for every request
 * it starts, and its doInBackground handles both local task types it launches.
 */
public class ClinicalNotesListNewFragment extends PelveRenFragment implements View.OnClickListener,
        Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, LoadMoreListener, ClinicalNotesCallback,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in setupRecyclerView; displayNotes replaces its whole item list on each update.
     */
    public ItemListAdapter clinicalNotesAdapter;
    public RecyclerView recyclerView;
    public TextView noNotesText;
    public LinearLayout containerNoDataFound;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public FloatingActionButton addButton;

    public User user;
    public RegisteredPatientDetailsUpdated patientDetails;
    /**
     * Skeleton placeholder shown over the list from setup until the first data or an error
     * arrives.
     */
    public SkeletonScreen shimmerHandle;
    /**
     * Lets displayNotes hide the skeleton only once; the error and offline handlers hide it
     * without setting this.
     */
    public boolean shimmerHidden;
    /**
     * Taken from the local-load broadcast's loading extra; when true, a local read is followed by
     * a server fetch.
     */
    public boolean forceApiRefresh;
    /**
     * Once set, an empty note list shows the no-data view instead of leaving the skeleton in
     * place.
     */
    public boolean emptyFromApi;
    /**
     * One entry per note unique id, so a note arriving again replaces the earlier copy. Entries
     * are only added or replaced here, never removed.
     */
    public HashMap<String, ClinicalNotes> notesById = new HashMap<>();
    /**
     * Passed both to the local query in doInBackground and to the web request in
     * fetchClinicalNotes.
     */
    public boolean loadFromServer = false;

    /**
     * Must run before any fetch, because fetchClinicalNotes and doInBackground dereference user
     * and patientDetails without null checks.
     */
    public void setPatientDetails(User user, RegisteredPatientDetailsUpdated patientDetails) {
        this.patientDetails = patientDetails;
        this.user = user;
    }

    /**
     * Keeps onResume from registering the three receivers again each time the fragment resumes.
     */
    public boolean receiversRegistered = false;

    public BroadcastReceiver clinicalNotesListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast on the list action goes straight to a server fetch, with no local read
            // first.
            fetchClinicalNotes(true);
        }
    };

    public BroadcastReceiver clinicalNoteByIdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads a single note from the local store and upserts it, so an edited note
            // replaces its old copy without reloading the whole list.
            if (intent != null && intent.hasExtra("clinicalNoteId")) {
                String noteId = intent.getStringExtra("clinicalNoteId");
                ClinicalNotes note = LocalDataServiceImpl.getInstance(app).getClinicalNote(noteId, AppConstants.selectedPatientId);
                if (note != null) {
                    notesById.put(note.getUniqueId(), note);
                }
                // Runs even when the note is not found, which redisplays the current notes
                // unchanged.
                displayNotes(new ArrayList<>(notesById.values()));
            }
            // Sent whether or not the intent carried a note id, so the history and visit lists are
            // asked to refresh after every by-id broadcast.
            registerReceiverActions();
        }
    };

    public BroadcastReceiver localClinicalNotesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean local = false;
            // A missing extra leaves local false, so the local read is not followed by a server
            // fetch.
            if (intent != null && intent.hasExtra(PelveRenFragment.showLoadingKey))
                local = intent.getBooleanExtra(PelveRenFragment.showLoadingKey, false);
            // isOtpVerified() becomes the loadFromServer flag for both the local query and any
            // later web call.
            loadNotesLocally(local, isOtpVerified(), user);
            registerReceiverActions();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    public void setupViews() {
        bindViews();
        setupListeners();
        setupRecyclerView();
    }

    /**
     * Needs bindViews to have run first, since it configures recyclerView directly.
     */
    public final void setupRecyclerView() {
        int itemSpacingHorizontal = getResources()
                .getDimensionPixelSize(R.dimen.item_spacing_appointment_list_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(itemSpacingHorizontal));
        clinicalNotesAdapter = new ItemListAdapter(activity, AdapterType.CLINICAL_NOTES, this);
        recyclerView.setAdapter(clinicalNotesAdapter);
        // The skeleton wraps the real adapter, so the placeholder rows stay on screen until
        // shimmerHandle.hide() swaps the real adapter back in.
        RecyclerViewSkeletonScreen.Builder shimmerBuilder = Skeleton.bind(recyclerView);
        shimmerBuilder.adapter(clinicalNotesAdapter);
        shimmerBuilder.shimmer(false);
        shimmerBuilder.load(R.layout.shimmer_layout_item_clinical_notes);
        shimmerHandle = shimmerBuilder.show();
    }

    public void setupListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        addButton.setOnClickListener(this);
    }

    public void bindViews() {
        recyclerView = rootView.findViewById(R.id.rv_clinical_notes);
        noNotesText = rootView.findViewById(R.id.tv_no_notes_added);
        containerNoDataFound = rootView.findViewById(R.id.container_no_data_found);
        progressBar = rootView.findViewById(R.id.progress_loading);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        addButton = rootView.findViewById(R.id.bt_add);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before super.onCreateView runs, so it is already set when the
        // superclass method executes.
        rootView = inflater.inflate(R.layout.fragment_clinical_notes_list_new, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on resume rather than on create, and is undone only in onDestroy,
        // so broadcasts are still received while the fragment is paused.
        if (!receiversRegistered) {
            IntentFilter listFilter = new IntentFilter();
            listFilter.addAction("com.pelveren.CLINICAL_NOTES_LIST");
            LocalBroadcastManager.getInstance(activity).registerReceiver(clinicalNotesListReceiver, listFilter);
            IntentFilter localFilter = new IntentFilter();
            localFilter.addAction("com.pelveren.CLINICAL_NOTES_LIST_LOCAL");
            LocalBroadcastManager.getInstance(activity).registerReceiver(localClinicalNotesReceiver, localFilter);
            IntentFilter byIdFilter = new IntentFilter();
            byIdFilter.addAction("com.pelveren.GET_CLINICAL_NOTE_USING_ID");
            LocalBroadcastManager.getInstance(activity).registerReceiver(clinicalNoteByIdReceiver, byIdFilter);
            receiversRegistered = true;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_add) {
            openNoteEditor(null);
        }
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        // Only GET_CLINICAL_NOTES is handled; any other response type just stops the refresh
        // spinner.
        switch (volleyResponseBean.getWebServiceType()) {
            case GET_CLINICAL_NOTES:
                if (volleyResponseBean.isDataFromLocal()) {
                    mergeNotes((ArrayList) volleyResponseBean.getDataList());
                    // The read-back of a server result carries isFromLocalAfterApiSuccess, so it
                    // is merged without fetching again. A plain local read with forceApiRefresh
                    // set goes to the server when online, returning early so the progress bar
                    // stays until the server responds.
                    if (forceApiRefresh && !volleyResponseBean.isFromLocalAfterApiSuccess() && volleyResponseBean.isUserOnline()) {
                        fetchClinicalNotes(true);
                        return;
                    }
                } else {
                    if (!CommonUtils.isNullOrEmptyList(volleyResponseBean.getDataList())) {
                        // The read-back result inherits this flag in doInBackground, so
                        // the forceApiRefresh branch above skips it instead of fetching from the
                        // server again in a loop.
                        volleyResponseBean.setIsFromLocalAfterApiSuccess(true);
                        new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_CLINAL_NOTE, this, this, this)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
                        // Set before the read-back task runs, so displayNotes can show the no-data
                        // view if the store still yields nothing.
                        emptyFromApi = true;
                        // Leaves the refresh spinner and progress bar running; the read-back
                        // response reaches the local branch and clears both.
                        return;
                    } else {
                        emptyFromApi = true;
                        // An empty server reply still redisplays whatever notes are already held;
                        // with none, emptyFromApi makes displayNotes show the no-data view.
                        mergeNotes(null);
                    }
                }
                progressBar.setVisibility(View.GONE);
                break;
        }
        // Reached for every response except the two early returns above.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String bugDetails) {
        // Falls back to the generic error string when the bean is null or its message is blank.
        String msg = volleyResponseBean != null && !CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg())
                ? volleyResponseBean.getErrMsg() : getResources().getString(R.string.error);
        CommonUtils.showToast(activity, msg);
        progressBar.setVisibility(View.GONE);
        shimmerHandle.hide();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToastResource(activity, R.string.user_offline);
        shimmerHandle.hide();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // A swipe always goes to the server; the spinner is cleared by onResponse, onErrorResponse
        // or onNetworkUnavailable.
        fetchClinicalNotes(false);
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(activity)
                .unregisterReceiver(clinicalNotesListReceiver);
        LocalBroadcastManager.getInstance(activity)
                .unregisterReceiver(localClinicalNotesReceiver);
        LocalBroadcastManager.getInstance(activity)
                .unregisterReceiver(clinicalNoteByIdReceiver);
    }

    /**
     * Double-brace initialisation builds the list of history-screen actions that are broadcast so
     * those screens reload after notes change.
     */
    private void registerReceiverActions() {
        ArrayList<String> actions = new ArrayList<String>() {{
            add("com.pelveren.HISTORY_LIST");
            add("com.pelveren.VISITS_LIST_FROM_LOCAL_HISTORY");
        }};
        CommonUtils.sendBroadcasts(app, actions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The note editor is opened with request code 107; only a result code of 108 from it shows
        // the saved toast.
        if (requestCode == 107 && resultCode == 108) {
            CommonUtils.showToast(activity, "Clinical Note Saved");
        }
    }

    @Override
    public void onHistoryFilterChanged(HistoryFilterType historyFilterType) {
    }

    @Override
    public void showLoading(boolean refreshList) {
        setLoadingOverlayVisible(refreshList);
    }

    /**
     * Does nothing when no user is given, so forceApiRefresh and loadFromServer keep their old
     * values and no load starts.
     */
    public void loadNotesLocally(boolean fetchFromLocal, boolean loadFromServer, User loggedInUser) {
        if (loggedInUser != null) {
            user = loggedInUser;
            // Stored before the task starts so onResponse sees it when deciding whether to call
            // the server.
            forceApiRefresh = fetchFromLocal;
            this.loadFromServer = loadFromServer;
            new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_CLINICAL_NOTES, this, this, this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void fetchClinicalNotes(boolean loadFromServer) {
        // Reads the latest stored update time for the user's clinical-note table and passes it as
        // updatedSince.
        Long updatedSince = LocalDataServiceImpl.getInstance(app)
                .getLatestUpdatedTime(user, LocalTabelType.CLINAL_NOTE);
        WebDataServiceImpl.getInstance(app).getEmrListGeneralMethod(ClinicalNotes.class,
                WebServiceType.GET_CLINICAL_NOTES,
                this.loadFromServer, true,
                user.getUniqueId(),
                user.getForeignLocationId(),
                user.getForeignHospitalId(),
                patientDetails.getUserId(),
                updatedSince,
                this, this);
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean taskBean) {
        VolleyResponseBean result = null;
        switch (taskBean.getLocalBackgroundTaskType()) {
            case ADD_CLINAL_NOTE:
                LocalDataServiceImpl.getInstance(app).addClinicalNotesList((ArrayList) taskBean.getDataList());
                // falls through to read the stored notes back
            case GET_CLINICAL_NOTES:
                result = LocalDataServiceImpl.getInstance(app)
                        .getClinicalNotesList(WebServiceType.GET_CLINICAL_NOTES, loadFromServer,
                                user.getUniqueId(),
                                user.getForeignLocationId(),
                                user.getForeignHospitalId(), AppConstants.selectedPatientId, null, null);
                break;
        }
        // Copies the flag from the task bean so a read-back after a server save keeps it and
        // onResponse does not fetch again.
        result.setIsFromLocalAfterApiSuccess(taskBean.isFromLocalAfterApiSuccess());
        return result;
    }

    /**
     * A null or empty list adds nothing but still redisplays the current notes. For example,
     * merging notes with ids a and b into a map holding a replaces a and adds b, giving two
     * entries.
     */
    public final void mergeNotes(ArrayList<ClinicalNotes> fetchedList) {
        if (!CommonUtils.isNullOrEmptyList(fetchedList)) {
            for (ClinicalNotes note : fetchedList) {
                notesById.put(note.getUniqueId(), note);
            }
        }
        displayNotes(new ArrayList<>(notesById.values()));
    }

    public final void displayNotes(ArrayList<ClinicalNotes> list) {
        if (!CommonUtils.isNullOrEmptyList(list)) {
            // Sorting happens here because values() of the HashMap come in no set order.
            Collections.sort(list, CalendarEventComparators.CLINICAL_NOTES);
            recyclerView.setVisibility(View.VISIBLE);
            containerNoDataFound.setVisibility(View.GONE);
            if (!shimmerHidden) {
                shimmerHandle.hide();
                shimmerHidden = true;
            }
        } else if (emptyFromApi) {
            recyclerView.setVisibility(View.GONE);
            containerNoDataFound.setVisibility(View.VISIBLE);
            if (!shimmerHidden) {
                shimmerHandle.hide();
                shimmerHidden = true;
            }
        }
        progressBar.setVisibility(View.GONE);
        // The adapter always receives the list, even when it is null or empty, so stale rows are
        // cleared.
        clinicalNotesAdapter.setItems((ArrayList) list);
        clinicalNotesAdapter.notifyDataSetChanged();
    }

    /**
     * With a null or blank id the editor opens without a clinicalNoteId extra, as for a new note
     * from the add button.
     */
    public final void openNoteEditor(String noteId) {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        // The target fragment type is passed as the enum's ordinal, so CommonOpenUpActivity
        // depends on the order of CommonOpenUpFragmentType's constants.
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.ADD_CLINICAL_NOTE.ordinal());
        if (!CommonUtils.isNullOrBlank(noteId)) {
            intent.putExtra("clinicalNoteId", noteId);
        }
        // Request code 107 is the one onActivityResult checks for the saved-note toast.
        startActivityForResult(intent, 107);
    }

    @Override
    public RegisteredPatientDetailsUpdated getPatientDetails() {
        return null;
    }

    @Override
    public User getUser() {
        return user;
    }

}
