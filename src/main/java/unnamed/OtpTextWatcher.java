package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches one box of a row of one-digit OTP boxes: a typed digit moves the focus to the next box,
 * a cleared box moves it back to the previous one.
 */
public class OtpTextWatcher implements TextWatcher {
    public final EditText view;
    public final EditText[] fields;

    public OtpTextWatcher(EditText view, EditText[] fields) {
        this.view = view;
        this.fields = fields;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fields == null) return;
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] != view) continue;
            if (s.length() == 1 && i + 1 < fields.length)
                fields[i + 1].requestFocus();
            else if (s.length() == 0 && i > 0)
                fields[i - 1].requestFocus();
            return;
        }
    }
}
