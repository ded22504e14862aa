/*
 * Combines two X509 trust managers from the platform's default algorithm: one for the system
 * store, got by passing null to TrustManagerFactory.init, and one for the supplied key store. The
 * constructor builds both and precomputes a merged issuer array. Each check method tries the
 * system manager first and, on any exception, uses only the custom manager's outcome.
 */
package app.tls;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Checks against the system trust store first, then against the given key store.
public class FallbackTrustManager implements X509TrustManager {
    private X509Certificate[] acceptedIssuers;
    private X509TrustManager systemTrustManager;
    private X509TrustManager customTrustManager;

    public FallbackTrustManager(KeyStore trustStore) throws KeyStoreException, NoSuchAlgorithmException {
        systemTrustManager = createTrustManager(null);
        customTrustManager = createTrustManager(trustStore);

        X509Certificate[] systemAcceptedIssuers = systemTrustManager.getAcceptedIssuers();
        X509Certificate[] customAcceptedIssuers = customTrustManager.getAcceptedIssuers();

        // System issuers come first, then custom ones; for example, 150 system and 2 custom
        // issuers give a length of 152, with the custom ones at indexes 150 and 151.
        acceptedIssuers = Arrays.copyOf(systemAcceptedIssuers, systemAcceptedIssuers.length + customAcceptedIssuers.length);
        System.arraycopy(customAcceptedIssuers, 0, acceptedIssuers, systemAcceptedIssuers.length, customAcceptedIssuers.length);
    }

    private X509TrustManager createTrustManager(KeyStore trustStore) throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(trustStore);

        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

        // The first manager is cast directly, so a factory whose first manager is not an
        // X509TrustManager throws ClassCastException here.
        return (X509TrustManager) trustManagers[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            systemTrustManager.checkClientTrusted(chain, authType);
        } catch (Exception e) {
            customTrustManager.checkClientTrusted(chain, authType);
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            systemTrustManager.checkServerTrusted(chain, authType);
        } catch (Exception e) {
            customTrustManager.checkServerTrusted(chain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // The same array instance is returned on every call, so a change made by one caller is
        // seen by later callers.
        return acceptedIssuers;
    }
}
