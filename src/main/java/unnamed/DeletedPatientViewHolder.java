/*
 * Shows one deleted patient in a list row and restores that patient after the user confirms.
 * bindPatient fills the name, number and picture and keeps the patient, which the restore tap, the
 * request and its reply all read. A restore tap must pass two checks and then a confirm dialog
 * before deletePatient2 shows a loading dialog and sends a DELETE_PATIENT request, with this
 * holder as both listeners. A true reply clears the discarded flag, saves the patient locally and
 * broadcasts two refreshes. Each of the three result callbacks dismisses the loading dialog.
 */
package unnamed;

import com.android.volley.Response;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.enums.PatientProfileScreenType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

public class DeletedPatientViewHolder extends BaseViewHolder implements View.OnClickListener, BitmapCallback, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {
    public SessionManager session;
    public RegisteredPatientDetailsNew patient;

    public View rootView;
    public TextView nameText;
    public TextView numberText;
    public TextView initialText;
    public ImageView profileImage;
    public TextView restoreButton;

    public DeletedPatientViewHolder(BaseDoctorActivity activity, View parent, ConsentListCallback listener, Object obj, int width) {
        super(activity, parent, listener, obj);
        // The fourth constructor argument must be a SessionManager, or this cast throws
        // ClassCastException. Its user supplies the ids used for the ownership check and for the
        // request.
        session = (SessionManager) obj;
        PhoneNumberParser.getInstance();
    }

    public void bindPatient(Object data) {
        // Kept for later taps and for the reply. A null item leaves the views showing what they
        // held before.
        patient = (RegisteredPatientDetailsNew) data;
        if (patient != null) {
            nameText.setText(CommonUtils.formatText(patient.getLocalPatientName()));
            numberText.setText(CommonUtils.formatText(patient.getMobileNumber()));
            ImageLoader.displayPatientImage(activity, PatientProfileScreenType.IN_PATIENTS_LIST, patient, null, profileImage, initialText);
            patient.getDoctorId().equals(session.getUser().getUniqueId());
        }
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        // Stores the bitmap on whichever patient is bound when it arrives. If no patient is bound,
        // the bitmap is dropped.
        if (patient != null) {
            patient.setProfileImageBitmap(bitmap);
        }
    }

    @Override
    public View createView() {
        // Inflated with no parent. The restore button and its click listener are set up in
        // initViews.
        rootView = activity.getLayoutInflater().inflate(R.layout.list_item_contacts, null);
        nameText = (TextView) rootView.findViewById(R.id.tv_contact_name);
        numberText = (TextView) rootView.findViewById(R.id.tv_contact_number);
        initialText = (TextView) rootView.findViewById(R.id.tv_initial_aplhabet);
        profileImage = (ImageView) rootView.findViewById(R.id.iv_image);
        return rootView;
    }

    @Override
    public void initViews(View view) {
        nameText = (TextView) view.findViewById(R.id.tv_contact_name);
        numberText = (TextView) view.findViewById(R.id.tv_contact_number);
        restoreButton = (TextView) view.findViewById(R.id.bt_restore);
        initialText = (TextView) view.findViewById(R.id.tv_initial_aplhabet);
        profileImage = (ImageView) view.findViewById(R.id.iv_image);
        restoreButton.setOnClickListener(this);
    }

    public final void deletePatient2() {
        activity.showLoadingDialog(false);
        // Sends the session user's id, location id and hospital id, plus the bound patient's user
        // id. The reply is expected as a Boolean, and this holder receives both success and error.
        WebDataServiceImpl.getInstance(application).deletePatient(Boolean.class, WebServiceType.DELETE_PATIENT,
                session.getUser().getUniqueId(), session.getUser().getForeignLocationId(), session.getUser().getForeignHospitalId(),
                patient.getUserId(), false, this, this);
    }

    @Override
    public void onResponse(VolleyResponseBean bean) {
        // A bean with no service type, or with any other type, goes straight to dismissing the
        // loading dialog.
        if (bean != null && bean.getWebServiceType() != null) {
            switch (bean.getWebServiceType()) {
                case DELETE_PATIENT:
                    if (bean.getData() instanceof Boolean) {
                        if ((boolean) bean.getData()) {
                            // The flag is cleared before the local save, so the stored copy is no
                            // longer marked discarded. The two broadcasts go out only after that
                            // save.
                            patient.setPatientDiscarded(false);
                            LocalDataServiceImpl.getInstance(context).addPatientNew(patient);

                            CommonUtils.sendBroadcast(context, "com.pelveren.healthcocoplus.fragments.ContactsListFragment.REFRESH_CONTACTS_LIST_FROM_LOCAL");
                            CommonUtils.sendBroadcast(context, "com.pelveren.healthcocoplus.fragments.DeletedPatientsFragment.REFRESH_CONTACTS_LIST_FROM_LOCAL");
                        } else {
                            // A false reply leaves the patient unchanged and shows a not-updated
                            // toast.
                            CommonUtils.showToast(activity, R.string.request_not_updated);
                        }
                    }
                    break;
            }
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean resp, String errMsg) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType type) {
        CommonUtils.showToast(activity, R.string.user_offline);
        activity.dismissLoadingDialog();
    }

    public final void showRestoreConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.confirm);
        // The name is appended directly after the resource text, so any separator must be part of
        // the string resource.
        builder.setMessage(activity.getResources().getString(R.string.confirm_undo_delete_patient) + patient.getLocalPatientName());
        // The dialog cannot be dismissed by backing out; the user must choose yes or no.
        builder.setCancelable(false);
        builder.setPositiveButton(
                R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        triggerDelete(DeletedPatientViewHolder.this);
                    }
                });

        builder.setNegativeButton(
                R.string.no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Do nothing
                    }
                });
        builder.create();
        builder.show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_restore) {
            // A restore proceeds only when the patient's doctor id equals the session user's
            // unique id. For any other patient the tap does nothing.
            if (patient.getDoctorId().equals(session.getUser().getUniqueId())) {
                // The request needs the patient's user id. When it is blank, a toast is shown and
                // no dialog opens.
                if (!CommonUtils.isNullOrBlank(patient.getUserId())) {
                    showRestoreConfirmation();
                } else {
                    CommonUtils.showToast(activity, R.string.no_mobile_number_found);
                }
            }
        }
    }

    /**
     * Static entry point called by the dialog's yes listener. It runs deletePatient2 on the given
     * holder.
     */
    public static void triggerDelete(DeletedPatientViewHolder holder) {
        holder.deletePatient2();
    }

}
