/*
 * Builds a form row for one education entry (qualification, university and year of passing) that a
 * host screen adds once per entry. The constructor inflates the layout, looks up its views and
 * wires their listeners. setData then stores the entry and the EducationActionListener, fills the
 * fields, and installs a year dropdown running from 1900 to the current year. Taps on
 * qualification, university and delete are passed to the listener. validate flags the empty
 * fields, or on success passes getEducationDetail's result to saveEducation. setData must run
 * before validate or any tap, because it is the only place the listener is set.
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

/**
 * The year dropdown's item, shown and current-year callbacks are implemented but have empty
 * bodies.
 */
public class EducationDetailView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, AutoCompleteListener {

    public TextView qualificationText;
    public TextView universityText;
    public AutoCompleteTextView yearOfPassingText;
    public ImageButton deleteButton;
    public EducationActionListener listener;
    public Education education;
    public BaseDoctorActivity activity;

    public EducationDetailView(Context context) {
        super(context);
        init(context);
    }

    // Years from 1900 up to the current year
    private List<String> getYearsList() {
        List<String> years = new ArrayList<>();
        // If the current year is Y, the list holds Y − 1899 entries, oldest first.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 1900; i <= thisYear; i++) {
            years.add(String.valueOf(i));
        }
        return years;
    }

    public final void clearActivatedState() {
        qualificationText.setActivated(false);
        universityText.setActivated(false);
        yearOfPassingText.setActivated(false);
    }

    // Returns Boolean.TRUE when valid (or all empty while validating), otherwise the error message
    public Object validate(boolean isValidating) {
        // Activated state is reset first, so fields flagged by an earlier call do not stay
        // flagged.
        clearActivatedState();
        ArrayList<View> views = new ArrayList<View>();
        Object response = null;
        String qualification = CommonUtils.getText(qualificationText);
        String university = CommonUtils.getText(universityText);
        String yearOfPassing = CommonUtils.getAutoCompleteText(yearOfPassingText);

        // In validating mode an entirely blank row counts as valid and saves nothing. Outside that
        // mode it falls into the branch below and all three fields are flagged.
        if (isValidating && CommonUtils.isNullOrBlank(qualification) && CommonUtils.isNullOrBlank(university) && CommonUtils.isNullOrBlank(yearOfPassing))
            return Boolean.TRUE;

        String error = null;
        // Only the first missing field, in the order qualification, university, year, is flagged,
        // and every case uses the same message. For example, with a qualification but no
        // university or year, only the university field is marked.
        if (CommonUtils.isNullOrBlank(qualification) && CommonUtils.isNullOrBlank(university)
                && CommonUtils.isNullOrBlank(yearOfPassing)) {
            error = activity.getResources().getString(R.string.all_fields_are_mandatory);
            views.add(qualificationText);
            views.add(universityText);
            views.add(yearOfPassingText);
        } else if (CommonUtils.isNullOrBlank(qualification)) {
            error = activity.getResources().getString(R.string.all_fields_are_mandatory);
            views.add(qualificationText);
        } else if (CommonUtils.isNullOrBlank(university)) {
            error = activity.getResources().getString(R.string.all_fields_are_mandatory);
            views.add(universityText);
        } else if (CommonUtils.isNullOrBlank(yearOfPassing)) {
            error = activity.getResources().getString(R.string.all_fields_are_mandatory);
            views.add(yearOfPassingText);
        }

        if (CommonUtils.isNullOrBlank(error)) {
            // saveEducation is reached only when all three fields are non-blank.
            listener.saveEducation(getEducationDetail());
            response = Boolean.TRUE;
        } else {
            ViewUtils.showErrors(activity, views, error);
            response = error;
        }

        return response;
    }

    public final void init(Context context) {
        // The context must be a BaseDoctorActivity, or the cast throws.
        activity = (BaseDoctorActivity) context;
        PelveRenApplication pelveRenApplication = (PelveRenApplication)
                activity.getApplicationContext();
        // Inflation must come first because bindViews finds its views among the inflated children,
        // and setupListeners needs those views to be bound.
        inflate(context, R.layout.list_item_education_detail_new, this);
        ViewUtils.setupView(activity, this);
        bindViews();
        setupListeners();
    }

    public final void setupYearDropdown() {
        try {
            // The cast holds because getYearsList builds an ArrayList.
            ArrayList<String> list = (ArrayList<String>) getYearsList();
            if (!CommonUtils.isNullOrEmpty(list)) {
                AutoCompleteAdapter adapter = new AutoCompleteAdapter(activity, this,
                        R.layout.spinner_drop_down_item_grey_background, (List) list, AutoCompleteTextViewType.YEAR_OF_PASSING);
                yearOfPassingText.setThreshold(0);
                yearOfPassingText.setAdapter(adapter);
                // The anchor is the field's own id, which setData has just replaced with the
                // caller's id. Rows should therefore receive distinct ids, because an id lookup
                // from the root returns the first view that matches.
                yearOfPassingText.setDropDownAnchor(yearOfPassingText.getId());
            }
        } catch (Exception e) {
            // Any failure while building the dropdown is only printed, and the field is left
            // without an adapter.
            e.printStackTrace();
        }
    }

    public final void setupListeners() {
        qualificationText.setOnClickListener(this);
        universityText.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        yearOfPassingText.setOnItemClickListener(this);
        // A tap on the year field reaches onClick but matches no case, since its id has been
        // replaced.
        yearOfPassingText.setOnClickListener(this);
    }

    public Education getEducationDetail() {
        String qualification = CommonUtils.getText(qualificationText);
        String university = CommonUtils.getText(universityText);
        Integer yearOfPassing = CommonUtils.getIntegerValue(yearOfPassingText);
        Education education = null;
        // Null is returned only when every field is empty. A partly filled row yields an Education
        // whose missing parts are blank or null.
        if (!(CommonUtils.isNullOrBlank(qualification) && CommonUtils.isNullOrBlank(university)
                && yearOfPassing == null)) {
            education = new Education();
            education.setQualification(qualification);
            education.setCollegeUniversity(university);
            education.setYearOfPassing(yearOfPassing);
        }
        return education;
    }

    public final void bindViews() {
        qualificationText = (TextView) findViewById(R.id.tv_qualification);
        universityText = (TextView) findViewById(R.id.tv_college_university);
        deleteButton = (ImageButton) findViewById(R.id.bt_delete);
        yearOfPassingText = (AutoCompleteTextView) findViewById(R.id.autotv_year_of_passing);
    }

    public void setData(Education education, EducationActionListener listener, int id) {
        this.listener = listener;
        this.education = education;
        // The id argument becomes the year field's view id, which the dropdown anchor relies on.
        yearOfPassingText.setId(id);

        // A null education leaves the fields as they were.
        if (this.education != null) {

            qualificationText.setText(CommonUtils.formatText(this.education.getQualification()));
            universityText.setText(CommonUtils.formatText(this.education.getCollegeUniversity()));
            yearOfPassingText.setText(CommonUtils.formatInteger(this.education.getYearOfPassing()));
        }
        // The dropdown is rebuilt on every setData call.
        setupYearDropdown();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_qualification:
                listener.onQualificationClick(qualificationText, education);
                break;
            case R.id.tv_college_university:
                listener.onUniversityClick(universityText, education);
                break;
            case R.id.bt_delete:
                // The row passes itself along so that the host can remove it.
                listener.onDeleteClick(this, education);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onAutoCompleteShown(AutoCompleteTextView view) {
    }

    @Override
    public void onCurrentYearFound(int action) {
    }


}
