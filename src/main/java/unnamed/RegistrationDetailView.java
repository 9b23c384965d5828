/*
 * A row view for entering one doctor registration: registration ID, medical council and year. init
 * casts the context to BaseDoctorActivity, inflates the row layout into this view, then finds the
 * child views and attaches listeners, in that order. bind stores the listener and the detail, sets
 * up year suggestions and fills the fields. Clicks on delete and on the council field are
 * forwarded to the listener with this row's detail. validate requires all three fields to be
 * filled and reports a newly built detail to the listener on success. A context that is not a
 * BaseDoctorActivity makes construction fail with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenApplication;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.DoctorRegistrationDetail;
import com.pelveren.healthcocoplus.enums.AutoCompleteTextViewType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RegistrationDetailView extends LinearLayout implements View.OnClickListener {

    public TextView medicalCouncilField;
    public EditText registrationIdField;
    public AutoCompleteTextView yearOfRegistrationField;
    public ImageButton deleteButton;
    public DoctorRegistrationDetail registrationDetail;
    public BaseDoctorActivity activity;
    public RegistrationDetailListener listener;

    public RegistrationDetailView(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        activity = (BaseDoctorActivity) context;
        PelveRenApplication pelveRenApplication = (PelveRenApplication) activity.getApplicationContext();
        // Inflates with this view as root, so the later findViewById calls on this view find the
        // row's children.
        LinearLayout.inflate(context, R.layout.list_item_registration_detail, this);
        ViewUtils.setupView(activity, this);
        // findViews must come before setListeners, which dereferences the fields it sets.
        findViews();
        setListeners();
    }

    /**
     * Anchors the dropdown to the year field's current id, which bind sets just before calling
     * this. Any exception is printed and swallowed, leaving the field without suggestions.
     */
    public final void setupYearAdapter() {
        try {
            // The cast holds because getYearsList builds an ArrayList.
            ArrayList<String> yearsList = (ArrayList<String>) getYearsList();
            if (!CommonUtils.isNullOrEmptyList(yearsList)) {
                AutoCompleteAdapter adapter = new AutoCompleteAdapter(activity, R.layout.spinner_drop_down_item_grey_background, (List) yearsList, AutoCompleteTextViewType.YEAR_OF_PASSING);
                yearOfRegistrationField.setThreshold(0);
                yearOfRegistrationField.setAdapter(adapter);
                yearOfRegistrationField.setDropDownAnchor(yearOfRegistrationField.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setListeners() {
        medicalCouncilField.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }
    /**
     * Lists every year from 1900 up to the current year, both included, as strings; in year Y the
     * list has Y - 1899 entries.
     */
    private List<String> getYearsList() {
        List<String> yearsList = new ArrayList<>();
        int startYear = 1900;
        Calendar sCalendar = Calendar.getInstance();
        int endYear = sCalendar.get(Calendar.YEAR);
        for (int i = startYear; i <= endYear; i++) {
            yearsList.add(String.valueOf(i));
        }
        return yearsList;
    }

    public final void findViews() {
        registrationIdField = (EditText) findViewById(R.id.edit_registration_id);
        medicalCouncilField = (TextView) findViewById(R.id.tv_medical_council);
        deleteButton = (ImageButton) findViewById(R.id.bt_delete);
        yearOfRegistrationField = (AutoCompleteTextView) findViewById(R.id.autotv_year_of_registration);
    }

    /**
     * The year field's id is replaced with pos before the adapter is set up, so the dropdown
     * anchor uses pos. After this, looking the field up by its layout id no longer finds it.
     */
    public void bind(DoctorRegistrationDetail registrationDetail, RegistrationDetailListener listener, int pos) {
        this.listener = listener;
        this.registrationDetail = registrationDetail;
        yearOfRegistrationField.setId(pos);
        setupYearAdapter();
        // With a null detail the fields keep whatever they already held.
        if (this.registrationDetail != null) {
            registrationIdField.setText(CommonUtils.formatText(this.registrationDetail.getRegistrationId()));
            medicalCouncilField.setText(CommonUtils.formatText(this.registrationDetail.getMedicalCouncil()));
            yearOfRegistrationField.setText(CommonUtils.formatIntegerValue(this.registrationDetail.getYearOfPassing()));
        }
    }

    /**
     * Builds a new detail from the current field values instead of returning the bound one. It
     * returns null only when the ID and council are blank and the year gives no integer. If only
     * the council is filled, for example, the result has that council, the ID as read, and a null
     * year.
     */
    public DoctorRegistrationDetail getEducationDetail() {
        String registrationId = CommonUtils.getEditTextValue(registrationIdField);
        String medicalCouncil = CommonUtils.getTextViewValue(medicalCouncilField);
        Integer yearOfRegistration = CommonUtils.getIntegerValue(yearOfRegistrationField);
        DoctorRegistrationDetail registrationDetail = null;
        if (!(CommonUtils.isNullOrBlank(registrationId)) || !(CommonUtils.isNullOrBlank(medicalCouncil)) || yearOfRegistration != null) {
            registrationDetail = new DoctorRegistrationDetail();
            registrationDetail.setRegistrationId(registrationId);
            registrationDetail.setMedicalCouncil(medicalCouncil);
            registrationDetail.setYearOfPassing(yearOfRegistration);
        }
        return registrationDetail;
    }

    @Override
    public void onClick(View view) {
        // Clears any error highlight left by validate before the click is handled.
        clearActivatedStates();
        int id = view.getId();
        switch (id) {
            case R.id.bt_delete:
                // listener is set only by bind, so bind must run before any click is handled.
                listener.onDeleteRegistrationDetail(this, registrationDetail);
                break;
            case R.id.tv_medical_council:
                listener.onMedicalCouncilClicked(medicalCouncilField, registrationDetail);
                break;
        }
    }

    public final void clearActivatedStates() {
        registrationIdField.setActivated(false);
        medicalCouncilField.setActivated(false);
        yearOfRegistrationField.setActivated(false);
    }

    /**
     * Returns Boolean.TRUE on success or the error message String on failure, so callers tell the
     * two apart by type. isValidObject lets an entirely empty row count as valid without calling
     * the listener.
     */
    public Object validate(boolean isValidObject) {
        clearActivatedStates();
        ArrayList<View> errorViewsList = new ArrayList<>();
        String registrationId = CommonUtils.getEditTextValue(registrationIdField);
        String medicalCouncil = CommonUtils.getTextViewValue(medicalCouncilField);
        String yearOfRegistration = CommonUtils.getEditTextValue(yearOfRegistrationField);
        // an entirely empty entry is accepted when allowed
        if (isValidObject && CommonUtils.isNullOrBlank(registrationId)
                && CommonUtils.isNullOrBlank(medicalCouncil)
                && CommonUtils.isNullOrBlank(yearOfRegistration)) {
            return Boolean.TRUE;
        }
        String errorMsg = null;
        // Checks run in order and only the first missing field is flagged. With a blank ID and
        // year but a filled council, only the ID field is marked; all three are marked only when
        // all are blank.
        if (CommonUtils.isNullOrBlank(registrationId) && CommonUtils.isNullOrBlank(medicalCouncil) && CommonUtils.isNullOrBlank(yearOfRegistration)) {
            errorViewsList.add(registrationIdField);
            errorViewsList.add(medicalCouncilField);
            errorViewsList.add(yearOfRegistrationField);
            errorMsg = activity.getResources().getString(R.string.all_fields_are_mandatory);
        } else if (CommonUtils.isNullOrBlank(registrationId)) {
            errorViewsList.add(registrationIdField);
            errorMsg = activity.getResources().getString(R.string.all_fields_are_mandatory);
        } else if (CommonUtils.isNullOrBlank(medicalCouncil)) {
            errorViewsList.add(medicalCouncilField);
            errorMsg = activity.getResources().getString(R.string.all_fields_are_mandatory);
        } else if (CommonUtils.isNullOrBlank(yearOfRegistration)) {
            errorViewsList.add(yearOfRegistrationField);
            errorMsg = activity.getResources().getString(R.string.all_fields_are_mandatory);
        }
        if (CommonUtils.isNullOrBlank(errorMsg)) {
            // On success the listener gets a detail built fresh from the fields, not the bound
            // registrationDetail.
            listener.onRegistrationDetailValidated(getEducationDetail());
            return Boolean.TRUE;
        }
        // Highlights the listed fields with the message; the message is also returned as the
        // failure result.
        ViewUtils.showErrorViews(activity, errorViewsList, errorMsg);
        return errorMsg;
    }
}
