package eu.wellevex.stomp.dto;

/**
 * Stand-in for the video SDK's STOMP client library (not published): what happened to the
 * connection.
 */
public enum StompLifecycleEvent {
    OPENED, ERROR, CLIENT_DISCONNECT, SERVER_DISCONNECT
}
