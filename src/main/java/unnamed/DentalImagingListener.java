package unnamed;

import com.pelveren.healthcocoplus.bean.server.DentalImagingResponse;

/** The dental imaging list behind its rows: edit, call, cancel a request. */
public interface DentalImagingListener {
    void edit(DentalImagingResponse response);

    void call(String number);

    void cancel(DentalImagingResponse response);
}
