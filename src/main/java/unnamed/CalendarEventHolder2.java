/*
 * Drives one row of a calendar list, showing either a section header or one appointment entry and
 * switching between the two layouts. setData fills the entry views from a CalendarEvents object
 * and then builds a bottom sheet of patient actions whose callback holds on to the event bound at
 * that moment. Choosing an action stores the patient id in AppConstants.selectedPatientId and then
 * asks the activity to open a screen. The call, chat and details controls either go to the
 * activity or hand the event to the AppSession listener. setData and onClick use the views that
 * bindViews looks up, so bindViews must run before them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.HeaderObject;
import com.pelveren.healthcocoplus.bean.server.CalendarEvents;
import com.pelveren.healthcocoplus.bean.server.PatientCard;
import com.pelveren.healthcocoplus.bean.server.WorkingHours;
import com.pelveren.healthcocoplus.enums.CalenderItemOptionType;
import com.pelveren.healthcocoplus.enums.CommonOpenDetailType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;

import java.util.ArrayList;

/**
 * The holder is both the click listener for its own buttons and the selection listener reached
 * through the bottom sheet callback.
 */
public class CalendarEventHolder2 extends BaseViewHolder implements View.OnClickListener, PopupSelectionListener {
    public TextView dateText;
    public TextView fromTimeText;
    public TextView toTimeText;
    public TextView patientNameText;
    public TextView consultationTypeText;
    public ImageView optionsButton;
    /**
     * calendarEvent is the event most recently passed to setData. optionsEvent is the event the
     * sheet was built for, copied in only when an option is chosen, so the two differ once the row
     * is rebound.
     */
    public CalendarEvents calendarEvent, optionsEvent;
    /**
     * A new sheet replaces this one on every setData call that receives an event.
     */
    public BottomDialog optionsPopup;
    public AppSession listener;
    public LinearLayout detailsLayout, headerLayout;
    public TextView headerText, detailsButton, chatButton, typeText, callButton;
    public BaseDoctorActivity activity;
    public CardView consultationCard;


    public CalendarEventHolder2(BaseDoctorActivity activity, View view, Object listener) {
        super(activity, view);
        this.activity = activity;
        // The constructor casts the listener to AppSession, so any other object type fails here
        // with a ClassCastException.
        this.listener = (AppSession) listener;
    }

    @Override
    public void onItemSelected(PopupWindowType windowType, Object object) {
        // Only consultation item selections do anything; every other popup type is ignored.
        switch (windowType) {
            case CONSULTATION_ITEM_OPTION_TYPE:
                // The patient id goes into a shared static field before any screen is opened. It
                // is set even when object is not an option type, and it requires the event the
                // sheet was opened for (not the one a list refresh has since bound) to be non-null.
                // Without a patient card the event's patientId is used.
                AppConstants.selectedPatientId=optionsEvent.getPatient() != null ? optionsEvent.getPatient().getUserId() : optionsEvent.getPatientId();
                // Items that are not a CalenderItemOptionType still leave the patient id set above
                // but open no screen.
                if (object != null && object instanceof CalenderItemOptionType) {
                    CalenderItemOptionType optionType = (CalenderItemOptionType) object;
                    switch (optionType) {
                        case MY_FILES:
                            // Five options (my files, vaccination, growth, achievements, dental
                            // imaging) open the same contacts detail screen and differ only in the
                            // detailTagType extra, which carries the CommonOpenDetailType ordinal.
                            // The add forms get no extras and rely on the static patient id.
                            activity.openCommonOpenUpWithExtras(CommonOpenUpFragmentType.CONTACTS_DETAIL, 0, new String[]{"detailTagType"}, CommonOpenDetailType.MY_FILES.ordinal());
                            break;
                        case VISIT:
                            activity.openCommonOpenUp(CommonOpenUpFragmentType.ADD_VISIT);
                            break;
                        case TREATMENT:
                            activity.openCommonOpenUp(CommonOpenUpFragmentType.ADD_TREATMENT);
                            break;
                        case PAYMENT:
                            activity.openCommonOpenUp(CommonOpenUpFragmentType.ADD_RECEIPT);
                            break;
                        case INVOICE:
                            activity.openCommonOpenUp(CommonOpenUpFragmentType.ADD_INVOICE);
                            break;
                        case VACCINATION:
                            activity.openCommonOpenUpWithExtras(CommonOpenUpFragmentType.CONTACTS_DETAIL, 0, new String[]{"detailTagType"}, CommonOpenDetailType.VACCINATION.ordinal());
                            break;
                        case GROWTH:
                            activity.openCommonOpenUpWithExtras(CommonOpenUpFragmentType.CONTACTS_DETAIL, 0, new String[]{"detailTagType"}, CommonOpenDetailType.GROWTH_CHART.ordinal());
                            break;
                        case ACHIEVEMENTS:
                            activity.openCommonOpenUpWithExtras(CommonOpenUpFragmentType.CONTACTS_DETAIL, 0, new String[]{"detailTagType"}, CommonOpenDetailType.BABY_ACHIEVEMENTS.ordinal());
                            break;
                        case DENTAL_IMAGING:
                            activity.openCommonOpenUpWithExtras(CommonOpenUpFragmentType.CONTACTS_DETAIL, 0, new String[]{"detailTagType"}, CommonOpenDetailType.DENTAL_IMAGING_REPORT.ordinal());
                            break;

                        default:
                            break;
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void bindViews(View view) {
        dateText = view.findViewById(R.id.tv_date);
        fromTimeText = view.findViewById(R.id.tv_from_time);
        toTimeText = view.findViewById(R.id.tv_to_time);
        patientNameText = view.findViewById(R.id.tv_patient_name);
        consultationTypeText = view.findViewById(R.id.tv_consultation_type);
        // optionsButton gets no click listener here; it is only handed to BottomDialog in
        // setupOptionsPopup.
        optionsButton = view.findViewById(R.id.bt_options);
        headerLayout = view.findViewById(R.id.layout_header);
        headerText = view.findViewById(R.id.tv_headers);
        consultationCard = view.findViewById(R.id.layout_consultation);
        detailsLayout = view.findViewById(R.id.layout_consultation_details);
        detailsButton = view.findViewById(R.id.bt_details);
        chatButton = view.findViewById(R.id.bt_chat);
        callButton = view.findViewById(R.id.bt_call);
        typeText = view.findViewById(R.id.tv_type);
        // The details button and the whole details layout share one action in onClick.
        callButton.setOnClickListener(this);
        detailsButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        detailsLayout.setOnClickListener(this);
    }


    public void setData(Object object) {
        // Objects of any other type, null included, change nothing, so the row keeps its previous
        // content.
        if (object instanceof HeaderObject) {
            setHeaderVisible(true);
            HeaderObject headerObject = (HeaderObject) object;
            headerText.setText(headerObject.getString());
        } else if (object instanceof CalendarEvents) {
            setHeaderVisible(false);
            calendarEvent = (CalendarEvents) object;

            if (calendarEvent != null) {
                // The name falls back from local patient name to first name to mobile number, and
                // the first non-blank one wins. If all are blank, or there is no patient card, the
                // name view is hidden.
                String patientName = "";
                if (calendarEvent.getPatient() != null) {
                    PatientCard patientDetail = calendarEvent.getPatient();
                    if (!CommonUtils.isNullOrBlank(patientDetail.getLocalPatientName())) {
                        patientName = CommonUtils.formatName(patientDetail.getLocalPatientName());
                    } else if (!CommonUtils.isNullOrBlank(patientDetail.getFirstName())) {
                        patientName = CommonUtils.formatName(patientDetail.getFirstName());
                    } else if (!CommonUtils.isNullOrBlank(patientDetail.getMobileNumber())) {
                        patientName = CommonUtils.formatName(patientDetail.getMobileNumber());
                    }
                }

                if (!CommonUtils.isNullOrBlank(patientName)) {
                    patientNameText.setVisibility(View.VISIBLE);
                    patientNameText.setText(patientName);
                } else {
                    patientNameText.setVisibility(View.GONE);
                }


                // If the time or either end of it is missing, both time views keep the text from
                // the row's previous binding.
                if (calendarEvent.getTime() != null && calendarEvent.getTime().getFromTime() != null
                        && calendarEvent.getTime().getToTime() != null) {
                    WorkingHours time = calendarEvent.getTime();
                    // An event with neither flag shows its from and to times. A start-flagged
                    // event shows the starts label and then its from time. An end-flagged event
                    // shows its to time and then the ends label. Each time is rounded to an int
                    // first, for example 600.6 becomes 601.
                    if (!calendarEvent.getIsStartDate() && !calendarEvent.getIsEndDate()) {
                        fromTimeText.setText(DateFormatUtils.formatTime(0, Math.round(time.getFromTime().floatValue())));
                        toTimeText.setText(DateFormatUtils.formatTime(0, Math.round(time.getToTime().floatValue())));
                    } else if (calendarEvent.getIsStartDate()) {
                        fromTimeText.setText(R.string.starts);
                        toTimeText.setText(DateFormatUtils.formatTime(0, Math.round(time.getFromTime().floatValue())));
                    } else if (calendarEvent.getIsEndDate()) {
                        fromTimeText.setText(DateFormatUtils.formatTime(0, Math.round(time.getToTime().floatValue())));
                        toTimeText.setText(R.string.ends);
                    }
                }

                // A null consultation type leaves the earlier text in place.
                if (calendarEvent.getConsultationType() != null) {
                    consultationTypeText.setText(calendarEvent.getConsultationType().getConsultation());
                }


                // Only the details button depends on problemDetailsId; the details layout stays
                // clickable either way.
                if(!CommonUtils.isNullOrBlank(calendarEvent.getProblemDetailsId())){
                    detailsButton.setVisibility(View.VISIBLE);
                }else {
                    detailsButton.setVisibility(View.GONE);

                }
                // This call must come after the time texts are set, because the sheet title reads
                // fromTimeText. For a start-flagged event the title therefore begins with the
                // starts label.
                setupOptionsPopup(patientName);
                // A null anonymous flag counts as false.
                if (calendarEvent.getAnonymousAppointment() != null && calendarEvent.getAnonymousAppointment()) {
                    typeText.setVisibility(View.VISIBLE);
                } else {
                    typeText.setVisibility(View.GONE);

                }

            }
        }
    }

    /**
     * The header and the consultation card are always shown one at a time.
     */
    public final void setHeaderVisible(boolean isHeader) {
        if (isHeader) {
            consultationCard.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            consultationCard.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
        }
    }

    public final void setupOptionsPopup(String patientName) {
        // The title is the from text, then " -- ", then the name. With no name it ends in the
        // separator, for example "10:00 -- ".
        String title = fromTimeText.getText().toString() + " -- " + patientName;
        // The event is copied into a local so that the lambda keeps this binding's event even if
        // the field is rebound before an option is chosen.
        CalendarEvents event = calendarEvent;
        optionsPopup = new BottomDialog(activity, optionsButton, PopupWindowType.CONSULTATION_ITEM_OPTION_TYPE, title, (type, item) -> { optionsEvent = event; onItemSelected(type, item); });
        optionsPopup.setContentView(optionsPopup.createContentView());
        ArrayList optionTypes = PopupWindowType.CONSULTATION_ITEM_OPTION_TYPE.getList();
        // Without a user, setItems is never called for this sheet.
        if (listener.getUser() != null) {
            // Pediatric options are toggled for users with the pediatrician speciality
            if (!CommonUtils.isNullOrEmpty(listener.getUser().getParentSpecialities()) && listener.getUser().getParentSpecialities().contains("Pediatrician")) {
                // Only VACCINATION is checked. If it is absent, all three pediatric options are
                // added to the list returned by getList. If it is present, all three are removed.
                // The list is changed in place.
                if (!optionTypes.contains(CalenderItemOptionType.VACCINATION)) {
                    optionTypes.add(CalenderItemOptionType.VACCINATION);
                    optionTypes.add(CalenderItemOptionType.GROWTH);
                    optionTypes.add(CalenderItemOptionType.ACHIEVEMENTS);
                } else {
                    optionTypes.remove(CalenderItemOptionType.VACCINATION);
                    optionTypes.remove(CalenderItemOptionType.GROWTH);
                    optionTypes.remove(CalenderItemOptionType.ACHIEVEMENTS);
                }
            }
            // The sheet receives a copy, so later edits to optionTypes do not alter this sheet's
            // items.
            optionsPopup.setItems(new ArrayList<>(optionTypes));
        }
    }

    @Override
    public void onClick(View view) {
        // Every case requires calendarEvent to be non-null.
        switch (view.getId()) {
            // A call needs a patient card with a non-blank mobile number; otherwise a toast is
            // shown instead.
            case R.id.bt_call:
                if (calendarEvent.getPatient() != null && !CommonUtils.isNullOrBlank(calendarEvent.getPatient().getMobileNumber())) {
                    activity.showCallConfirmation(calendarEvent.getPatient().getMobileNumber());
                } else {
                    CommonUtils.showToast(activity, R.string.no_mobile_number_found);
                }

                break;
            case R.id.bt_chat:
                // The whole event is handed to AppSession to start the chat.
                listener.startChat(calendarEvent);
                break;
            case R.id.bt_details:
            case R.id.layout_consultation_details:
                // The details screen receives the current event under the calendarEvent key.
                activity.openCommonOpenUpWithExtras(CommonOpenUpFragmentType.CONSULTATION_PROBLEM_DETAILS,
                        0, new String[]{"calendarEvent"}, calendarEvent);
                break;
            default:
                break;
        }
    }
}
