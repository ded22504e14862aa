/*
 * Builds, once per process, a TLS setup that trusts the system certificate authorities plus two
 * certificates bundled as app assets, and hands it to two kinds of HTTP client. The private
 * constructor, run through the holder class, loads the assets into an in-memory key store, wraps
 * that in a FallbackTrustManager, and builds an SSLContext whose socket factory
 * Tls12SocketFactory.wrap may decorate. createConnectionSpec passes the factory and trust manager
 * into an OkHttpClient.Builder, and openConnection applies the factory to instrumented HTTPS
 * connections. If setup fails, both fields stay null and both paths skip the custom TLS settings.
 */
package app.tls;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.fenvaza.mallcomm.MallcommApplication;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

public class TlsConnectionFactory {
    private SSLSocketFactory socketFactory;

    private X509TrustManager trustManager;

    private TlsConnectionFactory() {

        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty store, which must happen before any
            // entry can be added.
            trustStore.load(null, null);

            String[] certificateAssets = new String[]{
                    "ssl/sectigo-old.cer",
                    "ssl/sectigo-r46.cer"
            };

            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

            // Aliases come out as ca1 and ca2 in asset order; a reused alias would replace the
            // earlier certificate.
            int i = 1;
            for (String certificateAsset : certificateAssets) {
                try (InputStream inputStream = new BufferedInputStream(MallcommApplication.getInstance().getAssets().open(certificateAsset))) {
                    Certificate certificate = certificateFactory.generateCertificate(inputStream);

                    trustStore.setCertificateEntry("ca" + i, certificate);
                    i++;
                }
            }

            trustManager = new FallbackTrustManager(trustStore);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);

            socketFactory = Tls12SocketFactory.wrap(sslContext.getSocketFactory());
        } catch (Exception exception) {
            MallcommApplication.reportException(exception);

            // Clearing both fields means a half-finished setup, such as a built trust manager with
            // no context, is never used.
            trustManager = null;
            socketFactory = null;
        }
    }

    public static TlsConnectionFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public OkHttpClient.Builder createConnectionSpec() {
        ConnectionSpec connectionSpec = ConnectionSpec.MODERN_TLS;

        // Only the wrapped factory, used on API level 22 and below, gets the spec from
        // buildCompatibleSpec; otherwise ConnectionSpec.MODERN_TLS is used as is.
        if (socketFactory instanceof Tls12SocketFactory) {
            connectionSpec = Tls12SocketFactory.buildCompatibleSpec();
        }

        OkHttpClient.Builder builder;
        if (socketFactory != null && trustManager != null) {
            builder = new OkHttpClient.Builder()
                    .connectionSpecs(Collections.singletonList(connectionSpec))
                    .sslSocketFactory(socketFactory, trustManager);
        } else {
            builder = new OkHttpClient.Builder()
                    .connectionSpecs(Collections.singletonList(connectionSpec));
        }

        return builder;
    }

    public URLConnection openConnection(URL url) throws IOException {
        URLConnection urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

        if (urlConnection instanceof HttpsURLConnection && socketFactory != null) {
            ((HttpsURLConnection) urlConnection).setSSLSocketFactory(socketFactory);
        }

        return urlConnection;
    }

    /**
     * The JVM initialises instance on the first getInstance call and does so thread-safely, so the
     * constructor runs exactly once.
     */
    private static abstract class SingletonHolder {
        private static final TlsConnectionFactory instance = new TlsConnectionFactory();

        static TlsConnectionFactory getInstance() {
            return instance;
        }
    }
}
