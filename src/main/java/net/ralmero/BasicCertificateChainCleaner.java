/*
 * Rebuilds a server certificate chain into a path that runs from the first certificate to a trust
 * anchor known to the TrustRootIndex. Each step either appends a trusted issuer found by the index
 * or moves the queued certificate that signed the current one into the result, so unrelated
 * certificates are dropped. It returns once a self-signed trusted certificate is added, or when no
 * signer remains after a trusted one was found. In every other case it throws.
 */
package net.ralmero;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class BasicCertificateChainCleaner extends CertificateChainCleaner {
    public final TrustRootIndex trustRootIndex;

    public BasicCertificateChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    @Override
    public List clean(String hostname, List chain) throws SSLPeerUnverifiedException {
        ArrayDeque queue = new ArrayDeque(chain);
        ArrayList result = new ArrayList();
        // An empty chain makes removeFirst throw NoSuchElementException.
        result.add((Certificate) queue.removeFirst());
        boolean foundTrustedCertificate = false;

        // The loop runs at most 9 steps, each adding at most one certificate, and a longer path
        // ends in the "too long" exception. Example: for [leaf, intermediate] with the root
        // indexed, step 0 moves intermediate because it signed leaf, and step 1 adds the
        // self-signed root and returns all three.
        for(int c = 0; c < 9; ++c) {
            X509Certificate toVerify = (X509Certificate)result.get(result.size() - 1);
            X509Certificate trustedCert = this.trustRootIndex.findByIssuerAndSignature(toVerify);
            if (trustedCert != null) {
                // A lone first certificate that is itself the trusted cert is not added twice.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }

                if (this.signedByTheSameCert(trustedCert)) {
                    return result;
                }

                foundTrustedCertificate = true;
            } else {
                Iterator iterator = queue.iterator();

                X509Certificate signingCert;
                boolean signedByKey;
                do {
                    if (!iterator.hasNext()) {
                        if (foundTrustedCertificate) {
                            return result;
                        }

                        throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                    }

                    signingCert = (X509Certificate)iterator.next();
                    signedByKey = this.signedBy(toVerify, signingCert);
                } while(!signedByKey);

                iterator.remove();
                result.add(signingCert);
            }
        }

        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    /**
     * Both helpers require the issuer name to equal the signer's subject name before checking the
     * signature, and any verification failure counts as not signed.
     */
    private boolean signedByTheSameCert(X509Certificate cert) {
        if (!cert.getIssuerDN().equals(cert.getSubjectDN())) {
            return false;
        } else {
            try {
                cert.verify(cert.getPublicKey());
                return true;
            } catch (GeneralSecurityException e) {
                return false;
            }
        }
    }

    private boolean signedBy(X509Certificate signedCert, X509Certificate signingCert) {
        if (!signedCert.getIssuerDN().equals(signingCert.getSubjectDN())) {
            return false;
        } else {
            try {
                signedCert.verify(signingCert.getPublicKey());
                return true;
            } catch (GeneralSecurityException e) {
                return false;
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            return other instanceof BasicCertificateChainCleaner && ((BasicCertificateChainCleaner)other).trustRootIndex.equals(this.trustRootIndex);
        }
    }

    @Override
    public int hashCode() {
        return this.trustRootIndex.hashCode();
    }
}
