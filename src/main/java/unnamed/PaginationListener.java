package unnamed;

import com.pelveren.healthcocoplus.bean.server.Treatment;
import com.pelveren.healthcocoplus.bean.server.User;

/** The treatment list behind its cards: the user, and opening a treatment for editing or for an invoice. */
public interface PaginationListener {
    User getUser();

    void openAddTreatment(Treatment treatment);

    void openInvoice(Treatment treatment);
}
