/*
 * Base fragment for doctor-facing screens, with shared helpers for launching CommonOpenUpActivity
 * or SelectToothDetailActivity with a fragment-type ordinal plus extras, showing dialogs and list
 * popups, wiring the search field and patient header views, and handling keyboard focus. It also
 * runs a patient OTP flow. loadPatientOtpStatus reads a stored OtpVerification and may ask the web
 * service for patient status, passing this fragment as both listeners. onResponse then updates the
 * quick-action buttons, stores the result and broadcasts refresh actions. Request codes 148 and
 * 150 chain the global record access dialog to the verify OTP dialog and back to a status reload.
 * onCreateView fills activity, app, application and fragmentManager, which most helpers read, so
 * those helpers must run after it.
 */
package com.pelveren.healthcocoplus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.activities.SelectToothDetailActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.OtpVerification;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.dialogfragment.AddNewDrugDialogFragment;
import com.pelveren.healthcocoplus.dialogfragment.AddUpdateNameDialogFragment;
import com.pelveren.healthcocoplus.dialogfragment.CommonListDialogFragment;
import com.pelveren.healthcocoplus.dialogfragment.CommonListSolarDialogFragment;
import com.pelveren.healthcocoplus.dialogfragment.CommonOptionsDialogFragment;
import com.pelveren.healthcocoplus.dialogfragment.GlobalRecordAccessDialogFragment;
import com.pelveren.healthcocoplus.dialogfragment.SignatureViewDialogFragment;
import com.pelveren.healthcocoplus.dialogfragment.VerifyOtpDialogFragment;
import com.pelveren.healthcocoplus.enums.AddUpdateNameDialogType;
import com.pelveren.healthcocoplus.enums.CommonListDialogType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.DialogType;
import com.pelveren.healthcocoplus.enums.MapType;
import com.pelveren.healthcocoplus.enums.NoDataFoundType;
import com.pelveren.healthcocoplus.enums.PatientProfileScreenType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.fragments.CommonListDialogFragmentWithTitle;
import com.pelveren.healthcocoplus.fragments.PatientDetailFragmentUpdated;
import com.pelveren.healthcocoplus.fragments.PatientDetailProfileFragment;
import com.pelveren.healthcocoplus.fragments.PatientDetailVisitFragment;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.BaseDoctorActivity;
import unnamed.CommonListDialogListener;
import unnamed.CommonListPopup;
import unnamed.CommonUtils;
import unnamed.DisplayConstants;
import unnamed.ImageLoader;
import unnamed.OptionsDialogListener;
import org.parceler.Parcels;
import unnamed.PopupSelectionListener;
import com.android.volley.Response;
import unnamed.TreatmentPopupWindow;
import unnamed.ViewUtils;

/**
 * Implements the Volley error and response listeners so that it can pass itself to
 * WebDataServiceImpl calls, and status replies come back to onResponse or onErrorResponse here.
 */
public abstract class PelveRenFragment extends Fragment implements GsonRequest.ErrorListener, Response.Listener<VolleyResponseBean> {

    // View references
    public View rootView;

    // Core dependencies
    public BaseDoctorActivity activity;
    /**
     * Both names are assigned the same application instance in onCreateView; onCreate uses a local
     * variable of the same name that shadows this field.
     */
    public PelveRenApplication app, application;
    /**
     * The activity's support fragment manager, used by most of the dialog helpers here; it stays
     * null until onCreateView runs.
     */
    public FragmentManager fragmentManager;
    /**
     * Set in onCreate from the application's default tracker and null-checked in onCreateView
     * before a screen view is sent.
     */
    public Tracker tracker;
    /**
     * Assigned by loadPatientOtpStatus and read by saveOtpVerification and by the status reload in
     * onActivityResult, so it must be set before either of those runs.
     */
    public User user;

    // State
    public String className;
    /**
     * Taken from the stored verification in loadPatientOtpStatus or from a server reply in
     * onResponse, and exposed through isOtpVerified.
     */
    public boolean otpVerified;

    // Data
    public RegisteredPatientDetailsUpdated patientDetails;
    /**
     * Assigned only in onResponse from a GET_PATIENT_STATUS reply; updateOtpState does nothing
     * with it while it is null except hide the quick actions.
     */
    public OtpVerification otpVerification;

    // UI components
    public ArrayList<ImageButton> quickActionButtons;

    /** Flag key for showing loading in receiver. */
    public static String showLoadingKey = "showLoading";

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after
     * process death.
     */
    public PelveRenFragment() {
        new HashMap<>();
    }

    /**
     * Request code 0 makes the shared launcher use startActivity, so no result comes back to
     * onActivityResult.
     */
    public void openFragment(CommonOpenUpFragmentType fragmentType) {
        openFragmentWithData(fragmentType, null, 0);
    }

    /**
     * The receiver gets the enum ordinal, not the name, so it must map it back through the same
     * CommonOpenUpFragmentType order; reordering the enum constants changes which screen opens.
     */
    public void openFragmentWithData(CommonOpenUpFragmentType fragmentType, Object data, int requestCode) {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", fragmentType.ordinal());
        if (data != null) {
            // A non-null data object must implement Serializable, or this cast throws
            // ClassCastException before anything is launched.
            intent.putExtra("intentData", (Serializable) data);
        }

        // 0 means no result is wanted; any other code routes the result back to this fragment's
        // onActivityResult.
        if (requestCode == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Same launch as openFragmentWithData, except the caller chooses the extra's key instead of
     * the fixed "intentData".
     */
    public void openFragmentWithNamedData(CommonOpenUpFragmentType fragmentType, String dataKey, Object data, int requestCode) {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", fragmentType.ordinal());
        if (data != null) {
            intent.putExtra(dataKey, (Serializable) data);
        }

        if (requestCode == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Same flow, but data is wrapped with Parcels.wrap instead of being cast, so it need not
     * implement Serializable.
     */
    public void openFragmentWithJsonData(CommonOpenUpFragmentType fragmentType, String dataKey, Object data, int requestCode) {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", fragmentType.ordinal());
        if (data != null) {
            // The receiving screen must unwrap this extra with Parcels.unwrap under the same key.
            intent.putExtra(dataKey, Parcels.wrap(data));
        }

        if (requestCode == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    public void openFragmentSimple(CommonOpenUpFragmentType fragmentType) {
        // Casting null to Object[] makes the varargs parameter itself null rather than an array
        // holding one null, so the length check below skips all extras.
        openFragmentWithExtras(fragmentType, 0, null, (Object[]) null);
    }

    /**
     * Keys and extras pair by index. When the two arrays differ in length, no extra is added at
     * all. A null key or null value skips only that pair: keys {"a","b"} with extras {x, null}
     * adds only "a".
     */
    public void openFragmentWithExtras(CommonOpenUpFragmentType fragmentType, int requestCode, String keys[], Object... extras) {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", fragmentType.ordinal());
        if (keys != null && extras != null && keys.length == extras.length) {
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] != null && extras[i] != null) {
                    intent.putExtra(keys[i], Parcels.wrap(extras[i]));
                }
            }
        }

        if (requestCode == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Always launches without a result, because request code 0 is passed.
     */
    public void openFragmentWithExtraArrays(CommonOpenUpFragmentType fragmentType, String[] keys, Object[] extras) {
        openFragmentWithExtras(fragmentType, 0, keys, extras);
    }

    /**
     * Same pairing rules as openFragmentWithExtras, but the target is SelectToothDetailActivity.
     */
    public void openToothDetailWithExtras(CommonOpenUpFragmentType fragmentType, int requestCode, String keys[], Object... extras) {
        Intent intent = new Intent(activity, SelectToothDetailActivity.class);
        intent.putExtra("fragmentName", fragmentType.ordinal());
        if (keys != null && extras != null && keys.length == extras.length) {
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] != null && extras[i] != null) {
                    intent.putExtra(keys[i], Parcels.wrap(extras[i]));
                }
            }
        }

        if (requestCode == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    public void showOptionsDialog(DialogType dialogType, OptionsDialogListener itemClickListener) {
        // The dialog receives its type and listener through the constructor rather than a Bundle.
        CommonOptionsDialogFragment optionsDialogFragment = new CommonOptionsDialogFragment(dialogType, itemClickListener);
        optionsDialogFragment.show(fragmentManager, OptionsDialogListener.class.getSimpleName());
    }

    public void showGlobalRecordAccessDialog() {
        GlobalRecordAccessDialogFragment globalRecordAccessDialogFragment = new GlobalRecordAccessDialogFragment();
        // Request code 148 lets onActivityResult react to a 149 result from this dialog by opening
        // the OTP verification dialog.
        globalRecordAccessDialogFragment.setTargetFragment(this, 148);
        globalRecordAccessDialogFragment.show(fragmentManager, GlobalRecordAccessDialogFragment.class.getSimpleName());
    }

    /**
     * Always started for a result; the map mode travels as the MapType ordinal under "mapType", so
     * the receiver must decode it with the same enum order.
     */
    public void openMapFragment(CommonOpenUpFragmentType fragmentType, MapType mapType, int requestCode) {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", fragmentType.ordinal());
        intent.putExtra("mapType", mapType.ordinal());
        startActivityForResult(intent, requestCode);
    }

    /**
     * Sends each of the five actions as a local broadcast with showLoading set to true, so
     * listeners for those lists reload and show their loading state. onResponse calls it after a
     * verified OTP. Because the loop sits inside the try, an exception on one send stops the
     * remaining ones.
     */
    public final void sendLocalBroadcasts() {
        try {
            ArrayList<String> broadcastActions = new ArrayList<String>() {{
                add("com.pelveren.PRESCRIPTION_LIST_LOCAL");
                add("com.pelveren.CLINICAL_NOTES_LIST_LOCAL");
                add("com.pelveren.GET_REPORTS_LIST_LOCAL");
                add("com.pelveren.HISTORY_LIST_LOCAL");
                add("com.pelveren.REFRESH_GLOBAL_RECORDS_ACCESS");
            }};
            for (String action : broadcastActions) {
                Intent intent = new Intent(action);
                intent.putExtra(showLoadingKey, true);
                // Uses app, which is only set in onCreateView, so this must not run before the
                // view is created.
                LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects only the child at position and clears every other child; a position outside 0 to
     * childCount-1 leaves all children unselected.
     */
    public void selectChildAt(int position, LinearLayout parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (i == position) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }
    }

    /**
     * Applies the same visibility and enabled rules as the GET_PATIENT_STATUS branch of
     * onResponse, using the last stored server result, but neither saves it nor broadcasts.
     * Buttons are enabled only while the OTP is still unverified, so tapping opens the access
     * dialog.
     */
    public void updateOtpState() {
        if (otpVerification != null && otpVerification.isDataAvailableWithOtherDoctor()) {
            setQuickActionsVisible(true);
            if (!otpVerification.isPatientOTPVerified()) {
                setQuickActionsEnabled(true);
                showOtpAlertToast(otpVerification, patientDetails);
            } else {
                setQuickActionsEnabled(false);
                setQuickActionsVisible(true);
            }
        } else {
            setQuickActionsVisible(false);
        }
    }

    /**
     * Silently does nothing when the layout has no edit_search view.
     */
    public void setSearchText(String searchText) {
        EditText text = (EditText) rootView.findViewById(R.id.edit_search);
        if (text != null) {
            text.setText(searchText);
            // Moves the cursor to the end only for non-blank text.
            if (!CommonUtils.isNullOrBlank(String.valueOf(text.getText())))
                text.setSelection(text.getText().length());
        }
    }

    /**
     * Recurses through the whole tree, so the view and every descendant get the listener. Call it
     * again after adding views, or the new views will not hide the keyboard on touch.
     */
    public void attachTouchToHideKeyboard(final View view) {
        try {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The keyboard stays up when touching text inputs, scroll containers or direct
                    // children of a ScrollView, so scrolling and typing do not dismiss it.
                    if (!(view instanceof EditText) && !(view instanceof ScrollView) && !(view instanceof TextInputLayout) && view.getParent() != null && !(view.getParent() instanceof ScrollView))
                        hideKeyboard(view);

                    view.setActivated(false);
                    ViewUtils.handleTouch(rootView);
                    // Returning false leaves the touch unconsumed, so each view's own click and
                    // scroll handling still runs.
                    return false;
                }
            });

            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View innerView = ((ViewGroup) view).getChildAt(i);
                    attachTouchToHideKeyboard(innerView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null buttons in the list are skipped; hidden buttons use GONE, so they release their layout
     * space.
     */
    public void setQuickActionsVisible(boolean isVisible) {
        if (!CommonUtils.isNullOrEmptyList(quickActionButtons)) {
            for (View view : quickActionButtons) {
                if (view != null) {
                    if (isVisible) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void addInflatedLayout(LinearLayout parent, int id) {
        // Inflated with a null parent, so layout params from the XML root are not applied, and the
        // root must be a LinearLayout or the cast throws.
        LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(id, null);
        view.setSelected(false);
        parent.addView(view);
    }

    /**
     * Does nothing when the root view or the loading_overlay view is missing, so screens without
     * the overlay can call it safely.
     */
    public void setLoadingOverlayVisible(boolean visible) {
        if (rootView != null) {
            LinearLayout loadingOverlay = (LinearLayout) rootView.findViewById(R.id.loading_overlay);
            if (loadingOverlay != null) {
                if (visible)
                    loadingOverlay.setVisibility(View.VISIBLE);
                else
                    loadingOverlay.setVisibility(View.GONE);
            }
        }
    }

    /** Persist incoming OTP result. */
    public final void saveOtpVerification(OtpVerification verification) {
        // Stamps doctor, location and hospital ids from user before saving, so user must already
        // be set, or this throws NullPointerException.
        verification.setDoctorId(user.getUniqueId());
        verification.setLocationId(user.getForeignLocationId());
        verification.setHospitalId(user.getForeignHospitalId());
        LocalDataServiceImpl.getInstance(app).addOtpVerification(verification);
    }

    public void showOtpAlertToast(OtpVerification verification, RegisteredPatientDetailsUpdated patientDetails) {
        // Builds a custom toast from a fixed layout stretched to the full screen width and pinned
        // to the top edge with no margin.
        LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.dialog_fragment_otp_alert_top, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(DisplayConstants.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        Toast toast = new Toast(activity);
        toast.setView(view);
        toast.setMargin(0, 0);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }

    /**
     * Stores patientDetails and user on the fragment before anything else, because
     * onActivityResult and saveOtpVerification read those fields later.
     */
    public void loadPatientOtpStatus(User user, RegisteredPatientDetailsUpdated patientDetails) {
        this.patientDetails = patientDetails;
        this.user = user;
        // Re-attaches click listeners on every call so buttons added since the last call also open
        // the access dialog.
        setQuickActionClickListeners();
        boolean otpVerificationAvailable = false;
        boolean isOtpVerified = false;
        // Looks up the stored record by the patient's doctor, location, hospital and user ids;
        // when none exists, both flags below stay false.
        OtpVerification storedVerification = LocalDataServiceImpl.getInstance(app).getOtpVerification(patientDetails.getDoctorId(), patientDetails.getLocationId(), patientDetails.getHospitalId(), patientDetails.getUserId());
        if (storedVerification != null) {
            otpVerified = storedVerification.isPatientOTPVerified();
            otpVerificationAvailable = storedVerification.isDataAvailableWithOtherDoctor();
            isOtpVerified = storedVerification.isPatientOTPVerified();
        }

        // A server request is made only when the two stored flags agree. For example, no stored
        // record (false, false) or a verified record with data elsewhere (true, true) triggers it.
        // A record with data elsewhere but no OTP, or the reverse, skips it and only logs.
        if ((otpVerificationAvailable && isOtpVerified) || (!otpVerificationAvailable && !isOtpVerified)) {
            CommonUtils.checkNetworkStatus(activity);
            // The request goes out only if AppConstants.isOnline is true after the network check;
            // offline, control falls through to the debug log.
            if (AppConstants.isOnline) {
                try {
                    // This fragment is both the error and response listener, so the reply lands in
                    // onResponse or onErrorResponse.
                    WebDataServiceImpl.getInstance(app).getPatientStatus(OtpVerification.class, patientDetails.getUserId(), patientDetails.getDoctorId(), patientDetails.getLocationId(), patientDetails.getHospitalId(), this, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning here skips the debug log, which is only written when no request was
                // attempted.
                return;
            }
        }
        AppLogger.debug(className, "Button Global visible");
    }

    /**
     * Uses the rootView passed in, not the field, and clears nothing unless the patientDetails
     * field is set. The three text views and iv_image must exist in that view.
     */
    public void clearPatientHeaderViews(View rootView) {
        if (patientDetails != null) {
            clearTextView((TextView) rootView.findViewById(R.id.tv_initial_aplhabet));
            clearTextView((TextView) rootView.findViewById(R.id.tv_name));
            clearTextView((TextView) rootView.findViewById(R.id.tv_gender_age));
            ((ImageView) rootView.findViewById(R.id.iv_image)).setVisibility(View.GONE);
        }
    }

    public void clearSearchText() {
        try {
            // Setting empty text fires any TextWatcher attached by setupSearchField, so the search
            // runs again with an empty query.
            EditText editSearch = (EditText) rootView.findViewById(R.id.edit_search);
            if (editSearch != null) {
                editSearch.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void clearTextView(TextView textView) {
        textView.setText("");
    }

    /**
     * Only toggles enabled state; visibility is left to setQuickActionsVisible.
     */
    public void setQuickActionsEnabled(boolean isEnabled) {
        if (!CommonUtils.isNullOrEmptyList(quickActionButtons)) {
            for (View view : quickActionButtons) {
                if (view != null) {
                    view.setEnabled(isEnabled);
                }
            }
        }
    }

    /**
     * Returns an empty string when the layout has no search field; otherwise the text passes
     * through CommonUtils.getValidString.
     */
    public String getSearchText() {
        EditText text = (EditText) rootView.findViewById(R.id.edit_search);
        if (text != null) {
            return CommonUtils.getValidString(String.valueOf(text.getText()));
        }
        return "";
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_IMPLICIT_ONLY hides the keyboard only when the user did not open it explicitly.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Binds name, gender and age, and the image into the header found under the given rootView; a
     * null patient leaves the header untouched. tv_name and iv_image must exist, while bt_back and
     * tv_gender_age are optional.
     */
    public void bindUpdatedPatientHeader(final PatientProfileScreenType type, View rootView, final RegisteredPatientDetailsUpdated patientDetails, User user) {
        if (patientDetails != null) {
            TextView tvInitialAlphabet = (TextView) rootView.findViewById(R.id.tv_initial_aplhabet);
            TextView tvName = (TextView) rootView.findViewById(R.id.tv_name);
            TextView tvGenderAge = (TextView) rootView.findViewById(R.id.tv_gender_age);
            ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress_loading);
            ImageView ivImage = (ImageView) rootView.findViewById(R.id.iv_image);
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the image enlarges it only when the patient has a non-blank image
                    // URL.
                    if (!CommonUtils.isNullOrBlank(patientDetails.getImageUrl())) {
                        activity.showEnlargedImage(patientDetails.getImageUrl());
                    }
                }
            });
            ImageButton btnBack = (ImageButton) rootView.findViewById(R.id.bt_back);
            if (btnBack != null) {
                btnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Inside the add-visit header, back is delegated to the activity's own
                            // navigation. If the host is not a CommonOpenUpActivity, the cast
                            // throws, the empty catch swallows it, and the activity is finished
                            // instead.
                            if (type == PatientProfileScreenType.IN_ADD_VISIT_HEADER) {
                                ((CommonOpenUpActivity) activity).handleBackNavigation();
                                return;
                            }
                        } catch (Exception e) {
                        }
                        activity.finish();
                    }
                });
            }
            tvName.setText(patientDetails.getLocalPatientName());
            if (tvGenderAge != null) {
                // Gender and age are formatted with the user and app as context; a blank result
                // hides the view rather than leaving an empty line.
                String genderAge = CommonUtils.getFormattedGenderAge(patientDetails, user, app);
                if (!CommonUtils.isNullOrBlank(genderAge)) {
                    tvGenderAge.setVisibility(View.VISIBLE);
                    tvGenderAge.setText(genderAge);
                } else {
                    tvGenderAge.setVisibility(View.GONE);
                }
            }
            ImageLoader.setPatientImage(activity, type, patientDetails, progressBar, ivImage, tvInitialAlphabet);
        }
    }

    /**
     * Same header binding as bindUpdatedPatientHeader, but for the RegisteredPatientDetailsNew
     * model, whose gender and age are formatted from the patient alone.
     */
    public void bindNewPatientHeader(final PatientProfileScreenType type, View rootView, final RegisteredPatientDetailsNew patientDetails) {
        if (patientDetails != null) {
            TextView tvInitialAlphabet = (TextView) rootView.findViewById(R.id.tv_initial_aplhabet);
            TextView tvName = (TextView) rootView.findViewById(R.id.tv_name);
            TextView tvGenderAge = (TextView) rootView.findViewById(R.id.tv_gender_age);
            ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress_loading);
            ImageView ivImage = (ImageView) rootView.findViewById(R.id.iv_image);
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!CommonUtils.isNullOrBlank(patientDetails.getImageUrl())) {
                        activity.showEnlargedImage(patientDetails.getImageUrl());
                    }
                }
            });
            ImageButton btnBack = (ImageButton) rootView.findViewById(R.id.bt_back);
            if (btnBack != null) {
                btnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (type == PatientProfileScreenType.IN_ADD_VISIT_HEADER) {
                                ((CommonOpenUpActivity) activity).handleBackNavigation();
                                return;
                            }
                        } catch (Exception e) {
                        }
                        activity.finish();
                    }
                });
            }
            tvName.setText(patientDetails.getLocalPatientName());
            if (tvGenderAge != null) {
                String genderAge = CommonUtils.getFormattedGenderAgeForNewPatient(patientDetails);
                if (!CommonUtils.isNullOrBlank(genderAge)) {
                    tvGenderAge.setVisibility(View.VISIBLE);
                    tvGenderAge.setText(genderAge);
                } else {
                    tvGenderAge.setVisibility(View.GONE);
                }
            }
            ImageLoader.setPatientImage(activity, type, patientDetails, progressBar, ivImage, tvInitialAlphabet);
        }
    }

    /**
     * Creates the popup with visibility flag false; no show call is made here, and the configured
     * popup is returned.
     */
    public CommonListPopup showListPopup(View anchorView, PopupWindowType type, List<Object> listValues, int dropDownWidth, PopupSelectionListener popupSelectionListener) {
        return createListPopup(anchorView, type, listValues, dropDownWidth, false, popupSelectionListener);
    }

    /**
     * A width above 0 selects the constructor with an explicit drop-down width; 0 or below uses
     * the default width constructor. The content view is built before cancel-on-outside-touch is
     * set.
     */
    public CommonListPopup createListPopup(View anchorView, PopupWindowType type, List<Object> listValues, int dropDownWidth, boolean isVisible, PopupSelectionListener popupSelectionListener) {
        CommonListPopup listPopupWindow;
        if (dropDownWidth > 0) {
            listPopupWindow = new CommonListPopup(activity, anchorView, type, listValues, dropDownWidth, isVisible, popupSelectionListener);
        } else {
            listPopupWindow = new CommonListPopup(activity, anchorView, type, listValues, isVisible, popupSelectionListener);
        }
        listPopupWindow.setContentView(listPopupWindow.createContentView());
        listPopupWindow.setCanceledOnTouchOutside(true);
        return listPopupWindow;
    }

    /**
     * Passes width 0, so the default-width constructor is used.
     */
    public CommonListPopup showListPopupWithoutIndex(View anchorView, PopupWindowType type, List<Object> listValues, PopupSelectionListener popupSelectionListener) {
        return createListPopup(anchorView, type, listValues, 0, false, popupSelectionListener);
    }

    /**
     * Lets the caller set the visibility flag while keeping the default width.
     */
    public CommonListPopup showCancellableListPopup(View anchorView, PopupWindowType type, List<Object> listValues, boolean isVisible, PopupSelectionListener popupSelectionListener) {
        return createListPopup(anchorView, type, listValues, 0, isVisible, popupSelectionListener);
    }

    public void setupSearchField(int hint, TextWatcher textWatcher) {
        // No null checks, so edit_search and bt_clear must both exist in rootView, or a
        // NullPointerException follows.
        final EditText field = rootView.findViewById(R.id.edit_search);
        field.setHint(hint);
        field.addTextChangedListener(textWatcher);
        ImageView clearButton = (ImageView) rootView.findViewById(R.id.bt_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Clearing through setText also notifies the added TextWatcher, so listeners see
                // the empty query.
                field.setText("");
            }
        });
    }

    /**
     * The watcher may be null and is then not added; the click listener is always set, so passing
     * null removes any earlier one.
     */
    public void setupSearchFieldWithListener(int hint, View.OnClickListener searchClick, TextWatcher textWatcher) {
        final EditText field = rootView.findViewById(R.id.edit_search);
        field.setHint(hint);
        if (textWatcher != null) {
            field.addTextChangedListener(textWatcher);
        }
        field.setOnClickListener(searchClick);
        ImageView clearButton = (ImageView) rootView.findViewById(R.id.bt_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                field.setText("");
            }
        });
    }

    /**
     * Each non-null quick-action button opens the global record access dialog, which starts the
     * 148, 149, 150, 151 result chain ending in a status reload.
     */
    public final void setQuickActionClickListeners() {
        if (!CommonUtils.isNullOrEmptyList(quickActionButtons)) {
            for (View view : quickActionButtons) {
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showGlobalRecordAccessDialog();
                        }
                    });
                }
            }
        }
    }

    public void hideQuickActions() {
        setQuickActionsVisible(false);
    }

    /**
     * Fills the image and text only when both views exist, and does not change the container's
     * visibility; the container is returned, possibly null, for the caller to show.
     */
    public LinearLayout showNoDataFound(NoDataFoundType type) {
        LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.container_no_data_found);
        TextView tvNoDataFound = (TextView) rootView.findViewById(R.id.tv_no_data_found);
        ImageView ivNoDataFound = (ImageView) rootView.findViewById(R.id.iv_no_data_found);
        if (ivNoDataFound != null && tvNoDataFound != null) {
            ivNoDataFound.setImageResource(type.getNoDataDrawableId());
            tvNoDataFound.setText(type.getNoDataTextId());
        }
        return ll;
    }

    public void showAddDrugDialog(Fragment fragment, int requestCode) {
        AddNewDrugDialogFragment addNewDrugDialogFragment = new AddNewDrugDialogFragment();
        // The caller picks the target fragment and request code, so the result goes to that
        // fragment rather than necessarily this one.
        addNewDrugDialogFragment.setTargetFragment(fragment, requestCode);
        addNewDrugDialogFragment.show(activity.getSupportFragmentManager(), AddNewDrugDialogFragment.class.getSimpleName());
    }

    /**
     * Arguments are keyed by name. webServiceTypeOrdinal is left out when type is null, and the
     * three ids only when user is null. dialogType must be non-null because its ordinal is always
     * read.
     */
    public void showAddUpdateNameDialog(WebServiceType type, AddUpdateNameDialogType dialogType, Fragment fragment, User user, String uniqueId, int requestCode) {
        Bundle args = new Bundle();
        args.putString("uniqueId", uniqueId);
        if (type != null)
            args.putInt("webServiceTypeOrdinal", type.ordinal());
        args.putInt("dialogTypeOrdinal", dialogType.ordinal());
        if (user != null) {
            args.putString("doctorId", user.getUniqueId());
            args.putString("locationId", user.getForeignLocationId());
            args.putString("hospitalId", user.getForeignHospitalId());
        }
        AddUpdateNameDialogFragment addUpdateNameDialogFragment = new AddUpdateNameDialogFragment();
        addUpdateNameDialogFragment.setArguments(args);
        addUpdateNameDialogFragment.setTargetFragment(fragment, requestCode);
        addUpdateNameDialogFragment.show(activity.getSupportFragmentManager(), AddUpdateNameDialogFragment.class.getSimpleName());
    }

    public CommonListDialogFragment showCommonListDialog(CommonListDialogListener commonListDialogListener, CommonListDialogType commonListDialogType, List<? extends Object> listValues) {
        CommonListDialogFragment commonListDialogFragment = new CommonListDialogFragment(commonListDialogListener, commonListDialogType, listValues);
        commonListDialogFragment.show(fragmentManager, CommonListDialogFragment.class.getSimpleName());
        return commonListDialogFragment;
    }

    /**
     * Returns null when offline, after showing the offline toast, so callers must null-check the
     * result.
     */
    public CommonListSolarDialogFragment showCommonListSolarDialog(CommonListDialogListener commonListDialogListener, CommonListDialogType commonListDialogType) {
        CommonUtils.checkNetworkStatus(activity);
        if (AppConstants.isOnline) {
            CommonListSolarDialogFragment commonListDialogFragment = new CommonListSolarDialogFragment(commonListDialogListener, commonListDialogType);
            commonListDialogFragment.show(fragmentManager, CommonListSolarDialogFragment.class.getSimpleName());
            return commonListDialogFragment;
        } else {
            CommonUtils.showToast(activity, R.string.user_offline);
            return null;
        }
    }

    public CommonListDialogFragmentWithTitle showCommonListDialogWithTitle(CommonListDialogListener commonListDialogListener, CommonListDialogType commonListDialogType, List<? extends Object> listValues) {
        CommonListDialogFragmentWithTitle commonListDialogFragment = new CommonListDialogFragmentWithTitle(commonListDialogListener, commonListDialogType, listValues);
        commonListDialogFragment.show(fragmentManager, CommonListDialogFragmentWithTitle.class.getSimpleName());
        return commonListDialogFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 148 && resultCode == 149) {
            showVerifyOtpDialog();
        } else if (requestCode == 150 && resultCode == 151) {
            loadPatientOtpStatus(user, patientDetails);
        }
    }

    /**
     * Uses request code 150, so a 151 result from this dialog reloads the patient OTP status in
     * onActivityResult.
     */
    public void showVerifyOtpDialog() {
        // Request code 150 with a 151 result sends control back to loadPatientOtpStatus through
        // onActivityResult.
        VerifyOtpDialogFragment verifyOtpDialogFragment = new VerifyOtpDialogFragment();
        verifyOtpDialogFragment.setTargetFragment(this, 150);
        verifyOtpDialogFragment.show(fragmentManager, VerifyOtpDialogFragment.class.getSimpleName());
    }

    /**
     * Same width rule as createListPopup; outside touches are allowed before the content view is
     * built.
     */
    public TreatmentPopupWindow createPopupMenu(View anchorView, PopupWindowType type, List<Object> listValues, int dropDownWidth, PopupSelectionListener selectionListener) {
        TreatmentPopupWindow popupWindow;
        if (dropDownWidth > 0) {
            popupWindow = new TreatmentPopupWindow(activity, anchorView, type, listValues, dropDownWidth, selectionListener);
        } else {
            popupWindow = new TreatmentPopupWindow(activity, anchorView, type, listValues, selectionListener);
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(popupWindow.createContentView());
        return popupWindow;
    }

    /**
     * Width 0 selects the default-width constructor.
     */
    public TreatmentPopupWindow showPopupMenu(View anchorView, PopupWindowType type, List<Object> listValues, PopupSelectionListener selectionListener) {
        return createPopupMenu(anchorView, type, listValues, 0, selectionListener);
    }

    public boolean isOtpVerified() {
        return otpVerified;
    }

    /**
     * The signature result returns to this fragment's onActivityResult under the caller's request
     * code.
     */
    public void showSignatureDialog(int requestCode) {
        SignatureViewDialogFragment signatureViewDialogFragment = new SignatureViewDialogFragment();
        signatureViewDialogFragment.setTargetFragment(this, requestCode);
        signatureViewDialogFragment.show(fragmentManager, SignatureViewDialogFragment.class.getSimpleName());
    }

    /**
     * Shows the keyboard for the view; for an EditText the cursor is also placed after the last
     * character. A null view is ignored.
     */
    public void focusViewAndMoveCursorToEnd(View v) {
        if (v != null) {
            CommonUtils.showKeyboard(activity, v);
            if (v instanceof EditText) {
                EditText editText = (EditText) v;
                editText.setSelection(editText.getText().length());
            }
        }
    }

    /**
     * A missing id yields null, which focusViewAndMoveCursorToEnd ignores.
     */
    public void focusViewById(int viewId) {
        focusViewAndMoveCursorToEnd(rootView.findViewById(viewId));
    }

    /** Animate map camera to coordinates. */
    public void moveMapCamera(GoogleMap map, Double lat, Double lng) {
        // Zoom is fixed at 12. lat and lng are unboxed when the LatLng is built, so a null value
        // throws NullPointerException.
        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.target(new LatLng(lat, lng));
        builder.zoom(12);
        CameraPosition cameraPosition = builder.build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getActivity must be attached here, because the application and its default tracker are
        // read straight from it.
        super.onCreate(savedInstanceState);
        PelveRenApplication application = (PelveRenApplication) getActivity().getApplication();
        tracker = application.getDefaultTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets up the shared fields every helper depends on. The rootView field is dereferenced
        // below, so it must already be non-null when this runs.
        className = getClass().getSimpleName();
        activity = (BaseDoctorActivity) getActivity();
        app = application = (PelveRenApplication) activity.getApplication();
        fragmentManager = activity.getSupportFragmentManager();
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        // The match is case-insensitive by simple class name, so the three patient-detail
        // fragments, including subclasses sharing those names, do not grab focus on creation.
        if (!(className.equalsIgnoreCase(PatientDetailFragmentUpdated.class.getSimpleName()) || className.equalsIgnoreCase(PatientDetailProfileFragment.class.getSimpleName()) || className.equalsIgnoreCase(PatientDetailVisitFragment.class.getSimpleName()))) {
            rootView.requestFocus();
        }
        // Hooks the keyboard-hiding touch listener on the whole tree present at this point.
        attachTouchToHideKeyboard(rootView);
        if (savedInstanceState != null) {
            AppLogger.debug(className, "onCreateView");
            // Restores the global selected patient id that onSaveInstanceState wrote under the
            // same key.
            AppConstants.selectedPatientId = savedInstanceState.getString("selectedPatientId");
            AppLogger.debug(className, "onCreateView " + AppConstants.selectedPatientId + activity);
        }
        if (tracker != null) {
            AppLogger.debug(className, "Setting screen name: " + className);
            // Reports a screen view named after the runtime subclass, so each screen is tracked
            // separately.
            tracker.setScreenName("Screen Name " + className);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMessage) {
        try {
            String message = volleyResponseBean != null && !CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg()) ? volleyResponseBean.getErrMsg() : errorMessage;
            activity.hideLoading();
            setLoadingOverlayVisible(false);
            CommonUtils.showErrorToast(activity, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                case GET_PATIENT_STATUS:
                    if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof OtpVerification) {
                        otpVerification = (OtpVerification) volleyResponseBean.getData();
                        // Data with another doctor shows the quick actions; otherwise they are
                        // hidden. If they are shown and the OTP is unverified, the buttons stay
                        // enabled and tappable.
                        if (otpVerification.isDataAvailableWithOtherDoctor()) {
                            setQuickActionsVisible(true);
                            if (!otpVerification.isPatientOTPVerified()) {
                                setQuickActionsEnabled(true);
                                showOtpAlertToast(otpVerification, patientDetails);
                                // Returning here leaves otpVerified at its earlier value and
                                // stores nothing for this reply.
                                return;
                            } else {
                                setQuickActionsEnabled(false);
                                setQuickActionsVisible(true);
                            }
                        } else {
                            setQuickActionsVisible(false);
                        }
                        // Reached when data is not with another doctor, or when the OTP is
                        // verified; the result is then saved locally with the user's ids.
                        otpVerified = otpVerification.isPatientOTPVerified();
                        saveOtpVerification(otpVerification);
                        // Only a verified OTP triggers the list refresh broadcasts.
                        if (otpVerified) {
                            sendLocalBroadcasts();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            AppLogger.debug(className, "onSaveInstanceState");
            // Saves the global selected patient id so onCreateView can restore it after
            // recreation.
            outState.putString("selectedPatientId", AppConstants.selectedPatientId);
        }
    }

    // Hook for subclasses (no-op)
    public void noOpHook(boolean flag) {
    }

    /** The Kotlin fragments read the activity field as mActivity. */
    public BaseDoctorActivity getMActivity() {
        return activity;
    }
}
