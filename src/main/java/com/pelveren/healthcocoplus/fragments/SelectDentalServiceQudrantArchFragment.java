/*
 * Lets the user pick one dental imaging option and returns it to the calling activity with result
 * code 220. Which group is shown depends on the launch extras: a field-of-view list, a free-text
 * instruction box, or the quadrant and arch lists. Each list is rebuilt from the response as rows
 * with checkboxes. Checking a row opens a Yes/No dialog, and Yes finishes with just that value. In
 * instruction mode, the host's right action sends all four values at once through onClick.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.server.DentalImagingData;
import com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse;

import java.util.ArrayList;

import unnamed.CommonUtils;
import org.parceler.Parcels;

public class SelectDentalServiceQudrantArchFragment extends PelveRenFragment implements View.OnClickListener {

    public static String EXTRA_QUADRANT_VALUE = "quadrantValue";
    public static String EXTRA_ARCH_VALUE = "archValue";
    public static String EXTRA_FOV_VALUE = "fovValue";
    public static String EXTRA_FOR_INSTRUCTION = "forInstruction";
    public static String EXTRA_DENTAL_IMAGING_DATA_RESPONSE = "dentalImagingDataResponse";
    public LinearLayout quadrantLayout, archLayout;
    public LinearLayout fovParentLayout, archParentLayout, quadrantParentLayout, otherLayout;
    public LinearLayout fovLayout;
    public EditText otherEdit;
    public String quadrantValue;
    public String archValue;
    public String fovValue;
    public boolean isFov, forInstruction;

    public DentalImagingDataResponse dentalImagingDataResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated into rootView before the superclass call, so rootView already holds
        // this layout when bindViews later looks up child views in it.
        rootView = inflater.inflate(R.layout.fragment_select_dental_service_quadrant_arch, container, false);
        super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Extras are read here instead of in onCreateView because loadExtras goes on to bind views
        // from rootView and to cast the host activity.
        loadExtras();
    }

    public void loadExtras() {
        Intent intent = activity.getIntent();
        // The response extra is optional. Without it, dentalImagingDataResponse stays null and
        // applyResponse shows the chosen group with no rows.
        if (intent != null && intent.hasExtra(EXTRA_DENTAL_IMAGING_DATA_RESPONSE))
            dentalImagingDataResponse = Parcels.unwrap(intent.getParcelableExtra
                    (EXTRA_DENTAL_IMAGING_DATA_RESPONSE));
        // The FOV flag is checked first. If both flags are present, forInstruction is never read
        // and stays false, so the FOV mode wins.
        if (intent != null && intent.hasExtra(EXTRA_FOV_VALUE))
            isFov = Parcels.unwrap(intent.getParcelableExtra
                    (EXTRA_FOV_VALUE));
        else if (intent != null && intent.hasExtra(EXTRA_FOR_INSTRUCTION))
            forInstruction = Parcels.unwrap(intent.getParcelableExtra
                    (EXTRA_FOR_INSTRUCTION));
        // The order matters: views must be bound before applyResponse touches the layouts, and the
        // right-action listener is registered before that action may be made visible.
        bindViews();
        registerFragment();
        applyResponse(dentalImagingDataResponse);
    }

    /**
     * Shows exactly one of three modes and hides the other groups. The right action is visible
     * only in instruction mode, because the list modes finish through the confirm dialog instead.
     */
    public final void applyResponse(DentalImagingDataResponse dentalImagingDataResponse) {
        if (isFov) {
            fovParentLayout.setVisibility(View.VISIBLE);
            archParentLayout.setVisibility(View.GONE);
            quadrantParentLayout.setVisibility(View.GONE);
            otherLayout.setVisibility(View.GONE);
            // An empty or null FOV list leaves fovLayout untouched, so the section is shown with
            // whatever rows it held before.
            if (dentalImagingDataResponse != null && !CommonUtils.isNullOrEmptyList(dentalImagingDataResponse.getFovs()))
                populateFov(dentalImagingDataResponse.getFovs());
            ((CommonOpenUpActivity) activity).setRightActionVisible(false);

        } else if (forInstruction) {
            archParentLayout.setVisibility(View.GONE);
            quadrantParentLayout.setVisibility(View.GONE);
            fovParentLayout.setVisibility(View.GONE);
            otherLayout.setVisibility(View.VISIBLE);
            ((CommonOpenUpActivity) activity).setRightActionVisible(true);
        } else {
            archParentLayout.setVisibility(View.VISIBLE);
            quadrantParentLayout.setVisibility(View.VISIBLE);
            fovParentLayout.setVisibility(View.GONE);
            otherLayout.setVisibility(View.GONE);
            // Quadrants and arches are filled independently, so either list can be empty while the
            // other still shows rows.
            if (dentalImagingDataResponse != null && !CommonUtils.isNullOrEmptyList(dentalImagingDataResponse.getCbdtQuadrants()))
                populateQuadrants(dentalImagingDataResponse.getCbdtQuadrants());
            if (dentalImagingDataResponse != null && !CommonUtils.isNullOrEmptyList(dentalImagingDataResponse.getCbdtArchs()))
                populateArchs(dentalImagingDataResponse.getCbdtArchs());
            ((CommonOpenUpActivity) activity).setRightActionVisible(false);

        }
    }

    /**
     * The cast requires the host to be a CommonOpenUpActivity; the right action's clicks then
     * reach onClick below.
     */
    public void registerFragment() {
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
    }

    public void bindViews() {
        quadrantLayout = (LinearLayout) rootView.findViewById(R.id.layout_cbct_quadrant);
        archLayout = (LinearLayout) rootView.findViewById(R.id.layout_cbct_arch);
        fovParentLayout = (LinearLayout) rootView.findViewById(R.id.parent_layout_fov);
        archParentLayout = (LinearLayout) rootView.findViewById(R.id.parent_cbct_arch);
        quadrantParentLayout = (LinearLayout) rootView.findViewById(R.id.parent_cbct_quadrant);
        otherLayout = (LinearLayout) rootView.findViewById(R.id.parent_layout_other);
        fovLayout = (LinearLayout) rootView.findViewById(R.id.layout_fov);
        otherEdit = (EditText) rootView.findViewById(R.id.edit_other);
    }

    /**
     * Clears archLayout first, so calling this again replaces the rows instead of appending
     * duplicates. Each row is inflated without a parent and added at the end of the loop.
     */
    public final void populateArchs(ArrayList<DentalImagingData> cbdtArchs) {
        archLayout.removeAllViews();
        for (final DentalImagingData data : cbdtArchs) {
            LinearLayout subItemLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.sub_item_select_sample, null);
            TextView quadrantName = (TextView) subItemLayout.findViewById(R.id.tv_cb_sample_type_name);
            CheckBox cbquadrantName = (CheckBox) subItemLayout.findViewById(R.id.cb_samples);
            quadrantName.setText(data.getName());
            // The item name is stored as the label's tag, and the checkbox listener reads the
            // selected value back from that tag.
            quadrantName.setTag(data.getName());
            subItemLayout.setTag(cbquadrantName);
            subItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the row toggles the checkbox, which in turn fires the
                    // checked-change listener below.
                    cbquadrantName.setChecked(!cbquadrantName.isChecked());

                }
            });
            cbquadrantName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // archValue is updated on both check and uncheck, but the dialog opens only on
                    // check. The intent built here carries only the arch extra.
                    archValue = (String) quadrantName.getTag();
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_ARCH_VALUE, Parcels.wrap(archValue));
                    if (isChecked) {
                        confirmSelection(intent, archValue, "  " + activity.getResources().getString(R.string.quadrant_or_arch), cbquadrantName);
                    }
                }
            });
            archLayout.addView(subItemLayout);
        }
    }

    /**
     * Same row-building pattern as populateArchs, except that quadrantValue and the intent are set
     * only when the box becomes checked.
     */
    public final void populateQuadrants(ArrayList<DentalImagingData> cbdtQuadrants) {
        quadrantLayout.removeAllViews();
        for (final DentalImagingData data : cbdtQuadrants) {
            LinearLayout subItemLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.sub_item_select_sample, null);
            TextView quadrantName = (TextView) subItemLayout.findViewById(R.id.tv_cb_sample_type_name);
            CheckBox cbquadrantName = (CheckBox) subItemLayout.findViewById(R.id.cb_samples);
            quadrantName.setText(data.getName());
            quadrantName.setTag(data.getName());
            subItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cbquadrantName.setChecked(!cbquadrantName.isChecked());

                }
            });
            cbquadrantName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // For example, checking a row named "UL" sets quadrantValue to "UL" and
                        // sends "UL" to the dialog as its message.
                        quadrantValue = (String) quadrantName.getTag();
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_QUADRANT_VALUE, Parcels.wrap(quadrantValue));
                        confirmSelection(intent, quadrantValue, "  " + activity.getResources().getString(R.string.quadrant_or_arch), cbquadrantName);
                    }
                }
            });
            quadrantLayout.addView(subItemLayout);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the right-action container is handled; any other view id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.container_right_action:
                Intent intent = new Intent();
                intent.putExtra(EXTRA_ARCH_VALUE, Parcels.wrap(archValue));
                // Values that were never picked are wrapped as null, so in instruction mode the
                // caller usually gets only the typed text as a non-null value.
                intent.putExtra(EXTRA_QUADRANT_VALUE, Parcels.wrap(quadrantValue));
                intent.putExtra(EXTRA_FOV_VALUE, Parcels.wrap(fovValue));
                // If nothing was typed, the instruction extra is an empty string rather than null.
                intent.putExtra(EXTRA_FOR_INSTRUCTION, Parcels.wrap(otherEdit.getText().toString()));
                // Uses the same result code 220 as the dialog's Yes path, so the caller tells the
                // modes apart by which extras are present.
                activity.setResult(220, intent);
                activity.finish();
                break;

            default:
                break;
        }
    }


    /**
     * Builds the FOV rows with the same pattern as the quadrant list. The chosen name goes into
     * fovValue, and the dialog title uses the FOV label instead of the quadrant-or-arch label.
     */
    public final void populateFov(ArrayList<DentalImagingData> fovs) {
        fovLayout.removeAllViews();
        for (final DentalImagingData data : fovs) {
            LinearLayout subItemLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.sub_item_select_sample, null);
            TextView fovName = (TextView) subItemLayout.findViewById(R.id.tv_cb_sample_type_name);
            CheckBox cbFovName = (CheckBox) subItemLayout.findViewById(R.id.cb_samples);
            fovName.setText(data.getName());
            fovName.setTag(data.getName());
            subItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cbFovName.setChecked(!cbFovName.isChecked());
                }
            });
            cbFovName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        fovValue = (String) fovName.getTag();
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_FOV_VALUE, Parcels.wrap(fovValue));
                        confirmSelection(intent, fovValue, "  " + activity.getResources().getString(R.string.fov), cbFovName);
                    }
                }
            });
            fovLayout.addView(subItemLayout);
        }
    }

    /**
     * Passes a null footer layout, so the dialog's No branch always falls back to un-toggling the
     * checkbox.
     */
    public final void confirmSelection(final Intent intent, String msg, String title, final CheckBox cb) {
        showConfirmDialog(intent, msg, title, cb, null);
    }


    public final void showConfirmDialog(final Intent intent, String msg, String title, final CheckBox cb, final LinearLayout forFooterLayout) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.confirm);
        // The message text is the item name followed directly by the title. For example, "UL" plus
        // "  " and the label string gives the item name, two spaces, then the label, which fills
        // the format placeholder.
        builder.setMessage(String.format(activity.getResources().getString(R.string.are_you_sure_confirm_select_quadrant_or_arch), msg + title));
        // Not cancelable, so back or an outside tap cannot close the dialog and leave the box
        // checked with no decision.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishes with the one-value intent built by the row's listener, not with the
                // combined values that onClick sends.
                activity.setResult(220, intent);
                activity.finish();
            }
        });

        // Flipping the checkbox back to unchecked fires its listener again with isChecked false,
        // so no second dialog opens.
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Undo the selection that opened this dialog
                if (cb != null)
                    cb.setChecked(!cb.isChecked());
                else if (forFooterLayout != null)
                    forFooterLayout.setSelected(!forFooterLayout.isSelected());
            }
        });
        builder.create();
        builder.show();
    }
}
