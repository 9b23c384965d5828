package com.pelveren.healthcocoplus.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit anywhere inside it (for example one per row, each with its
 * own label and fields), where android.widget.RadioGroup only takes direct children. Checking one
 * button unchecks the others and reports the checked button's id.
 */
public class RadioGroup extends LinearLayout {
    public interface OnCheckChangedListener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }

    private OnCheckChangedListener listener;
    private boolean updating;

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        forEachButton(this, null);
    }

    /** Hooks every nested radio button (when checked is null), or unchecks all but checked. */
    private void forEachButton(View view, CompoundButton checked) {
        if (view instanceof RadioButton) {
            if (checked == null) ((RadioButton) view).setOnCheckedChangeListener(this::onButtonChecked);
            else if (view != checked) ((RadioButton) view).setChecked(false);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) forEachButton(((ViewGroup) view).getChildAt(i), checked);
        }
    }

    private void onButtonChecked(CompoundButton button, boolean isChecked) {
        if (!isChecked || updating) return;
        updating = true;
        forEachButton(this, button);
        updating = false;
        if (listener != null) listener.onCheckedChanged(this, button.getId());
    }
}
