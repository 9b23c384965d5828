package unnamed;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The bottom sheet that BottomDialog builds on. */
public class BaseDialog extends BottomSheetDialog {
    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
