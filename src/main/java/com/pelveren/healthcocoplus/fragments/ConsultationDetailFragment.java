/*
 * Shows one consultation's patient details and uploaded reports, and starts a chat or video call
 * for it. onActivityCreated takes the appointment from the activity intent, and initialise binds
 * the views and starts a background load that fills user from the stored doctor. The
 * FRAGMENT_INITIALISATION reply starts the problem-details request. showProblemDetails fills the
 * views and requests reports for the first record id, and the reports reply fills a four-column
 * grid. Both buttons are gated by checkAppointmentAllowed, and the video path then goes through a
 * confirm dialog and a server notification before the room opens.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.CalendarEvents;
import com.pelveren.healthcocoplus.bean.server.ConsultationProblemDetails;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.UploadedReports;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.chat.messaging.MessageActivity;
import com.pelveren.healthcocoplus.chat.video.RoomActivity;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.DoctorConsultationType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import unnamed.CommonUtils;
import unnamed.ConsentListCallback;
import unnamed.DateUtils;
import unnamed.ItemListAdapter;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import org.parceler.Parcels;
import com.android.volley.Response;

public class ConsultationDetailFragment extends PelveRenFragment implements View.OnClickListener, Response.Listener<VolleyResponseBean>, LoadMoreListener, ConsentListCallback {

    /**
     * Unwrapped from the "calendarEvent" intent extra. When null, no problem details are fetched
     * and both buttons are refused.
     */
    public CalendarEvents appointment;
    /**
     * Filled in doInBackground from the stored doctor; openChat reads its unique id.
     */
    public User user;

    public ProgressBar progressBar;
    public TextView tvPatientName, tvPatientGender, tvPatientAge, tvProblemDetails;
    public LinearLayout layoutUploadedReport;
    public RecyclerView rvUploadedReports;
    public ItemListAdapter reportsAdapter;
    public Button btStartChat, btVideoCall;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.problem_detail_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean response) {
        // Starts null so the check below can substitute an empty bean for task types not handled
        // here.
        VolleyResponseBean volleyResponse = null;
        switch (response.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                volleyResponse = new VolleyResponseBean();
                volleyResponse.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
                // user is replaced only when a doctor with a non-empty unique id is stored;
                // otherwise it keeps its previous value.
                if (doctor != null && doctor.getUser() != null && !CommonUtils.isNullOrEmpty(doctor.getUser().getUniqueId())) {
                    user = doctor.getUser();
                }
                break;
        }
        if (volleyResponse == null)
            volleyResponse = new VolleyResponseBean();

        // Carries the incoming request's isFromLocalAfterApiSuccess flag onto the returned
        // response.
        volleyResponse.setIsFromLocalAfterApiSuccess(response.isFromLocalAfterApiSuccess());
        return volleyResponse;
    }

    /**
     * appointment must be non-null. onResponse calls this only after that check.
     */
    public final void fetchProblemDetails(boolean isShowProgressBar) {
        // Shown only on request; onResponse, onErrorResponse and onNetworkUnavailable hide it.
        if (isShowProgressBar)
            progressBar.setVisibility(View.VISIBLE);
        (WebDataServiceImpl.getInstance(app)).getConsultationProblemDetails(ConsultationProblemDetails.class, appointment.getProblemDetailsId(), this, this);
    }

    public final void fetchUploadedReports(boolean isShowProgressBar, List<String> reportsIds) {
        if (isShowProgressBar)
            progressBar.setVisibility(View.VISIBLE);
        // Only the first id in the list is requested. A null or empty list sends no request.
        if (!CommonUtils.isNullOrEmptyList(reportsIds)) {
            (WebDataServiceImpl.getInstance(app)).getUploadedReports(UploadedReports.class, reportsIds.get(0), this, this);
        }
    }

    public final void notifyPatientVideoCall() {
        // Looks up the stored copy of this appointment by id; its explanation text, when present,
        // is parsed as a long.
        CalendarEvents calendarEvent = LocalDataServiceImpl.getInstance(app).getAppointment(appointment.getAppointmentId());
        Long time = null;
        if (calendarEvent != null && !CommonUtils.isNullOrEmpty(calendarEvent.getExplanation()))
            time = Long.parseLong(calendarEvent.getExplanation());
        // Notifies when no stored value exists or the value is above 1000. Example: explanation
        // "500" gives 500, which is not above 1000, so the toast shows and no notification is
        // sent.
        if (time == null || (time != null && time > 1000L))
            (WebDataServiceImpl.getInstance(app)).notifyVideoChat(Boolean.class, appointment.getPatientId(), appointment.getDoctorName(), appointment.getAppointmentId(), this, this);
        else
            CommonUtils.showToastResource(activity, R.string.your_video_call_time_is_over);
    }

    /**
     * Empty hook, called from initialise before the background load starts.
     */
    public final void onInitialDataLoaded() {

    }

    public void initialise() {
        activity.showLoading(true);
        bindViews();
        setListeners();
        setupReportsList();
        // The background load sends its FRAGMENT_INITIALISATION reply to onResponse, which then
        // fetches problem details.
        onInitialDataLoaded();
        (new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void setupReportsList() {
        // Vertical grid with four columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false);
        rvUploadedReports.setLayoutManager(gridLayoutManager);
        // The fragment is the adapter's callback; its onItemClick and onItemLongClick do nothing.
        reportsAdapter = new ItemListAdapter(activity, AdapterType.UPLOADED_REPORTS, this);
        rvUploadedReports.setAdapter(reportsAdapter);
    }


    public final void showProblemDetails(ConsultationProblemDetails consultationProblemDetails) {
        // The name and video button come from the appointment, not from the fetched details. The
        // button is only ever made visible here, never hidden.
        if (appointment != null) {
            if (!CommonUtils.isNullOrEmpty(appointment.getLocalPatientName())) {
                tvPatientName.setText(appointment.getLocalPatientName());
            }
            if (appointment.getConsultationType() == DoctorConsultationType.VIDEO) {
                btVideoCall.setVisibility(View.VISIBLE);
            }
        }
        if (consultationProblemDetails != null) {
            // The reports request starts here, so reports load only after problem details arrive.
            if (!CommonUtils.isNullOrEmptyList(consultationProblemDetails.getRecordId())) {
                fetchUploadedReports(true, consultationProblemDetails.getRecordId());
            }
            if (consultationProblemDetails.getGender() != null) {
                tvPatientGender.setText(consultationProblemDetails.getGender().getGender());
            }
            if (!CommonUtils.isNullOrEmpty(consultationProblemDetails.getProblemDetail())) {
                tvProblemDetails.setText(consultationProblemDetails.getProblemDetail());
            }
            // Age is shown only when isEmptyNumber reports it as non-empty.
            if (!CommonUtils.isEmptyNumber(consultationProblemDetails.getAge())) {
                tvPatientAge.setText(String.valueOf(consultationProblemDetails.getAge()));
            }

        }


    }


    public void setListeners() {
        // Both buttons route to the same onClick, which switches on the view id.
        btStartChat.setOnClickListener(this::onClick);
        btVideoCall.setOnClickListener(this::onClick);
    }

    public final void showUploadedReports(UploadedReports uploadedReports) {
        // A null object or an empty file list hides the whole reports section.
        if (uploadedReports != null && !CommonUtils.isNullOrEmptyList(uploadedReports.getRecordsFiles())) {
            layoutUploadedReport.setVisibility(View.VISIBLE);
            // The adapter gets a new list holding the files, not the list held by the response
            // object.
            reportsAdapter.setItems(new ArrayList<>(uploadedReports.getRecordsFiles()));
            reportsAdapter.notifyDataSetChanged();
        } else {
            layoutUploadedReport.setVisibility(View.GONE);
        }

    }

    public void bindViews() {
        tvPatientName = rootView.findViewById(R.id.tv_patient_name);
        tvPatientGender = rootView.findViewById(R.id.tv_patient_gender);
        tvPatientAge = rootView.findViewById(R.id.tv_patient_age);
        tvProblemDetails = rootView.findViewById(R.id.tv_problem_details);
        layoutUploadedReport = rootView.findViewById(R.id.layout_uploaded_report);
        btStartChat = rootView.findViewById(R.id.bt_start_chat);
        btVideoCall = rootView.findViewById(R.id.bt_video_call);
        rvUploadedReports = rootView.findViewById(R.id.rv_uploaded_reports);
        progressBar = rootView.findViewById(R.id.progress_horizontal);

    }

    public final boolean checkAppointmentAllowed(boolean isVideoReq) {
        String msg = null;
        boolean isAllowed = true;
        // Video appointments are checked against fromDate and chat appointments against
        // createdTime. Either one is refused when its day start is not before now, with a
        // day-of-appointment message. It is also refused when addDays(date, 8) is at or before
        // now, with the seven-days message. Example: a video appointment on day D is refused
        // before D begins and from addDays(D, 8) onward.
        if (appointment != null) {
            if (appointment.getConsultationType() == DoctorConsultationType.VIDEO) {
                if (DateUtils.getDayStart(appointment.getFromDate()) < DateUtils.getCurrentTimeMillis()) {
                    if (DateUtils.addDays(appointment.getFromDate(), 8) <= DateUtils.getCurrentTimeMillis()) {
                        msg = getResources().getString(R.string.appoitment_is_acive_only_for_seven_days);
                        isAllowed = false;
                    }
                } else {
                    isAllowed = false;
                    if (isVideoReq) {
                        msg = getResources().getString(R.string.you_can_make_video_only_on_day_of_appoitment);
                    } else {
                        msg = getResources().getString(R.string.you_can_start_chat_only_on_day_of_appoitment);
                    }
                }
            } else if (appointment.getConsultationType() == DoctorConsultationType.CHAT) {
                if (DateUtils.getDayStart(appointment.getCreatedTime()) < DateUtils.getCurrentTimeMillis()) {
                    if (DateUtils.addDays(appointment.getCreatedTime(), 8) <= DateUtils.getCurrentTimeMillis()) {
                        msg = getResources().getString(R.string.appoitment_is_acive_only_for_seven_days);
                        isAllowed = false;
                    }
                } else {
                    isAllowed = false;
                    msg = getResources().getString(R.string.you_can_start_chat_only_on_day_of_appoitment);
                }
            } else {
                // Other consultation types, and a null appointment below, are refused without a
                // toast because msg stays null.
                isAllowed = false;
            }

        } else {
            isAllowed = false;
        }
        if (!CommonUtils.isNullOrEmpty(msg)) {
            CommonUtils.showToast(activity, msg);
        }
        return isAllowed;
    }

    public final void openChat() {
        Intent intent = new Intent(activity, MessageActivity.class);
        // Passes the doctor id and the wrapped appointment to the chat screen.
        intent.putExtra("doctor_id", user.getUniqueId());
        intent.putExtra("tag_appointment", Parcels.wrap(appointment));
        startActivity(intent);
    }

    public final void openVideoRoom() {
        Intent intent = new Intent(activity, RoomActivity.class);
        // The "user_id" extra carries the patient's display name, and the appointment id is used
        // as the room name.
        intent.putExtra("user_id", appointment.getLocalPatientName());
        intent.putExtra("room_name", appointment.getAppointmentId());
        startActivity(intent);
    }

    public final void showCallConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_MaterialComponents_Light_Dialog_Alert);
        builder.setMessage("Are you sure want to call " + appointment.getLocalPatientName());
        // Not cancelable, so only the yes or no button closes the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes sends the notification; the room opens later, only if the server returns
                // true.
                notifyPatientVideoCall();
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.create().show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = activity.getIntent();
        if (intent != null) {
            // The appointment must be set before initialise, because the FRAGMENT_INITIALISATION
            // branch of onResponse checks it.
            appointment = Parcels.unwrap(intent.getParcelableExtra("calendarEvent"));
        }
        initialise();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_start_chat:
                // false selects the chat wording for the day-of-appointment message.
                if (checkAppointmentAllowed(false)) {
                    openChat();
                }
                break;
            case R.id.bt_video_call:
                if (checkAppointmentAllowed(true)) {
                    showCallConfirmDialog();
                }
                break;
        }
    }

    @Override
    public void onItemLongClick(Object objects) {

    }

    @Override
    public void onItemClick(int progresss, Object progresso) {

    }


    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        super.onErrorResponse(response, errorMessage);
        // The progress bar is hidden here and on network loss, so a failed request does not leave
        // it showing.
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        super.onNetworkUnavailable(webServiceType);
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                case FRAGMENT_INITIALISATION: {
                    if (appointment != null) {
                        fetchProblemDetails(true);
                    }
                    // Returns before hideLoading, so the loading shown by initialise stays up
                    // while problem details are requested.
                    return;
                }
                case GET_CONSULTATION_PROBLEM_DETAILS: {
                    progressBar.setVisibility(View.GONE);
                    // The instanceof test guards the cast; any other data type gets the no-details
                    // toast.
                    if (response.getData() != null && response.getData() instanceof ConsultationProblemDetails) {
                        showProblemDetails(((ConsultationProblemDetails) response.getData()));
                    } else {
                        CommonUtils.showToast(activity, getResources().getString(R.string.no_details_found));
                    }
                    break;
                }
                case GET_REPORTS_BY_ID: {
                    progressBar.setVisibility(View.GONE);
                    if (response.getData() != null && response.getData() instanceof UploadedReports) {
                        showUploadedReports((UploadedReports) response.getData());
                    } else {
                        CommonUtils.showToast(activity, getResources().getString(R.string.no_report_found));
                    }
                    break;
                }
                case NOTIFY_USER_VIDEO: {
                    if (response.getData() != null) {
                        Boolean status = (Boolean) response.getData();
                        // A true reply shows a toast and opens the room; false shows the
                        // connect-failure toast. A null reply shows nothing.
                        if (status) {
                            CommonUtils.showToast(activity, "notification sent..");
                            openVideoRoom();
                        } else {
                            CommonUtils.showToast(activity, "Unable to Connect with Patient.");
                        }
                    }
                    break;
                }
            }
        }
        // Hides loading after every handled type except FRAGMENT_INITIALISATION, and also for a
        // null response or unknown type.
        activity.hideLoading();


    }

}
