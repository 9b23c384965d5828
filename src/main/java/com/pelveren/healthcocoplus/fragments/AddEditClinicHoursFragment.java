/*
 * Lets the user edit weekly working sessions for one of three targets, chosen by an intent extra:
 * a clinic location, a doctor's online consultation time, or a doctor's clinic profile. Setup
 * binds the views, reads the extras and builds one card per weekday. It then loads the cached
 * record on a background task, and the reply fills the cards with existing session rows. Rows are
 * added, time-picked and deleted through onClick, and each day's rows are found by the weekday
 * value tagged on its container. Saving rebuilds the schedules from the rows and posts them; on
 * success it merges the reply into the local cache and closes the host activity.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorOnlineConsultationFees;
import com.pelveren.healthcocoplus.bean.server.DoctorOnlineWorkingTime;
import com.pelveren.healthcocoplus.bean.server.Location;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.WorkingHours;
import com.pelveren.healthcocoplus.bean.server.WorkingSchedule;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.enums.WeekDayNameType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AppLog;
import unnamed.AppState;
import unnamed.BeanCopyUtils;
import unnamed.CommonUtils;
import unnamed.CustomTimePickerDialog;
import unnamed.DateFormatUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import com.android.volley.Response;

/**
 * Serves as the listener for its own background task, web replies, clicks and check changes, so
 * each callback arrives here and branches on the request type or the view id.
 */
public class AddEditClinicHoursFragment extends PelveRenFragment implements
		View.OnClickListener, GsonRequest.ErrorListener,
		Response.Listener<VolleyResponseBean>, LoadMoreListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Raw schedule list taken from the loaded record; its element type differs per target, so
	 * populateFields copies each element into a WorkingSchedule before reading it.
	 */
	public List<?> workingSchedules;
	public User user;
	public CommonOpenUpFragmentType fragmentType;
	public ToggleButton twentyFourSevenToggle;
	public TextView clinicNameView;
	public LinearLayout weekdaysContainer;
	/**
	 * Holds the "uniqueId" extra, used as the location id when saving clinic hours and when
	 * loading or saving a clinic profile.
	 */
	public String locationId;
	/**
	 * Written on the background thread in doInBackground and read on the main thread in
	 * populateFields and onResponse; holds a Location, DoctorOnlineWorkingTime or
	 * DoctorClinicProfile depending on fragmentType, or null if nothing was cached.
	 */
	public Object fetchedData;
	/**
	 * Loaded only for online consultation hours; its consultation types are copied into the saved
	 * working time.
	 */
	public DoctorOnlineConsultationFees onlineConsultationFees;
	public CardView cardViewClinicName;
	public LinearLayout toggle24_7Container;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	/**
	 * The order matters: readIntentExtras needs the views from bindViews, addWeekdayViews switches
	 * on the fragmentType it sets, and the task starts last so populateFields finds the weekday
	 * cards already built.
	 */
	public void initData() {
		activity.setTranslucentStatusBar(true);
		bindViews();
		initState();
		readIntentExtras();
		addWeekdayViews();
		activity.showLoading(false);
		// The fragment is passed as the background worker and as the success and error listener,
		// so doInBackground and onResponse below run for this task.
		LocalBackgroundTask task = new LocalBackgroundTask(activity,
				LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA,
				this, this, this);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public VolleyResponseBean doInBackground(VolleyResponseBean response) {
		VolleyResponseBean tempResponse = new VolleyResponseBean();
		// Only GET_FRAGMENT_INITIALISATION_DATA loads data; any other task type returns an empty
		// bean that carries just the local-after-API flag.
		switch (response.getLocalBackgroundTaskType()) {
		case GET_FRAGMENT_INITIALISATION_DATA:
			VolleyResponseBean responseBean = new VolleyResponseBean();
			responseBean
					.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);

			LoginResponse doctor = LocalDataServiceImpl.getInstance(app)
					.getDoctor();
			// A FRAGMENT_INITIALISATION bean is returned even when no doctor is stored or nothing
			// is found; fetchedData then stays null and populateFields leaves the form empty.
			if (doctor != null && doctor.getUser() != null
					&& !CommonUtils.isNullOrBlank(doctor.getUser().getUniqueId())) {
				user = doctor.getUser();
				if (fragmentType != null) {
					switch (fragmentType) {
					case ADD_EDIT_CLINIC_HOURS:
						// A clinic's hours come from the location the doctor belongs to, not from
						// the "uniqueId" extra.
						if (!CommonUtils.isNullOrBlank(user.getForeignLocationId())) {
							fetchedData = LocalDataServiceImpl.getInstance(app)
									.getLocation(user.getForeignLocationId());
						}
						break;
					case ADD_EDIT_ONLINE_CONSULTATION_HOURS:
						fetchedData = LocalDataServiceImpl.getInstance(app)
								.getDoctorOnlineWorkingTime(user.getUniqueId());
						onlineConsultationFees = LocalDataServiceImpl
								.getInstance(app).getOnlineConsultationFees(
										user.getUniqueId());
						break;

					case ADD_EDIT_DOCTOR_PROFILE_CLINIC_HOURS:
						fetchedData = LocalDataServiceImpl.getInstance(app)
								.getDoctorClinicProfile(user.getUniqueId(),
										locationId);
						break;

					default:
						break;
					}
				}
			}
			return responseBean;

		default:
			tempResponse.setIsFromLocalAfterApiSuccess(response
					.isFromLocalAfterApiSuccess());
			break;
		}
		return tempResponse;
	}

	@Override
	public void onResponse(VolleyResponseBean response) {
		if (response != null && response.getWebServiceType() != null) {
			AppLog.debug(className, "Success " + response.getWebServiceType());
			// FRAGMENT_INITIALISATION is the bean built in doInBackground, so populateFields runs
			// on the main thread after the load.
			switch (response.getWebServiceType()) {
			case FRAGMENT_INITIALISATION:
				populateFields();
				activity.hideLoading();
				break;
			case ADD_UPDATE_CLINIC_HOURS:
			case ADD_UPDATE_DOCTOR_CLINIC_HOURS:
				// The server reply is not cached whole; only its 24/7 flag and schedules are
				// copied onto the cached record, so the record's other fields stay as they were.
				// Nothing is cached if no record was loaded at start.
				if (response.getData() != null && fetchedData != null) {
					switch (fragmentType) {
					case ADD_EDIT_CLINIC_HOURS:
						if (response.getData() instanceof Location
								&& fetchedData instanceof Location) {
							Location location = (Location) response.getData();
							Location saveLocation = (Location) fetchedData;
							saveLocation.setTwentyFourSevenOpen(location
									.getTwentyFourSevenOpen());
							saveLocation.setClinicWorkingSchedules(location
									.getClinicWorkingSchedules());
							LocalDataServiceImpl.getInstance(app).addLocation(
									saveLocation);
						}
						break;
					case ADD_EDIT_DOCTOR_PROFILE_CLINIC_HOURS:
						if (response.getData() instanceof DoctorClinicProfile
								&& fetchedData instanceof DoctorClinicProfile) {
							DoctorClinicProfile doctorClinicProfile = (DoctorClinicProfile) response
									.getData();
							DoctorClinicProfile clinicProfile = (DoctorClinicProfile) fetchedData;
							clinicProfile
									.setTwentyFourSevenOpen(doctorClinicProfile
											.getTwentyFourSevenOpen());
							clinicProfile
									.setWorkingSchedules(doctorClinicProfile
											.getWorkingSchedules());
							LocalDataServiceImpl.getInstance(app)
									.addDoctorClinicProfile(
											clinicProfile.getDoctorId(),
											clinicProfile);
						}
						break;
					default:
						break;
					}
				}
				activity.hideLoading();
				((CommonOpenUpActivity) activity).setResult(137, null);
				((CommonOpenUpActivity) activity).finish();
				break;
			// The online working time reply is stored as returned, replacing the cached one.
			case ADD_UPDATE_ONLINE_COSULTATION_TIME:
				if (response.getData() != null
						&& response.getData() instanceof DoctorOnlineWorkingTime) {
					DoctorOnlineWorkingTime workingTime = (DoctorOnlineWorkingTime) response
							.getData();
					LocalDataServiceImpl.getInstance(app)
							.addDoctorOnlineWorkingTime(workingTime);
				}
				activity.hideLoading();
				((CommonOpenUpActivity) activity).setResult(
						Activity.RESULT_OK, null);
				((CommonOpenUpActivity) activity).finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onPostExecute(VolleyResponseBean response) {
	}

	public final void readIntentExtras() {
		Intent extras = activity.getIntent();
		locationId = extras.getStringExtra("uniqueId");
		// The "fragmentName" extra must hold a valid CommonOpenUpFragmentType ordinal; the default
		// of -1 used when it is missing makes this array index throw.
		fragmentType = CommonOpenUpFragmentType.values()[extras.getIntExtra(
				"fragmentName", -1)];
		switch (fragmentType) {
		case ADD_EDIT_CLINIC_HOURS:
			toggle24_7Container.setVisibility(TextView.VISIBLE);
			break;
		case ADD_EDIT_ONLINE_CONSULTATION_HOURS:
			// online consultation also hides the clinic name card
			cardViewClinicName.setVisibility(TextView.GONE);
		// Online consultation reaches here through fall-through, so it hides both the clinic name
		// card and the 24/7 toggle.
		case ADD_EDIT_DOCTOR_PROFILE_CLINIC_HOURS:
			toggle24_7Container.setVisibility(TextView.GONE);
			break;

		default:
			break;
		}
	}

	public void bindViews() {
		cardViewClinicName = (CardView) rootView
				.findViewById(R.id.card_view_clinic_name);
		clinicNameView = (TextView) rootView.findViewById(R.id.tv_clinic_name);
		weekdaysContainer = (LinearLayout) rootView
				.findViewById(R.id.container_weekdays);
		twentyFourSevenToggle = (ToggleButton) rootView
				.findViewById(R.id.check_box_24_7);
		toggle24_7Container = (LinearLayout) rootView
				.findViewById(R.id.container_toggle_24_7);
		((CommonOpenUpActivity) activity).setSaveClickListener(this);

	}

	public final void populateFields() {
		try {
			if (fetchedData != null) {
				// A Boolean object, because a location may report no 24/7 value; the null check
				// below then leaves the toggle unchanged.
				Boolean isTwentyFourSevenOpen = false;
				String locationName = "";
				switch (fragmentType) {
				case ADD_EDIT_CLINIC_HOURS:
					if (fetchedData instanceof Location) {
						Location location = (Location) fetchedData;
						locationName = location.getLocationName();
						workingSchedules = location.getClinicWorkingSchedules();
						toggle24_7Container.setVisibility(TextView.VISIBLE);
						isTwentyFourSevenOpen = location
								.getTwentyFourSevenOpen();
					}
					break;
				case ADD_EDIT_ONLINE_CONSULTATION_HOURS:
					if (fetchedData instanceof DoctorOnlineWorkingTime) {
						DoctorOnlineWorkingTime onlineWorkingTime = (DoctorOnlineWorkingTime) fetchedData;
						workingSchedules = onlineWorkingTime
								.getOnlineWorkingSchedules();
						toggle24_7Container.setVisibility(TextView.GONE);
						isTwentyFourSevenOpen = false;
					}
				// The online case falls through into this one, but the instanceof check fails for
				// an online working time, so its schedules and blank name are kept.
				case ADD_EDIT_DOCTOR_PROFILE_CLINIC_HOURS:
					if (fetchedData instanceof DoctorClinicProfile) {
						DoctorClinicProfile clinicProfile = (DoctorClinicProfile) fetchedData;
						locationName = clinicProfile.getLocationName();
						workingSchedules = clinicProfile.getWorkingSchedules();
						toggle24_7Container.setVisibility(TextView.GONE);
						isTwentyFourSevenOpen = false;
					}
				default:
					break;
				}
				clinicNameView.setText(CommonUtils.getDisplayText(locationName));
				if (toggle24_7Container.getVisibility() == View.VISIBLE
						&& isTwentyFourSevenOpen != null) {
					twentyFourSevenToggle.setChecked(isTwentyFourSevenOpen);
				}
				if (!CommonUtils.isNullOrEmptyList(workingSchedules)) {
					for (Object clinicTiming : workingSchedules) {
						WorkingSchedule schedules = new WorkingSchedule();
						// Copying the properties gives every schedule type the same getters,
						// whatever class the list holds.
						BeanCopyUtils.copyProperties(schedules, clinicTiming);
						WeekDayNameType workingDay = schedules.getWorkingDay();
						// Finds the day's by-appointment checkbox by the Integer ordinal tag set
						// in addWeekdayViews; the day's session container carries the enum value
						// as its tag, so the two lookups never match each other.
						CheckBox byAppointment = (CheckBox) rootView
								.findViewWithTag(workingDay.ordinal());
						byAppointment.setChecked(schedules.getByAppointment());
						if (!CommonUtils.isNullOrEmptyList(schedules.getWorkingHours())) {
							for (WorkingHours workingHours : schedules
									.getWorkingHours()) {
								// Each stored interval becomes one session row in the day's
								// container, in list order.
								addSessionView(workingDay, workingHours);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void addWeekdayViews() {
		for (WeekDayNameType weekDayNameType : WeekDayNameType.values()) {
			CardView cardView = (CardView) activity.getLayoutInflater()
					.inflate(R.layout.item_weekdayname_add_session, null);
			TextView nameView = (TextView) cardView
					.findViewById(R.id.tv_weekday_name);
			TextView addSessionBtn = (TextView) cardView
					.findViewById(R.id.bt_add_session);
			CheckBox byAppointment = (CheckBox) cardView
					.findViewById(R.id.ch_by_appointment);
			LinearLayout container = (LinearLayout) cardView
					.findViewById(R.id.container_from_to_session);
			// This enum tag is how addSessionView, isLastSessionFilled and buildWorkingSchedules
			// find the day's session rows.
			container.setTag(weekDayNameType);
			switch (fragmentType) {
			case ADD_EDIT_CLINIC_HOURS:
			case ADD_EDIT_ONLINE_CONSULTATION_HOURS:
				byAppointment.setVisibility(View.GONE);
				break;
			case ADD_EDIT_DOCTOR_PROFILE_CLINIC_HOURS:
				byAppointment.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			// Setting the add-session button's id to the ordinal (0 for the first weekday, 1 for
			// the next, and so on) lets onClick map a click straight to its day, and
			// onCheckedChanged find the button with findViewById(ordinal).
			addSessionBtn.setId(weekDayNameType.ordinal());
			byAppointment.setTag(weekDayNameType.ordinal());
			nameView.setText(weekDayNameType.getWeekDayNameId());
			// The fragment handles clicks on the add-session button and check changes on the
			// by-appointment box.
			addSessionBtn.setOnClickListener(this);
			byAppointment.setOnCheckedChangeListener(this);
			weekdaysContainer.addView(cardView);
		}
	}

	public final void addSessionView(WeekDayNameType weekDayNameType,
			WorkingHours workingHours) {
		LinearLayout sessionContainer = (LinearLayout) rootView
				.findViewWithTag(weekDayNameType);
		LinearLayout subItemContainerLayout = (LinearLayout) activity
				.getLayoutInflater().inflate(
						R.layout.sub_item_from_to_session, null);
		ImageButton deleteButton = (ImageButton) subItemContainerLayout
				.findViewById(R.id.bt_delete);
		TextView dateFromView = (TextView) subItemContainerLayout
				.findViewById(R.id.tv_date_from);
		TextView dateToView = (TextView) subItemContainerLayout
				.findViewById(R.id.tv_date_to);
		dateFromView.setOnClickListener(this);
		dateToView.setOnClickListener(this);
		// The row's click listeners are the fragment itself; deletion finds the row from the
		// button's parent, not from this tag.
		deleteButton.setTag(subItemContainerLayout);
		deleteButton.setOnClickListener(this);
		// A null or incomplete interval gives an empty row that the user fills with the time
		// pickers; stored times are minutes, rounded to whole minutes, so 569.6 is shown as minute
		// 570.
		if (workingHours != null && workingHours.getToTime() != null
				&& workingHours.getFromTime() != null) {
			dateFromView.setText(DateFormatUtils.getTimeFromMinutes(
					0, Math.round(workingHours.getFromTime())));
			dateToView.setText(DateFormatUtils.getTimeFromMinutes(
					0, Math.round(workingHours.getToTime())));
		}
		// If no container has this day's tag, the inflated row is simply discarded.
		if (sessionContainer != null) {
			sessionContainer.addView(subItemContainerLayout);
		}
	}

	public final boolean isLastSessionFilled(WeekDayNameType weekDayNameType) {
		LinearLayout sessionContainer = (LinearLayout) rootView
				.findViewWithTag(weekDayNameType);
		// A day with no rows counts as filled, so its first row can always be added; otherwise the
		// last row needs both a from and a to time, and a row with only a from time blocks a new
		// one.
		if (sessionContainer.getChildCount() > 0) {
			View sessionView = sessionContainer.getChildAt(sessionContainer
					.getChildCount() - 1);
			TextView dateFromView = (TextView) sessionView
					.findViewById(R.id.tv_date_from);
			TextView dateToView = (TextView) sessionView
					.findViewById(R.id.tv_date_to);
			String fromDate = CommonUtils.getTextFromView(dateFromView);
			String toDate = CommonUtils.getTextFromView(dateToView);
			if (!CommonUtils.isNullOrBlank(fromDate) && !CommonUtils.isNullOrBlank(toDate)) {
				return true;
			} else {
				return false;
			}
		}
		return true;
	}

	public final List<?> buildWorkingSchedules() {
		List<WorkingSchedule> workingSchedules = new ArrayList<WorkingSchedule>();
		for (WeekDayNameType weekDayNameType : WeekDayNameType.values()) {
			LinearLayout sessionContainer = (LinearLayout) rootView
					.findViewWithTag(weekDayNameType);
			// Each weekday yields exactly one schedule, so the list always has one entry per
			// WeekDayNameType value, and days with no rows still carry their by-appointment flag.
			if (sessionContainer != null && sessionContainer.getChildCount() > 0) {
				List<WorkingHours> workingHoursList = new ArrayList<WorkingHours>();
				for (int index = 0; index < sessionContainer.getChildCount(); index++) {
					View sessionView = sessionContainer.getChildAt(index);
					TextView dateFromView = (TextView) sessionView
							.findViewById(R.id.tv_date_from);
					TextView dateToView = (TextView) sessionView
							.findViewById(R.id.tv_date_to);
					String dateFromStr = CommonUtils.getTextFromView(dateFromView);
					String dateToStr = CommonUtils.getTextFromView(dateToView);
					Float dateFromFloat = DateFormatUtils.parseTime(dateFromStr);
					Float dateToFloat = DateFormatUtils.parseTime(dateToStr);
					// Rows whose times fail to parse, such as a row left blank, are left out of
					// the day's hours and do not stop the save.
					if (dateFromFloat != null && dateToFloat != null) {
						WorkingHours workingHours = new WorkingHours();
						workingHours.setFromTime(dateFromFloat);
						workingHours.setToTime(dateToFloat);
						workingHoursList.add(workingHours);
					}
				}
				WorkingSchedule workingSchedule = new WorkingSchedule();
				workingSchedule.setWorkingDay(weekDayNameType);
				workingSchedule.setWorkingHours(workingHoursList);
				workingSchedule.setByAppointment(((CheckBox) rootView
						.findViewWithTag(weekDayNameType.ordinal()))
						.isChecked());
				workingSchedules.add(workingSchedule);
			} else {
				WorkingSchedule workingSchedule = new WorkingSchedule();
				workingSchedule.setWorkingDay(weekDayNameType);
				workingSchedule.setByAppointment(((CheckBox) rootView
						.findViewWithTag(weekDayNameType.ordinal()))
						.isChecked());
				workingSchedules.add(workingSchedule);
			}
		}
		return workingSchedules;
	}

	/**
	 * Each case sends a new object holding only the id and the edited fields; the response comes
	 * back through onResponse or onErrorResponse.
	 */
	public final void saveClinicHours() {
		activity.showLoading(false);
		switch (fragmentType) {
		case ADD_EDIT_CLINIC_HOURS:
			Location location = new Location();
			location.setClinicWorkingSchedules((ArrayList) buildWorkingSchedules());
			// Only clinic hours carry the 24/7 flag; the other targets hide the toggle and never
			// send it.
			location.setTwentyFourSevenOpen(twentyFourSevenToggle.isChecked());
			location.setUniqueId(locationId);
			WebDataServiceImpl.getInstance(app).addUpdateCommonMethod(
					WebServiceType.ADD_UPDATE_CLINIC_HOURS, Location.class,
					location, this, this);
			break;
		case ADD_EDIT_ONLINE_CONSULTATION_HOURS:
			DoctorOnlineWorkingTime workingTime = new DoctorOnlineWorkingTime();
			workingTime.setDoctorId(user.getUniqueId());
			// Saving online hours always marks online consultation as available and copies the
			// consultation types only when some were loaded.
			workingTime.setOnlineConsultationAvailable(true);
			if (onlineConsultationFees != null
					&& !CommonUtils.isNullOrEmptyList(onlineConsultationFees.getConsultationType())) {
				workingTime.setConsultationType(onlineConsultationFees
						.getConsultationType());
			}
			workingTime.setOnlineWorkingSchedules((ArrayList) buildWorkingSchedules());
			WebDataServiceImpl.getInstance(app).addUpdateCommonMethod(
					WebServiceType.ADD_UPDATE_ONLINE_COSULTATION_TIME,
					DoctorOnlineWorkingTime.class, workingTime, this, this);
			break;

		case ADD_EDIT_DOCTOR_PROFILE_CLINIC_HOURS:
			DoctorClinicProfile doctorClinicProfile = new DoctorClinicProfile();
			doctorClinicProfile.setDoctorId(user.getUniqueId());
			doctorClinicProfile.setLocationId(locationId);
			doctorClinicProfile.setWorkingSchedules((ArrayList) buildWorkingSchedules());
			WebDataServiceImpl.getInstance(app).addUpdateCommonMethod(
					WebServiceType.ADD_UPDATE_DOCTOR_CLINIC_HOURS,
					DoctorClinicProfile.class, doctorClinicProfile, this, this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		CommonUtils.hideKeyboard(activity);
		// Any view whose id is not a valid weekday ordinal makes the array index below throw; the
		// catch clears the day, so the switch on resource ids handles delete, save and the time
		// fields.
		WeekDayNameType weekDayNameType = null;
		try {
			// add-session buttons use the weekday ordinal as their id
			weekDayNameType = WeekDayNameType.values()[v.getId()];
			// A new row for a day is allowed only when its last row has both times, which keeps at
			// most one incomplete row per day.
			if (isLastSessionFilled(weekDayNameType)) {
				addSessionView(weekDayNameType, null);
			} else {
				CommonUtils.showToast(activity, R.string.please_fill_timing);
			}
		} catch (Exception e) {
			e.printStackTrace();
			weekDayNameType = null;
		}
		if (weekDayNameType != null) {
			AppLog.debug(className, "AddSession Clicked " + weekDayNameType);
		} else {
			switch (v.getId()) {
			case R.id.bt_delete:
				confirmDeleteSession(v);
				break;
			case R.id.bt_save:
				// Saving is refused while offline, before any loading indicator is shown.
				if (AppState.isOnline) {
					onSaveRequested();
				} else {
					CommonUtils.showToast(activity, R.string.user_offline);
				}
				break;
			case R.id.tv_date_from:
				showTimePicker(null, (TextView) v);
				break;
			case R.id.tv_date_to:
				// The to-time picker needs the from time of the same row, read from the clicked
				// view's parent, and refuses to open until the from time is set.
				LinearLayout linearLayout = (LinearLayout) v.getParent();
				if (linearLayout != null) {
					TextView dateFromView = (TextView) linearLayout
							.findViewById(R.id.tv_date_from);
					String fromTime = CommonUtils.getTextFromView(dateFromView);
					if (!CommonUtils.isNullOrBlank(fromTime)) {
						showTimePicker(fromTime, (TextView) v);
					} else {
						CommonUtils.showToast(activity, R.string.please_select_from_time);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	public final void onSaveRequested() {
		saveClinicHours();
	}

	public final void showTimePicker(final String fromTime, final TextView tv) {
		// A field that already has a time opens the picker on that time; an empty one opens on the
		// row's from time for a to field, or on the default for a from field.
		final String prevSelectedTime = CommonUtils
				.getTextFromView(tv);
		boolean isTintTemplateForPrevTime = CommonUtils.isNullOrBlank(prevSelectedTime);
		String defaultTime = isTintTemplateForPrevTime ? fromTime
				: prevSelectedTime;
		Calendar calendar = DateFormatUtils.getCalendar("hh:mm aaa",
				defaultTime, !isTintTemplateForPrevTime, 15);
		CustomTimePickerDialog mTimePicker = new CustomTimePickerDialog(
				getActivity(), new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker, int selectedHour,
							int selectedMinute) {
						String currSelectedTime = DateFormatUtils.formatTime(
								"hh:mm aaa", selectedHour,
								selectedMinute);
						int stringResId = 0;
						// Only to-time pickers get a fromTime, so from times are accepted without
						// checks; a to time must be later than the from time and meet the minimum
						// gap tested by hasMinimumTimeDifference.
						if (fromTime != null) {
							if (!DateFormatUtils.isTimeGreater(
									currSelectedTime, fromTime)) {
								stringResId = R.string.time_to_should_be_greater_than_from;
							} else if (!DateFormatUtils.hasMinimumTimeDifference(
									currSelectedTime, fromTime)) {
								stringResId = R.string.time_difference_should_15_minutes;
							}
						}
						if (stringResId == 0) {
							AppLog.debug(className, "Time lesser");
							tv.setText(currSelectedTime);
						} else {
							// A rejected time leaves the field unchanged and reopens the picker
							// with the same arguments, so the user picks again until a valid time
							// is chosen or the dialog is dismissed.
							showTimePicker(fromTime, tv);
							CommonUtils.showToast(activity, stringResId);
							AppLog.debug(className, "Time greater");
						}
					}
				}, calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), false);
		mTimePicker.show();
	}

	public final void confirmDeleteSession(final View v) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		alertDialog.setTitle(R.string.confirm_delete_this_session);
		alertDialog.setMessage(getResources().getString(
				R.string.this_cannot_be_undone));
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The delete button sits in its session row, whose parent is the weekday's
						// session container, so removing the row drops that interval from the next
						// save.
						LinearLayout container = (LinearLayout) v
								.getParent().getParent();
						View session = (View) v.getParent();
						if (session != null && container != null) {
							container.removeView(session);
						}
					}
				});
		alertDialog.setNegativeButton(R.string.no,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		// setCancelable(false) means the dialog closes only through Yes or No.
		alertDialog.create();
		alertDialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is assigned before the superclass call, so that call already sees the inflated
		// layout.
		rootView = inflater.inflate(R.layout.fragment_add_edit_clinic_hours,
				container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onNetworkUnavailable(WebServiceType request) {
		CommonUtils.showToast(activity, R.string.user_offline);
	}

	public void initState() {
	}

	@Override
	public void onErrorResponse(VolleyResponseBean errorResponse,
			String errorMessage) {
		// A message from the server reply takes precedence over the generic error text passed in.
		if (errorResponse != null
				&& !CommonUtils.isNullOrBlank(errorResponse.getErrMsg())) {
			errorMessage = errorResponse.getErrMsg();
		}
		// Hiding the loader here ends the loading shown by saveClinicHours, so the user can edit
		// and save again.
		activity.hideLoading();
		CommonUtils.showToastMessage(activity, errorMessage);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.ch_by_appointment:
			// The checkbox tag is the weekday ordinal set in addWeekdayViews, mapped back to the
			// enum value to find that day's views.
			int ordinal = (int) buttonView.getTag();
			WeekDayNameType weekDayNameType = WeekDayNameType.values()[ordinal];
			LinearLayout container = (LinearLayout) rootView
					.findViewWithTag(weekDayNameType);
			// With the id set in addWeekdayViews, findViewById(ordinal) returns the day's
			// add-session button, not a working-hours label.
			TextView workingHoursTV = (TextView) rootView
					.findViewById(weekDayNameType.ordinal());
			// Checking by appointment hides the day's add-session button and its session rows;
			// unchecking shows them again, and the hidden rows are still read when saving.
			if (isChecked) {
				workingHoursTV.setVisibility(View.GONE);
				container.setVisibility(View.GONE);
			} else {
				workingHoursTV.setVisibility(View.VISIBLE);
				container.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}
}
