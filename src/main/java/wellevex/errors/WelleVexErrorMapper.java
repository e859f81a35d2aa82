/*
 * Maps the string error codes reported during a verification flow to Android string resource IDs,
 * so that each failure can be shown as a localized message. One table, built as a map from code to
 * R.string value, holds every known code. resIdFor does an exact lookup in that table and returns
 * one generic resource when the code is absent. The table is an instance field, so each instance
 * builds its own copy when it is constructed, and there is no shared static state. The only call
 * order needed is to construct the instance before calling resIdFor.
 */
package wellevex.errors;

import com.belnera.certme.client.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.Pair;

import kotlin.collections.MapsKt;

/**
 * Implements ErrorCodeMapper with a fixed table. The result depends only on the code passed in, so
 * any two instances give the same answer for the same input.
 */
public final class WelleVexErrorMapper implements ErrorCodeMapper {

    /**
     * Keys are matched exactly and case-sensitively: "Camera.NotFound" resolves, but
     * "camera.notfound" or a code with trailing spaces gets the fallback. Each code is written out
     * in full, and no prefix or suffix is handled, so "Connection.Lost" and "AgentConnection.Lost"
     * are separate keys that point at separate resources. Near-duplicates such as
     * "Permission.Denied" and "Permissions.Refused", or "User.Inactive" and
     * "InactiveUser.Aborted", must also stay distinct. If a key is repeated, Kotlin's mapOf keeps
     * the last value, so a duplicated entry would quietly override the earlier one. Adding a code
     * needs both a new Pair here and a matching string resource. The order of the entries affects
     * only iteration, not lookup.
     */
    public final Map<String, Integer> messageResIds = MapsKt.mapOf(
            new Pair<>("Authorization.Invalid",          R.string.error_electronic_id_authorization_invalid),
            new Pair<>("Authorization.Reused",           R.string.error_electronic_id_authorization_reused),
            new Pair<>("Browser.NotSupported",           R.string.error_electronic_id_browser_not_supported),
            new Pair<>("Device.NotSupported",            R.string.error_electronic_id_device_not_supported),
            new Pair<>("Https.Required",                 R.string.error_electronic_id_https_required),
            new Pair<>("IdType.Invalid",                 R.string.error_electronic_id_id_type_invalid),
            new Pair<>("IdType.Unauthorized",            R.string.error_electronic_id_id_type_unauthorized),
            new Pair<>("IdType.NotSupportedInWebBrowser", R.string.error_electronic_id_id_type_not_supported_in_web_browser),
            new Pair<>("VideoID.NotSupported",           R.string.error_electronic_id_video_id_not_supported),
            new Pair<>("Sdk.Exception",                  R.string.error_electronic_id_sdk_exception),
            new Pair<>("Camera.NotFound",                R.string.error_electronic_id_camera_not_found),
            new Pair<>("CameraPermission.Denied",        R.string.error_electronic_id_camera_permission_denied),
            new Pair<>("Camera.Unavailable",             R.string.error_electronic_id_camera_unavailable),
            new Pair<>("CameraResolution.TooLow",        R.string.error_electronic_id_camera_resolution_too_low),
            new Pair<>("CameraRequirements.NotSatisfied", R.string.error_electronic_id_camera_requirements_not_satisfied),
            new Pair<>("Image.Blurred",                  R.string.error_electronic_id_image_blurred),
            new Pair<>("Microphone.NotFound",            R.string.error_electronic_id_microphone_not_found),
            new Pair<>("MicrophonePermission.Denied",    R.string.error_electronic_id_microphone_permission_denied),
            new Pair<>("WebRTC.NotAvailable",            R.string.error_electronic_id_webrtc_not_available),
            new Pair<>("Recording.Error",                R.string.error_electronic_id_recording_error),
            new Pair<>("Bandwidth.TooLow",               R.string.error_electronic_id_bandwidth_too_low),
            new Pair<>("Connection.Lost",                R.string.error_electronic_id_connection_lost),
            new Pair<>("Connection.Error",               R.string.error_electronic_id_connection_error),
            new Pair<>("Connection.Unstable",            R.string.error_electronic_id_connection_unstable),
            new Pair<>("RTCConnection.Lost",             R.string.error_electronic_id_rtc_connection_lost),
            new Pair<>("RTCConnection.Error",            R.string.error_electronic_id_rtc_connection_error),
            new Pair<>("RTCConnection.NotAvailable",     R.string.error_electronic_id_rtc_connection_not_available),
            new Pair<>("AgentRecording.Error",           R.string.error_electronic_id_agent_recording_error),
            new Pair<>("AgentBandwidth.TooLow",          R.string.error_electronic_id_agent_bandwidth_too_low),
            new Pair<>("AgentConnection.Lost",           R.string.error_electronic_id_agent_connection_lost),
            new Pair<>("AgentConnection.Error",          R.string.error_electronic_id_agent_connection_error),
            new Pair<>("AgentConnection.Unstable",       R.string.error_electronic_id_agent_connection_unstable),
            new Pair<>("AgentRTCConnection.Lost",        R.string.error_electronic_id_agent_rtc_connection_lost),
            new Pair<>("AgentRTCConnection.Error",       R.string.error_electronic_id_agent_rtc_connection_error),
            new Pair<>("AgentRTCConnection.NotAvailable", R.string.error_electronic_id_agent_rtc_connection_not_available),
            new Pair<>("Luminance.TooLow",               R.string.error_electronic_id_luminance_too_low),
            new Pair<>("Luminance.TooHigh",              R.string.error_electronic_id_luminance_too_high),
            new Pair<>("Document.NotAllowed",            R.string.error_electronic_id_document_not_allowed),
            new Pair<>("DocumentSides.Mismatch",         R.string.error_electronic_id_document_sides_mismatch),
            new Pair<>("DocumentSidesMatch.NotPossible", R.string.error_electronic_id_document_sides_match_not_possible),
            new Pair<>("Document.Illegible",             R.string.error_electronic_id_document_illegible),
            new Pair<>("Document.WrongSide",             R.string.error_electronic_id_document_wrong_side),
            new Pair<>("Document.Glared",                R.string.error_electronic_id_document_glared),
            new Pair<>("Document.Expired",               R.string.error_electronic_id_document_expired),
            new Pair<>("Document.Tampered",              R.string.error_electronic_id_document_tampered),
            new Pair<>("Barcode.Illegible",              R.string.error_electronic_id_barcode_illegible),
            new Pair<>("Barcode.NotDetected",            R.string.error_electronic_id_barcode_not_detected),
            new Pair<>("Hologram.NotDetected",           R.string.error_electronic_id_hologram_not_detected),
            new Pair<>("Surface.NotReflective",          R.string.error_electronic_id_surface_not_reflective),
            new Pair<>("BWCopy.Detected",                R.string.error_electronic_id_black_white_copy_detected),
            new Pair<>("Photo.NotDetected",              R.string.error_electronic_id_photo_not_detected),
            new Pair<>("MaxLength.Exceeded",             R.string.error_electronic_id_max_length_exceeded),
            new Pair<>("User.Aborted",                   R.string.error_electronic_id_user_aborted),
            new Pair<>("InactiveUser.Aborted",           R.string.error_electronic_id_inactive_user_aborted),
            new Pair<>("Liveness.NotDetected",           R.string.error_electronic_id_liveness_not_detected),
            new Pair<>("FaceSpoofing.Detected",          R.string.error_electronic_id_face_spoofing_detected),
            new Pair<>("FacesMismatch.Detected",         R.string.error_electronic_id_faces_mismatch_detected),
            new Pair<>("FaceScanDiscontinuity.Detected", R.string.error_electronic_id_face_scan_discontinuity_detected),
            new Pair<>("MultipleFaces.Detected",         R.string.error_electronic_id_multiple_faces_detected),
            new Pair<>("Pose.NotFacingFront",            R.string.error_electronic_id_pose_not_facing_front),
            new Pair<>("Captcha.Invalid",                R.string.error_electronic_id_captcha_invalid),
            new Pair<>("SmileID.NotValidated",           R.string.error_electronic_id_smile_id_not_validated),
            new Pair<>("User.Underage",                  R.string.error_electronic_id_user_underage),
            new Pair<>("Permission.Denied",              R.string.error_electronic_id_permission_denied),
            new Pair<>("Agent.Aborted",                  R.string.error_electronic_id_agent_aborted),
            new Pair<>("NoAgent.Available",              R.string.error_electronic_id_no_agent_available),
            new Pair<>("VideoID.Rejected",               R.string.error_electronic_id_video_id_rejected),
            new Pair<>("VideoID.Error",                  R.string.error_electronic_id_video_id_error),
            new Pair<>("ApiCall.Error",                  R.string.error_electronic_id_api_call_error),
            new Pair<>("Instance.Down",                  R.string.error_electronic_id_instance_down),
            new Pair<>("Document.NotRecognized",         R.string.error_electronic_id_document_not_recognized),
            new Pair<>("MaxFps.Exceeded",                R.string.error_electronic_id_max_fps_exceeded),
            new Pair<>("Camera.InvalidRequirements",     R.string.error_electronic_id_camera_invalid_requirements),
            new Pair<>("Permissions.Refused",            R.string.error_electronic_id_permissions_refused),
            new Pair<>("AccessToken.Invalid",            R.string.error_electronic_id_access_token_invalid),
            new Pair<>("Document.Rotated",               R.string.error_electronic_id_document_rotated),
            new Pair<>("VideoID.BadRequest",             R.string.error_electronic_id_video_id_bad_request),
            new Pair<>("User.Inactive",                  R.string.error_electronic_id_user_inactive)
    );

    // Unknown codes fall back to the generic video verification failure message.
    @Override
    public final int resIdFor(String welleVexErrorCode) {
        // A null code is rejected by a throw before the lookup, so null never receives the
        // fallback resource, and callers must pass a non-null string. An empty string is accepted;
        // it finds no entry and gets the fallback.
        Intrinsics.checkNotNullParameter(welleVexErrorCode, "welleVexErrorCode");
        // getOrDefault returns the mapped Integer when the key is present and the boxed fallback
        // otherwise. The cast to Number followed by intValue unboxes that value into the primitive
        // int the interface requires. For example, "Document.Expired" yields the document-expired
        // resource, while an unlisted code such as "Foo.Bar" yields the generic secondary-text
        // resource. The value returned is a resource ID, not the message text, so the caller still
        // has to resolve it against the app's resources to display anything.
        return ((Number) messageResIds.getOrDefault(welleVexErrorCode,
                R.string.label_video_verification_process_failed_secondary_text)).intValue();
    }
}
