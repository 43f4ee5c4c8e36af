package app.account3;

/** Receives the answer to a SecurityHttpClient request. */
public interface HttpCallback {
}
