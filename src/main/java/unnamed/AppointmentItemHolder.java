/*
 * Binds one row of an appointment list, which shows either a date header or an appointment card;
 * setNote fills the views from a CalendarEvents or a HeaderObject. Button taps reach onClick,
 * which checks connectivity and then either asks for confirmation (cancel, confirm) or acts at
 * once (reschedule, remind). Cancel and confirm send an AppointmentRequest through
 * WebDataServiceImpl with this holder as both success and error listener. onResponse stores the
 * returned appointment locally, re-renders the row and broadcasts a refresh. Each callback closes
 * the loading dialog opened before a request, and the options popup sends an appointment summary
 * to the selected patient.
 */
package unnamed;

import com.android.volley.Response;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.AppointmentRequest;
import com.pelveren.healthcocoplus.bean.HeaderObject;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.CalendarEvents;
import com.pelveren.healthcocoplus.bean.server.ClinicDetailResponse;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.PatientCard;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.WorkingHours;
import com.pelveren.healthcocoplus.enums.AppointmentStatusType;
import com.pelveren.healthcocoplus.enums.AppointmentType;
import com.pelveren.healthcocoplus.enums.BookAppointmentFromScreenType;
import com.pelveren.healthcocoplus.enums.CalendarStatus;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.CreatedByType;
import com.pelveren.healthcocoplus.enums.DoctorConsultationType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

public class AppointmentItemHolder extends BaseNoteHolder implements View.OnClickListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, PopupListener {
    /**
     * Read only inside setNote, so it must be set before binding; when true the reschedule button
     * is hidden and the formatted from date is shown in the card header text.
     */
    public boolean isHeaderMode;
    public TextView statusText,numberText,doctorNameText,appointmentIdText,noteText,
            stateText,fromTimeText,toTimeText,discardedText,headerText,headersText;
    public LinearLayout buttonsLayout,cancelButton,confirmButton,bottomOptions,headerLayout,remindButton,discardedLayout;
    public LinearLayout rescheduleButton;
    public CalendarEvents appointment;
    public ImageView optionsButton;
    /**
     * Taken once from the details holder at construction, so the options popup always describes
     * the patient selected then, not the patient card attached to each bound appointment.
     */
    public final RegisteredPatientDetailsUpdated patient;
    public DetailsHolder detailsHolder;
    /**
     * Filled in setNote only when a logged-in doctor with a unique id is stored, and never reset,
     * so it can keep a value from an earlier bind; when null, the popup message leaves the address
     * link blank.
     */
    public ClinicDetailResponse clinicDetail;
    public CardView appointmentCard;
    public HostActivity host;

    /**
     * The details object is cast to DetailsHolder, so any other type throws ClassCastException
     * here, and the selected patient is read only at this point.
     */
    public AppointmentItemHolder(HostActivity host, View parent, ListItemEvents customEvents, Object detailsHolder) {
        super(host, parent, customEvents, detailsHolder);
        this.host = host;
        this.detailsHolder = (DetailsHolder) detailsHolder;
        patient = this.detailsHolder.getSelectedPatient();
    }

    /**
     * Looks up the row views by id and registers this holder as the click listener for cancel,
     * confirm, reschedule, remind and the phone number; onClick switches on exactly these ids.
     */
    @Override
    public void bindViews(View parent_view) {
        appointmentIdText = parent_view.findViewById(R.id.tv_aid);
        fromTimeText = parent_view.findViewById(R.id.tv_from_time);
        toTimeText = parent_view.findViewById(R.id.tv_to_time);
        doctorNameText = parent_view.findViewById(R.id.tv_doctor_name);
        numberText = parent_view.findViewById(R.id.tv_number);
        noteText = parent_view.findViewById(R.id.tv_note);
        stateText = parent_view.findViewById(R.id.tv_appointment_state);
        buttonsLayout = parent_view.findViewById(R.id.layout_buttons);
        cancelButton = parent_view.findViewById(R.id.bt_cancel);
        remindButton = parent_view.findViewById(R.id.bt_remind);
        confirmButton = parent_view.findViewById(R.id.bt_confirm);
        rescheduleButton = parent_view.findViewById(R.id.bt_reschedule);
        bottomOptions = parent_view.findViewById(R.id.container_bottom_options);
        headerText = parent_view.findViewById(R.id.header_text);
        statusText = parent_view.findViewById(R.id.tv_appointment_status);
        optionsButton = parent_view.findViewById(R.id.bt_options);
        headerLayout = parent_view.findViewById(R.id.layout_header);
        headersText = parent_view.findViewById(R.id.tv_headers);
        appointmentCard = parent_view.findViewById(R.id.layout_appointment);
        discardedText = parent_view.findViewById(R.id.tv_discarded);
        discardedLayout = parent_view.findViewById(R.id.layout_discarded);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        rescheduleButton.setOnClickListener(this);
        remindButton.setOnClickListener(this);
        numberText.setOnClickListener(this);
    }

    /**
     * Any item that is neither a CalendarEvents nor a HeaderObject leaves the row as it was.
     */
    public void setNote(Object item) {
        if (item instanceof CalendarEvents) {
            appointment = (CalendarEvents) item;
            // Clinic details come from local storage keyed by the doctor's unique, location and
            // hospital ids, with 0 as the first argument.
            LoginResponse doctorLoginResponse = LocalDataServiceImpl.getInstance(context).getDoctor();
            if (doctorLoginResponse != null && doctorLoginResponse.getUser() != null && !CommonUtils.isNullOrBlank(doctorLoginResponse.getUser().getUniqueId())) {
                User user = doctorLoginResponse.getUser();
                clinicDetail = LocalDataServiceImpl.getInstance(context).getClinicResponseDetails(0, user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId());
            }
            // Appointment rows hide the header layout, and the options popup is attached again on
            // every bind with this holder as its listener.
            setHeaderVisible(false);
            host.createPopupWindowDefault(optionsButton, PopupWindowType.APPOINTMENT_OPTION, PopupWindowType.APPOINTMENT_OPTION.getList(), this);
            appointmentIdText.setText(CommonUtils.getValidatedValue(appointment.getAppointmentId()));
            // The state drives the action buttons: CANCEL hides them and shows the cancelled
            // banner, CONFIRM swaps the confirm button for remind, and any other state shows
            // confirm and hides remind. A null state leaves the visibility set by any earlier bind
            // of this holder.
            if (appointment.getState()!=null){
                switch (appointment.getState()){
                    case CANCEL:
                        buttonsLayout.setVisibility(View.GONE);
                        stateText.setText(appointment.getState().getText());
                        discardedLayout.setVisibility(View.VISIBLE);
                        discardedText.setText(R.string.cancelled);
                        break;
                    case CONFIRM:
                        buttonsLayout.setVisibility(View.VISIBLE);
                        stateText.setText(appointment.getState().getText());
                        discardedLayout.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.GONE);
                        remindButton.setVisibility(View.VISIBLE);
                        break;
                    default:
                        buttonsLayout.setVisibility(View.VISIBLE);
                        stateText.setText(appointment.getState().getText());
                        discardedLayout.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.VISIBLE);
                        remindButton.setVisibility(View.GONE);

                }
            }

            // Times are numbers that are rounded before formatting; both from and to must be
            // present, otherwise neither the time texts nor the past-or-future visibility are
            // updated.
            if (appointment.getTime() != null
                    && appointment.getTime().getFromTime() != null && appointment.getTime().getToTime() != null) {
                WorkingHours visitTime = appointment.getTime();
                fromTimeText.setText(DateFormatUtils.getFormattedTime(0, Math.round(visitTime.getFromTime())));
                toTimeText.setText(DateFormatUtils.getFormattedTime(0, Math.round(visitTime.getToTime())));

                // The start moment is built from the from date plus the visit time; once it is
                // earlier than now, the bottom options and state label are hidden, otherwise they
                // are shown. The online-consultation branch below can override this.
                if(appointment.getLongDateTime(appointment.getFromDate(),appointment.getTime()) < DateFormatUtils.getCurrentTimeMillis()){
                    bottomOptions.setVisibility(View.GONE);
                    stateText.setVisibility(View.GONE);
                    stateText.setVisibility(View.GONE);
                }else {
                    bottomOptions.setVisibility(View.VISIBLE);
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setVisibility(View.VISIBLE);
                }
            }
            doctorNameText.setText(CommonUtils.getValidatedValue(appointment.getDoctorName()));
            // This local shadows the patient field: the number shown here comes from the
            // appointment's own patient card, while the popup message uses the field.
            PatientCard patient = appointment.getPatient();
            if (patient == null || CommonUtils.isNullOrBlank(patient.getMobileNumber())) {
                numberText.setText("");
                numberText.setVisibility(View.GONE);
            } else {
                numberText.setText(CommonUtils.getValidatedValue(patient.getMobileNumber()));
                numberText.setVisibility(View.VISIBLE);
            }
            if (!CommonUtils.isNullOrBlank(appointment.getExplanation())) {
                noteText.setVisibility(View.VISIBLE);
                noteText.setText(CommonUtils.getValidatedValue(appointment.getExplanation()));
            } else {
                noteText.setVisibility(View.GONE);
            }
            // The pattern "EEEE, MMM dd,yyyy" gives the full weekday, short month, two-digit day
            // and year, with no space after the second comma.
            if (isHeaderMode) {
                rescheduleButton.setVisibility(View.GONE);
            } else {
                rescheduleButton.setVisibility(View.VISIBLE);
            }
            if (isHeaderMode) {
                headerText.setVisibility(View.VISIBLE);
                String text = DateFormatUtils.getFormattedDate("EEEE, MMM dd,yyyy", appointment.getFromDate());
                headerText.setText(text);
            }
            // Cancelled appointments get an empty status text, but the colour still follows the
            // status; statuses with no case here keep whatever colour was set before.
            CalendarStatus calendarStatus = appointment.getStatus();
            if (calendarStatus != null) {
                if(appointment.getState() == AppointmentStatusType.CANCEL){
                    statusText.setText("");
                }else {
                    statusText.setText(calendarStatus.getValue());
                }
                switch (calendarStatus) {
                    case CHECKED_OUT:
                        statusText.setTextColor(host.getResources().getColor(R.color.blue_action_bar));
                        break;
                    case WAITING:
                        statusText.setTextColor(host.getResources().getColor(R.color.red_error));
                        break;
                    case SCHEDULED:
                        statusText.setTextColor(host.getResources().getColor(R.color.orange));
                        break;
                    case ENGAGED:
                        statusText.setTextColor(host.getResources().getColor(R.color.green_logo));
                        break;
                }
            } else {
                statusText.setText("");
            }

            // Online consultations never show the bottom options, and the state label shows the
            // consultation kind. For video the clock runs from the from date, for chat from the
            // created time: before that moment the status reads upcoming, less than eight hours
            // after it active, and later completed. For example, a call starting at 10:00 is
            // active at 17:59 and completed at 18:00, because addHours must be strictly greater
            // than now. This replaces the status text set above.
            if (appointment.getType() != null && appointment.getType() == AppointmentType.ONLINE_CONSULTATION){
                bottomOptions.setVisibility(View.GONE);
                if (appointment.getConsultationType()!=null){
                    stateText.setText(appointment.getConsultationType().getConsultation());
                    stateText.setVisibility(View.VISIBLE);
                }
                if(appointment.getConsultationType() == DoctorConsultationType.VIDEO){
                    if (DateFormatUtils.getTimeMillis(appointment.getFromDate())<DateFormatUtils.getCurrentTimeMillis()){
                        if (DateFormatUtils.addHours(appointment.getFromDate(),8)>DateFormatUtils.getCurrentTimeMillis()){
                            statusText.setText(R.string.active);
                        }else {
                            statusText.setText(R.string.completed);
                        }
                    }else {
                        statusText.setText(R.string.upcoming);
                    }
                }else if(appointment.getConsultationType() == DoctorConsultationType.CHAT){
                    if (DateFormatUtils.getTimeMillis(appointment.getCreatedTime())<DateFormatUtils.getCurrentTimeMillis()){
                        if (DateFormatUtils.addHours(appointment.getCreatedTime(),8)>DateFormatUtils.getCurrentTimeMillis()){
                            statusText.setText(R.string.active);
                        }else {
                            statusText.setText(R.string.completed);
                        }
                    }else {
                        statusText.setText(R.string.upcoming);
                    }
                }
            }
        } else if (item instanceof HeaderObject) {
            // Header rows hide the card and show only the header text; the appointment field keeps
            // its previous value.
            setHeaderVisible(true);
            HeaderObject headerObject = (HeaderObject) item;
            headersText.setText(headerObject.getString());

        }
    }

    /**
     * Sends the bound appointment back with state CANCEL, cancelled by the doctor and with all
     * four notifications on. The loading dialog opened here is closed by onResponse or
     * onErrorResponse.
     */
    public final void cancelAppointment() {
        host.showLoadingDialog(false);
        AppointmentRequest request = new AppointmentRequest();
        request.setDoctorId(appointment.getDoctorId());
        request.setHospitalId(appointment.getHospitalId());
        request.setLocationId(appointment.getLocationId());
        request.setPatientId(appointment.getPatientId());
        request.setState(AppointmentStatusType.CANCEL);
        request.setCancelledBy(CreatedByType.DOCTOR);
        request.setNotifyDoctorByEmail(Boolean.TRUE);
        request.setNotifyDoctorBySms(Boolean.TRUE);
        request.setNotifyPatientByEmail(Boolean.TRUE);
        request.setNotifyPatientBySms(Boolean.TRUE);
        request.setAppointmentId(appointment.getAppointmentId());
        WebDataServiceImpl.getInstance(context).addAppointment(CalendarEvents.class, request, this, this);
    }

    /**
     * Card and header are shown one at a time: making one visible always hides the other.
     */
    public final void setHeaderVisible(boolean visible) {
        if (visible) {
            appointmentCard.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            appointmentCard.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same request shape as cancelAppointment, but with state CONFIRM and createdBy set instead of
     * cancelledBy; both go through the same addAppointment call and callbacks.
     */
    public final void confirmAppointment() {
        host.showLoadingDialog(false);
        AppointmentRequest request = new AppointmentRequest();
        request.setDoctorId(appointment.getDoctorId());
        request.setLocationId(appointment.getLocationId());
        request.setHospitalId(appointment.getHospitalId());
        request.setPatientId(appointment.getPatientId());
        request.setState(AppointmentStatusType.CONFIRM);
        request.setCreatedBy(CreatedByType.DOCTOR);
        request.setNotifyDoctorByEmail(Boolean.TRUE);
        request.setNotifyDoctorBySms(Boolean.TRUE);
        request.setNotifyPatientByEmail(Boolean.TRUE);
        request.setNotifyPatientBySms(Boolean.TRUE);
        request.setAppointmentId(appointment.getAppointmentId());
        WebDataServiceImpl.getInstance(context).addAppointment(CalendarEvents.class, request, this, this);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        // A response without a service type skips all handling, but the dialog is still dismissed
        // at the end.
        if (response.getWebServiceType() != null) {
            AppLog.d(TAG, "Success " + response.getWebServiceType());
            switch (response.getWebServiceType()) {
                case ADD_APPOINTMENT:
                    // The returned appointment replaces the bound one, is flagged as added on
                    // success, saved locally and rebound through setNote so the row shows its new
                    // state; then a refresh broadcast with the calendar-events action is sent.
                    if (response.isValidData(response) && response.getData() instanceof CalendarEvents) {
                        appointment = (CalendarEvents) response.getData();
                        appointment.setIsAddedOnSuccess(true);
                        //insert appointment to local storage
                        LocalDataServiceImpl.getInstance(context).addAppointment(appointment);
                        setNote(appointment);
                        CommonUtils.sendRefreshBroadcast(context, "com.pelveren.INTENT_GET_CALENDAR_EVENTS_LIST_SERVER");
                    }
                    break;
                // Reminder replies only trigger a toast; the returned data, requested as Boolean,
                // is not inspected.
                case SEND_REMINDER:
                    CommonUtils.showToast(host, R.string.reminder_sent);
                    break;
            }
        }
        host.dismissLoadingDialog();
    }

    /**
     * Sets the selected patient id in AppState only when the appointment has a patient card, then
     * opens the booking screen. The three values after the key array line up in order with the
     * keys: appointment id, reschedule source ordinal and selected user.
     */
    public final void reschedule() {
        if (appointment.getPatient() != null) {
            AppState.selectedPatientId = appointment.getPatientId();
        }
        host.openCommonOpenUpWithExtras(CommonOpenUpFragmentType.BOOK_APPOINTMENT, 134, new String[]{
                        "uniqueId", "isFromCalendarFragment", "userSelected"},
                appointment.getAppointmentId(), BookAppointmentFromScreenType.APPOINTMENTS_LIST_RESCHEDULE.ordinal(),
                detailsHolder.getSelectedUser());
    }

    /**
     * Requests a reminder for the bound appointment id; the reply arrives in onResponse under
     * SEND_REMINDER.
     */
    public final void sendReminder2() {
        host.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(context).sendReminder(Boolean.class, appointment.getAppointmentId(), this, this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With both a primary and a secondary number the user picks which to call, with only
            // the primary a call confirmation is shown, and with none a toast appears.
            case R.id.tv_number:
                if (appointment.getPatient() != null && !CommonUtils.isNullOrBlank(appointment.getPatient().getMobileNumber())
                        && !CommonUtils.isNullOrBlank(appointment.getPatient().getSecMobile())) {
                    host.showCallNumberChooser(appointment.getPatient().getMobileNumber(), appointment.getPatient().getSecMobile());
                }
                else if (appointment.getPatient() != null && !CommonUtils.isNullOrBlank(appointment.getPatient().getMobileNumber())) {
                    host.showCallConfirmation(appointment.getPatient().getMobileNumber());
                } else {
                    CommonUtils.showToast(host, R.string.no_mobile_number_found);
                }
                break;
            // Each action first refreshes AppState.isOnline through checkNetworkStatus; when
            // offline, onNetworkUnavailable shows a toast and closes any loading dialog.
            case R.id.bt_cancel:
                CommonUtils.checkNetworkStatus(host);
                if (AppState.isOnline) {
                    String confirmText = host.getResources().getString(R.string.confirm_cancel_appointment);
                    showConfirmDialog(v.getId(), null, confirmText);
                } else {
                    onNetworkUnavailable(null);
                }
                break;
            case R.id.bt_confirm:
                CommonUtils.checkNetworkStatus(host);
                if (AppState.isOnline) {
                    // The time part stays empty if either time is missing or formats blank.
                    // Otherwise it is the from string, start, the to string and end, appended to
                    // the question and trimmed before the final question mark.
                    String time = "";
                    WorkingHours visitTime = appointment.getTime();
                    if (visitTime != null && visitTime.getFromTime() != null && visitTime.getToTime() != null) {
                        String startTime = DateFormatUtils.getFormattedTime(0, Math.round(visitTime.getFromTime()));
                        String endTime = DateFormatUtils.getFormattedTime(0, Math.round(visitTime.getToTime()));
                        if (CommonUtils.isNullOrBlank(startTime) || CommonUtils.isNullOrBlank(endTime)) {
                            time = "";
                        } else {
                            time = host.getResources().getString(R.string.from_with_spaces) + startTime + host.getResources().getString(R.string.to_with_spaces) + endTime;
                        }
                    }
                    // If this title comes out blank, showConfirmDialog falls back to the default
                    // confirm title.
                    String title = DateFormatUtils.getFormattedDate("EEEE, MMM dd,yyyy", appointment.getFromDate());
                    String confirmText = host.getResources().getString(R.string.are_you_sure_confirm_appointment) + time.trim() + "?";
                    showConfirmDialog(v.getId(), title, confirmText);
                } else {
                    onNetworkUnavailable(null);
                }
                break;
            case R.id.bt_reschedule:
                CommonUtils.checkNetworkStatus(host);
                if (AppState.isOnline) {
                    reschedule();
                } else {
                    onNetworkUnavailable(null);
                }
                break;
            case R.id.bt_remind:
                CommonUtils.checkNetworkStatus(host);
                if (AppState.isOnline) {
                    sendReminder2();
                } else {
                    onNetworkUnavailable(null);
                }
                break;

        }
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        // Error text carried in the response wins; the passed message is used only when the
        // response is null or its text is blank.
        String errMsg;
        if (response != null && !CommonUtils.isNullOrBlank(response.getErrMsg()))
            errMsg = response.getErrMsg();
        else errMsg = errorMessage;
        host.dismissLoadingDialog();
        CommonUtils.showToast(host, errMsg);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(host, R.string.user_offline);
        host.dismissLoadingDialog();
    }




    /**
     * Builds a dialog that can't be dismissed by back or outside taps. Yes dispatches on the id of
     * the view that opened it, so only bt_cancel and bt_confirm start a request, and No simply
     * closes.
     */
    public final void showConfirmDialog(final int viewId, String title, String text) {
        if (CommonUtils.isNullOrBlank(title))
            title = host.getResources().getString(R.string.confirm);
        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (viewId) {
                    case R.id.bt_cancel:
                        cancelFromDialog(AppointmentItemHolder.this);
                        break;
                    case R.id.bt_confirm:
                        confirmFromDialog(AppointmentItemHolder.this);
                        break;
                }
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * These static helpers let the anonymous dialog listener call the final request methods on the
     * holder passed in.
     */
    public static void confirmFromDialog(AppointmentItemHolder holder) {
        holder.confirmAppointment();
    }

    public static void cancelFromDialog(AppointmentItemHolder holder) {
        holder.cancelAppointment();
    }

    @Override
    public void onItemSelected(PopupWindowType popupType, Object data) {
        switch (popupType) {
            case APPOINTMENT_OPTION:
                // A missing visit start time or clinic location leaves that part of the message
                // blank.
                String message = "Patient Detail: \n "+CommonUtils.getValidatedValue(patient.getFirstName())+" "
                        +CommonUtils.getValidatedValue(patient.getLastName())+"\n "
                        +CommonUtils.getValidatedValue(patient.getGender())+" "
                        +CommonUtils.getValidatedValue(CommonUtils.getFormattedDob(patient.getDob()))
                        +"\n\n Your appointment with "+appointment.getDoctorName()+" has been scheduled @ "+
                        (appointment.getTime() != null && appointment.getTime().getFromTime() != null
                                ? DateFormatUtils.getFormattedTime(0, Math.round(appointment.getTime().getFromTime())) : "")
                        +", "+DateFormatUtils.getFormattedDate("EEEE, MMM dd,yyyy",appointment.getFromDate())+
                        ",  at  "+appointment.getLocationName()+"\n Address link: "+
                        CommonUtils.getValidatedValue(clinicDetail != null && clinicDetail.getLocation() != null
                                ? clinicDetail.getLocation().getGoogleMapShortUrl() : null) +".\n Powered by CareLink";
                // The recipient is the captured patient's mobile number, not the number on the
                // appointment's patient card.
                host.sendWhatsAppMessage(message,patient.getMobileNumber());
                break;
        }
    }

}
