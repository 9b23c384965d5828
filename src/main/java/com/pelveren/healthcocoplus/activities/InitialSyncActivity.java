/*
 * Full-screen host for InitialSyncFragment. On first creation it adds the fragment to the content
 * view, tagged with its simple class name. On recreation the fragment manager restores the
 * fragment, so no second copy is added. Back presses are ignored, so the user can't leave this
 * screen that way.
 */
package com.pelveren.healthcocoplus.activities;

import android.os.Bundle;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.fragments.InitialSyncFragment;

import androidx.fragment.app.FragmentTransaction;
import unnamed.BaseDoctorActivity;

public class InitialSyncActivity extends BaseDoctorActivity {

    public final void showFragment(PelveRenFragment currentFragment) {
        FragmentTransaction transactionBuilder = getSupportFragmentManager().beginTransaction();
        transactionBuilder.add(
                android.R.id.content, currentFragment,
                currentFragment.getClass().getSimpleName());
        transactionBuilder.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(new InitialSyncFragment());
        }
    }

    @Override
    public void onBackPressed() {
    }
}
