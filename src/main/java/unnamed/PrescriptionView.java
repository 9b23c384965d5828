/*
 * Binds one prescription record into a list-item view and handles its actions: edit, clone,
 * history, SMS, WhatsApp, print, email, discard and save-as-template. The constructor checks which
 * host it was given, a VisitPresenter or a ClinicalNotesCallback. That choice decides which
 * buttons and header show, and whether an action is passed to the host or done here through web
 * requests. bindPrescription fills the views and calls updateDiagnosticTests, which also rebuilds
 * the options popup. Web replies land in onResponse or onErrorResponse; on success the stored
 * prescription is changed, saved locally, rebound and a list refresh is broadcast.
 */
package unnamed;

import com.android.volley.Response;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DiagnosticTest;
import com.pelveren.healthcocoplus.bean.server.DiagnosticTestsPrescription;
import com.pelveren.healthcocoplus.bean.server.Drug;
import com.pelveren.healthcocoplus.bean.server.DrugItem;
import com.pelveren.healthcocoplus.bean.server.Prescription;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AddUpdateNameDialogType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.OptionsTypePopupWindow;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import org.parceler.Parcels;

/**
 * The class is its own click listener, web response listener and error listener, so the requests
 * started here pass this instance and their replies come back to onResponse or onErrorResponse.
 */
public class PrescriptionView extends BaseViewHolder implements View.OnClickListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {

    public static final String TAG = PrescriptionView.class.getSimpleName();

    /**
     * Set only when the host is a VisitPresenter. When it is non-null, edit, SMS, print and email
     * are handed to the host instead of being handled here.
     */
    public VisitPresenter callback;
    /**
     * Set only when the host is a ClinicalNotesCallback. It is used to show and hide the host's
     * loading indicator, and it is required for discard and save-as-template to do anything.
     */
    public ClinicalNotesCallback loadingCallback;
    /**
     * Replaced by a new instance each time setupOptionsPopup runs, so an option hidden during an
     * earlier bind does not carry over.
     */
    public ActionPopupWindow optionsPopup;

    public ImageView optionsButton;
    public TextView dateText;
    public TextView pidText;
    public TextView globalRecordLabel;
    public TextView prescribedByText;
    public TextView prescribedByLabel;

    public View visitHeader, prescriptionHeader;
    public LinearLayout drugsList;
    public LinearLayout whatsappButton, smsButton, emailButton, editButton, printButton;
    public LinearLayout adviceLayout, bottomButtons;
    public LinearLayout diagnosticTestsParent;
    public LinearLayout discardedLayout;
    public LinearLayout diagnosticTestsContainer;
    public TextView adviceText;
    /**
     * The record currently shown; onResponse changes this same object in place and then rebinds
     * it.
     */
    public Prescription prescription;
    public RegisteredPatientDetailsUpdated patient;
    public User user;

    /**
     * configureButtons reads the view fields, so findViews must already have filled them. The
     * instanceof checks are done in order, so a callback that implements both interfaces is
     * treated only as a VisitPresenter. If it matches neither, user, patient and both callback
     * fields stay null.
     */
    public PrescriptionView(BaseDoctorActivity context, View parentView, ListItemEvents modifiedCallback, Object callback) {
        super(context, parentView, modifiedCallback, callback);
        this.context = context;
        if (callback instanceof VisitPresenter) {
            this.callback = (VisitPresenter) callback;
            user = this.callback.getUser();
            patient = this.callback.getPatient();
        } else if (callback instanceof ClinicalNotesCallback) {
            loadingCallback = (ClinicalNotesCallback) callback;
            user = this.loadingCallback.getUser();
            patient = this.loadingCallback.getPatientDetails();
        }
        configureButtons();
    }

    @Override
    public void findViews(View parentView) {

        dateText = (TextView) parentView.findViewById(R.id.tv_date);
        prescribedByText = (TextView) parentView.findViewById(R.id.tv_prescribed_by);
        drugsList = (LinearLayout) parentView.findViewById(R.id.container_drugs_list);
        whatsappButton = (LinearLayout) parentView.findViewById(R.id.bt_whatsapp);
        smsButton = (LinearLayout) parentView.findViewById(R.id.bt_sms);
        emailButton = (LinearLayout) parentView.findViewById(R.id.bt_email);
        editButton = (LinearLayout) parentView.findViewById(R.id.bt_edit);
        printButton = (LinearLayout) parentView.findViewById(R.id.bt_print);
        optionsButton = (ImageView) parentView.findViewById(R.id.bt_options);
        discardedLayout = (LinearLayout) parentView.findViewById(R.id.layout_discarded);
        pidText = (TextView) parentView.findViewById(R.id.tv_pid);
        diagnosticTestsParent = (LinearLayout) parentView.findViewById(R.id.parent_diagnostic_tests);
        diagnosticTestsContainer = (LinearLayout) parentView.findViewById(R.id.container_diagnostic_tests);
        bottomButtons = (LinearLayout) parentView.findViewById(R.id.container_bottom_buttons);
        globalRecordLabel = (TextView) parentView.findViewById(R.id.tv_label_global_record);
        prescribedByLabel = (TextView) parentView.findViewById(R.id.tv_label_prescribed_by);
        adviceLayout = (LinearLayout) parentView.findViewById(R.id.layout_parent_advice);
        adviceText = (TextView) parentView.findViewById(R.id.tv_advice);

        visitHeader = parentView.findViewById(R.id.container_header_created_by_visit);
        prescriptionHeader = parentView.findViewById(R.id.container_header_created_by_prescription);

    }

    /**
     * Casts its argument, so a non-Prescription object throws ClassCastException. A null argument
     * is accepted and leaves every view unchanged. This runs again after each successful request,
     * so every view it touches is set in both branches.
     */
    public void bindPrescription(Object object) {

        prescription = (Prescription) object;

        if (prescription != null) {

            // A blank creator clears the text, so a rebind never keeps an earlier record's name.
            if (!CommonUtils.isNullOrBlank(prescription.getCreatedBy())) {
                prescribedByText.setText(prescription.getCreatedBy());
            } else {
                prescribedByText.setText("");
            }
            dateText.setText(DateUtils.getFormattedDate(prescription.getCreatedTime()));

            if (!CommonUtils.isNullOrBlank(prescription.getUniqueEmrId())) {
                pidText.setVisibility(View.VISIBLE);
                pidText.setText(context.getResources().getString(R.string.rx_id) + prescription.getUniqueEmrId());
            } else {
                pidText.setVisibility(View.GONE);
            }
            // Cleared first because bindPrescription runs again on the same view after successful
            // requests; without this the drug rows would be appended a second time.
            drugsList.removeAllViews();

            if (!CommonUtils.isNullOrEmptyList(prescription.getItems())) {
                drugsList.setVisibility(View.VISIBLE);

                for (DrugItem drugItem : prescription.getItems()) {
                    // The position comes from indexOf, which returns the first equal entry. With
                    // three distinct items idx runs 0, 1, 2, and only idx 2 can lose its divider.
                    int idx = prescription.getItems().indexOf(drugItem);

                    PrescriptionItemView itemView = new PrescriptionItemView(context);

                    itemView.setData(user, drugItem);

                    drugsList.addView(itemView);

                    // The last drug shows no divider unless diagnostic tests follow
                    if (idx == prescription.getItems().size() - 1 && CommonUtils.isNullOrEmptyList(prescription.getDiagnosticTests())) {
                        itemView.setDividerVisibility(false);
                    } else {
                        itemView.setDividerVisibility(true);
                    }
                }
            } else {
                drugsList.setVisibility(View.GONE);
            }

            // Only null or exactly empty advice hides the section; whitespace-only advice is still
            // shown.
            if (prescription.getAdvice() == null || prescription.getAdvice().equals("")) {
                adviceLayout.setVisibility(View.GONE);
            } else {
                adviceText.setText(CommonUtils.getValidString(prescription.getAdvice()));
                adviceLayout.setVisibility(View.VISIBLE);
            }

            // Runs after the drug rows so the popup it rebuilds can check the current item list.
            updateDiagnosticTests();

            // If the record's doctor id differs from the signed-in user's, ignoring case, it is
            // shown read-only as a global record: the options and action buttons are hidden, the
            // global label is shown and the prescribed-by pair is hidden. When user is null these
            // visibilities are not touched.
            if (user != null) {
                if (!user.getUniqueId().equalsIgnoreCase(prescription.getDoctorId())) {
                    optionsButton.setVisibility(View.GONE);
                    bottomButtons.setVisibility(View.GONE);
                    globalRecordLabel.setVisibility(View.VISIBLE);
                    prescribedByLabel.setVisibility(View.GONE);
                    prescribedByText.setVisibility(View.GONE);

                } else {
                    optionsButton.setVisibility(View.VISIBLE);
                    bottomButtons.setVisibility(View.VISIBLE);
                    globalRecordLabel.setVisibility(View.GONE);
                    prescribedByLabel.setVisibility(View.VISIBLE);
                    prescribedByText.setVisibility(View.VISIBLE);
                }
            }

            setDiscardedVisibility(prescription.getDiscarded());
        }
    }

    public final void setDiscardedVisibility(boolean discarded) {
        if (discarded) {
            discardedLayout.setVisibility(View.VISIBLE);
        } else {
            discardedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the test rows from scratch. A test counts only when it is non-null and has a
     * non-blank name, so a list made only of nameless tests still hides the section.
     */
    public final void updateDiagnosticTests() {
        diagnosticTestsContainer.removeAllViews();
        boolean isDiagnosticTestsPresent = false;

        if (!CommonUtils.isNullOrEmptyList(prescription.getDiagnosticTests())) {
            for (DiagnosticTestsPrescription diagnosticTestsPrescription : prescription.getDiagnosticTests()) {
                if (diagnosticTestsPrescription.getTest() != null && !CommonUtils.isNullOrBlank(
                        diagnosticTestsPrescription.getTest().getTestName())) {
                    isDiagnosticTestsPresent = true;
                    DiagnosticTest diagnosticTest = diagnosticTestsPrescription.getTest();
                    View item = inflater.inflate(R.layout.item_diagnostic_test_prescription_point, null);
                    TextView itemText = (TextView) item.findViewById(R.id.tv_text);
                    itemText.setText(CommonUtils.getValidString(diagnosticTest.getTestName()));
                    diagnosticTestsContainer.addView(item);
                }
            }
        }
        // Both branches recreate the popup. Save-as-template is hidden only when tests exist and
        // there are no drug items.
        if (isDiagnosticTestsPresent) {
            setupOptionsPopup();
            if (CommonUtils.isNullOrEmptyList(prescription.getItems())) {
                optionsPopup.hideOption(R.id.tv_save_as_template);
            }
            diagnosticTestsParent.setVisibility(View.VISIBLE);
        } else {
            setupOptionsPopup();
            diagnosticTestsParent.setVisibility(View.GONE);
        }

    }

    /**
     * Handles the card's buttons and also the popup's tv_ items, because the popup is built with
     * this instance as its listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_options:
                optionsPopup.showOptionsWindow(v);
                break;

            case R.id.bt_edit:
            case R.id.tv_edit: {
                // The isOnline flag read right after is refreshed here first; every network action
                // in this switch checks it the same way.
                CommonUtils.checkNetworkStatus(context);
                if (AppConstants.isOnline) {
                    if (this.callback != null) {
                        callback.onEditClicked("");
                    } else {
                        openPrescriptionEditor(false);
                    }
                } else {
                    onNetworkUnavailable(null);
                }
                // The popup is dismissed even when the bottom edit button was tapped and the popup
                // was not showing.
                optionsPopup.dismiss();
                break;
            }

            case R.id.bt_history:
                CommonUtils.checkNetworkStatus(context);
                if (AppConstants.isOnline) {
                    // A null or false flag means the record is not in history, so the add request
                    // is sent at once; removal asks for confirmation first.
                    if (prescription.getInHistory() == null || !prescription.getInHistory()) {
                        toggleHistory();
                    } else {
                        showConfirmDialog(v.getId(), null, context.getResources().getString(R.string.confirm_remove_prescription_from_history));
                    }
                } else {
                    onNetworkUnavailable(null);
                }
                break;

            case R.id.bt_sms:

                // Without a patient or number, only a toast is shown; the patient's name is
                // appended only when patient is non-null.
                if (patient == null || CommonUtils.isNullOrBlank(patient.getMobileNumber())) {
                    CommonUtils.showToast(context, context.getResources().getString(R.string.mobile_no_not_found) + (patient == null ? "" : patient.getLocalPatientName()));
                } else {
                    if (callback != null) {
                        callback.onSmsClicked(CommonUtils.getValidString(patient.getMobileNumber()));
                    } else {
                        // The SMS itself is sent only after Yes in the dialog, which calls sendSms
                        // with this view as the listener.
                        showConfirmDialog(v.getId(), null, context.getResources().getString(R.string.confirm_sms_prescription) + patient.getMobileNumber() + "?");
                    }
                }
                break;

            case R.id.bt_whatsapp:
            case R.id.tv_whatsapp:
                sendWhatsapp();
                break;

            case R.id.bt_print:
            case R.id.tv_print: {
                AppLogger.logInfo(TAG, "Print");
                // The network check is made only on the local path; with a presenter host the
                // request is left to the host.
                if (callback != null) {
                    callback.onPrintClicked("");
                } else {
                    CommonUtils.checkNetworkStatus(context);
                    if (AppConstants.isOnline) {
                        context.showLoadingDialog(false);
                        // The reply comes to onResponse as GET_PRESCRIPTION_PDF_URL and the URL
                        // string is shown in the enlarged image view. The loading dialog opened
                        // above is closed at the end of onResponse or in onErrorResponse.
                        WebDataServiceImpl.getInstance(application).getPdfUrl(String.class,
                                WebServiceType.GET_PRESCRIPTION_PDF_URL, prescription.getUniqueId(), this, this);
                    } else {
                        onNetworkUnavailable(null);
                    }
                }
                optionsPopup.dismiss();

                break;
            }

            case R.id.bt_email:
            case R.id.tv_email: {
                CommonUtils.checkNetworkStatus(context);
                if (AppConstants.isOnline) {
                    if (callback != null) {
                        callback.onEmailClicked("");
                    } else {
                        context.showAddUpdateNameDialog(WebServiceType.SEND_EMAIL_PRESCRIPTION, AddUpdateNameDialogType.EMAIL,
                                prescription.getUniqueId());
                    }
                } else {
                    onNetworkUnavailable(null);
                }
                optionsPopup.dismiss();
                break;
            }

            // Opens the same editor as edit with the clone flag set; unlike edit, it never passes
            // the action to a presenter.
            case R.id.tv_clone:
                CommonUtils.checkNetworkStatus(context);
                if (AppConstants.isOnline) {
                    openPrescriptionEditor(true);
                } else {
                    onNetworkUnavailable(null);
                }
                AppLogger.logInfo(TAG, "Clone");
                optionsPopup.dismiss();
                break;

            // Works only with a ClinicalNotesCallback host; otherwise the tap does nothing and the
            // popup stays open. When it does work, the popup is dismissed in the dialog's Yes
            // handler.
            case R.id.tv_discard:
                AppLogger.logInfo(TAG, "Discard");
                if (loadingCallback != null) {
                    CommonUtils.checkNetworkStatus(context);
                    if (AppConstants.isOnline) {
                        showConfirmDialog(v.getId(), context.getResources().getString(R.string.confirm_discard_prescription_title),
                                context.getResources().getString(R.string.confirm_discard_prescription_message));
                    } else {
                        onNetworkUnavailable(null);
                    }
                }
                break;

            // Like discard, this needs a ClinicalNotesCallback host, but here the popup is
            // dismissed in every case.
            case R.id.tv_save_as_template: {
                AppLogger.logInfo(TAG, "save template");
                if (loadingCallback != null) {
                    CommonUtils.checkNetworkStatus(context);
                    if (AppConstants.isOnline) {
                        openTemplateEditor();
                    } else {
                        onNetworkUnavailable(null);
                    }
                }
                optionsPopup.dismiss();
                break;
            }

        }
    }

    /**
     * Only the loading indicators are cleared. The prescription and the views stay as they were,
     * so a failed toggle or discard changes nothing locally.
     */
    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorCode) {
        context.dismissLoadingDialog();
        if (loadingCallback != null) {
            loadingCallback.showLoading(false);
        }
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToastResource(context, R.string.user_offline);
        context.dismissLoadingDialog();
        if (loadingCallback != null) {
            loadingCallback.showLoading(false);
        }
    }

    /**
     * Presenter hosts get edit and email plus the visit header, which the presenter sets up. Other
     * hosts get WhatsApp and the prescription header. SMS and print visibility is not changed
     * here.
     */
    public final void configureButtons() {

        if (callback != null) {
            editButton.setVisibility(View.VISIBLE);
            whatsappButton.setVisibility(View.GONE);
            emailButton.setVisibility(View.VISIBLE);
            visitHeader.setVisibility(View.VISIBLE);
            prescriptionHeader.setVisibility(View.GONE);
            callback.initHeaderView(visitHeader);
        } else {
            editButton.setVisibility(View.GONE);
            emailButton.setVisibility(View.GONE);
            whatsappButton.setVisibility(View.VISIBLE);
            visitHeader.setVisibility(View.GONE);
            prescriptionHeader.setVisibility(View.VISIBLE);
        }

        //	Also set listeners for all the button features
        setClickListeners();
        // Also called on every updateDiagnosticTests, so the popup in use is always the one from
        // the latest bind.
        setupOptionsPopup();
    }

    public final void setClickListeners() {

        whatsappButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        optionsButton.setOnClickListener(this);
        printButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
    }

    /**
     * Each call builds a fresh popup, dropping the earlier instance together with any option it
     * had hidden.
     */
    public final void setupOptionsPopup() {
        optionsPopup = new ActionPopupWindow(context, OptionsTypePopupWindow.PRESCRIPTIONS, this);
        optionsPopup.setOutsideTouchable(true);

        optionsPopup.setContentView(optionsPopup.createContentView());

    }

    /**
     * Picks the request from the current flag: TRUE sends a remove, while null or false sends an
     * add. The flag itself is flipped only in onResponse after the request succeeds.
     */
    public void toggleHistory() {
        if (Boolean.TRUE.equals(prescription.getInHistory())) {
            if (loadingCallback != null) {
                loadingCallback.showLoading(true);
            }

            // The patient id comes from the global selected-patient value, not from the patient
            // field of this view.
            WebDataServiceImpl.getInstance(application).removeFromHistory(Prescription.class, WebServiceType.REMOVE_HISTORY_PRESCRIPTION,
                    prescription.getUniqueId(), AppConstants.selectedPatientId, user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(),
                    this, this);
        } else {
            if (loadingCallback != null) {
                loadingCallback.showLoading(true);
            }
            WebDataServiceImpl.getInstance(application).addToHistory(Prescription.class, WebServiceType.ADD_TO_HISTORY_PRESCRIPTION,
                    prescription.getUniqueId(), AppConstants.selectedPatientId, user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(),
                    this, this);
        }
    }

    /**
     * Sends the discard request only; the local discarded flag is flipped in onResponse when
     * DISCARD_PRESCRIPTION succeeds.
     */
    public void discardPrescription2() {
        if (loadingCallback != null) {
            loadingCallback.showLoading(true);
        }
        WebDataServiceImpl.getInstance(application).discardPrescription(Prescription.class, user.getUniqueId(), user.getForeignLocationId(),
                user.getForeignHospitalId(), prescription.getUniqueId(), AppConstants.selectedPatientId, this, this);
    }

    /**
     * Each history or discard success flips a flag on the same prescription object, rebinds the
     * views, stores the record locally and broadcasts a refresh for the local prescription list.
     * Loading indicators are cleared at the end for every reply, including one with a null type.
     */
    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response.getWebServiceType() != null) {
            AppLogger.logInfo(TAG, "Success " + response.getWebServiceType());

            switch (response.getWebServiceType()) {
                case GET_PRESCRIPTION_PDF_URL:
                    // instanceof is already false for null, so only a String URL is opened.
                    if (response.getData() != null && response.getData() instanceof String) {
                        context.showEnlargedImageView(true, (String) response.getData());
                    }
                    break;
                case SEND_SMS_PRESCRIPTION:
                    // This reply follows the confirm dialog, which is shown only when patient has
                    // a mobile number.
                    CommonUtils.showToast(context, context.getResources().getString(R.string.sms_sent_to) + patient.getMobileNumber());
                    context.dismissLoadingDialog();
                    break;

                case DISCARD_PRESCRIPTION:
                    AppLogger.logInfo(TAG, "Success DISCARD_PRESCRIPTION");

                    Prescription prescription = this.prescription;
                    // Flips the stored flag, so false becomes true and the rebind then shows the
                    // discarded banner.
                    prescription.setDiscarded(!this.prescription.getDiscarded());
                    bindPrescription(prescription);

                    LocalDataServiceImpl.getInstance(application).updatePrescription(prescription);

                    // Double-brace initialisation: an anonymous ArrayList subclass that holds a
                    // single action string.
                    ArrayList<String> filters = new ArrayList<String>() {
                        {
                            add("com.pelveren.PRESCRIPTION_LIST_LOCAL");
                        }
                    };
                    CommonUtils.sendBroadcasts(application, filters);
                    break;

                case ADD_TO_HISTORY_PRESCRIPTION:
                    CommonUtils.showToast(context, context.getResources().getString(R.string.added_to_history));
                    Prescription prescription1 = this.prescription;
                    // A null flag counts as not in history, so flipping it yields true; the add
                    // request is also sent when it was null.
                    prescription1.setInHistory(!Boolean.TRUE.equals(this.prescription.getInHistory()));
                    bindPrescription(prescription1);

                    LocalDataServiceImpl.getInstance(application).updatePrescription(prescription1);

                    ArrayList<String> filters1 = new ArrayList<String>() {
                        {
                            add("com.pelveren.PRESCRIPTION_LIST_LOCAL");

                        }
                    };
                    CommonUtils.sendBroadcasts(application, filters1);
                    break;

                case REMOVE_HISTORY_PRESCRIPTION:
                    CommonUtils.showToast(context, context.getResources().getString(R.string.removed_from_history));
                    Prescription prescription2 = this.prescription;
                    // The remove request is sent only when the flag was TRUE, so here true becomes
                    // false and the rebind reflects the change.
                    prescription2.setInHistory(!this.prescription.getInHistory());
                    bindPrescription(prescription2);

                    LocalDataServiceImpl.getInstance(application).updatePrescription(prescription2);

                    ArrayList<String> filters2 = new ArrayList<String>() {
                        {
                            add("com.pelveren.PRESCRIPTION_LIST_LOCAL");

                        }
                    };
                    CommonUtils.sendBroadcasts(application, filters2);
                    break;

                default:
                    break;
            }
        }
        context.dismissLoadingDialog();
        if (loadingCallback != null) {
            loadingCallback.showLoading(false);
        }
    }

    /**
     * Opens the add-prescription screen. The id lets that screen load this record, and when
     * cloning a Parcels-wrapped TRUE is added as the clone flag. The result comes back to the host
     * activity's onActivityResult with request code 114.
     */
    public final void openPrescriptionEditor(boolean isFromClone) {
        Intent intent = new Intent(context, CommonOpenUpActivity.class);
        // The screen is chosen by the enum's ordinal, so reordering the enum constants changes the
        // number sent.
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.ADD_NEW_PRESCRIPTION.ordinal());
        if (prescription != null) {
            intent.putExtra("prescriptionId", prescription.getUniqueId());
        }
        if (isFromClone) {
            intent.putExtra("isFromClone", Parcels.wrap(Boolean.TRUE));
        }
        context.startActivityForResult(intent, 114);
    }

    /**
     * Unlike the prescription editor, this uses startActivity, so no result comes back to the
     * host.
     */
    public final void openTemplateEditor() {
        Intent intent = new Intent(context, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.ADD_NEW_TEMPLATE.ordinal());
        intent.putExtra("prescriptionId", prescription.getUniqueId());
        context.startActivity(intent);
    }

    /**
     * Builds a plain-text message with the patient's name, gender and formatted date of birth,
     * then one bullet per drug, then a footer, and sends it to the patient's mobile number. A drug
     * is skipped when it is null or lacks a type, a type name or a drug name. When there are no
     * items, only a toast is shown.
     */
    public final void sendWhatsapp() {
        if (!CommonUtils.isNullOrEmptyList(prescription.getItems())) {
            String displayText = "Patient Detail: \n " + CommonUtils.getValidString(patient.getFirstName()) + " " + CommonUtils
                    .getValidString(patient.getLastName()) + "\n " + CommonUtils.getValidString(patient.getGender()) + " " + CommonUtils.getValidString(
                    CommonUtils.getFormattedDob(patient.getDob())) + "\n\n  Rx :";
            for (DrugItem drugItem : prescription.getItems()) {
                if (drugItem.getDrug() == null) {
                    continue;
                }
                Drug drug = drugItem.getDrug();
                if (drug.getDrugType() == null || CommonUtils.isNullOrBlank(drug.getDrugType().getType()) || CommonUtils.isNullOrBlank(
                        drug.getDrugName())) {
                    continue;
                }
                if (CommonUtils.isNullOrBlank(displayText)) {
                    displayText = "\u2022 " + displayText
                            + CommonUtils.getValidString(drug.getDrugType().getType()) + " " + CommonUtils.getValidString(
                            drug.getDrugName()) + " " + CommonUtils.getValidString(drugItem.getDosage());
                } else {
                    // Each drug adds a new line; for type Tab, name Paracetamol and dosage 1-0-1
                    // the line reads "• Tab Paracetamol 1-0-1".
                    displayText += "\n\u2022 "
                            + CommonUtils.getValidString(drug.getDrugType().getType()) + " " + CommonUtils.getValidString(
                            drug.getDrugName()) + " " + CommonUtils.getValidString(drugItem.getDosage());
                }
            }
            displayText += "\n Powered by Carewell";
            context.sendWhatsAppMessage(displayText, patient.getMobileNumber());
        } else {
            CommonUtils.showToast(context, "No Prescription available");
        }
    }

    /**
     * A blank title falls back to the generic confirm string. The dialog cannot be cancelled, so
     * the user must choose Yes or No. Yes runs the action for the clicked id, and No only closes
     * the dialog.
     */
    public final void showConfirmDialog(final int id, String title, String message) {

        String dialogTitle = title;
        if (CommonUtils.isNullOrBlank(dialogTitle)) {
            dialogTitle = context.getResources().getString(R.string.confirm);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(dialogTitle);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only these three ids have an action; any other id does nothing on Yes.
                switch (id) {

                    case R.id.bt_history:
                        toggleHistory();
                        break;

                    case R.id.tv_discard:
                        // The popup is dismissed only on Yes; after No it stays as it was.
                        discardPrescription2();
                        optionsPopup.dismiss();
                        break;

                    case R.id.bt_sms:
                        // This loading dialog is closed by the SEND_SMS_PRESCRIPTION reply in
                        // onResponse or by onErrorResponse.
                        context.showLoadingDialog(false);
                        WebDataServiceImpl.getInstance(application).sendSms(WebServiceType.SEND_SMS_PRESCRIPTION, prescription.getUniqueId(),
                                user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), patient.getMobileNumber(),
                                PrescriptionView.this, PrescriptionView.this);
                        break;

                }
            }

        });

        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.create();
        builder.show();

    }

}
