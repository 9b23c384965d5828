package unnamed;

import com.pelveren.healthcocoplus.bean.server.CalendarEvents;
import com.pelveren.healthcocoplus.bean.server.ClinicDetailResponse;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.BookAppointmentFromScreenType;

/** What the calendar and consultation rows ask of the screen that lists them. */
public interface AppSession {
    DoctorProfile getDoctorProfile();

    /** The doctor whose calendar is shown. */
    User getUser();

    ClinicDetailResponse getSelectedClinic();

    /** The selected clinic's settings for this doctor. */
    DoctorClinicProfile getClinicSettings();

    void openBookAppointment(BookAppointmentFromScreenType fromScreenType, String uniqueId);

    /** Opens the chat or call of an appointment. */
    void startChat(CalendarEvents appointment);
}
