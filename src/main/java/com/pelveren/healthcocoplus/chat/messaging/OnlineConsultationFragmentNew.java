/*
 * Lists the logged-in doctor's subscribed Twilio chat channels and opens a message screen for the
 * channel that is tapped. On activity creation it binds views, shows skeleton rows and loads the
 * doctor from local storage on a background task. onResponse then starts the chat client through
 * the app's ChatManager, but only when getOnlineCalendarEventsListLastWeek returns events for that
 * doctor. Local broadcasts, pull-to-refresh and chat client callbacks all lead to loadChannels.
 * loadChannels merges the client's subscribed channels into channelsBySid and redraws the sorted
 * list.
 */
package com.pelveren.healthcocoplus.chat.messaging;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.twilio.chat.Channel;
import com.twilio.chat.ChatClient;
import com.twilio.chat.ChatClientListener;
import com.twilio.chat.ErrorInfo;
import com.twilio.chat.StatusListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.CalendarEventComparators;
import unnamed.DatePickerSelectionListener;
import unnamed.EndlessScrollListener;
import unnamed.ItemListAdapter;
import unnamed.ConsentListCallback;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.parceler.Parcels;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import unnamed.ChatManager;
import unnamed.AppLog;
import unnamed.CommonUtils;
import com.android.volley.Response;

public class OnlineConsultationFragmentNew extends PelveRenFragment
        implements
        LoadMoreListener,
        Response.Listener<VolleyResponseBean>,
        GsonRequest.ErrorListener,
        ConsentListCallback,
        DatePickerSelectionListener,
        SwipeRefreshLayout.OnRefreshListener,
        ChatClientListener {
    public static final String TAG = OnlineConsultationFragmentNew.class.getSimpleName();
    /**
     * The successful initialisation path returns early from onResponse and leaves this true. While
     * it is true, refreshChatReceiver and loadMore do nothing; loadChannelsOnce and the other
     * onResponse paths clear it.
     */
    public boolean initialLoad = true;
    public int pageNumber = 0;
    public ItemListAdapter channelAdapter;
    /**
     * Keyed by channel sid, so repeated loads replace entries instead of duplicating them. Nothing
     * in this class removes entries, so the list shows every channel cached since the fragment was
     * created.
     */
    public HashMap<String, Channel> channelsBySid = new HashMap<>();
    public User loggedInUser;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout noDataContainer;
    public FloatingActionButton filterButton;
    public SkeletonScreen shimmerWrapper;
    public boolean loading;
    public boolean receiversRegistered;
    /**
     * Set once the skeleton placeholder has been hidden, so hide() runs at most once.
     */
    public boolean shimmerStarted;
    public List<Channel> subscribedChannels;
    /**
     * Until this is set, an empty channel list leaves the skeleton in place instead of showing the
     * no-data container. loadChannels and initChatClient set it.
     */
    public boolean emptyStateEnabled;

    /**
     * Null until initChatClient takes app.chatManager, which is why loadChannels and both
     * receivers check it before using the client.
     */
    public ChatManager twilioChatManager;

    /**
     * Handles the com.pelveren.INIT_CHAT_CLIENT broadcast. It sets up the client when none exists
     * yet; otherwise it only reloads channels.
     */
    public BroadcastReceiver initChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (twilioChatManager == null || twilioChatManager.chatClient == null)
                initChatClient();
            else
                loadChannels(false);
        }
    };

    /**
     * Handles the refeshChat broadcast, but only once a client exists and the initial load is
     * over.
     */
    public BroadcastReceiver refreshChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (twilioChatManager != null && twilioChatManager.chatClient != null && !initialLoad)
                loadChannels(false);
        }
    };

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean bean) {
        // This runs on the thread-pool executor. The initialisation result is tagged
        // FRAGMENT_INITIALISATION so onResponse starts the chat client. Any other task type returns
        // an empty bean that carries only the isFromLocalAfterApiSuccess flag.
        switch (bean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                bean = new VolleyResponseBean();
                bean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (loginResponse != null && loginResponse.getUser() != null)
                    this.loggedInUser = loginResponse.getUser();
                if (loggedInUser != null)
                    LocalDataServiceImpl.getInstance(app).getDoctorProfileObject(loggedInUser.getUniqueId());
                return bean;
            default:
                VolleyResponseBean response = new VolleyResponseBean();
                response.setIsFromLocalAfterApiSuccess(bean.isFromLocalAfterApiSuccess());
                return response;
        }
    }

    /**
     * Merges the given channels into channelsBySid and then redraws from all cached values. A null
     * or empty argument still redraws the existing cache.
     */
    public final void cacheChannels(List<Channel> sortedChannels) {
        if (!CommonUtils.isNullOrEmptyList(sortedChannels)) {
            for (Channel channel : sortedChannels) {
                this.channelsBySid.put(channel.getSid(), channel);
            }
        }
        // values() is not a List, so it is copied into an ArrayList, which updateChannelList then
        // sorts in place.
        updateChannelList(new ArrayList<>(channelsBySid.values()));
    }

    /**
     * Refreshes from the chat client's current subscribed channels, not from a web service.
     * Without a client it only stops the pull-to-refresh spinner.
     */
    public void loadChannels(boolean force) {
        if (twilioChatManager == null
                || twilioChatManager.chatClient == null) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // The client's channels are the loaded list, so an empty one now shows the empty state.
        emptyStateEnabled = true;
        subscribedChannels = twilioChatManager.chatClient
                .getChannels()
                .getSubscribedChannels();
        cacheChannels(subscribedChannels);
        swipeRefreshLayout.setRefreshing(false);
        // Pull-to-refresh and client callbacks are wired only here. Neither is active until
        // loadChannels has run with a client.
        attachChatListener();
    }

    /**
     * Order matters: setupRecyclerView uses the recyclerView that bindViews looks up, and both
     * must finish before the background task whose response touches these views.
     */
    public void initData() {
        setLoadingOverlayVisible(true);
        bindViews();
        setupRecyclerView();
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this,
                this, this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[]{});
    }

    /**
     * Builds a vertical list on an ItemListAdapter of chat channels. It shows non-shimmering
     * skeleton rows over the list until updateChannelList hides them, and sends endless scrolling
     * to loadMore.
     */
    public final void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(manager);
        channelAdapter = new ItemListAdapter(activity, AdapterType.CHAT_CHANNEL, this, this);
        recyclerView.setAdapter(channelAdapter);

        RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(recyclerView);
        builder.adapter(channelAdapter);
        builder.shimmer(false);
        builder.load(R.layout.shimmer_layout_item_treatment);
        shimmerWrapper = builder.show();

        recyclerView.addOnScrollListener(new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int page) {
                // Scrolling toward the end goes through loadMore, which is gated by loading and
                // initialLoad.
                OnlineConsultationFragmentNew.this.loadMore();
            }
        });
    }

    @Override
    public void onRefresh() {
        loadChannels(false);
    }

    /**
     * Needs loggedInUser, because hasOnlineEvents reads its unique id. With events it asks the
     * manager to create a client; without events it shows the no-data state at once.
     */
    public void initChatClient() {
        twilioChatManager = app.chatManager;

        boolean hasOnlineEvents = hasOnlineEvents();
        if (hasOnlineEvents) {
            twilioChatManager.createClient(app, true);
        } else {
            // Set before updateChannelList so the null list shows the no-data container and does
            // not keep the skeleton up.
            emptyStateEnabled = true;
            updateChannelList(null);
        }
    }

    public void attachChatListener() {
        // Listen for pull-to-refresh and chat client events
        swipeRefreshLayout.setOnRefreshListener(this);
        ChatClient chatClient = twilioChatManager.chatClient;
        if (chatClient != null)
            chatClient.setListener(this);
    }

    public void bindViews() {
        recyclerView = rootView.findViewById(R.id.rv_patients_consultation);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        noDataContainer = rootView.findViewById(R.id.container_no_data_found);
        filterButton = rootView.findViewById(R.id.bt_filter);
        filterButton.hide();
    }

    /**
     * Calls loadChannels(true) at most once, then clears initialLoad so refresh broadcasts and
     * loadMore start to act.
     */
    public void loadChannelsOnce() {
        // Runs only while the initial load is still pending
        if (initialLoad) {
            loadChannels(true);
            initialLoad = false;
        }
    }

    public final boolean hasOnlineEvents() {
        return !CommonUtils.isNullOrEmptyList(LocalDataServiceImpl.getInstance(app).getOnlineCalendarEventsListLastWeek(loggedInUser.getUniqueId()));
    }

    /**
     * With channels, it sorts them in place with CHANNEL_COMPARATOR and shows the list. With an
     * empty or null list, it shows the no-data container only if emptyStateEnabled is set, and
     * otherwise leaves the skeleton up. For example, an empty list before the first client load
     * keeps the skeleton rows visible. In every case the adapter gets the same list and redraws
     * fully.
     */
    public final void updateChannelList(ArrayList<Channel> channels) {
        if (!CommonUtils.isNullOrEmptyList(channels)) {
            Collections.sort(channels, CalendarEventComparators.CHANNEL_COMPARATOR);
            recyclerView.setVisibility(View.VISIBLE);
            noDataContainer.setVisibility(View.GONE);
            if (!shimmerStarted) {
                shimmerWrapper.hide();
                shimmerStarted = true;
            }
        } else if (emptyStateEnabled) {
            recyclerView.setVisibility(View.GONE);
            noDataContainer.setVisibility(View.VISIBLE);
            if (!shimmerStarted) {
                shimmerWrapper.hide();
                shimmerStarted = true;
            }
        }
        channelAdapter.setItems((ArrayList) channels);
        channelAdapter.notifyDataSetChanged();
    }

    /**
     * Starts MessageActivity with the doctor id, the channel sid and the Parcels-wrapped channel
     * under the keys doctor_id, channel_sid and channel. loggedInUser must be set.
     */
    public final void openChannel(Object channelObj) {
        Channel channel = (Channel) channelObj;
        Intent intent = new Intent(activity, MessageActivity.class);
        intent.putExtra("doctor_id", loggedInUser.getUniqueId());
        intent.putExtra("channel_sid", channel.getSid());
        intent.putExtra("channel", Parcels.wrap(channel));
        startActivity(intent);
    }

    /**
     * Add and update events both reload the whole list from the client's subscribed channels.
     */
    @Override
    public void onChannelAdded(final Channel channel) {
        loadChannels(false);
    }

    @Override
    public void onChannelUpdated(Channel channel, Channel.UpdateReason updateReason) {
        loadChannels(false);
    }

    /**
     * Invitations are accepted automatically, and the list reloads only after the join succeeds.
     */
    @Override
    public void onChannelInvited(final Channel channel) {
        channel.join(new StatusListener() {

            @Override
            public void onSuccess() {
                loadChannels(false);
                String message = "Joined Channel: " + channel.getFriendlyName();
            }

        });
    }

    @Override
    public void onClientSynchronization(ChatClient.SynchronizationStatus synchronizationStatus) {
        if (synchronizationStatus == ChatClient.SynchronizationStatus.COMPLETED) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_online_consultation, null);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * initData runs here because it uses activity for the layout manager, the adapter and the
     * background task.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Receivers are removed here and not in onPause, so broadcasts still reach this fragment while
     * it is paused.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(initChatReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshChatReceiver);
    }

    /**
     * A non-empty error message from the bean replaces the default toast text.
     */
    @Override
    public void onErrorResponse(VolleyResponseBean bean, String defaultMessage) {
        if (bean != null && !CommonUtils.isNullOrEmptyString(bean.getErrMsg()))
            defaultMessage = bean.getErrMsg();
        setLoadingOverlayVisible(false);
        CommonUtils.showToast(activity, defaultMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToastResource(activity, R.string.user_offline);
        swipeRefreshLayout.setRefreshing(false);
        setLoadingOverlayVisible(false);
    }

    /**
     * Only Channel items open a chat; a null or other object is ignored.
     */
    @Override
    public void onItemClick(int position, Object viewObject) {
        if (null != viewObject && viewObject instanceof Channel) {
            openChannel(viewObject);
        }
    }

    @Override
    public void onItemLongClick(Object viewObject) {

    }

    /**
     * Only a FRAGMENT_INITIALISATION response with a logged-in user starts the chat client. That
     * path returns early, leaving initialLoad true and the spinner untouched. Every other case,
     * including initialisation with no user, ends the initial load and clears both the spinner and
     * the overlay.
     */
    @Override
    public void onResponse(VolleyResponseBean bean) {
        AppLog.debug(TAG, "Success " + bean.getWebServiceType());
        if (bean != null && bean.getWebServiceType() != null) {
            switch (bean.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    if (loggedInUser != null) {
                        setLoadingOverlayVisible(false);
                        initChatClient();
                        return;
                    }
                    break;
            }
        }
        initialLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        setLoadingOverlayVisible(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        setLoadingOverlayVisible(false);
        activity.dismissLoadingDialog();
    }

    /**
     * receiversRegistered stops later resumes from registering the two receivers again. It is
     * never cleared, so each fragment instance registers them once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!receiversRegistered) {
            IntentFilter initChatFilter = new IntentFilter();
            initChatFilter.addAction("com.pelveren.INIT_CHAT_CLIENT");
            LocalBroadcastManager.getInstance(activity).registerReceiver(initChatReceiver, initChatFilter);
            receiversRegistered = true;
            IntentFilter refreshChatFilter = new IntentFilter();
            refreshChatFilter.addAction("refeshChat");
            LocalBroadcastManager.getInstance(activity).registerReceiver(refreshChatReceiver, refreshChatFilter);
            receiversRegistered = true;
        }
    }

    @Override
    public void onPostExecute(VolleyResponseBean bean) {

    }

    /**
     * Skipped while loading is set or the initial load is pending; otherwise it increments
     * pageNumber and reloads from the client.
     */
    @Override
    public void loadMore() {
        if (!loading && !initialLoad) {
            pageNumber += 1;
            loadChannels(false);
        }
    }

    /**
     * The client listener is attached only after twilioChatManager has been set, so these token
     * callbacks can forward to it.
     */
    @Override
    public void onTokenAboutToExpire() {
        twilioChatManager.onTokenAboutToExpire();
    }

    @Override
    public void onTokenExpired() {
        twilioChatManager.onTokenExpired();
    }

    @Override
    public void onNewMessageNotification(String s, String s1, long l) {

    }

    @Override
    public void onAddedToChannelNotification(String s) {

    }

    @Override
    public void onInvitedToChannelNotification(String s) {

    }

    @Override
    public void onRemovedFromChannelNotification(String s) {

    }

    @Override
    public void onNotificationSubscribed() {

    }

    @Override
    public void onNotificationFailed(ErrorInfo errorInfo) {

    }

    @Override
    public void onConnectionStateChange(ChatClient.ConnectionState connectionState) {

    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }

    @Override
    public void onChannelDeleted(Channel channel) {

    }

    @Override
    public void onChannelJoined(Channel channel) {

    }

    @Override
    public void onChannelSynchronizationChange(Channel channel) {

    }

    @Override
    public void onUserUpdated(com.twilio.chat.User user, com.twilio.chat.User.UpdateReason updateReason) {

    }

    @Override
    public void onUserSubscribed(com.twilio.chat.User user) {

    }

    @Override
    public void onUserUnsubscribed(com.twilio.chat.User user) {

    }
}
