package eu.wellevex.sdklite.video.domain.model

/**
 * Maps the error kinds used inside this module to dotted string codes.
 */
internal enum class ReportError(val error: String){
    USER_ABORTED("User.Aborted"),
    PERMISSION_DENIED("Permission.Denied"),
    API_CALL_ERROR("ApiCall.Error"),
    CAMERA_REQUIREMENTS_NOT_SATISFIED("CameraRequirements.NotSatisfied"),
    WEB_RTC_NOT_AVAILABLE("WebRTC.NotAvailable"),
    CONNECTION_LOST("Connection.Lost");

    companion object {
        /**
         * Reverse lookup by exact code. An unmatched string makes first throw
         * NoSuchElementException.
         */
        fun valueFor(error: String) = values().first { it.error == error }
    }
}
