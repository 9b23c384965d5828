/*
 * Shows the signed-in doctor's settings as grouped lists and sends each tapped setting to its
 * screen, dialog or sign-out flow. The fragment inflates its layout in onCreateView, and
 * onActivityCreated then calls initSettingsView. That binds the RecyclerView, runs the extras hook
 * and loads the list. loadSettingsList reads the stored user and profiles into fields, picks an
 * AccountPackageType and builds the groups from it. The adapter calls back into this fragment for
 * item clicks and for consent data through getDoctorClinicProfile. Sign-out clears local state on
 * a background thread, then opens the login screen.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freshchat.consumer.sdk.Freshchat;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.SettingType;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.GCMRequest;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.dialogfragment.RateUsHappySadDialogFragment;
import com.pelveren.healthcocoplus.enums.AccountPackageType;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.SettingsItemType;
import com.pelveren.healthcocoplus.enums.UserState;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.ConsentListCallback;
import unnamed.ItemClickListener;
import unnamed.ItemListAdapter;
import unnamed.SpacingItemDecoration;

public class SettingsFragment extends PelveRenFragment implements ItemClickListener, ConsentListCallback {
    /**
     * Assigned only in loadSettingsList's activated branch, so it keeps its earlier value (null on
     * first load) for an unactivated doctor or when no user is stored.
     */
    public DoctorClinicProfile doctorClinicProfile;
    public RecyclerView recyclerView;
    public ItemListAdapter adapter;
    public User user;
    public DoctorProfile doctorProfile;
    /**
     * Left unassigned when no user is stored, in which case the adapter receives null items.
     */
    public ArrayList<SettingType> settingTypes;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rootView already exists when the views are bound.
        initSettingsView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before the superclass call and is the view returned.
        rootView = (View) inflater.inflate(R.layout.fragment_settings, null);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public void bindRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_settings);
    }

    /**
     * Empty hook, called after the RecyclerView is bound and before the list is loaded, so an
     * override can prepare state the list depends on.
     */
    public void initSettingsExtras() {

    }

    /**
     * Adds up to five groups in a fixed order: master data, data permission, user interface,
     * other, not activated. A null or empty list adds no group, so a package with only master-data
     * and other lists yields two groups. The last two groups both use the other-settings title.
     */
    public final ArrayList<SettingType> buildSettingTypes(AccountPackageType accountPackageType) {
        ArrayList<SettingType> settingTypes = new ArrayList<>();

        if (!CommonUtils.isNullOrEmptyList(accountPackageType.getMasterDataSettingList())) {
            SettingType settingType = new SettingType();
            settingType.setTitle(getResources().getString(R.string.master_data));
            settingType.setSettingList(accountPackageType.getMasterDataSettingList());
            settingTypes.add(settingType);
        }

        if (!CommonUtils.isNullOrEmptyList(accountPackageType.getDataPermissionSettingList())) {
            SettingType settingType = new SettingType();
            settingType.setTitle(getResources().getString(R.string.data_permission));
            settingType.setSettingList(accountPackageType.getDataPermissionSettingList());
            settingTypes.add(settingType);
        }

        if (!CommonUtils.isNullOrEmptyList(accountPackageType.getUserInterfaceSettingList())) {
            SettingType settingType = new SettingType();
            settingType.setTitle(getResources().getString(R.string.user_interface));
            settingType.setSettingList(accountPackageType.getUserInterfaceSettingList());
            settingTypes.add(settingType);
        }
        if (!CommonUtils.isNullOrEmptyList(accountPackageType.getOtherSettingList())) {
            SettingType settingType = new SettingType();
            settingType.setTitle(getResources().getString(R.string.other_settings));
            settingType.setSettingList(accountPackageType.getOtherSettingList());
            settingTypes.add(settingType);
        }

        if (!CommonUtils.isNullOrEmptyList(accountPackageType.getNotActivatedSettingList())) {
            SettingType settingType = new SettingType();
            settingType.setTitle(getResources().getString(R.string.other_settings));
            settingType.setSettingList(accountPackageType.getNotActivatedSettingList());
            settingTypes.add(settingType);
        }

        return settingTypes;
    }


    /**
     * Package choice: an unactivated doctor gets NOTACTIVATED. Otherwise a clinic uses the package
     * stored on its clinic profile, and a lab that is not a parent uses LAB. Every other case uses
     * PARENT_LAB, for example a lab with getParent true, or a profile that is neither clinic nor
     * lab.
     */
    public final void loadSettingsList() {
        user = LocalDataServiceImpl.getInstance(app).getDoctor().getUser();
        if (user != null) {
            doctorProfile = LocalDataServiceImpl.getInstance(app).getDoctorProfileObject(user.getUniqueId());
            // A missing doctor profile is not treated as unactivated and falls through to the
            // clinic-profile branch.
            if (doctorProfile != null && doctorProfile.getUserState() == UserState.NOTACTIVATED) {
                settingTypes = buildSettingTypes(AccountPackageType.NOTACTIVATED);
            } else {
                doctorClinicProfile = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile(user.getUniqueId(), user.getForeignLocationId());
                AccountPackageType accountPackageType = doctorClinicProfile.getPackageType();
                if (doctorClinicProfile.getClinic()) {
                    settingTypes = buildSettingTypes(accountPackageType);
                } else if (doctorClinicProfile.getLab() && !doctorClinicProfile.getParent()) {
                    settingTypes = buildSettingTypes(AccountPackageType.LAB);
                } else {
                    settingTypes = buildSettingTypes(AccountPackageType.PARENT_LAB);
                }

            }
        }


        // The layout manager, spacing decoration and a new adapter are set each time this runs,
        // and settingTypes is passed through a raw cast to match setItems.
        int marginItemList = getResources().getDimensionPixelSize(R.dimen.item_spacing_appointment_list_item);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(marginItemList));
        // This fragment is passed twice, once as the ItemClickListener and once as the
        // ConsentListCallback.
        adapter = new ItemListAdapter(activity, AdapterType.SETTING_TYPE, this, this);
        recyclerView.setAdapter(adapter);
        adapter.setItems((ArrayList) settingTypes);
        adapter.notifyDataSetChanged();
    }


    /**
     * Left empty; settings clicks are handled in onItemClicked.
     */
    @Override
    public void onItemClick(int position, Object object) {

    }

    @Override
    public void onItemClicked(Object object) {
        // The clicked object must be a SettingsItemType, or the cast throws ClassCastException. A
        // null value throws NullPointerException at the switch. Types with no case fall to default
        // and do nothing.
        SettingsItemType settingItemType = (SettingsItemType) object;
        switch (settingItemType) {
            case DRUG:
                // The enum ordinal is sent as the item type, so reordering SettingsItemType
                // constants changes the value the opened screen receives.
                openCommonOpenUpActivity(CommonOpenUpFragmentType.SETTINGS_DRUG, settingItemType.ordinal());
                break;

            case DIRECTION:
                // The DIRECTION item opens the disease settings screen.
                openCommonOpenUpActivity(CommonOpenUpFragmentType.SETTINGS_DISEASE, settingItemType.ordinal());
                break;

            case REFERENCE:
                openCommonOpenUpActivity(CommonOpenUpFragmentType.SETTINGS_REFERENCE, settingItemType.ordinal());
                break;

            case TEMPLATES:
                // Templates open through the named-data helper with isFromSettings set to true
                // instead of an item-type ordinal.
                openFragmentWithNamedData(CommonOpenUpFragmentType.TEMPLATE_LIST, "isFromSettings", true, 0);
                break;

            case CATEGORY:
                openCommonOpenUpActivity(CommonOpenUpFragmentType.SETTINGS_CATEGORY, settingItemType.ordinal());
                break;

            case DELETED_PATIENTS:
                openCommonOpenUpActivity(CommonOpenUpFragmentType.DELETED_PATIENTS, settingItemType.ordinal());
                break;


            case HISTORY:
                openCommonOpenUpActivity(CommonOpenUpFragmentType.SETTINGS_HISTORY, settingItemType.ordinal());
                break;


            case PRINT:
                openCommonOpenUpActivity(CommonOpenUpFragmentType.SETTING_PRINT, settingItemType.ordinal());
                break;


            case GROUPS:
                openCommonOpenUpActivity(CommonOpenUpFragmentType.SETTINGS_GROUPS, settingItemType.ordinal());
                break;


            case FREQUENCY:
                openCommonOpenUpActivity(CommonOpenUpFragmentType.SETTINGS_FREQUENCY, settingItemType.ordinal());
                break;

            case DATA_SETTING:
                openCommonOpenUpActivity(CommonOpenUpFragmentType.DATA_SETTING, settingItemType.ordinal());
                break;

            case ABOUT:
                openCommonOpenUpActivity(CommonOpenUpFragmentType.SETTINGS_ABOUT_US, settingItemType.ordinal());
                break;

            case UI_PERMISSION:
                openCommonOpenUpActivity(CommonOpenUpFragmentType.SETTING_UI_PERMISSION, settingItemType.ordinal());
                break;


            case HELP_IMPROVE:
                // These three screens open with no payload, through the base fragment's helper.
                openFragmentWithData(CommonOpenUpFragmentType.FEEDBACK, null, 0);
                break;

            case SYNC_CONTACT:
                openFragmentWithData(CommonOpenUpFragmentType.SYNC_CONTACT, null, 0);
                break;

            case SYNC:
                openFragmentWithData(CommonOpenUpFragmentType.SYNC, null, 0);
                break;
            case CALLER_ID:
                openCallerIdSettings();
                break;

            case RATE_US:
                showRateUsDialog();
                break;

            case SIGN_OUT:
                showSignOutDialog();
                break;

            default:
                break;

        }
    }

    /**
     * Saves the updated profile locally under its doctor id. The doctorClinicProfile field is not
     * replaced here.
     */
    @Override
    public void onClinicProfileUpdated(DoctorClinicProfile doctorClinicProfile) {
        LocalDataServiceImpl.getInstance(app).addDoctorClinicProfile(doctorClinicProfile.getDoctorId(), doctorClinicProfile);
    }

    /**
     * Supplies the adapter with the profile loaded by loadSettingsList, which may be null as noted
     * on the field.
     */
    @Override
    public DoctorClinicProfile getDoctorClinicProfile() {
        return doctorClinicProfile;
    }

    /**
     * Both extras are ints, and the fragment type travels as its ordinal, so CommonOpenUpActivity
     * must map ordinals back using the same enum order.
     */
    public final void openCommonOpenUpActivity(CommonOpenUpFragmentType commonOpenUpFragmentType, int itemType) {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", commonOpenUpFragmentType.ordinal());
        intent.putExtra("nameEditDeleteType", itemType);
        startActivity(intent);
    }

    public final void showRateUsDialog() {
        RateUsHappySadDialogFragment rateUsHappySadDialogFragment = new RateUsHappySadDialogFragment();
        // Tagged with the dialog's simple class name on the fragment manager.
        rateUsHappySadDialogFragment.show(fragmentManager, RateUsHappySadDialogFragment.class.getSimpleName());
    }

    public final void showSignOutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.confirm);
        builder.setMessage(getResources().getString(R.string.confirm_sign_out));
        // Not cancelable, so only Yes or No closes the dialog, and only Yes signs out.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                signOut();
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
            }
        });
        builder.create();
        builder.show();
    }

    public final void openCallerIdSettings() {
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs off it, so
     * local cleanup finishes before the login screen opens.
     */
    public final void signOut() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                activity.showLoadingDialog(false);
            }

            @Override
            public Void doInBackground(Void... voids) {
                // A stored request is kept but stripped of its user ids and saved again.
                GCMRequest gcmRequest = LocalDataServiceImpl.getInstance(app).getGCMRequestData();
                if (gcmRequest != null) {
                    gcmRequest.setUserIdsJsonString(null);
                    gcmRequest.setUserIds(null);
                    LocalDataServiceImpl.getInstance(app).addGCMRequest(gcmRequest);
                } else {
                    // With no stored request, the activity registers the Firebase token instead.
                    activity.registerFirebaseToken();
                }
                // Clears all local tables, the Freshchat user, the in-memory user cache and the
                // app session, in that order.
                LocalDataServiceImpl.getInstance(app).clearAllTables(activity);
                Freshchat.resetUser(activity);
                app.userCache.clear();
                app.resetSession();

                return null;
            }


            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs after the background work, then hides the loading dialog shown in
                // onPreExecute and opens login/sign-up.
                activity.sendPendingGcmRequest();
                activity.dismissLoadingDialog();
                activity.openLoginSignUp();
            }
        }.execute();
    }

    /**
     * The order matters: loadSettingsList configures recyclerView, which is null until
     * bindRecyclerView runs.
     */
    public void initSettingsView() {
        bindRecyclerView();
        initSettingsExtras();
        loadSettingsList();
    }
}
