/*
 * Binds one lab report to a list row and lets the user start patient registration from it.
 * findViews looks up the child views and attaches the click listener; bindData then fills them
 * from the report and keeps that report in labReport. A tap on the register button opens a screen
 * for registering the patient, with the bound report passed in the intent. bindData writes to the
 * views found by findViews, so it depends on findViews having run, and the click handler uses
 * whichever report was bound last. Blank report IDs and notes show a dash placeholder, and the
 * thumbnail strip and register layout are shown or hidden for each report.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.server.PatientLabReports;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.views.TextViewFontAwesome;
import org.parceler.Parcels;

public class LabReportViewHolder extends BaseViewHolder implements View.OnClickListener {

    public TextViewFontAwesome registerPatientButton;
    public LinearLayout registerPatientLayout;
    public RecyclerView thumbnailsRecyclerView;
    public TextView dateView, reportIdView, reportNameView, notesView, patientNameView, mobileNumberView,
            uploadedToView, uploadedByLabView, uploadedByDoctorView;
    /**
     * Report from the most recent bindData call; openRegisterPatient sends this one, so it must be
     * bound before the button can be used.
     */
    public PatientLabReports labReport;

    public LabReportViewHolder(BaseDoctorActivity activity, View itemView, ConsentListCallback callback) {
        super(activity, itemView, callback);
    }

    @Override
    public void findViews(View view) {
        dateView = (TextView) view.findViewById(R.id.tv_date);
        reportIdView = (TextView) view.findViewById(R.id.tv_rid);
        thumbnailsRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_files_reports_thumbnails);
        reportNameView = (TextView) view.findViewById(R.id.tv_report_name);
        notesView = (TextView) view.findViewById(R.id.tv_notes);
        patientNameView = (TextView) view.findViewById(R.id.tv_patient_name);
        mobileNumberView = (TextView) view.findViewById(R.id.tv_mobile_no);
        uploadedToView = (TextView) view.findViewById(R.id.tv_uploaded_to);
        uploadedByLabView = (TextView) view.findViewById(R.id.tv_uploaded_by_lab);
        uploadedByDoctorView = (TextView) view.findViewById(R.id.tv_uploaded_by_doc);
        registerPatientButton = (TextViewFontAwesome) view.findViewById(R.id.tv_register_patient);
        registerPatientLayout = (LinearLayout) view.findViewById(R.id.layout_bt_register_patient);
        // Listeners are attached here so the button reference is already set; calling setListeners
        // earlier would dereference null.
        setListeners();
    }

    public void bindData(Object object) {
        // The cast throws ClassCastException for any other type; with null the views keep whatever
        // a previous bind wrote.
        labReport = (PatientLabReports) object;
        if (labReport != null) {
            dateView.setText(DateUtils.getFormattedDate(labReport.getCreatedTime()));
            // The visible ID is the localized prefix string followed by the formatted unique ID.
            if (!CommonUtils.isNullOrBlank(labReport.getUniqueReportId()))
                reportIdView.setText(activity.getResources().getString(R.string.lab_report_id)
                        + CommonUtils.formatText(labReport.getUniqueReportId()));
            else reportIdView.setText(R.string.no_text_dash);
            reportNameView.setText(CommonUtils.formatText(labReport.getRecordsLabel()));
            if(!CommonUtils.isNullOrBlank(labReport.getExplanation())) notesView.setText(CommonUtils.formatText(labReport.getExplanation()));
            else notesView.setText(R.string.no_text_dash);
            patientNameView.setText(CommonUtils.formatText(labReport.getPatientName()));
            mobileNumberView.setText(CommonUtils.formatText(labReport.getMobileNumber()));
            uploadedToView.setText(CommonUtils.formatText(labReport.getDoctorName()));
            uploadedByLabView.setText(CommonUtils.formatText(labReport.getUploadedByLocationName()));
            uploadedByDoctorView.setText(CommonUtils.formatText(labReport.getUploadedByDoctorName()));
            // Each bind builds a new horizontal adapter and layout manager over the report's
            // files, replacing any left from a previous report.
            if (!CommonUtils.isNullOrEmptyList(labReport.getRecordsFiles())) {
                thumbnailsRecyclerView.setVisibility(View.VISIBLE);
                LabReportFilesAdapter mAdapter = new LabReportFilesAdapter(activity, labReport.getRecordsFiles());
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                thumbnailsRecyclerView.setLayoutManager(mLayoutManager);
                thumbnailsRecyclerView.setItemAnimator(new DefaultItemAnimator());
                thumbnailsRecyclerView.setAdapter(mAdapter);
            }else {
                // The strip keeps the adapter from an earlier bind, so hiding it stops a report
                // with no files from showing another report's thumbnails.
                thumbnailsRecyclerView.setVisibility(View.GONE);
            }
            // Both branches set visibility, so a row reused for a different report always reflects
            // that report's registration state.
            if (labReport.isPatientRegistered()){
                registerPatientLayout.setVisibility(View.GONE);
            }
            else{
                registerPatientLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void setListeners() {
        registerPatientButton.setOnClickListener(this);
    }

    public final void openRegisterPatient() {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        // The receiving screen has to read these same two keys: the fragment type is sent as its
        // ordinal, and the report is wrapped with Parceler.
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.REGISTER_PATIENT.ordinal());
        intent.putExtra("labReport", Parcels.wrap(labReport));
        // The result is delivered to the activity's onActivityResult with request code 134.
        activity.startActivityForResult(intent, 134);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Only the register button's id is handled; clicks from any other view are ignored.
            case R.id.tv_register_patient:
                openRegisterPatient();
                break;
        }
    }
}
