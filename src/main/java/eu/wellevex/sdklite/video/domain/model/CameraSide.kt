/*
 * The two cameras that can be asked for, as passed to INativeCamera.getCamera and
 * CameraImp.switchCamera.
 */
package eu.wellevex.sdklite.video.domain.model

enum class CameraSide {
    FRONT, BACK
}
