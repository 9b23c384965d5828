/*
 * Builds one editable row of a doctor's education list. The row holds qualification and college
 * text views, a year-of-passing autocomplete and a delete button, all inflated in the constructor.
 * bindEducation must run before any click or validation, because it stores the callback and the
 * Education that onClick and validateInput hand on, fills the fields and attaches the year
 * adapter. Taps on qualification, college and delete go straight to the callback. validateInput
 * reads the fields back, marks the empty ones, and on success passes a built Education to
 * callback.saveEducation.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenApplication;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.Education;
import com.pelveren.healthcocoplus.enums.AutoCompleteTextViewType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EducationDetailView2 extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, AutoCompleteListener{

	public TextView collegeView;
	public AutoCompleteTextView yearOfPassingView;
	public TextView qualificationView;
	public ImageButton deleteButton;
	public Education education;
	public EducationActionListener callback;
	public BaseDoctorActivity activity;

	public EducationDetailView2(Context context) {
		super(context);
		initView(context);
	}

	public final void initView(Context context) {
		// The context must be a BaseDoctorActivity or this cast throws ClassCastException; the
		// stored activity is later used for resources, the adapter and error display.
		activity = (BaseDoctorActivity) context;
		PelveRenApplication pelveRenApplication = (PelveRenApplication) activity
				.getApplicationContext();
		// Inflating into this view has to come before findViews, because the lookups there search
		// this view's children.
		inflate(context, R.layout.list_item_education_detail, this);
		ViewUtils.setupViews(activity, this);
		findViews();
		setListeners();
	}

	/**
	 * Offers each year from 1900 to the current year as a suggestion, and threshold 0 lets the
	 * list open before anything is typed; any exception is printed and the field is left without
	 * an adapter.
	 */
	public final void setupYearAdapter() {
		try {
			ArrayList yearList = (ArrayList) getYearsList();
			if (!CommonUtils.isNullOrEmptyList(yearList)) {
				AutoCompleteAdapter adapter = new AutoCompleteAdapter(activity,
						this, R.layout.spinner_drop_down_item_grey_background, yearList,
						AutoCompleteTextViewType.YEAR_OF_PASSING);
				yearOfPassingView.setThreshold(0);
				yearOfPassingView.setAdapter(adapter);
				// The anchor id is the row position that bindEducation assigned to this field, so
				// the drop-down hangs from the field itself.
				yearOfPassingView.setDropDownAnchor(yearOfPassingView.getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final void setListeners() {
		qualificationView.setOnClickListener(this);
		collegeView.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		yearOfPassingView.setOnItemClickListener(this);
		yearOfPassingView.setOnClickListener(this);
	}

	public final void findViews() {
		qualificationView = (TextView) findViewById(R.id.tv_qualification);
		collegeView = (TextView) findViewById(R.id.tv_college_university);
		deleteButton = (ImageButton) findViewById(R.id.bt_delete);
		yearOfPassingView = (AutoCompleteTextView) findViewById(R.id.autotv_year_of_passing);
	}

	public final void clearActivatedState() {
		qualificationView.setActivated(false);
		collegeView.setActivated(false);
		yearOfPassingView.setActivated(false);
	}

	/**
	 * Both ends are inclusive, so the list holds (current year − 1900 + 1) year strings, oldest
	 * first.
	 */
	private List<?> getYearsList() {
		ArrayList<String> yearsList = new ArrayList<>();
		for (int i = 1900; i <= Calendar.getInstance().get(Calendar.YEAR); i++)
			yearsList.add(String.valueOf(i));
		return yearsList;
	}

	/**
	 * Returns Boolean true when the row passes or may be skipped, and otherwise the error String,
	 * so callers must check the type. When isFromSave is true a fully empty row is accepted
	 * without saving. Otherwise an empty row flags all three fields, and a partly filled row flags
	 * only its first missing field, checked in the order qualification, college, year.
	 * clearActivatedState first drops marks left by an earlier call.
	 */
	public Object validateInput(boolean isFromSave) {
		clearActivatedState();
		String error = null;
		ArrayList<View> errorViews = new ArrayList<>();

		String qualification = CommonUtils.getTextFromView(qualificationView);
		String college = CommonUtils.getTextFromView(collegeView);
		String yearOfPassing = CommonUtils.getTextFromEditText(yearOfPassingView);

		if (isFromSave && CommonUtils.isNullOrBlank(qualification)
				&& CommonUtils.isNullOrBlank(college) && CommonUtils.isNullOrBlank(yearOfPassing)) {
			return true;
		}
		if (CommonUtils.isNullOrBlank(qualification) && CommonUtils.isNullOrBlank(college)
				&& CommonUtils.isNullOrBlank(yearOfPassing)) {
			error = activity.getResources().getString(
					R.string.all_fields_are_mandatory);
			errorViews.add(qualificationView);
			errorViews.add(collegeView);
			errorViews.add(yearOfPassingView);
		} else if (CommonUtils.isNullOrBlank(qualification)) {
			error = activity.getResources().getString(
					R.string.all_fields_are_mandatory);
			errorViews.add(qualificationView);
		} else if (CommonUtils.isNullOrBlank(college)) {
			error = activity.getResources().getString(
					R.string.all_fields_are_mandatory);
			errorViews.add(collegeView);
		} else if (CommonUtils.isNullOrBlank(yearOfPassing)) {
			error = activity.getResources().getString(
					R.string.all_fields_are_mandatory);
			errorViews.add(yearOfPassingView);
		}

		// This is the only place saveEducation is called, so callback must already be bound or
		// this throws NullPointerException.
		if (CommonUtils.isNullOrBlank(error)) {
			callback.saveEducation(getEducationDetail());
			return true;
		} else {
			ViewUtils.showErrorOnViews(activity, errorViews, error);
			return error;
		}
	}

	/**
	 * Returns null only when all three fields are empty; a partly filled row still yields an
	 * Education, with the missing values blank or null.
	 */
	public Education getEducationDetail() {

		String qualification = CommonUtils.getTextFromView(qualificationView);
		String college = CommonUtils.getTextFromView(collegeView);
		Integer yearOfPassing = CommonUtils.getIntegerFromView(yearOfPassingView);

		Education education = null;
		if (!(CommonUtils.isNullOrBlank(qualification)
				&& CommonUtils.isNullOrBlank(college) && yearOfPassing == null)) {
			education = new Education();
			education.setQualification(qualification);
			education.setCollegeUniversity(college);
			education.setYearOfPassing(yearOfPassing);
		}
		return education;
	}

	public void bindEducation(Education education,
			EducationActionListener callback, int position) {
		this.callback = callback;
		this.education = education;
		// The autocomplete's layout id is replaced by the row position, which gives each row's
		// field a distinct id that setupYearAdapter then uses as the drop-down anchor.
		yearOfPassingView.setId(position);
		// With a null education the three fields keep whatever text they already hold.
		if (this.education != null) {
			qualificationView.setText(CommonUtils.validateValue(this.education
					.getQualification()));
			collegeView.setText(CommonUtils.validateValue(this.education
					.getCollegeUniversity()));
			yearOfPassingView.setText(CommonUtils.formatInteger(this.education
					.getYearOfPassing()));
		}
		setupYearAdapter();
	}

	@Override
	public void onClick(View v) {
		// Clicks on the year field also land here, but after bindEducation its id is the row
		// position, so they normally match no case.
		switch (v.getId()) {
		case R.id.tv_qualification:
			callback.onQualificationClick(qualificationView, education);
			break;
		case R.id.tv_college_university:
			callback.onUniversityClick(collegeView, education);
			break;
		case R.id.bt_delete:
			callback.onDeleteClick(this,education);
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onAutoCompleteShown(AutoCompleteTextView textView) {
	}


	@Override
	public void onCurrentYearFound(int viewId) {

	}
}
