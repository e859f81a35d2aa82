package videoid

import android.content.Context
import android.content.Intent
import com.belnera.certme.ui.landeren.activities.wellevex.WelleVexVideoActivity
import eu.wellevex.sdk.videoid.VideoIDActivity
import eu.wellevex.sdklite.video.config.Environment
import eu.wellevex.sdklite.video.ui.VideoBaseActivity

/** A video call as the SDK's screen takes it: the backend and session, the document type, the language. */
data class VideoVerificationConfig(
    val environment: Environment,
    val intentDocumentType: Int,
    val intentLanguage: String
) {
    /** Opens the app's screen of the SDK with this call. */
    fun createIntent(context: Context): Intent = Intent(context, WelleVexVideoActivity::class.java)
        .putExtra(VideoBaseActivity.INTENT_ENVIRONMENT, environment)
        .putExtra(VideoIDActivity.INTENT_DOCUMENT_TYPE, intentDocumentType)
        .putExtra(VideoBaseActivity.INTENT_LANGUAGE, intentLanguage)
}
