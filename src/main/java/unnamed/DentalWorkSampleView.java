/*
 * Custom Android form row that edits one dental work sample: it inflates a layout, binds its
 * widgets, and fills them from the object given to setData when populateViews is called.
 * Single-choice options are LinearLayouts flipped by toggleOption, which keeps each group's
 * current option in the group's tag while each option's own tag carries its string value.
 * getDentalWorSample reads those tags, the checkboxes and the trial date tags back into that same
 * sample object. Material, shade and urgency are written into the sample as soon as they change,
 * through the popup, shade dialog and checkbox listeners. Tooth number picking, diagram choice and
 * image deletion go to the DentalWorkCallback, and a lab permission list parsed from JSON decides
 * which sections stay visible.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelveren.healthcocoplus.PelveRenApplication;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.DentalStage;
import com.pelveren.healthcocoplus.bean.server.DentalToothNumbers;
import com.pelveren.healthcocoplus.bean.server.DentalWorkCardValues;
import com.pelveren.healthcocoplus.bean.server.DentalWorksSamples;
import com.pelveren.healthcocoplus.bean.server.MultipartImages;
import com.pelveren.healthcocoplus.bean.server.UIPermissionForLab;
import com.pelveren.healthcocoplus.dialogfragment.SelectDentalShadesDialogFragment;
import com.pelveren.healthcocoplus.enums.DentalCardType;
import com.pelveren.healthcocoplus.enums.DentalToothNumberType;
import com.pelveren.healthcocoplus.enums.DentalTrialStages;
import com.pelveren.healthcocoplus.enums.DentalWorkSampleUIPermissionType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own listener for checkbox changes, taps on every option, text and button, the
 * material popup result and the shade dialog result, so most behaviour flows through
 * onCheckedChanged, onClick, onItemSelected and onShadesSelected. The context must be a
 * BaseDoctorActivity, since init casts it.
 */
public class DentalWorkSampleView extends LinearLayout implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener, PopupSelectionListener, ShadeSelectionListener {

    /**
     * Sample being edited; set by setData and changed in place by listeners and by
     * getDentalWorSample, so any caller holding the same object sees every edit. Most methods that
     * read it assume setData has already run.
     */
    public DentalWorksSamples dentalWorksSample;
    public TextView workNameText;
    public TextView costText;
    public CheckBox urgentCheckBox;
    public TextView separateToothNoText;
    public TextView jointToothNoText;
    /**
     * Select-all boxes for joint and separate tooth numbers; while checked, the matching tooth
     * text shows the all string and is not clickable, and getToothNumberArrayListFor writes an ALL
     * entry for that type.
     */
    public CheckBox selectAllToothCheckBox, separateSelectAllCheckBox;
    public TextView materialTypeText;
    public ImageButton deleteMaterialButton;
    public TextView etaText;
    public TextView etaTimeSlotText;
    public TextView shadesText;
    /**
     * Trial boxes; checking one enables its date text, and only checked boxes become stages in
     * getDentalStages.
     */
    public CheckBox copingTrialCheckBox, bisqueTrialCheckBox, finalTrialCheckBox;
    /**
     * Trial date texts: the visible text is the formatted date, while the tag holds the pickup
     * time in milliseconds as a Long, which getDentalStages reads back.
     */
    public TextView copingTrialDateText, bisqueTrialDateText,
            finalTrialDateText;
    public LinearLayout trialsLayout, toothNumberLayout, materialLayout,
            etaLayout, shadesLayout, dentalCardValueLayout, imagesLayout, instructionLayout,
            occlusalStainingLayout, ponticDesignLayout, collarDesignLayout;
    public LinearLayout copingTrialLayout, bisqueTrialLayout, finalTrialLayout;
    /**
     * Single-choice option views; each is flipped by toggleOption, and its tag is the string value
     * read out on save and matched with findViewWithTag on restore.
     */
    public LinearLayout alginateOption, rubberBaseOption, upperTrayOption, lowerTrayOption, bothTrayOption,
            opposingModelYesOption, opposingModelNoOption, impressionPostYesOption, impressionPostNoOption,
            labAnalogYesOption, labAnalogNoOption, occlusalBiteYesOption, occlusalBiteNoOption, abutmentYesOption, abutmentNoOption,
            lightStainingOption, noneStainingOption, mediumStainingOption, darkStainingOption,
            ponticDesignGroup, modifiedRidgeOption, fullRidgeOption, hygienicOption, ovateOption,
            collarDesignGroup, noCollarOption, lingualCollarOption, degree360CollarOption;
    /**
     * Section rows for each card value; applyPermissions shows them one by one inside
     * dentalCardValueLayout.
     */
    public LinearLayout impressionTypeLayout, opposingModelLayout, impressionTrayLayout, impressionPostLayout,
            labAnalogLayout, occlusalBiteLayout, abutmentLayout;
    /**
     * Option group containers; each group's tag holds the currently selected option view, or null
     * when none is selected, and that tag is the only selection state the getters and validators
     * read.
     */
    public LinearLayout impressionTypeGroup, impressionTrayGroup, opposingModelGroup, impressionPostGroup,
            labAnalogGroup, occlusalBiteGroup, abutmentGroup;
    /**
     * Quantity inputs, shown only while an option that takes a quantity is selected; init hides
     * them all.
     */
    public EditText impressionTypeQuantityEdit, impressionTrayQuantityEdit, opposingModelQuantityEdit,
            impressionPostQuantityEdit, labAnalogQuantityEdit, occlusalBiteQuantityEdit, abutmentQuantityEdit, instructionEdit;
    public LinearLayout selectDiagramButton;
    public LinearLayout imagesContainer;
    /**
     * Receives tooth number, diagram and image-delete requests, and supplies the lab permission in
     * the constructor.
     */
    public DentalWorkCallback callback;
    public BaseDoctorActivity hostActivity;
    /**
     * Looked up as a RadioGroup but driven like the other option groups, through toggleOption and
     * its tag.
     */
    public RadioGroup occlusalStainingGroup;
    /**
     * Lab permission fetched once from the callback in the constructor; populateViews uses it to
     * decide which sections stay visible.
     */
    public UIPermissionForLab permission;


    /**
     * The permission is read from the callback before init runs, so callback must be non-null.
     * Nothing is filled here; the widgets stay empty until setData and populateViews are called.
     */
    public DentalWorkSampleView(BaseDoctorActivity activity, DentalWorkCallback callback) {
        super(activity);
        hostActivity = (BaseDoctorActivity) activity;
        this.callback = callback;
        this.permission = callback.getLabPermission();
        init(activity);
    }

    /**
     * Returns the tag string of the selected collar option, or null when no option is selected or
     * the group's tag is a view with another id.
     */
    private String getCollarAndMetalDesign() {
        View selectedView = (View) collarDesignGroup
                .getTag();
        if (selectedView != null) {
            switch (selectedView.getId()) {
                case R.id.rb_360_degree_collar:
                case R.id.rb_lingual_collar:
                case R.id.rb_no_collar:
                    return (String) selectedView.getTag();
            }
        }
        return null;
    }

    /**
     * Builds one DentalStage per checked trial, in coping, bisque, final order, each with its
     * pickup time taken from the date text's tag. The tag must be a Long or null; it is null when
     * a box was checked but no date ever picked. Example: only bisque checked with a picked date
     * gives a one-item list holding BISQUE and that time.
     */
    private List<DentalStage> getDentalStages() {
        List<DentalStage> dentalStagesListForDoctor = new ArrayList<>();
        if (copingTrialCheckBox.isChecked()) {
            DentalStage dentalStage = new DentalStage();
            dentalStage.setStage(DentalTrialStages.COPING.getValue());
            dentalStage.setPickupTime((Long) copingTrialDateText.getTag());
            dentalStagesListForDoctor.add(dentalStage);
        }
        if (bisqueTrialCheckBox.isChecked()) {
            DentalStage dentalStage = new DentalStage();
            dentalStage.setStage(DentalTrialStages.BISQUE.getValue());
            dentalStage.setPickupTime((Long) bisqueTrialDateText.getTag());
            dentalStagesListForDoctor.add(dentalStage);
        }
        if (finalTrialCheckBox.isChecked()) {
            DentalStage dentalStage = new DentalStage();
            dentalStage.setStage(DentalTrialStages.FINAL.getValue());
            dentalStage.setPickupTime((Long) finalTrialDateText.getTag());
            dentalStagesListForDoctor.add(dentalStage);
        }
        return dentalStagesListForDoctor;
    }

    /**
     * Turns each card-value group that has a selection into one DentalWorkCardValues entry, in a
     * fixed order: impression type, tray, opposing model, impression post, lab analog, occlusal
     * bite, abutment. Options that take a quantity read it from their edit field through
     * CommonUtils.getIntValue; the others store 0. Groups with nothing selected add nothing, so
     * the list can be empty.
     */
    private List<DentalWorkCardValues> getDentalWorkCardValuesList() {
        List<DentalWorkCardValues> dentalWorkCardValues = new ArrayList<>();
        View selectedView = (View) impressionTypeGroup.getTag();
        if (selectedView != null) {
            DentalWorkCardValues cardValue = new DentalWorkCardValues();
            cardValue.setName(DentalCardType.IMPRESSION_TYPE);
            switch (selectedView.getId()) {
                // Alginate carries a quantity, rubber base does not; both store the option's own
                // tag string as the value.
                case R.id.rb_aliginate:
                    cardValue.setValue((String) selectedView.getTag());
                    cardValue.setQuantity(CommonUtils.getIntValue(impressionTypeQuantityEdit));
                    break;
                case R.id.rb_rubber_base:
                    cardValue.setValue((String) selectedView.getTag());
                    cardValue.setQuantity(0);
                    break;
            }
            dentalWorkCardValues.add(cardValue);
        }
        selectedView = (View) impressionTrayGroup.getTag();
        if (selectedView != null) {
            DentalWorkCardValues cardValue = new DentalWorkCardValues();
            cardValue.setName(DentalCardType.IMPRESSION_TRAY);
            switch (selectedView.getId()) {
                // Upper or lower tray takes a quantity, the both-tray option stores 0.
                case R.id.rb_lower:
                case R.id.rb_upper:
                    cardValue.setValue((String) selectedView.getTag());
                    cardValue.setQuantity(CommonUtils.getIntValue(impressionTrayQuantityEdit));
                    break;
                case R.id.rb_both:
                    cardValue.setValue((String) selectedView.getTag());
                    cardValue.setQuantity(0);
                    break;
            }
            dentalWorkCardValues.add(cardValue);
        }
        selectedView = (View) opposingModelGroup.getTag();
        if (selectedView != null) {
            DentalWorkCardValues cardValue = new DentalWorkCardValues();
            cardValue.setName(DentalCardType.OPPOSING_MODEL);
            switch (selectedView.getId()) {
                // For yes/no groups the stored value is the yes or no resource string, not the
                // option tag. setDentalCardValues finds the option by that value with
                // findViewWithTag, so the option tags must equal these strings for a reload to
                // reselect them. Example: Yes selected with quantity text 2 gives OPPOSING_MODEL,
                // the yes string and 2.
                case R.id.rb_opposing_model_yes:
                    cardValue.setValue(hostActivity.getResources().getString(R.string.yes));
                    cardValue.setQuantity(CommonUtils.getIntValue(opposingModelQuantityEdit));
                    break;
                case R.id.rb_opposing_model_no:
                    cardValue.setValue(hostActivity.getResources().getString(R.string.no));
                    cardValue.setQuantity(0);
                    break;
            }
            dentalWorkCardValues.add(cardValue);
        }
        selectedView = (View) impressionPostGroup.getTag();
        if (selectedView != null) {
            DentalWorkCardValues cardValue = new DentalWorkCardValues();
            cardValue.setName(DentalCardType.IMPRESSION_POST);
            switch (selectedView.getId()) {
                case R.id.rb_impression_post_yes:
                    cardValue.setValue(hostActivity.getResources().getString(R.string.yes));
                    cardValue.setQuantity(CommonUtils.getIntValue(impressionPostQuantityEdit));
                    break;
                case R.id.rb_impression_post_no:
                    cardValue.setValue(hostActivity.getResources().getString(R.string.no));
                    cardValue.setQuantity(0);
                    break;
            }
            dentalWorkCardValues.add(cardValue);
        }
        selectedView = (View) labAnalogGroup.getTag();
        if (selectedView != null) {
            DentalWorkCardValues cardValue = new DentalWorkCardValues();
            cardValue.setName(DentalCardType.LAB_ANALOG);
            switch (selectedView.getId()) {
                case R.id.rb_lab_analog_yes:
                    cardValue.setValue(hostActivity.getResources().getString(R.string.yes));
                    cardValue.setQuantity(CommonUtils.getIntValue(labAnalogQuantityEdit));
                    break;
                case R.id.rb_lab_analog_no:
                    cardValue.setValue(hostActivity.getResources().getString(R.string.no));
                    cardValue.setQuantity(0);
                    break;
            }
            dentalWorkCardValues.add(cardValue);
        }
        selectedView = (View) occlusalBiteGroup.getTag();
        if (selectedView != null) {
            DentalWorkCardValues cardValue = new DentalWorkCardValues();
            cardValue.setName(DentalCardType.OCCLUSAL_BITE);
            switch (selectedView.getId()) {
                case R.id.rb_occlusal_bite_yes:
                    cardValue.setValue(hostActivity.getResources().getString(R.string.yes));
                    cardValue.setQuantity(CommonUtils.getIntValue(occlusalBiteQuantityEdit));
                    break;
                case R.id.rb_occlusal_bite_no:
                    cardValue.setValue(hostActivity.getResources().getString(R.string.no));
                    cardValue.setQuantity(0);
                    break;
            }
            dentalWorkCardValues.add(cardValue);
        }
        selectedView = (View) abutmentGroup.getTag();
        if (selectedView != null) {
            DentalWorkCardValues cardValue = new DentalWorkCardValues();
            cardValue.setName(DentalCardType.ABUTMENT);
            switch (selectedView.getId()) {
                case R.id.rb_abutment_yes:
                    cardValue.setValue(hostActivity.getResources().getString(R.string.yes));
                    cardValue.setQuantity(CommonUtils.getIntValue(abutmentQuantityEdit));
                    break;
                case R.id.rb_abutment_no:
                    cardValue.setValue(hostActivity.getResources().getString(R.string.no));
                    cardValue.setQuantity(0);
                    break;
            }
            dentalWorkCardValues.add(cardValue);
        }

        return dentalWorkCardValues;
    }

    /**
     * Same pattern as getCollarAndMetalDesign for the four staining options; null when none is
     * selected.
     */
    private String getOcclusalStaining() {
        View selectedView = (View) occlusalStainingGroup
                .getTag();
        if (selectedView != null) {
            switch (selectedView.getId()) {
                case R.id.rb_none:
                case R.id.rb_light:
                case R.id.rb_dark:
                case R.id.rb_medium:
                    return (String) selectedView.getTag();
            }
        }
        return null;
    }

    /**
     * Same pattern for the four pontic design options; null when none is selected.
     */
    private String getPonticDesignView() {
        View selectedView = (View) ponticDesignGroup
                .getTag();
        if (selectedView != null) {
            switch (selectedView.getId()) {
                case R.id.rb_modified_ridge:
                case R.id.rb_full_ridge:
                case R.id.rb_ovate:
                case R.id.rb_hygienic:
                    return (String) selectedView.getTag();
            }
        }
        return null;
    }

    /**
     * Restores one stored card value by finding the option whose tag equals the stored value and
     * passing it to onClick, so the option is flipped and its quantity field shown exactly as a
     * tap would do. Because onClick flips, this selects the option only when it is not already
     * selected. The quantity is written after onClick, since the yes-style click is what makes the
     * field visible; a quantity of 0 or less leaves the field unchanged. A null name or a value
     * with no matching option is skipped.
     */
    private void setDentalCardValues(DentalWorkCardValues cardValue) {
        if (cardValue.getName() != null) {
            View selectedView;
            switch (cardValue.getName()) {
                case IMPRESSION_TYPE:
                    selectedView = impressionTypeGroup.findViewWithTag(cardValue.getValue());
                    if (selectedView != null) {
                        onClick(selectedView);
                        if (cardValue.getQuantity() > 0)
                            impressionTypeQuantityEdit.setText(CommonUtils.formatInteger(cardValue.getQuantity()));
                    }
                    break;
                case IMPRESSION_TRAY:
                    selectedView = impressionTrayGroup.findViewWithTag(cardValue.getValue());
                    if (selectedView != null) {
                        onClick(selectedView);
                        if (cardValue.getQuantity() > 0)
                            impressionTrayQuantityEdit.setText(CommonUtils.formatInteger(cardValue.getQuantity()));
                    }
                    break;
                case OPPOSING_MODEL:
                    selectedView = opposingModelGroup.findViewWithTag(cardValue.getValue());
                    if (selectedView != null) {
                        onClick(selectedView);
                        if (cardValue.getQuantity() > 0)
                            opposingModelQuantityEdit.setText(CommonUtils.formatInteger(cardValue.getQuantity()));
                    }
                    break;
                case IMPRESSION_POST:
                    selectedView = impressionPostGroup.findViewWithTag(cardValue.getValue());
                    if (selectedView != null) {
                        onClick(selectedView);
                        if (cardValue.getQuantity() > 0)
                            impressionPostQuantityEdit.setText(CommonUtils.formatInteger(cardValue.getQuantity()));
                    }
                    break;
                case LAB_ANALOG:
                    selectedView = labAnalogGroup.findViewWithTag(cardValue.getValue());
                    if (selectedView != null) {
                        onClick(selectedView);
                        if (cardValue.getQuantity() > 0)
                            labAnalogQuantityEdit.setText(CommonUtils.formatInteger(cardValue.getQuantity()));
                    }
                    break;
                case OCCLUSAL_BITE:
                    selectedView = occlusalBiteGroup.findViewWithTag(cardValue.getValue());
                    if (selectedView != null) {
                        onClick(selectedView);
                        if (cardValue.getQuantity() > 0)
                            occlusalBiteQuantityEdit.setText(CommonUtils.formatInteger(cardValue.getQuantity()));
                    }
                    break;
                case ABUTMENT:
                    selectedView = abutmentGroup.findViewWithTag(cardValue.getValue());
                    if (selectedView != null) {
                        onClick(selectedView);
                        if (cardValue.getQuantity() > 0)
                            abutmentQuantityEdit.setText(CommonUtils.formatInteger(cardValue.getQuantity()));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Restores one trial stage; null entries, blank stages and unknown stage strings are ignored.
     * setChecked runs first because its listener enables the date text, and the tag and text are
     * written afterwards so they hold the stored pickup time.
     */
    private void setDentalStageForDoctor(DentalStage dentalStageForDoctor) {
        if (dentalStageForDoctor == null || CommonUtils.isNullOrBlank(dentalStageForDoctor.getStage()))
            return;

        if (dentalStageForDoctor.getStage().equals(DentalTrialStages.COPING.getValue())) {
            copingTrialCheckBox.setChecked(true);
            // The tag keeps the raw time for getDentalStages, while the text is what
            // getValidateTrialStage checks.
            copingTrialDateText.setTag(dentalStageForDoctor.getPickupTime());
            copingTrialDateText.setText(DateUtils.formatTime("EEE, dd MMM yy", dentalStageForDoctor.getPickupTime()));
        } else if (dentalStageForDoctor.getStage().equals(DentalTrialStages.BISQUE.getValue())) {
            bisqueTrialCheckBox.setChecked(true);
            bisqueTrialDateText.setTag(dentalStageForDoctor.getPickupTime());
            bisqueTrialDateText.setText(DateUtils.formatTime("EEE, dd MMM yy", dentalStageForDoctor.getPickupTime()));
        } else if (dentalStageForDoctor.getStage().equals(DentalTrialStages.FINAL.getValue())) {
            finalTrialCheckBox.setChecked(true);
            finalTrialDateText.setTag(dentalStageForDoctor.getPickupTime());
            finalTrialDateText.setText(DateUtils.formatTime("EEE, dd MMM yy", dentalStageForDoctor.getPickupTime()));
        }
    }

    /**
     * Shows one tooth-number entry in the joint or separate text; entries with a null type are
     * skipped. An entry whose first number is ALL also checks the matching select-all box; if that
     * changes the box, its listener replaces the joined text with the all resource string and
     * turns clicks off.
     */
    private void setToothNumber(DentalToothNumbers dentalToothNumber) {
        if (dentalToothNumber.getType() == null)
            return;

        switch (dentalToothNumber.getType()) {
            case JOINT:
                jointToothNoText.setText(CommonUtils.joinList(dentalToothNumber.getToothNumber()));

                if (!CommonUtils.isNullOrEmptyList(dentalToothNumber.getToothNumber()) && dentalToothNumber.getToothNumber().get(0).equals("ALL")) {
                    selectAllToothCheckBox.setChecked(true);
                    jointToothNoText.setClickable(false);
                }
                break;
            case SEPARATE:
                separateToothNoText.setText(CommonUtils.joinList(dentalToothNumber.getToothNumber()));
                if (!CommonUtils.isNullOrEmptyList(dentalToothNumber.getToothNumber()) && dentalToothNumber.getToothNumber().get(0).equals("ALL")) {
                    separateSelectAllCheckBox.setChecked(true);
                    separateToothNoText.setClickable(false);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Receives the material popup attached in bindViews: the chosen item replaces the sample's
     * material with a one-element list and is shown as text. Other popup types are ignored.
     */
    @Override
    public void onItemSelected(PopupWindowType type, Object value) {
        switch (type) {
            case DENTAL_MATERIAL_TYPE:
                String valueIn = value.toString();
                materialTypeText.setText(valueIn);
                List<String> material = new ArrayList<>();
                material.add(valueIn);
                dentalWorksSample.setMaterial(material);
                break;
        }
    }

    /**
     * Result of the shade dialog opened from onClick; written straight into the sample, so
     * getDentalWorSample does not need to read the shade text.
     */
    @Override
    public void onShadesSelected(String value) {
        shadesText.setText(value);
        dentalWorksSample.setShade(value);
    }

    /**
     * Inflates one image item, sends its delete button to this view's onClick and its image tap to
     * the host's enlarged viewer using the image URL, then fills the image. A byte array is
     * decoded locally and, if decoding yields no bitmap, the method returns before the item is
     * added, so nothing appears. A String is loaded through ImageLoader with the item's progress
     * bar; any other value still adds the item without a picture.
     */
    public final void addImageView(final MultipartImages multipartImage, Object value) {
        RelativeLayout diagramTakeAwayLayout = (RelativeLayout) hostActivity
                .getLayoutInflater().inflate(
                        R.layout.diagram_add_clinic_note_item, null);
        ImageView takeAwayDiagram = (ImageView) diagramTakeAwayLayout
                .findViewById(R.id.iv_diagram);
        ImageButton deleteImagButton = (ImageButton) diagramTakeAwayLayout
                .findViewById(R.id.bt_delete);
        ProgressBar progressBar = (ProgressBar) diagramTakeAwayLayout
                .findViewById(R.id.progress_loading);

        // The bt_delete case of onClick takes this button's parent as the item to remove, so the
        // button must stay a direct child of the item layout.
        deleteImagButton.setOnClickListener(this);
        takeAwayDiagram.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hostActivity.showEnlargedImage(multipartImage.getImageUrl());
            }
        });

        if (value instanceof byte[]) {
            byte[] byteArray = (byte[]) value;
            Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0,
                    byteArray.length);
            if (bitmap == null) {
                return;
            }
            takeAwayDiagram.setImageBitmap(bitmap);
        } else if (value instanceof String) {
            ImageLoader.loadImage(progressBar,
                    takeAwayDiagram, (String) value);
        }
        // onClick reads the MultipartImages from this tag when the delete button is pressed.
        diagramTakeAwayLayout.setTag(multipartImage);
        imagesContainer.addView(diagramTakeAwayLayout);
    }


    /**
     * Copies the sample into the widgets; setData must come first. Listeners are already attached
     * by init, so several setChecked calls here also run onCheckedChanged, which is why the
     * restore helpers order their steps. With a null sample only the permission step runs.
     */
    public void populateViews() {
        if (dentalWorksSample != null) {
            if (dentalWorksSample.getRateCardDentalWorkAssociation() != null) {
                if (dentalWorksSample.getRateCardDentalWorkAssociation().getDentalWork() != null)
                    workNameText.setText(CommonUtils.getValidString(dentalWorksSample.getRateCardDentalWorkAssociation().getDentalWork().getWorkName()));
                // Cost is shown with a fixed Rs. prefix before the formatted amount.
                if (dentalWorksSample.getRateCardDentalWorkAssociation().getCost() != null)
                    costText.setText("Rs." + CommonUtils.formatAmount(dentalWorksSample.getRateCardDentalWorkAssociation().getCost()));
                // Setting the urgent box runs its listener, which writes the same value back into
                // the sample; urgency is only restored when the rate-card association exists.
                if (dentalWorksSample.getUrgent() != null)
                    urgentCheckBox.setChecked(dentalWorksSample.getUrgent());
            }
            // An ETA of 0 or less counts as unset and shows the dash string with an empty time
            // slot.
            if (dentalWorksSample.getEtaInDate() > 0) {
                String datePattern = DateUtils.getTimeSlotText(dentalWorksSample.getEtaInDate());
                etaTimeSlotText
                        .setText("(" + datePattern + ")");
                etaText.setText(DateUtils.formatDate(
                        "EEE, dd MMM yy",
                        dentalWorksSample.getEtaInDate()));
            } else {
                etaText.setText(R.string.no_text_dash);
                etaTimeSlotText.setText("");
            }
            // Each entry is routed by its type; with no entries both tooth texts are cleared.
            if (!CommonUtils.isNullOrEmptyList(dentalWorksSample.getDentalToothNumbers())) {
                for (DentalToothNumbers dentalToothNumber : dentalWorksSample.getDentalToothNumbers()) {
                    setToothNumber(dentalToothNumber);
                }
            } else {
                jointToothNoText.setText("");
                separateToothNoText.setText("");
            }
            if (!CommonUtils.isNullOrEmptyList(dentalWorksSample.getMaterial())) {
                materialTypeText.setText(CommonUtils.joinList(dentalWorksSample.getMaterial()));
            } else {
                materialTypeText.setText("");
            }
            if (!CommonUtils.isNullOrBlank(dentalWorksSample.getShade())) {
                shadesText.setText(CommonUtils.getValidString(dentalWorksSample.getShade()));
            } else {
                shadesText.setText("");
            }
            if (!CommonUtils.isNullOrBlank(dentalWorksSample.getInstructions())) {
                instructionEdit.setText(CommonUtils.getValidString(dentalWorksSample.getInstructions()));
            } else {
                instructionEdit.setText("");
            }
            // setDataToImage rebuilds the image strip only when the list has images.
            setDataToImage(dentalWorksSample.getDentalImages());
            // Single-choice fields are restored through toggleOption with the option whose tag
            // equals the stored string; a value with no matching option yields null, which
            // toggleOption ignores.
            if (!CommonUtils.isNullOrBlank(dentalWorksSample.getPonticDesign())) {
                toggleOption((LinearLayout) ponticDesignGroup.findViewWithTag(dentalWorksSample.getPonticDesign()), ponticDesignGroup);
            }
            if (!CommonUtils.isNullOrBlank(dentalWorksSample.getOcclusalStaining())) {
                toggleOption((LinearLayout) occlusalStainingGroup.findViewWithTag(dentalWorksSample.getOcclusalStaining()), occlusalStainingGroup);
            }
            if (!CommonUtils.isNullOrBlank(dentalWorksSample.getCollarAndMetalDesign())) {
                toggleOption((LinearLayout) collarDesignGroup.findViewWithTag(dentalWorksSample.getCollarAndMetalDesign()), collarDesignGroup);
            }
            // Card values and trial stages are restored one entry at a time through
            // setDentalCardValues and setDentalStageForDoctor.
            if (!CommonUtils.isNullOrEmptyList(dentalWorksSample.getDentalWorkCardValues())) {
                for (DentalWorkCardValues cardValue : dentalWorksSample.getDentalWorkCardValues()) {
                    setDentalCardValues(cardValue);
                }
            }
            if (!CommonUtils.isNullOrEmptyList(dentalWorksSample.getDentalStagesForDoctor())) {
                for (DentalStage dentalStageForDoctor : dentalWorksSample.getDentalStagesForDoctor()) {
                    setDentalStageForDoctor(dentalStageForDoctor);
                }
            }
        }
        // Permissions are applied only when the lab has a non-empty work-sample permission list;
        // otherwise every section keeps its layout visibility. applyPermissions itself parses the
        // JSON string form of the list.
        if (permission != null) {
            if (permission.getDentalLabDynamicField() != null && !CommonUtils.isNullOrEmptyList(permission.getDentalLabDynamicField().getDentalWorkSamplePermission()))
                applyPermissions(permission);
        }
    }

    /**
     * Writes the form state into the same sample object and returns it. Only the fields set here
     * come from the widgets; material, shade and urgency were already stored by their listeners.
     * Tooth numbers may be changed in place, see getToothNumberArrayListFor.
     */
    public DentalWorksSamples getDentalWorSample() {
        dentalWorksSample.setDentalStagesForDoctor(getDentalStages());
        dentalWorksSample.setInstructions(CommonUtils.getValidString(instructionEdit.getText().toString()));
        dentalWorksSample.setPonticDesign(getPonticDesignView());
        dentalWorksSample.setCollarAndMetalDesign(getCollarAndMetalDesign());
        dentalWorksSample.setOcclusalStaining(getOcclusalStaining());
        dentalWorksSample.setDentalWorkCardValues(getDentalWorkCardValuesList());
        dentalWorksSample.setDentalToothNumbers(getToothNumberArrayListFor());
        return dentalWorksSample;
    }

    /**
     * Returns the sample's own tooth-number list, or a new list when it is null or empty, after
     * adding ALL entries for each checked select-all box. It edits that list in place, so the
     * sample's list changes even before getDentalWorSample stores the result.
     */
    public List<DentalToothNumbers> getToothNumberArrayListFor() {
        List<DentalToothNumbers> toothNumberArrayList = dentalWorksSample.getDentalToothNumbers();
        if (CommonUtils.isNullOrEmptyList(toothNumberArrayList))
            toothNumberArrayList = new ArrayList<>();

        // Joint select-all: every existing JOINT entry's numbers become the single item ALL.
        if (selectAllToothCheckBox.isChecked()) {
            if (!CommonUtils.isNullOrEmptyList(toothNumberArrayList)) {
                for (DentalToothNumbers dentalToothNumbers : toothNumberArrayList) {
                    switch (dentalToothNumbers.getType()) {
                        case JOINT:
                            dentalToothNumbers.getToothNumber().clear();
                            List<String> list = new ArrayList<>();
                            list.add("ALL");
                            dentalToothNumbers.setToothNumber(list);
                            break;
                        default:
                            break;
                    }
                    // When the list holds a single non-JOINT entry, a JOINT ALL entry is appended.
                    // Example: [SEPARATE 11,12] with joint select-all checked becomes [SEPARATE
                    // 11,12, JOINT ALL]. With two or more entries nothing is appended here.
                    if (toothNumberArrayList.size() <= 1 && dentalToothNumbers.getType() != DentalToothNumberType.JOINT) {
                        DentalToothNumbers dentalToothNumber = new DentalToothNumbers();
                        List<String> list = new ArrayList<>();
                        list.add("ALL");
                        dentalToothNumber.setToothNumber(list);
                        dentalToothNumber.setType(DentalToothNumberType.JOINT);
                        toothNumberArrayList.add(dentalToothNumber);
                        // the list was modified, so iterating on would fail
                        break;
                    }
                }
            } else {
                // Empty list: a single JOINT ALL entry is created.
                DentalToothNumbers dentalToothNumber = new DentalToothNumbers();
                List<String> list = new ArrayList<>();
                list.add("ALL");
                dentalToothNumber.setToothNumber(list);
                dentalToothNumber.setType(DentalToothNumberType.JOINT);
                toothNumberArrayList.add(dentalToothNumber);
            }
        }
        // The separate pass repeats the same steps for SEPARATE after the joint pass. With both
        // boxes checked and an empty list, the joint pass adds JOINT ALL, then this pass sees one
        // non-SEPARATE entry and adds SEPARATE ALL, giving [JOINT ALL, SEPARATE ALL].
        if (separateSelectAllCheckBox.isChecked()) {
            if (!CommonUtils.isNullOrEmptyList(toothNumberArrayList)) {
                for (DentalToothNumbers dentalToothNumbers : toothNumberArrayList) {
                    switch (dentalToothNumbers.getType()) {
                        case SEPARATE:
                            dentalToothNumbers.getToothNumber().clear();
                            List<String> list = new ArrayList<>();
                            list.add("ALL");
                            dentalToothNumbers.setToothNumber(list);
                            break;
                        default:
                            break;
                    }
                    if (toothNumberArrayList.size() <= 1 && dentalToothNumbers.getType() != DentalToothNumberType.SEPARATE) {
                        DentalToothNumbers dentalToothNumber = new DentalToothNumbers();
                        List<String> list = new ArrayList<>();
                        list.add("ALL");
                        dentalToothNumber.setToothNumber(list);
                        dentalToothNumber.setType(DentalToothNumberType.SEPARATE);
                        toothNumberArrayList.add(dentalToothNumber);
                        // the list was modified, so iterating on would fail
                        break;
                    }
                }
            } else {
                DentalToothNumbers dentalToothNumber = new DentalToothNumbers();
                List<String> list = new ArrayList<>();
                list.add("ALL");
                dentalToothNumber.setToothNumber(list);
                dentalToothNumber.setType(DentalToothNumberType.SEPARATE);
                toothNumberArrayList.add(dentalToothNumber);
            }
        }
        return toothNumberArrayList;
    }

    /**
     * Returns true when any tooth selection exists: stored numbers in the sample or either
     * select-all box checked. Unlike the quantity and trial checks, true here means valid.
     */
    public boolean getToothNumberArrayListForValidation() {
        if (!CommonUtils.isNullOrEmptyList(dentalWorksSample.getDentalToothNumbers())) {
            return true;
        } else if (selectAllToothCheckBox.isChecked()) {
            return true;
        } else if (separateSelectAllCheckBox.isChecked()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when a selected option that takes a quantity has a blank quantity field, so
     * true means the form is incomplete. Checks run in the same group order as
     * getDentalWorkCardValuesList and stop at the first gap. Example: lower tray selected with an
     * empty tray quantity returns true, while the both-tray option never needs one.
     */
    public boolean getValidateQuantity() {
        View selectedView = (View) impressionTypeGroup.getTag();
        if (selectedView != null) {
            if (selectedView.getId() == R.id.rb_aliginate && CommonUtils.isNullOrBlank(impressionTypeQuantityEdit.getText().toString())) {
                return true;
            }
        }
        selectedView = (View) impressionTrayGroup.getTag();
        if (selectedView != null) {
            if ((selectedView.getId() == R.id.rb_lower || selectedView.getId() == R.id.rb_upper) && CommonUtils.isNullOrBlank(impressionTrayQuantityEdit.getText().toString())) {
                return true;
            }
        }
        selectedView = (View) opposingModelGroup.getTag();
        if (selectedView != null) {
            if (selectedView.getId() == R.id.rb_opposing_model_yes && CommonUtils.isNullOrBlank(opposingModelQuantityEdit.getText().toString())) {
                return true;
            }
        }
        selectedView = (View) impressionPostGroup.getTag();
        if (selectedView != null) {
            if (selectedView.getId() == R.id.rb_impression_post_yes && CommonUtils.isNullOrBlank(impressionPostQuantityEdit.getText().toString())) {
                return true;
            }
        }
        selectedView = (View) labAnalogGroup.getTag();
        if (selectedView != null) {
            if (selectedView.getId() == R.id.rb_lab_analog_yes && CommonUtils.isNullOrBlank(labAnalogQuantityEdit.getText().toString())) {
                return true;
            }
        }
        selectedView = (View) occlusalBiteGroup.getTag();
        if (selectedView != null) {
            if (selectedView.getId() == R.id.rb_occlusal_bite_yes && CommonUtils.isNullOrBlank(occlusalBiteQuantityEdit.getText().toString())) {
                return true;
            }
        }
        selectedView = (View) abutmentGroup.getTag();
        if (selectedView != null) {
            if (selectedView.getId() == R.id.rb_abutment_yes && CommonUtils.isNullOrBlank(abutmentQuantityEdit.getText().toString())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true when the shade is acceptable: either the work does not require a shade or the
     * shade text is not blank. Assumes the sample has a rate-card association with a dental work.
     */
    public boolean getValidateShade() {
        if (dentalWorksSample.getRateCardDentalWorkAssociation().getDentalWork().getShadeRequired()) {
            return CommonUtils.isNullOrBlank(shadesText.getText().toString()) ? false : true;
        }
        return true;
    }

    /**
     * Returns true when a checked trial has no date text, checking coping, bisque, final in that
     * order. The text decides, not the tag, so a re-checked box whose text was cleared counts as
     * missing even if an older time is still in its tag.
     */
    public boolean getValidateTrialStage() {
        if (copingTrialCheckBox.isChecked() && CommonUtils.isNullOrBlank(copingTrialDateText.getText().toString())) {
            return true;
        } else if (bisqueTrialCheckBox.isChecked() && CommonUtils.isNullOrBlank(bisqueTrialDateText.getText().toString())) {
            return true;
        } else if (finalTrialCheckBox.isChecked() && CommonUtils.isNullOrBlank(finalTrialDateText.getText().toString())) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Visits every option of the group whose id matches tag and hands each one to resetOption; ids
     * not listed are left alone. toggleOption passes false, which deselects whichever other option
     * was selected, giving single-choice behaviour. Example: tapping No in the abutment group
     * while Yes is selected clears Yes before No is flipped on.
     */
    public final void updateDependentOptions(boolean isReset, LinearLayout selectedRadioButton, LinearLayout tag) {
        switch (tag.getId()) {
            case R.id.rg_abutment:
                resetOption(selectedRadioButton, abutmentYesOption, isReset);
                resetOption(selectedRadioButton, abutmentNoOption, isReset);
                break;
            case R.id.rg_collar_and_metal_design:
                resetOption(selectedRadioButton, noCollarOption, isReset);
                resetOption(selectedRadioButton, lingualCollarOption, isReset);
                resetOption(selectedRadioButton, degree360CollarOption, isReset);
                break;
            case R.id.rg_impression_post:
                resetOption(selectedRadioButton, impressionPostYesOption, isReset);
                resetOption(selectedRadioButton, impressionPostNoOption, isReset);
                break;
            case R.id.rg_impression_tray:
                resetOption(selectedRadioButton, upperTrayOption, isReset);
                resetOption(selectedRadioButton, lowerTrayOption, isReset);
                resetOption(selectedRadioButton, bothTrayOption, isReset);
                break;
            case R.id.rg_impression_type:
                resetOption(selectedRadioButton, alginateOption, isReset);
                resetOption(selectedRadioButton, rubberBaseOption, isReset);
                break;
            case R.id.rg_lab_analog:
                resetOption(selectedRadioButton, labAnalogYesOption, isReset);
                resetOption(selectedRadioButton, labAnalogNoOption, isReset);
                break;
            case R.id.rg_occlusal_bite:
                resetOption(selectedRadioButton, occlusalBiteYesOption, isReset);
                resetOption(selectedRadioButton, occlusalBiteNoOption, isReset);
                break;
            case R.id.rg_occlusal_staining:
                resetOption(selectedRadioButton, noneStainingOption, isReset);
                resetOption(selectedRadioButton, lightStainingOption, isReset);
                resetOption(selectedRadioButton, mediumStainingOption, isReset);
                resetOption(selectedRadioButton, darkStainingOption, isReset);
                break;
            case R.id.rg_opposing_model:
                resetOption(selectedRadioButton, opposingModelYesOption, isReset);
                resetOption(selectedRadioButton, opposingModelNoOption, isReset);
                break;
            case R.id.rg_pontic_design:
                resetOption(selectedRadioButton, modifiedRidgeOption, isReset);
                resetOption(selectedRadioButton, fullRidgeOption, isReset);
                resetOption(selectedRadioButton, hygienicOption, isReset);
                resetOption(selectedRadioButton, ovateOption, isReset);
                break;
        }
    }

    /**
     * Applies one visibility to every permission-controlled section and its containers; the ETA
     * and image sections are not included. applyPermissions calls it with GONE before showing the
     * permitted ones.
     */
    public final void setWorkFieldsVisibility(int visibilityValue) {
        trialsLayout.setVisibility(visibilityValue);
        dentalCardValueLayout.setVisibility(visibilityValue);
        impressionTypeLayout.setVisibility(visibilityValue);
        opposingModelLayout.setVisibility(visibilityValue);
        impressionTrayLayout.setVisibility(visibilityValue);
        impressionPostLayout.setVisibility(visibilityValue);
        labAnalogLayout.setVisibility(visibilityValue);
        occlusalBiteLayout.setVisibility(visibilityValue);
        abutmentLayout.setVisibility(visibilityValue);
        toothNumberLayout.setVisibility(visibilityValue);
        materialLayout.setVisibility(visibilityValue);
        shadesLayout.setVisibility(visibilityValue);
        instructionLayout.setVisibility(visibilityValue);
        occlusalStainingLayout.setVisibility(visibilityValue);
        ponticDesignLayout.setVisibility(visibilityValue);
        collarDesignLayout.setVisibility(visibilityValue);
        copingTrialLayout.setVisibility(visibilityValue);
        bisqueTrialLayout.setVisibility(visibilityValue);
        finalTrialLayout.setVisibility(visibilityValue);
    }

    /**
     * Applies one visibility to all seven quantity inputs; init uses it to start with them hidden.
     */
    public final void setQuantityFieldsVisibility(int visibilityValue) {
        impressionTrayQuantityEdit.setVisibility(visibilityValue);
        impressionTypeQuantityEdit.setVisibility(visibilityValue);
        impressionPostQuantityEdit.setVisibility(visibilityValue);
        opposingModelQuantityEdit.setVisibility(visibilityValue);
        occlusalBiteQuantityEdit.setVisibility(visibilityValue);
        abutmentQuantityEdit.setVisibility(visibilityValue);
        labAnalogQuantityEdit.setVisibility(visibilityValue);
    }

    /**
     * Inflates the row layout into this view, then binds fields and attaches listeners; bindViews
     * must come before setListeners because the fields are null until bound. Quantity fields start
     * hidden and only appear through setQuantityEnabled.
     */
    public final void init(Context context) {
        hostActivity = (BaseDoctorActivity) context;
        PelveRenApplication application = (PelveRenApplication) hostActivity.getApplicationContext();
        inflate(context, R.layout.list_item_dental_works_sample, DentalWorkSampleView.this);
        ViewUtils.setupView(hostActivity, DentalWorkSampleView.this);
        bindViews();
        setListeners();
        setQuantityFieldsVisibility(GONE);
    }


    /**
     * Sends all checkboxes to onCheckedChanged and all option views, tooth texts, the shade text,
     * the material delete button and the trial date texts to onClick. These are attached before
     * populateViews runs, so restoring state also fires them.
     */
    public final void setListeners() {
        urgentCheckBox.setOnCheckedChangeListener(this);
        copingTrialCheckBox.setOnCheckedChangeListener(this);
        bisqueTrialCheckBox.setOnCheckedChangeListener(this);
        finalTrialCheckBox.setOnCheckedChangeListener(this);

        alginateOption.setOnClickListener(this);
        rubberBaseOption.setOnClickListener(this);
        upperTrayOption.setOnClickListener(this);
        lowerTrayOption.setOnClickListener(this);
        bothTrayOption.setOnClickListener(this);


        opposingModelYesOption.setOnClickListener(this);
        opposingModelNoOption.setOnClickListener(this);
        impressionPostYesOption.setOnClickListener(this);
        impressionPostNoOption.setOnClickListener(this);
        labAnalogYesOption.setOnClickListener(this);
        labAnalogNoOption.setOnClickListener(this);
        occlusalBiteYesOption.setOnClickListener(this);
        occlusalBiteNoOption.setOnClickListener(this);
        abutmentYesOption.setOnClickListener(this);
        abutmentNoOption.setOnClickListener(this);


        selectDiagramButton.setOnClickListener(this);

        noneStainingOption.setOnClickListener(this);
        lightStainingOption.setOnClickListener(this);
        darkStainingOption.setOnClickListener(this);
        mediumStainingOption.setOnClickListener(this);

        modifiedRidgeOption.setOnClickListener(this);
        fullRidgeOption.setOnClickListener(this);
        hygienicOption.setOnClickListener(this);
        ovateOption.setOnClickListener(this);

        noCollarOption.setOnClickListener(this);
        lingualCollarOption.setOnClickListener(this);
        degree360CollarOption.setOnClickListener(this);

        separateToothNoText.setOnClickListener(this);
        jointToothNoText.setOnClickListener(this);
        shadesText.setOnClickListener(this);
        deleteMaterialButton.setOnClickListener(this);
        copingTrialDateText.setOnClickListener(this);
        bisqueTrialDateText.setOnClickListener(this);
        finalTrialDateText.setOnClickListener(this);

        selectAllToothCheckBox.setOnCheckedChangeListener(this);
        separateSelectAllCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * Shows a section and, if given, its parent container. Nothing here hides a container again,
     * so one permitted child keeps a shared container visible.
     */
    public final void showLayouts(LinearLayout selectedLayout, LinearLayout layout) {
        selectedLayout.setVisibility(VISIBLE);
        if (layout != null)
            layout.setVisibility(VISIBLE);
    }

    /**
     * Hides all sections, then parses the permission JSON string into enum values with Gson and
     * shows the section for each permission found. Entries Gson cannot match to a constant come
     * back as null and are removed first. If the string is blank, nothing is shown again and every
     * section stays hidden. Example: a list holding SHADE and COPING_TRIAL shows the shade section
     * plus the coping trial row and the trials container, while bisque and final stay hidden.
     */
    public final void applyPermissions(UIPermissionForLab permission) {
        setWorkFieldsVisibility(View.GONE);
        if (permission != null) {
            Gson gson = new Gson();
            if (permission.getDentalLabDynamicField() != null && !CommonUtils.isNullOrBlank(permission.getDentalLabDynamicField().getDentalWorkSamplePermissionString())) {
                List<DentalWorkSampleUIPermissionType> permissionList = gson.fromJson(permission.getDentalLabDynamicField()
                        .getDentalWorkSamplePermissionString(), new TypeToken<ArrayList<DentalWorkSampleUIPermissionType>>() {}.getType());
                permissionList.removeAll(Collections.singleton(null));
                if (!CommonUtils.isNullOrEmptyList(permissionList)) {
                    if (permissionList.contains(DentalWorkSampleUIPermissionType.TOOTH_NUMBER)) {
                        showLayouts(toothNumberLayout, null);
                    }
                    if (permissionList.contains(DentalWorkSampleUIPermissionType.MATERIAL)) {
                        showLayouts(materialLayout, null);
                    }
                    if (permissionList.contains(DentalWorkSampleUIPermissionType.SHADE)) {
                        showLayouts(shadesLayout, null);
                    }
                    if (permissionList.contains(DentalWorkSampleUIPermissionType.COLLAR_AND_METAL_DESIGN)) {
                        showLayouts(collarDesignLayout, null);
                    }
                    if (permissionList.contains(DentalWorkSampleUIPermissionType.OCCULUSAL_STAINING)) {
                        showLayouts(occlusalStainingLayout, null);
                    }
                    if (permissionList.contains(DentalWorkSampleUIPermissionType.PONTIC_DESIGN)) {
                        showLayouts(ponticDesignLayout, null);
                    }
                    if (permissionList.contains(DentalWorkSampleUIPermissionType.INSTRUCTIONS)) {
                        showLayouts(instructionLayout, null);
                    }
                    // Trial and card-value permissions also show their shared parent container.
                    if (permissionList.contains(DentalWorkSampleUIPermissionType.COPING_TRIAL)) {
                        showLayouts(copingTrialLayout, trialsLayout);
                    }
                    if (permissionList.contains(DentalWorkSampleUIPermissionType.BISQUE_TRIAL)) {
                        showLayouts(bisqueTrialLayout, trialsLayout);
                    }
                    if (permissionList.contains(DentalWorkSampleUIPermissionType.FINAL_TRIAL)) {
                        showLayouts(finalTrialLayout, trialsLayout);
                    }
                    if (permissionList.contains(DentalWorkSampleUIPermissionType.IMPRESSION_TRAY)) {
                        showLayouts(impressionTrayLayout, dentalCardValueLayout);
                    }
                    if (permissionList.contains(DentalWorkSampleUIPermissionType.IMPRESSION_POST)) {
                        showLayouts(impressionPostLayout, dentalCardValueLayout);
                    }
                    if (permissionList.contains(DentalWorkSampleUIPermissionType.OPPOSING_MODEL)) {
                        showLayouts(opposingModelLayout, dentalCardValueLayout);
                    }
                    if (permissionList.contains(DentalWorkSampleUIPermissionType.IMPRESSION_TYPE)) {
                        showLayouts(impressionTypeLayout, dentalCardValueLayout);
                    }
                    if (permissionList.contains(DentalWorkSampleUIPermissionType.LAB_ANALOG)) {
                        showLayouts(labAnalogLayout, dentalCardValueLayout);
                    }
                    if (permissionList.contains(DentalWorkSampleUIPermissionType.OCCLUSAL_BITE)) {
                        showLayouts(occlusalBiteLayout, dentalCardValueLayout);
                    }
                    if (permissionList.contains(DentalWorkSampleUIPermissionType.ABUTMENT)) {
                        showLayouts(abutmentLayout, dentalCardValueLayout);
                    }
                }
            }
        }
    }

    /**
     * Looks up every widget by id in the inflated layout; each cast must match the widget type in
     * the layout. The material popup is attached to the material text with this view as its
     * listener, which is how onItemSelected is reached.
     */
    public final void bindViews() {
        workNameText = (TextView) findViewById(R.id.tv_work_name);
        costText = (TextView) findViewById(R.id.tv_cost);
        urgentCheckBox = (CheckBox) findViewById(R.id.cb_urgent);
        toothNumberLayout = (LinearLayout) findViewById(R.id.layout_tooth_no);
        materialLayout = (LinearLayout) findViewById(R.id.layout_material);
        etaLayout = (LinearLayout) findViewById(R.id.layout_eta);
        shadesLayout = (LinearLayout) findViewById(R.id.layout_shades);
        trialsLayout = (LinearLayout) findViewById(R.id.layout_trials);
        dentalCardValueLayout = (LinearLayout) findViewById(R.id.layout_dental_card_value);
        imagesLayout = (LinearLayout) findViewById(R.id.parent_images);
        instructionLayout = (LinearLayout) findViewById(R.id.parent_instruction);
        occlusalStainingLayout = (LinearLayout) findViewById(R.id.layout_occlusal_staining);
        ponticDesignLayout = (LinearLayout) findViewById(R.id.layout_pontic_design);
        collarDesignLayout = (LinearLayout) findViewById(R.id.layout_collar_and_metal_design);

        separateToothNoText = (TextView) findViewById(R.id.tv_tooth_no_separate);
        jointToothNoText = (TextView) findViewById(R.id.tv_tooth_no_joint);
        selectAllToothCheckBox = (CheckBox) findViewById(R.id.bt_select_all);
        separateSelectAllCheckBox = (CheckBox) findViewById(R.id.bt_separate_select_all);
        materialTypeText = (TextView) findViewById(R.id.tv_material_type);
        deleteMaterialButton = (ImageButton) findViewById(R.id.bt_delete_material);
        etaText = (TextView) findViewById(R.id.tv_eta);
        etaTimeSlotText = (TextView) findViewById(R.id.tv_eta_time_slot);
        shadesText = (TextView) findViewById(R.id.tv_shades);
        copingTrialCheckBox = (CheckBox) findViewById(R.id.cb_coping_trial);
        copingTrialDateText = (TextView) findViewById(R.id.tv_coping_trial_date);
        bisqueTrialCheckBox = (CheckBox) findViewById(R.id.cb_bisque_trial);
        bisqueTrialDateText = (TextView) findViewById(R.id.tv_bisque_trial_date);
        finalTrialCheckBox = (CheckBox) findViewById(R.id.cb_final_trial);
        finalTrialDateText = (TextView) findViewById(R.id.tv_final_trial_date);
        selectDiagramButton = (LinearLayout) findViewById(R.id.bt_select_diagram);
        imagesContainer = (LinearLayout) findViewById(R.id.container_dental_work_images);
        instructionEdit = (EditText) findViewById(R.id.edit_instruction);

        impressionTypeLayout = (LinearLayout) findViewById(R.id.layout_impression_type);
        opposingModelLayout = (LinearLayout) findViewById(R.id.layout_opposing_model);
        impressionTrayLayout = (LinearLayout) findViewById(R.id.layout_impression_tray);
        impressionPostLayout = (LinearLayout) findViewById(R.id.layout_impression_post);
        labAnalogLayout = (LinearLayout) findViewById(R.id.layout_lab_analog);
        occlusalBiteLayout = (LinearLayout) findViewById(R.id.layout_occlusal_bite);
        abutmentLayout = (LinearLayout) findViewById(R.id.layout_abutment);

        impressionTypeGroup = (LinearLayout) findViewById(R.id.rg_impression_type);
        impressionTrayGroup = (LinearLayout) findViewById(R.id.rg_impression_tray);
        opposingModelGroup = (LinearLayout) findViewById(R.id.rg_opposing_model);
        impressionPostGroup = (LinearLayout) findViewById(R.id.rg_impression_post);
        labAnalogGroup = (LinearLayout) findViewById(R.id.rg_lab_analog);
        occlusalBiteGroup = (LinearLayout) findViewById(R.id.rg_occlusal_bite);
        abutmentGroup = (LinearLayout) findViewById(R.id.rg_abutment);

        impressionTypeQuantityEdit = (EditText) findViewById(R.id.edit_qty_impression_type);
        impressionTrayQuantityEdit = (EditText) findViewById(R.id.edit_qty_impression_tray);
        opposingModelQuantityEdit = (EditText) findViewById(R.id.edit_qty_opposing_model);
        impressionPostQuantityEdit = (EditText) findViewById(R.id.edit_qty_impression_post);
        labAnalogQuantityEdit = (EditText) findViewById(R.id.edit_qty_lab_analog);
        occlusalBiteQuantityEdit = (EditText) findViewById(R.id.edit_qty_occlusal_bite);
        abutmentQuantityEdit = (EditText) findViewById(R.id.edit_qty_abutment);

        alginateOption = (LinearLayout) findViewById(R.id.rb_aliginate);
        rubberBaseOption = (LinearLayout) findViewById(R.id.rb_rubber_base);
        upperTrayOption = (LinearLayout) findViewById(R.id.rb_upper);
        lowerTrayOption = (LinearLayout) findViewById(R.id.rb_lower);
        bothTrayOption = (LinearLayout) findViewById(R.id.rb_both);
        opposingModelYesOption = (LinearLayout) findViewById(R.id.rb_opposing_model_yes);
        opposingModelNoOption = (LinearLayout) findViewById(R.id.rb_opposing_model_no);

        impressionPostYesOption = (LinearLayout) findViewById(R.id.rb_impression_post_yes);
        impressionPostNoOption = (LinearLayout) findViewById(R.id.rb_impression_post_no);

        labAnalogYesOption = (LinearLayout) findViewById(R.id.rb_lab_analog_yes);
        labAnalogNoOption = (LinearLayout) findViewById(R.id.rb_lab_analog_no);

        occlusalBiteYesOption = (LinearLayout) findViewById(R.id.rb_occlusal_bite_yes);
        occlusalBiteNoOption = (LinearLayout) findViewById(R.id.rb_occlusal_bite_no);
        abutmentYesOption = (LinearLayout) findViewById(R.id.rb_abutment_yes);
        abutmentNoOption = (LinearLayout) findViewById(R.id.rb_abutment_no);

        occlusalStainingGroup = (RadioGroup) findViewById(R.id.rg_occlusal_staining);
        noneStainingOption = (LinearLayout) findViewById(R.id.rb_none);
        lightStainingOption = (LinearLayout) findViewById(R.id.rb_light);
        mediumStainingOption = (LinearLayout) findViewById(R.id.rb_medium);
        darkStainingOption = (LinearLayout) findViewById(R.id.rb_dark);

        copingTrialLayout = (LinearLayout) findViewById(R.id.layout_coping_trial);
        bisqueTrialLayout = (LinearLayout) findViewById(R.id.layout_bisque_trial);
        finalTrialLayout = (LinearLayout) findViewById(R.id.layout_final_trial);

        ponticDesignGroup = (LinearLayout) findViewById(R.id.rg_pontic_design);
        modifiedRidgeOption = (LinearLayout) findViewById(R.id.rb_modified_ridge);
        fullRidgeOption = (LinearLayout) findViewById(R.id.rb_full_ridge);
        hygienicOption = (LinearLayout) findViewById(R.id.rb_hygienic);
        ovateOption = (LinearLayout) findViewById(R.id.rb_ovate);

        collarDesignGroup = (LinearLayout) findViewById(R.id.rg_collar_and_metal_design);
        noCollarOption = (LinearLayout) findViewById(R.id.rb_no_collar);
        lingualCollarOption = (LinearLayout) findViewById(R.id.rb_lingual_collar);
        degree360CollarOption = (LinearLayout) findViewById(R.id.rb_360_degree_collar);
        // Trial date texts start disabled, so they cannot open a date picker until
        // onCheckedChanged enables them when their box is checked.
        copingTrialDateText.setEnabled(false);
        bisqueTrialDateText.setEnabled(false);
        finalTrialDateText.setEnabled(false);
        hostActivity.createPopupWindowDefault(materialTypeText, PopupWindowType.DENTAL_MATERIAL_TYPE, PopupWindowType.DENTAL_MATERIAL_TYPE.getList(), this);
    }

    /**
     * Trial boxes: unchecking clears and disables the date text, checking enables it for the date
     * picker; the stored time tag is left as it is. Select-all boxes swap the tooth text between
     * the all string and the sample's stored numbers and set its clickability, which also keeps
     * the tooth-number callback from being reached while checked. The urgent box writes straight
     * into the sample.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_coping_trial:
                if (!isChecked)
                    copingTrialDateText.setText("");
                copingTrialDateText.setEnabled(isChecked);
                break;
            case R.id.cb_bisque_trial:
                if (!isChecked)
                    bisqueTrialDateText.setText("");
                bisqueTrialDateText.setEnabled(isChecked);
                break;
            case R.id.cb_final_trial:
                if (!isChecked)
                    finalTrialDateText.setText("");
                finalTrialDateText.setEnabled(isChecked);
                break;
            case R.id.bt_select_all:
                if (isChecked) {
                    jointToothNoText.setText(R.string.all);
                    jointToothNoText.setClickable(false);
                } else {
                    jointToothNoText.setClickable(true);
                    // Unchecking rebuilds the text from the sample's entries: JOINT entries set
                    // their joined numbers and other typed entries set empty text.
                    if (!CommonUtils.isNullOrEmptyList(dentalWorksSample.getDentalToothNumbers())) {
                        for (DentalToothNumbers dentalToothNumbers : dentalWorksSample.getDentalToothNumbers()) {
                            if (dentalToothNumbers.getType() != null) {
                                switch (dentalToothNumbers.getType()) {
                                    case JOINT:
                                        jointToothNoText.setText(CommonUtils.joinList(dentalToothNumbers.getToothNumber()));
                                        break;
                                    default:
                                        jointToothNoText.setText("");
                                        break;
                                }
                            }
                        }
                    }

                }
                break;
            case R.id.bt_separate_select_all:
                if (isChecked) {
                    separateToothNoText.setText(R.string.all);
                    separateToothNoText.setClickable(false);
                } else {
                    separateToothNoText.setClickable(true);
                    if (!CommonUtils.isNullOrEmptyList(dentalWorksSample.getDentalToothNumbers())) {
                        for (DentalToothNumbers dentalToothNumbers : dentalWorksSample.getDentalToothNumbers()) {
                            if (dentalToothNumbers.getType() != null) {
                                switch (dentalToothNumbers.getType()) {
                                    case SEPARATE:
                                        separateToothNoText.setText(CommonUtils.joinList(dentalToothNumbers.getToothNumber()));
                                        break;
                                    default:
                                        separateToothNoText.setText("");
                                        break;
                                }
                            }
                        }
                    }

                }
                break;
            // Urgency is stored immediately, so setData must have run before this box changes.
            case R.id.cb_urgent:
                dentalWorksSample.setUrgent(isChecked);
            default:
                break;
        }
    }

    /**
     * Central click handler for the row, also called by setDentalCardValues to restore card
     * values. Tooth texts ask the callback to pick numbers, with true for joint and false for
     * separate. Option views go through toggleOption with their group; options that take a
     * quantity show their edit field while selected, and the other options in the group hide it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tooth_no_joint:
                callback.onSelectToothNumber(dentalWorksSample, true);
                break;
            case R.id.tv_tooth_no_separate:
                callback.onSelectToothNumber(dentalWorksSample, false);
                break;
            case R.id.tv_shades:
                // The current shade is passed in so the dialog can show it. The choice comes back
                // through onShadesSelected.
                SelectDentalShadesDialogFragment selectDentalShadesDialogFragment = new SelectDentalShadesDialogFragment((ShadeSelectionListener) this);

                Bundle bundle = new Bundle();
                bundle.putString("dentalShades", dentalWorksSample.getShade());
                selectDentalShadesDialogFragment.setArguments(bundle);

                selectDentalShadesDialogFragment.show(hostActivity.getSupportFragmentManager(), SelectDentalShadesDialogFragment.class.getSimpleName());
                break;
            // Clearing the material sets it to null rather than to an empty list.
            case R.id.bt_delete_material:
                materialTypeText.setText("");
                dentalWorksSample.setMaterial(null);
                break;
            // Reachable only while the date text is enabled, which onCheckedChanged ties to its
            // trial box.
            case R.id.tv_coping_trial_date:
            case R.id.tv_bisque_trial_date:
            case R.id.tv_final_trial_date:
                showDatePicker((TextView) v);
                break;
            // Diagram choice is passed to the callback along with the sample.
            case R.id.bt_select_diagram:
                callback.onSelectDiagram(dentalWorksSample);
                break;
            case R.id.rb_none:
            case R.id.rb_light:
            case R.id.rb_medium:
            case R.id.rb_dark:
                toggleOption((LinearLayout) v, occlusalStainingGroup);
                break;
            // The delete button's parent is the image item whose tag holds the MultipartImages set
            // in addImageView; nothing is removed until the dialog is confirmed.
            case R.id.bt_delete:
                View imageView = (View) v.getParent();
                MultipartImages multipartImage = (MultipartImages) imageView
                        .getTag();
                if (imageView != null && multipartImage != null) {
                    confirmDeleteImage(imageView, multipartImage);
                }
                break;
            case R.id.rb_modified_ridge:
            case R.id.rb_full_ridge:
            case R.id.rb_hygienic:
            case R.id.rb_ovate:
                toggleOption((LinearLayout) v, ponticDesignGroup);
                break;
            case R.id.rb_no_collar:
            case R.id.rb_lingual_collar:
            case R.id.rb_360_degree_collar:
                toggleOption((LinearLayout) v, collarDesignGroup);
                break;
            // isSelected is read after toggleOption, so tapping an already selected alginate
            // option deselects it and hides the quantity again.
            case R.id.rb_aliginate:
                toggleOption((LinearLayout) v, impressionTypeGroup);
                setQuantityEnabled(impressionTypeQuantityEdit, ((LinearLayout)v).isSelected());
                break;
            case R.id.rb_rubber_base:
                toggleOption((LinearLayout) v, impressionTypeGroup);
                setQuantityEnabled(impressionTypeQuantityEdit, false);
                break;
            case R.id.rb_lower:
            case R.id.rb_upper:
                toggleOption((LinearLayout) v, impressionTrayGroup);
                setQuantityEnabled(impressionTrayQuantityEdit, ((LinearLayout)v).isSelected());
                break;
            case R.id.rb_both:
                toggleOption((LinearLayout) v, impressionTrayGroup);
                setQuantityEnabled(impressionTrayQuantityEdit, false);
                break;
            case R.id.rb_opposing_model_yes:
                toggleOption((LinearLayout) v, opposingModelGroup);
                setQuantityEnabled(opposingModelQuantityEdit, ((LinearLayout)v).isSelected());
                break;
            case R.id.rb_opposing_model_no:
                toggleOption((LinearLayout) v, opposingModelGroup);
                setQuantityEnabled(opposingModelQuantityEdit, false);
                break;
            case R.id.rb_impression_post_yes:
                toggleOption((LinearLayout) v, impressionPostGroup);
                setQuantityEnabled(impressionPostQuantityEdit, ((LinearLayout)v).isSelected());
                break;
            case R.id.rb_impression_post_no:
                toggleOption((LinearLayout) v, impressionPostGroup);
                setQuantityEnabled(impressionPostQuantityEdit, false);
                break;
            case R.id.rb_lab_analog_yes:
                toggleOption((LinearLayout) v, labAnalogGroup);
                setQuantityEnabled(labAnalogQuantityEdit, ((LinearLayout)v).isSelected());
                break;
            case R.id.rb_lab_analog_no:
                toggleOption((LinearLayout) v, labAnalogGroup);
                setQuantityEnabled(labAnalogQuantityEdit, false);
                break;
            case R.id.rb_occlusal_bite_yes:
                toggleOption((LinearLayout) v, occlusalBiteGroup);
                setQuantityEnabled(occlusalBiteQuantityEdit, ((LinearLayout)v).isSelected());
                break;
            case R.id.rb_occlusal_bite_no:
                toggleOption((LinearLayout) v, occlusalBiteGroup);
                setQuantityEnabled(occlusalBiteQuantityEdit, false);
                break;
            case R.id.rb_abutment_yes:
                toggleOption((LinearLayout) v, abutmentGroup);
                setQuantityEnabled(abutmentQuantityEdit, ((LinearLayout)v).isSelected());
                break;
            case R.id.rb_abutment_no:
                toggleOption((LinearLayout) v, abutmentGroup);
                setQuantityEnabled(abutmentQuantityEdit, false);
                break;
        }
    }

    /**
     * Opens a date picker starting at the date DateUtils parses from the text. On a choice, the
     * formatted date goes to the text and the same date, with hour, minute and second passed as 0,
     * goes to the tag in milliseconds for getDentalStages. The picker's year, month and day are
     * passed on as received.
     */
    public final void showDatePicker(final TextView textView) {
        Calendar calendarDate = DateUtils.getCalendarFromText("EEE, dd MMM yy", textView);
        DatePickerDialog datePickerDialog = new DatePickerDialog(hostActivity, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                String datePattern = DateUtils.formatDateTime(
                        "EEE, dd MMM yy", i,
                        i1, i2, 0, 0, 0);
                textView.setText(datePattern);

                long selectedTimeInLong = DateUtils.getTimeInMillis(
                        "EEE, dd MMM yy", i,
                        i1, i2, 0, 0, 0);
                textView.setTag(selectedTimeInLong);
            }
        }, calendarDate.get(Calendar.YEAR), calendarDate.get(Calendar.MONTH), calendarDate.get(Calendar.DAY_OF_MONTH));
        // The minimum is set 10000 milliseconds before now, so earlier days cannot be picked while
        // today still can.
        datePickerDialog.getDatePicker().setMinDate(new Date().getTime() - 10000);
        datePickerDialog.show();
    }

    /**
     * Single-choice flip: clears other selected options in the group, flips the tapped one, then
     * stores it in the group's tag, or null if it was just deselected. A null option does nothing,
     * so restore code can pass the result of findViewWithTag directly. Example: tapping Medium
     * while Light is selected leaves only Medium selected with the tag on it; tapping Medium again
     * leaves nothing selected and the tag null.
     */
    public final void toggleOption(LinearLayout selectedValue,
                              LinearLayout radioGroup) {
        if (selectedValue != null) {
            updateDependentOptions(false, selectedValue, radioGroup);

            CommonUtils.setViewSelected(selectedValue, !selectedValue.isSelected());
            // the group's tag holds its currently selected option
            if (selectedValue.isSelected()) {
                radioGroup.setTag(selectedValue);
            } else {
                radioGroup.setTag(null);
            }
        }
    }

    /**
     * Changes only options other than the tapped one that are currently selected, setting their
     * selected state to isReset; unselected options and the tapped one are left for toggleOption.
     */
    public final void resetOption(LinearLayout selectedLayout,
                             LinearLayout radioButton, boolean isReset) {
        if (selectedLayout != radioButton && radioButton.isSelected()) {
            CommonUtils.setViewSelected(radioButton, isReset);
        }
    }

    /**
     * Asks for confirmation in a dialog that cannot be cancelled by back or an outside tap. Yes
     * removes the item from the container and reports the image with the sample's rate-card unique
     * id to the callback; No only closes the dialog. The sample must have a rate-card association
     * when Yes is chosen.
     */
    public final void confirmDeleteImage(final View imageView,
                                    final MultipartImages multipartImage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setTitle(R.string.confirm_delete_this_image);
        builder.setMessage(hostActivity.getResources().getString(
                R.string.this_cannot_be_undone));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        imagesContainer.removeView(imageView);
                        callback.onDeleteImage(multipartImage, dentalWorksSample.getRateCardDentalWorkAssociation().getUniqueId());
                    }
                });

        builder.setNegativeButton(R.string.no,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
        builder.create();
        builder.show();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.rg_impression_type:

                break;
        }
    }

    /**
     * Stores the sample to edit; the object must be a DentalWorksSamples or the cast throws
     * ClassCastException. Call it before populateViews and before the user touches the row.
     */
    public void setData(Object object) {
        this.dentalWorksSample = (DentalWorksSamples) object;
    }

    /**
     * Rebuilds the image strip from URLs only when the list has images; a null or empty list
     * leaves existing items in place.
     */
    public void setDataToImage(List<MultipartImages> imagesList) {
        if (!CommonUtils.isNullOrEmptyList(imagesList)) {
            imagesContainer.removeAllViews();

            if (!CommonUtils.isNullOrEmptyList(imagesList)) {
                for (MultipartImages multipartImage : imagesList) {
                    addImageView(multipartImage, multipartImage.getImageUrl());
                }
            }
        }
    }

    /**
     * true shows the quantity field, makes it focusable in touch mode and moves focus to it; false
     * hides it and turns touch focus off. The text is kept either way, and
     * getDentalWorkCardValuesList reads the field only while a quantity-taking option is selected.
     */
    public final void setQuantityEnabled(EditText selectedLayout, boolean isReset) {
        if (isReset) {
            selectedLayout.setVisibility(VISIBLE);
            selectedLayout.setFocusableInTouchMode(true);
            selectedLayout.requestFocus();
        } else {
            selectedLayout.setVisibility(GONE);
            selectedLayout.setFocusableInTouchMode(false);
        }
    }

}
