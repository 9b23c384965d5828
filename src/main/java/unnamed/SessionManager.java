package unnamed;

import com.pelveren.healthcocoplus.bean.server.User;

/** The list a deleted-patient row belongs to: it knows the signed-in user. */
public interface SessionManager {
    User getUser();
}
