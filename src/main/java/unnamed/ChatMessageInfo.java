package unnamed;

import com.twilio.chat.Member;
import com.twilio.chat.Message;

/**
 * Interface giving a message's sid, body and Member, plus an onMessage callback.
 */
public interface ChatMessageInfo {
    String getSid();

    String getBody();

    void onMessage(Message message);

    Member getMember2();
}
