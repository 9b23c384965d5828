/*
 * Edits or creates one baby achievement record for the selected patient and sends it to the
 * server. onActivityCreated builds the views, reads an optional existing record from the intent,
 * and starts a local background task that loads the logged-in doctor and the patient; that task's
 * response fills the fields from the record. Tapping the activity's right action button validates
 * the date and duration and builds a request from the form and the loaded record. On a successful
 * save the result is stored locally, the list screen is told by broadcast to reload, and the
 * activity finishes. The fields user and patient are set by the background task and read when
 * saving, so saving depends on that task having run first.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.BabyAchievementsRequest;
import com.pelveren.healthcocoplus.bean.server.AchievementsDuration;
import com.pelveren.healthcocoplus.bean.server.BabyAchievementsResponse;
import com.pelveren.healthcocoplus.bean.server.DrugDurationUnit;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import org.parceler.Parcels;
import unnamed.PopupSelectionListener;
import unnamed.ViewUtils;

/**
 * Serves as its own background task callback, web response listener, click listener and popup
 * selection listener, so every result and user action comes back through the methods below.
 */
public class UpdateBabyAchievementsFragment extends PelveRenFragment implements LoadMoreListener, View.OnClickListener, PopupSelectionListener {


    public TextView achievementView;
    public TextView noteView;
    public TextView dateView;
    public EditText durationEdit;
    public TextView durationUnitView;
    public User user;
    public RegisteredPatientDetailsUpdated patient;
    /**
     * Null when the screen was opened without a record; otherwise it supplies the achievement
     * text, note and unique id sent when saving.
     */
    public BabyAchievementsResponse babyAchievements;

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean responseBean) {
        // Called by the LocalBackgroundTask started in onActivityCreated; only
        // GET_FRAGMENT_INITIALISATION_DATA does work, and it fills the user and patient fields as
        // a side effect.
        VolleyResponseBean responseBean1 = null;
        switch (responseBean.getLocalBackgroundTaskType()) {

            case GET_FRAGMENT_INITIALISATION_DATA:

                responseBean1 = new VolleyResponseBean();
                // This service type is what makes onResponse call populateFields once the load
                // returns.
                responseBean1.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loRes = LocalDataServiceImpl.getInstance(app).getDoctor();
                // With no stored login, user stays null.
                if (loRes != null)
                    user = loRes.getUser();
                patient =LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.selectedPatientId);
                break;

        }
        // Any other task type gets an empty bean with no service type, which onResponse skips
        // apart from dismissing the dialog.
        if (responseBean1 == null)
            responseBean1 = new VolleyResponseBean();
        responseBean1.setIsFromLocalAfterApiSuccess(responseBean.isFromLocalAfterApiSuccess());
        return responseBean1;
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    populateFields();
                    break;
                case ADD_EDIT_BABY_ACHIEVEMENTS:
                    // The instanceof test also rejects a null payload; the local variable hides
                    // the field, so the field keeps the record the screen was opened with.
                    if (response.getData() != null && response.getData() instanceof BabyAchievementsResponse) {
                        BabyAchievementsResponse babyAchievements = (BabyAchievementsResponse) response.getData();
                        LocalDataServiceImpl.getInstance(app).addBabyAchievementsResponse(babyAchievements);
                        // Uses a fixed action string so the achievements list screen reloads its
                        // data from the server before this activity closes.
                        CommonUtils.sendBroadcast(app, "com.pelveren.android.fragments.BabyAchievementsListFragment.INTENT_REFRESH_REQUEST_LIST_FROM_SERVER");
                        ((CommonOpenUpActivity) activity).finish();
                    }
                    break;
            }

        }
        // Runs for every response, whether or not a case matched.
        activity.dismissLoadingDialog();
    }


    @Override
    public void onPostExecute(VolleyResponseBean response2) {
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errString) {
        // A non-blank server message wins; otherwise the listener's errString is shown.
        String msg = response != null && !CommonUtils.isNullOrBlank(response.getErrMsg()) ? response.getErrMsg() : errString;
        activity.dismissLoadingDialog();
        CommonUtils.showToast(activity, msg);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToastForResource(activity, R.string.user_offline);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onItemSelected(PopupWindowType popupWindowType, Object object) {
        switch (popupWindowType) {
            case ACHIEVEMENT_DURATION:
                // Only a String selection from the duration popup is written into the unit view.
                if (object != null && (object instanceof String)) {
                    durationUnitView.setText((String) object);
                }
                break;
        }
    }

    public final void saveAchievement(String dateStr, String durationValue, String durationUnitStr) {
        BabyAchievementsRequest achievementsRequest = new BabyAchievementsRequest();
        // Achievement text and note come from the loaded record, not from the views, so a record
        // created here is sent without them.
        if (babyAchievements != null) {
            achievementsRequest.setAchievement(babyAchievements.getAchievement());
            achievementsRequest.setNote(babyAchievements.getNote());
        }
        // The date text is parsed with the pattern dd/MM/yyyy into a long timestamp.
        achievementsRequest.setAchievementDate(DateUtils.getLongFromFormattedDate("dd/MM/yyyy", dateStr));
        AchievementsDuration duration = new AchievementsDuration();
        duration.setValue(durationValue);
        DrugDurationUnit durationUnit = new DrugDurationUnit();
        durationUnit.setUnit(durationUnitStr);
        duration.setDurationUnit(durationUnit);
        achievementsRequest.setDuration(duration);
        // Reads patient and user, which are filled by the background load in doInBackground.
        achievementsRequest.setPatientId(patient.getUserId());
        achievementsRequest.setDoctorId(user.getUniqueId());
        // The unique id is set only for an existing record; without it the request carries no id.
        if (babyAchievements != null)
            achievementsRequest.setUniqueId(babyAchievements.getUniqueId());

        // The dialog is closed again in onResponse, onErrorResponse or onNetworkUnavailable.
        activity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).addAchievements(BabyAchievementsResponse.class, achievementsRequest, this, this);
    }

    public void setUpView() {
        activity.setTranslucentStatusBar(true);
        // Views are bound before listeners are attached, because setListeners uses the bound
        // views.
        bindViews();
        setListeners();
    }

    public final void populateFields(){
        if(babyAchievements!=null) {
            if (!CommonUtils.isNullOrBlank(babyAchievements.getAchievement())) {
                achievementView.setText(CommonUtils.getValidatedValue(babyAchievements.getAchievement()));
            }
            if (!CommonUtils.isNullOrBlank(babyAchievements.getNote())) {
                noteView.setText(CommonUtils.getValidatedValue(babyAchievements.getNote()));
            }
            // A date of zero or below counts as no date, and the date view keeps its current text.
            if(babyAchievements.getAchievementDate()!=null && babyAchievements.getAchievementDate()>0){
                dateView.setText(DateUtils.getFormattedDate(babyAchievements.getAchievementDate()));
            }
            if(babyAchievements.getDuration()!=null) {
                durationEdit.setText(CommonUtils.getValidatedValue(babyAchievements.getDuration().getValue()));
                durationUnitView.setText(CommonUtils.getValidatedValue(babyAchievements.getDuration().getDurationUnit().getUnit()));
            }
        }
    }

    public void setListeners() {
        ((CommonOpenUpActivity)activity).setRightActionClickListener(this);
        dateView.setOnClickListener(this);
        // Attaches the duration unit list to durationUnitView; the chosen value comes back through
        // onItemSelected.
        showListPopupWithoutIndex(durationUnitView, PopupWindowType.ACHIEVEMENT_DURATION, PopupWindowType.ACHIEVEMENT_DURATION.getList(), this);

    }

    public void bindViews() {
        achievementView = (TextView) rootView.findViewById(R.id.tv_achievement);
        noteView = (TextView) rootView.findViewById(R.id.tv_note);
        dateView = (TextView) rootView.findViewById(R.id.tv_achievement_date);
        durationEdit = (EditText) rootView.findViewById(R.id.edit_duration);
        durationUnitView = (TextView) rootView.findViewById(R.id.tv_duration);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpView();
        // The record is read from the intent extra babyAchievementsData after setUpView, and the
        // load task starts after that, so populateFields finds both the views and the record in
        // place.
        Parcelable extra = activity.getIntent().getParcelableExtra("babyAchievementsData");
        babyAchievements = Parcels.unwrap(extra);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_achievement_date:
                showDatePicker();
                break;

            // This id belongs to the activity's right action button, registered in setListeners.
            case R.id.container_right_action:
                validateAndSubmit();
                break;
        }
    }

    public final void showDatePicker() {
        // The calendar is built from the current date text, so the picker opens on the date
        // already chosen.
        Calendar newCalendar = DateUtils.getCalendarWithDate(Calendar.getInstance(), CommonUtils.getValidatedText(dateView));
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear from the picker counts from zero and is passed on plus one, so March
                // arrives as 2 and is formatted as 3.
                UpdateBabyAchievementsFragment.getDateView(UpdateBabyAchievementsFragment.this).setText(DateUtils.getFormattedDayMonthYear(dayOfMonth, monthOfYear + 1, year));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Static accessor that the anonymous date listener uses to reach the fragment's date view.
     */
    public static TextView getDateView(UpdateBabyAchievementsFragment fragment) {
        return fragment.dateView;
    }

    public final void validateAndSubmit() {
        String errMsg = null;
        ArrayList<View> errorList = new ArrayList<>();
        String dateStr = String.valueOf(dateView.getText()).trim();
        String durValue = String.valueOf(durationEdit.getText()).trim();
        String durationUnitStr = String.valueOf(durationUnitView.getText()).trim();

         // The checks run in order and only the first failure is reported; with both date and
         // duration empty, only the date message appears.
         if (CommonUtils.isNullOrBlank(dateStr)) {
            errMsg = getResources().getString(R.string.please_select_date);
            errorList.add(dateView);
        } else if (CommonUtils.isNullOrBlank(durValue)) {
            errMsg = getResources().getString(R.string.please_select_duration);
            errorList.add(durationEdit);
        } else if (!CommonUtils.isNullOrBlank(durValue) && CommonUtils.isNullOrBlank(durationUnitStr)) {
            // A missing unit is flagged on the duration edit field, not on the unit view.
            errMsg = getResources().getString(R.string.please_select_duration_unit);
            errorList.add(durationEdit);
        }

        // A null message means every check passed.
        if (CommonUtils.isNullOrBlank(errMsg)) {
            saveAchievement(dateStr, durValue, durationUnitStr);
        } else {
            ViewUtils.showErrorOnViews(activity, rootView, errorList, errMsg);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before super.onCreateView runs, and bindViews later looks up its
        // child views from it.
        rootView = inflater.inflate(R.layout.fragment_update_achievements, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
}
