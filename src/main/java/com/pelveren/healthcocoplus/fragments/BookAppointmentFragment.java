/*
 * Books or reschedules an appointment. onActivityCreated reads the user, the screen type and an
 * optional appointment id from the intent. loadInitialData then binds the views and starts a
 * background load, and onResponse uses its result to fill the form and start the clinic-profile
 * load. A patient comes from the contacts list, a mobile-number search or manual entry, and its id
 * is shared through the static AppConstants.selectedPatientId. The chosen date-time in millis is
 * kept as the tag of timeView, and the slot length as the tag of appointmentSlotView. Saving runs
 * validateAndSubmit, or a pnum check first; onResponse then stores the result, broadcasts
 * refreshes and finishes the activity.
 */
package com.pelveren.healthcocoplus.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.AppointmentRequest;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.AlreadyRegisteredPatientsResponse;
import com.pelveren.healthcocoplus.bean.server.CalendarEvents;
import com.pelveren.healthcocoplus.bean.server.Category;
import com.pelveren.healthcocoplus.bean.server.ClinicDetailResponse;
import com.pelveren.healthcocoplus.bean.server.ClinicDoctorProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.bean.server.Role;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.WorkingHours;
import com.pelveren.healthcocoplus.custom.CustomEditText;
import com.pelveren.healthcocoplus.enums.AppointmentSlotsType;
import com.pelveren.healthcocoplus.enums.AppointmentStatusType;
import com.pelveren.healthcocoplus.enums.BookAppointmentFromScreenType;
import com.pelveren.healthcocoplus.enums.BooleanTypeValues;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.CreatedByType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.PatientProfileScreenType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.RoleType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.ActionListener;
import unnamed.BeanCopyUtils;
import unnamed.ClinicProfileProvider;
import unnamed.CommonUtils;
import unnamed.CustomTimePickerDialog;
import unnamed.DateUtils;
import unnamed.ExistingPatientsAdapter;
import unnamed.FieldTextWatcher;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import org.parceler.Parcels;
import androidx.core.content.ContextCompat;
import unnamed.PopupSelectionListener;
import com.android.volley.Response;
import unnamed.TreatmentPopupWindow;
import unnamed.ViewUtils;
import unnamed.AppLogger;
import unnamed.AppConstants;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The fragment is itself the listener for clicks, text watchers, popups, web requests and
 * background tasks, so every callback comes back to this one object. onClick, onFieldTextChanged,
 * onItemSelected, onResponse and doInBackground each switch on a view id, popup type, service type
 * or task type to tell their callers apart.
 */
public class BookAppointmentFragment extends PelveRenFragment
		implements LoadMoreListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, View.OnClickListener, ClinicProfileProvider, PopupSelectionListener, ActionListener {

	/**
	 * Built anew for each non-empty search result in setupPatientAutocomplete; the item click
	 * listener reads the picked patient back from it by position.
	 */
	public ExistingPatientsAdapter existingPatientsAdapter;
	public EditText ageInput, editNote;
	public TextView birthdayView, timeView, categoryView, dateView, appointmentSlotView, doctorNameView, clinicNameView;
	/**
	 * Set by onFieldTextChanged when the pnum text is edited with no patient selected, or differs
	 * from the selected patient's pnum. While true, the save action runs the server pnum check
	 * before validation, and nothing here sets it back to false.
	 */
	public boolean pnumChanged = false;
	/**
	 * Taken from the ordinal passed in the intent. It decides whether the patient header can be
	 * tapped, whether the doctor and clinic dropdowns are enabled, whether the request state is
	 * NEW or RESCHEDULE, and which local store receives the saved event.
	 */
	public BookAppointmentFromScreenType screenType;
	public Button selectPatientButton;
	public LinearLayout patientProfileHeader;
	/**
	 * Existing appointment loaded by sourceUniqueId in doInBackground; when it is null,
	 * fillEventDetails and the event parts of populateFromEvent do nothing.
	 */
	public CalendarEvents calendarEvent;
	/**
	 * Clinic settings for the current doctor and location. Its flags decide whether the pnum field
	 * shows, whether a mobile number is required, and whether the request is marked as child or
	 * dental chain; submitAppointment reads those flags directly, so it must be set before saving.
	 */
	public DoctorClinicProfile selectedClinicProfile;
	public CustomEditText editMobileNumber;
	public ImageButton clearMobileButton;
	public CheckBox cbEmailDoctor, cbSmsDoctor, cbEmailPatient, cbSmsPatient;
	public Button addNewPatientButton;
	public FrameLayout addNewPatientContainer;
	public AutoCompleteTextView patientNameInput;
	public LinearLayout loadingPatientsLayout;
	public LinearLayout selectPatientLayout;
	/**
	 * Full record of the chosen patient, or null. setPatientSelectionMode(false) clears it, and
	 * validateAndSubmit treats null as a patient typed in by mobile number and name.
	 */
	public RegisteredPatientDetailsNew selectedPatient;
	/**
	 * currentUser comes from the intent and is changed in place as clinic and doctor are picked:
	 * its unique id becomes the chosen doctor, and its location and hospital ids become the chosen
	 * clinic. Every request here reads those ids. doctorUser is the logged-in doctor, used to
	 * restore currentUser's id when the clinic changes.
	 */
	public User currentUser, doctorUser;
	public DoctorProfile doctorProfile;
	public LinearLayout doctorClinicPopupLayout;
	/**
	 * Kept so that updateDoctorList can swap the items of the existing popup instead of building a
	 * second one.
	 */
	public TreatmentPopupWindow doctorPopup;
	/**
	 * Doctors of the current clinic, first read in doInBackground and later replaced from the
	 * clinic details in onResponse; updateDropdownArrows reads its size, so it must be loaded
	 * before that runs.
	 */
	public List<ClinicDoctorProfile> clinicDoctors;
	public EditText pnumInput;
	public ClinicDoctorProfile selectedDoctorProfile;
	/**
	 * Appointment id from the intent. When non-empty, doInBackground loads that event and
	 * submitAppointment sends the id as appointmentId.
	 */
	public String sourceUniqueId;
	public LinearLayout ageContainer;
	public LinearLayout pnumContainer;
	/**
	 * Guards onResume so the two receivers are registered once per fragment; onDestroy unregisters
	 * both.
	 */
	public boolean receiversRegistered;
	public RadioGroup genderGroup;
	/**
	 * Keyed by doctor unique id, so a doctor listed twice appears once in the popup; insertion
	 * order keeps the list order.
	 */
	public LinkedHashMap<String, ClinicDoctorProfile> doctorsById = new LinkedHashMap<>();
	/**
	 * Set from the GET_CATEGORY reply and used to build the category popup on categoryView.
	 */
	public ArrayList<Category> categories;

	/**
	 * The background task is started before bindViews, but doInBackground tags its result
	 * FRAGMENT_INITIALISATION, and onResponse uses that case to fill the views bound here. The
	 * slot popup is built from the fixed list of slot types. The clinic and doctor popups wait for
	 * the loaded profiles in populateFromEvent.
	 */
	public void loadInitialData() {
		activity.setScreenInitialising(true);
		activity.showLoading(false);
		new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		bindViews();
		setupListeners();
		showPopupMenu(appointmentSlotView, PopupWindowType.APPOINTMENT_SLOT, PopupWindowType.APPOINTMENT_SLOT.getList(), this);
		updatePatientHeader();
	}

	/**
	 * Runs from onResponse after the initialisation data has arrived. It copies the event's time,
	 * doctor and branch, builds the clinic and doctor popups, and applies the clinic's default
	 * slot and pnum visibility.
	 */
	public final void populateFromEvent() {


		if (calendarEvent != null && calendarEvent.getTime() != null && calendarEvent.getTime().getFromTime() != null) {
			// fromTime is a minute count of the day. It is rounded and passed as minutes with hour
			// 0, and the lenient Calendar carries the excess minutes into hours: 570.0 becomes
			// 9:30 on the date shown in dateView. The same numbers feed the time text.
			timeView.setTag(getTimeMillisFromTime(0, Math.round(calendarEvent.getTime().getFromTime())));
			timeView.setText(DateUtils.formatTimeFromMinutes(0, Math.round(calendarEvent.getTime().getFromTime())));
		}

		// Needs doctorProfile and clinicDoctors from doInBackground, so it can only run after the
		// initialisation data is in.
		setupPopupWindows();
		// An event with a doctor name fixes the doctor. The field is locked, and currentUser's id
		// is switched to the event's doctor, so the rescheduled request goes to that doctor.
		if (calendarEvent != null && !CommonUtils.isEmpty(calendarEvent.getDoctorName())) {
			doctorNameView.setText(calendarEvent.getDoctorName());
			currentUser.setUniqueId(calendarEvent.getDoctorId());
			doctorNameView.setEnabled(false);
			doctorNameView.setClickable(false);
			if (!CommonUtils.isEmpty(calendarEvent.getBranch()))
				categoryView.setText(calendarEvent.getBranch());
		} else if (currentUser != null) {
			// No event doctor: show the current user's first name with a title prefix.
			doctorNameView.setText("Dr. " + currentUser.getFirstName());
		}
		if (selectedClinicProfile != null) {
			clinicNameView.setText(CommonUtils.nullToEmpty(selectedClinicProfile.getLocationName()));
			if (selectedClinicProfile.getAppointmentSlot() != null) {
				// The tag holds the slot length as a Float; submitAppointment adds it to the start
				// time to get the end time.
				appointmentSlotView.setTag(selectedClinicProfile.getAppointmentSlot().getTime());
				String value = Math.round(selectedClinicProfile.getAppointmentSlot().getTime()) + " " + CommonUtils.nullToEmpty(selectedClinicProfile.getAppointmentSlot().getTimeUnit().getValueToDisplay());
				appointmentSlotView.setText(value);
			}

			// When the clinic's patient id is built from a date, no pnum is typed, so the field is
			// hidden and submitAppointment does not send one.
			if (selectedClinicProfile.getPidHasDate()) {
				pnumContainer.setVisibility(View.GONE);
			} else {
				pnumContainer.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Must run after bindViews, because it attaches this fragment as listener to the bound views.
	 * The activity's right action is routed to this fragment, and every text watcher reports to
	 * onFieldTextChanged, keyed by view id.
	 */
	public void setupListeners() {
		((CommonOpenUpActivity) activity).setRightActionClickListener(this);
		dateView.setOnClickListener(BookAppointmentFragment.this);
		dateView.addTextChangedListener(new FieldTextWatcher(dateView, BookAppointmentFragment.this));
		selectPatientButton.setOnClickListener(BookAppointmentFragment.this);
		timeView.setOnClickListener(BookAppointmentFragment.this);
		pnumInput.addTextChangedListener(new FieldTextWatcher(pnumInput, BookAppointmentFragment.this));
		// Only the calendar add-new screen lets the user tap the patient header to pick a
		// different patient; every other screen hides the whole add or select patient area.
		switch (screenType) {
			case CALENDAR_LIST_ADD_NEW:
				patientProfileHeader.setOnClickListener(BookAppointmentFragment.this);
				break;

			default:
				selectPatientLayout.setVisibility(View.GONE);
				break;
		}
		addNewPatientButton.setOnClickListener(BookAppointmentFragment.this);
		clearMobileButton.setOnClickListener(BookAppointmentFragment.this);
		editMobileNumber.setDrawableClickListener(BookAppointmentFragment.this);
		editMobileNumber.addTextChangedListener(new FieldTextWatcher(editMobileNumber, BookAppointmentFragment.this));
		patientNameInput.addTextChangedListener(new FieldTextWatcher(patientNameInput, BookAppointmentFragment.this));
	}

	/**
	 * Selection mode follows selectedPatient. setPatientSelectionMode(true) closes the new-patient
	 * form, which clears the shared patient id, so the id is written back from selectedPatient
	 * afterwards; that order keeps the id that submitAppointment sends.
	 */
	public final void updatePatientHeader() {

		if (selectedPatient == null) {
			setPatientSelectionMode(false);
		} else {
			setPatientSelectionMode(true);
		}
		if (patientProfileHeader.getVisibility() == View.VISIBLE && selectedPatient != null) {
			AppConstants.selectedPatientId = selectedPatient.getUserId();
			bindNewPatientHeader(PatientProfileScreenType.IN_EMR_HEADER, rootView, selectedPatient);
		}
	}

	/**
	 * Raw casts hand the typed lists to the popup builder. doctorProfile must already be loaded;
	 * the doctor popup is kept so that updateDoctorList can refresh its items later.
	 */
	public final void setupPopupWindows() {
		createPopupMenu(clinicNameView, PopupWindowType.CLINIC_LIST, (ArrayList) doctorProfile.getClinicProfile(), R.layout.popup_window_clinic_list, this);
		doctorPopup = createPopupMenu(doctorNameView, PopupWindowType.DOCTOR_LIST, (ArrayList) clinicDoctors, R.layout.popup_window_clinic_list, this);
	}

	/**
	 * Copies a stored event into the form. Each notify flag is applied only when it is non-null,
	 * so a missing flag leaves its checkbox as the layout set it.
	 */
	public final void fillEventDetails() {
		if (calendarEvent != null) {
			if (calendarEvent.getFromDate() != null) {
				dateView.setText(DateUtils.formatMillis("EEE, MMM dd,yyyy", calendarEvent.getFromDate()));
			}
			editNote.setText(CommonUtils.nullToEmpty(calendarEvent.getExplanation()));
			if (calendarEvent.getNotifyDoctorBySms() != null) {
				cbSmsDoctor.setChecked(calendarEvent.getNotifyDoctorBySms());
			}
			if (calendarEvent.getNotifyDoctorByEmail() != null) {
				cbEmailDoctor.setChecked(calendarEvent.getNotifyDoctorByEmail());
			}
			if (calendarEvent.getNotifyPatientByEmail() != null) {
				cbEmailPatient.setChecked(calendarEvent.getNotifyPatientByEmail());
			}
			if (calendarEvent.getNotifyPatientBySms() != null) {
				cbSmsPatient.setChecked(calendarEvent.getNotifyPatientBySms());
			}
		}
	}

	/**
	 * On the four listed screens, the doctor dropdown opens only for an admin when the clinic has
	 * more than one doctor. The clinic dropdown opens only when the doctor has more than one
	 * clinic profile. A disabled view also loses its arrow, and any other screen locks both
	 * fields.
	 */
	public final void updateDropdownArrows(String selectedDoctorName, ArrayList<RoleType> roleTypeList) {
		switch (screenType) {
			case CALENDAR_LIST_ADD_NEW:
			case CALENDAR_LIST_RESCHEDULE:
			case APPOINTMENTS_LIST_RESCHEDULE:
			case APPOINTMENTS_LIST_ADD_NEW:
				// Example: an admin at a clinic with three doctors gets the arrow and can pick;
				// with one doctor the field stays locked, since there is nothing to choose.
				if (currentUser != null && RoleType.isAdmin(roleTypeList) && clinicDoctors.size() > 1) {
					doctorNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_dropdown_arrow, 0);
					doctorNameView.setEnabled(true);
				} else {
					doctorNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					doctorNameView.setEnabled(false);
				}

				if (doctorProfile.getClinicProfile().size() > 1) {
					clinicNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_dropdown_arrow, 0);
					clinicNameView.setEnabled(true);
				} else {
					clinicNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					clinicNameView.setEnabled(false);
				}
				break;
			default:
				doctorNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				doctorNameView.setEnabled(false);
				clinicNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				clinicNameView.setEnabled(false);
				break;
		}

	}

	/**
	 * Runs off the main thread and fills the fragment's fields from local storage. The returned
	 * bean's web service type tells onResponse which case to run.
	 */
	@Override
	public VolleyResponseBean doInBackground(VolleyResponseBean restoredBean) {
		VolleyResponseBean volleyResponseBean = null;
		switch (restoredBean.getLocalBackgroundTaskType()) {
			// The result is tagged FRAGMENT_INITIALISATION so that onResponse fills the form; the
			// fields below are only loaded when a logged-in doctor is stored.
			case GET_FRAGMENT_INITIALISATION_DATA:
				volleyResponseBean = new VolleyResponseBean();
				volleyResponseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
				LoginResponse loginObject = LocalDataServiceImpl.getInstance(app).getDoctor();
				if (loginObject != null && loginObject.getUser() != null) {
					try {
						doctorUser = new User();
						// doctorUser is a new User filled by BeanCopyUtils.copy; if copying
						// throws, the stored login user is used directly.
						BeanCopyUtils.copy(doctorUser, loginObject.getUser());
					} catch (Exception e) {
						e.printStackTrace();
						doctorUser = loginObject.getUser();
					}
					selectedPatient = LocalDataServiceImpl.getInstance(app).getPatientNew(AppConstants.selectedPatientId);
					// Clinic profile for the logged-in doctor at the location that currentUser
					// carries from the intent.
					selectedClinicProfile = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile(doctorUser.getUniqueId(), currentUser.getForeignLocationId());
					selectedDoctorProfile = LocalDataServiceImpl.getInstance(app).getClinicDocProfile(currentUser.getUniqueId());

					doctorProfile = LocalDataServiceImpl.getInstance(app).getDoctorProfileObject(doctorUser.getUniqueId());
					// Records the logged-in doctor as the selected doctor for this clinic profile;
					// onItemSelected overwrites it when another doctor is picked.
					if (selectedClinicProfile != null) {
						selectedClinicProfile.setSelectedDoctorId(doctorProfile.getUserId());
					}

					clinicDoctors = LocalDataServiceImpl.getInstance(app).getClinicDoctorsList(currentUser.getUniqueId(), currentUser.getForeignLocationId(), currentUser.getForeignHospitalId());
					// Starts a network request from this background thread; its answer arrives
					// separately in onResponse as GET_CATEGORY.
					loadCategories();
					// Only a reschedule or edit carries an appointment id; a new booking leaves
					// calendarEvent null.
					if (!CommonUtils.isEmpty(sourceUniqueId)) {
						calendarEvent = LocalDataServiceImpl.getInstance(app).getAppointment(sourceUniqueId);
					}
				}
				break;

			// No break: after the server's clinic details are saved, control falls through to
			// GET_CLINIC_PROFILE, so the bean returned is a fresh re-read from local storage.
			case ADD_CLINIC_PROFILE:
				LocalDataServiceImpl.getInstance(app).addClinicDetailResponse((ClinicDetailResponse) restoredBean.getData());

			case GET_CLINIC_PROFILE:
				// Reads the stored clinic details for currentUser's doctor, location and hospital;
				// onResponse then refreshes the doctor list from it.
				volleyResponseBean = LocalDataServiceImpl.getInstance(app).getClinicDetailsResponse(WebServiceType.GET_CLINIC_PROFILE, 0, currentUser.getUniqueId(), currentUser.getForeignLocationId(), currentUser.getForeignHospitalId(), null, null);
				break;

			default:
				break;
		}
		// An unknown task type still returns a non-null bean, so the caller never gets null back.
		if (volleyResponseBean == null) {
			volleyResponseBean = new VolleyResponseBean();
		}
		// Copies the after-server flag from the input bean. onResponse uses it to tell the re-read
		// after a server save from the first local read, so it does not ask the server again.
		volleyResponseBean.setIsFromLocalAfterApiSuccess(restoredBean.isFromLocalAfterApiSuccess());
		return volleyResponseBean;
	}

	/**
	 * Finds every view in rootView and ends with setDateTime, so the form starts at the current
	 * date and time and timeView's tag already holds the current millis.
	 */
	public void bindViews() {
		dateView = (TextView) rootView.findViewById(R.id.tv_selected_date);
		timeView = (TextView) rootView.findViewById(R.id.tv_selected_time);
		categoryView = (TextView) rootView.findViewById(R.id.tv_selected_category);
		appointmentSlotView = (TextView) rootView.findViewById(R.id.tv_appointment_slot);
		selectPatientButton = (Button) rootView.findViewById(R.id.bt_select_patient);
		patientProfileHeader = (LinearLayout) rootView.findViewById(R.id.container_patient_profile_header);
		editNote = (EditText) rootView.findViewById(R.id.edit_note);
		cbEmailDoctor = (CheckBox) rootView.findViewById(R.id.cb_email_doctor);
		cbEmailPatient = (CheckBox) rootView.findViewById(R.id.cb_email_patient);
		cbSmsDoctor = (CheckBox) rootView.findViewById(R.id.cb_sms_doctor);
		cbSmsPatient = (CheckBox) rootView.findViewById(R.id.cb_sms_patient);
		addNewPatientButton = (Button) rootView.findViewById(R.id.bt_add_new_patient);
		editMobileNumber = (CustomEditText) rootView.findViewById(R.id.edit_mobile_number);
		clearMobileButton = (ImageButton) rootView.findViewById(R.id.bt_clear_mobile_number);
		patientNameInput = (AutoCompleteTextView) rootView.findViewById(R.id.autotv_patient_name);
		addNewPatientContainer = (FrameLayout) rootView.findViewById(R.id.container_details_add_new_patient);
		loadingPatientsLayout = (LinearLayout) rootView.findViewById(R.id.loading_existing_patients_list);
		selectPatientLayout = (LinearLayout) rootView.findViewById(R.id.parent_add_select_patient);
		doctorClinicPopupLayout = (LinearLayout) rootView.findViewById(R.id.layout_doctor_clinic_popup);
		clinicNameView = (TextView) rootView.findViewById(R.id.tv_clinic_name);
		doctorNameView = (TextView) rootView.findViewById(R.id.tv_doctor_name);
		genderGroup = (RadioGroup) rootView.findViewById(R.id.rg_gender_select);
		birthdayView = (TextView) rootView.findViewById(R.id.tv_birthday);
		ageInput = (EditText) rootView.findViewById(R.id.edit_age);
		ageContainer = (LinearLayout) rootView.findViewById(R.id.container_age);
		pnumInput = (EditText) rootView.findViewById(R.id.edit_pnum);
		pnumContainer = (LinearLayout) rootView.findViewById(R.id.layout_pnum);
		birthdayView.setOnClickListener(this);
		setDateTime(DateUtils.currentMillis());
	}

	/**
	 * Opens on the date shown in birthdayView. DatePicker months are 0-based, so 1 is added before
	 * formatting: picking March gives month 2, which is written as 3. The maximum date is the end
	 * of today, so future birthdays cannot be picked.
	 */
	public final void showBirthdayPicker() {
		Calendar calendar = Calendar.getInstance();
		calendar = DateUtils.getCalendarFromDate(calendar, CommonUtils.getText(birthdayView));
		DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int month, int day) {
				month += 1;
				birthdayView.setText(DateUtils.formatDate(day, month, year));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.getDatePicker().setMaxDate(DateUtils.endOfDay(new Date().getTime()));
		datePickerDialog.show();
	}

	/**
	 * The right action only asks for the contacts permission. Granting it leads to
	 * onRequestPermissionsResult, which opens the system contact picker.
	 */
	@Override
	public void onActionSelected(ActionListener.ActionType actionType) {
		switch (actionType) {
			case RIGHT:
				requestContactsPermission();
				break;

			default:
				break;
		}
	}

	/**
	 * Opens the contacts list screen in CommonOpenUpActivity and passes currentUser. The activity
	 * starts it with request code 172, so the result goes to the activity, and this fragment's
	 * onActivityResult only acts on code 1000.
	 */
	public final void openContactsList() {
		Intent intent = new Intent(activity, CommonOpenUpActivity.class);
		intent.putExtra("fragmentName", CommonOpenUpFragmentType.CONTACTS_LIST.ordinal());
		intent.putExtra("isInHomeActivity", false);
		intent.putExtra("clinicDataObject", Parcels.wrap(currentUser));
		activity.startActivityForResult(intent, 172);
	}

	/**
	 * Opens on the date shown in the given view. The picked day is joined with the hour and minute
	 * shown in timeView, and the result replaces timeView's tag.
	 */
	public final void showDatePicker(final TextView hintText) {
		Calendar calendar = DateUtils.getCalendarFromString("EEE, MMM dd,yyyy", hintText);
		DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int month, int day) {
				long time = buildDateMillis(year, month, day);
				hintText.setText(DateUtils.formatMillis("EEE, MMM dd,yyyy", time));
				timeView.setTag(time);
				int messageId = 0;
				// If the joined date-time is not after now, for example today with a time already
				// past, the toast is shown, the time text is cleared and the time picker opens so
				// that a later time can be chosen.
				if (!DateUtils.isAfter(time, DateUtils.currentMillis())) {
					messageId = R.string.time_to_should_be_greater_than_current_time;
				}
				if (messageId == 0) {
					AppLogger.log(className, "Time lesser");
					timeView.setTag(time);
				} else {
					CommonUtils.showToast(activity, messageId);
					AppLogger.log(className, "Time greater");
					timeView.setText("");
					// Clearing the time text first makes showTimePicker fall back to the
					// current-time argument instead of the old text.
					showTimePicker(DateUtils.currentMillis().toString(), timeView);
				}
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		// Ten seconds before now, so today stays selectable while earlier days are blocked.
		datePickerDialog.getDatePicker().setMinDate(new Date().getTime() - 10000);

		datePickerDialog.show();
	}

	/**
	 * Starts from the time text in the given view, or from currentTime when that text is empty;
	 * isSelectedTime tells DateUtils which of the two it got.
	 */
	public final void showTimePicker(final String currentTime, final TextView textView) {
		String time = CommonUtils.getText(textView);
		boolean isSelectedTime = false;
		if (CommonUtils.isEmpty(time)) {
			time = currentTime;
		} else {
			isSelectedTime = true;
		}
		Calendar calendar = DateUtils.getCalendarForTime("hh:mm aaa", time, isSelectedTime, 15);
		CustomTimePickerDialog timePickerDialog = new CustomTimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
			// Joins the chosen hour and minute with the day shown in dateView. A time not after
			// the current moment shows a toast and reopens the picker, so the dialog repeats until
			// a later time is chosen or it is dismissed.
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				long time = getTimeMillisFromTime(hourOfDay, minute);
				int messageId = 0;
				if (!DateUtils.isAfter(time, DateUtils.nowMillisFormatted("EEE, MMM dd,yyyy" + "hh:mm aaa"))) {
					messageId = R.string.time_to_should_be_greater_than_current_time;
				}
				if (messageId == 0) {
					AppLogger.log(className, "Time lesser");
					textView.setText(DateUtils.formatMillis("hh:mm aaa", time));
					// Both the text of the passed view and timeView's tag are updated, since
					// submitAppointment reads the start time only from that tag.
					timeView.setTag(time);
				} else {
					showTimePicker(currentTime, textView);
					CommonUtils.showToast(activity, messageId);
					AppLogger.log(className, "Time greater");
				}
			}
		},calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),false);
		timePickerDialog.show();
	}

	/**
	 * Asks the server for the clinic's details for currentUser's doctor, location and hospital. A
	 * server answer with data reaches the non-local GET_CLINIC_PROFILE branch of onResponse, which
	 * saves it and re-reads it.
	 */
	public final void fetchClinicDetails() {
		activity.showLoading(true);
		WebDataServiceImpl.getInstance(app).getClinicDetails(ClinicDetailResponse.class, currentUser.getUniqueId(), currentUser.getForeignLocationId(), currentUser.getForeignHospitalId(), BookAppointmentFragment.this, BookAppointmentFragment.this);
	}

	/**
	 * Takes the day from dateView's text, whose pattern has no time, and sets the hour and minute
	 * on it. For example, 14 and 30 give 14:30 on the shown day. The Calendar is lenient, so
	 * minutes above 59 carry into hours, which populateFromEvent relies on.
	 */
	public final long getTimeMillisFromTime(final int hourOfDay, final int minute) {
		long selectedDateTime = DateUtils.parseMillis("EEE, MMM dd,yyyy", CommonUtils.getText(dateView));
		Calendar calendar = DateUtils.getCalendar();
		calendar.setTimeInMillis(selectedDateTime);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		return calendar.getTimeInMillis();
	}

	/**
	 * Writes one instant to the three places that must agree: the tag used on submit, the date
	 * text and the time text.
	 */
	public final void setDateTime(long millis) {
		timeView.setTag(millis);
		dateView.setText(DateUtils.formatMillis("EEE, MMM dd,yyyy", millis));
		timeView.setText(DateUtils.formatMillis("hh:mm aaa", millis));
	}

	/**
	 * persist selected clinic; also set global MenuFragment.selectedLocationId.
	 */
	public final void saveClinicLocation(DoctorClinicProfile selectedClinicProfile) {
		// When the chosen clinic has no location id, this falls back to the doctor's first clinic
		// profile, while the static currentLocationId still gets the chosen clinic's raw id. Only
		// if a stored profile exists for that doctor and location is it saved as the selected
		// location and the contacts list and clinic profile screens told to refresh.
		String locationId = selectedClinicProfile.getLocationId();
		MenuFragment.currentLocationId = selectedClinicProfile.getLocationId();// selected Clinic Id
		if (CommonUtils.isEmpty(locationId) && doctorProfile != null && !CommonUtils.isEmptyList(doctorProfile.getClinicProfile()))
			locationId = doctorProfile.getClinicProfile().get(0).getLocationId();
		if (!CommonUtils.isEmpty(locationId)) {
			DoctorClinicProfile navigationDoctorClinicPofile = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile(doctorProfile.getDoctorId(), locationId);
			if (navigationDoctorClinicPofile != null) {
				LocalDataServiceImpl.getInstance(app).updatedSelectedLocationDetails(doctorProfile.getUserId(), navigationDoctorClinicPofile);
				CommonUtils.sendRefreshBroadcast(app, "com.pelveren.healthcocoplus.fragments.ContactsListFragment.REFRESH_CONTACTS_LIST_FROM_LOCAL");
				CommonUtils.sendRefreshBroadcast(app, "com.pelveren.healthcocoplus.fragments.REFRESH_CLINIC_PROFILE");
			}
		}
	}

	/**
	 * The system request is made for the whole array with the given code; the outcome arrives in
	 * onRequestPermissionsResult.
	 */
	public void requestPermissionsSafely(String[] permissions, int requestCode) {
		for (String permission : permissions) {
			// Each permission is checked before the system request is made.
			ContextCompat.checkSelfPermission(getContext(), permission);
		}
		requestPermissions(permissions, requestCode);
	}

	public void requestContactsPermission() {
		// onRequestPermissionsResult does not compare the request code 101; any all-granted result
		// opens the contact picker.
		requestPermissionsSafely(
				new String[]{Manifest.permission.READ_CONTACTS},
				101);
	}

	/**
	 * Tells the calendar list to reload from local data, passing currentUser and the booked day
	 * parsed from dateView. If anything throws before the send, the exception is printed and no
	 * broadcast goes out.
	 */
	public final void broadcastCalendarRefresh() {
		try {
			Intent intent = new Intent("com.pelveren.CALENDAR_EVENTS_LIST_LOCAL");
			intent.putExtra("clinicDataObject", Parcels.wrap(currentUser));
			intent.putExtra("selectedTimeInMillis", DateUtils.parseDateMillis("EEE, MMM dd,yyyy", CommonUtils.getText(dateView)));
			LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles picks from all popups, told apart by popup type; a null object or one of the wrong
	 * class is ignored.
	 */
	@Override
	public void onItemSelected(PopupWindowType popupWindowType, Object object) {
		switch (popupWindowType) {
			case APPOINTMENT_SLOT:
				if (object != null && object instanceof AppointmentSlotsType) {
					AppointmentSlotsType slotsType = (AppointmentSlotsType) object;
					// The text shows the rounded slot time and its unit, and the tag keeps the
					// unrounded Float that submitAppointment adds to the start time.
					String value = Math.round(slotsType.getTime()) + " " + CommonUtils.nullToEmpty(slotsType.getUnits().getValueToDisplay());
					appointmentSlotView.setText(value);
					appointmentSlotView.setTag(slotsType.getTime());
				}
				break;

			case CLINIC_LIST:
				if (object != null && object instanceof DoctorClinicProfile) {
					// Switching clinic moves currentUser to the new location and hospital and back
					// to the logged-in doctor, reloads the selected patient, saves the choice,
					// notifies other tabs and fetches the new clinic's doctors. currentUser must
					// be updated first, because fetchClinicDetails reads its ids.
					selectedClinicProfile = (DoctorClinicProfile) object;
					clinicNameView.setText(selectedClinicProfile.getLocationName());
					currentUser.setForeignLocationId(selectedClinicProfile.getLocationId());
					currentUser.setForeignHospitalId(selectedClinicProfile.getHospitalId());
					currentUser.setUniqueId(doctorUser.getUniqueId());
					updateDropdownArrows(doctorProfile.getFirstNameWithTitle(), null);
					loadSelectedPatient(false);
					saveClinicLocation(selectedClinicProfile);
					CommonUtils.sendBroadcastWithData(app, "com.pelveren.INTENT_REFRESH_TAB_SUB_ITEM", doctorProfile);
					fetchClinicDetails();
				}
				break;

			case DOCTOR_LIST:
				if (object != null && object instanceof ClinicDoctorProfile) {
					// The booking goes to the picked doctor because submitAppointment reads
					// currentUser's unique id; the clinic profile also records the choice as its
					// selected doctor.
					ClinicDoctorProfile selectedDoctor = (ClinicDoctorProfile) object;
					doctorNameView.setText(selectedDoctor.getFirstNameWithTitle());
					currentUser.setUniqueId(selectedDoctor.getUniqueId());
					selectedClinicProfile.setSelectedDoctorId(selectedDoctor.getUniqueId());
					loadSelectedPatient(false);

				}

				break;

			case CATEGORY:
				// An instanceof check is false for null, so a null pick falls through untouched.
				if (object instanceof Category) {
					Category category = (Category) object;
					categoryView.setText(category.getName());
				}

				break;

			default:
				break;
		}

	}

	/**
	 * Asks the appointment list to refresh the saved appointment by id, then refreshes the
	 * calendar for the booked day as well.
	 */
	public final void broadcastAppointmentRefresh(String calendarId) {
		Intent intent = new Intent("com.pelveren.APPOINTMENT_LIST_LOCAL");
		intent.putExtra("appointmentId", calendarId);
		LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
		broadcastCalendarRefresh();
	}

	/**
	 * Switches between the add button and the new-patient form. Leaving the form clears the typed
	 * mobile and name and the shared patient id, so a later submit does not carry an earlier
	 * patient; clearing the mobile text also fires onFieldTextChanged, which clears the name and
	 * id again.
	 */
	public final void setAddNewPatientMode(boolean addNewPatientMode) {
		if (addNewPatientMode) {
			addNewPatientContainer.setVisibility(View.VISIBLE);
			addNewPatientButton.setVisibility(View.GONE);
			focusViewAndMoveCursorToEnd(editMobileNumber);
		} else {
			addNewPatientContainer.setVisibility(View.GONE);
			addNewPatientButton.setVisibility(View.VISIBLE);
			editMobileNumber.setText("");
			patientNameInput.setText("");
			AppConstants.selectedPatientId = null;
		}
	}

	/**
	 * Shown when the server reports that the entered pnum already exists. It only informs the
	 * user, the appointment is not submitted, and it cannot be dismissed except through OK.
	 */
	public final void showPnumExistsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.check_pnum_exist);
		builder.setMessage(R.string.validation_text_for_pnum);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();
	}

	/**
	 * Builds a dropdown of the patients found for the typed mobile number and opens it at once;
	 * threshold 0 lets it show with no extra typing. An empty list leaves the field untouched, and
	 * any exception is printed.
	 */
	public final void setupPatientAutocomplete(List<AlreadyRegisteredPatientsResponse> alreadyRegisteredPatients) {
		try {
			if (!CommonUtils.isEmptyList(alreadyRegisteredPatients)) {
				existingPatientsAdapter = new ExistingPatientsAdapter(activity, R.layout.autocomplete_existing_patient, alreadyRegisteredPatients);
				patientNameInput.setThreshold(0);
				patientNameInput.setAdapter(existingPatientsAdapter);
				patientNameInput.setDropDownAnchor(patientNameInput.getId());
				patientNameInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// A patient already in this clinic is loaded fully, and asked for from the
					// server if it is missing locally. A patient from outside the clinic stays a
					// new entry: the header is cleared and name, gender and birthday are filled
					// in. The id stays in AppConstants.selectedPatientId, so submitAppointment
					// sends it with the typed name.
					public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
						patientNameInput.setText("");
						AlreadyRegisteredPatientsResponse alreadyRegisteredPatientsResponse = existingPatientsAdapter.getPatientAt(position);
						AppConstants.selectedPatientId = alreadyRegisteredPatientsResponse.getUserId();
						if (alreadyRegisteredPatientsResponse != null) {
							if (alreadyRegisteredPatientsResponse.getIsPartOfClinic()) {
								loadSelectedPatient(true);
							} else {
								AppLogger.log(className, "SELECTED_PATIENTS_USER_ID selected " + AppConstants.selectedPatientId);
								setPatientSelectionMode(false);
								patientNameInput.setText(alreadyRegisteredPatientsResponse.getFirstName());
								patientNameInput.setVisibility(View.VISIBLE);
								if (!CommonUtils.isEmpty(alreadyRegisteredPatientsResponse.getGender())) {
									// Gender radio buttons are matched by a tag equal to the
									// upper-cased gender; no match leaves the current choice.
									RadioButton radioButton = (RadioButton) genderGroup.findViewWithTag(CommonUtils.nullToEmpty(alreadyRegisteredPatientsResponse.getGender()).toUpperCase());
									if (radioButton != null) {
										radioButton.setChecked(true);
									}
								}
								// A known birthday hides the age field, so only one of the two is
								// filled in.
								if (!CommonUtils.isEmpty(CommonUtils.formatDob(alreadyRegisteredPatientsResponse.getDob()))) {
									ageContainer.setVisibility(View.GONE);
									birthdayView.setText(CommonUtils.formatDob(alreadyRegisteredPatientsResponse.getDob()));
								} else {
									ageContainer.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				});
				focusViewAndMoveCursorToEnd(patientNameInput);
				patientNameInput.showDropDown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * true shows the patient header and closes the new-patient form; false drops selectedPatient,
	 * clears the header views and shows the select button again.
	 */
	public final void setPatientSelectionMode(boolean isPatientSelected) {
		if (isPatientSelected) {
			setAddNewPatientMode(false);
			patientProfileHeader.setVisibility(View.VISIBLE);
			selectPatientButton.setVisibility(View.GONE);
		} else {
			selectedPatient = null;
			clearPatientHeaderViews(rootView);
			patientProfileHeader.setVisibility(View.GONE);
			selectPatientButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Checks run in order and only the first failure is reported. For example, a mobile of '98'
	 * with a name fails the validity check, while a valid mobile with no name fails the name
	 * check. The mobile-number rules apply only when the clinic sets mobileNumberOptional
	 * explicitly to false.
	 */
	public final void validateAndSubmit() {
		ArrayList<View> errorViews = new ArrayList<>();
		String error = null;
		resetActivatedStates();
		String time = String.valueOf(timeView.getText()).trim();
		String date = String.valueOf(dateView.getText()).trim();
		String appointmentSlot = String.valueOf(appointmentSlotView.getText()).trim();
		String mobileNumber = String.valueOf(editMobileNumber.getText()).trim();
		String patientName = String.valueOf(patientNameInput.getText()).trim();

		// Either a selected patient or at least a typed mobile or name is needed.
		if (selectedPatient == null && CommonUtils.isEmpty(mobileNumber) && CommonUtils.isEmpty(patientName)) {
			error = getResources().getString(R.string.please_select_patient_or_add_new);
		} else if (selectedClinicProfile != null && selectedClinicProfile.getMobileNumberOptional() != null && !selectedClinicProfile.getMobileNumberOptional()
				&& selectedPatient == null && CommonUtils.isEmpty(mobileNumber)) {
			error = getResources().getString(R.string.enter_patient_mobile_number);
		} else if (!CommonUtils.isEmpty(mobileNumber) && !CommonUtils.isValidMobile(mobileNumber)) {
			error = getResources().getString(R.string.please_enter_valid_mobile_no_or_select_existing_patient);
		} else if (!CommonUtils.isEmpty(mobileNumber) && CommonUtils.isEmpty(patientName)) {
			error = getResources().getString(R.string.please_enter_patient_name_or_select_existing_patient);
		} else if (selectedClinicProfile != null && selectedClinicProfile.getMobileNumberOptional() != null && !selectedClinicProfile.getMobileNumberOptional()
				&& selectedPatient != null && CommonUtils.isEmpty(selectedPatient.getMobileNumber())) {
			error = getResources().getString(R.string.mobile_no_not_found);
		} else if (CommonUtils.isEmpty(date)) {
			error = getResources().getString(R.string.please_select_date);
			errorViews.add(dateView);
		} else if (CommonUtils.isEmpty(time)) {
			error = getResources().getString(R.string.please_select_time_slot);
			errorViews.add(timeView);
		} else if (CommonUtils.isEmpty(appointmentSlot)) {
			error = getResources().getString(R.string.please_select_appointment_slot_duration);
			errorViews.add(timeView);
		}

		// Only a clean pass reaches the request; the date text is handed on and parsed there into
		// from and to dates.
		if (CommonUtils.isEmpty(error)) {
			submitAppointment(date);
		} else {
			ViewUtils.showValidationError(activity, rootView, errorViews, error);
		}

	}

	/**
	 * Reads the intent extras, each wrapped with Parcels. The screen type arrives as an ordinal
	 * used to index BookAppointmentFromScreenType.values(), so it must be within the enum's range
	 * or the indexing throws.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Intent intent = activity.getIntent();
		currentUser = Parcels.unwrap(intent.getParcelableExtra("userSelected"));
		int value = Parcels.unwrap(intent.getParcelableExtra("isFromCalendarFragment"));
		sourceUniqueId = Parcels.unwrap(intent.getParcelableExtra("uniqueId"));

		screenType = BookAppointmentFromScreenType.values()[value];
		if (this.screenType != null) {
			loadInitialData();
		}
	}

	/**
	 * Acts only on the system contact picker (request code 1000) with a successful result. It
	 * reads the contact's id and, when it has a phone, the first number. Setting the mobile text
	 * fires onFieldTextChanged, which starts a patient search once the number is valid.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != 172 && requestCode == 1000 && resultCode == Activity.RESULT_OK) {
			Uri contactUri = data.getData();
			ContentResolver cr = activity.getContentResolver();
			Cursor cur = cr.query(contactUri, null, null, null, null);
			if (cur.moveToFirst()) {
				String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
				Integer hasPhone = cur.getInt(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				String number = null;
				if (hasPhone > 0) {
					Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
					if (phones != null && phones.moveToFirst()) {
						// If the phone query yields no row, number stays null and is passed to
						// formatPhone as it is.
						number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						phones.close();
					}
					editMobileNumber.setText(CommonUtils.formatPhone(number));
				}
			}
		}
	}

	/**
	 * One switch over the view ids of every click listener set in setupListeners and bindViews.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.container_right_action:
				// An edited pnum sends the save through the server check first; when the pnum is
				// free, onResponse continues to submitIfOnline.
				if (pnumChanged) {
					checkPnumExistsOrSubmit();
				} else if (currentUser != null) {
					CommonUtils.hideKeyboard(activity);
					if (AppConstants.isOnline) {
						validateAndSubmit();
					} else {
						CommonUtils.showToast(activity, R.string.user_offline);
					}
				}
				break;

			case R.id.tv_selected_date:
				showDatePicker((TextView) v);
				break;

			case R.id.tv_selected_time:
				// Passes null as the fallback time, so the picker starts from the time text that
				// bindViews or an earlier pick filled in.
				showTimePicker(null, (TextView) v);
				break;

			case R.id.container_patient_profile_header:
			// Tapping the header or the select button both open the contacts list to pick a
			// patient.
			case R.id.bt_select_patient:
				openContactsList();
				break;

			case R.id.bt_add_new_patient:
				setAddNewPatientMode(true);
				break;

			case R.id.bt_register_new_patient:
				patientNameInput.setVisibility(View.VISIBLE);
				patientNameInput.setEnabled(true);
				focusViewAndMoveCursorToEnd(patientNameInput);
				break;

			case R.id.bt_clear_mobile_number:
				editMobileNumber.setText("");
				break;

			case R.id.tv_birthday:
				showBirthdayPicker();
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated layout is kept in rootView, from which bindViews later finds every view.
		rootView = inflater.inflate(R.layout.fragment_book_appointment, container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The shared patient id is cleared only when leaving the calendar screens; other screens
		// leave it as it is. Both receivers registered in onResume are then removed.
		if (screenType == BookAppointmentFromScreenType.CALENDAR_LIST_ADD_NEW || screenType == BookAppointmentFromScreenType.CALENDAR_LIST_RESCHEDULE)
			AppConstants.selectedPatientId = null;
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(patientRefreshReceiver);
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(profileRefreshReceiver);
	}

	/**
	 * Prefers the error message carried in the bean over the one passed in, then hides loading so
	 * the screen can be used again.
	 */
	@Override
	public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMsg) {
		if (volleyResponseBean != null && !CommonUtils.isEmpty(volleyResponseBean.getErrMsg())) {
			errorMsg = volleyResponseBean.getErrMsg();
		}
		activity.hideLoading();
		CommonUtils.showErrorMessage(activity, errorMsg);
	}

	@Override
	public void onNetworkUnavailable(WebServiceType errorWebServiceType) {
		CommonUtils.showToast(activity, R.string.user_offline);
		activity.hideLoading();
	}

	/**
	 * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when every result
	 * is granted; {0, -1} sums to -1 and nothing opens. The length check rules out an empty
	 * result, such as a cancelled request. On success the contact picker opens with code 1000,
	 * which onActivityResult reads.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		int sum = 0;
		for (int grantResult : grantResults) {
			sum += grantResult;
		}
		// every requested permission granted
		if (grantResults.length > 0 && sum == 0) {
			Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(contactIntent, 1000);
		}
	}

	/**
	 * Registers two local receivers that both reload the selected patient when a refresh is
	 * broadcast; the flag prevents a second registration on later resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!receiversRegistered) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.pelveren.REFRESH_SELECTED_PATIENT");
			LocalBroadcastManager.getInstance(activity).registerReceiver(patientRefreshReceiver, intentFilter);
			intentFilter = new IntentFilter();
			intentFilter.addAction("com.pelveren.REFRESH_PATIENT_PROFILE");
			LocalBroadcastManager.getInstance(activity).registerReceiver(profileRefreshReceiver, intentFilter);
			receiversRegistered = true;
		}
	}

	/**
	 * Builds the request from the form and sends it; the reply reaches onResponse as
	 * ADD_APPOINTMENT. The start is timeView's tag converted by DateUtils.toFloat, and the end is
	 * the start plus appointmentSlotView's tag. That tag must be a Float, set by the clinic
	 * default or a slot pick.
	 */
	public final void submitAppointment(String date) {
		activity.showLoading(false);

		Float time = 0F;
		if (timeView.getTag() != null) {
			time = DateUtils.toFloat((Long) timeView.getTag());
		}
		AppointmentRequest request = new AppointmentRequest();
		request.setCreatedBy(CreatedByType.DOCTOR);
		request.setDoctorId(currentUser.getUniqueId());
		request.setHospitalId(currentUser.getForeignHospitalId());
		request.setLocationId(currentUser.getForeignLocationId());
		// A selected or searched patient id is sent as patientId. Its name comes from the full
		// record when one is loaded, or else from the typed name.
		if (!CommonUtils.isEmpty(AppConstants.selectedPatientId)) {
			request.setPatientId(AppConstants.selectedPatientId);
			request.setLocalPatientName(selectedPatient != null ? selectedPatient.getLocalPatientName() : CommonUtils.getTrimmedText(patientNameInput));
		} else {
			request.setLocalPatientName(CommonUtils.getTrimmedText(patientNameInput));
		}
		request.setMobileNumber(CommonUtils.getTrimmedText(editMobileNumber));
		request.setBranch(CommonUtils.getText(categoryView));
		request.setNotifyDoctorBySms(cbSmsDoctor.isChecked());
		request.setNotifyDoctorByEmail(cbEmailDoctor.isChecked());
		request.setNotifyPatientBySms(cbSmsPatient.isChecked());
		request.setNotifyPatientByEmail(cbEmailPatient.isChecked());
		request.setExplanation(CommonUtils.getTrimmedText(editNote));
		// The appointment starts and ends on the same chosen day; only the time range differs.
		request.setFromDate(DateUtils.parseDateMillis("EEE, MMM dd,yyyy", date));
		request.setToDate(DateUtils.parseDateMillis("EEE, MMM dd,yyyy", date));
		request.setTime(new WorkingHours(time, time + ((Float) appointmentSlotView.getTag())));
		request.setDob(DateUtils.parseDob(String.valueOf(birthdayView.getText())));
		// pnum is sent only when the clinic does not derive the patient id from a date, the same
		// rule that hides the field.
		if (!selectedClinicProfile.getPidHasDate()) {
			request.setPnum(CommonUtils.getTrimmedText(pnumInput));
		}
		String ageValue = CommonUtils.getTrimmedText(ageInput);
		// Age is optional and sent only when typed; the text goes through Integer.parseInt.
		if (!CommonUtils.isEmpty(ageValue)) {
			request.setAge(Integer.parseInt(ageValue));
		}
		// The checked radio button's tag is the gender value; with nothing checked the id is -1,
		// no view is found, and no gender is sent.
		View radioBt = rootView.findViewById(genderGroup.getCheckedRadioButtonId());
		if (radioBt != null) {
			request.setGender(String.valueOf(radioBt.getTag()));
		}
		if (!CommonUtils.isEmpty(sourceUniqueId)) {
			request.setAppointmentId(sourceUniqueId);
		}
		if (selectedClinicProfile.getVaccinationModuleOn() != null && selectedClinicProfile.getVaccinationModuleOn()) {
			request.setChild(true);
		}
		// Both reschedule screens mark the request RESCHEDULE; every other screen books a NEW
		// appointment.
		switch (screenType) {
			case CALENDAR_LIST_RESCHEDULE:
			case APPOINTMENTS_LIST_RESCHEDULE:
				request.setState(AppointmentStatusType.RESCHEDULE);
				break;

			default:
				request.setState(AppointmentStatusType.NEW);
				break;
		}
		if (selectedClinicProfile.getDentalChain()) {
			request.setDentalChainAppointment(true);
		}

		WebDataServiceImpl.getInstance(app).addAppointment(CalendarEvents.class, request, BookAppointmentFragment.this, BookAppointmentFragment.this);
	}

	/**
	 * Reacts to typing in the name, mobile and pnum fields, keyed by view id.
	 */
	@Override
	public void onFieldTextChanged(View view, String text) {
		switch (view.getId()) {
			// Typing a name while a patient header is shown drops that patient, so the typed name
			// is booked as a new patient.
			case R.id.autotv_patient_name:
				if (!CommonUtils.isEmpty(text)) {
					if (patientProfileHeader.getVisibility() == View.VISIBLE) {
						setPatientSelectionMode(false);
					}
				}
				break;

			// Any mobile change forgets the typed name and the chosen id. A server search starts
			// only once the number passes the mobile check, for example after the last digit of a
			// full number.
			case R.id.edit_mobile_number:
				AppLogger.log(className, "Edit Mobile Number");
				patientNameInput.setText("");
				AppConstants.selectedPatientId = null;
				if (CommonUtils.isValidMobile(text)) {
					searchPatients(text);
				}
				break;
			// Once set, the flag stays true: typing the patient's own pnum back does not reset it.
			case R.id.edit_pnum:
				if (selectedPatient == null) {
					pnumChanged = true;
				} else {
					if (selectedPatient != null && !text.equals(selectedPatient.getPnum())) {
						pnumChanged = true;
					}
				}

				break;
		}
	}

	/**
	 * Continues after a free pnum: hides the keyboard and validates only while the app is marked
	 * online.
	 */
	public final void submitIfOnline() {
		if (currentUser != null) {
			CommonUtils.hideKeyboard(activity);
			if (AppConstants.isOnline) {
				validateAndSubmit();
			} else {
				CommonUtils.showToast(activity, R.string.user_offline);
			}
		}
	}

	/**
	 * An empty pnum stops with an error focused on the field. Otherwise the server is asked
	 * whether this pnum already exists at the current location and hospital, and onResponse either
	 * shows the dialog or submits.
	 */
	public final void checkPnumExistsOrSubmit() {
		resetActivatedStates();
		String pnum = CommonUtils.getTrimmedText(pnumInput);
		boolean isPnumEmpty = CommonUtils.isEmpty(pnum);
		String error = null;
		EditText errorView;
		if (isPnumEmpty) {
			errorView = pnumInput;
			error = getResources().getString(R.string.please_enter_pnum);
		} else {
			errorView = null;
		}
		if (CommonUtils.isEmpty(error)) {
			activity.showLoading(false);
			WebDataServiceImpl.getInstance(app).checkForPnumExist(Boolean.class, currentUser.getForeignLocationId(), currentUser.getForeignHospitalId(), pnum, BookAppointmentFragment.this, BookAppointmentFragment.this);
		} else {
			CommonUtils.setErrorFocus(errorView);
			CommonUtils.showMessage(activity, error);
		}
	}

	/**
	 * Clears the activated highlight on date and time before a new check, so an earlier error mark
	 * does not stay.
	 */
	public final void resetActivatedStates() {
		timeView.setActivated(false);
		dateView.setActivated(false);
	}

	@Override
	public void onPostExecute(VolleyResponseBean volleyResponseBean) {

	}

	/**
	 * Runs on the main thread for both local task results and server replies, keyed by web service
	 * type. Cases that return early skip hideLoading, so the loader stays up while a follow-up
	 * load runs.
	 */
	@Override
	public void onResponse(VolleyResponseBean volleyResponseBean) {
		if (volleyResponseBean.getWebServiceType() != null) {
			AppLogger.log(className, "Success " + volleyResponseBean.getWebServiceType());
			switch (volleyResponseBean.getWebServiceType()) {
				case FRAGMENT_INITIALISATION:
					// Today's date is written first, then an edited event overwrites it.
					// updatePatientHeader needs selectedPatient from doInBackground, and
					// populateFromEvent builds the popups before updateDropdownArrows sets their
					// state.
					if (currentUser != null && !CommonUtils.isEmpty(currentUser.getUniqueId())) {
						dateView.setText(DateUtils.currentDateString("EEE, MMM dd,yyyy"));
						fillEventDetails();
						updatePatientHeader();
						populateFromEvent();
						updateDropdownArrows(selectedDoctorProfile.getFirstNameWithTitle(), currentUser.getRoleTypes());
						loadClinicProfile();
					}
					break;

				case GET_CLINIC_PROFILE:
					// On the first local read, the stored doctors are shown; if online, the server
					// is then asked and the method returns with loading still up. The re-read
					// after a server save carries the flag, so it refreshes the list and dropdowns
					// instead, which ends the cycle.
					if (volleyResponseBean.isDataFromLocal()) {
						if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof ClinicDetailResponse) {
							ClinicDetailResponse clinicDetailResponse = (ClinicDetailResponse) volleyResponseBean.getData();
							clinicDoctors = clinicDetailResponse.getDoctors();
							updateDoctorList(clinicDoctors);
							if (!volleyResponseBean.isFromLocalAfterApiSuccess() && volleyResponseBean.isUserOnline()) {
								fetchClinicDetails();
								return;
							}
						}
						// Also reached when no local details exist; the doctors loaded earlier are
						// kept.
						updateDoctorList(clinicDoctors);
						updateDropdownArrows(selectedDoctorProfile.getFirstNameWithTitle(), currentUser.getRoleTypes());
					} else if (volleyResponseBean.getData() != null) {
						// The server copy is saved in the background and re-read through
						// ADD_CLINIC_PROFILE. The method returns here so loading stays visible
						// until that re-read arrives.
						// Marks the bean that feeds the ADD_CLINIC_PROFILE task, so the re-read it
						// produces is flagged as coming after a server success.
						volleyResponseBean.setIsFromLocalAfterApiSuccess(true);
						// The server copy is written to local storage in the background; that
						// task's result returns here as a local read.
						new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_CLINIC_PROFILE, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
						return;
					}
					break;

				case GET_CATEGORY:
					if (!CommonUtils.isEmptyList(volleyResponseBean.getDataList())) {
						// The popup is rebuilt from the categories that came back; an empty reply
						// leaves the earlier popup in place.
						ArrayList<Category> dataList = (ArrayList<Category>) (ArrayList) volleyResponseBean.getDataList();
						if (!CommonUtils.isEmptyList(dataList)) {
							this.categories = dataList;
							createPopupMenu(categoryView, PopupWindowType.CATEGORY, (List) categories, R.layout.popup_window_clinic_list, BookAppointmentFragment.this);
						}
					}
					break;

				case ADD_APPOINTMENT:
					// The calendar screens store the event with the calendar store and refresh the
					// contacts list from the server; other screens store it as an appointment.
					// Result code 173 goes back to the caller before the activity closes.
					if (volleyResponseBean.isValidData(volleyResponseBean) && volleyResponseBean.getData() instanceof CalendarEvents) {
						CalendarEvents calendarEvent = (CalendarEvents) volleyResponseBean.getData();
						calendarEvent.setIsAddedOnSuccess(true);
						if (screenType != BookAppointmentFromScreenType.CALENDAR_LIST_ADD_NEW && screenType != BookAppointmentFromScreenType.CALENDAR_LIST_RESCHEDULE) {
							LocalDataServiceImpl.getInstance(app).addAppointment(calendarEvent);
						} else {
							LocalDataServiceImpl.getInstance(app).addCalendarEventsUpdated(calendarEvent);
							CommonUtils.sendRefreshBroadcast(app, "com.pelveren.healthcocoplus.fragments.ContactsListFragment.REFRESH_CONTACTS_LIST_FROM_SERVER");
						}
						CommonUtils.showToast(activity, R.string.appointment_created);
						broadcastAppointmentRefresh(calendarEvent.getAppointmentId());
						activity.setResult(173, null);
						((CommonOpenUpActivity) activity).finish();
					}
					break;

				case SEARCH_PATIENTS:
					// Found patients are also stored locally. Returning early skips hideLoading,
					// since a search only shows the small spinner next to the field.
					if (CommonUtils.isEmptyList(volleyResponseBean.getDataList())) {
						patientNameInput.setAdapter(null);
					} else {
						ArrayList existingPatients = volleyResponseBean.getDataList();
						LocalDataServiceImpl.getInstance(app).addAlreadyRegisteredPatients(existingPatients);
						setupPatientAutocomplete(existingPatients);
					}
					loadingPatientsLayout.setVisibility(View.GONE);
					return;

				case GET_CHECK_PNUM_EXIST:
					// A taken pnum shows the dialog and stops; a free one continues to validation
					// and submit.
					if (volleyResponseBean.getData() instanceof Boolean) {
						boolean isExist = (Boolean) volleyResponseBean.getData();
						if (isExist) {
							showPnumExistsDialog();
						} else {
							submitIfOnline();
						}
					}
					break;

				default:
					break;
			}
		}
		activity.hideLoading();
	}

	/**
	 * Rebuilds the id map from the list. Along the way it sets currentUser's roles from the entry
	 * whose clinic profile belongs to currentUser's doctor. resolveRoleTypes returns null unless
	 * that doctor is also the logged-in doctor, so the roles can end up null after another doctor
	 * is picked.
	 */
	public final void updateDoctorList(List<ClinicDoctorProfile> doctors) {
		doctorsById.clear();
		if (!CommonUtils.isEmptyList(doctors)) {
			for (ClinicDoctorProfile doc : doctors) {
				doctorsById.put(doc.getUniqueId(), doc);

				// currentUser must carry a unique id here; the id is compared without regard to
				// case.
				if (currentUser.getUniqueId().equalsIgnoreCase(doc.getDoctorClinicProfile().getDoctorId())) {
					currentUser.setRoleTypes(resolveRoleTypes(doc.getDoctorClinicProfile()));
				}

				if (!CommonUtils.isEmptyList(currentUser.getRoleTypes()))
					for (RoleType r : currentUser.getRoleTypes()) {
						AppLogger.log(className, "RoleType : " + r);
					}
			}
		}
		if (!CommonUtils.isEmptyList(doctors)) {
			for (ClinicDoctorProfile doc : doctors) {
				doctorsById.put(doc.getUniqueId(), doc);
			}
		}

		// The popup gets the map's values, one per unique id in first-seen order; it is created
		// only if setupPopupWindows has not built it yet.
		if (doctorPopup != null) {
			doctorPopup.setItems(new ArrayList<>(doctorsById.values()));
		} else {
			doctorPopup = createPopupMenu(doctorNameView, PopupWindowType.DOCTOR_LIST, new ArrayList<>(doctorsById.values()), R.layout.popup_window_clinic_list, this);
		}
	}

	/**
	 * Reads the patient for the shared id. With loadMore true and no local record, it shows
	 * loading, broadcasts a request to fetch that patient from the server and returns. Otherwise
	 * it loads the selected record and clears the typed fields.
	 */
	public final void loadSelectedPatient(boolean loadMore) {
		AppLogger.log(className, "SELECTED_PATIENTS_USER_ID selected " + AppConstants.selectedPatientId);
		selectedPatient = LocalDataServiceImpl.getInstance(app).getPatientNew(AppConstants.selectedPatientId);
		if (loadMore && selectedPatient == null) {
			activity.showLoading(false);
			CommonUtils.sendBroadcastWithData(app, "com.pelveren.healthcocoplus.fragments.ContactsListFragment.INTENT_REFRESH_CONTACTS_BY_USERID_LIST_FROM_SERVER", AppConstants.selectedPatientId);
			return;
		}
		selectedPatient = LocalDataServiceImpl.getInstance(app).getSelectedPatientNew(AppConstants.selectedPatientId);
		activity.hideLoading();
		// Clearing the mobile text fires onFieldTextChanged, which clears the shared id.
		// updatePatientHeader runs last and writes the id back from selectedPatient, so this order
		// matters.
		editMobileNumber.setText("");
		patientNameInput.setText("");
		updatePatientHeader();
	}

	/**
	 * Called from doInBackground; the reply arrives in onResponse as GET_CATEGORY and builds the
	 * category popup.
	 */
	public final void loadCategories() {
		WebDataServiceImpl.getInstance(app).getCategory(Category.class, currentUser.getUniqueId(), currentUser.getForeignLocationId(), currentUser.getForeignHospitalId(), BooleanTypeValues.FALSE, BookAppointmentFragment.this, BookAppointmentFragment.this);
	}

	public final void loadClinicProfile() {
		setLoadingOverlayVisible(false);
		// Reads the stored clinic details in the background; the result starts the
		// GET_CLINIC_PROFILE cycle in onResponse.
		new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_CLINIC_PROFILE, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * The spinner stays until the SEARCH_PATIENTS reply hides it; currentUser gives the doctor and
	 * clinic context for the search.
	 */
	public final void searchPatients(String text) {
		loadingPatientsLayout.setVisibility(View.VISIBLE);
		WebDataServiceImpl.getInstance(app).getAlreadyRegisteredPatients(AlreadyRegisteredPatientsResponse.class, text, currentUser, BookAppointmentFragment.this, BookAppointmentFragment.this);
	}

	/**
	 * Maps each Role to its RoleType only when the profile belongs to the logged-in doctor and
	 * lists roles; for example, a profile of another doctor yields null even when it has roles.
	 */
	public final ArrayList<RoleType> resolveRoleTypes(DoctorClinicProfile doctorClinicProfile) {

		if (doctorUser.getUniqueId().equals(doctorClinicProfile.getDoctorId()) && !CommonUtils.isEmptyList(doctorClinicProfile.getRoles())) {
			ArrayList<RoleType> roleTypeList = new ArrayList<>();
			for (Role role : doctorClinicProfile.getRoles()) {
				roleTypeList.add(role.getRole());
			}
			return roleTypeList;
		}
		return null;
	}

	/**
	 * Reloads the selected patient when a refresh of the selected patient is broadcast.
	 */
	public BroadcastReceiver patientRefreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadSelectedPatient(false);
		}
	};

	/**
	 * Does the same reload as patientRefreshReceiver; the two differ only in the action registered
	 * in onResume.
	 */
	public BroadcastReceiver profileRefreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadSelectedPatient(false);
		}
	};

	/**
	 * Parses timeView's text with the time-only pattern, so only hour and minute matter, then sets
	 * year, month and day. DatePicker's month is 0-based, and so is Calendar.MONTH, so it is
	 * passed unchanged: 02:30 PM with day 5 gives 14:30 on the 5th.
	 */
	public final long buildDateMillis(final int year, final int month, final int day) {
		long millis = DateUtils.parseMillis("hh:mm aaa", CommonUtils.getText(timeView));
		Calendar calendar = DateUtils.getCalendar();
		calendar.setTimeInMillis(millis);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DATE, day);
		return calendar.getTimeInMillis();
	}
}
