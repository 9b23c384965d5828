/*
 * Binds one calendar list row to a CalendarEvents item and handles the actions a doctor can take
 * from that row. The list calls createView to inflate and wire the row and build the status popup.
 * It then calls setData to hand over the event, and bindData to fill the views and rebuild the
 * state and options popups. Popup choices come back through onItemSelected, which opens screens,
 * asks before cancelling, or sends status, cancel and patient-profile requests. Server replies
 * reach onResponse or onErrorResponse on this same object, which then refresh the row, the local
 * store and the calendar list.
 */
package unnamed;

import com.android.volley.Response;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.AppointmentRequest;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.CalendarEvents;
import com.pelveren.healthcocoplus.bean.server.ClinicDetailResponse;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.PatientCard;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.WorkingHours;
import com.pelveren.healthcocoplus.enums.AppointmentStatusType;
import com.pelveren.healthcocoplus.enums.BookAppointmentFromScreenType;
import com.pelveren.healthcocoplus.enums.CalendarStatus;
import com.pelveren.healthcocoplus.enums.CalenderItemOptionType;
import com.pelveren.healthcocoplus.enums.CommonOpenDetailType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.CreatedByType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

public class CalendarEventHolder extends BaseListHolder implements
        View.OnClickListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, PopupSelectionListener {
    /**
     * Set by setData and replaced by the server's copy after a successful cancel; every bind and
     * every action reads it, so setData must run before bindData.
     */
    public CalendarEvents event;
    public TextView stateView, doctorNameView, patientNameView, noteView, statusView, numberOrExplanationView;
    public TextView allDayView, fromTimeView, toTimeView;
    public ImageView optionsButton;
    /**
     * Loaded from the local store in createView; the FOLLOW_UP option passes its user to the
     * booking screen.
     */
    public LoginResponse doctor;
    public BaseDoctorActivity activity;
    public BottomDialog optionsPopup;
    public StatusPopupWindow statusPopup;
    /**
     * Filled only for sharing, either from the local store or from the profile reply, and read by
     * sharePatientDetails.
     */
    public RegisteredPatientDetailsUpdated patient;
    public AppSession session;
    /**
     * Taken from the session once, at construction; its location supplies the map link in the
     * shared message.
     */
    public ClinicDetailResponse clinic;
    public LinearLayout timeContainer;
    /**
     * Stays null until bindData sees an event with a state; reschedule and the cancel reply both
     * dismiss it.
     */
    public ActionPopupWindow statePopup;
    public final User user;
    public static final String TAG = CalendarEventHolder.class.getSimpleName();

    /**
     * Caches the selected clinic and the user from the session at construction; the user's ids go
     * into the patient-profile request used for sharing.
     */
    public CalendarEventHolder(BaseDoctorActivity activity, AppSession session) {
        super(activity);
        this.activity = activity;
        this.session = session;
        this.session.getDoctorProfile();
        this.clinic = session.getSelectedClinic();
        user = session.getUser();
    }

    @Override
    public void bindData() {
        // Runs first, and builds the state popup only when the event has a state.
        showStatePopup();
        // Both strings start empty, so an appointment without a patient card, or an event type
        // outside the two cases, hides both views below.
        String patientName = "";
        String numberOrExplanation = "";
        event.getAppointmentId();
        switch (event.getType()) {
            // Appointments show the options button and take the name and mobile number from the
            // patient card; blank card values stay empty.
            case APPOINTMENT:
                optionsButton.setVisibility(View.VISIBLE);
                if (event.getPatient() != null) {
                    PatientCard patientCard = event.getPatient();
                    patientName = CommonUtils.isNullOrBlank(patientCard.getLocalPatientName()) ? ""
                            : CommonUtils.getValidatedValueTrimmed(patientCard.getLocalPatientName());
                    numberOrExplanation = CommonUtils.isNullOrBlank(patientCard.getMobileNumber()) ? "" : CommonUtils
                            .getValidatedValueTrimmed(patientCard.getMobileNumber());
                }
                break;

            // Plain events get no row options. The subject fills the name line and the explanation
            // fills the number line, so the explanation can also appear a second time in the note
            // view.
            case EVENT:
                optionsButton.setVisibility(View.GONE);
                patientName = CommonUtils.getValidatedValueTrimmed(event.getSubject());
                numberOrExplanation = CommonUtils.getValidatedValueTrimmed(event.getExplanation());
                break;
        }
        if (!CommonUtils.isNullOrBlank(event.getExplanation())) {
            noteView.setVisibility(View.VISIBLE);
            noteView.setText(CommonUtils.getValidatedValue(event.getExplanation()));
        } else {
            noteView.setVisibility(View.GONE);
        }
        if (!CommonUtils.isNullOrBlank(patientName)) {
            patientNameView.setVisibility(View.VISIBLE);
            patientNameView.setText(patientName);
        } else {
            patientNameView.setVisibility(View.GONE);
        }
        if (!CommonUtils.isNullOrBlank(numberOrExplanation)) {
            numberOrExplanationView.setVisibility(View.VISIBLE);
            numberOrExplanationView.setText(numberOrExplanation);
            // For a dental-chain clinic the value is masked unless showPatientNumber is true, and
            // a null setting counts as false. Other clinics always see the full value. On an EVENT
            // row this masking applies to the explanation text in the same way.
            if(session.getClinicSettings()!=null&&session.getClinicSettings().getDentalChain()){
                if (session.getClinicSettings().getShowPatientNumber() != null && session.getClinicSettings().getShowPatientNumber()){
                    numberOrExplanationView.setText(CommonUtils.getValidatedValue(numberOrExplanation));
                } else {
                    // The regex replaces every character that has at least four characters after
                    // it, keeping only the last four: 9876543210 becomes ******3210. A value of
                    // four characters or fewer is left unchanged.
                    String hiddenNumber = numberOrExplanation.replaceAll(".(?=.{4})", "*");
                    numberOrExplanationView.setText(CommonUtils.getValidatedValue(hiddenNumber));
                }
            }else {
                numberOrExplanationView.setText(CommonUtils.getValidatedValue(numberOrExplanation));
            }
        } else {
            numberOrExplanationView.setVisibility(View.GONE);
        }
        doctorNameView.setText(CommonUtils.getValidatedValue(event.getDoctorName()));
        // Only CANCEL, CONFIRM and NEW show a label, and any other state leaves the view blank.
        // With a null state, any text set by an earlier bindData on this holder stays.
        if (event.getState() != null) {
            stateView.setText("");
            switch (event.getState()) {
                case CANCEL:
                case CONFIRM:
                case NEW:
                    stateView.setText(event.getState().getText());
                    break;

                default:
                    break;
            }
        }

        // All-day events hide the time pair with INVISIBLE rather than GONE, so the row keeps its
        // space. An event that is neither all-day nor has both times leaves both views as they
        // were.
        if (event.getIsAllDayEvent() != null && event.getIsAllDayEvent()) {
            allDayView.setVisibility(View.VISIBLE);
            timeContainer.setVisibility(View.INVISIBLE);
        } else if (event.getTime() != null && event.getTime().getFromTime() != null
                && event.getTime().getToTime() != null) {
            allDayView.setVisibility(View.INVISIBLE);
            timeContainer.setVisibility(View.VISIBLE);
            WorkingHours time = event.getTime();
            // With neither flag set, the pair shows the from and to times, each rounded from its
            // float value. If isStartDate is true, which is checked first, the pair reads the
            // starts label then the from time. With only isEndDate set, it reads the to time then
            // the ends label.
            if (!event.getIsStartDate() && !event.getIsEndDate()) {
                fromTimeView.setText(DateUtils.getFormattedTime(0, Math.round(time.getFromTime().floatValue())));
                toTimeView.setText(DateUtils.getFormattedTime(0, Math.round(time.getToTime().floatValue())));
            } else if (event.getIsStartDate()) {
                fromTimeView.setText(R.string.starts);
                toTimeView.setText(DateUtils.getFormattedTime(0, Math.round(time.getFromTime().floatValue())));
            } else if (event.getIsEndDate()) {
                fromTimeView.setText(DateUtils.getFormattedTime(0, Math.round(time.getToTime().floatValue())));
                toTimeView.setText(R.string.ends);
            }
            // This applies inside the timed branch only: the state view is made visible for a null
            // or CANCEL state, and nothing in this method hides it.
            if (event.getState() == null || event.getState() == AppointmentStatusType.CANCEL)
                stateView.setVisibility(View.VISIBLE);
        }

        CalendarStatus status = event.getStatus();
        if (status != null) {
            // A cancelled appointment hides its status text, but the colour and popup items below
            // are still set from the status.
            if (event.getState() == AppointmentStatusType.CANCEL) {
                statusView.setText("");
                statusView.setVisibility(View.GONE);
            } else {
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(status.getValue());
            }
            // Each known status sets its colour and loads the status popup with the list
            // CalendarStatus gives for that status. Any other status leaves both unchanged.
            switch (status) {
                case SCHEDULED:
                    statusView.setTextColor(activity.getResources().getColor(R.color.orange));
                    statusPopup.setItems(CalendarStatus.SCHEDULED.getList());
                    break;
                case ENGAGED:
                    statusView.setTextColor(activity.getResources().getColor(R.color.green_logo));
                    statusPopup.setItems(CalendarStatus.ENGAGED.getList());
                    break;
                case WAITING:
                    statusView.setTextColor(activity.getResources().getColor(R.color.red_error));
                    statusPopup.setItems(CalendarStatus.WAITING.getList());
                    break;
                case CHECKED_OUT:
                    statusView.setTextColor(activity.getResources().getColor(R.color.blue_action_bar));
                    statusPopup.setItems(CalendarStatus.CHECKED_OUT.getList());
                    break;
                default:
                    break;
            }
        } else {
            statusView.setVisibility(View.GONE);
            statusView.setText("");

        }

        // Runs last because the popup title is built from fromTimeView's text, which by now holds
        // this event's time or label.
        showOptionsPopup(patientName);
    }

    @Override
    public View createView() {
        // Runs before the first bindData: the view fields and statusPopup set here are all used
        // there.
        View convertView = inflater.inflate(R.layout.list_item_calendar, null);
        this.timeContainer = (LinearLayout) convertView.findViewById(R.id.container_to_from_time);
        this.allDayView = (TextView) convertView.findViewById(R.id.tv_all_day);
        this.fromTimeView = (TextView) convertView.findViewById(R.id.tv_from_time);
        this.toTimeView = (TextView) convertView.findViewById(R.id.tv_to_time);
        this.doctorNameView = (TextView) convertView.findViewById(R.id.tv_doctor_name);
        this.patientNameView = (TextView) convertView.findViewById(R.id.tv_patient_name);
        this.numberOrExplanationView = (TextView) convertView.findViewById(R.id.tv_number_or_explanation);
        this.stateView = (TextView) convertView.findViewById(R.id.tv_appointment_state);
        this.statusView = (TextView) convertView.findViewById(R.id.tv_appointment_status);
        this.optionsButton = (ImageView) convertView.findViewById(R.id.bt_options);
        this.noteView = (TextView) convertView.findViewById(R.id.tv_note);
        // The row itself handles taps on the options button, patient name and number line, all
        // routed to onClick.
        optionsButton.setOnClickListener(this);
        patientNameView.setOnClickListener(this);
        numberOrExplanationView.setOnClickListener(this);
        showStatusPopup(statusView);
        doctor = LocalDataServiceImpl.getInstance(context).getDoctor();
        return convertView;
    }

    @Override
    public void setData(Object t) {
        this.event = (CalendarEvents) t;
    }

    /**
     * Sends the appointment again through addAppointment with state CANCEL, cancelled by the
     * doctor, and all four email and SMS notices on. The loading view shown here is hidden in
     * onResponse, onErrorResponse or onNetworkUnavailable.
     */
    public final void sendCancelRequest() {
        activity.showLoading(false);
        AppointmentRequest request = new AppointmentRequest();
        request.setDoctorId(event.getDoctorId());
        request.setHospitalId(event.getHospitalId());
        request.setLocationId(event.getLocationId());
        request.setPatientId(event.getPatientId());
        request.setState(AppointmentStatusType.CANCEL);
        request.setCancelledBy(CreatedByType.DOCTOR);
        request.setNotifyDoctorByEmail(true);
        request.setNotifyDoctorBySms(true);
        request.setNotifyPatientByEmail(true);
        request.setNotifyPatientBySms(true);
        request.setAppointmentId(event.getAppointmentId());
        // The reply type is CalendarEvents, and this holder is both listener and error listener,
        // so the ADD_APPOINTMENT branch of onResponse handles success.
        WebDataServiceImpl.getInstance(context).addAppointment(CalendarEvents.class, request, this, this);

    }

    /**
     * Refuses reschedule and cancel when the state is null or CANCEL, and needs the device online.
     * Cancel asks for confirmation first; reschedule starts at once.
     */
    public final void handleOption(CalenderItemOptionType optionType) {
        if (event.getState() == null || event.getState() == AppointmentStatusType.CANCEL) {
            CommonUtils.showAlert(activity, R.string.appointment_already_cancelled);
        } else {
            // Connectivity is checked right before AppState.isOnline is read.
            CommonUtils.checkNetworkStatus(activity);
            if (AppState.isOnline) {
                switch (optionType) {
                    case RESCHEDULE:
                        reschedule();
                        break;

                    case CANCEL:
                        String msg = activity.getResources().getString(R.string.confirm_cancel_appointment);
                        confirmCancel(msg);
                        break;

                    default:
                        break;
                }

            } else {
                CommonUtils.showToast(activity, R.string.user_offline);
            }

        }
    }

    /**
     * Rebuilt on every bind so the title matches the current row. On a start-day row the title
     * begins with the starts label instead of a time, followed by " -- " and the name.
     */
    public final void showOptionsPopup(String patientName) {
        String text = fromTimeView.getText().toString() + " -- " + patientName;
        optionsPopup = new BottomDialog(activity, optionsButton,
                PopupWindowType.CALENDER_ITEM_OPTION_TYPE, text, this);
        optionsPopup.setContentView(optionsPopup.createContentView());

        ArrayList list = PopupWindowType.CALENDER_ITEM_OPTION_TYPE.getList();
        // Items are only set when a doctor profile exists; otherwise the popup keeps what
        // createContentView gave it.
        if (session.getDoctorProfile() != null) {
            String parentSpeciality = "Pediatrician";

            // The Pediatrician test is an exact, case-sensitive contains on the parent speciality
            // list.
            if (!CommonUtils.isNullOrEmptyList(session.getDoctorProfile().getParentSpecialities()) &&
                    session.getDoctorProfile().getParentSpecialities().contains(parentSpeciality)) {
                if (!list.contains(CalenderItemOptionType.VACCINATION)) {
                    list.add(CalenderItemOptionType.VACCINATION);
                    list.add(CalenderItemOptionType.GROWTH);
                    list.add(CalenderItemOptionType.ACHIEVEMENTS);
                } else {
                    list.remove(CalenderItemOptionType.VACCINATION);
                    list.remove(CalenderItemOptionType.GROWTH);
                    list.remove(CalenderItemOptionType.ACHIEVEMENTS);
                }
            }
            // A new ArrayList is passed, so the popup holds its own copy of the entries.
            optionsPopup.setItems(new ArrayList<>(list));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the number line starts a call. Without a patient card or mobile number, a
            // toast is shown instead.
            case R.id.tv_number_or_explanation:
                if (event != null && event.getPatient() != null && !CommonUtils.isNullOrBlank(event.getPatient().getMobileNumber())) {
                    String secNumber;
                    String primaryNumber = "";
                    // Both numbers follow the same masking rule as bindData, so a hidden number
                    // reaches the call chooser or confirmation still masked.
                    if(session.getClinicSettings()!=null && session.getClinicSettings().getDentalChain() && !(session.getClinicSettings().getShowPatientNumber()!=null&& session.getClinicSettings().getShowPatientNumber())){
                        primaryNumber = event.getPatient().getMobileNumber().replaceAll(".(?=.{4})", "*");
                    } else {
                        primaryNumber = event.getPatient().getMobileNumber();
                    }
                    // With a secondary mobile, the activity offers a choice between the two
                    // numbers; otherwise it asks to call the primary one.
                    if (event.getPatient() != null && !CommonUtils.isNullOrBlank(event.getPatient().getSecMobile())){
                        if (session.getClinicSettings()!=null && session.getClinicSettings().getDentalChain()){
                            if (session.getClinicSettings().getShowPatientNumber()!=null && session.getClinicSettings().getShowPatientNumber()) {
                                secNumber = event.getPatient().getSecMobile();
                            } else {
                                secNumber = event.getPatient().getSecMobile().replaceAll(".(?=.{4})", "*");
                            }
                        } else {
                            secNumber = event.getPatient().getSecMobile();
                        }
                        activity.showCallNumberChooser(primaryNumber, secNumber);
                    } else {
                        activity.showCallConfirmation(primaryNumber);
                    }
                } else {
                    CommonUtils.showToast(activity, R.string.no_mobile_number_found);
                }
                break;

            case R.id.tv_patient_name:
                // Stores the user id in AppState.selectedPatientId, then opens patient detail for
                // a result with request code 100.
                if (event.getPatient() != null && !CommonUtils.isNullOrBlank(event.getPatient().getUserId())) {
                    AppState.selectedPatientId = event.getPatient().getUserId();
                    activity.openCommonOpenUpActivityForResult(CommonOpenUpFragmentType.PATIENT_DETAIL, "selectedPatientId",
                            event.getPatient().getUserId(),
                            100);
                }
                break;

            case R.id.tv_reschedule:
                CommonUtils.checkNetworkStatus(activity);
                if (AppState.isOnline) {
                    reschedule();
                } else {
                    CommonUtils.showToast(activity, R.string.user_offline);
                }
                break;
        }
    }

    @Override
    public void onItemSelected(PopupWindowType popupType, Object option) {
        switch (popupType) {
            // The chosen status string is sent with the appointment's ids. A true reply has the
            // calendar fetch the day from the server, so its list and local store hold the status.
            case CALENDER_STATUS:
                if (option != null && option instanceof String) {
                    String status = (String) option;
                    activity.showLoading(false);
                    WebDataServiceImpl.getInstance(context).changeAppointmentStatus(Boolean.class, status,
                            event.getAppointmentId(), event.getDoctorId(), event.getLocationId(), event.getHospitalId(),
                            event.getPatientId(), this, this);
                }
                break;

            case CALENDER_ITEM_OPTION_TYPE:
                // Every option below runs with AppState.selectedPatientId set to this patient's
                // user id, or to the event's patientId when there is no patient card.
                AppState.selectedPatientId = event.getPatient() != null ? event.getPatient().getUserId()
                        : event.getPatientId();
                if (option != null && option instanceof CalenderItemOptionType) {
                    CalenderItemOptionType optionType = (CalenderItemOptionType) option;
                    switch (optionType) {
                        // Both go through handleOption, which refuses them for a cancelled or
                        // state-less appointment and when offline.
                        case RESCHEDULE:
                        case CANCEL:
                            handleOption(optionType);
                            break;

                        // Detail screens get request code 0 and one extra, detailTagType, holding
                        // the ordinal of the CommonOpenDetailType section to open.
                        case MY_FILES:
                            activity.openCommonOpenUpActivityWithExtras(CommonOpenUpFragmentType.CONTACTS_DETAIL, 0,
                                    new String[]{"detailTagType"},
                                    CommonOpenDetailType.MY_FILES.ordinal());
                            break;

                        // Booking uses request code 169 and passes the doctor's user, loaded in
                        // createView, as userSelected.
                        case FOLLOW_UP:
                            activity.openCommonOpenUpActivityWithExtras(CommonOpenUpFragmentType.BOOK_APPOINTMENT, 169,
                                    new String[]{"isFromCalendarFragment", "userSelected"},
                                    BookAppointmentFromScreenType.APPOINTMENTS_LIST_ADD_NEW.ordinal(), doctor.getUser());
                            break;

                        // Visit, treatment, receipt and invoice screens open with no extras.
                        case VISIT:
                            activity.openCommonOpenUpActivity(CommonOpenUpFragmentType.ADD_VISIT);
                            break;

                        case TREATMENT:
                            activity.openCommonOpenUpActivity(CommonOpenUpFragmentType.ADD_TREATMENT);
                            break;

                        case PAYMENT:
                            activity.openCommonOpenUpActivity(CommonOpenUpFragmentType.ADD_RECEIPT);
                            break;

                        case INVOICE:
                            activity.openCommonOpenUpActivity(CommonOpenUpFragmentType.ADD_INVOICE);
                            break;

                        case VACCINATION:
                            activity.openCommonOpenUpActivityWithExtras(CommonOpenUpFragmentType.CONTACTS_DETAIL, 0,
                                    new String[]{"detailTagType"},
                                    CommonOpenDetailType.VACCINATION.ordinal());
                           break;

                        case GROWTH:
                            activity.openCommonOpenUpActivityWithExtras(CommonOpenUpFragmentType.CONTACTS_DETAIL, 0,
                                    new String[]{"detailTagType"},
                                    CommonOpenDetailType.GROWTH_CHART.ordinal());
                            break;

                        case ACHIEVEMENTS:
                            activity.openCommonOpenUpActivityWithExtras(CommonOpenUpFragmentType.CONTACTS_DETAIL, 0,
                                    new String[]{"detailTagType"},
                                    CommonOpenDetailType.BABY_ACHIEVEMENTS.ordinal());
                            break;

                        case DENTAL_IMAGING:
                            activity.openCommonOpenUpActivityWithExtras(CommonOpenUpFragmentType.CONTACTS_DETAIL, 0,
                                    new String[]{"detailTagType"},
                                    CommonOpenDetailType.DENTAL_IMAGING_REPORT.ordinal());
                            break;

                        // Sharing replaces the selected id with the event's patientId and tries
                        // the local store first. Only when the patient is absent does it fetch the
                        // profile, and onResponse then caches it and shares.
                        case SHARE_WHATSAPP:
                            AppState.selectedPatientId = event.getPatientId();
                            patient = LocalDataServiceImpl.getInstance(context).getPatient(AppState.selectedPatientId);
                            if (patient != null) {
                                sharePatientDetails();
                            } else {
                                WebDataServiceImpl.getInstance(context).getPatientProfile(RegisteredPatientDetailsUpdated.class,
                                        AppState.selectedPatientId, user.getUniqueId(), user.getForeignLocationId(),
                                        user.getForeignHospitalId(), this, this);
                            }
                            break;
                    }
                }
                break;

            default:
                break;
        }
    }


    /**
     * The dialog cannot be dismissed by back or an outside tap. Yes sends the cancel request, and
     * No only closes the dialog.
     */
    public final void confirmCancel(String msg) {
        String title = activity.getResources().getString(R.string.cancel_appointment);

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                sendCancelRequest();
            }
        });
        dialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        dialog.create();
        dialog.show();

    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String tag) {
        String postFix;
        if (response != null && !CommonUtils.isNullOrBlank(response.getErrMsg())) {
            postFix = response.getErrMsg();
        } else {
            postFix = tag;
        }
        activity.hideLoading();
        CommonUtils.showToastMessage(activity, postFix);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webserviceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        activity.hideLoading();
    }

    /**
     * Builds a fresh ActionPopupWindow on each bind with the options of the current state, closing
     * on an outside touch.
     */
    public final void showStatePopup() {
        if (event.getState() == null)
            return;
        statePopup = new ActionPopupWindow(activity, event.getState().getOptionsTypePopupWindow(), this);
        statePopup.setOutsideTouchable(true);
        statePopup.setContentView(statePopup.createContentView());
    }

    /**
     * Replies to all three requests arrive here. The loading view is hidden after any reply,
     * including one with no service type.
     */
    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response.getWebServiceType() != null) {
            AppLogger.log(TAG, "Success " + response.getWebServiceType());
            switch (response.getWebServiceType()) {
                case ADD_APPOINTMENT:
                    // The server's CalendarEvents replaces the bound event, is flagged as added,
                    // saved locally and rebound, so the row shows the cancelled state before the
                    // refresh broadcast reloads the calendar.
                    if (response.isValidData(response) && (response.getData() instanceof CalendarEvents)) {
                        event = (CalendarEvents) response.getData();
                        event.setIsAddedOnSuccess(true);
                        LocalDataServiceImpl.getInstance(context).addAppointment(event);
                        bindData();
                        CommonUtils.sendRefreshBroadcast(context, "com.pelveren.INTENT_GET_CALENDAR_EVENTS_LIST_SERVER");
                        if (statePopup.isShowing())
                            statePopup.dismiss();
                    }
                    break;

                case GET_APPOINTMENT_CHANGE_STATUS:
                    // Only a true reply asks the calendar to reload; false or other data leaves
                    // the row as it is.
                    if (response != null && response.getData() instanceof Boolean) {
                        Boolean rslts = (Boolean) response.getData();
                        if (rslts)
                            CommonUtils.sendRefreshBroadcast(context, "com.pelveren.INTENT_GET_CALENDAR_EVENTS_LIST_SERVER");
                    }
                    break;

                case GET_PATIENT_PROFILE:
                    // The fetched profile is cached locally, so a later share finds it without
                    // another request.
                    if (response.getData() != null && response.getData() instanceof RegisteredPatientDetailsUpdated) {
                        patient = (RegisteredPatientDetailsUpdated) response.getData();
                        LocalDataServiceImpl.getInstance(context).addPatient(patient);
                        if (patient != null) {
                            sharePatientDetails();
                        }
                    }

                default:
                    break;
            }
        }
        activity.hideLoading();
    }

    /**
     * Dismisses the state popup and, when the event has a patient card, opens booking in
     * reschedule mode for this appointment id. Without a card nothing opens.
     */
    public final void reschedule() {
        statePopup.dismiss();
        if (event.getPatient() != null) {
            AppState.selectedPatientId = event.getPatientId();
            session.openBookAppointment(BookAppointmentFromScreenType.CALENDAR_LIST_RESCHEDULE, event.getAppointmentId());
        }
    }

    /**
     * Called from createView with the status view as anchor; bindData later fills its items for
     * each status.
     */
    public final void showStatusPopup(View viewToBeMapped) {
        statusPopup = new StatusPopupWindow(activity, viewToBeMapped,
                PopupWindowType.CALENDER_STATUS, this);
        statusPopup.setContentView(statusPopup.createContentView());
        statusPopup.setCanceledOnTouchOutside(true);
    }

    /**
     * Builds the message from the cached patient, the event's doctor name, start time, date and
     * location, and the clinic's map short link, then sends it to the patient's mobile. The
     * patient, event.getTime() and clinic.getLocation() are all dereferenced, so each must be set.
     */
    public final void sharePatientDetails() {
        String patientDetails = "Patient Detail: \n " + CommonUtils.getValidatedValue(patient.getLocalPatientName())
                + " "
                + CommonUtils.getValidatedValue(patient.getLastName())
                + "\n "
                + CommonUtils.getValidatedValue(patient.getGender())
                + " " + CommonUtils.getValidatedValue(CommonUtils.getFormattedDob(patient.getDob()))
                + "\n\n"
                + " Your appointment with"
                + " "
                + event.getDoctorName()
                + " has been scheduled "
                + "@ "
                + DateUtils.getFormattedTime(0, Math.round(event.getTime().getFromTime().floatValue()))
                + ", "
                + DateUtils.getFormattedDate("EEEE, MMM dd,yyyy", event.getFromDate())
                + ""
                + ", "
                + " at "
                + " "
                + event.getLocationName()
                + "\n"
                + " Address link: "
                + CommonUtils.getValidatedValue(clinic.getLocation().getGoogleMapShortUrl())
                + ".\n"
                + " Powered by CareDesk";
        activity.sendWhatsAppMessage(patientDetails, patient.getMobileNumber());
    }
}
