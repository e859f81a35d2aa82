/*
 * Bundles an Android Camera instance with an integer camera identifier.
 */
package eu.wellevex.sdk.video.model

import android.hardware.Camera

data class NativeCamera(
    val camera: Camera,
    val idCamera: Int
)
