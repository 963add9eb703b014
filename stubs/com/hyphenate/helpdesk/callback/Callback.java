// Stand-in for the Hyphenate (Easemob) helpdesk SDK's callback type, a customer-service chat and
// sign-in service that can't be had here: the result of a ChatClient call.
package com.hyphenate.helpdesk.callback;

public interface Callback {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
