/*
 * Builds a TLS context whose trust managers come from a caller-supplied keystore, so that
 * RestClient can hand its socket factory and first trust manager to OkHttp. The public constructor
 * Base64-decodes the password and delegates to the private one. The private constructor loads the
 * keystore, derives trust managers from it and initialises the context. Any failure in those steps
 * is rethrown as an unchecked exception.
 */
package eu.wellevex.sdklite.video.network;

import android.util.Base64;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * It wraps all SSL configurations needed to create a new secure connection with
 * {@link RestClient}.
 */
public class SSLConfig {
    private static final String SSL_PROTOCOL = "TLS";
    private final SSLContext sslContext;
    private final TrustManager[] trustManagers;

    /**
     * @param keyStoreStream keystore raw data
     * @param keystoreType keystore type
     * @param password keystore password (base64 codified)
     */
    public SSLConfig(InputStream keyStoreStream, String keystoreType, char[] password) {
        // The password chars are read as Base64 text and decoded to bytes, which become a String
        // with the platform default charset.
        this(keyStoreStream, keystoreType, new String(Base64.decode(String.valueOf(password),
                Base64.DEFAULT)));
    }

    private SSLConfig(InputStream keyStoreStream, String keystoreType, String keystorePass) {
        try {
            KeyStore clientKeyStore = KeyStore.getInstance(keystoreType);
            char[] password = keystorePass.toCharArray();
            clientKeyStore.load(keyStoreStream, password);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    KeyManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(clientKeyStore);

            trustManagers = trustManagerFactory.getTrustManagers();
            sslContext = SSLContext.getInstance(SSL_PROTOCOL);
            // No key managers are passed, so this context presents no client certificate; a null
            // random source lets the provider use its default.
            sslContext.init(null, trustManagers, null);
        } catch (Exception e) {
            throw new RuntimeException("ErrorReportDetail trying to load certificates keystore", e);
        }
    }

    public SSLSocketFactory getSocketFactory() {
        return sslContext.getSocketFactory();
    }

    public SSLContext getSslContext() {
        return sslContext;
    }

    public X509TrustManager getTrustManager() {
        // Assumes the first trust manager is an X509 one; the cast throws ClassCastException
        // otherwise.
        return (X509TrustManager) trustManagers[0];
    }

    public TrustManager[] getTrustManagers() {
        return trustManagers;
    }
}
