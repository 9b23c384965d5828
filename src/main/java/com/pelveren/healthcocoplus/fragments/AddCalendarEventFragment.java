/*
 * Runs a form for creating a calendar event and sends it to the server. When the activity is
 * created, initialiseFragment binds the views, wires the listeners and fills in default dates and
 * times. It then starts a LocalBackgroundTask of type GET_FRAGMENT_INITIALISATION_DATA, which
 * doInBackground handles by reading the stored doctor login into user3. The date and time pickers
 * use isStartBeforeEnd to keep the start ahead of the end. Tapping the host's right action runs
 * validateAndSave and then saveCalendarEvent; onResponse stores the returned event locally,
 * broadcasts the start date and closes the host activity.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.CalendarEvents;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.WorkingHours;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.LocalBackgroundTask;
import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import com.android.volley.Response;
import unnamed.DateUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.ViewUtils;
import unnamed.CustomTimePickerDialog;
import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.BaseDoctorActivity;

/**
 * The fragment is its own click listener, Volley response listener and error listener, so every
 * view tap and every server reply comes back to the methods below.
 */
public class AddCalendarEventFragment extends PelveRenFragment implements View.OnClickListener,LoadMoreListener,Response.Listener<VolleyResponseBean>,GsonRequest.ErrorListener{
	
	public EditText etTitle,etSubTitle;
	public ToggleButton toggleAllDay;
	public TextView tvStartDate,tvStartTime,tvEndDate,tvEndTime;
	public CheckBox cbBusy,cbFree;
	public LinearLayout busyButton,freeButton;
	/**
	 * Holds the logged-in doctor's user. It stays null until the background load has run, and the
	 * save path in onClick checks it first.
	 */
	public User user3;
	
	
	/**
	 * For GET_FRAGMENT_INITIALISATION_DATA it tags the result FRAGMENT_INITIALISATION and loads
	 * user3 from the stored login. A missing login leaves user3 null, which keeps saving disabled.
	 * Other task types just get an empty bean.
	 */
	@Override
	public VolleyResponseBean doInBackground(VolleyResponseBean responseFromWebservice) {
		VolleyResponseBean processedResponse = null;
		switch(responseFromWebservice.getLocalBackgroundTaskType()){
		case GET_FRAGMENT_INITIALISATION_DATA:
			processedResponse = new VolleyResponseBean();
			processedResponse.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
			LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
			if(null != loginResponse)
				user3 = loginResponse.getUser();
			break;
		default:
			break;
		}
		// Makes sure the caller gets a non-null bean whatever the task type was.
		if(null==processedResponse)
			processedResponse = new VolleyResponseBean();
		processedResponse.setIsFromLocalAfterApiSuccess(responseFromWebservice.isFromLocalAfterApiSuccess());
		return processedResponse;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Initialisation runs here, not in onCreateView. setClickListeners casts the host
		// activity, and bindViews needs rootView, which onCreateView has already inflated.
		initialiseFragment();
	}
	
	/**
	 * The order matters: bindViews must fill the view fields before setClickListeners and
	 * setDefaultDateTime touch them, or those calls would fail on null fields.
	 */
	public void initialiseFragment(){
		bindViews();
		setClickListeners();
		setDefaultDateTime();
		new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this,this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new VolleyResponseBean[0]);
	}
	
	/**
	 * The start is now and the end is the value DateUtils.getDayAfter returns for now. The text
	 * formats must match the patterns that isStartBeforeEnd, saveCalendarEvent and
	 * broadcastSelectedDate parse back, so changing one pattern here breaks those parses.
	 */
	public final void setDefaultDateTime(){
		long timeInMillis = DateUtils.now();
		long timeInMillisAfter24Hours = DateUtils.getDayAfter(timeInMillis); 
		tvStartDate.setText(DateUtils.formatMillis("EEE, MMM dd,yyyy", timeInMillis));
		tvStartTime.setText(DateUtils.formatMillis("hh:mm aaa", timeInMillis));
		tvEndDate.setText(DateUtils.formatMillis("EEE, MMM dd,yyyy", timeInMillisAfter24Hours));
		tvEndTime.setText(DateUtils.formatMillis("hh:mm aaa", timeInMillisAfter24Hours));
	}
	
	
	public void setClickListeners(){
		((CommonOpenUpActivity)activity).setRightActionClickListener(this);
		tvStartDate.setOnClickListener(this);
		tvStartTime.setOnClickListener(this);
		tvEndDate.setOnClickListener(this);
		tvEndTime.setOnClickListener(this);
		freeButton.setOnClickListener(this);
		busyButton.setOnClickListener(this);
	}
	
	
	public void bindViews(){
		etTitle = (EditText)rootView.findViewById(R.id.edit_title);
		etSubTitle = (EditText)rootView.findViewById(R.id.edit_sub_title);
		toggleAllDay = (ToggleButton)rootView.findViewById(R.id.toggle_all_day);
		tvStartDate = (TextView)rootView.findViewById(R.id.tv_start_date);
		tvStartTime = (TextView)rootView.findViewById(R.id.tv_start_time);
		tvEndDate = (TextView)rootView.findViewById(R.id.tv_end_date);
		tvEndTime = (TextView)rootView.findViewById(R.id.tv_end_time);
		busyButton = (LinearLayout)rootView.findViewById(R.id.bt_busy);
		freeButton = (LinearLayout)rootView.findViewById(R.id.bt_free);
		cbBusy = (CheckBox)rootView.findViewById(R.id.cb_busy);
		cbFree = (CheckBox)rootView.findViewById(R.id.cb_free);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_start_date:
		case R.id.tv_end_date:
			showDatePicker((TextView)view);
			break;
		case R.id.tv_start_time:
		case R.id.tv_end_time:
			showTimePicker((TextView)view);
			break;
		// Busy and free act as exclusive choices: tapping one clears the other and toggles itself,
		// so both can end up unchecked. Only cbBusy is read when saving.
		case R.id.bt_busy:
			cbFree.setChecked(false);
			cbBusy.setChecked(!cbBusy.isChecked());
			break;
		case R.id.bt_free:
			cbBusy.setChecked(false);
			cbFree.setChecked(!cbFree.isChecked());
			break;
		case R.id.container_right_action:
			// Taps made before user3 has loaded do nothing and show no message.
			if(user3 != null){
				CommonUtils.hideKeyboard(activity);
				if (AppConstants.isOnline)
					validateAndSave();
				else
					CommonUtils.showToast(activity, R.string.user_offline);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Method to deactivate activation of the date and time view views after date and time is set
	 */
	public final void deactivateDateTimeViews() {
		// Only the start date and time views are reset here; the end views keep their activated
		// state.
		tvStartDate.setActivated(false);
		tvStartTime.setActivated(false);
	}
	
	/**
	 * This and the static getters below let the anonymous picker listeners reach the fragment's
	 * members through an explicit fragment reference.
	 */
	public static void deactivateDateTimeViewsOf(AddCalendarEventFragment addCalendarEventFragment) {
		addCalendarEventFragment.deactivateDateTimeViews();
	}
	
	/**
	 * Shows a date picker for the given view. Dates can be picked from today (or from the start date
	 * when the end date is picked) up to 30 days later. If the start no longer lies before the end,
	 * the end date is set to the picked date.
	 * @param textView
	 */
	public final void showDatePicker(final TextView textView) {
		Calendar calendar = Calendar.getInstance();
		// The earliest pickable date starts as the current moment. For the end date it is replaced
		// by the parsed start date, so an end before the start can't be picked.
		long minDateTimeInMillis = calendar.getTime().getTime();
		// The calendar returned here supplies the year, month and day the dialog opens on.
		calendar = DateUtils.prepareCalendar("EEE, MMM dd,yyyy", calendar,textView);
		if(textView.getId() == R.id.tv_end_date){
			String startDate = CommonUtils.getViewText(tvStartDate);
			if(!CommonUtils.isNullOrEmpty(startDate))
				minDateTimeInMillis = DateUtils.parseToMillis("EEE, MMM dd,yyyy", startDate);
		}
		DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				deactivateDateTimeViews();
				// The time parts are zero because only the date text is set here; the time stays
				// in its own view.
				String dateToSet = DateUtils.getFormattedDate("EEE, MMM dd,yyyy", year, monthOfYear, dayOfMonth, 0, 0, 0);
				textView.setText(dateToSet);
				// If the start no longer lies before the end, the end date takes the picked date.
				// Example: start Mar 10 09:00 AM, end Mar 11 10:00 AM; picking Mar 15 as the start
				// gives end Mar 15 10:00 AM, which is after the start again.
				if(!AddCalendarEventFragment.checkStartBeforeEndOf(AddCalendarEventFragment.this, CommonUtils.getViewText(getStartDateView(AddCalendarEventFragment.this)), CommonUtils.getViewText(getStartTimeView(AddCalendarEventFragment.this)), CommonUtils.getViewText(getEndDateView(AddCalendarEventFragment.this)), CommonUtils.getViewText(getEndTimeView(AddCalendarEventFragment.this)))){
					getEndDateView(AddCalendarEventFragment.this).setText(dateToSet);
				}
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
		// The pickable range runs from the minimum to 30 days after it. For the end date that
		// means up to 30 days after the chosen start date.
		datePickerDialog.getDatePicker().setMinDate(minDateTimeInMillis);
		datePickerDialog.getDatePicker().setMaxDate(DateUtils.addDaysToMillis(minDateTimeInMillis, 30));
		datePickerDialog.show();
	}
	
	public static TextView getStartDateView(AddCalendarEventFragment addCalendarEventFragment) {
		return addCalendarEventFragment.tvStartDate;
	}
	
	public static TextView getStartTimeView(AddCalendarEventFragment addCalendarEventFragment) {
		return addCalendarEventFragment.tvStartTime;
	}
	
	public static TextView getEndDateView(AddCalendarEventFragment addCalendarEventFragment) {
		return addCalendarEventFragment.tvEndDate;
	}
	
	public static TextView getEndTimeView(AddCalendarEventFragment addCalendarEventFragment) {
		return addCalendarEventFragment.tvEndTime;
	}

	/**
	 * Shows a time picker for the given view. For the end time the picker starts at the start time.
	 * If the start no longer lies before the end, a picked end time is shown as an error and a picked
	 * start time moves the end time one hour later.
	 * @param textView
	 */
	public final void showTimePicker(final TextView textView) {
		Calendar calendar = Calendar.getInstance();
		calendar = DateUtils.prepareCalendar("hh:mm aaa", calendar,textView);
		// For the end time, the dialog opens at the current start time rather than at the end
		// view's own text.
		if(textView.getId() == R.id.tv_end_time){
			String startTime = CommonUtils.getViewText(tvStartTime);
			if(!CommonUtils.isNullOrEmpty(startTime))
				calendar.setTimeInMillis(DateUtils.parseToMillis("hh:mm aaa", startTime));
		}
		CustomTimePickerDialog timePickerDialog = new CustomTimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				deactivateDateTimeViews();
				ArrayList<View> errorViews = new ArrayList<View>();
				// The date parts are zero because only the hour and minute end up in the time
				// text.
				String dateToSet = DateUtils.getFormattedDate("hh:mm aaa", 0, 0, 0, hourOfDay, minute, 0);
				textView.setText(dateToSet);
				if(!AddCalendarEventFragment.checkStartBeforeEndOf(AddCalendarEventFragment.this, CommonUtils.getViewText(getStartDateView(AddCalendarEventFragment.this)), CommonUtils.getViewText(getStartTimeView(AddCalendarEventFragment.this)), CommonUtils.getViewText(getEndDateView(AddCalendarEventFragment.this)), CommonUtils.getViewText(getEndTimeView(AddCalendarEventFragment.this)))){
					// What happens depends on which view was changed. A bad end time is only
					// flagged, on the start views, and its text is kept. A bad start time pushes
					// the end time text one hour later but leaves the end date as it is.
					switch (textView.getId()) {
					case R.id.tv_end_time:
						errorViews.add(getStartDateView(AddCalendarEventFragment.this));
						errorViews.add(getStartTimeView(AddCalendarEventFragment.this));
						ViewUtils.showValidationErrorOnViews(getParentActivityOf(AddCalendarEventFragment.this), getFragmentRootViewOf(AddCalendarEventFragment.this), errorViews,getResources().getString(R.string.error_add_event_invalid_end_time));
						break;
					case R.id.tv_start_time:
						// Example: a start picked at 2:30 PM (hourOfDay 14) sets the end to the
						// text for 15:30, "03:30 PM".
						getEndTimeView(AddCalendarEventFragment.this).setText(DateUtils.getFormattedDate("hh:mm aaa", 0, 0, 0, hourOfDay+1, minute, 0));
						break;

					default:
						break;
					}
					
				}
			}
		}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
		timePickerDialog.show();
	}
	
	public static boolean checkStartBeforeEndOf(AddCalendarEventFragment addCalendarEventFragment,String startDate,String startTime,String endDate,String endTime){
		return addCalendarEventFragment.isStartBeforeEnd(startDate, startTime, endDate, endTime);
	}
	
	public static BaseDoctorActivity getParentActivityOf(AddCalendarEventFragment addCalendarEventFragment){
		return addCalendarEventFragment.activity;
	}
	
	public static View getFragmentRootViewOf(AddCalendarEventFragment addCalendarEventFragment){
		return addCalendarEventFragment.rootView;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is set before the base call and returned. bindViews and the validation popups
		// read it later.
		rootView = inflater.inflate(R.layout.fragment_add_calendar_event,
				container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}
	
	
	/**
	 * Each date and time are joined with a space and parsed with the combined pattern, then
	 * compared by milliseconds. The test is strict, so equal start and end count as not before.
	 * Example: "Mon, Mar 10,2025 09:00 AM" against the same string returns false.
	 */
	public final boolean isStartBeforeEnd(String startDate,String startTime,String endDate,String endTime) {
		java.sql.Date start = new java.sql.Date(DateUtils.parseToMillis("EEE, MMM dd,yyyy hh:mm aaa", startDate+" "+startTime));
		java.sql.Date end = new java.sql.Date(DateUtils.parseToMillis("EEE, MMM dd,yyyy hh:mm aaa", endDate+" "+endTime));
		int startDateComparisonResult = start.compareTo(end);
		if(startDateComparisonResult < 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Only one error is shown at a time. A missing title is reported first, and the start/end
	 * order is checked only once a title exists.
	 */
	public final void validateAndSave() {
		deactivateDateTimeViews();
		String errorMsg = null;
		ArrayList<View> errorViews = new ArrayList<View>();
		String title = String.valueOf(etTitle.getText()).trim();
		String subTitle = String.valueOf(etSubTitle.getText()).trim();
		String startDate = String.valueOf(tvStartDate.getText()).trim();
		String startTime = String.valueOf(tvStartTime.getText()).trim();
		String endDate = String.valueOf(tvEndDate.getText()).trim();
		String endTime = String.valueOf(tvEndTime.getText()).trim();
		if(CommonUtils.isNullOrEmpty(title)){
			errorMsg = getResources().getString(R.string.please_add_title);
			errorViews.add(etTitle);
		}
		else{
			if(!this.isStartBeforeEnd(startDate, startTime, endDate, endTime)){
				errorMsg = getResources().getString(R.string.error_add_event_invalid_end_time);
				errorViews.add(tvStartDate);
				errorViews.add(tvStartTime);
			}
		}
		
		
		if(!CommonUtils.isNullOrEmpty(errorMsg))
		{
			ViewUtils.showValidationError(activity, rootView, errorViews,errorMsg);
		}
		else
		{
			saveCalendarEvent(title, subTitle, startDate,startTime,endDate,endTime);
		}
	}
	/**
	 * The loading dialog opened here is dismissed in onResponse, onErrorResponse or
	 * onNetworkUnavailable.
	 */
	public final void saveCalendarEvent(String title,String subTitle,String startDate,String startTime,String endDate,String endTime)	
	{
		activity.showLoadingDialog(false);
		CalendarEvents event = new CalendarEvents();
		event.setSubject(title);
		event.setExplanation(subTitle);
		// The all-day toggle is stored as given; the times are still read and sent even when it is
		// on.
		event.setIsAllDayEvent(toggleAllDay.isChecked());
		if(cbBusy.isChecked())
			event.setIsCalenderBlocked(true);
		else
			event.setIsCalenderBlocked(false);
		// Times and dates go in separate fields. The times are parsed on their own into
		// WorkingHours, and the dates are parsed without a time.
		WorkingHours time= new WorkingHours(DateUtils.parseTimeString("hh:mm aaa", startTime),DateUtils.parseTimeString("hh:mm aaa", endTime));
		event.setTime(time);
		long startDateTime = DateUtils.parseToMillis("EEE, MMM dd,yyyy", startDate);
		long endDateTime = DateUtils.parseToMillis("EEE, MMM dd,yyyy", endDate);
		event.setFromDate(startDateTime);
		event.setToDate(endDateTime);
		// user3 is non-null here because onClick checks it before validateAndSave can run.
		event.setDoctorId(user3.getUniqueId());
		event.setLocationId(user3.getForeignLocationId());
		WebDataServiceImpl.getInstance(app).addCalendarEvent(CalendarEvents.class, event, this, this);
	}

	@Override
	public void onResponse(VolleyResponseBean responseFromWebservice) {
		// The loading dialog is dismissed at the end for every response, whether or not it is
		// handled.
		if(responseFromWebservice.getWebServiceType()!=null)
		{
			AppLogger.info(className, "Success "+responseFromWebservice.getWebServiceType());
			switch (responseFromWebservice.getWebServiceType()) {
			
			case ADD_EVENT:
				// Only a valid ADD_EVENT reply carrying a CalendarEvents object saves locally,
				// shows the toast, broadcasts and closes the screen. Any other reply leaves the
				// form open for another try.
				if(responseFromWebservice.isValidData(responseFromWebservice)){
					Object object = responseFromWebservice.getData();
					if(object instanceof CalendarEvents){
						CalendarEvents savedCalendarEvent = (CalendarEvents)object;
						LocalDataServiceImpl.getInstance(app).addCalendarEventsUpdated(savedCalendarEvent);
						CommonUtils.showToast(activity, R.string.event_created);
						// This runs before finish because it reads the start date text from this
						// fragment's view.
						broadcastSelectedDate();
						((CommonOpenUpActivity)activity).finish();
					}
				}
				break;
			default:
				break;
			}
		}
		activity.dismissLoadingDialog();
	}

	@Override
	public void onNetworkUnavailable(WebServiceType webServiceType) {
		CommonUtils.showToast(activity, R.string.user_offline);
		activity.dismissLoadingDialog();
	}

	@Override
	public void onPostExecute(VolleyResponseBean error) {
	}

	@Override
	public void onErrorResponse(VolleyResponseBean error, String webServiceType) {
		activity.dismissLoadingDialog();
	}
	
	public final void broadcastSelectedDate(){
		try {
			// The broadcast carries the start date in milliseconds, parsed from the view text, and
			// user3 wrapped with Parceler under the extras named below.
			Intent intent = new Intent("com.pelveren.CALENDAR_EVENTS_LIST_LOCAL");
			long timeInMillis = DateUtils.parseToMillis("EEE, MMM dd,yyyy", CommonUtils.getViewText(tvStartDate));
			intent.putExtra("selectedTimeInMillis", timeInMillis);
			intent.putExtra("clinicDataObject", org.parceler.Parcels.wrap(user3));
			LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
