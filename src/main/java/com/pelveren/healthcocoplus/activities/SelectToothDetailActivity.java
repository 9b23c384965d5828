/*
 * Hosts one fragment, chosen by an enum ordinal passed in the "fragmentName" intent extra.
 * onCreate sets the layout and reads the extra, and initMembers begins a fragment transaction
 * before showFragment runs. showFragment maps the ordinal to a CommonOpenUpFragmentType and, for
 * ADD_TOOTH_DETAIL, has addFragment place a SelectToothDetailFragment in R.id.layout_fragment,
 * passing the same ordinal back as its argument. Once a type has been chosen, back closes the
 * activity.
 */
package com.pelveren.healthcocoplus.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.ActionbarLeftRightActionTypeDrawables;
import com.pelveren.healthcocoplus.enums.ActionbarType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.fragments.SelectToothDetailFragment;

import unnamed.AppLogger;
import unnamed.BaseDoctorActivity;

public class SelectToothDetailActivity extends BaseDoctorActivity {
    public int fragmentIndex;
    public Intent intent;
    public CommonOpenUpFragmentType fragmentType;
    /**
     * Begun in initMembers; addFragment adds to and commits this transaction, so initMembers must
     * run before showFragment.
     */
    public FragmentTransaction fragmentTransaction;

    private void initMembers() {
        AppLogger.log(BaseDoctorActivity.TAG, "initMembers");
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
    }

    public final void loadFragmentFromIntent() {
        intent = getIntent();
        // The default is -1 when the extra is absent, so no fragment is shown and fragmentType
        // stays null.
        fragmentIndex = intent.getIntExtra("fragmentName", -1);
        initMembers();
        if (fragmentIndex != -1) {
            showFragment(fragmentIndex);
        }
    }

    public final void showFragment(int fragmentIndex) {
        CommonOpenUpFragmentType fragmentType;
        // The index is taken as an enum ordinal, e.g. ADD_TOOTH_DETAIL.ordinal() selects the case
        // below; an index outside values() throws ArrayIndexOutOfBoundsException.
        fragmentType = CommonOpenUpFragmentType.values()[fragmentIndex];
        // Stored before addFragment runs, because addFragment reads this field to build the
        // argument bundle.
        this.fragmentType = fragmentType;
        switch (fragmentType) {
            case ADD_TOOTH_DETAIL:
                addFragment(ActionbarType.HIDDEN, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, fragmentType.getTitleId(), new SelectToothDetailFragment());
                break;
        }
    }

    public final void addFragment(ActionbarType actionbarType, ActionbarLeftRightActionTypeDrawables leftAction, ActionbarLeftRightActionTypeDrawables rightAction, int titleId, PelveRenFragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragmentName", fragmentType.ordinal());
        fragment.setArguments(bundle);
        // The tag is the fragment's class simple name, so a fragment of that class already
        // attached under the tag is not added a second time.
        if (getSupportFragmentManager().findFragmentByTag(fragment.getClass().getSimpleName()) == null) {
            fragmentTransaction.add(R.id.layout_fragment, fragment, fragment.getClass().getSimpleName());
            fragmentTransaction.commit();
        }
    }


    @Override
    public void onBackPressed() {
        // A non-null type means a fragment was requested from the intent, so back ends the
        // activity instead of going through the default handling.
        if (fragmentType != null) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_tooth_detail);
        loadFragmentFromIntent();
    }

}
