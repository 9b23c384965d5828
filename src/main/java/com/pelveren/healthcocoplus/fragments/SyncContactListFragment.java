/*
 * Lists the phone book contacts that are not already in the app's stored contact list, with a
 * search by name. initialize finds the views, attaches the adapter and asks for READ_CONTACTS;
 * only when every requested permission is granted does loadContactsInBackground start a background
 * task. That task returns to onResponse as FRAGMENT_INITIALISATION, which reads the device
 * contacts and starts a second task that loads the stored list as GET_PHONE_CONTACT. mergeContacts
 * then fills contactsByNumber, the map that both the displayed list and the search filter read
 * from.
 */
package com.pelveren.healthcocoplus.fragments;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.PhoneContacts;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.views.ListViewLoadMore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.ContactsAdapter;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.LocalTaskCallbacks;
import androidx.core.content.ContextCompat;

public class SyncContactListFragment extends PelveRenFragment implements View.OnClickListener, TextWatcher, LoadMoreListener, LocalTaskCallbacks {

    public ListViewLoadMore contactListView;
    public ContactsAdapter contactsAdapter;
    public TextView noContactsView;
    public ProgressBar progressBar;
    /**
     * Device contacts from the last readPhoneContacts call, one entry per phone-number row.
     */
    public ArrayList<PhoneContacts> phoneContacts;
    /**
     * Persists across merges and is the only source the search filter reads. LinkedHashMap keeps
     * the phone book's order, and a repeated number keeps its first position but takes the later
     * contact.
     */
    public LinkedHashMap<String, PhoneContacts> contactsByNumber = new LinkedHashMap<String, PhoneContacts>();

    public void initialize() {
        findViews();
        setHeader();
        setupAdapter();
        // Contacts are only read after the permission result arrives in
        // onRequestPermissionsResult.
        requestReadContactsPermission();
    }

    public final void setupAdapter() {
        contactsAdapter = new ContactsAdapter(activity, this);
        contactListView.setAdapter(contactsAdapter);
    }

    public void findViews() {
        contactListView = (ListViewLoadMore) rootView.findViewById(R.id.lv_contacts);
        noContactsView = (TextView) rootView.findViewById(R.id.tv_no_contacts);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_loading);

        // The fragment registers itself for the search field, so its afterTextChanged does the
        // filtering.
        setupSearchFieldWithListener(R.string.search_contact, this, this);
    }

    public void setHeader() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sync_contact_list, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        AppLogger.debug(className,  "Success " + response.getWebServiceType());
        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    // Device contacts are read first, so phoneContacts is filled before the stored
                    // list arrives and mergeContacts has something to compare against.
                    readPhoneContacts();
                    // The fragment serves as every callback, so the stored-contact load runs in
                    // doInBackground and returns here as GET_PHONE_CONTACT.
                    new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_PHONE_CONTACT, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;

                case GET_PHONE_CONTACT:
                    // Only a result from the local store is merged; the progress bar is hidden
                    // either way.
                    if (response.isDataFromLocal()) {
                        this.mergeContacts((ArrayList) response.getDataList());
                    }
                    progressBar.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }

        }
        // The loader shown in loadContactsInBackground is hidden at the end of each call.
        activity.hideLoading();
    }

    @Override
    public void onPostExecute(VolleyResponseBean errorResponse) {

    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean response) {
        VolleyResponseBean volleyResponseBean = null;
        // Maps each background task type to the response type that onResponse switches on.
        switch (response.getLocalBackgroundTaskType()) {

            case GET_PHONE_CONTACT:
                // Reads the app's stored phone-contact list, tagged GET_PHONE_CONTACT so
                // onResponse merges it.
                volleyResponseBean = LocalDataServiceImpl.getInstance(app)
                        .getPhoneContactListResponse(WebServiceType.GET_PHONE_CONTACT, null, null);

                break;

            // No data is loaded here; the bean only carries the FRAGMENT_INITIALISATION type, and
            // control falls through to default, which just breaks.
            case GET_FRAGMENT_INITIALISATION_DATA:
                volleyResponseBean = new VolleyResponseBean();
                volleyResponseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);

            default:
                break;
        }
        // Any other task type still gets an empty bean, so this method never returns null.
        if (volleyResponseBean == null) {
            volleyResponseBean = new VolleyResponseBean();
        }

        // carries over isFromLocalAfterApiSuccess from the incoming bean
        volleyResponseBean.setIsFromLocalAfterApiSuccess(response.isFromLocalAfterApiSuccess());

        return volleyResponseBean;
    }

    @Override
    public void beforeTextChanged(CharSequence searchInput, int start, int count, int after) {
        AppLogger.debug(className,  "TextChange beforeTextChanged");
    }

    @Override
    public void onTextChanged(CharSequence searchInput, int start, int before, int count) {
        AppLogger.debug(className,  "TextChange onTextChange");
    }

    @Override
    public void afterTextChanged(Editable searchInput) {
        AppLogger.debug(className,  "TextChange afterTextChange");
        List<PhoneContacts> contactList = new ArrayList<>();
        if (searchInput != null) {
            // Search is case-insensitive because both input and names are lower-cased with the
            // English locale; for example, "JO" matches "john".
            String text = String.valueOf(searchInput).toLowerCase(Locale.ENGLISH);
            if (!CommonUtils.isNullOrEmptyMap(contactsByNumber)) {
                // Empty input restores the full merged list; otherwise contacts with a blank name
                // are skipped since they cannot match.
                if (text.length() == 0) {
                    contactList.addAll(contactsByNumber.values());
                } else {
                    for (PhoneContacts phoneContact : contactsByNumber.values()) {
                        if (!CommonUtils.isNullOrBlank(phoneContact.getName())) {
                            if (phoneContact.getName().toLowerCase(Locale.ENGLISH).contains(text)) {
                                contactList.add(phoneContact);
                            }
                        }
                    }
                }
            }

        }
        // Null input or an empty map gives an empty list, which switches the screen to the
        // no-contacts message.
        refreshAdapter(contactList);
    }

    public final void refreshAdapter(List<PhoneContacts> phoneContacts) {
        AppLogger.debug(className,  "Success notifyAdapter :" + phoneContacts.size());
        // Visibility follows the list: entries show the list view, none shows the no-contacts
        // text, and the progress bar is hidden in both cases.
        if (!CommonUtils.isNullOrEmptyList(phoneContacts)) {
            contactListView.setVisibility(View.VISIBLE);
            noContactsView.setVisibility(View.GONE);
        } else {
            contactListView.setVisibility(View.GONE);
            noContactsView.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
        // The adapter gets the new list and then redraws.
        contactsAdapter.setContacts(phoneContacts);
        contactsAdapter.notifyDataSetChanged();
    }

    // Keys the phone book by number and drops the contacts found in dataList
    public final void mergeContacts(ArrayList<PhoneContacts> dataList) {
        // With no device contacts read, the map is left as it was and its current values are
        // shown.
        if (!CommonUtils.isNullOrEmptyList(phoneContacts)) {
            for (PhoneContacts phoneContacts1 : phoneContacts) {
                // Keys are the raw number strings from the cursor, so the same number written two
                // ways gives two entries.
                contactsByNumber.put(phoneContacts1.getMobileNumber(), phoneContacts1);
            }
            for (PhoneContacts phoneContacts2 : dataList) {
                // Removal goes by the stored entry's number and only happens when an equal contact
                // object is among the map values; otherwise the map is unchanged.
                if (contactsByNumber.containsValue(phoneContacts2)) {
                    contactsByNumber.remove(phoneContacts2.getMobileNumber());
                }

            }
        }

        // A fresh list of the map values in insertion order is what the adapter shows.
        ArrayList<PhoneContacts> mergedContacts = new ArrayList<PhoneContacts>(contactsByNumber.values());
        refreshAdapter(mergedContacts);
    }

    public final ArrayList<PhoneContacts> readPhoneContacts() {

        phoneContacts = new ArrayList<PhoneContacts>();
        ContentResolver cr = activity.getContentResolver();
        // Queries the phone-number table, so a contact with two numbers yields two PhoneContacts
        // entries.
        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        if (cur != null) {
            if (cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    String name = cur.getString(
                            cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String number = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    PhoneContacts phoneContacts2 = new PhoneContacts();
                    phoneContacts2.setName(name);
                    phoneContacts2.setMobileNumber(number);
                    phoneContacts.add(phoneContacts2);
                }
            }
            // The cursor is closed once read; a null cursor leaves the list empty.
            cur.close();
        }

        return phoneContacts;
    }

    public final void loadContactsInBackground() {
        activity.showLoading(false);
        // Runs on the thread pool. The result comes back through doInBackground and then
        // onResponse as FRAGMENT_INITIALISATION.
        new LocalBackgroundTask(activity,
                LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
    }

    public void checkAndRequestPermissions(String[] permissions, int requestCode) {
        for (String permission : permissions) {
            ContextCompat.checkSelfPermission(getContext(), permission);
        }

        // The request goes out with the given code, and the system reports the answer through
        // onRequestPermissionsResult.
        requestPermissions(permissions, requestCode);
    }

    public void requestReadContactsPermission() {
        String permission = Manifest.permission.READ_CONTACTS;
        String[] permissions = {permission};
        int requestCode = 101;

        checkAndRequestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when every
        // result is granted: for example, [0, -1] sums to -1 and nothing loads.
        int sumOfResults = 0;
        for (int grantResult : grantResults) {
            sumOfResults += grantResult;
        }

        // The length check stops an empty result array, which sums to 0, from counting as granted.
        if (grantResults.length > 0 && sumOfResults == PackageManager.PERMISSION_GRANTED) {
            loadContactsInBackground();
        }
    }
}
