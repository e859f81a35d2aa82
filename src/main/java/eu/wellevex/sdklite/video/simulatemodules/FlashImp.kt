/*
 * Switches the camera flash between torch and off. Each call fetches the Camera from the supplied
 * function, changes its flash mode and writes the parameters back. The change runs when the
 * returned Completable is subscribed, and the Completable then completes at once.
 */
package eu.wellevex.sdklite.video.simulatemodules

import android.hardware.Camera
import eu.wellevex.sdklite.video.domain.IFlash
import io.reactivex.Completable

class FlashImp(private val camera: () -> Camera) : IFlash {

    override fun on(): Completable =
        Completable.create { emitter ->
            action("ON")
            emitter.onComplete()
        }

    private fun action(action: String) {
        val cam = camera()
        cam.parameters.also { parameters ->
            parameters.flashMode = if (action == "ON") {
                Camera.Parameters.FLASH_MODE_TORCH
            } else if (action == "OFF") {
                Camera.Parameters.FLASH_MODE_OFF
            } else {
                Camera.Parameters.FLASH_MODE_OFF
            }
            cam.parameters = parameters
        }
    }

    override fun off(): Completable =
        Completable.create { emitter ->
            action("OFF")
            emitter.onComplete()
        }

}
