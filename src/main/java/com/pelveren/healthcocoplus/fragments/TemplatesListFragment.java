/*
 * Lists the doctor's prescription templates through the PatientRecordListFragment base, giving it
 * the TEMPLATE adapter type and the server fetch. onActivityCreated reads the isFromSettings flag
 * before calling load(), so taps already know their mode. List replies drop discarded templates,
 * are stored when they come from the server, and are shown. Delete replies store the returned
 * template and reload. Edit and add screens are opened with request code 1, and their return
 * always reloads the list.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.TempTemplate;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import org.parceler.Parcels;

/**
 * TEMPLATE_LIST: the doctor's prescription templates. Opened from settings ("isFromSettings") a
 * template can be edited or deleted; opened from a prescription, the tapped template goes back
 * under "template" with result 110. Add opens ADD_NEW_TEMPLATE.
 */
public class TemplatesListFragment extends PatientRecordListFragment {
    public boolean isFromSettings;

    @Override
    public AdapterType getAdapterType() {
        return AdapterType.TEMPLATE;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is read before load() so a tap made on the loaded list already chooses between
        // picking and editing.
        isFromSettings = activity.getIntent().getBooleanExtra("isFromSettings", false);
        load();
    }

    @Override
    public void fetchList() {
        WebDataServiceImpl.getInstance(app).getTemplatesList(TempTemplate.class, user.getUniqueId(), 0L, this, this);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        // A delete answer is not a list: the returned template, if any, is stored, and the list is
        // reloaded instead of being shown from the reply.
        if (response.getWebServiceType() == WebServiceType.DELETE_TEMPLATE) {
            activity.dismissLoadingDialog();
            if (response.getData() instanceof TempTemplate) LocalDataServiceImpl.getInstance(app).addTemplate((TempTemplate) response.getData());
            load();
            return;
        }
        ArrayList<TempTemplate> templates = new ArrayList<>();
        // Templates whose discarded is Boolean.TRUE are dropped; null or false count as active.
        if (response.getDataList() != null)
            for (Object template : response.getDataList())
                if (!Boolean.TRUE.equals(((TempTemplate) template).getDiscarded())) templates.add((TempTemplate) template);
        // Only server data is stored, and only the filtered list, so discarded templates are not
        // written by this call.
        if (!response.isDataFromLocal()) LocalDataServiceImpl.getInstance(app).addTemplatesList(templates);
        showList(templates);
    }

    @Override
    public void onClick(View v) {
        // Request code 1 makes onActivityResult reload once the add screen closes.
        openFragmentWithData(CommonOpenUpFragmentType.ADD_NEW_TEMPLATE, null, 1);
    }

    @Override
    public void onItemClick(int position, Object item) {
        final TempTemplate template = (TempTemplate) item;
        // Outside settings the tap picks the template: it is returned wrapped under "template"
        // with result 110, and the screen closes.
        if (!isFromSettings) {
            activity.setResult(110, new Intent().putExtra("template", Parcels.wrap(template)));
            activity.finish();
            return;
        }
        new AlertDialog.Builder(activity).setTitle(template.getName())
                .setItems(new CharSequence[]{getString(R.string.edit), getString(R.string.delete)}, (dialog, which) -> {
                    // Edit reopens CommonOpenUpActivity on ADD_NEW_TEMPLATE, passing the
                    // template's id; request code 1 reloads the list on return.
                    if (which == 0) {
                        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
                        intent.putExtra("fragmentName", CommonOpenUpFragmentType.ADD_NEW_TEMPLATE.ordinal());
                        intent.putExtra("templateId", template.getUniqueId());
                        startActivityForResult(intent, 1);
                    } else {
                        // The loading dialog is dismissed in onResponse's delete branch.
                        activity.showLoadingDialog(false);
                        WebDataServiceImpl.getInstance(app).deleteTemplate(TempTemplate.class, user.getForeignLocationId(), user.getForeignHospitalId(),
                                user.getUniqueId(), template.getUniqueId(), this, this);
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any return from the add or edit screen, including a
        // cancel, reloads.
        if (requestCode == 1) load();
    }
}
