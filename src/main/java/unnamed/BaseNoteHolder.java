package unnamed;

import android.view.View;

/** Row holder of the note-like lists (appointments, clinical notes) that open in a HostActivity. */
public abstract class BaseNoteHolder extends BaseViewHolder {
    public BaseNoteHolder(HostActivity activity, View view, Object listener, Object payload) {
        super(activity, view, listener, payload);
    }
}
