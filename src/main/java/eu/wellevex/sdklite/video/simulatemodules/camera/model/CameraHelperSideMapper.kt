/*
 * Converts the domain CameraSide into the matching CameraHelper.Side value, one to one.
 */
package eu.wellevex.sdklite.video.simulatemodules.camera.model

import eu.wellevex.sdklite.video.camera.CameraHelper
import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

class CameraHelperSideMapper : Mapper<CameraSide, CameraHelper.Side>() {

    override fun inverseMap(model: CameraHelper.Side): CameraSide = TODO("not implemented")

    /**
     * The when covers both CameraSide values without an else, so a new side added to the enum will
     * not compile until it is mapped here.
     */
    override fun map(model: CameraSide): CameraHelper.Side = when (model) {
        CameraSide.BACK -> CameraHelper.Side.BACK
        CameraSide.FRONT -> CameraHelper.Side.FRONT
    }
}
