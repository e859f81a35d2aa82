package com.belnera.certme.ui.landeren.activities.wellevex

import eu.wellevex.sdk.videoid.VideoIDActivity

/**
 * The video-identification session of the SDK, as the app starts it: with the environment (the
 * backend's address and the session's token), the document type and the language in its extras.
 */
class WelleVexVideoActivity : VideoIDActivity()
