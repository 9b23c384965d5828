/*
 * Shows two rows of dental shade tiles built from ShadeType.ROW_ONE and ShadeType.ROW_TWO, lets
 * the user toggle any number of them, and hands the chosen shade numbers to a
 * ShadeSelectionListener as one comma separated string. onActivityCreated runs loadShades, which
 * binds views, fills both rows and then preselects the shades passed in the "dentalShades"
 * argument. Each tile carries its Q1 or Q2 value as its view tag. A tap reads that tag back, and
 * toggleShade flips the tile's selected state and adds or removes the shade number in
 * selectedShades. Done joins the map's values, passes them to the listener and dismisses.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.ShadeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.ShadeSelectionListener;

public class SelectDentalShadesDialogFragment extends PelveRenDialogFragment implements View.OnClickListener {
    public ImageView closeImage;
    public Button doneButton;
    public LinearLayout rowOneLayout, rowTwoLayout;
    public LinearLayout toothItemLayout;
    public String shadeNo, dentalShades;
    /**
     * Keyed and valued by the same shade number string, so a key is present exactly while its tile
     * is selected and the values hold no duplicates.
     */
    public HashMap<String, String> selectedShades = new HashMap<>();
    /**
     * Receives the joined shade string on Done. Only the one-argument constructor sets it, so an
     * instance made with the empty constructor closes itself in onActivityCreated.
     */
    public ShadeSelectionListener listener;

    public SelectDentalShadesDialogFragment() {
    }

    public SelectDentalShadesDialogFragment(ShadeSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * The tag set in addShadeItem decides which enum type supplies the shade number. The number is
     * stored in the shadeNo field before toggling.
     */
    public final void selectShade(View view) {
        Object object = view.getTag();
        if (object instanceof ShadeType.Q1) {
            shadeNo = ((ShadeType.Q1) object).getShadeNo();
        } else if (object instanceof ShadeType.Q2) {
            shadeNo = ((ShadeType.Q2) object).getShadeNo();
        }
        toggleShade(shadeNo,view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Recreated by the system (a rotation, a process restore) it has no listener to hand the
        // shades to, so it just closes.
        if (listener == null) {
            dismiss();
            return;
        }
        loadShades();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageview_cross:
                dismiss();
                break;
            case R.id.button_done:
                submitSelection();
                break;
            case R.id.layout_tooth_item:
                selectShade(view);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before the superclass call, and bindViews later looks up every view
        // inside it.
        rootView = inflater.inflate(R.layout.dialog_fragment_select_dental_shades, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Inflates one tile without a parent, labels it with the shade number and tags its clickable
     * layout with the enum value itself. selectShade and the preselection in loadShades both look
     * up that tag. toothItemLayout ends up holding only the most recently added tile.
     */
    public final void addShadeItem(Object object, LinearLayout parentLayout) {
        LinearLayout rowChildLayout = (LinearLayout) hostActivity.getLayoutInflater().inflate(R.layout.sub_item_dental_shade, null);
        toothItemLayout = (LinearLayout) rowChildLayout.findViewById(R.id.layout_tooth_item);
        TextView textView = (TextView) rowChildLayout.findViewById(R.id.tv_tooth_no);
        if (object instanceof ShadeType.Q1)
            textView.setText(String.valueOf(((ShadeType.Q1) object).getShadeNo()));
        else if (object instanceof ShadeType.Q2)
            textView.setText(String.valueOf(((ShadeType.Q2) object).getShadeNo()));
        toothItemLayout.setTag(object);
        toothItemLayout.setOnClickListener(this);
        parentLayout.addView(rowChildLayout);
    }

    public final void addShadeRow(ShadeType shadeType, LinearLayout rowOneLayout) {
        ArrayList<Object> list = shadeType.getQuadrantType();
        // Clears the row first, so rebuilding it does not leave older tiles in place.
        rowOneLayout.removeAllViews();
        for (Object object : list)
            addShadeItem(object, rowOneLayout);
    }

    /**
     * A null or empty shade number changes nothing. Otherwise the view's selected flag and the map
     * entry flip together, so a shade tapped twice ends unselected and out of the map.
     */
    public final void toggleShade(String shadeNo, View view) {
        if (!CommonUtils.isNullOrEmpty(shadeNo)) {
            String tag = String.valueOf(shadeNo);
            view.setSelected(!view.isSelected());
            if(selectedShades.containsKey(tag))
                selectedShades.remove(tag);
            else
                selectedShades.put(tag, String.valueOf(shadeNo));
        }
    }

    /**
     * Builds "a, b, c" from the list, with no separator after the last element. A single element
     * gives just that element, and a null or empty list gives "".
     */
    public final String joinShades(List<String> shadesSelectedList) {
        String shades = "";
        if (!CommonUtils.isListEmpty(shadesSelectedList)) {
            for (String shade : shadesSelectedList) {
                // indexOf finds each element's own position only because the values come from
                // selectedShades and are unique.
                if(shadesSelectedList.indexOf(shade) ==  shadesSelectedList.size() - 1)
                    shades += shade;
                else
                    shades += shade + ", ";
            }
        }
        return shades;
    }


    public void loadShades() {
        bindViews();
        setClickListeners();

        Bundle bundle = getArguments();
        // A missing or empty "dentalShades" entry leaves every tile unselected.
        dentalShades = bundle.getString("dentalShades");
        if (!CommonUtils.isNullOrEmpty(dentalShades)) {
            // Preselect the shades passed in as a comma separated list
            String[] shadesArray = dentalShades.split("\\s*,\\s*");
            for (String shade : shadesArray) {
                if (!CommonUtils.isNullOrEmpty(shade)) {
                    // A shade is looked up as a Q1 value first. It falls back to Q2 only when it
                    // is not a Q1 value or has no tile in row one, and a name matching neither is
                    // skipped.
                    ShadeType.Q1 shadeGroupOne = ShadeType.Q1.getValue(shade);
                    if (shadeGroupOne != null && rowOneLayout.findViewWithTag(shadeGroupOne) != null)
                        toggleShade(shade, rowOneLayout.findViewWithTag(shadeGroupOne));
                    else {
                        ShadeType.Q2 shadeGroupTwo = ShadeType.Q2.getValue(shade);
                        if (shadeGroupTwo != null && rowTwoLayout.findViewWithTag(shadeGroupTwo) != null)
                            toggleShade(shade, rowTwoLayout.findViewWithTag(shadeGroupTwo));
                    }
                }
            }
        }
    }

    public void setClickListeners() {
        closeImage.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    public void bindViews() {
        closeImage = (ImageView) rootView.findViewById(R.id.imageview_cross);
        doneButton = (Button) rootView.findViewById(R.id.button_done);
        rowOneLayout = (LinearLayout) rootView.findViewById(R.id.layout_shades_one);
        rowTwoLayout = (LinearLayout) rootView.findViewById(R.id.layout_shades_two);
        addShadeRow(ShadeType.ROW_ONE, rowOneLayout);
        addShadeRow(ShadeType.ROW_TWO, rowTwoLayout);
    }

    public final void submitSelection() {
        // The order of the joined string follows HashMap iteration, not the order in which tiles
        // were tapped.
        List<String> shadesSelectedList = new ArrayList<>(selectedShades.values());
        if (listener != null)
            listener.onShadesSelected(joinShades(shadesSelectedList));
        dismiss();
    }
}
