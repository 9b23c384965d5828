package unnamed;

import android.view.View;
import com.pelveren.healthcocoplus.bean.ConsentForm;

/** A signed consent form: the patient, the date signed and the patient id. */
public class ConsentViewHolder extends TextRowHolder {
    public ConsentViewHolder(HostActivity activity, View view, Object listener) {
        super(activity, view, listener, null);
    }

    @Override
    public void bindData(Object item) {
        this.item = item;
        ConsentForm form = (ConsentForm) item;
        show(form.getLocalPatientName(), DateUtils.formatDate(form.getDateOfSign()) + "  " + CommonUtils.getNonNullString(form.getPid()));
    }
}
