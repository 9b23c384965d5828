/*
 * Builds and fills one dental imaging request row. createView inflates the layout, bindViews
 * stores the views and hides the detail section, and setClickListeners routes seven views to
 * onClick. setItem then stores a DentalImagingResponse, and bindData writes its date, names,
 * notes, service rows and report state. onClick does one of several things: it hands edit, call
 * and cancel to the DentalImagingListener, opens the imaging center screen, toggles the detail
 * section, or shows the reports as one enlarged image or as a dialog. The calls must run in the
 * order createView, setItem, bindData, because bindData reads both the bound views and the stored
 * response.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.DentalImagingResponse;
import com.pelveren.healthcocoplus.bean.server.DentalImagingService;
import com.pelveren.healthcocoplus.dialogfragment.LabReportImageDialogFragment;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.ImageListScreenType;
import com.pelveren.healthcocoplus.fragments.DentalImagingDashboardFragment;

import java.util.List;

import org.parceler.Parcels;

public  class DentalImagingViewHolder extends BaseListHolder implements View.OnClickListener {
    public LinearLayout editButton;
    public LinearLayout callButton;
    public LinearLayout cancelButton;
    public LinearLayout viewReportButton;
    public TextView workDateText;
    public TextView labNameText;
    public TextView patientNameText;
    public LinearLayout servicesContainer;
    public LinearLayout bottomButtonsContainer;
    public LinearLayout cancelContainer;
    public LinearLayout imagingDetailLayout;
    public TextView reportRequiredText;
    public TextView clinicalNoteText;
    public TextView specialInstructionText;
    public TextView viewMoreText;
    public TextView reportsCountText;
    public ImageView openReportsIcon;
    public LinearLayout openReportsLayout;
    public TextView reportsStatusText;
    public DentalImagingResponse response;
    public DentalImagingListener listener;

    public DentalImagingViewHolder(BaseDoctorActivity activity, DentalImagingListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Does nothing when no response is set, leaving whatever the row showed before.
     */
    @Override
    public void bindData() {
        if (response != null) {
            workDateText.setText(DateFormatUtils.formatDate("dd/MM/yyyy", response.getUpdatedTime()));
            if (!CommonUtils.isEmpty(response.getPatientName())) {
                patientNameText.setText(CommonUtils.capitalize(response.getPatientName()));
            } else {
                patientNameText.setText("");
            }

            // The null check is on the location object, while the text shown comes from
            // getLocationName.
            if (response.getLocation() != null) {
                labNameText.setText(response.getLocationName());
            } else {
                labNameText.setText("");
            }
            if (!CommonUtils.isEmpty(response.getClinicalNotes())) {
                clinicalNoteText.setText(CommonUtils.capitalize(response.getClinicalNotes()));
            } else {
                clinicalNoteText.setText(R.string.no_text_dash);
            }

            if (!CommonUtils.isEmpty(response.getSpecialInstructions())) {
                specialInstructionText.setText(CommonUtils.capitalize(response.getSpecialInstructions()));
            } else {
                specialInstructionText.setText(R.string.no_text_dash);
            }
            // Three states: true shows yes, false shows no, and null shows a dash.
            if (response.getReportsRequired() != null) {
                if (response.getReportsRequired()) {
                    reportRequiredText.setText(R.string.yes);
                } else {
                    reportRequiredText.setText(R.string.no);
                }
            } else {
                reportRequiredText.setText(R.string.no_text_dash);
            }

            addServiceViews();
            // A discarded request hides the action buttons and shows the cancel container instead;
            // a null flag counts as not discarded.
            if (response.getDiscarded() != null && response.getDiscarded()) {
                bottomButtonsContainer.setVisibility(View.GONE);
                cancelContainer.setVisibility(View.VISIBLE);
            } else {
                bottomButtonsContainer.setVisibility(View.VISIBLE);
                cancelContainer.setVisibility(View.GONE);
            }
            // The count appears only for two or more reports: three reports give "(3)", while one
            // or none give empty text.
            if (CommonUtils.isEmptyList(response.getReports()) || response.getReports().size() <= 1) {
                reportsCountText.setText("");
            } else {
                reportsCountText.setText("(" + response.getReports().size() + ")");
            }

            // Any report at all marks the icon and count as selected and the status as available
            // and enabled; with no reports the status is pending and disabled.
            if (!CommonUtils.isEmptyList(response.getReports())) {
                openReportsIcon.setSelected(true);
                reportsCountText.setSelected(true);
                reportsStatusText.setText(activity.getResources().getString(R.string.available));
                reportsStatusText.setEnabled(true);
            } else {
                openReportsIcon.setSelected(false);
                reportsCountText.setSelected(false);
                reportsStatusText.setText(activity.getResources().getString(R.string.pending));
                reportsStatusText.setEnabled(false);
            }

        }
    }

    @Override
    public View createView() {
        // Inflating with a null parent means the XML root's layout_ attributes are not applied.
        // bindViews must run before setClickListeners, which uses the fields that bindViews sets.
        View view = activity.getLayoutInflater().inflate(R.layout.list_item_dental_imaging_request, null);
        bindViews(view);
        setClickListeners();
        return view;
    }

    @Override
    public void setItem(Object mData) {
        // The cast throws ClassCastException for any item that is not a DentalImagingResponse; a
        // null item is stored as is and turns bindData into a no-op.
        response = (DentalImagingResponse) mData;
    }

    /**
     * Clears the container first so a rebind does not append duplicates. It then creates, fills
     * and adds one DentalServiceViewHolder row per service, in list order. response is read
     * without a null check, so this relies on the guard in bindData.
     */
    public final void addServiceViews() {
        servicesContainer.removeAllViews();
        List<DentalImagingService> item = response.getServices();

        if (!CommonUtils.isEmptyList(item)) {
            for (DentalImagingService service : item) {
                DentalServiceViewHolder holder = new DentalServiceViewHolder(activity);
                View view = holder.createView();
                holder.setItem(service);
                holder.bindData();
                servicesContainer.addView(view);
            }
        }
    }

    /**
     * Reads index 0 without a size check; onClick calls this only when exactly one report exists.
     * An empty image URL does nothing.
     */
    public final void openFirstReport() {
        if (!CommonUtils.isEmpty(response.getReports().get(0).getReport().getImageUrl())) {
            activity.showEnlargedImage(response.getReports().get(0).getReport().getImageUrl());
        }
    }

    /**
     * All seven views share this one listener, and onClick tells them apart by view id.
     */
    public final void setClickListeners() {
        editButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        viewMoreText.setOnClickListener(this);
        openReportsLayout.setOnClickListener(this);
        labNameText.setOnClickListener(this);
        viewReportButton.setOnClickListener(this);
    }

    public final void bindViews(View view) {
        editButton = view.findViewById(R.id.bt_edit);
        callButton = view.findViewById(R.id.bt_call);
        cancelButton = view.findViewById(R.id.bt_cancel);
        viewReportButton = view.findViewById(R.id.bt_view_report);
        workDateText = view.findViewById(R.id.tv_work_date);
        labNameText = view.findViewById(R.id.tv_dental_lab_name);
        patientNameText = view.findViewById(R.id.tv_patient_name);
        servicesContainer = view.findViewById(R.id.container_services);
        bottomButtonsContainer = view.findViewById(R.id.container_bottom_buttons);
        cancelContainer = view.findViewById(R.id.container_cancel);
        imagingDetailLayout = view.findViewById(R.id.layout_imaging_detail);
        reportRequiredText = view.findViewById(R.id.tv_is_report_required);
        clinicalNoteText = view.findViewById(R.id.tv_clinical_note);
        specialInstructionText = view.findViewById(R.id.tv_special_instruction);
        viewMoreText = view.findViewById(R.id.tv_view_more);
        reportsCountText = view.findViewById(R.id.tv_reports_count);
        openReportsIcon = view.findViewById(R.id.iv_open_reports);
        openReportsLayout = view.findViewById(R.id.layout_open_reports);
        reportsStatusText = view.findViewById(R.id.tv_reports_status);
        // The detail section starts collapsed on each newly created view, and the view-more text
        // toggles it.
        imagingDetailLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_edit:
                listener.edit(response);
                break;
            case R.id.bt_call:
                // Passes null as the number when the request has no location.
                listener.call(response.getLocation() != null ? response.getLocation().getClinicNumber() : null);
                break;
            case R.id.bt_cancel:
                listener.cancel(response);
                break;
            case R.id.tv_dental_lab_name:
                // Opens the imaging center detail screen with the request's location as the extra.
                activity.openCommonOpenUpWithExtras(CommonOpenUpFragmentType.IMAGING_CENTER_DETAIL, 0, new String[]{DentalImagingDashboardFragment.KEY_SHOW_WHITE_TITLE_LAYOUT}, response.getLocation());
                break;

            case R.id.tv_view_more:
                // Toggles between collapsed and expanded, switching the label between view more
                // and view less to match.
                if (imagingDetailLayout.getVisibility() == View.GONE) {
                    imagingDetailLayout.setVisibility(View.VISIBLE);
                    viewMoreText.setText(R.string.view_less);
                } else {
                    imagingDetailLayout.setVisibility(View.GONE);
                    viewMoreText.setText(R.string.view_more);

                }
                break;
            // The button and the reports area share this branch: more than one report opens the
            // dialog, exactly one is shown enlarged, and none shows a toast.
            case R.id.bt_view_report:
            case R.id.layout_open_reports:
                if (!CommonUtils.isEmptyList(response.getReports())) {
                    if (response.getReports().size() > 1) {
                        openReportsDialog();
                    } else {
                        openFirstReport();
                    }
                } else {
                    CommonUtils.showToast(activity, R.string.report_not_yet_uploaded);
                }
                break;
        }
    }

    /**
     * Puts the whole response, wrapped by Parceler, under dentalImagingReports and the ordinal of
     * IS_FROM_DENTAL_IMAGING_REPORT under labReportScreen, then shows the dialog tagged with its
     * simple class name.
     */
    public final void openReportsDialog() {
        Bundle bundle = new Bundle();
        LabReportImageDialogFragment fragment = new LabReportImageDialogFragment();
        bundle.putParcelable("dentalImagingReports", Parcels.wrap(response));
        bundle.putInt("labReportScreen", ImageListScreenType.IS_FROM_DENTAL_IMAGING_REPORT.ordinal());
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), LabReportImageDialogFragment.class.getSimpleName());
    }
}
