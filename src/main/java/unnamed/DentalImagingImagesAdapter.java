package unnamed;

import com.pelveren.healthcocoplus.bean.server.ClinicImage;
import com.pelveren.healthcocoplus.bean.server.DentalImagingReports;

/** Grid of a dental imaging request's reports, each under its service name. */
public class DentalImagingImagesAdapter extends LabReportImagesAdapter {

    public DentalImagingImagesAdapter(BaseDoctorActivity activity) {
        super(activity);
    }

    @Override
    public ClinicImage getImage(Object item) {
        return ((DentalImagingReports) item).getReport();
    }

    @Override
    public String getTitle(Object item) {
        return ((DentalImagingReports) item).getServiceName();
    }
}
