/*
 * Runs video verification as a foreground service. The start intent supplies the environment,
 * document type and language, which build a verification config whose intent backs the ongoing
 * notification. Removing the app's task resets the verification service and stops this service.
 */
package com.belnera.certme.data.notifications

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.belnera.certme.data.models.Language
import dagger.hilt.android.AndroidEntryPoint
import eu.wellevex.sdklite.video.config.Environment
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.messaging.HiltForegroundService
import app.messaging.NotificationHelper
import app.verification.service.LandeRenService
import videoid.VideoVerificationConfig

@AndroidEntryPoint
class LandeRenForegroundService : HiltForegroundService() {

    @Inject lateinit var notificationFactory: NotificationHelper
    @Inject lateinit var landeRenService: LandeRenService

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // A missing or mistyped environment extra makes this cast throw.
        val environment = intent.getSerializableExtra("eu.wellevex.sdk.videoid.ENVIRONMENT") as Environment
        // Absent extras fall back to document type 210 and the default language code.
        val intentDocumentType = intent.getIntExtra("eu.wellevex.sdk.videoid.INTENT_DOCUMENT_TYPE", 210)
        val intentLanguage = intent.getStringExtra("eu.wellevex.sdk.videoid.INTENT_LANGUAGE") ?: Language.DEFAULT.code

        startForeground(
            2,
            notificationFactory.buildNotification(
                VideoVerificationConfig(
                    environment = environment,
                    intentDocumentType = intentDocumentType,
                    intentLanguage = intentLanguage
                ).createIntent(this)
            )
        )
        // The system will not recreate the service after killing it, so no null intent reaches
        // this non-null parameter.
        return Service.START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // The reset is launched but not awaited, so stopSelf can run before it finishes.
        MainScope().launch { landeRenService.reset() }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) stopForeground(Service.STOP_FOREGROUND_REMOVE) else stopForeground(
            true
        )
        stopSelf()
    }
}
