/*
 * Holds message keys and resolves them to display text through the shared static MESSAGES
 * dictionary. Both lookups return an empty string while MESSAGES is null, the key itself when the
 * dictionary has no entry for it, and the translated text otherwise.
 */
package eu.wellevex.sdklite.video.contract.control;

import eu.wellevex.sdklite.video.contract.dto.rest.response.compose.MessagesDictionary;

public class Messages {

    public static final String WEB_RTC_PEER_ERROR = "[PEER]";
    public static final String WEB_RTC_ICE_ERROR = "[ICE]";
    public static final String WEB_RTC_RENDERED_ERROR = "[RENDERER]";
    public static final String WEB_RTC_SDK_ERROR = "[SDK]";


    /**
     * Assigned from outside this class; until it is set, every lookup returns an empty string.
     */
    public static MessagesDictionary MESSAGES;

    public static final String WEB_RTC_NOT_AVAILABLE = "RTCConnection.Error";
    public static final String CAMERA_REQUIREMENTS_NOT_SATISFIED = "Camera.InvalidRequeriments";
    public static final String CONNECTION_LOST = "Connection.Lost";
    public static final String NOTIFICATION_CONNECTING = "Connection.Establishing";
    public static final String NOTIFICATION_WAITING_AGENT = "User.WaitingAgent";
    public static final String NOTIFICATION_SAVING = "VideoID.Finishing";
    public static final String USER_ABORTED = "User.Aborted";


    public static String getErrorMessage(String errorKey) {
        String msg = "";
        if (MESSAGES != null) {
            // Falls back to the key itself when no translation exists
            msg = errorKey;
            if (MESSAGES.getErrors().get(errorKey) != null) {
                msg = MESSAGES.getErrors().get(errorKey);
            }
        }
        return msg;
    }

    public static String getNotificationMessage(String errorKey) {
        String msg = "";
        if (MESSAGES != null) {
            msg = errorKey;
            // Uses the same fallback as getErrorMessage but reads the notifications map, so
            // "Connection.Lost" with no entry comes back unchanged.
            if (MESSAGES.getNotifications().get(errorKey) != null) {
                msg = MESSAGES.getNotifications().get(errorKey);
            }
        }
        return msg;
    }
}
