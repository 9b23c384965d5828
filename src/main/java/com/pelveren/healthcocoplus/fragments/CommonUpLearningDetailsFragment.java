/*
 * Shows one help topic: a title, an animated GIF, a description and an optional subtitle.
 * onCreateView inflates the layout, and onActivityCreated binds the views and then reads the
 * "fragmentType" argument, an ordinal of HelpTagType. Four tag values map to the HelpModuleType of
 * the same name, and showHelp fills the views from that module's resource ids.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.HelpModuleType;
import com.pelveren.healthcocoplus.enums.HelpTagType;

import pl.droidsonroids.gif.GifImageView;

import unnamed.CommonUtils;

public class CommonUpLearningDetailsFragment extends PelveRenFragment {

    public TextView titleView;
    public TextView detailsView;
    public TextView titleDescriptionView;
    public HelpTagType helpTagType;
    public LinearLayout container;
    public int fragmentType;
    public GifImageView gifImageView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_learning_details, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public void init() {
        bindViews();
        applyHelpTag();
    }

    public void applyHelpTag() {
        // getArguments must be non-null and hold the ordinal; an index outside the enum throws.
        fragmentType = getArguments().getInt("fragmentType");
        this.helpTagType = HelpTagType.values()[fragmentType];
        // Any other tag leaves the layout as inflated.
        switch (helpTagType) {
            case WANT_TO_CREATE_APPOINTMENT:
                showHelp(View.VISIBLE, HelpModuleType.WANT_TO_CREATE_APPOINTMENT, null);
                break;
            case HOW_TO_CREATE_PATIENTS:
                showHelp(View.VISIBLE, HelpModuleType.HOW_TO_CREATE_PATIENTS, null);
                break;
            case CREATE_DENTAL_WORKS:
                showHelp(View.VISIBLE, HelpModuleType.CREATE_DENTAL_WORKS, null);
                break;
            case HOW_TO_ADD_GROUPS:
                showHelp(View.VISIBLE, HelpModuleType.HOW_TO_ADD_GROUPS, null);
                break;
            default:
                break;
        }
    }

    public void bindViews() {
        gifImageView = (GifImageView) rootView.findViewById(R.id.im_learning_gif);
        detailsView = (TextView) rootView.findViewById(R.id.tv_learn_details);
        titleDescriptionView = (TextView) rootView.findViewById(R.id.title_description);
        titleView = (TextView) rootView.findViewById(R.id.tv_learning_title);
        container = (LinearLayout) rootView.findViewById(R.id.layout);
    }

    /**
     * description is only a fallback used when the module has no description resource; callers
     * here pass null, so such topics show empty text.
     */
    public final void showHelp(int visibility, HelpModuleType helpModuleType, String description) {
        container.setVisibility(visibility);
        gifImageView.setImageResource(helpModuleType.getGifImageView());
        titleView.setText(getResources().getString(helpModuleType.getHelpTopicTitle()));
        // A resource id above zero marks a description as present; zero means none.
        if (helpModuleType.getDescription() > 0) {
            description = getResources().getString(helpModuleType.getDescription());
        }
        if (!CommonUtils.isNullOrBlank(description)) {
            detailsView.setText(description);
        } else {
            // Blank text is set to "" so no earlier text stays in the view.
            detailsView.setText("");
        }
        if (helpModuleType.getTitleDescription() > 0) {
            // The int overload of setText treats the value as a string resource id.
            titleDescriptionView.setText(helpModuleType.getTitleDescription());
        }
    }
}
