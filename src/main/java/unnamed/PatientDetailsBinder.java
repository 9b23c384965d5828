/*
 * Callback that fills a given view with a registered patient's details.
 */
package unnamed;

import android.view.View;

import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;

public interface PatientDetailsBinder {

    void bind(View baseView, RegisteredPatientDetailsNew patientDetails);
}
