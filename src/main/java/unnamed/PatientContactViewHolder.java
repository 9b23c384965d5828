/*
 * Binds one patient row in a contact list. bindPatient fills the name, masked or full number,
 * photo and control visibility, and onClick routes taps to the PatientListItemListener given at
 * construction. The options button builds a BottomDialog on demand. Its items depend on whether
 * the patient's doctor id matches listener.getUser() and on the clinic package type, and
 * onItemSelected turns a chosen option into listener calls or activity screens. The holder also
 * serves as a Volley listener: a successful DELETE_PATIENT response marks the patient discarded,
 * saves it locally and broadcasts a refresh.
 */
package unnamed;

import com.android.volley.Response;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.enums.CalenderItemOptionType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.ContactListItemOptionType;
import com.pelveren.healthcocoplus.enums.PatientProfileScreenType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import java.util.ArrayList;

public class PatientContactViewHolder extends BaseViewHolder implements View.OnClickListener, BitmapCallback, PopupSelectionListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {

    public TextView nameText, numberText, initialText, headerText;
    public ImageButton addToGroupButton;
    public LinearLayout containerTop;
    public LinearLayout addToGroupContainer;
    public ImageView profileImage;
    public LinearLayout callRxContainer;
    /**
     * Null until the options button is tapped after a bind. onClick builds a dialog only while
     * this is null.
     */
    public BottomDialog popupWindow;
    public ImageView callButton;

    public ImageView optionImage;

    /**
     * Set by bindPatient. onClick, createPopupMenu and onItemSelected dereference it without a
     * null check, so they rely on a prior bind with a non-null patient.
     */
    public RegisteredPatientDetailsNew patient;
    public DoctorClinicProfile clinicProfile;
    public PatientListItemListener listener;
    /**
     * Row position given to the constructor; initViews stores this field as the add-to-group
     * button's tag.
     */
    public int position;
    public LinearLayout discardedLayout;

    public PatientContactViewHolder(BaseDoctorActivity activity, View view, ConsentListCallback consentListCallback, Object listener, int position) {
        super(activity, view, consentListCallback, listener);
        // The listener must implement PatientListItemListener; any other object fails here with
        // ClassCastException.
        this.listener = (PatientListItemListener) listener;
        this.position = position;
        this.clinicProfile = this.listener.getDoctorClinicProfile();
        PhoneNumberParser.getInstance();
        // Reads addToGroupContainer and callRxContainer, so both views must already be found by
        // the time the constructor reaches this call.
        updateGroupVisibility();
    }


    @Override
    public void initViews(View view) {
        containerTop = (LinearLayout) view.findViewById(R.id.container_top);
        addToGroupContainer = (LinearLayout) view.findViewById(R.id.container_add_to_group);
        // Fixes the add-to-group area at a quarter of the screen width; for example, 1080 px gives
        // 270 px, at full parent height.
        addToGroupContainer.setLayoutParams(new LinearLayout.LayoutParams(DisplayConstants.screenWidth / 4, LinearLayout.LayoutParams.MATCH_PARENT));
        nameText = (TextView) view.findViewById(R.id.tv_contact_name);
        numberText = (TextView) view.findViewById(R.id.tv_contact_number);
        callButton = (ImageView) view.findViewById(R.id.bt_call);
        optionImage = (ImageView) view.findViewById(R.id.bt_option);
        addToGroupButton = (ImageButton) view.findViewById(R.id.bt_add_to_group);
        headerText = (TextView) view.findViewById(R.id.header_text);
        initialText = (TextView) view.findViewById(R.id.tv_initial_aplhabet);
        profileImage = (ImageView) view.findViewById(R.id.iv_image);
        callRxContainer = (LinearLayout) view.findViewById(R.id.container_call_rx);
        discardedLayout = (LinearLayout) view.findViewById(R.id.layout_discarded);
        addToGroupButton.setTag(position);
        // All four clickable views share this holder's onClick, which switches on the view id.
        callButton.setOnClickListener(this);
        addToGroupButton.setOnClickListener(this);
        containerTop.setOnClickListener(this);
        optionImage.setOnClickListener(this);
    }

    public void onAddToGroupClicked() {
        listener.openGroups(patient);
    }


    public void bindPatient(Object object) {
        patient = (RegisteredPatientDetailsNew) object;
        if (patient != null) {
            nameText.setText(CommonUtils.toDisplayText(patient.getLocalPatientName()));
            numberText.setText(CommonUtils.toDisplayText(patient.getMobileNumber()));
            ImageLoader.loadPatientImage(mActivity, PatientProfileScreenType.IN_PATIENTS_LIST, patient, null, profileImage, initialText);
            // Reread on every bind so createPopupMenu and the number-masking rule below use the
            // listener's current profile.
            this.clinicProfile = listener.getDoctorClinicProfile();
            // The options popup holds the patient it was built for and takes the button's taps, so
            // a row bound again hands the taps back here to build it for this patient.
            popupWindow = null;
            optionImage.setOnClickListener(this);

            // A blank number shows empty text. A full number is shown for a null profile or a
            // non-dental-chain clinic. A dental chain shows it only when getShowPatientNumber is
            // non-null and true; otherwise the number is masked.
            if (!CommonUtils.isNullOrBlank(patient.getMobileNumber())) {
                if (clinicProfile != null) {
                    if (clinicProfile.getDentalChain()) {           //for dental chain show Hide number logic...
                        if (clinicProfile.getShowPatientNumber() != null && clinicProfile.getShowPatientNumber()) {
                            numberText.setText(CommonUtils.toDisplayText(patient.getMobileNumber()));
                        } else {
                            String patientNumber = patient.getMobileNumber();
                            // Replaces every character that has at least four characters after it,
                            // leaving only the last four visible; for example, 9876543210 becomes
                            // ******3210.
                            patientNumber = patientNumber.replaceAll(".(?=.{4})", "*");
                            numberText.setText(CommonUtils.toDisplayText(patientNumber));
                        }
                    } else {
                        numberText.setText(CommonUtils.toDisplayText(patient.getMobileNumber()));
                    }
                } else {
                    numberText.setText(CommonUtils.toDisplayText(patient.getMobileNumber()));
                }
            } else {
                numberText.setText("");
            }
            // Same rule as updateGroupVisibility, applied again on each bind: both containers are
            // visible only when the listener reports the home activity.
            if (!listener.isInHomeActivity()) {
                addToGroupContainer.setVisibility(View.GONE);
                callRxContainer.setVisibility(View.GONE);
            } else {
                addToGroupContainer.setVisibility(View.VISIBLE);
                callRxContainer.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onBitmap(Bitmap bitmap) {
        // A bitmap that arrives with no patient bound is dropped.
        if (patient != null) {
            patient.setProfileImageBitmap(bitmap);
        }
    }

    public final void updateGroupVisibility() {
        if (!listener.isInHomeActivity()) {
            addToGroupContainer.setVisibility(View.GONE);
            callRxContainer.setVisibility(View.GONE);
        } else {
            addToGroupContainer.setVisibility(View.VISIBLE);
            callRxContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponse(VolleyResponseBean result) {
        // Only DELETE_PATIENT is acted on; a null result or a null service type skips straight to
        // dismissing the dialog.
        if (result != null && result.getWebServiceType() != null) {
            switch (result.getWebServiceType()) {
                case DELETE_PATIENT:
                    boolean isUpdated = false;
                    // Data that is not a Boolean produces neither an update nor a toast.
                    if (result.getData() instanceof Boolean) {
                        isUpdated = (boolean) result.getData();
                        if (isUpdated) {
                            patient.setPatientDiscarded(true);
                            // The patient is saved locally with the discarded flag before the
                            // broadcast, so a list reloaded from local data already sees the
                            // change.
                            LocalDataServiceImpl.getInstance(mContext).addPatientNew(patient);
                            CommonUtils.sendBroadcast(mContext, "com.pelveren.healthcocoplus.fragments.ContactsListFragment.REFRESH_CONTACTS_LIST_FROM_LOCAL");
                        } else {
                            CommonUtils.showToast(mActivity, R.string.request_not_updated);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs on every path through onResponse, including a null result.
        mActivity.dismissLoadingDialog();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean error, String requestId) {
        // On error the dialog is closed and no message is shown.
        mActivity.dismissLoadingDialog();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(mActivity, R.string.user_offline);
        mActivity.dismissLoadingDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.container_top:
                listener.onPatientSelected(patient);
                break;
            case R.id.bt_option:
                // The popup is built and shown only while popupWindow is null. Once created, it
                // takes the button's taps itself until bindPatient binds the row again.
                if (popupWindow == null) {
                    createPopupMenu();
                    popupWindow.onAnchorClick(view);
                }
                break;
            case R.id.bt_call:
                listener.callPatient(patient);
                break;
            // Falls through to default, which only breaks, so this behaves like
            // onAddToGroupClicked.
            case R.id.bt_add_to_group:
                listener.openGroups(patient);
            default:
                break;
        }
    }

    /**
     * Needs a bound patient, since it reads the patient's name and doctor id. The options from
     * getList() are edited as returned.
     */
    public final void createPopupMenu() {
        popupWindow = new BottomDialog(mActivity, optionImage, PopupWindowType.CONTACT_LIST_OPTION_TYPE, CommonUtils.toDisplayText(patient.getLocalPatientName()), this);
        popupWindow.setContentView(popupWindow.createContentView());
        ArrayList options = PopupWindowType.CONTACT_LIST_OPTION_TYPE.getList();

        // With a null clinic profile, setItems is never called, and the dialog is shown by onClick
        // without items set here.
        if (clinicProfile != null) {

            // Delete and edit-mobile options are offered only when the patient's doctor id equals
            // the user's unique id. Otherwise both are removed. getDoctorId must be non-null for
            // this comparison.
            if (!patient.getDoctorId().equals(listener.getUser().getUniqueId())) {
                if (options.contains(ContactListItemOptionType.DELETE_PATIENT)) {
                    options.remove(ContactListItemOptionType.DELETE_PATIENT);
                }
                if (options.contains(ContactListItemOptionType.EDIT_MOBILE_NUMBER)) {
                    options.remove(ContactListItemOptionType.EDIT_MOBILE_NUMBER);
                }
            } else {
                if (!options.contains(ContactListItemOptionType.DELETE_PATIENT))
                    options.add(ContactListItemOptionType.DELETE_PATIENT);
                if (!options.contains(ContactListItemOptionType.EDIT_MOBILE_NUMBER))
                    options.add(ContactListItemOptionType.EDIT_MOBILE_NUMBER);
            }

            // ADVANCE and PRO add visit, prescription, treatment, invoice and payment if missing.
            // A null package type or another value adds nothing.
            if (clinicProfile.getPackageType() != null) {
                switch (clinicProfile.getPackageType()) {

                    case ADVANCE:
                    case PRO:
                        if (!options.contains(ContactListItemOptionType.VISIT))
                            options.add(ContactListItemOptionType.VISIT);
                        if (!options.contains(ContactListItemOptionType.PRESCRIPTION))
                            options.add(ContactListItemOptionType.PRESCRIPTION);
                        if (!options.contains(ContactListItemOptionType.TREATMENT))
                            options.add(ContactListItemOptionType.TREATMENT);
                        if (!options.contains(ContactListItemOptionType.INVOICE))
                            options.add(ContactListItemOptionType.INVOICE);
                        if (!options.contains(ContactListItemOptionType.PAYMENT))
                            options.add(ContactListItemOptionType.PAYMENT);
                        break;
                    case BASIC:
                    case FREE:
                    case LAB:
                    case PARENT_LAB:
                        options.remove(CalenderItemOptionType.DENTAL_IMAGING);
                        break;
                    default:
                        break;
                }
            }
            // The dialog receives a new ArrayList built from the edited options.
            popupWindow.setItems(new ArrayList<>(options));
        }
    }

    @Override
    public void onItemSelected(PopupWindowType type, Object obj) {
        // Stored before any branch runs, so the visit, treatment, receipt and invoice screens
        // opened below get no patient argument but the id is already recorded.
        AppConstants.selectedPatientId = this.patient.getUserId();
        switch (type) {
            case CONTACT_LIST_OPTION_TYPE:
                if (obj != null && obj instanceof ContactListItemOptionType) {
                    ContactListItemOptionType optionType = (ContactListItemOptionType) obj;
                    switch (optionType) {
                        case CALL:
                            listener.callPatient(patient);
                            break;
                        case PRESCRIPTION:
                            listener.openAddPrescription(patient);
                            break;
                        case DELETE_PATIENT:
                            listener.onDeletePatient(patient);
                            break;
                        case EDIT_MOBILE_NUMBER:
                            listener.editMobileNumber(patient);
                            break;
                        case VISIT:
                            mActivity.openCommonOpenUp(CommonOpenUpFragmentType.ADD_VISIT);
                            break;
                        case TREATMENT:
                            mActivity.openCommonOpenUp(CommonOpenUpFragmentType.ADD_TREATMENT);
                            break;
                        case PAYMENT:
                            // PAYMENT opens the receipt screen, not a payment-specific one.
                            mActivity.openCommonOpenUp(CommonOpenUpFragmentType.ADD_RECEIPT);
                            break;
                        case INVOICE:
                            mActivity.openCommonOpenUp(CommonOpenUpFragmentType.ADD_INVOICE);
                            break;
                        default:
                            break;
                    }
                }
                break;

        }
    }
}
