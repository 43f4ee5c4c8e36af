/*
 * Holds a shared, thread-safe map from strings to hostname verifiers, plus a singleton verifier
 * that delegates to the platform default.
 */
package net.selladex;

import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class HostnameVerifierHolder {

    public static final ConcurrentHashMap<String, HostnameVerifier> cache = new ConcurrentHashMap<>();

    public static final class DefaultHostVerifier implements HostnameVerifier {

        public static final DefaultHostVerifier DEFAULT = new DefaultHostVerifier();

        @Override
        public final boolean verify(String s, SSLSession sslSession) {
            // Looks up the platform default on every call, so a later
            // HttpsURLConnection.setDefaultHostnameVerifier change takes effect here.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    }

}
