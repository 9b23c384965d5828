/*
 * Binds one DentalImagingReports item to a row of views. findViews looks up the row's views and
 * registers a click listener on the report icon. bindData fills the views from the report and from
 * the patient record that LocalDataServiceImpl looks up by the report's patient id. The bound
 * report is kept in a field so that onClick can later open the report image enlarged through the
 * activity. Optional text fields are hidden when their value is null or empty.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.DentalImagingReports;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

public class DentalImagingReportViewHolder extends BaseViewHolder implements View.OnClickListener {

    public TextView dateView;
    public TextView reportNameView;
    public ImageView reportTypeIcon;
    public TextView createdByView;
    public TextView patientNameView;
    public TextView mobileNumberView;
    public TextView serviceNameView;
    /**
     * Set by bindData and read by onClick, so a bind has to come before a click.
     */
    public DentalImagingReports report;

    public DentalImagingReportViewHolder(BaseDoctorActivity mActivity, View itemView, ConsentListCallback callback) {
        super(mActivity, itemView, callback);
    }

    @Override
    public void findViews(View view) {
        dateView = view.findViewById(R.id.tv_date);
        reportNameView = view.findViewById(R.id.tv_report_name);
        reportTypeIcon = view.findViewById(R.id.iv_report_type);
        createdByView = view.findViewById(R.id.tv_label_created_by);
        patientNameView = view.findViewById(R.id.tv_patient_name);
        mobileNumberView = view.findViewById(R.id.tv_mobile_no);
        serviceNameView = view.findViewById(R.id.tv_service_name);
        // Listeners are attached only after reportTypeIcon has been looked up, because
        // setClickListeners dereferences it.
        setClickListeners();
    }

    public void bindData(Object dataObject) {
        DentalImagingReports reports = (DentalImagingReports) dataObject;
        this.report = reports;
        // A null item changes no views, so they keep whatever the previous bind put there.
        if (this.report != null) {
            // Each optional view is made visible before its check because an earlier bind may have
            // hidden it; without this reset, a row that once lacked a title would stay hidden for
            // every later report.
            reportNameView.setVisibility(View.VISIBLE);
            if (!CommonUtils.isNullOrEmpty(this.report.getTitle()))
                reportNameView.setText(CommonUtils.formatString(this.report.getTitle()));
            else
                reportNameView.setVisibility(View.GONE);
            serviceNameView.setVisibility(View.VISIBLE);
            if (!CommonUtils.isNullOrEmpty(this.report.getServiceName()))
                serviceNameView.setText(CommonUtils.formatString(this.report.getServiceName()));
            else serviceNameView.setVisibility(View.GONE);
            dateView.setText(DateUtils.formatDate(this.report.getUpdatedTime()));
            createdByView.setText(CommonUtils.formatString(this.report.getCreatedBy()));
            // With a non-empty image URL the icon is loaded through ImageLoader, with
            // img_report_normal passed alongside; otherwise the icon gets the document drawable as
            // its background.
            if (this.report.getReport() != null && !CommonUtils.isNullOrEmpty(this.report.getReport().getImageUrl())) {
                ImageLoader.loadImage(R.drawable.img_report_normal, reportTypeIcon, this.report.getReport().getImageUrl(), null);
            } else {
                reportTypeIcon.setBackgroundResource(R.drawable.img_report_doc_normal);
            }
            // The patient's name and mobile number follow the same show-or-hide rule as the report
            // fields.
            RegisteredPatientDetailsUpdated patient = LocalDataServiceImpl.getInstance(context).getPatient(this.report.getPatientId());
            patientNameView.setVisibility(View.VISIBLE);
            if (!CommonUtils.isNullOrEmpty(patient.getLocalPatientName()))
                patientNameView.setText(CommonUtils.formatString(patient.getLocalPatientName()));
            else patientNameView.setVisibility(View.GONE);
            mobileNumberView.setVisibility(View.VISIBLE);
            if (!CommonUtils.isNullOrEmpty(patient.getMobileNumber()))
                mobileNumberView.setText(CommonUtils.formatString(patient.getMobileNumber()));
            else mobileNumberView.setVisibility(View.GONE);
        }
    }

    public final void setClickListeners() {
        reportTypeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the report icon is handled, and it opens the enlarged image under the same
        // non-empty URL condition that bindData uses to load it.
        switch (v.getId()) {
            case R.id.iv_report_type:
                if (report.getReport() != null && !CommonUtils.isNullOrEmpty(report.getReport().getImageUrl()))
                    activity.showEnlargedImage(report.getReport().getImageUrl());
                break;
        }
    }
}
