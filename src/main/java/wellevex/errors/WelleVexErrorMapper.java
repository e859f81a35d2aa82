package wellevex.errors;

import com.belnera.certme.client.R;

import ih.i_2;

import j$.util.Map$_EL;

import java.util.Map;

import vg.j_2;

import wg.c0_2;

/**
 * Maps error codes from the electronic ID flow to the Android string resource shown for each.
 * Every code returns a usable id, because codes missing from the table resolve to a generic
 * message.
 */
public final class WelleVexErrorMapper implements ErrorCodeMapper {

    /**
     * Keys must match the incoming codes exactly, since Map lookups compare keys with equals.
     * Case, spacing and the dot all count, so "user.aborted" or "User.Aborted " gets the generic
     * message instead of the user-aborted one. Several keys differ only slightly yet carry
     * separate messages: "Permission.Denied" and "Permissions.Refused", "User.Inactive" and
     * "InactiveUser.Aborted", "Connection.Lost" and "RTCConnection.Lost", and each has an
     * "Agent"-prefixed counterpart. Merging or renaming one changes which text the user sees. To
     * support a new code, add a key here and a string resource with it. The R.string reference
     * must exist for this class to compile, so a key cannot point at text that has not been
     * defined.
     */
    public final Map<String, Integer> messageResIds = c0_2.Z(
            new j_2<>("Authorization.Invalid",          R.string.error_electronic_id_authorization_invalid),
            new j_2<>("Authorization.Reused",           R.string.error_electronic_id_authorization_reused),
            new j_2<>("Browser.NotSupported",           R.string.error_electronic_id_browser_not_supported),
            new j_2<>("Device.NotSupported",            R.string.error_electronic_id_device_not_supported),
            new j_2<>("Https.Required",                 R.string.error_electronic_id_https_required),
            new j_2<>("IdType.Invalid",                 R.string.error_electronic_id_id_type_invalid),
            new j_2<>("IdType.Unauthorized",            R.string.error_electronic_id_id_type_unauthorized),
            new j_2<>("IdType.NotSupportedInWebBrowser", R.string.error_electronic_id_id_type_not_supported_in_web_browser),
            new j_2<>("VideoID.NotSupported",           R.string.error_electronic_id_video_id_not_supported),
            new j_2<>("Sdk.Exception",                  R.string.error_electronic_id_sdk_exception),
            new j_2<>("Camera.NotFound",                R.string.error_electronic_id_camera_not_found),
            new j_2<>("CameraPermission.Denied",        R.string.error_electronic_id_camera_permission_denied),
            new j_2<>("Camera.Unavailable",             R.string.error_electronic_id_camera_unavailable),
            new j_2<>("CameraResolution.TooLow",        R.string.error_electronic_id_camera_resolution_too_low),
            new j_2<>("CameraRequirements.NotSatisfied", R.string.error_electronic_id_camera_requirements_not_satisfied),
            new j_2<>("Image.Blurred",                  R.string.error_electronic_id_image_blurred),
            new j_2<>("Microphone.NotFound",            R.string.error_electronic_id_microphone_not_found),
            new j_2<>("MicrophonePermission.Denied",    R.string.error_electronic_id_microphone_permission_denied),
            new j_2<>("WebRTC.NotAvailable",            R.string.error_electronic_id_webrtc_not_available),
            new j_2<>("Recording.Error",                R.string.error_electronic_id_recording_error),
            new j_2<>("Bandwidth.TooLow",               R.string.error_electronic_id_bandwidth_too_low),
            new j_2<>("Connection.Lost",                R.string.error_electronic_id_connection_lost),
            new j_2<>("Connection.Error",               R.string.error_electronic_id_connection_error),
            new j_2<>("Connection.Unstable",            R.string.error_electronic_id_connection_unstable),
            new j_2<>("RTCConnection.Lost",             R.string.error_electronic_id_rtc_connection_lost),
            new j_2<>("RTCConnection.Error",            R.string.error_electronic_id_rtc_connection_error),
            new j_2<>("RTCConnection.NotAvailable",     R.string.error_electronic_id_rtc_connection_not_available),
            new j_2<>("AgentRecording.Error",           R.string.error_electronic_id_agent_recording_error),
            new j_2<>("AgentBandwidth.TooLow",          R.string.error_electronic_id_agent_bandwidth_too_low),
            new j_2<>("AgentConnection.Lost",           R.string.error_electronic_id_agent_connection_lost),
            new j_2<>("AgentConnection.Error",          R.string.error_electronic_id_agent_connection_error),
            new j_2<>("AgentConnection.Unstable",       R.string.error_electronic_id_agent_connection_unstable),
            new j_2<>("AgentRTCConnection.Lost",        R.string.error_electronic_id_agent_rtc_connection_lost),
            new j_2<>("AgentRTCConnection.Error",       R.string.error_electronic_id_agent_rtc_connection_error),
            new j_2<>("AgentRTCConnection.NotAvailable", R.string.error_electronic_id_agent_rtc_connection_not_available),
            new j_2<>("Luminance.TooLow",               R.string.error_electronic_id_luminance_too_low),
            new j_2<>("Luminance.TooHigh",              R.string.error_electronic_id_luminance_too_high),
            new j_2<>("Document.NotAllowed",            R.string.error_electronic_id_document_not_allowed),
            new j_2<>("DocumentSides.Mismatch",         R.string.error_electronic_id_document_sides_mismatch),
            new j_2<>("DocumentSidesMatch.NotPossible", R.string.error_electronic_id_document_sides_match_not_possible),
            new j_2<>("Document.Illegible",             R.string.error_electronic_id_document_illegible),
            new j_2<>("Document.WrongSide",             R.string.error_electronic_id_document_wrong_side),
            new j_2<>("Document.Glared",                R.string.error_electronic_id_document_glared),
            new j_2<>("Document.Expired",               R.string.error_electronic_id_document_expired),
            new j_2<>("Document.Tampered",              R.string.error_electronic_id_document_tampered),
            new j_2<>("Barcode.Illegible",              R.string.error_electronic_id_barcode_illegible),
            new j_2<>("Barcode.NotDetected",            R.string.error_electronic_id_barcode_not_detected),
            new j_2<>("Hologram.NotDetected",           R.string.error_electronic_id_hologram_not_detected),
            new j_2<>("Surface.NotReflective",          R.string.error_electronic_id_surface_not_reflective),
            new j_2<>("BWCopy.Detected",                R.string.error_electronic_id_black_white_copy_detected),
            new j_2<>("Photo.NotDetected",              R.string.error_electronic_id_photo_not_detected),
            new j_2<>("MaxLength.Exceeded",             R.string.error_electronic_id_max_length_exceeded),
            new j_2<>("User.Aborted",                   R.string.error_electronic_id_user_aborted),
            new j_2<>("InactiveUser.Aborted",           R.string.error_electronic_id_inactive_user_aborted),
            new j_2<>("Liveness.NotDetected",           R.string.error_electronic_id_liveness_not_detected),
            new j_2<>("FaceSpoofing.Detected",          R.string.error_electronic_id_face_spoofing_detected),
            new j_2<>("FacesMismatch.Detected",         R.string.error_electronic_id_faces_mismatch_detected),
            new j_2<>("FaceScanDiscontinuity.Detected", R.string.error_electronic_id_face_scan_discontinuity_detected),
            new j_2<>("MultipleFaces.Detected",         R.string.error_electronic_id_multiple_faces_detected),
            new j_2<>("Pose.NotFacingFront",            R.string.error_electronic_id_pose_not_facing_front),
            new j_2<>("Captcha.Invalid",                R.string.error_electronic_id_captcha_invalid),
            new j_2<>("SmileID.NotValidated",           R.string.error_electronic_id_smile_id_not_validated),
            new j_2<>("User.Underage",                  R.string.error_electronic_id_user_underage),
            new j_2<>("Permission.Denied",              R.string.error_electronic_id_permission_denied),
            new j_2<>("Agent.Aborted",                  R.string.error_electronic_id_agent_aborted),
            new j_2<>("NoAgent.Available",              R.string.error_electronic_id_no_agent_available),
            new j_2<>("VideoID.Rejected",               R.string.error_electronic_id_video_id_rejected),
            new j_2<>("VideoID.Error",                  R.string.error_electronic_id_video_id_error),
            new j_2<>("ApiCall.Error",                  R.string.error_electronic_id_api_call_error),
            new j_2<>("Instance.Down",                  R.string.error_electronic_id_instance_down),
            new j_2<>("Document.NotRecognized",         R.string.error_electronic_id_document_not_recognized),
            new j_2<>("MaxFps.Exceeded",                R.string.error_electronic_id_max_fps_exceeded),
            new j_2<>("Camera.InvalidRequirements",     R.string.error_electronic_id_camera_invalid_requirements),
            new j_2<>("Permissions.Refused",            R.string.error_electronic_id_permissions_refused),
            new j_2<>("AccessToken.Invalid",            R.string.error_electronic_id_access_token_invalid),
            new j_2<>("Document.Rotated",               R.string.error_electronic_id_document_rotated),
            new j_2<>("VideoID.BadRequest",             R.string.error_electronic_id_video_id_bad_request),
            new j_2<>("User.Inactive",                  R.string.error_electronic_id_user_inactive)
    );

    // Unknown codes fall back to the generic video verification failure message.
    @Override
    public final int resIdFor(String welleVexErrorCode) {
        i_2.f("welleVexErrorCode", welleVexErrorCode);
        // Every value stored and the fallback are resource ids held as Integer, so reading the
        // result through Number and intValue yields a plain int either way. A code outside the
        // table returns the fallback and raises no error, so a code that should have its own
        // message shows only the generic one until it is added above.
        return ((Number) Map$_EL.getOrDefault(messageResIds, welleVexErrorCode,
                R.string.label_video_verification_process_failed_secondary_text)).intValue();
    }
}
