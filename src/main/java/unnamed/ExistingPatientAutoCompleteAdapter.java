/*
 * Behaves exactly as ExistingPatientsAdapter, copying the given patients and filtering them by
 * first name; it adds no behaviour of its own.
 */
package unnamed;

import android.content.Context;

import com.pelveren.healthcocoplus.bean.server.AlreadyRegisteredPatientsResponse;

import java.util.List;

/** ExistingPatientsAdapter under the name the dental imaging request uses. */
public class ExistingPatientAutoCompleteAdapter extends ExistingPatientsAdapter {

    public ExistingPatientAutoCompleteAdapter(Context context, int layoutRes, List<AlreadyRegisteredPatientsResponse> patients) {
        super(context, layoutRes, patients);
    }
}
