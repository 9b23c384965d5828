/*
 * Shows the questions asked in a conference session and lets the user post new ones. The session
 * id comes from the activity intent; without it nothing is set up. initialize loads the signed-in
 * user from the local store, binds views, builds the adapter, sets listeners and loads questions.
 * Two loads share onResponse: loadQuestions, on first open and swipe, asks with FALSE and the
 * results are sorted, while refreshQuestions, on the right action, asks with TRUE, keeps server
 * order and scrolls to the top. isRefreshLoad carries that choice from request to display. Posting
 * sends ADD_COMMENT and appends the reply at the end.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.SessionQuestionResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;
import com.pelveren.healthcocoplus.views.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.CalendarEventComparators;
import unnamed.CommonUtils;
import unnamed.ItemListAdapter;
import unnamed.LoadMoreListener;
import com.android.volley.Response;

public class ConferenceCommentFragment extends PelveRenFragment implements
        View.OnClickListener, Response.Listener<VolleyResponseBean>,
        LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public RecyclerView commentList;
    public FloatingActionButton addButton;
    public String sessionId;
    public ProgressBar progressBar;
    public ItemListAdapter adapter;
    /**
     * Set by whichever load ran last and read when results arrive; if two loads overlap, the later
     * caller's value decides sorting and scrolling for both replies.
     */
    public boolean isRefreshLoad;
    public EditText questionInput;
    public CustomSwipeRefreshLayout swipeRefresh;
    /**
     * Stays null when there is no stored doctor or its unique id is blank, and then requests carry
     * no questioner or user id.
     */
    public User user;
    /**
     * Starts empty so appendComment works before the first load returns; each network list
     * replaces it.
     */
    public ArrayList<SessionQuestionResponse> questions = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = activity.getIntent();
        if (intent != null && intent.hasExtra("sessionId")) {
            sessionId = intent.getStringExtra("sessionId");
        }
        // With no session id, views are never bound and no listener is set.
        if (!CommonUtils.isNullOrBlank(sessionId)) {
            initialize();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.conference_comment_fagment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        // Shown as soon as the view is inflated, before any request; showQuestions or onResponse
        // dismisses it.
        activity.showLoadingDialog(false);
        return rootView;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addBtn:
                // Blank input is ignored, so no empty question is sent.
                boolean isText = !CommonUtils.isNullOrBlank(CommonUtils.getText(questionInput));
                if (isText) {
                    // submitQuestion reads the input before the field is cleared, so this order
                    // must stay.
                    submitQuestion();
                    questionInput.setText("");
                }
                break;
            case R.id.container_right_action:
                refreshQuestions();
                break;
            default:
                break;
        }
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        return null;
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

    /**
     * The new question is added at the end, unsorted; a later GET_QUESTION_LIST response replaces the list.
     */
    public final void appendComment(SessionQuestionResponse questionResponse) {
        questions.add(questionResponse);
        showQuestions(questions);
        // Scrolls to the end of the list so the newly added question is in view.
        commentList.scrollToPosition(adapter.getItemCount());
    }

    public final void submitQuestion() {
        // The dialog stays until the ADD_COMMENT reply reaches onResponse.
        activity.showLoadingDialog(false);
        SessionQuestionResponse questionResponse = new SessionQuestionResponse();
        questionResponse.setQuestion(CommonUtils.getText(questionInput));
        questionResponse.setSessionId(sessionId);
        if (user != null) {
            questionResponse.setQuestionerId(user.getUniqueId());
        }
        WebDataServiceImpl.getInstance(app).addComment(SessionQuestionResponse.class, WebServiceType.ADD_COMMENT, questionResponse, this, this);
    }

    /**
     * A normal load passes FALSE and clears isRefreshLoad, so showQuestions sorts the results.
     */
    public final void loadQuestions(boolean showLoading) {
        if (showLoading) {
            setLoadingOverlayVisible(true);
        } else {
            setLoadingOverlayVisible(false);
        }
        // Cleared before the request so showQuestions sorts the reply; refreshQuestions sets it
        // instead.
        isRefreshLoad = false;
        WebDataServiceImpl.getInstance(app).getQuestionById(SessionQuestionResponse.class, WebServiceType.GET_QUESTION_LIST, sessionId, user != null ? user.getUniqueId() : null, Boolean.FALSE, this, this);
    }

    public final void refreshQuestions() {
        activity.showLoadingDialog(true);
        isRefreshLoad = true;
        WebDataServiceImpl.getInstance(app).getQuestionById(SessionQuestionResponse.class, WebServiceType.GET_QUESTION_LIST, sessionId, user != null ? user.getUniqueId() : null, Boolean.TRUE, this, this);
    }

    public void initialize() {
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        // A blank unique id counts as no user.
        if (doctor != null && doctor.getUser() != null && !CommonUtils.isNullOrBlank(doctor.getUser().getUniqueId())) {
            user = doctor.getUser();
        }
        bindViews();
        setupAdapter();
        setListeners();
        loadQuestions(true);
    }

    public final void setupAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        commentList.setLayoutManager(layoutManager);
        adapter = new ItemListAdapter(activity, AdapterType.QUESTION_LIST, this);
        commentList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setListeners() {
        this.addButton.setOnClickListener(this);
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        loadQuestions(true);
    }

    public void bindViews() {
        commentList = (RecyclerView) rootView.findViewById(R.id.rvForComment);
        addButton = (FloatingActionButton) rootView.findViewById(R.id.addBtn);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_loading);
        questionInput = (EditText) rootView.findViewById(R.id.et_ask_question);
        swipeRefresh = (CustomSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);

    }

    public final void showQuestions(ArrayList<SessionQuestionResponse> sessionQuestionResponses) {
        if (!CommonUtils.isNullOrEmptyList(sessionQuestionResponses)) {
            if (!isRefreshLoad) {
                // Only normal loads are sorted; refresh results keep the server's order.
                Collections.sort(sessionQuestionResponses, CalendarEventComparators.SESSION_QUESTION_COMPARATOR);
            }
            commentList.setVisibility(View.VISIBLE);
        } else {
            commentList.setVisibility(View.GONE);
        }
        // The adapter gets the list even when it is null or empty, so old rows are cleared.
        adapter.setItems((ArrayList) sessionQuestionResponses);
        adapter.notifyDataSetChanged();
        activity.dismissLoadingDialog();
        swipeRefresh.setRefreshing(false);
        // After a refresh the view jumps to the first question.
        if (isRefreshLoad) {
            commentList.scrollToPosition(0);
        }

    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        switch (volleyResponseBean.getWebServiceType()) {
            case GET_QUESTION_LIST:
                if (!volleyResponseBean.isDataFromLocal()) {
                    // The double cast turns the untyped data list into the typed field, so later
                    // appended questions join this list.
                    questions = (ArrayList<SessionQuestionResponse>) (ArrayList) volleyResponseBean.getDataList();
                    showQuestions(questions);
                    setLoadingOverlayVisible(false);
                    activity.dismissLoadingDialog();
                    return;
                } else {
                    setLoadingOverlayVisible(false);
                    activity.dismissLoadingDialog();
                }
                break;
            case ADD_COMMENT:
                // A reply with no data appends nothing, but the indicators below are still
                // cleared.
                if (volleyResponseBean.getData() != null) {
                    appendComment((SessionQuestionResponse) volleyResponseBean.getData());
                }
                break;
            default:
                break;
        }
        // Reached for local data, for ADD_COMMENT and for other types, so no loading indicator is
        // left showing.
        setLoadingOverlayVisible(false);
        swipeRefresh.setRefreshing(false);
        activity.dismissLoadingDialog();
    }
}
