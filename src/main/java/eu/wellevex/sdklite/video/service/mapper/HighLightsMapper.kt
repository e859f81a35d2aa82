/*
 * Turns a highlight polygon into a view model that holds its closed outline as consecutive line
 * segments, with each coordinate scaled by scaleX and scaleY.
 */
package eu.wellevex.sdklite.video.service.mapper

import eu.wellevex.sdklite.video.contract.dto.stomp.event.HighLight
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper
import eu.wellevex.sdklite.video.service.model.HighLightModelView

internal class HighLightsMapper(private val scaleX: Float, private val scaleY: Float) :
    Mapper<HighLight, HighLightModelView>() {

    override fun inverseMap(model: HighLightModelView): HighLight {
        TODO("not implemented")
    }

    override fun map(model: HighLight): HighLightModelView {
        return HighLightModelView(model.title, model.coordinates.let { coordinates ->
            mutableListOf<Float>().apply {
                // For points A, B, C the array is A B B C C A in x,y pairs, which gives the
                // segments AB, BC and CA. The index > 0 repeat starts each segment at the previous
                // end point, and the last index closes the outline back to the first point. One
                // point gives A A, and no points give an empty array.
                coordinates.forEachIndexed { index, highLightCoordinate ->
                    run {
                        add(highLightCoordinate.x * scaleX)
                        add(highLightCoordinate.y * scaleY)
                        if (index > 0) {
                            add(highLightCoordinate.x * scaleX)
                            add(highLightCoordinate.y * scaleY)
                        }
                        if (index == coordinates.size - 1) {
                            add(coordinates[0].x * scaleX)
                            add(coordinates[0].y * scaleY)
                        }
                    }
                }
            }.toFloatArray()
        })
    }
}
