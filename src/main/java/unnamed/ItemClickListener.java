package unnamed;

import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;

/** The settings screen behind its rows: a tapped SettingsItemType, and the clinic profile the caller-ID switch reads and updates. */
public interface ItemClickListener {
    void onItemClicked(Object object);

    void onClinicProfileUpdated(DoctorClinicProfile doctorClinicProfile);

    DoctorClinicProfile getDoctorClinicProfile();
}
