/*
 * Adds getPatient, which returns the same patient as the inherited getPatientAt for that position;
 * everything else is ExistingPatientsAdapter's.
 */
package unnamed;

import android.content.Context;

import com.pelveren.healthcocoplus.bean.server.AlreadyRegisteredPatientsResponse;

import java.util.List;

/** ExistingPatientsAdapter under the name the nutrition request uses. */
public class AlreadyRegisteredPatientsAdapter extends ExistingPatientsAdapter {

    public AlreadyRegisteredPatientsAdapter(Context context, int layoutRes, List<AlreadyRegisteredPatientsResponse> patients) {
        super(context, layoutRes, patients);
    }

    public AlreadyRegisteredPatientsResponse getPatient(int position) {
        return getPatientAt(position);
    }
}
