package unnamed;

import android.view.View;

/** The deleted-patients list row under the name ItemListAdapter gives it. */
public class DeletedContactViewHolder extends DeletedPatientViewHolder {
    public DeletedContactViewHolder(BaseDoctorActivity activity, View parent, ConsentListCallback listener, Object obj, int width) {
        super(activity, parent, listener, obj, width);
    }
}
