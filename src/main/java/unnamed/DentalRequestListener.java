package unnamed;

import com.pelveren.healthcocoplus.bean.server.DentalLabResponse;

/** The dental works list behind its rows: edit a work, finish it, call the lab. */
public interface DentalRequestListener {
    void onEdit(DentalLabResponse dentalLabResponse);

    void onWorkFinish(DentalLabResponse dentalLabResponse);

    void callNumber(String number);
}
