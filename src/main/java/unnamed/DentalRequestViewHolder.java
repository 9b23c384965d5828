/*
 * A list row for one dental lab work request. createView inflates the row and wires its buttons,
 * setData stores a DentalLabResponse, and bindData copies that response into the views. bindData
 * works out the status label, which action buttons show, the collection icon, the ETA, the tooth
 * numbers, the work name and the urgency, and it reads sample data only from the first
 * DentalWorksSamples entry. Clicks go either to the DentalRequestListener or to dialogs built
 * here, and cancelling passes through a confirmation alert before the decline dialog fragment
 * opens. The discarded flag from the second constructor hides all action views whatever the
 * response says.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.DentalLabResponse;
import com.pelveren.healthcocoplus.bean.server.DentalToothNumbers;
import com.pelveren.healthcocoplus.bean.server.DentalWorksSamples;
import com.pelveren.healthcocoplus.dialogfragment.DentalWorksDeclineDialogFragment;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.DentalWorksStatus;
import com.pelveren.healthcocoplus.views.TextViewFontAwesome;

import java.util.List;

public class DentalRequestViewHolder extends BaseListHolder implements View.OnClickListener {
    public TextView tvCrn;
    public TextView tvWorkDate, tvWid, tvDentalLabName, tvWorkStatus;
    public TextView tvPatientName;
    public TextView tvSeparateToothNo, tvJointToothNo;
    public TextView tvWorks, tvStatus;
    public TextViewFontAwesome tvCollected;
    public TextView tvEta;
    public LinearLayout btCall;
    public LinearLayout btEdit, layoutDiscarded;
    public LinearLayout btCancel;
    public Button btWorkFinish;
    public LinearLayout btMore, btViewMore, containerBottomButtons, layoutWorkFinish;
    /**
     * Set by the second constructor; when true, the last block of bindData hides every action view
     * after all the response-based choices have been made.
     */
    public boolean discarded;
    public TextView tvReasonForCancel;
    /**
     * The row root inflated by createView and returned to the caller; bindViews looks up every
     * bound view inside it.
     */
    public View itemView;
    /**
     * Receives the edit, work-finish and call actions from onClick; the first constructor sets it.
     */
    public DentalRequestListener listener;
    /**
     * The response stored by setData; bindData, onClick and both dialogs read this one reference,
     * so a click acts on whichever response was set last.
     */
    public DentalLabResponse dentalLabResponse;

    public DentalRequestViewHolder(BaseDoctorActivity activity, DentalRequestListener listener) {
        super(activity);
        hostActivity = activity;
        this.listener = listener;
    }

    /**
     * Stores the discarded flag that bindData applies last, so rows built this way never show
     * action buttons.
     */
    public DentalRequestViewHolder(BaseDoctorActivity activity, ClinicalNotesCallback listener, boolean discarded) {
        super(activity);
        hostActivity = activity;
        this.discarded = discarded;
    }

    @Override
    public void bindData() {

        // With no response set, only the discarded-flag block at the end runs, and every other
        // view keeps its earlier contents.
        if (dentalLabResponse != null) {
            // The pattern asks for day/month/year followed by 12-hour time and an AM/PM marker,
            // taken from the response's updated time.
            tvWorkDate.setText(DateUtils.formatDate("dd/MM/yyyy hh:mm aaa ",
                    dentalLabResponse.getUpdatedTime()));
            // Lab name, CRN and patient name are set only when present, so a missing value leaves
            // the view's earlier text in place.
            if (dentalLabResponse.getDentalLab() != null && dentalLabResponse.getDentalLab().getLocationName() != null)
                tvDentalLabName.setText(CommonUtils.safeString(dentalLabResponse.getDentalLab().getLocationName()));
            if (dentalLabResponse.getCrn() != null) {
                // The CRN label string is joined directly to the value, with no separator added
                // here.
                tvCrn.setText(hostActivity.getResources().getString(R.string.crn) + CommonUtils.safeString(dentalLabResponse.getCrn()));
            }

            if (dentalLabResponse.getPatientName() != null) {
                tvPatientName.setText(CommonUtils.safeString(dentalLabResponse.getPatientName()));
            }
            if (dentalLabResponse.getStatus() != null) {
                // A blank status value hides the label, but the button switch below still runs for
                // any non-null status.
                if (!CommonUtils.isEmptyString(dentalLabResponse.getStatus().getValue())) {
                    tvWorkStatus.setVisibility(View.VISIBLE);
                    // A discarded request gets a suffix on its label. If cancelledBy is
                    // DENTAL_WORKS_LAB, DOCTOR or DENTAL_COLLECTION_BOY, that value appears in
                    // parentheses. Otherwise, including when cancelledBy is null, a status value V
                    // becomes V(Cancelled).
                    if (dentalLabResponse.getDiscarded()) {
                        if (dentalLabResponse.getCancelledBy() != null) {
                            switch (dentalLabResponse.getCancelledBy()) {
                                case DENTAL_WORKS_LAB:
                                case DOCTOR:
                                case DENTAL_COLLECTION_BOY:
                                    tvWorkStatus.setText(dentalLabResponse.getStatus().getValue() + "(" + dentalLabResponse.getCancelledBy().getValue() + ")");
                                    break;
                                default:
                                    tvWorkStatus.setText(dentalLabResponse.getStatus().getValue() + "(Cancelled)");
                                    break;
                            }
                        } else {
                            tvWorkStatus.setText(dentalLabResponse.getStatus().getValue() + "(Cancelled)");
                        }
                    } else {
                        tvWorkStatus.setText(dentalLabResponse.getStatus().getValue());
                    }
                } else {
                    tvWorkStatus.setVisibility(View.GONE);
                }
                // Picks the action buttons by status. The pending stages show edit and cancel, and
                // the trial stages also show call. FINISHED_LAB shows the work-finish layout with
                // call and edit but no cancel. CANCELLED and FINISHED_WORK hide the whole bottom
                // container. A status with no case here leaves the visibilities unchanged.
                switch (dentalLabResponse.getStatus()) {
                    case ACCEPTED:
                    case REQUESTED:
                    case OUT_FOR_COLLECTION:
                    case WORK_RECEIVED:
                        containerBottomButtons.setVisibility(View.VISIBLE);
                        layoutWorkFinish.setVisibility(View.GONE);
                        btCall.setVisibility(View.GONE);
                        btEdit.setVisibility(View.VISIBLE);
                        btCancel.setVisibility(View.VISIBLE);
                        break;
                    case FINAL_TRIAL:
                    case BISQUE_TRIAL:
                    case COPING_TRIAL:
                        containerBottomButtons.setVisibility(View.VISIBLE);
                        layoutWorkFinish.setVisibility(View.GONE);
                        btCall.setVisibility(View.VISIBLE);
                        btEdit.setVisibility(View.VISIBLE);
                        btCancel.setVisibility(View.VISIBLE);
                        break;
                    case FINISHED_LAB:
                        containerBottomButtons.setVisibility(View.VISIBLE);
                        layoutWorkFinish.setVisibility(View.VISIBLE);
                        btCall.setVisibility(View.VISIBLE);
                        btEdit.setVisibility(View.VISIBLE);
                        btCancel.setVisibility(View.GONE);
                        break;
                    case CANCELLED:
                        layoutWorkFinish.setVisibility(View.GONE);
                        containerBottomButtons.setVisibility(View.GONE);
                        btCall.setVisibility(View.GONE);
                        btEdit.setVisibility(View.GONE);
                        btCancel.setVisibility(View.GONE);
                        break;
                    case FINISHED_WORK:
                        layoutWorkFinish.setVisibility(View.GONE);
                        containerBottomButtons.setVisibility(View.GONE);
                        btCall.setVisibility(View.GONE);
                        btEdit.setVisibility(View.GONE);
                        btCancel.setVisibility(View.GONE);
                        break;
                }
            } else {
                tvWorkStatus.setVisibility(View.GONE);
            }
            // Shows the check icon only when the flag is non-null and true; null and false both
            // show the close icon.
            if (dentalLabResponse.getAcceptedAtLab() != null && dentalLabResponse.getAcceptedAtLab()) {
                tvCollected.setText(R.string.fa_check);
            } else {
                tvCollected.setText(R.string.fa_close);
            }
            // The ETA uses only the first sample and needs a positive time; an empty list or a
            // zero or negative time shows NA. When the relative-day text is not empty, the view
            // shows dd/MM/yyyy followed by that text in parentheses; otherwise it shows the date
            // alone.
            if (!CommonUtils.isEmptyList(dentalLabResponse.getDentalWorksSamples())
                    && dentalLabResponse.getDentalWorksSamples().get(0).getEtaInDate() > 0) {
                String etaTextDate = DateUtils.getRelativeDay(dentalLabResponse.getDentalWorksSamples().get(0).getEtaInDate());
                if (!CommonUtils.isEmptyString(etaTextDate)) {
                    String date = DateUtils.formatDateMillis("dd/MM/yyyy", dentalLabResponse.getDentalWorksSamples().get(0).getEtaInDate());
                    etaTextDate = date + " (" + etaTextDate + ")";
                    tvEta.setText(etaTextDate);
                } else {
                    String date = DateUtils.formatDateMillis("dd/MM/yyyy", dentalLabResponse.getDentalWorksSamples().get(0).getEtaInDate());
                    tvEta.setText(date);
                }

            } else {
                tvEta.setText("NA");
            }

            // Work id, tooth numbers, work name and urgency also come only from the first sample;
            // with no samples these views are left untouched.
            if (!CommonUtils.isEmptyList(dentalLabResponse.getDentalWorksSamples())) {
                if (dentalLabResponse.getDentalWorksSamples().get(0).getUniqueWorkId() != null) {
                    tvWid.setVisibility(View.VISIBLE);
                    tvWid.setText(hostActivity.getResources().getString(R.string.wid) + CommonUtils.safeString(dentalLabResponse.getDentalWorksSamples().get(0).getUniqueWorkId()));
                } else {
                    tvWid.setVisibility(View.GONE);
                }
                List<DentalToothNumbers> dentalToothNumberList = dentalLabResponse.getDentalWorksSamples().get(0).getDentalToothNumbers();
                // Both tooth texts are cleared before the loop because bindToothNumber hides each
                // view by whether its text is still empty.
                tvJointToothNo.setText("");
                tvSeparateToothNo.setText("");
                if (!CommonUtils.isEmptyList(dentalToothNumberList)) {
                    for (DentalToothNumbers item : dentalToothNumberList) {
                        bindToothNumber(item);
                    }
                }
                // Each link of the chain is checked because the work name sits three calls deep;
                // any missing link leaves tvWorks unchanged.
                if (dentalLabResponse.getDentalWorksSamples().get(0).getRateCardDentalWorkAssociation() != null
                        && dentalLabResponse.getDentalWorksSamples().get(0).getRateCardDentalWorkAssociation().getDentalWork() != null
                        && dentalLabResponse.getDentalWorksSamples().get(0).getRateCardDentalWorkAssociation().getDentalWork().getWorkName() != null) {
                    tvWorks.setText(dentalLabResponse.getDentalWorksSamples().get(0).getRateCardDentalWorkAssociation().getDentalWork().getWorkName());
                }
                // Urgent is a nullable Boolean; only an explicit true shows the urgent label, and
                // any other value clears the text.
                if (dentalLabResponse.getDentalWorksSamples().get(0).getUrgent() != null && dentalLabResponse.getDentalWorksSamples().get(0).getUrgent()) {
                    tvStatus.setText(R.string.urgent);
                } else {
                    tvStatus.setText("");
                }
            }

            // Runs after the status switch, so a discarded request hides the bottom buttons even
            // when its status would show them. The more button appears only when a cancel reason
            // exists, since that button opens a dialog showing the reason.
            if (dentalLabResponse.getDiscarded()) {
                if (!CommonUtils.isEmptyString(dentalLabResponse.getReasonForCancel())) {
                    tvReasonForCancel.setText(CommonUtils.safeString(dentalLabResponse.getReasonForCancel()));
                    btMore.setVisibility(View.VISIBLE);
                } else {
                    tvReasonForCancel.setText("");
                    btMore.setVisibility(View.GONE);
                }
                containerBottomButtons.setVisibility(View.GONE);
            } else {
                tvReasonForCancel.setText("");
                btMore.setVisibility(View.GONE);
            }

        }
        // Checked outside the null test and last, so this flag overrides every earlier visibility
        // choice, even when no response is set.
        if (discarded) {
            layoutWorkFinish.setVisibility(View.GONE);
            containerBottomButtons.setVisibility(View.GONE);
            btCall.setVisibility(View.GONE);
            btEdit.setVisibility(View.GONE);
            btCancel.setVisibility(View.GONE);
        }

    }

    @Override
    public View createView() {
        // With a null parent, the layout attributes on the inflated root are not applied at this
        // point.
        itemView = hostActivity.getLayoutInflater().inflate(R.layout.list_item_new_dental_request, null);
        // bindViews must run before setClickListeners, which dereferences the fields that
        // bindViews fills.
        bindViews(itemView);
        setClickListeners();
        return itemView;
    }

    @Override
    public void setData(Object data) {
        // Only stores the cast response, and bindData must be called afterward to update the
        // views. An object of any other type throws ClassCastException.
        this.dentalLabResponse = (DentalLabResponse) data;
    }

    public final void setClickListeners() {
        btEdit.setOnClickListener(this);
        btCancel.setOnClickListener(this);
        btWorkFinish.setOnClickListener(this);
        btMore.setOnClickListener(this);
        btViewMore.setOnClickListener(this);
        btCall.setOnClickListener(this);
    }

    /**
     * Every id must exist in list_item_new_dental_request; a missing id leaves its field null and
     * later calls on it fail.
     */
    public final void bindViews(View itemView) {
        tvCrn = itemView.findViewById(R.id.tv_crn);
        tvWorkDate = itemView.findViewById(R.id.tv_work_date);
        tvWid = itemView.findViewById(R.id.tv_wid);
        tvDentalLabName = itemView.findViewById(R.id.tv_dental_lab_name);
        tvWorkStatus = itemView.findViewById(R.id.tv_work_status);
        tvPatientName = itemView.findViewById(R.id.tv_patient_name);
        tvSeparateToothNo = itemView.findViewById(R.id.tv_separate_tooth_no);
        tvJointToothNo = itemView.findViewById(R.id.tv_joint_tooth_no);
        tvWorks = itemView.findViewById(R.id.tv_works);
        tvStatus = itemView.findViewById(R.id.tv_status);
        tvCollected = itemView.findViewById(R.id.tv_collected);
        tvEta = itemView.findViewById(R.id.tv_eta);
        btEdit = itemView.findViewById(R.id.bt_edit);
        btCall = itemView.findViewById(R.id.bt_call);
        btCancel = itemView.findViewById(R.id.bt_cancel);
        btWorkFinish = itemView.findViewById(R.id.bt_work_finish);
        layoutWorkFinish = itemView.findViewById(R.id.layout_work_finish);
        layoutDiscarded = itemView.findViewById(R.id.layout_discarded);
        containerBottomButtons = itemView.findViewById(R.id.container_bottom_buttons);
        btMore = itemView.findViewById(R.id.bt_more);
        btViewMore = itemView.findViewById(R.id.bt_view_more);
        tvReasonForCancel = itemView.findViewById(R.id.tv_reason_for_cancel);
    }

    /**
     * Hands the request's unique id to the decline fragment under the key dentalRequestId and
     * shows the fragment with its simple class name as the tag.
     */
    public final void showDeclineDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("dentalRequestId", dentalLabResponse.getUniqueId());
        DentalWorksDeclineDialogFragment declineDialogFragment = new DentalWorksDeclineDialogFragment();
        declineDialogFragment.setArguments(bundle);
        declineDialogFragment.show(hostActivity.getSupportFragmentManager(), DentalWorksDeclineDialogFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id. Edit, work-finish and call go to the listener, and cancel asks
        // for confirmation first. More shows the stored cancel reason. View-more opens the detail
        // screen through the host activity, passing the response under the dentalWorksData key.
        switch (v.getId()) {
            case R.id.bt_edit:
                listener.onEdit(dentalLabResponse);
                break;
            case R.id.bt_work_finish:
                listener.onWorkFinish(dentalLabResponse);
                break;
            case R.id.bt_cancel:
                confirmStatusChange(DentalWorksStatus.CANCELLED);
                break;
            case R.id.bt_more:
                showCancelReason(dentalLabResponse.getReasonForCancel());
                break;
            case R.id.bt_call:
                listener.callNumber(dentalLabResponse.getDentalLab().getClinicNumber());
                break;
            case R.id.bt_view_more:
                hostActivity.openCommonOpenUpWithExtras(CommonOpenUpFragmentType.DENTAL_WORK_DETAIL, 213,
                        new String[]{"dentalWorksData"}, dentalLabResponse);

        }
    }

    /**
     * Each call overwrites the text for its type, so after bindData's loop each view shows the
     * last entry of that type, as the formatted number followed by the localized label in
     * parentheses. The checks below hide any view whose text is still empty. For example, a list
     * holding only SEPARATE entries leaves the joint view hidden.
     */
    public final void bindToothNumber(DentalToothNumbers item) {
        if (item.getType() != null) {
            switch (item.getType()) {
                case SEPARATE:
                    tvSeparateToothNo.setText(CommonUtils.formatToothNumber(item.getToothNumber()) + "(" + hostActivity.getResources().getString(R.string.separate) + ")");
                    tvSeparateToothNo.setVisibility(View.VISIBLE);
                    break;
                case JOINT:
                    tvJointToothNo.setText(CommonUtils.formatToothNumber(item.getToothNumber()) + "(" + hostActivity.getResources().getString(R.string.joint) + ")");
                    tvJointToothNo.setVisibility(View.VISIBLE);
                    break;
            }
        }
        if (CommonUtils.isEmptyString(tvJointToothNo.getText().toString())) {
            tvJointToothNo.setVisibility(View.GONE);
        }
        if (CommonUtils.isEmptyString(tvSeparateToothNo.getText().toString())) {
            tvSeparateToothNo.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a non-cancelable confirmation whose message comes from the status; the status is used
     * only for that message. Ok opens the decline dialog, and Cancel only closes the alert.
     */
    public final void confirmStatusChange(DentalWorksStatus status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setTitle(R.string.confirm);
        builder.setMessage(status.getAvailableConfirmMsgId());
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showDeclineDialog();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.create();
        AlertDialog dialog = builder.create();
        dialog.show();
        // The button colors are set after show() because AlertDialog returns its buttons only once
        // the dialog has been shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(hostActivity.getResources().getColor(R.color.green_logo));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(hostActivity.getResources().getColor(android.R.color.holo_red_dark));
    }


    /**
     * Shows the cancel reason in an alert that back presses and outside taps cannot close, so only
     * Ok dismisses it.
     */
    public final void showCancelReason(String cancelReason) {
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setMessage(cancelReason);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create();
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
