/*
 * Sets the base service's flashService from a camera supplier that each subclass provides.
 */
package eu.wellevex.sdklite.video.service

import android.hardware.Camera
import android.widget.ImageView

import eu.wellevex.sdklite.video.config.Environment
import eu.wellevex.sdklite.video.contract.api.rest.VideoService
import eu.wellevex.sdklite.video.network.RestClient
import eu.wellevex.sdklite.video.simulatemodules.FlashImp
import eu.wellevex.sdklite.video.ui.VideoBaseActivity

abstract class VideoIDBaseServiceKotlinBridge(
    activity: VideoBaseActivity?,
    environment: Environment?,
    docType: Int,
    videoService: VideoService?,
    previewView: ImageView?,
    restClient: RestClient?
) : VideoIDBaseService(
    activity,
    environment,
    docType,
    videoService,
    previewView,
    restClient
) {

    /**
     * This init runs before any subclass init. So getCurrentCamera must return a function that
     * reads subclass state only when it is called, not while it is being built.
     */
    init {
        flashService = FlashImp(getCurrentCamera())
    }

    abstract fun getCurrentCamera(): (() -> Camera)
}
