package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Passes the new text of a field, with the field, to the listener after every change. */
public class FieldTextWatcher implements TextWatcher {
    private final View view;
    private final ClinicProfileProvider listener;

    public FieldTextWatcher(View view, ClinicProfileProvider listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        listener.onFieldTextChanged(view, String.valueOf(s));
    }
}
