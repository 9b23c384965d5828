/*
 * Shows one lab test sample as a list row: sample type, test name, a report count, urgent and
 * hard-copy icons, and an open-reports control. The holder is used in the order createView, which
 * inflates the layout, finds the views and registers the click listener, then setData, which
 * stores the LabTestSamplesReports, then bindData, which fills the views. A tap on the
 * open-reports area shows a toast when there are no reports. With exactly one report it enlarges
 * that report's image, and with several it opens a dialog listing them all.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.LabTestSamplesReports;
import com.pelveren.healthcocoplus.dialogfragment.LabReportImageDialogFragment;
import com.pelveren.healthcocoplus.enums.ImageListScreenType;
import org.parceler.Parcels;

public class LabTestSampleViewHolder extends BaseListHolder implements
        View.OnClickListener {

    public TextView sampleTypeView;
    public TextView testNameView;
    public TextView reportsCountView;
    public ImageView hardCopyIcon;
    public ImageView urgentIcon;
    public ImageView openReportsIcon;
    public LinearLayout openReportsLayout;
    public LabTestSamplesReports labTestSample;
    public View rootView;
    public BaseDoctorActivity activity;

    public LabTestSampleViewHolder(BaseDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindData() {
        sampleTypeView.setText(CommonUtils.validateValue(labTestSample
                .getSampleType()));
        // This condition guards only the setText below it. When the test name chain is incomplete,
        // testNameView is cleared.
        if(labTestSample.getRateCardTestAssociation() != null
                && labTestSample.getRateCardTestAssociation().getDiagnosticTest() != null
                && labTestSample.getRateCardTestAssociation().getDiagnosticTest().getTestName() != null)

        testNameView.setText(CommonUtils.validateValue(labTestSample
                .getRateCardTestAssociation().getDiagnosticTest().getTestName()));
        else
            testNameView.setText("");
        // The count appears only for two or more reports, so three reports show "(3)"; with one
        // report or none the label is cleared.
        if (!CommonUtils.isNullOrEmptyList(labTestSample.getLabReports()) && labTestSample.getLabReports().size() > 1)
            reportsCountView.setText("(" + labTestSample.getLabReports().size()
                    + ")");
        else
            reportsCountView.setText("");
        // A null urgent or hard-copy flag counts as false, so its icon is hidden.
        if (labTestSample.getUrgent() != null && labTestSample.getUrgent()) {
            urgentIcon.setVisibility(View.VISIBLE);
        } else
            urgentIcon.setVisibility(View.GONE);
        if (labTestSample.getHardCopyRequired()!=null && labTestSample.getHardCopyRequired()) {
            hardCopyIcon.setVisibility(View.VISIBLE);
        } else
            hardCopyIcon.setVisibility(View.GONE);

        // The icon's selected state shows whether any report exists; a null or empty list clears
        // it.
        if (!CommonUtils.isNullOrEmptyList(labTestSample.getLabReports())) {
            openReportsIcon.setSelected(true);
        } else {
            openReportsIcon.setSelected(false);
        }
    }

    @Override
    public View createView() {
        // The layout is inflated with a null parent, so no parent layout parameters are applied at
        // this point.
        rootView = activity.getLayoutInflater().inflate(
                R.layout.sub_item_lab_report, null);
        // rootView must be assigned before this call, because some lookups in findViews go through
        // the field rather than the parameter.
        findViews(rootView);
        setClickListener();
        return rootView;
    }

    @Override
    public void setData(Object object) {
        labTestSample = (LabTestSamplesReports) object;
    }

    /**
     * Reached only with a non-empty report list; when the first report's image URL is blank,
     * nothing happens.
     */
    public final void openFirstReport() {
        if (!CommonUtils.isNullOrBlank(labTestSample.getLabReports().get(0).getImageUrl())) {
            activity.showEnlargedImage(labTestSample.getLabReports().get(0)
                    .getImageUrl());
        }
    }

    public final void setClickListener() {
        openReportsLayout.setOnClickListener(this);
    }

    public final void findViews(View view) {
        sampleTypeView = (TextView) view.findViewById(R.id.tv_sample_type);
        testNameView = (TextView) view.findViewById(R.id.tv_lab_test);
        reportsCountView = (TextView) view.findViewById(R.id.tv_reports_count);
        hardCopyIcon = (ImageView) rootView.findViewById(R.id.iv_hardcopy);
        urgentIcon = (ImageView) rootView.findViewById(R.id.iv_urgent);
        openReportsIcon = (ImageView) rootView
                .findViewById(R.id.iv_open_reports);
        openReportsLayout = (LinearLayout) view
                .findViewById(R.id.layout_open_reports);
    }

    /**
     * The whole sample is wrapped with Parceler under the key "lab_report", and the screen type is
     * passed as its enum ordinal under "labReportScreen".
     */
    public final void showReportsDialog() {
        LabReportImageDialogFragment labReportFragment = new LabReportImageDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("lab_report", Parcels.wrap(labTestSample));
        args.putInt("labReportScreen",
                ImageListScreenType.IS_FROM_LAB_REPORT.ordinal());
        labReportFragment.setArguments(args);
        labReportFragment.show(activity.getSupportFragmentManager(),
                LabReportImageDialogFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_open_reports:
                if (!CommonUtils.isNullOrEmptyList(labTestSample.getLabReports())) {
                    if (labTestSample.getLabReports().size() > 1)
                        showReportsDialog();
                    else
                        openFirstReport();
                } else {
                    CommonUtils.showToast(activity, R.string.report_not_yet_uploaded);
                }
                break;
        }
    }

}
