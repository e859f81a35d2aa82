/*
 * Translates a domain CameraSide into the CameraHelper.Side constant of the same name.
 */
package eu.wellevex.sdklite.video.service.mapper

import eu.wellevex.sdklite.video.camera.CameraHelper
import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

class HelperSideMapper : Mapper<CameraSide, CameraHelper.Side>() {

    override fun map(model: CameraSide): CameraHelper.Side {
        // The when has no else branch, so a new CameraSide constant stops compilation until it is
        // mapped here.
        return when(model){
            CameraSide.FRONT -> CameraHelper.Side.FRONT
            CameraSide.BACK -> CameraHelper.Side.BACK
        }
    }

    override fun inverseMap(model: CameraHelper.Side): CameraSide {
        TODO("not implemented")
    }
}
