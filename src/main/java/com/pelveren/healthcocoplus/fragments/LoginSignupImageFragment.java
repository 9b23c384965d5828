/*
 * Shows one image, title and message panel of an intro screen, chosen by an InitialScreenType
 * whose ordinal arrives in the ordinal argument. Once the activity is created, initScreen decodes
 * the type, binds the three views, calls the onScreenReady hook, and then fills the views from the
 * type's resource ids.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.InitialScreenType;

import unnamed.CommonUtils;

public class LoginSignupImageFragment extends PelveRenFragment {
    public TextView messageView, titleView;
    public ImageView imageView;
    public InitialScreenType screenType;

    public void initScreen() {
        // -1 is the default when the argument is missing. In that case screenType stays null and
        // no view is bound or filled. An ordinal outside the enum's range makes the values()
        // indexing throw.
        int screenTypeOrdinal = getArguments().getInt("ordinal", -1);
        if (screenTypeOrdinal != -1) {
            screenType = InitialScreenType.values()[screenTypeOrdinal];
        }
        if (screenType != null) {
            bindViews();
            onScreenReady();
            populateScreen();
        }
    }

    /**
     * Empty hook that runs after the views are bound and before they are filled, for subclasses to
     * override.
     */
    public void onScreenReady() {

    }

    public final void populateScreen() {
        imageView.setImageResource(screenType.getDrawableId());
        // Any exception from setIconSize is swallowed, so the title and message are still set.
        try {
            CommonUtils.setIconSize(activity, screenType.getIconSizeId());
        } catch (Exception e) {
        }
        titleView.setText(screenType.getTitleId());
        messageView.setText(screenType.getMessageId());
    }

    public void bindViews() {
        this.imageView = (ImageView) rootView.findViewById(R.id.iv_image);
        this.messageView = (TextView) rootView.findViewById(R.id.tv_message);
        this.titleView = (TextView) rootView.findViewById(R.id.tv_title);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initScreen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_image_login_signup, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        // Replaces the inflated layout params with LinearLayout params set to wrap content in both
        // directions.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return rootView;

    }


}
