/*
 * Checks that a TLS peer's first certificate covers the requested host, using only subject
 * alternative names. Names are read from the certificate's (type, value) rows, where type 7 is an
 * IP address entry and type 2 a DNS entry in X.509. Hosts matching g9.d.k are compared to IP
 * entries ignoring case. Other hosts are lowercased and checked against each DNS entry, which may
 * carry one leading wildcard label.
 */
package net.ralmero;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class OkHostnameVerifier implements HostnameVerifier {
    public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            // Only the first peer certificate is checked, and SSLPeerUnverifiedException, a
            // subclass of SSLException, becomes false.
            return verifyHostname(host, (X509Certificate)session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    public static ArrayList allSubjectAltNames(X509Certificate certificate) {
        List altIpaddress = getSubjectAltNamesOfType(certificate, 7);
        List altDns = getSubjectAltNamesOfType(certificate, 2);
        // IP entries come before DNS entries in the combined list.
        ArrayList result = new ArrayList(altIpaddress.size() + altDns.size());
        result.addAll(altIpaddress);
        result.addAll(altDns);
        return result;
    }

    public static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        List result = new ArrayList();

        try {
            Collection altNameRows = certificate.getSubjectAlternativeNames();
            if (altNameRows == null) {
                return Collections.emptyList();
            } else {
                Iterator iterator = altNameRows.iterator();

                while(true) {
                    List altNameRow;
                    // Null rows and rows with fewer than two items are skipped, as are entries
                    // with a null type or value.
                    do {
                        do {
                            if (!iterator.hasNext()) {
                                return result;
                            }

                            altNameRow = (List)iterator.next();
                        } while(altNameRow == null);
                    } while(altNameRow.size() < 2);

                    Integer altNameType = (Integer)altNameRow.get(0);
                    if (altNameType != null && altNameType == type) {
                        String altName = (String)altNameRow.get(1);
                        if (altName != null) {
                            result.add(altName);
                        }
                    }
                }
            }
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    public static boolean verifyHostname(String hostname, X509Certificate certificate) {
        if (g9.d.k.matcher(hostname).matches()) {
            List altNames = getSubjectAltNamesOfType(certificate, 7);
            int i = 0;

            for(int size = altNames.size(); i < size; ++i) {
                if (hostname.equalsIgnoreCase((String)altNames.get(i))) {
                    return true;
                }
            }

            return false;
        } else {
            String lowercaseHostName = hostname.toLowerCase(Locale.US);
            Iterator iterator = getSubjectAltNamesOfType(certificate, 2).iterator();

            String cn;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                cn = (String)iterator.next();
            } while(!verifyHostname(lowercaseHostName, cn));

            return true;
        }
    }

    private static boolean verifyHostname(String hostName, String pattern) {
        // Empty names, a leading dot or a trailing double dot on either side are rejected; then a
        // dot is appended to both, so "a.com" and "a.com." compare equal.
        if (hostName != null && hostName.length() != 0 && !hostName.startsWith(".") && !hostName.endsWith("..")) {
            if (pattern != null && pattern.length() != 0 && !pattern.startsWith(".") && !pattern.endsWith("..")) {
                if (!hostName.endsWith(".")) {
                    hostName = hostName + ".";
                }

                if (!pattern.endsWith(".")) {
                    pattern = pattern + ".";
                }

                pattern = pattern.toLowerCase(Locale.US);
                if (!pattern.contains("*")) {
                    return hostName.equals(pattern);
                } else if (pattern.startsWith("*.") && pattern.indexOf(42, 1) == -1 && hostName.length() >= pattern.length() && !"*.".equals(pattern)) {
                    String suffix = pattern.substring(1);
                    if (!hostName.endsWith(suffix)) {
                        return false;
                    } else {
                        // The wildcard covers one label only. For "*.example.com." the suffix is
                        // ".example.com.": host "a.example.com." has no dot before index 1 and
                        // matches, while "a.b.example.com." has a dot at index 1, before index 3,
                        // and fails.
                        int suffixStartIndexInHostName = hostName.length() - suffix.length();
                        return suffixStartIndexInHostName <= 0 || hostName.lastIndexOf(46, suffixStartIndexInHostName - 1) == -1;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
