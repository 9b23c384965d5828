package unnamed;

import com.pelveren.healthcocoplus.bean.server.RateCardDentalWorkAssociation;

/** The dental work picker behind its rows: whether a work is picked, and a work tapped. */
public interface DentalWorkSelectListener {
    boolean isSelected(String uniqueId);

    void onDentalWorkSelected(RateCardDentalWorkAssociation association);
}
