/*
 * Holds the REST base URL, a WebSocket URL derived from it, and an authorization token as an
 * immutable, serializable value. Both constructors store the REST URL as a string and derive the
 * WebSocket URL once, replacing the http or https scheme with ws or wss. Any other scheme is
 * rejected with a RuntimeException. Equality and hashing cover all three fields.
 */
package eu.wellevex.sdklite.video.config;

import java.io.Serializable;
import java.net.URL;

public final class Environment implements Serializable {

    private final static String HTTP_PREFIX = "http";
    private final static String HTTPS_PREFIX = "https";
    private final static String WS_PREFIX = "ws";
    private final static String WSS_PREFIX = "wss";

    /**
     * wsURL is only ever derived from restURL in a constructor and is never set on its own.
     */
    private final String restURL, wsURL;
    private final String authorizationToken;

    // Synonym of new Environment(URL, String)
    @Deprecated
    public Environment(final String restURL, final String authorizationToken) {
        this.restURL = restURL;

        // A restURL that does not start with http throws RuntimeException, and a null restURL
        // fails with NullPointerException inside the helper.
        wsURL = checkAndGetWsUrl(restURL);
        this.authorizationToken = authorizationToken;
    }

    private String checkAndGetWsUrl(String restURL) {
        if (restURL.startsWith(HTTP_PREFIX))
            return restURL.replaceFirst(HTTP_PREFIX, WS_PREFIX);
        else if (restURL.startsWith(HTTPS_PREFIX))
            return restURL.replaceFirst(HTTPS_PREFIX, WSS_PREFIX);
        else
            throw new RuntimeException("The URL " + restURL + " does not start with http/https");
    }

    public Environment(final URL restURL, final String authorizationToken) {
        this.restURL = restURL.toString();
        this.wsURL = checkAndGetWsUrl(restURL);
        this.authorizationToken = authorizationToken;
    }

    private String checkAndGetWsUrl(URL restURL) {
        switch (restURL.getProtocol()) {
            case HTTP_PREFIX:
                return restURL.toString().replaceFirst(HTTP_PREFIX, WS_PREFIX);
            case HTTPS_PREFIX:
                return restURL.toString().replaceFirst(HTTPS_PREFIX, WSS_PREFIX);
            default:
                throw new RuntimeException("The URL " + restURL + " does not start with http/https");
        }

    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Environment)) return false;
        final Environment other = (Environment) o;
        final Object this$restURL = this.getRestURL();
        final Object other$restURL = other.getRestURL();
        // Each field is compared null-safely, so two instances with the same URLs but different
        // tokens are not equal.
        if (this$restURL == null ? other$restURL != null : !this$restURL.equals(other$restURL)) return false;
        final Object this$wsURL = this.getWsURL();
        final Object other$wsURL = other.getWsURL();
        if (this$wsURL == null ? other$wsURL != null : !this$wsURL.equals(other$wsURL)) return false;
        final Object this$authorizationToken = this.getAuthorizationToken();
        final Object other$authorizationToken = other.getAuthorizationToken();
        if (this$authorizationToken == null ? other$authorizationToken != null : !this$authorizationToken.equals(other$authorizationToken))
            return false;
        return true;
    }

    public String getAuthorizationToken() {
        return this.authorizationToken;
    }

    public String getRestURL() {
        return this.restURL;
    }

    /**
     * Returns the same value as getWsURL.
     */
    public String getWebSocketURL() {
        return this.wsURL;
    }

    public String getWsURL() {
        return this.wsURL;
    }

    @Override
    public int hashCode() {
        // Uses prime 59 and 43 for a null field, over the same three fields that equals compares.
        final int PRIME = 59;
        int result = 1;
        final Object $restURL = this.getRestURL();
        result = result * PRIME + ($restURL == null ? 43 : $restURL.hashCode());
        final Object $wsURL = this.getWsURL();
        result = result * PRIME + ($wsURL == null ? 43 : $wsURL.hashCode());
        final Object $authorizationToken = this.getAuthorizationToken();
        result = result * PRIME + ($authorizationToken == null ? 43 : $authorizationToken.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Environment(restURL=" + this.getRestURL() + ", wsURL=" + this.getWsURL() + ", authorizationToken=" + this.getAuthorizationToken() + ")";
    }
}
