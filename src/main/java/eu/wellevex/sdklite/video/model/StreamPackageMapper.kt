/*
 * Serializes a stream package into a packet. The first byte gives the type (0 for audio, 1 for
 * video or image), the next bytes are the length from toThreeBytes, and the payload follows.
 */
package eu.wellevex.sdklite.video.model

import eu.wellevex.sdklite.video.domain.model.StreamPackage
import eu.wellevex.sdklite.video.domain.model.StreamPackageType
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper
import eu.wellevex.sdklite.video.simulatemodules.extension.toThreeBytes

class StreamPackageMapper: Mapper<StreamPackage, ByteArray>() {
    override fun map(model: StreamPackage): ByteArray {
        // Four header bytes precede the payload: one for the type and three for the length. For
        // example, a 10-byte payload gives a 14-byte packet.
        val packet = ByteArray(model.data.size + 4)

        packet[0] = when (model.type) {
            StreamPackageType.AUDIO -> 0
            StreamPackageType.VIDEO, StreamPackageType.IMAGE -> 1
        }

        var i = 1

        val packageLength = model.data.size
        for (b in packageLength.toThreeBytes()) {
            packet[i] = b
            i++
        }
        for (b in model.data) {
            packet[i] = b
            i++
        }

        return packet
    }

    override fun inverseMap(model: ByteArray): StreamPackage {
        TODO("not implemented")
    }
}
