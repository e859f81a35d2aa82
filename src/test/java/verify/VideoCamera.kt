package verify

import android.app.Activity
import android.content.pm.PackageManager
import android.hardware.Camera
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.util.ReflectionHelpers

/** The phone's cameras, as the video SDK's screen finds them, and what they see. */
object VideoCamera {
    /** A back and a front camera, with continuous focus and a torch. */
    fun install() {
        for ((id, facing) in listOf(0 to Camera.CameraInfo.CAMERA_FACING_BACK, 1 to Camera.CameraInfo.CAMERA_FACING_FRONT)) {
            ShadowCamera.addCameraInfo(id, Camera.CameraInfo().apply { this.facing = facing; orientation = if (id == 0) 90 else 270 })
            val camera = Camera.open(id)
            camera.parameters = camera.parameters.apply {
                set("focus-mode-values", "continuous-picture,auto")
                set("flash-mode-values", "off,torch")
            }
            camera.release()
        }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true)
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Secure.ANDROID_ID, "5f2c0a7be1d34c98")
    }

    /** The camera that the SDK's screen has open delivers a grey preview frame. */
    fun frame(screen: Activity) {
        val service = ReflectionHelpers.getField<Any?>(screen, "videoIDService") ?: return
        try {
            val camera = ReflectionHelpers.callInstanceMethod<Function0<Camera>>(service, "getCurrentCamera").invoke()
            val size = camera.parameters.previewSize
            shadowOf(camera).invokePreviewCallback(ByteArray(size.width * size.height * 3 / 2) { 0x80.toByte() })
        } catch (noCameraYet: Throwable) {
            // The camera opens once the backend has connected the session
        }
    }
}
