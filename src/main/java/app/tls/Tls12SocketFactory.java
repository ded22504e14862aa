/*
 * Decorates an SSLSocketFactory so that, on API level 22 and below, every socket it creates has
 * only TLSv1.1 and TLSv1.2 enabled, and supplies a matching connection spec. wrap decides whether
 * to decorate at all. Each createSocket override delegates and then passes the result through
 * enableModernTls, while the cipher suite queries go straight to the delegate. buildCompatibleSpec
 * starts from ConnectionSpec.MODERN_TLS, copies its cipher suites, appends extra CipherSuite entries and limits protocols to
 * TlsVersion.TLS_1_1 and TlsVersion.TLS_1_2.
 */
package app.tls;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.TlsVersion;

public class Tls12SocketFactory extends SSLSocketFactory {
    private SSLSocketFactory delegate;

    private Tls12SocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Existing order is kept and each missing suite is appended at the end; a suite repeated in
     * toAdd is still added only once.
     */
    private static void addAllIfAbsent(List<CipherSuite> cipherSuites, CipherSuite... toAdd) {
        for (CipherSuite s : toAdd) {
            if (!cipherSuites.contains(s)) {
                cipherSuites.add(s);
            }
        }
    }

    private Socket enableModernTls(Socket s) {
        // Sockets that are not SSLSocket instances pass through unchanged.
        if (s instanceof SSLSocket) {
            ((SSLSocket) s).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        }

        return s;
    }

    static ConnectionSpec buildCompatibleSpec() {
        ConnectionSpec cs = ConnectionSpec.MODERN_TLS;

        List<CipherSuite> cipherSuitesCopy = cs.cipherSuites();

        List<CipherSuite> enabledCipherSuites;

        // A null suite list is treated as empty, so the result then holds only the appended
        // suites.
        if (cipherSuitesCopy != null) {
            enabledCipherSuites = new ArrayList<>(cipherSuitesCopy);
        } else {
            enabledCipherSuites = new ArrayList<>();
        }

        addAllIfAbsent(enabledCipherSuites,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256);

        // The builder starts from cs and then overrides its protocols and cipher suites with the
        // lists built above.
        return new ConnectionSpec.Builder(cs)
                .tlsVersions(TlsVersion.TLS_1_1, TlsVersion.TLS_1_2)
                .cipherSuites(enabledCipherSuites.toArray(new CipherSuite[0]))
                .build();
    }

    // Only wraps the factory on API level 22 and below.
    static SSLSocketFactory wrap(SSLSocketFactory factory) {
        if (Build.VERSION.SDK_INT <= 22) {
            return new Tls12SocketFactory(factory);
        }

        return factory;
    }

    @Override
    public Socket createSocket() throws IOException {
        // The socket is unconnected here, so the protocols set now apply to its later handshake.
        return enableModernTls(delegate.createSocket());
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableModernTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableModernTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableModernTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableModernTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableModernTls(delegate.createSocket(address, port, localAddress, localPort));
    }
}
