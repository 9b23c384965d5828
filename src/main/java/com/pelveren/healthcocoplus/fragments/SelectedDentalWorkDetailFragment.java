/*
 * Shows a read-only detail screen for one dental lab work order. The order comes as a
 * Parceler-wrapped extra "dentalWorksData" on the host activity's intent. onActivityCreated
 * unwraps it, binds the view fields from the layout inflated in onCreateView, then fills them.
 * Only the first entry of the order's sample list supplies the work-specific fields (ETA, tooth
 * numbers, cost, stages, images, card values). The stage, image and card-value sections each clear
 * their container and append one inflated row per list item, while missing scalar data shows a
 * dash placeholder or hides its view.
 */
package com.pelveren.healthcocoplus.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.DentalLabResponse;
import com.pelveren.healthcocoplus.bean.server.DentalStage;
import com.pelveren.healthcocoplus.bean.server.DentalToothNumbers;
import com.pelveren.healthcocoplus.bean.server.DentalWorkCardValues;
import com.pelveren.healthcocoplus.bean.server.DentalWorksSamples;
import com.pelveren.healthcocoplus.bean.server.MultipartImages;

import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.ImageLoader;
import org.parceler.Parcels;

/**
 * The public view fields stay null until findViews runs, so populateViews and the add/show helpers
 * must only be called after it.
 */
public class SelectedDentalWorkDetailFragment extends PelveRenFragment {
    public TextView dentalLabName;
    public TextView crn;
    public TextView workDate;
    public TextView workId;
    public TextView workStatus;
    public TextView patientName;
    public TextView mobileNumber;
    public TextView gender;
    public TextView age;
    public TextView workName;
    public TextView cost;
    public TextView eta;
    public TextView separateToothNo;
    public TextView jointToothNo;
    public TextView shade;
    public TextView material;
    public TextView specialInstruction;
    public TextView occlusalStaining;
    public TextView ponticDesign;

    public TextView feedbackComment;
    public TextView feedbackRating;

    public TextView collarAndMetalDesign;
    public LinearLayout workImagesContainer;
    public LinearLayout stagesLayout;
    public LinearLayout imagesLayout;
    public LinearLayout cardValuesLayout;
    public LinearLayout cardValuesContainer;
    public LinearLayout stagesContainer;
    public LinearLayout feedbackCommentLayout;
    public LinearLayout feedbackRatingLayout;


    /**
     * The order being displayed; if the intent carries no usable extra it stays null and
     * populateViews leaves every view exactly as inflated.
     */
    public DentalLabResponse dentalWorksData;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onActivityCreated runs after onCreateView, so rootView is already inflated when
        // findViews looks up its children here.
        super.onActivityCreated(savedInstanceState);
        loadWorkDetails();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_dental_work_detail, container, false);
        // The inherited rootView field is assigned before the superclass call, and that same view
        // is returned whatever the superclass would have produced.
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;

    }

    /**
     * Order matters: the data must be unwrapped and the views bound before populateViews reads
     * both.
     */
    public void loadWorkDetails() {
        // The extra key must match the one used by whatever started the activity, or nothing is
        // shown.
        dentalWorksData = Parcels.unwrap(activity.getIntent().getParcelableExtra("dentalWorksData"));
        findViews();
        setUpListeners();
        populateViews();
    }

    /**
     * Each child is looked up once by id; an id absent from fragment_dental_work_detail leaves its
     * field null, and populateViews then fails when it touches that field.
     */
    public void findViews() {
        dentalLabName = (TextView) rootView.findViewById(R.id.tv_dental_lab_name);
        crn = (TextView) rootView.findViewById(R.id.tv_crn);
        workDate = (TextView) rootView.findViewById(R.id.tv_work_date);
        workId = (TextView) rootView.findViewById(R.id.tv_wid);
        workStatus = (TextView) rootView.findViewById(R.id.tv_work_status);
        patientName = (TextView) rootView.findViewById(R.id.tv_patient_name);
        mobileNumber = (TextView) rootView.findViewById(R.id.tv_mobile_number);
        gender = (TextView) rootView.findViewById(R.id.tv_gender);
        age = (TextView) rootView.findViewById(R.id.tv_age);
        workName = (TextView) rootView.findViewById(R.id.tv_work_name);
        cost = (TextView) rootView.findViewById(R.id.tv_cost);
        eta = (TextView) rootView.findViewById(R.id.tv_eta);
        separateToothNo = (TextView) rootView.findViewById(R.id.tv_separate_tooth_no);
        jointToothNo = (TextView) rootView.findViewById(R.id.tv_joint_tooth_no);
        shade = (TextView) rootView.findViewById(R.id.tv_shade);
        material = (TextView) rootView.findViewById(R.id.tv_material);
        specialInstruction = (TextView) rootView.findViewById(R.id.tv_special_instruction);
        feedbackComment = (TextView) rootView.findViewById(R.id.tv_feedback_comment);
        feedbackRating = (TextView) rootView.findViewById(R.id.tv_feedback_rating);

        feedbackCommentLayout = (LinearLayout) rootView.findViewById(R.id.layout_feedback_comment);
        feedbackRatingLayout = (LinearLayout) rootView.findViewById(R.id.layout_feedback_rating);
        occlusalStaining = (TextView) rootView.findViewById(R.id.tv_occlusal_staining);
        ponticDesign = (TextView) rootView.findViewById(R.id.tv_pontic_design);
        collarAndMetalDesign = (TextView) rootView.findViewById(R.id.tv_collar_and_metal_design);
        workImagesContainer = (LinearLayout) rootView.findViewById(R.id.container_dental_work_images);
        cardValuesContainer = (LinearLayout) rootView.findViewById(R.id.container_dental_card_values);
        stagesContainer = (LinearLayout) rootView.findViewById(R.id.container_dental_stages);
        imagesLayout = (LinearLayout) rootView.findViewById(R.id.layout_dental_images);
        cardValuesLayout = (LinearLayout) rootView.findViewById(R.id.layout_dental_card_values);
        stagesLayout = (LinearLayout) rootView.findViewById(R.id.layout_dental_stages);

    }

    /**
     * Has no body; the only click handling on this screen is attached per image inside
     * addImageView.
     */
    public void setUpListeners() {
    }

    /**
     * The whole body is skipped when no order was unwrapped.
     */
    public final void populateViews() {
        if (dentalWorksData != null) {
            // The creation time is rendered with a 12-hour clock plus AM/PM marker; the pattern
            // ends with a space that appears in the output.
            workDate.setText(DateUtils.formatDate("dd/MM/yyyy hh:mm aaa ", dentalWorksData.getCreatedTime()));
            // When the lab or its location name is missing, the lab name view keeps its layout
            // text rather than getting a dash.
            if (dentalWorksData.getDentalLab() != null && dentalWorksData.getDentalLab().getLocationName() != null)
                dentalLabName.setText(CommonUtils.getValidData(dentalWorksData.getDentalLab().getLocationName()));
            // The CRN label text from resources is prefixed directly to the value, with no
            // separator added here.
            if (dentalWorksData.getCrn() != null)
                crn.setText(activity.getResources().getString(R.string.crn) + CommonUtils.getValidData(dentalWorksData.getCrn()));
            if (dentalWorksData.getPatientName() != null)
                patientName.setText(CommonUtils.getValidData(dentalWorksData.getPatientName()));
            else patientName.setText(R.string.no_text_dash);
            if (dentalWorksData.getMobileNumber() != null)
                mobileNumber.setText(CommonUtils.getValidData(dentalWorksData.getMobileNumber()));
            else mobileNumber.setText(R.string.no_text_dash);
            if (dentalWorksData.getGender() != null)
                gender.setText(CommonUtils.getValidData(dentalWorksData.getGender()));
            else gender.setText(R.string.no_text_dash);
            // Age is numeric, so it goes through formatNumber instead of getValidData.
            if (dentalWorksData.getAge() != null)
                age.setText(CommonUtils.formatNumber(dentalWorksData.getAge()));
            else age.setText(R.string.no_text_dash);
            // Only FINISHED_WORK reveals the feedback rows. When status is null, neither the
            // feedback rows nor workStatus change visibility, so they keep their layout defaults.
            if (dentalWorksData.getStatus() != null) {
                switch (dentalWorksData.getStatus()) {
                    case FINISHED_WORK:
                        feedbackCommentLayout.setVisibility(View.VISIBLE);
                        feedbackRatingLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        feedbackCommentLayout.setVisibility(View.GONE);
                        feedbackRatingLayout.setVisibility(View.GONE);
                        break;
                }
                // The status label is shown only when the status has a non-blank display value.
                if (!CommonUtils.isNullOrBlank(dentalWorksData.getStatus().getValue())) {
                    workStatus.setVisibility(View.VISIBLE);
                    // For a discarded order the canceller is appended in parentheses: a DOCTOR or
                    // DENTAL_WORKS_LAB canceller contributes its own display value, and any other
                    // canceller yields the literal "(Cancelled)". A discarded order with no
                    // canceller gets no text set at all.
                    if (dentalWorksData.getDiscarded()) {
                        if (dentalWorksData.getCancelledBy() != null) {
                            switch (dentalWorksData.getCancelledBy()) {
                                case DOCTOR:
                                case DENTAL_WORKS_LAB:
                                    workStatus.setText(dentalWorksData.getStatus().getValue() + "(" + dentalWorksData.getCancelledBy().getValue() + ")");
                                    break;
                                default:
                                    workStatus.setText(dentalWorksData.getStatus().getValue() + "(Cancelled)");
                                    break;
                            }
                        }
                    } else {
                        workStatus.setText(dentalWorksData.getStatus().getValue());
                    }
                } else
                    workStatus.setVisibility(View.GONE);
            }
            if (dentalWorksData.getFeedBackRating() != null)
                feedbackRating.setText(dentalWorksData.getFeedBackRating());
            else feedbackRating.setText(R.string.no_text_dash);
            if (dentalWorksData.getFeedBackComment() != null)
                feedbackComment.setText(dentalWorksData.getFeedBackComment());
            else feedbackComment.setText(R.string.no_text_dash);

            // Only the first sample is read; any further samples in the list are not displayed.
            if (!CommonUtils.isNullOrEmptyList(dentalWorksData.getDentalWorksSamples())) {
                DentalWorksSamples dentalWorksSamples = dentalWorksData.getDentalWorksSamples().get(0);
                // A non-positive ETA, such as 0, is treated as unset and shows the dash.
                if (dentalWorksSamples.getEtaInDate() > 0)
                    eta.setText(DateUtils.formatDate("dd/MM/yyyy hh:mm aaa ", dentalWorksSamples.getEtaInDate()));
                else eta.setText(R.string.no_text_dash);
                if (dentalWorksSamples.getUniqueWorkId() != null) {
                    workId.setVisibility(View.VISIBLE);
                    workId.setText(activity.getResources().getString(R.string.wid) + CommonUtils.getValidData(dentalWorksSamples.getUniqueWorkId()));
                } else workId.setVisibility(View.GONE);
                // Each group writes into the separate or joint view by its type, so when two
                // groups share a type the later one overwrites the earlier. With a null or empty
                // list, showToothNumber never runs and both views keep their layout state.
                if (!CommonUtils.isNullOrEmptyList(dentalWorksSamples.getDentalToothNumbers())) {
                    for (DentalToothNumbers dentalToothNumbers : dentalWorksSamples.getDentalToothNumbers()) {
                        showToothNumber(dentalToothNumbers);
                    }
                }
                // Unlike the surrounding fields, the rate card association and its dental work are
                // read without null checks, so every displayed sample must carry both.
                if (dentalWorksSamples.getRateCardDentalWorkAssociation().getDentalWork().getWorkName() != null)
                    workName.setText(dentalWorksSamples.getRateCardDentalWorkAssociation().getDentalWork().getWorkName());
                // Cost is shown with a literal "Rs." prefix ahead of the decimal formatted by
                // formatDecimal.
                if (dentalWorksSamples.getRateCardDentalWorkAssociation().getCost() != null)
                    cost.setText("Rs." + CommonUtils.formatDecimal(dentalWorksSamples.getRateCardDentalWorkAssociation().getCost()));
                else cost.setText(R.string.no_text_dash);
                if (dentalWorksSamples.getShade() != null)
                    shade.setText(dentalWorksSamples.getShade());
                else shade.setText(R.string.no_text_dash);
                // The material list is joined into one string by getCommaSeparatedText.
                if (!CommonUtils.isNullOrEmptyList(dentalWorksSamples.getMaterial()))
                    material.setText(CommonUtils.getCommaSeparatedText(dentalWorksSamples.getMaterial()));
                else material.setText(R.string.no_text_dash);
                if (!CommonUtils.isNullOrBlank(dentalWorksSamples.getInstructions()))
                    specialInstruction.setText(CommonUtils.getValidData(dentalWorksSamples.getInstructions()));
                else specialInstruction.setText(R.string.no_text_dash);
                if (dentalWorksSamples.getCollarAndMetalDesign() != null)
                    collarAndMetalDesign.setText((dentalWorksSamples.getCollarAndMetalDesign()));
                else collarAndMetalDesign.setText(R.string.no_text_dash);
                if (dentalWorksSamples.getPonticDesign() != null)
                    ponticDesign.setText(dentalWorksSamples.getPonticDesign());
                else ponticDesign.setText(R.string.no_text_dash);
                if (dentalWorksSamples.getOcclusalStaining() != null)
                    occlusalStaining.setText(dentalWorksSamples.getOcclusalStaining());
                else occlusalStaining.setText(R.string.no_text_dash);
                if (!CommonUtils.isNullOrEmptyList(dentalWorksSamples.getDentalStagesForDoctor())) {
                    stagesLayout.setVisibility(View.VISIBLE);
                    // The container is emptied before rows are appended so that a second call to
                    // populateViews does not duplicate stages; the image and card-value sections
                    // below do the same.
                    stagesContainer.removeAllViews();
                    for (DentalStage dentalStage : dentalWorksSamples.getDentalStagesForDoctor()) {
                        addStageView(dentalStage);
                    }
                } else stagesLayout.setVisibility(View.GONE);
                if (!CommonUtils.isNullOrEmptyList(dentalWorksSamples.getDentalImages())) {
                    imagesLayout.setVisibility(View.VISIBLE);
                    workImagesContainer.removeAllViews();
                    for (MultipartImages multipartImages : dentalWorksSamples.getDentalImages()) {
                        // The URL string is passed as imagePath, so addImageView always takes its
                        // String branch from here.
                        addImageView(multipartImages, multipartImages.getImageUrl());
                    }
                } else imagesLayout.setVisibility(View.GONE);
                if (!CommonUtils.isNullOrEmptyList(dentalWorksSamples.getDentalWorkCardValues())) {
                    cardValuesLayout.setVisibility(View.VISIBLE);
                    cardValuesContainer.removeAllViews();
                    for (DentalWorkCardValues dentalWorkCardValues : dentalWorksSamples.getDentalWorkCardValues()) {
                        addCardValueView(dentalWorkCardValues);
                    }
                } else cardValuesLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each call fills at most one of the two views and then hides whichever still has blank text.
     * Because hiding checks the current text, a view filled by an earlier call stays visible: with
     * a SEPARATE group followed by a JOINT group, the first call hides the empty joint view, and
     * the second call fills it and makes it visible again. A group with a null type only runs the
     * hiding step.
     */
    public final void showToothNumber(DentalToothNumbers dentalToothNumbers) {
        if (dentalToothNumbers.getType() != null) {
            switch (dentalToothNumbers.getType()) {
                case SEPARATE:
                    separateToothNo.setText(CommonUtils.getCommaSeparatedText(dentalToothNumbers.getToothNumber()) + "(" + activity.getResources().getString(R.string.separate) + ")");
                    separateToothNo.setVisibility(View.VISIBLE);
                    break;
                case JOINT:
                    jointToothNo.setText(CommonUtils.getCommaSeparatedText(dentalToothNumbers.getToothNumber()) + "(" + activity.getResources().getString(R.string.joint) + ")");
                    jointToothNo.setVisibility(View.VISIBLE);
                    break;
            }
        }
        if (CommonUtils.isNullOrBlank(jointToothNo.getText().toString()))
            jointToothNo.setVisibility(View.GONE);
        if (CommonUtils.isNullOrBlank(separateToothNo.getText().toString()))
            separateToothNo.setVisibility(View.GONE);
    }

    /**
     * @param multipartImages, imagePath
     *                         method to add imageview with image
     */
    public final void addImageView(final MultipartImages multipartImages, Object imagePath) {
        // Each image gets its own inflated item, created without a parent and attached to the
        // container only at the end of this method.
        RelativeLayout itemView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.diagram_add_clinic_note_item, null);
        ImageView imgView = (ImageView) itemView.findViewById(R.id.iv_diagram);
        ImageButton deleteBtn = (ImageButton) itemView.findViewById(R.id.bt_delete);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress_loading);
        // The delete control in the shared item layout is hidden because this screen only displays
        // images.
        deleteBtn.setVisibility(View.GONE);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click opens the model's URL rather than imagePath, so an image decoded from
                // bytes still enlarges from its URL.
                activity.showEnlargedImage(multipartImages.getImageUrl());
            }
        });
        if (imagePath instanceof byte[]) {
            byte[] byteArray = (byte[]) imagePath;
            Bitmap bm = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            // If the bytes do not decode, the method returns before the item is added, so that
            // image gets no entry at all; an imagePath that is neither bytes nor a String is still
            // added, with an empty image view.
            if (bm == null)
                return;
            imgView.setImageBitmap(bm);
        } else if (imagePath instanceof String) {
            ImageLoader.loadImage(progressBar, imgView, (String) imagePath);
        }
        // The tag keeps the image model with its view so it can be recovered from the container.
        itemView.setTag(multipartImages);
        workImagesContainer.addView(itemView);
    }

    /**
     * Adds one label/value row for a card value. The label is the display value of the entry's
     * name, and a positive quantity is appended to the value: for quantity 2 the text is the value
     * followed by " ( Qty: ", the formatted 2 and ")". A zero or negative quantity shows the value
     * alone, and a null entry still adds an empty row.
     */
    public final void addCardValueView(DentalWorkCardValues dentalWorkCardValues) {
        LinearLayout itemView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.dental_works_sub_item, null);
        TextView dental_label = (TextView) itemView.findViewById(R.id.tv_dental_label);
        TextView dental_value = (TextView) itemView.findViewById(R.id.tv_dental_value);
        if (dentalWorkCardValues != null) {
            if (dentalWorkCardValues.getName() != null) {
                dental_label.setText(CommonUtils.getValidData(dentalWorkCardValues.getName().getValue()));
            }
            if (dentalWorkCardValues.getQuantity() > 0) {
                dental_value.setText(CommonUtils.getValidData(dentalWorkCardValues.getValue()) + " ( Qty: " + CommonUtils.formatNumber(dentalWorkCardValues.getQuantity()) + ")");
            } else {
                dental_value.setText(CommonUtils.getValidData(dentalWorkCardValues.getValue()));
            }
        }
        cardValuesContainer.addView(itemView);
    }

    /**
     * Adds one row per stage, reusing the card-value item layout. The label is the stage name and
     * the value is the pickup time as abbreviated weekday, day, abbreviated month and two-digit
     * year. A null stage still adds a blank row, keeping the row count equal to the list size.
     */
    public final void addStageView(DentalStage dentalStage) {
        LinearLayout itemView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.dental_works_sub_item, null);
        TextView dental_label = (TextView) itemView.findViewById(R.id.tv_dental_label);
        TextView dental_value = (TextView) itemView.findViewById(R.id.tv_dental_value);
        if (dentalStage != null) {
            dental_label.setText(dentalStage.getStage());
            dental_value.setText(DateUtils.formatDate("EEE, dd MMM yy", dentalStage.getPickupTime()));
        }
        stagesContainer.addView(itemView);
    }
}
