/*
 * createClient stores the application and the refresh flag, then requestToken asks the web service
 * for a chat token for the stored doctor. onResponse creates the client with that token or, once a
 * client exists, only hands it the new token. Both expiry callbacks rerun the same request.
 * createClient has to run first, since requestToken reads the stored application.
 */
package unnamed;

import com.android.volley.Response;
import com.pelveren.healthcocoplus.PelveRenApplication;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.ChatAccessToken;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;
import com.twilio.chat.CallbackListener;
import com.twilio.chat.ChatClient;
import com.twilio.chat.ErrorInfo;
import com.twilio.chat.StatusListener;

/**
 * Holds the app's one Twilio chat client: gets an access token for the logged-in doctor from the
 * backend, creates the client with it, hands a new token to the client when it says its token
 * runs out, and (when asked) tells the open chat screens ("refeshChat") once the client is ready.
 */
public class ChatManager implements Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {
    /**
     * Null until ChatClient.create succeeds; whether it is set decides if a later token updates
     * the client or creates one.
     */
    public ChatClient chatClient;
    private PelveRenApplication app;
    private boolean refreshScreens;

    public void createClient(PelveRenApplication app, boolean refreshScreens) {
        this.app = app;
        this.refreshScreens = refreshScreens;
        requestToken();
    }

    public void onTokenAboutToExpire() {
        requestToken();
    }

    public void onTokenExpired() {
        requestToken();
    }

    private void requestToken() {
        LoginResponse login = LocalDataServiceImpl.getInstance(app).getDoctor();
        // With no stored login or user no request goes out, so no client gets created.
        if (login != null && login.getUser() != null)
            WebDataServiceImpl.getInstance(app).getAccessTokenChat(ChatAccessToken.class, login.getUser().getUniqueId(), this, this);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        if (!(response.getData() instanceof ChatAccessToken)) return;
        String token = ((ChatAccessToken) response.getData()).getAccessToken();
        // An existing client only receives the new token; its success callback does nothing.
        if (chatClient != null) {
            chatClient.updateToken(token, new StatusListener() {
                @Override
                public void onSuccess() {
                }
            });
            return;
        }
        ChatClient.create(app, token, new CallbackListener<ChatClient>() {
            @Override
            public void onSuccess(ChatClient client) {
                chatClient = client;
                if (refreshScreens) CommonUtils.sendLocalBroadcast(app, "refeshChat");
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // A failed creation shows the library's message as a toast; chatClient stays null,
                // so the next token response tries to create the client again.
                CommonUtils.showToast(app, errorInfo.getMessage());
            }
        });
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMessage) {
        // A failed token request is only logged; nothing here schedules a retry.
        AppLogger.log(ChatManager.class.getSimpleName(), "No chat token: " + errorMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
    }
}
