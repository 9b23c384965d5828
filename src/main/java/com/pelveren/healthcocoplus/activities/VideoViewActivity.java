/*
 * Hosts one fragment, chosen by an enum ordinal in the "fragmentName" intent extra. onCreate sets
 * the layout, initMembers begins a transaction, and showFragment maps the ordinal to a
 * CommonOpenUpFragmentType; for PLAY_VIDEO, addFragment puts a VideoFragment in
 * R.id.layout_fragment with the same ordinal as its argument. setupUI walks a view tree so that
 * touching any view other than a text field hides the soft keyboard.
 */
package com.pelveren.healthcocoplus.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.ActionbarLeftRightActionTypeDrawables;
import com.pelveren.healthcocoplus.enums.ActionbarType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.fragments.VideoFragment;

import unnamed.AppLogger;
import unnamed.BaseDoctorActivity;
import unnamed.CommonUtils;

public class VideoViewActivity extends BaseDoctorActivity {
    public int fragmentIndex;
    public Intent intent;
    public CommonOpenUpFragmentType fragmentType;
    public FragmentTransaction fragmentTransaction;

    private void initMembers() {
        AppLogger.log(BaseDoctorActivity.TAG, "initMembers");
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
    }

    public final void loadFragmentFromIntent() {
        intent = getIntent();
        // -1 means the extra is absent; then no fragment is shown and fragmentType stays null.
        fragmentIndex = intent.getIntExtra("fragmentName", -1);
        initMembers();
        if (fragmentIndex != -1) {
            showFragment(fragmentIndex);
        }
    }

    public final void showFragment(int fragmentIndex) {
        CommonOpenUpFragmentType fragmentType;
        // An ordinal outside values() throws ArrayIndexOutOfBoundsException, e.g.
        // PLAY_VIDEO.ordinal() selects the case below.
        fragmentType = CommonOpenUpFragmentType.values()[fragmentIndex];
        // Set before addFragment because addFragment reads this field for the argument bundle.
        this.fragmentType = fragmentType;
        switch (fragmentType) {
            case PLAY_VIDEO:
                addFragment(ActionbarType.TITLE, ActionbarLeftRightActionTypeDrawables.WITH_BACK, fragmentType.getTitleId(), new VideoFragment());
                break;
        }
    }

    public final void addFragment(ActionbarType actionbarType, ActionbarLeftRightActionTypeDrawables leftAction, int titleId, PelveRenFragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragmentName", fragmentType.ordinal());
        fragment.setArguments(bundle);
        // Returns without committing when a fragment with this class's simple-name tag is already
        // attached, so no duplicate is added.
        if (getSupportFragmentManager().findFragmentByTag(fragment.getClass().getSimpleName()) != null)
            return;
        fragmentTransaction.add(R.id.layout_fragment, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }


    @Override
    public void onBackPressed() {
        // A type was chosen from the intent, so back closes the activity directly.
        if (fragmentType != null) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_view);
        loadFragmentFromIntent();
    }

    @Override
    public void setupUI(View view) {
        try {
            // Set up touch listener for non-text box views to hide keyboard.
            if (!(view instanceof EditText)) {
                view.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        CommonUtils.hideKeyboard(VideoViewActivity.this, view);
                        // Returning false leaves the touch unconsumed, so the view's own click and
                        // scroll handling still runs after the keyboard is hidden.
                        return false;
                    }

                });
            }

            // If a layout container, iterate over children and seed recursion.
            if (view instanceof ViewGroup) {

                // Recursing into each child means nested layouts get the listener too, and
                // EditText children are still visited but get no listener.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                    View innerView = ((ViewGroup) view).getChildAt(i);

                    setupUI(innerView);
                }
            }
        } catch (Exception e) {
            // Any exception while walking the tree is printed and the rest of that walk stops.
            e.printStackTrace();
        }

    }

}
