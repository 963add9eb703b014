// Stand-in for the Hyphenate (Easemob) helpdesk SDK's client, a customer-service chat and sign-in
// service that can't be had here: a plain one that lets the app's code run. Logging in with a
// non-empty user name succeeds and keeps that user signed in for the process; an empty one fails.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    private static final ChatClient INSTANCE = new ChatClient();

    private String user;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public void login(String userName, String password, Callback callback) {
        if (userName == null || userName.isEmpty()) {
            callback.onError(1, "empty user name");
            return;
        }
        user = userName;
        callback.onSuccess();
    }

    public boolean isLoggedInBefore() {
        return user != null;
    }
}
