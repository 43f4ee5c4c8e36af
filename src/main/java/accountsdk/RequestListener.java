package accountsdk;

import app.account3.SecurityHttpClient;

/** Receives the connection status and body of a SecurityHttpClient request. */
public interface RequestListener {
    void onResponse(SecurityHttpClient client, int connStatus, String result);
}
