/*
 * Lets the user tick imaging services from a catalogue passed in the launching intent and returns
 * the ticked set. catalogue backs ServiceAdapter, and selectedServices holds the user's own copies
 * keyed by catalogue unique id, seeded from the intent's earlier selection. Every tick change goes
 * through onServiceTicked, which adds or removes a copy and, for a 3D request, points
 * detailService at the new copy and opens the detail dialog with this fragment as its callback.
 * The dialog callbacks write into detailService, which is the same object held in the map, and
 * refresh redraws the labels. The right toolbar action returns the map.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse;
import com.pelveren.healthcocoplus.bean.server.DentalImagingService;
import com.pelveren.healthcocoplus.dialogfragment.AddDentalServiceDetailDialogFragment;
import com.pelveren.healthcocoplus.enums.DentalImagingServiceType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DentalServiceCallback;
import org.parceler.Parcels;

/**
 * Ticks the 2D or 3D imaging services of a request. A ticked 3D service opens the detail dialog
 * for its teeth, quadrant, arch, FOV and instruction. Next returns the ticked services, keyed by
 * service id, with result 229.
 */
public class SelectDentalServiceFragment extends PelveRenFragment implements View.OnClickListener, DentalServiceCallback {
    public ListView servicesListView;
    public ArrayList<DentalImagingService> catalogue = new ArrayList<>();
    /**
     * Keys are catalogue unique ids, which match each copy's dentalDiagnosticServiceId. Insertion
     * order is kept, so the result lists services in the order they were ticked or seeded.
     */
    public LinkedHashMap<String, DentalImagingService> selectedServices = new LinkedHashMap<>();
    public DentalImagingServiceType serviceType;
    public DentalImagingDataResponse imagingData;
    /** The service the detail dialog is open for. */
    public DentalImagingService detailService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_dental_service, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = activity.getIntent();
        Integer typeOrdinal = Parcels.unwrap(intent.getParcelableExtra("dentalDiagnosticServiceType"));
        // A missing ordinal falls back to the first DentalImagingServiceType constant. A non-null
        // ordinal must lie within values(), or the lookup throws.
        serviceType = DentalImagingServiceType.values()[typeOrdinal == null ? 0 : typeOrdinal];
        imagingData = Parcels.unwrap(intent.getParcelableExtra(SelectDentalServiceQudrantArchFragment.EXTRA_DENTAL_IMAGING_DATA_RESPONSE));
        LinkedHashMap<String, DentalImagingService> services = Parcels.unwrap(intent.getParcelableExtra(AddDentalImagingRequestFragment.DENTAL_IMAGING_SERVICES_KEY));
        // Only the map's values are kept, in the map's order; a null map leaves the catalogue and
        // the list empty.
        if (services != null) catalogue.addAll(services.values());
        List<DentalImagingService> selected = Parcels.unwrap(intent.getParcelableExtra("dentalDiagnosticService"));
        // Earlier selections are keyed by their dentalDiagnosticServiceId so that the adapter's
        // lookup by catalogue unique id finds them ticked.
        if (selected != null)
            for (DentalImagingService service : selected)
                selectedServices.put(service.getDentalDiagnosticServiceId(), service);
        servicesListView = rootView.findViewById(R.id.lv_services);
        servicesListView.setAdapter(new ServiceAdapter());
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The type goes back as a plain int ordinal next to the wrapped map.
        if (view.getId() == R.id.container_right_action) {
            Intent intent = new Intent();
            intent.putExtra("selectedDentalServices", Parcels.wrap(selectedServices));
            intent.putExtra("dentalDiagnosticServiceType", serviceType.ordinal());
            activity.setResult(229, intent);
            activity.finish();
        }
    }

    /** Ticking adds a copy of the catalogue service tied to its id; 3D ones then ask for details. */
    public final void onServiceTicked(DentalImagingService catalogueService, boolean isChecked) {
        if (!isChecked) {
            // Unticking drops the copy together with any details entered for it.
            selectedServices.remove(catalogueService.getUniqueId());
            refresh();
            return;
        }
        // A fresh object is stored rather than the catalogue item, so details written later never
        // change catalogue entries, and ticking again starts with blank details.
        DentalImagingService service = new DentalImagingService();
        service.setDentalDiagnosticServiceId(catalogueService.getUniqueId());
        service.setServiceName(catalogueService.getServiceName());
        service.setType(catalogueService.getType());
        selectedServices.put(catalogueService.getUniqueId(), service);
        refresh();
        // 2D services are added without asking for details.
        if (serviceType == DentalImagingServiceType.SERVICE_3D) {
            // Must be set before the dialog shows, because every detail callback writes into it.
            // Since it is the same reference stored in selectedServices, no second put is needed.
            detailService = service;
            AddDentalServiceDetailDialogFragment dialog = new AddDentalServiceDetailDialogFragment(this);
            Bundle bundle = new Bundle();
            bundle.putString("serviceName", service.getServiceName());
            bundle.putParcelable(SelectDentalServiceQudrantArchFragment.EXTRA_DENTAL_IMAGING_DATA_RESPONSE, Parcels.wrap(imagingData));
            dialog.setArguments(bundle);
            dialog.show(fragmentManager, AddDentalServiceDetailDialogFragment.class.getSimpleName());
        }
    }

    public final void refresh() {
        ((ArrayAdapter<?>) servicesListView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onToothsSelected(List<String> toothNumbers) {
        // Tooth numbers land on the service the dialog was opened for; refresh puts them into that
        // row's label.
        detailService.setToothNumber(toothNumbers);
        refresh();
    }

    @Override
    public void onQuadrantSelected(String quadrant) {
        detailService.setCbctquadrant(quadrant);
        refresh();
    }

    @Override
    public void onArchSelected(String arch) {
        detailService.setCbctarch(arch);
        refresh();
    }

    @Override
    public void onInstructionSelected(String instruction) {
        detailService.setInstruction(instruction);
        refresh();
    }

    @Override
    public void onFovSelected(String fov) {
        detailService.setFov(fov);
        refresh();
    }

    /** One tick box per catalogue service, showing the details chosen for a ticked 3D service. */
    public class ServiceAdapter extends ArrayAdapter<DentalImagingService> {
        public ServiceAdapter() {
            super(activity, 0, catalogue);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = activity.getLayoutInflater().inflate(R.layout.list_item_select_lab_test, parent, false);
            final DentalImagingService service = getItem(position);
            DentalImagingService selected = selectedServices.get(service.getUniqueId());
            CheckBox checkBox = (CheckBox) convertView;
            // Clearing the listener first stops setChecked on a recycled row from firing
            // onServiceTicked for the service that row showed before.
            checkBox.setOnCheckedChangeListener(null);
            String text = CommonUtils.safeString(service.getServiceName());
            if (selected != null) {
                // With quadrant "Q1", arch blank and instruction "Low dose", the label reads "Name
                // (Q1, Low dose)". Formatted tooth numbers come first, and blank parts add neither
                // text nor a separator.
                StringBuilder detail = new StringBuilder();
                if (!CommonUtils.isEmptyList(selected.getToothNumber()))
                    detail.append(CommonUtils.formatToothNumber(selected.getToothNumber()));
                for (String part : new String[]{selected.getCbctquadrant(), selected.getCbctarch(), selected.getFov(), selected.getInstruction()})
                    if (!CommonUtils.isNullOrBlank(part)) detail.append(detail.length() > 0 ? ", " : "").append(part);
                if (detail.length() > 0) text += " (" + detail + ")";
            }
            checkBox.setText(text);
            checkBox.setChecked(selected != null);
            // Attached only after setChecked, so only the user's own taps reach onServiceTicked.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onServiceTicked(service, isChecked);
                }
            });
            return convertView;
        }
    }
}
