/*
 * Turns a CameraSide into an integer: BACK gives 0 and FRONT gives 1.
 */
package eu.wellevex.sdklite.video.simulatemodules.camera.model

import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

class CameraSideMapper: Mapper<CameraSide, Int>() {
    override fun inverseMap(model: Int): CameraSide = TODO("not implemented")

    /**
     * The when has no else branch, so any new CameraSide value must be given its own number here.
     */
    override fun map(model: CameraSide): Int =
        when (model) {
            CameraSide.BACK -> 0
            CameraSide.FRONT -> 1
        }
}
