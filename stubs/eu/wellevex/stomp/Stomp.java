package eu.wellevex.stomp;

import java.util.Map;

/**
 * Stand-in for the video SDK's STOMP client library (not published): builds a STOMP 1.1 client
 * over a websocket. JWS is the Java-WebSocket connection, the only provider the SDK asks for.
 */
public class Stomp {

    public enum ConnectionProvider {
        JWS
    }

    /**
     * The last flag (the SDK passes whether the device runs Android 7 or later) changes nothing
     * for Java-WebSocket.
     */
    public static StompClient over(ConnectionProvider provider, String url, Map<String, String> httpHeaders, boolean legacyFlag) {
        return new StompClient(url, httpHeaders);
    }
}
