/*
 * Shows patient totals, visited and new patient counts, and the percent change for one user over a
 * date range. When the activity is created, readArguments reads the user and the range, finds the
 * views and sends the first request through WebDataServiceImpl. The fragment is both the success
 * and the error listener for that request. onResponse then passes the data to showAnalytics, which
 * fills the text views. The host can call setDateRange or setUser to change the inputs, and each
 * call fetches again. The info icon opens a message dialog.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.AnalyticsPatientData;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import androidx.appcompat.app.AlertDialog;
import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import org.parceler.Parcels;

public class PatientAnalyticsFragment extends PelveRenFragment implements View.OnClickListener {
	public User user;
	/**
	 * Bounds of the range in milliseconds, read from the arguments with 0 when a key is missing;
	 * setDefaultDates replaces a missing fromDate but leaves toDate at 0.
	 */
	public long fromDate;
	public long toDate;
	/**
	 * Chooses which service overload fetchAnalytics calls. Only setUser changes it, so it starts
	 * false.
	 */
	public boolean useForeignIds;
	public TextView totalCountView;
	public TextView hikeDecreaseView;
	public TextView totalVisitedView;
	public ImageView moreInfoButton;
	public TextView newPatientView;

	/**
	 * Only a GET_ANALYTICS_PATIENT response carrying AnalyticsPatientData updates the views. Any
	 * other response still hides the progress that fetchAnalytics may have shown.
	 */
	@Override
	public void onResponse(VolleyResponseBean volleyResponseBean) {
		AppLogger.log(className, "Success " + volleyResponseBean.getWebServiceType());
		if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
			switch (volleyResponseBean.getWebServiceType()) {
				case GET_ANALYTICS_PATIENT:
					if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof AnalyticsPatientData)
						showAnalytics((AnalyticsPatientData) volleyResponseBean.getData());
					break;
			}
		}
		activity.hideProgress();
	}

	/**
	 * Reads user, fromDate, toDate and useForeignIds at call time, so callers set those first, and
	 * user must be non-null. The result comes back through onResponse or onErrorResponse.
	 */
	public final void fetchAnalytics(boolean showDialog) {
		if (showDialog)
			activity.showProgress(false);
		// with foreign ids only, the data covers the whole location instead of a single doctor
		if (useForeignIds) {
			WebDataServiceImpl.getInstance(app).getPatientAnalyticsData(AnalyticsPatientData.class, WebServiceType.GET_ANALYTICS_PATIENT, user.getForeignLocationId(), user.getForeignHospitalId(), fromDate, toDate, this, this);
		} else {
			WebDataServiceImpl.getInstance(app).getPatientAnalyticsData(AnalyticsPatientData.class, WebServiceType.GET_ANALYTICS_PATIENT, user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), fromDate, toDate, this, this);
		}
	}

	/**
	 * Prefers the server's message. With no error bean or an empty message it shows the generic
	 * error string, discarding the errType passed in. The progress is hidden either way.
	 */
	@Override
	public void onErrorResponse(VolleyResponseBean error, String errType) {
		if (error != null && !CommonUtils.isEmpty(error.getErrMsg()))
			errType = error.getErrMsg();
		else
			errType = getResources().getString(R.string.error);
		CommonUtils.showToast(activity, errType);
		activity.hideProgress();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.fragment_patient_analytics, container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	/**
	 * Needs fragment arguments holding the parcelled user under user_data. findViews runs before
	 * setListeners and setDefaultDates because both use the views, and findViews itself needs the
	 * rootView inflated in onCreateView.
	 */
	public void readArguments() {
		Bundle bundle = getArguments();
		user = Parcels.unwrap(bundle.getParcelable("user_data"));
		fromDate = bundle.getLong("selected_from_data", 0);
		toDate = bundle.getLong("selected_to_data", 0);
		findViews();
		setListeners();
		setDefaultDates();
	}

	/**
	 * Only fromDate gets a real default, today's date at day precision from the dd MMM yyyy
	 * pattern. The first fetch, with the progress shown, is sent from here once a user was read.
	 */
	public final void setDefaultDates() {
		if (CommonUtils.isEmpty(fromDate))
			fromDate = DateUtils.getTodayMillis("dd MMM yyyy");
		if (CommonUtils.isEmpty(toDate))
			toDate = 0;

		if (user != null)
			fetchAnalytics(true);

	}

	public void setListeners() {
		moreInfoButton.setOnClickListener(this);

	}

	public void findViews() {
		totalCountView = (TextView) rootView.findViewById(R.id.tv_total_count);
		hikeDecreaseView = (TextView) rootView.findViewById(R.id.tv_hike_decrease);
		totalVisitedView = (TextView) rootView.findViewById(R.id.tv_total_visited_patient_count);
		newPatientView = (TextView) rootView.findViewById(R.id.tv_new_patient_added);
		moreInfoButton = (ImageView) rootView.findViewById(R.id.tv_total_visited_patient_more_info);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		readArguments();
	}

	@Override
	public void onNetworkUnavailable(WebServiceType webServiceType) {
		activity.hideProgress();
		CommonUtils.showToast(activity, R.string.user_offline);
	}

	/**
	 * Sets both bounds with no defaults, so a 0 passed here is sent unchanged. It fetches only
	 * when a user is already known.
	 */
	public void setDateRange(long from, long to) {
		this.fromDate = from;
		this.toDate = to;
		if (user != null)
			fetchAnalytics(true);
	}

	/**
	 * Fetches at once with the current date range. There is no null check, so user must be
	 * non-null.
	 */
	public void setUser(User user, boolean useForeignIds) {
		this.user = user;
		this.useForeignIds = useForeignIds;
		fetchAnalytics(true);
	}

	/**
	 * A change above 0 gets the green arrow and green text. A change of 0 or below gets the red
	 * arrow and red text, so an unchanged total shows in red, the same as a decrease.
	 */
	public final void showAnalytics(AnalyticsPatientData analytics) {
		if (analytics != null) {
			totalCountView.setText(CommonUtils.formatCount(analytics.getTotalPatient()));
			totalVisitedView.setText(CommonUtils.formatCount(analytics.getTotalVisitedPatient()));
			newPatientView.setText(CommonUtils.formatCount(analytics.getTotalNewPatient()));
			if (analytics.getChangeInTotalPatientInPercent() > 0) {
				hikeDecreaseView.setText(CommonUtils.formatDecimal(analytics.getChangeInTotalPatientInPercent()) + " %");
				hikeDecreaseView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_green, 0, 0, 0);
				hikeDecreaseView.setTextColor(getResources().getColor(R.color.green_logo));
			} else {
				hikeDecreaseView.setText(CommonUtils.formatDecimal(analytics.getChangeInTotalPatientInPercent()) + " %");
				hikeDecreaseView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_red, 0, 0, 0);
				hikeDecreaseView.setTextColor(getResources().getColor(R.color.red_error));
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_total_visited_patient_more_info:
				showInfoDialog();
				break;
		}
	}

	/**
	 * The dialog is not cancelable, so the Ok button is the way to close it.
	 */
	public final void showInfoDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(getResources().getString(R.string.msg_for_visit));
		builder.setCancelable(false);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();

			}
		});
		builder.create();
		builder.create().show();
	}
}
