/*
 * Lets the user add a doctor to the current user's clinic. A background task first reads the
 * logged-in user, that user's roles and the default doctor role from local storage, and the title
 * and role pickers are then filled. The user picks a speciality from a list dialog, and the form
 * is validated and posted to the server. Background reads and server replies both arrive in
 * onResponse, and each is handled by its WebServiceType. Downloaded specialities are stored and
 * read back locally, which brings them back through onResponse. A successful add stores the
 * returned profile locally and finishes the host activity.
 */
package com.pelveren.healthcocoplus.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.DoctorProfileToSend;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.ClinicDoctorProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.Role;
import com.pelveren.healthcocoplus.bean.server.Specialities;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.dialogfragment.CommonListDialogFragment;
import com.pelveren.healthcocoplus.enums.AutoCompleteTextViewType;
import com.pelveren.healthcocoplus.enums.CommonListDialogType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.RoleType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.fragments.ContactUsFragment;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocalBackgroundTask;
import unnamed.CommonUtils;
import unnamed.CommonListDialogListener;
import unnamed.LoadMoreListener;
import com.android.volley.Response;
import unnamed.AutoCompleteAdapter;
import unnamed.ViewUtils;
import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.DisplayConstants;

public class AddDoctorNewFragment extends PelveRenFragment
        implements LoadMoreListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener,
        View.OnClickListener, AdapterView.OnItemClickListener, CommonListDialogListener {

    /**
     * Set by loadSpecialities. When true, onResponse repeats the speciality tap once the list has
     * loaded, so a tap on an empty list ends with the picker open.
     */
    public boolean reloadSpecialities;
    public User user;
    /**
     * Cache backing the speciality picker. Null or empty means the next tap on the speciality
     * field loads the list instead of opening the dialog.
     */
    public ArrayList<Specialities> specialities;
    public CommonListDialogFragment specialityDialog;
    /**
     * Roles for the user's id, location and hospital, filled in doInBackground. Both role-click
     * handlers index into this list by the clicked position.
     */
    public List<Role> roles;
    public LinearLayout leftLayout;
    public Button saveButton;
    public AutoCompleteTextView titleAutoComplete;
    public AutoCompleteTextView roleAutoComplete;
    /**
     * Role whose id is sent with the new profile. It starts as the stored DOCTOR role and is
     * replaced when an entry is clicked in the role dropdown.
     */
    public Role role;
    public EditText nameEdit;
    public EditText mobileNumberEdit;
    public EditText emailAddressEdit;
    public EditText registrationNumberEdit;
    public TextView specialityText;

    /**
     * Runs off the main thread for LocalBackgroundTask, and its result is handled in onResponse.
     * The initialisation case fills the user, roles and role fields and tags the result
     * FRAGMENT_INITIALISATION. ADD_SPECIALITIES saves the downloaded list and then falls through
     * to GET_SPECIALITIES, so its result is the stored list read back from the database.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean responseBean = null;
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                responseBean = new VolleyResponseBean();
                responseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);

                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (loginResponse != null) {
                    user = loginResponse.getUser();
                }
                // The role lookups need the user set just above, and they are scoped by the user's
                // id, location and hospital.
                roles = LocalDataServiceImpl.getInstance(app).getRoles(user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId());
                role = LocalDataServiceImpl.getInstance(app).getRole(RoleType.DOCTOR, user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId());
                break;
            case ADD_SPECIALITIES:
                LocalDataServiceImpl.getInstance(app).addSpecialities((ArrayList<Specialities>) (ArrayList<?>) volleyResponseBean.getDataList());
            case GET_SPECIALITIES:
                responseBean = LocalDataServiceImpl.getInstance(app).getSpecialitiesListVolleyResponse(WebServiceType.GET_SPECIALITIES, null, null);
                break;
            default:
                break;
        }

        // Task types that build nothing still get an empty bean, so this method does not return
        // null.
        if (responseBean == null) {
            responseBean = new VolleyResponseBean();
        }
        // Copying the flag lets onResponse tell a re-read that follows a download from an ordinary
        // local read, and only the ordinary read starts another download.
        responseBean.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return responseBean;
    }

    /**
     * Combines the validated form values with the selected role and the user's hospital and
     * location, then posts them. The reply reaches onResponse as ADD_DOCTOR, where the loading
     * dialog shown here is dismissed.
     */
    public final void addDoctorProfile(String name, String mobileNumber, String emailAddress, String speciality, String registrationNumber) {
        activity.showLoadingDialog(false);
        DoctorProfileToSend doctorProfileToSend = new DoctorProfileToSend();
        doctorProfileToSend.setFirstName(name);
        doctorProfileToSend.setMobileNumber(mobileNumber);
        doctorProfileToSend.setEmailAddress(emailAddress);
        doctorProfileToSend.setRegisterNumber(registrationNumber);
        doctorProfileToSend.setRoleId(role.getUniqueId());
        doctorProfileToSend.setHospitalId(user.getForeignHospitalId());
        doctorProfileToSend.setLocationId(user.getForeignLocationId());
        doctorProfileToSend.setTitle(CommonUtils.getEditTextValue(titleAutoComplete));
        doctorProfileToSend.setIsActivate(true);

        // The request carries a list of specialities, but the form allows one choice, so this list
        // has a single entry.
        ArrayList<String> specialtySlugUrls = new ArrayList<String>();
        specialtySlugUrls.add(speciality);

        doctorProfileToSend.setSpeciality(specialtySlugUrls);
        WebDataServiceImpl.getInstance(app).addDoctor(ClinicDoctorProfile.class, doctorProfileToSend, this, this);

    }

    /**
     * Clears the activated state of the four text inputs before a new validation pass. The
     * speciality view is not touched here.
     */
    public final void resetFieldStates() {
        nameEdit.setActivated(false);
        mobileNumberEdit.setActivated(false);
        emailAddressEdit.setActivated(false);
        registrationNumberEdit.setActivated(false);
    }

    /**
     * The argument decides whether the picker opens once the list arrives: true from a tap, false
     * for the follow-up download started in onResponse. The server reply comes back as
     * GET_SPECIALITIES.
     */
    public final void loadSpecialities(boolean isReloadSpecialities) {
        reloadSpecialities = isReloadSpecialities;
        activity.showLoadingDialog(false);

        long latestTimeStamp = LocalDataServiceImpl.getInstance(app).getLatestUpdatedTime(LocalTabelType.SPECIALITIES);
        WebDataServiceImpl.getInstance(app).getSpecialities(Specialities.class, 0L, this, this);
    }

    /**
     * Needs rootView from onCreateView, because bindViews looks the views up there. It wires the
     * form and the title suggestions, then starts the background read whose result arrives as
     * FRAGMENT_INITIALISATION.
     */
    public void loadInitialData() {
        bindViews();
        setClickListeners();
        setupAutoComplete(titleAutoComplete, AutoCompleteTextViewType.DOCTOR_TITLES, ContactUsFragment.doctorTitles);
        activity.showLoadingDialog(false);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
    }

    /**
     * A null or empty list leaves the field without an adapter. The dropdown is 75% of the screen
     * width, for example 810 px on a 1080 px screen, and it is anchored to the field itself. Any
     * failure is printed and swallowed.
     */
    public final void setupAutoComplete(AutoCompleteTextView autoTextView, AutoCompleteTextViewType autoCompleteTextViewType, ArrayList<Object> mainList) {
        try {
            if (CommonUtils.isNullOrEmptyList(mainList))
                return;

            AutoCompleteAdapter adapter = new AutoCompleteAdapter(activity, R.layout.spinner_drop_down_item_grey_background, mainList, autoCompleteTextViewType);
            autoTextView.setThreshold(0);
            autoTextView.setAdapter(adapter);
            int dropDownWidth = (int) ((double) DisplayConstants.screenWidth * 0.75);
            autoTextView.setDropDownWidth(dropDownWidth);
            autoTextView.setDropDownAnchor(autoTextView.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called by the list dialog with the chosen item. For a speciality, its super-speciality name
     * becomes the field text unless that name is empty; that text is what validateAndSubmit later
     * sends. The dialog is dismissed for every dialog type.
     */
    @Override
    public void onItemAdded(CommonListDialogType dialogType, Object valueObject) {
        switch (dialogType) {
            case SPECIALITY:
                if (valueObject instanceof Specialities) {
                    Specialities specialities = (Specialities) valueObject;
                    if (!CommonUtils.isNullOrEmptyText(specialities.getSuperSpeciality())) {
                        specialityText.setText(specialities.getSuperSpeciality());
                    }
                }
            default:
                break;
        }
        if (specialityDialog != null) specialityDialog.dismiss();
    }

    /**
     * The role dropdown gets its own anonymous listener, which sets role to the entry in roles at
     * the clicked position.
     */
    public void setClickListeners() {
        leftLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        specialityText.setOnClickListener(this);
        roleAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                role = roles.get(position);
            }
        });
    }

    /**
     * All lookups go against rootView, so this only works after onCreateView has inflated the
     * layout.
     */
    public void bindViews() {
        leftLayout = (LinearLayout) rootView.findViewById(R.id.container_left_layout);
        saveButton = (Button) rootView.findViewById(R.id.bt_save);
        titleAutoComplete = (AutoCompleteTextView) rootView.findViewById(R.id.autotv_title);
        roleAutoComplete = (AutoCompleteTextView) rootView.findViewById(R.id.autotv_role);
        nameEdit = (EditText) rootView.findViewById(R.id.edit_name);
        mobileNumberEdit = (EditText) rootView.findViewById(R.id.edit_mobile_number);
        emailAddressEdit = (EditText) rootView.findViewById(R.id.edit_email_address);
        registrationNumberEdit = (EditText) rootView.findViewById(R.id.edit_registration_number);
        specialityText = (TextView) rootView.findViewById(R.id.tv_speciality);
    }

    /**
     * The dialog is kept in specialityDialog so that onItemAdded can dismiss it after a pick.
     */
    public final void showCommonListDialog(CommonListDialogType commonListDialogType, ArrayList<?> mainList) {
        specialityDialog = new CommonListDialogFragment(this,
                commonListDialogType, mainList);
        specialityDialog.show(fragmentManager,
                CommonListDialogFragment.class.getSimpleName());
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so only one message and
     * one marked view are shown. Email presence is checked before the speciality, but email format
     * is checked after it, so a blank speciality is reported before a malformed email. The profile
     * is posted only when every check passes.
     */
    public final void validateAndSubmit() {
        String msg = null;
        ArrayList<View> views = new ArrayList<View>();

        resetFieldStates();
        String name = CommonUtils.getEditTextValue(nameEdit);
        String mobileNumber = CommonUtils.getEditTextValue(mobileNumberEdit);
        String emailAddress = CommonUtils.getEditTextValue(emailAddressEdit);
        String registrationNumber = CommonUtils.getEditTextValue(registrationNumberEdit);
        String speciality = CommonUtils.getTextViewValue(specialityText);

        if (CommonUtils.isNullOrEmptyText(name)) {
            msg = getResources().getString(R.string.please_enter_name);
            views.add(nameEdit);
        } else if (CommonUtils.isNullOrEmptyText(mobileNumber)) {
            msg = getResources().getString(R.string.please_enter_mobile_no);
            views.add(mobileNumberEdit);
        } else if (!CommonUtils.isValidMobileNumber(mobileNumber)) {
            msg = getResources().getString(R.string.please_enter_valid_mobile_no);
            views.add(mobileNumberEdit);
        } else if (CommonUtils.isNullOrEmptyText(emailAddress)) {
            msg = getResources().getString(R.string.please_enter_email_address);
            views.add(emailAddressEdit);
        } else if (CommonUtils.isNullOrEmptyText(speciality)) {
            msg = getResources().getString(R.string.please_select_speciality);
            views.add(specialityText);
        } else if (!CommonUtils.isValidEmail(emailAddress)) {
            msg = getResources().getString(R.string.please_enter_valid_email_address);
            views.add(emailAddressEdit);
        } else if (CommonUtils.isNullOrEmptyText(registrationNumber)) {
            msg = getResources().getString(R.string.please_enter_registration_number);
            views.add(registrationNumberEdit);
        }

        // msg stays null only when every check has passed.
        if (!CommonUtils.isNullOrEmptyText(msg)) {
            ViewUtils.showValidationError(activity, rootView, views, msg);
        } else {
            addDoctorProfile(name, mobileNumber, emailAddress, speciality, registrationNumber);
        }
    }

    /**
     * Runs after onCreateView, so rootView and the host activity are both available to
     * loadInitialData.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadInitialData();
    }


    /**
     * Back casts the host to CommonOpenUpActivity and finishes it. Save validates only while
     * AppConstants.isOnline is set and otherwise calls the offline handler. The speciality field
     * opens the picker, or, when no specialities are cached yet, loads them with reload set so
     * that the picker opens afterwards.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container_left_layout:
                ((CommonOpenUpActivity) activity).finish();
                break;
            case R.id.bt_save:
                CommonUtils.hideKeyboard(activity);
                if (AppConstants.isOnline)
                    validateAndSubmit();
                else
                    onNetworkUnavailable(null);
                break;
            case R.id.tv_speciality:
                if (CommonUtils.isNullOrEmptyList(specialities)) {
                    loadSpecialities(true);
                } else {
                    showCommonListDialog(
                            CommonListDialogType.SPECIALITY, specialities);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the form without attaching it to the container and keeps it in rootView for the
     * later view lookups.
     */
    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        rootView = layoutinflater.inflate(R.layout.fragment_add_doctor_new, viewgroup, false);
        super.onCreateView(layoutinflater, viewgroup, bundle);
        return rootView;
    }

    /**
     * Maps a click in the role dropdown to the entry at the same position in roles. Other adapter
     * views are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.autotv_role:
                role = roles.get(position);
                break;
            default:
                break;
        }
    }

    /**
     * Shared success path for background reads and server calls. The loading dialog is dismissed
     * at the end, except where a branch returns early after starting another request that will
     * come back here.
     */
    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        if (volleyResponseBean.getWebServiceType() != null) {
            AppLogger.log(className, "Success " + volleyResponseBean.getWebServiceType());
            switch (volleyResponseBean.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    // The title defaults to the first doctor title, and the role field shows the
                    // default role. Role suggestions are attached only when roles is non-empty.
                    if (user != null) {
                        titleAutoComplete.setText(ContactUsFragment.doctorTitles.get(0) + "");
                        if (role != null) roleAutoComplete.setText(role.getRole() + "");
                        if (!CommonUtils.isNullOrEmptyList(roles)) {
                            setupAutoComplete(roleAutoComplete, AutoCompleteTextViewType.ROLES, (ArrayList<Object>) (ArrayList<?>) roles);
                        }
                    }
                    break;
                case ADD_DOCTOR:
                    // The returned profile is tagged with the user's location before it is stored
                    // locally. The host then finishes and passes result code 179 to its caller.
                    if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof ClinicDoctorProfile) {
                        ClinicDoctorProfile clinicDoctorProfile = (ClinicDoctorProfile) volleyResponseBean.getData();
                        clinicDoctorProfile.setLocationId(user.getForeignLocationId());
                        LocalDataServiceImpl.getInstance(app).addClinicDocProfile(clinicDoctorProfile);
                        activity.setResult(179);
                        activity.finish();
                    }
                    break;
                case GET_SPECIALITIES:
                    AppLogger.log(className, "Success " + "GET_SPECIALITIES");
                    // A local read replaces the cache with whatever the database holds.
                    if (volleyResponseBean.isDataFromLocal()) {
                        specialities = (ArrayList<Specialities>) (ArrayList<?>) volleyResponseBean
                                .getDataList();
                        if (!CommonUtils.isNullOrEmptyList(specialities))
                            AppLogger.log(className, "Success onResponse specialitiesResponse Size " + specialities.size() + " isDataFromLocal " + volleyResponseBean.isDataFromLocal());
                        // A local read that is not the re-read after a download, made while the
                        // user is online, starts a server download with reload off. The re-read
                        // after a download skips this, so it does not start yet another download.
                        if (!volleyResponseBean.isFromLocalAfterApiSuccess() && volleyResponseBean.isUserOnline()) {
                            loadSpecialities(false);
                            return;
                        }
                    } else if (!CommonUtils.isNullOrEmptyList(volleyResponseBean.getDataList())) {
                        if (specialities == null) {
                            specialities = new ArrayList<Specialities>();
                        }
                        specialities.addAll((ArrayList<Specialities>) (ArrayList<?>)
                                volleyResponseBean.getDataList());
                        volleyResponseBean.setIsFromLocalAfterApiSuccess(true);
                        new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_SPECIALITIES, this, this, this)
                                .executeOnExecutor(
                                        AsyncTask.THREAD_POOL_EXECUTOR,
                                        volleyResponseBean);
                        return;
                    }

                    // When the load began with a tap, the same tap handler runs again, so the
                    // picker opens with the list that has just loaded.
                    if (reloadSpecialities) {
                        onClick(specialityText);
                    }
                    break;
                default:
                    break;
            }
        }
        activity.dismissLoadingDialog();
    }

    /**
     * Left empty because background results are handled in onResponse.
     */
    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

}
