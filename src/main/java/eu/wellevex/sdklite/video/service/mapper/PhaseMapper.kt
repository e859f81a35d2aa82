/*
 * Maps each control-layer Phase (FRONT, BACK, FACE) onto the domain Fase constant of the same
 * name; the when has no else branch, so a new Phase constant must be added here before it
 * compiles.
 */
package eu.wellevex.sdklite.video.service.mapper

import eu.wellevex.sdklite.video.contract.control.Phase
import eu.wellevex.sdklite.video.domain.model.Fase
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

internal class PhaseMapper : Mapper<Phase, Fase>() {

    override fun map(model: Phase): Fase {
        return when (model) {
            Phase.FRONT -> Fase.FRONT
            Phase.BACK -> Fase.BACK
            Phase.FACE -> Fase.FACE
        }
    }

    override fun inverseMap(model: Fase): Phase {
        TODO("not implemented")
    }
}
