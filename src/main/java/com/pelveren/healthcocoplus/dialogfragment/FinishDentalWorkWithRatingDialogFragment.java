/*
 * Collects an optional star rating and free-text comment for a dental lab pickup and sends a
 * FINISHED_WORK status change for it to the server. Views are bound and listeners attached only
 * once onActivityCreated finds arguments carrying the "dentalRequestId". The save button leads to
 * submitStatus, which builds the request and shows a loading indicator. This fragment is both the
 * success and the error listener. On a true result it broadcasts a refresh of the finished-works
 * list and dismisses itself.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.DentalWorkChangeRequestStatus;
import com.pelveren.healthcocoplus.enums.DentalWorksStatus;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.CommonUtils;
import com.android.volley.Response;

/*
 *   Used to fill rating and comment, add them to the web request and submit the dental work status
 *
 * */
public class FinishDentalWorkWithRatingDialogFragment extends PelveRenDialogFragment implements View.OnClickListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, RatingBar.OnRatingBarChangeListener {

    public EditText commentEditText;
    public RatingBar ratingBar;
    public String dentalRequestId;

    /**
     * Binding has to come before setupListeners, which dereferences ratingBar and would fail on a
     * null view.
     */
    public void initialize() {
        bindViews();
        setupListeners();
        onInitComplete();
    }

    public void setupListeners() {
        // onClick reacts only to the bt_save id, so any other view routed here is ignored.
        setSaveListener(this);
        ratingBar.setOnRatingBarChangeListener(this);
    }

    public void bindViews() {
        commentEditText = (EditText) rootView.findViewById(R.id.edit_comment);
        ratingBar = (RatingBar) rootView.findViewById(R.id.rating_star_dental_lab);
    }

    public void onInitComplete() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_save:
                submitStatus();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.DialogFlipAnimation);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in rootView, which bindViews later searches for the comment
        // box and rating bar.
        rootView = inflater.inflate(R.layout.dialog_fragment_finish_dental_work_with_rating, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public final void submitStatus() {
        DentalWorkChangeRequestStatus changeRequestStatus = new DentalWorkChangeRequestStatus();
        changeRequestStatus.setDentalLabPickupId(dentalRequestId);
        changeRequestStatus.setStatus(DentalWorksStatus.FINISHED_WORK);
        // A blank or whitespace-only comment leaves feedbackComment unset rather than sending an
        // empty string.
        if (!CommonUtils.isNullOrBlank(commentEditText.getText().toString())) {
            changeRequestStatus.setFeedbackComment(CommonUtils.formatText(commentEditText.getText().toString()));
        }
        // Zero stars means no rating is sent; fractional ratings are truncated, so 3.5 stars is
        // sent as 3.
        if (ratingBar.getRating() > 0)
            changeRequestStatus.setFeedbackRating((int) (ratingBar.getRating()));
        hostActivity.showLoading(false);
        // Boolean.class is the expected response body, which onResponse checks before treating the
        // call as successful.
        WebDataServiceImpl.getInstance(app).changeStatusDentalCBRequest(Boolean.class, WebServiceType.CHANGE_DENTAL_CB_REQUEST_STATUS, changeRequestStatus, this, this);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        // Errors only clear the loader; the dialog stays open so the user can submit again.
        hostActivity.hideLoading();
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response != null) {
            switch (response.getWebServiceType()) {
                case CHANGE_DENTAL_CB_REQUEST_STATUS:
                    // Only a Boolean true counts as success; null or non-Boolean data does nothing
                    // here, and the loader is still hidden below.
                    if (response.getData() != null && response.getData() instanceof Boolean) {
                        if (response.getData() instanceof Boolean) {
                            if ((Boolean) response.getData()) {
                                // The broadcast lets the finished-works list reload from the
                                // server, and the dialog closes only after it is sent.
                                CommonUtils.sendBroadcast(app, "com.pelveren.android.fragments.FinishedDentalWorksRequestFragment.INTENT_REFRESH_FINISHED_WORK_LIST_FROM_SERVER");
                                dismiss();
                            } else {
                                CommonUtils.showToast(hostActivity, R.string.request_not_updated);
                            }
                        } else {
                            CommonUtils.showToastMessage(hostActivity, response.getErrMsg());
                        }
                    }
                    break;
            }
        }
        // Reached for every response, including a null one or another service type, so the loader
        // never stays up after a reply.
        hostActivity.hideLoading();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(hostActivity, R.string.user_offline);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments nothing is bound, so the request id stays null and no listeners are
        // attached.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            dentalRequestId = bundle.getString("dentalRequestId");
            initialize();
        }
    }
}
