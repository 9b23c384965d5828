/*
 * Extends the common list dialog so that it shows a visible title taken from the dialog type's
 * hint.
 */
package com.pelveren.healthcocoplus.fragments;

import android.view.View;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.dialogfragment.CommonListDialogFragment;
import com.pelveren.healthcocoplus.enums.CommonListDialogType;

import java.util.List;

import unnamed.CommonListDialogListener;

/** The common list dialog with a title line naming what is picked (dose, duration and direction pickers). */
public class CommonListDialogFragmentWithTitle extends CommonListDialogFragment {
    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public CommonListDialogFragmentWithTitle() {
    }

    public CommonListDialogFragmentWithTitle(CommonListDialogListener listener, CommonListDialogType type, List<?> list) {
        super(listener, type, list);
    }

    @Override
    public void initListeners() {
        // This override only sets and shows the title. It does not call super.initListeners().
        TextView title = rootView.findViewById(R.id.tv_title);
        title.setText(type.getHint());
        title.setVisibility(View.VISIBLE);
    }
}
