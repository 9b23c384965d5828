/*
 * Edits one clinic's appointment settings for the logged-in doctor: booking number, consultation
 * fee, slot length and facility type. The clinic key arrives as the "uniqueId" intent extra. Once
 * the views are bound, a background task loads the doctor and that clinic's cached
 * DoctorClinicProfile into shared fields, and the FRAGMENT_INITIALISATION reply fills the form
 * from them. Saving validates the booking number, builds a fresh DoctorClinicProfile from the
 * widgets and sends it to the server. A save reply carrying a profile has its values merged into
 * the cached profile and stored locally, and any save reply finishes the activity with result code
 * 145.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.AppointmentSlot;
import com.pelveren.healthcocoplus.bean.server.ConsultationFee;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AppointmentSlotsType;
import com.pelveren.healthcocoplus.enums.AutoCompleteTextViewType;
import com.pelveren.healthcocoplus.enums.CurrencyType;
import com.pelveren.healthcocoplus.enums.DoctorFacility;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppState;
import unnamed.AutoCompleteAdapter;
import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import com.android.volley.Response;
import unnamed.ViewUtils;

public class AddEditAppointmentDetailFragment extends PelveRenFragment implements View.OnClickListener, GsonRequest.ErrorListener, Response.Listener<VolleyResponseBean>, AdapterView.OnItemClickListener, LoadMoreListener {

    public TextView clinicNameView;
    public EditText appointmentNumberField;
    public EditText consultantFeeField;
    public AutoCompleteTextView slotView;
    public RadioGroup facilityGroup;
    public RadioButton radioIbs;
    public RadioButton radioBook;
    public RadioButton radioCall;

    /**
     * Set only when buildSlotList returns a non-empty list and creating the adapter does not
     * throw; onItemClick reads the picked slot from it by position.
     */
    public AutoCompleteAdapter slotAdapter;

    /**
     * Written by doInBackground off the UI thread and read on the UI thread afterwards. It stays
     * null when no logged-in doctor with an id is stored or there is no uniqueId extra, and then
     * the form stays empty and saving does nothing. Whenever it is non-null, doctorUser is
     * non-null too, which submitAppointment relies on when it reads the doctor id.
     */
    public DoctorClinicProfile clinicProfile;
    public User doctorUser;
    /**
     * The slot sent on save: first the profile's stored slot, then whatever is picked from the
     * dropdown; null means the payload carries no slot.
     */
    public AppointmentSlot selectedSlot;

    /**
     * Clinic key from the intent, combined with the doctor's id for the local profile lookup; null
     * or blank skips the lookup entirely.
     */
    public String uniqueId;

    /**
     * Runs inside LocalBackgroundTask off the UI thread. For the initialisation task it only fills
     * doctorUser and clinicProfile and returns an empty bean tagged FRAGMENT_INITIALISATION, the
     * type onResponse answers by calling populateFromProfile; any other task type is echoed back
     * with its web service type and local-after-API flag.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean responseBean) {
        VolleyResponseBean response;
        switch (responseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                response = new VolleyResponseBean();
                response.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse doctorResponseObject = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (doctorResponseObject != null && doctorResponseObject.getUser() != null && !CommonUtils.isNullOrBlank(doctorResponseObject.getUser().getUniqueId())) {
                    doctorUser = doctorResponseObject.getUser();
                    if (!CommonUtils.isNullOrBlank(uniqueId))
                        clinicProfile = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile(doctorUser.getUniqueId(), uniqueId);
                }
                break;
            default:
                response = new VolleyResponseBean();
                response.setWebServiceType(responseBean.getWebServiceType());
                response.setIsFromLocalAfterApiSuccess(responseBean.isFromLocalAfterApiSuccess());
                break;
        }
        return response;
    }

    /**
     * rootView is assigned before super.onCreateView runs, and every later findViewById in this
     * class goes through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_edit_appointment_details, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * loadInitialData runs here because it needs both rootView from onCreateView and the host
     * activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadInitialData();
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

    /**
     * The order matters: the intent id must be read before the background task uses it, and views
     * must be bound before the listeners, the dropdown and the later populateFromProfile touch
     * them. The task is started last, so the widgets are ready before its reply arrives.
     */
    public void loadInitialData() {
        activity.setTranslucentStatusBar(true);
        readUniqueIdFromIntent();
        bindViews();
        setupListeners();
        initPlaceholder();
        setupSlotDropdown();
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
    }

    /**
     * A missing extra yields null, which leaves clinicProfile unloaded.
     */
    public final void readUniqueIdFromIntent() {
        uniqueId = activity.getIntent().getStringExtra("uniqueId");
    }

    public void bindViews() {
        clinicNameView = rootView.findViewById(R.id.tv_clinic_name);
        appointmentNumberField = rootView.findViewById(R.id.edit_appointment_number);
        consultantFeeField = rootView.findViewById(R.id.edit_consultant_fee);
        slotView = rootView.findViewById(R.id.autotv_appointment_slot);

        facilityGroup = rootView.findViewById(R.id.rg_facility_type);
        radioIbs = rootView.findViewById(R.id.rb_ibs);
        radioBook = rootView.findViewById(R.id.rb_book);
        radioCall = rootView.findViewById(R.id.rb_call);

        // The tags link each radio button to its DoctorFacility: populateFromProfile finds the
        // button to check by tag, and submitAppointment reads the facility back from the checked
        // button's tag.
        radioIbs.setTag(DoctorFacility.IBS);
        radioBook.setTag(DoctorFacility.BOOK);
        radioCall.setTag(DoctorFacility.CALL);
    }

    public final void initPlaceholder() {

    }

    /**
     * The save button belongs to the host, so the activity must be a CommonOpenUpActivity or the
     * cast throws ClassCastException.
     */
    public void setupListeners() {
        ((CommonOpenUpActivity) activity).setSaveClickListener(this);
        slotView.setOnItemClickListener(this);
    }

    /**
     * Builds one dropdown entry per slot type. Any exception while creating the adapter is printed
     * and the field is left without a dropdown, so no slot can be picked and selectedSlot keeps
     * the profile's value.
     */
    public final void setupSlotDropdown() {
        try {
            ArrayList<AppointmentSlot> list = buildSlotList();
            if (!CommonUtils.isNullOrEmptyList(list)) {
                slotAdapter = new AutoCompleteAdapter(activity, R.layout.spinner_drop_down_item_grey_background, (List) list, AutoCompleteTextViewType.APPOINTMENT_SLOT);
                slotView.setThreshold(0);
                slotView.setAdapter(slotAdapter);
                slotView.setDropDownAnchor(R.id.autotv_appointment_slot);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces one AppointmentSlot per AppointmentSlotsType constant, in declaration order,
     * copying each constant's time and units; the returned list is never null.
     */
    public final ArrayList<AppointmentSlot> buildSlotList() {
        ArrayList<AppointmentSlot> list = new ArrayList<>();

        for (AppointmentSlotsType type : AppointmentSlotsType.values()) {
            AppointmentSlot slot = new AppointmentSlot();
            slot.setTime(type.getTime());
            slot.setTimeUnit(type.getUnits());
            list.add(slot);
        }
        return list;
    }

    /**
     * Called for the FRAGMENT_INITIALISATION reply. Only the profile's first booking number is
     * shown, and since getAppointmentNumbers sends a one-element list, saving replaces any further
     * stored numbers with this one.
     */
    public final void populateFromProfile() {
        if (clinicProfile == null) {
            return;
        }

        // clinic name
        clinicNameView.setText(CommonUtils.getDisplayText(clinicProfile.getLocationName()));

        // slot
        selectedSlot = clinicProfile.getAppointmentSlot();
        // When the formatted slot is blank, for example because the profile has no slot, the
        // select_slot prompt text is shown instead.
        String slotText = CommonUtils.getFormattedAppointmentSlot(clinicProfile.getAppointmentSlot());
        if (CommonUtils.isNullOrBlank(slotText)) {
            slotText = activity.getResources().getString(R.string.select_slot);
        }
        slotView.setText(slotText);

        // consultation fee
        ConsultationFee fee = clinicProfile.getConsultationFee();
        if (fee != null) {
            consultantFeeField.setText(CommonUtils.getFormattedNumber(fee.getAmount()));
        }

        // appointment number: first entry of the list
        if (!CommonUtils.isNullOrEmptyList(clinicProfile.getAppointmentBookingNumber())) {
            appointmentNumberField.setText(clinicProfile.getAppointmentBookingNumber().get(0));
        }

        if (clinicProfile.getFacility() != null) {
            // findViewWithTag matches against the DoctorFacility tags set in bindViews; a facility
            // with no matching button leaves the group unchanged.
            View radioButton = facilityGroup.findViewWithTag(clinicProfile.getFacility());
            if (radioButton != null && radioButton instanceof RadioButton) {
                ((RadioButton) radioButton).setChecked(true);
            }
        }

    }

    /**
     * Only bt_save is handled; when offline nothing is validated or sent and a toast explains why.
     */
    @Override
    public void onClick(View v) {
        CommonUtils.hideKeyboard(activity);
        switch (v.getId()) {
            case R.id.bt_save:
                if (AppState.isOnline) {
                    validateAndSave();
                } else {
                    CommonUtils.showToastFromResource(activity, R.string.user_offline);
                }
                break;
        }
    }

    /**
     * Only the booking number is checked: blank text gives one message, text that fails
     * isValidNumber gives another, and either way the field is flagged and nothing is sent. The
     * fee, slot and facility are optional here.
     */
    public final void validateAndSave() {
        ArrayList<View> viewsList = new ArrayList<>();
        String message = null;
        String apt = CommonUtils.getTextFromEditText(appointmentNumberField);
        if (CommonUtils.isNullOrBlank(apt)) {
            viewsList.add(appointmentNumberField);
            message = activity.getResources().getString(R.string.please_enter_appointment_booking_number);
        } else if (!CommonUtils.isValidNumber(apt)) {
            viewsList.add(appointmentNumberField);
            message = activity.getResources().getString(R.string.please_enter_a_valid_appointment_booking_number);
        }

        if (CommonUtils.isNullOrBlank(message)) {
            submitAppointment();
            return;
        }

        ViewUtils.showErrorOnViews(activity, rootView, viewsList, message);
    }

    /**
     * Returns silently when no profile was loaded. The payload carries only the edited fields plus
     * the location and doctor ids. An unchecked radio group gives -1 from getCheckedRadioButtonId,
     * findViewById returns null for that id, and the facility is left unset.
     */
    public final void submitAppointment() {
        if (clinicProfile == null) {
            return;
        }
        activity.showLoadingDialog(false);
        DoctorClinicProfile payload = new DoctorClinicProfile();
        payload.setConsultationFee(buildConsultationFee());
        payload.setAppointmentSlot(buildSelectedSlot());
        payload.setAppointmentBookingNumber(getAppointmentNumbers());
        payload.setLocationId(clinicProfile.getLocationId());
        payload.setDoctorId(doctorUser.getUniqueId());
        View view = rootView.findViewById(facilityGroup.getCheckedRadioButtonId());
        if (view != null) {
            Object obj = view.getTag();
            if (obj != null && obj instanceof DoctorFacility) {
                payload.setFacility((DoctorFacility) obj);
            }
        }
        WebDataServiceImpl.getInstance(app).addUpdateGeneralInfo(DoctorClinicProfile.class, payload, this, this);
    }

    /**
     * The fee is sent only when the field yields an Integer, e.g. "500" becomes an amount of 500
     * in INR; otherwise null is returned and the payload has no fee.
     */
    public final ConsultationFee buildConsultationFee() {
        Integer fee = CommonUtils.getIntegerFromEditText(consultantFeeField);

        if (fee != null) {
            ConsultationFee c = new ConsultationFee();
            c.setCurrency(CurrencyType.INR);
            c.setAmount(fee);
            return c;
        }
        return null;
    }

    /**
     * Copies only time and unit into a new object, so the payload does not share the instance held
     * by clinicProfile or the adapter.
     */
    public final AppointmentSlot buildSelectedSlot() {
        if (selectedSlot != null) {
            AppointmentSlot appointmentSlot = new AppointmentSlot();
            appointmentSlot.setTime(selectedSlot.getTime());
            appointmentSlot.setTimeUnit(selectedSlot.getTimeUnit());
            return appointmentSlot;
        }

        return null;
    }

    /**
     * Always a one-element list; on the save path validateAndSave has already rejected blank or
     * non-numeric text before this runs.
     */
    public final List<String> getAppointmentNumbers() {
        ArrayList<String> list = new ArrayList<>();
        String s = CommonUtils.getTextFromEditText(appointmentNumberField);

        list.add(s);
        return list;
    }

    /**
     * A non-blank error message from the server reply takes precedence over the transport error
     * text; the loading dialog is dismissed before the toast.
     */
    @Override
    public void onErrorResponse(VolleyResponseBean response, String volleyError) {
        String message = volleyError;
        if (response != null && !CommonUtils.isNullOrBlank(response.getErrMsg())) {
            message = response.getErrMsg();
        }
        activity.dismissLoadingDialog();
        CommonUtils.showToast(activity, message);
    }

    /**
     * For a save reply, the four saved fields from the server's profile are copied into the cached
     * clinicProfile, which keeps its other fields, and the whole cached profile is stored under
     * the returned doctor id. The activity then finishes with result 145 even when the reply data
     * is missing or of another type.
     */
    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    populateFromProfile();
                    break;
                case ADD_UPDATE_GENERAL_INFO:
                    if (response.getData() != null && response.getData() instanceof DoctorClinicProfile) {
                        DoctorClinicProfile p = (DoctorClinicProfile) response.getData();
                        clinicProfile.setAppointmentSlot(p.getAppointmentSlot());
                        clinicProfile.setFacility(p.getFacility());
                        clinicProfile.setAppointmentBookingNumber(p.getAppointmentBookingNumber());
                        clinicProfile.setConsultationFee(p.getConsultationFee());
                        LocalDataServiceImpl.getInstance(app).addDoctorClinicProfile(p.getDoctorId(), clinicProfile);
                    }
                    ((CommonOpenUpActivity) activity).setResult(145, null);
                    ((CommonOpenUpActivity) activity).finish();
                    break;
            }
        }

        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToastFromResource(activity, R.string.user_offline);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The adapter item at the clicked position becomes the selection. A null slotAdapter
            // throws here, and that exception is caught and printed, leaving selectedSlot as it
            // was.
            Object o = slotAdapter.getItem(position);
            if (o instanceof AppointmentSlot) {
                selectedSlot = (AppointmentSlot) o;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
