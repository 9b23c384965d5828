package com.freshchat.consumer.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stands in for the Freshchat SDK's conversation screen, which Freshchat.showConversations opens.
 * There is no support-chat service here: it only tells the user so, under their chat identity.
 */
public class ConversationsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("Support chat: no chat service here (user " + Freshchat.getInstance(this).getUser().restoreId + ")");
        setContentView(text);
    }
}
