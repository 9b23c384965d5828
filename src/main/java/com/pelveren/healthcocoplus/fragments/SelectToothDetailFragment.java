/*
 * Shows adult and baby dental charts, lets the user toggle teeth on and off, and returns the
 * chosen tooth numbers to the calling activity. onActivityCreated reads incoming extras into
 * treatmentFieldMap and dentalToothList. initViews then builds all eight quadrants, wires the
 * clicks and replays the earlier selection. Taps on a tooth, taps on a bullet and numbers passed
 * to selectTeeth all end in toggleTooth, which flips the view's selected state and adds or removes
 * the number in selectedToothMap. The Done button hands the selection back with result code 204,
 * either as the map itself or joined into a "toothNumber" treatment field, and then finishes the
 * activity.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.SelectToothDetailActivity;
import com.pelveren.healthcocoplus.bean.server.TreatmentFields;
import com.pelveren.healthcocoplus.enums.DentalChartType;
import com.pelveren.healthcocoplus.views.TextViewFontAwesome;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.CommonUtils;
import org.parceler.Parcels;

/**
 * Fragment to select teeth for treatment
 */
public class SelectToothDetailFragment extends PelveRenFragment implements View.OnClickListener {
    /**
     * Incoming treatment fields keyed by each field's key; outside dental-work mode this map, plus
     * the tooth number field, is what finishWithResult returns.
     */
    public HashMap<String, TreatmentFields> treatmentFieldMap = new HashMap<>();
    /**
     * Current selection, keyed by tooth number as a string with the same string as value, e.g.
     * "21" -> "21"; toggleTooth is the only method here that changes it.
     */
    public HashMap<String, String> selectedToothMap = new HashMap<>();
    /**
     * Treatment field carrying the joined tooth numbers; finishWithResult builds it only when it
     * is still null.
     */
    public TreatmentFields toothNumberField;

    //Views
    public ImageView closeImage;
    public Button doneButton;
    public TextView toggleChartText;
    public TextView chartTitle;

    /**
     * Adult quadrant rows; populateQuadrant fills each with one view per tooth, and selectTeeth
     * searches them by tag.
     */
    public LinearLayout quadrantOneLayout, quadrantTwoLayout;
    public LinearLayout quadrantThreeLayout, quadrantFourLayout;

    /**
     * Only one of these two chart containers is visible at a time; tapping the toggle text swaps
     * them.
     */
    public LinearLayout adultChartContainer, babyChartContainer;
    public LinearLayout babyQuadrantOneLayout, babyQuadrantTwoLayout;
    public LinearLayout babyQuadrantThreeLayout, babyQuadrantFourLayout;

    /**
     * Tooth number resolved from the last tapped tooth or bullet, then passed on to toggleTooth.
     */
    public int selectedToothNo;
    //to check dental work
    public boolean fromDentalWork;
    /**
     * Tooth numbers from the "dentalToothList" extra; used to preselect teeth only when no
     * treatment fields were passed in.
     */
    public List<String> dentalToothList;

    public SelectToothDetailFragment() {
        new HashMap<>();
        fromDentalWork = false;
        new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // rootView is set here and is the root that bindViews and the tag lookups in the click
        // handlers search.
        rootView = inflater.inflate(R.layout.fragment_select_tooth_detail, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = activity.getIntent();
        // Extras are wrapped with Parcels; these casts assume the wrapped values are a list of
        // TreatmentFields and a list of strings.
        List<TreatmentFields> toothList = Parcels.unwrap(intent.getParcelableExtra("toothList"));
        dentalToothList = Parcels.unwrap(intent.getParcelableExtra("dentalToothList"));
        // fromDentalWork stays false unless this extra is present.
        if (intent.hasExtra("fromDentalWork"))
            fromDentalWork = Parcels.unwrap(intent.getParcelableExtra("fromDentalWork"));

        // The extras are applied before initViews because restoreSelection reads treatmentFieldMap
        // and dentalToothList to decide which teeth to preselect.
        if (!CommonUtils.isNullOrEmptyList(toothList))
            storeTreatmentFields(toothList);
        initViews();
    }

    /**
     * method to initialize ui views
     */
    public void initViews() {
        // Views must be bound and quadrants populated before restoreSelection, since selecting
        // looks tooth views up by tag inside the quadrant layouts.
        bindViews();
        setClickListeners();
        restoreSelection();
    }

    public void setClickListeners() {
        closeImage.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        toggleChartText.setOnClickListener(this);
    }

    public void bindViews() {
        closeImage = (ImageView) rootView.findViewById(R.id.imageview_cross);
        doneButton = (Button) rootView.findViewById(R.id.button_done);
        toggleChartText = (TextView) rootView.findViewById(R.id.tv_toggle_chart);
        chartTitle = (TextView) rootView.findViewById(R.id.tv_chart);

        quadrantOneLayout = (LinearLayout) rootView.findViewById(R.id.layout_quadrant_one);
        quadrantTwoLayout = (LinearLayout) rootView.findViewById(R.id.layout_quadrant_two);
        quadrantThreeLayout = (LinearLayout) rootView.findViewById(R.id.layout_quadrant_three);
        quadrantFourLayout = (LinearLayout) rootView.findViewById(R.id.layout_quadrant_four);

        adultChartContainer = (LinearLayout) rootView.findViewById(R.id.main_container_adult_chart);
        babyChartContainer = (LinearLayout) rootView.findViewById(R.id.main_container_baby_chart);
        babyQuadrantOneLayout = (LinearLayout) rootView.findViewById(R.id.layout_baby_quadrant_one);
        babyQuadrantTwoLayout = (LinearLayout) rootView.findViewById(R.id.layout_baby_quadrant_two);
        babyQuadrantThreeLayout = (LinearLayout) rootView.findViewById(R.id.layout_baby_quadrant_three);
        babyQuadrantFourLayout = (LinearLayout) rootView.findViewById(R.id.layout_baby_quadrant_four);

        // Both charts are populated up front, so teeth in the hidden chart already exist and can
        // still be found and toggled.
        populateQuadrant(DentalChartType.QUADRANT_ONE_ADULT, quadrantOneLayout);
        populateQuadrant(DentalChartType.QUADRANT_TWO_ADULT, quadrantTwoLayout);
        populateQuadrant(DentalChartType.QUADRANT_THREE_ADULT, quadrantThreeLayout);
        populateQuadrant(DentalChartType.QUADRANT_FOUR_ADULT, quadrantFourLayout);

        populateQuadrant(DentalChartType.QUADRANT_ONE_BABY, babyQuadrantOneLayout);
        populateQuadrant(DentalChartType.QUADRANT_TWO_BABY, babyQuadrantTwoLayout);
        populateQuadrant(DentalChartType.QUADRANT_THREE_BABY, babyQuadrantThreeLayout);
        populateQuadrant(DentalChartType.QUADRANT_FOUR_BABY, babyQuadrantFourLayout);
    }

    /**
     * method to populate tooth list
     *
     * @param dentalChartType
     * @param containerLayout
     */
    public final void populateQuadrant(DentalChartType dentalChartType, LinearLayout containerLayout) {
        ArrayList<Object> quadrantTypeList = dentalChartType.getQuadrantType();
        // Clearing first keeps a repeated call from adding a second set of tooth views.
        containerLayout.removeAllViews();

        for (Object type : quadrantTypeList) {
            int index = quadrantTypeList.indexOf(type);
            // Every tooth starts unselected; earlier selections are applied afterwards by
            // restoreSelection.
            addToothView(false, type, containerLayout);
        }
    }

    /**
     * method to inflate tooth view
     *
     * @param isSelected
     * @param type
     * @param containerLayout
     */
    public final void addToothView(boolean isSelected, Object type, LinearLayout containerLayout) {
        RelativeLayout toothLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.sub_item_treatment_tooth, null);
        LinearLayout toothParentLayout = (LinearLayout) toothLayout.findViewById(R.id.layout_tooth_item);
        ImageView toothImageView = (ImageView) toothLayout.findViewById(R.id.iv_tooth);
        TextView toothText = (TextView) toothLayout.findViewById(R.id.tv_tooth_no);
        TextView bulletTextView = (TextViewFontAwesome) toothLayout.findViewById(R.id.tv_bullet);
        // The bullet is hidden, so taps normally reach the tooth layout rather than
        // handleBulletClick.
        bulletTextView.setVisibility(View.GONE);

        // The chart-type value supplies both the tooth image and its number label; a value of none
        // of the eight types leaves the inflated defaults in place.
        if (type instanceof DentalChartType.Q1) {
            toothImageView.setImageResource(((DentalChartType.Q1) type).getResourceId());
            toothText.setText(String.valueOf(((DentalChartType.Q1) type).getToothNo()));
        } else if (type instanceof DentalChartType.Q2) {
            toothImageView.setImageResource(((DentalChartType.Q2) type).getResourceId());
            toothText.setText(String.valueOf(((DentalChartType.Q2) type).getToothNo()));
        } else if (type instanceof DentalChartType.Q3) {
            toothImageView.setImageResource(((DentalChartType.Q3) type).getResourceId());
            toothText.setText(String.valueOf(((DentalChartType.Q3) type).getToothNo()));
        } else if (type instanceof DentalChartType.Q4) {
            toothImageView.setImageResource(((DentalChartType.Q4) type).getResourceId());
            toothText.setText(String.valueOf(((DentalChartType.Q4) type).getToothNo()));
        } else if (type instanceof DentalChartType.QB1) {
            toothImageView.setImageResource(((DentalChartType.QB1) type).getResourceId());
            toothText.setText(String.valueOf(((DentalChartType.QB1) type).getToothNo()));
        } else if (type instanceof DentalChartType.QB2) {
            toothImageView.setImageResource(((DentalChartType.QB2) type).getResourceId());
            toothText.setText(String.valueOf(((DentalChartType.QB2) type).getToothNo()));
        } else if (type instanceof DentalChartType.QB3) {
            toothImageView.setImageResource(((DentalChartType.QB3) type).getResourceId());
            toothText.setText(String.valueOf(((DentalChartType.QB3) type).getToothNo()));
        } else if (type instanceof DentalChartType.QB4) {
            toothImageView.setImageResource(((DentalChartType.QB4) type).getResourceId());
            toothText.setText(String.valueOf(((DentalChartType.QB4) type).getToothNo()));
        }

        // The tag chain ties the views together: the tooth layout's tag is its chart-type value
        // and the bullet's tag is the tooth layout. So findViewWithTag(chartValue) yields the
        // tooth, and findViewWithTag(toothLayout) yields its bullet.
        toothParentLayout.setTag(type);
        bulletTextView.setTag(toothParentLayout);

        // Both views route to onClick, which tells them apart by view id.
        toothParentLayout.setOnClickListener(this);
        bulletTextView.setOnClickListener(this);
        containerLayout.addView(toothLayout);
    }

    /**
     * method to restore previously selected tooth
     */
    public final void restoreSelection() {
        // Treatment fields take priority: when any were passed in, dentalToothList is ignored even
        // if no field has the key toothNumber.
        if (!CommonUtils.isNullOrEmptyMap(treatmentFieldMap)) {
            for (TreatmentFields treatmentFields : treatmentFieldMap.values()) {
                if (treatmentFields.getKey().equals("toothNumber")) {
                    // The regex drops spaces around commas, so "11 , 21,36" splits into 11, 21 and
                    // 36; an empty value splits into one empty string, which selectTeeth skips.
                    String[] toothNumbers = treatmentFields.getValue().split("\\s*,\\s*");
                    // Each listed number becomes selected because the selection starts empty; a
                    // number listed twice is toggled back off.
                    selectTeeth(Arrays.asList(toothNumbers), false);
                }
            }
        } else if (!CommonUtils.isNullOrEmptyList(dentalToothList))
            applyToothNumbers(dentalToothList);
    }

    /**
     * preload tooth numbers
     *
     * @param toothNumbers
     */
    public final void applyToothNumbers(List<String> toothNumbers) {
        // Each listed number is toggled, so this selects a number only if it is not already
        // selected.
        selectTeeth(toothNumbers, false);
    }

    /**
     * utility to store customized treatment fields
     *
     * @param treatmentFields
     */
    public final void storeTreatmentFields(List<TreatmentFields> treatmentFields) {
        // Fields with the same key overwrite one another, so the last one in the list wins.
        for (TreatmentFields treatmentField : treatmentFields) {
            treatmentFieldMap.put(treatmentField.getKey(), treatmentField);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tooth view shares the id layout_tooth_item and every bullet shares tv_bullet, so
        // one case serves all teeth of both charts.
        switch (v.getId()) {
            case R.id.imageview_cross:
                // Closing goes back without setting a result in this method.
                activity.onBackPressed();
                break;

            case R.id.button_done:
                finishWithResult();
                break;

            case R.id.layout_tooth_item:
                handleToothClick(v, false);
                break;

            case R.id.tv_bullet:
                handleBulletClick(v, true, true);
                break;

            case R.id.tv_toggle_chart:
                if (adultChartContainer.getVisibility() == View.VISIBLE) {
                    babyChartContainer.setVisibility(View.VISIBLE);
                    adultChartContainer.setVisibility(View.GONE);
                    toggleChartText.setText(getResources().getString(R.string.toggle_to_adult_chart));
                    chartTitle.setText(getResources().getString(R.string.baby_chart));
                    // The selection is reset by toggling each selected tooth off, so the views'
                    // selected state and the map behind the result stay in step.
                    selectTeeth(new ArrayList<>(selectedToothMap.keySet()), false);
                } else {
                    babyChartContainer.setVisibility(View.GONE);
                    adultChartContainer.setVisibility(View.VISIBLE);
                    toggleChartText.setText(getResources().getString(R.string.toggle_to_baby_chart));
                    chartTitle.setText(getResources().getString(R.string.adult_chart));
                    // Both branches iterate a copy of the keys because toggleTooth removes entries
                    // from selectedToothMap; iterating the live key set while it shrinks would
                    // throw ConcurrentModificationException.
                    selectTeeth(new ArrayList<>(selectedToothMap.keySet()), false);
                }
                break;
        }
    }

    /**
     * utility to handle a bullet click
     *
     * @param bulletView
     * @param eventCancelled
     * @param bubble
     */
    public final void handleBulletClick(View bulletView, boolean eventCancelled, boolean bubble) {
        // The bullet's tag is the tooth layout set in addToothView, and that layout's tag is the
        // chart-type value, so two getTag steps reach the tooth number.
        Object tag = bulletView.getTag();
        if (tag instanceof LinearLayout) {
            Object internalTag = ((LinearLayout) tag).getTag();
            if (internalTag instanceof DentalChartType.Q1) {
                selectedToothNo = ((DentalChartType.Q1) internalTag).getToothNo();
                DentalChartType.Q1 nextTooth = DentalChartType.Q1.getValue(selectedToothNo + 1);
            } else if (internalTag instanceof DentalChartType.Q2) {
                selectedToothNo = ((DentalChartType.Q2) internalTag).getToothNo();
            } else if (internalTag instanceof DentalChartType.Q3) {
                selectedToothNo = ((DentalChartType.Q3) internalTag).getToothNo();
            } else if (internalTag instanceof DentalChartType.Q4) {
                selectedToothNo = ((DentalChartType.Q4) internalTag).getToothNo();
            } else if (internalTag instanceof DentalChartType.QB1) {
                selectedToothNo = ((DentalChartType.QB1) internalTag).getToothNo();
            } else if (internalTag instanceof DentalChartType.QB2) {
                selectedToothNo = ((DentalChartType.QB2) internalTag).getToothNo();
            } else if (internalTag instanceof DentalChartType.QB3) {
                selectedToothNo = ((DentalChartType.QB3) internalTag).getToothNo();
            } else if (internalTag instanceof DentalChartType.QB4) {
                selectedToothNo = ((DentalChartType.QB4) internalTag).getToothNo();
            }
            // The tooth view is found again from the whole root by its chart-type tag, so the
            // toggle lands on the tooth view rather than on the bullet.
            View toothView = rootView.findViewWithTag(internalTag);
            toggleTooth(selectedToothNo, toothView, bulletView, eventCancelled, bubble);
        }
    }

    /**
     * method to select tooth numbers programmatically
     * @param toothNos
     * @param eventCancelled
     */
    public final void selectTeeth(List<String> toothNos, boolean eventCancelled) {
        // Each number is toggled, not set: a number already in selectedToothMap is deselected,
        // which is how the chart toggle clears the selection.
        for (String toothNo : toothNos) {
            // Blank entries, such as the one left by splitting an empty value, are skipped; any
            // other non-numeric string makes Integer.parseInt throw NumberFormatException.
            if(CommonUtils.isNullOrBlank(toothNo))
                continue;
            int toothNumber = Integer.parseInt(toothNo);
            // Adult numbers are tried quadrant by quadrant. The tooth is toggled in the first
            // quadrant where getValue returns a value and the layout holds a view with that tag;
            // if Q1.getValue returns null, the Q2 lookup runs next. A number that matches no
            // quadrant is ignored.
            if (toothNumber >= 11 && toothNumber <= 48) {
                DentalChartType.Q1 tooth = DentalChartType.Q1.getValue(Integer.parseInt(toothNo));
                if (tooth != null && quadrantOneLayout.findViewWithTag(tooth) != null) {
                    View toothView = quadrantOneLayout.findViewWithTag(tooth);
                    // The bullet is looked up by the tooth view itself, which matches the tag set
                    // in addToothView.
                    View bulletView = quadrantOneLayout.findViewWithTag(toothView);
                    toggleTooth(toothNumber, toothView, bulletView, eventCancelled, false);
                } else {
                    DentalChartType.Q2 tooth2 = DentalChartType.Q2.getValue(Integer.parseInt(toothNo));
                    if (tooth2 != null && quadrantTwoLayout.findViewWithTag(tooth2) != null) {
                        View toothView = quadrantTwoLayout.findViewWithTag(tooth2);
                        View bulletView = quadrantTwoLayout.findViewWithTag(toothView);
                        toggleTooth(toothNumber, toothView, bulletView, eventCancelled, false);
                    } else {
                        DentalChartType.Q3 tooth3 = DentalChartType.Q3.getValue(Integer.parseInt(toothNo));
                        if (tooth3 != null && quadrantThreeLayout.findViewWithTag(tooth3) != null) {
                            View toothView = quadrantThreeLayout.findViewWithTag(tooth3);
                            View bulletView = quadrantThreeLayout.findViewWithTag(toothView);
                            toggleTooth(toothNumber, toothView, bulletView, eventCancelled, false);
                        } else {
                            DentalChartType.Q4 tooth4 = DentalChartType.Q4.getValue(Integer.parseInt(toothNo));
                            if (tooth4 != null && quadrantFourLayout.findViewWithTag(tooth4) != null) {
                                View toothView = quadrantFourLayout.findViewWithTag(tooth4);
                                View bulletView = quadrantFourLayout.findViewWithTag(toothView);
                                toggleTooth(toothNumber, toothView, bulletView, eventCancelled, false);
                            }
                        }
                    }
                }
            } else if (toothNumber >= 55 || toothNumber <= 58) {
                DentalChartType.QB1 babytooth1 = DentalChartType.QB1.getValue(Integer.parseInt(toothNo));
                if (babytooth1 != null && babyQuadrantOneLayout.findViewWithTag(babytooth1) != null) {
                    View toothView = babyQuadrantOneLayout.findViewWithTag(babytooth1);
                    View bulletView = babyQuadrantOneLayout.findViewWithTag(toothView);
                    toggleTooth(toothNumber, toothView, bulletView, eventCancelled, false);
                } else {
                    DentalChartType.QB2 babyTooth2 = DentalChartType.QB2.getValue(Integer.parseInt(toothNo));
                    if (babyTooth2 != null && babyQuadrantTwoLayout.findViewWithTag(babyTooth2) != null) {
                        View toothView = babyQuadrantTwoLayout.findViewWithTag(babyTooth2);
                        View bulletView = babyQuadrantTwoLayout.findViewWithTag(toothView);
                        toggleTooth(toothNumber, toothView, bulletView, eventCancelled, false);
                    } else {
                        DentalChartType.QB3 babyTooth3 = DentalChartType.QB3.getValue(Integer.parseInt(toothNo));
                        if (babyTooth3 != null && babyQuadrantThreeLayout.findViewWithTag(babyTooth3) != null) {
                            View toothView = babyQuadrantThreeLayout.findViewWithTag(babyTooth3);
                            View bulletView = babyQuadrantThreeLayout.findViewWithTag(toothView);
                            toggleTooth(toothNumber, toothView, bulletView, eventCancelled, false);
                        } else {
                            DentalChartType.QB4 babyTooth4 = DentalChartType.QB4.getValue(Integer.parseInt(toothNo));
                            if (babyTooth4 != null && babyQuadrantFourLayout.findViewWithTag(babyTooth4) != null) {
                                View toothView = babyQuadrantFourLayout.findViewWithTag(babyTooth4);
                                View bulletView = babyQuadrantFourLayout.findViewWithTag(toothView);
                                toggleTooth(toothNumber, toothView, bulletView, eventCancelled, false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * utility to handle a tooth item click
     *
     * @param toothLayout
     * @param eventCancelled
     */
    public final void handleToothClick(View toothLayout, boolean eventCancelled) {
        // The tapped view is the tooth layout, whose tag is its chart-type value from
        // addToothView.
        Object internalTag = toothLayout.getTag();
        if (internalTag instanceof DentalChartType.Q1) {
            selectedToothNo = ((DentalChartType.Q1) internalTag).getToothNo();
        } else if (internalTag instanceof DentalChartType.Q2) {
            selectedToothNo = ((DentalChartType.Q2) internalTag).getToothNo();
        } else if (internalTag instanceof DentalChartType.Q3) {
            selectedToothNo = ((DentalChartType.Q3) internalTag).getToothNo();
        } else if (internalTag instanceof DentalChartType.Q4) {
            selectedToothNo = ((DentalChartType.Q4) internalTag).getToothNo();
        } else if (internalTag instanceof DentalChartType.QB1) {
            selectedToothNo = ((DentalChartType.QB1) internalTag).getToothNo();
        } else if (internalTag instanceof DentalChartType.QB2) {
            selectedToothNo = ((DentalChartType.QB2) internalTag).getToothNo();
        } else if (internalTag instanceof DentalChartType.QB3) {
            selectedToothNo = ((DentalChartType.QB3) internalTag).getToothNo();
        } else if (internalTag instanceof DentalChartType.QB4) {
            selectedToothNo = ((DentalChartType.QB4) internalTag).getToothNo();
        }
        // Searching the root for a view tagged with this layout finds its bullet.
        View bulletView = rootView.findViewWithTag(toothLayout);
        toggleTooth(selectedToothNo, toothLayout, bulletView, eventCancelled, false);
    }

    /**
     * method to toggle a tooth's selection and update the selected tooth map accordingly
     *
     * @param selectedToothNumber
     * @param tooth
     * @param bullet
     * @param eventCancelled
     * @param bubble
     */
    public final void toggleTooth(int selectedToothNumber, View tooth, View bullet, boolean eventCancelled, boolean bubble) {
        if (!CommonUtils.isNullOrBlank(String.valueOf(selectedToothNumber))) {
            // The number becomes the map key, e.g. tooth 36 is stored as "36".
            String toothNo = String.valueOf(selectedToothNumber);
            // The view's selected state and its map entry flip together, so the two stay in step;
            // calling this twice for one tooth restores both.
            tooth.setSelected(!tooth.isSelected());
            if (fromDentalWork) {
                if (selectedToothMap.containsKey(toothNo))
                    selectedToothMap.remove(toothNo);
                else
                    selectedToothMap.put(toothNo, String.valueOf(selectedToothNumber));
            } else if (selectedToothMap.containsKey(toothNo)) {
                selectedToothMap.remove(toothNo);
            } else {
                selectedToothMap.put(toothNo, String.valueOf(selectedToothNumber));
            }
        }
    }

    /**
     * method to extract tooth numbers from the tooth number build and pass result
     */
    public final void finishWithResult() {
        // In dental-work mode the selection map itself is returned under "dentalToothList";
        // otherwise the numbers are folded into treatmentFieldMap under "toothNumber". Both paths
        // use result code 204.
        if (fromDentalWork)
            activity.setResult(204, new Intent().putExtra("dentalToothList", Parcels.wrap(selectedToothMap)));
        else {
            // When no field was set beforehand, one is built from the current selection; with
            // nothing selected, getSelectedToothNumbers returns null and the value becomes an
            // empty string.
            if (toothNumberField == null) {
                toothNumberField = new TreatmentFields();
                toothNumberField.setKey("toothNumber");
                toothNumberField.setValue(joinToothNumbers(getSelectedToothNumbers()));
            }

            // Putting the field under its key replaces any incoming toothNumber field, so the
            // returned map carries the new numbers alongside the other passed-in fields.
            treatmentFieldMap.put(toothNumberField.getKey(), toothNumberField);
            activity.setResult(204, new Intent().putExtra("toothList", Parcels.wrap(treatmentFieldMap)));
        }
        ((SelectToothDetailActivity) activity).finish();
    }

    /**
     * utility method to extract tooth numbers
     */
    public final List<String> getSelectedToothNumbers() {
        // Values come out in HashMap iteration order, not in the order the teeth were tapped; with
        // an empty map this returns null, which joinToothNumbers turns into an empty string.
        if (!CommonUtils.isNullOrEmptyMap(selectedToothMap))
            return new ArrayList<>(selectedToothMap.values());
        return null;
    }

    public final String joinToothNumbers(List<String> toothNumbers) {
        String toothString = "";
        if (!CommonUtils.isNullOrEmptyList(toothNumbers)) {
            for (String item : toothNumbers) {
                // A separator follows every item except the one at the last position, e.g. [11,
                // 21, 36] gives "11, 21, 36", the format that restoreSelection splits back apart.
                if (toothNumbers.indexOf(item) == toothNumbers.size() - 1)
                    toothString = toothString + item;
                else
                    toothString = toothString + item + ", ";
            }
        }
        return toothString;
    }
}
