package unnamed;

import android.view.View;

/** Told by FieldTextWatcher each time the text of a watched field has changed. */
public interface ClinicProfileProvider {
    void onFieldTextChanged(View view, String text);
}
