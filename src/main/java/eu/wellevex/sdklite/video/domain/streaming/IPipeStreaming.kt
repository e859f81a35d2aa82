package eu.wellevex.sdklite.video.domain.streaming

import eu.wellevex.sdklite.video.domain.model.StreamPackage
import tf.b_2

internal interface IPipeStreaming {
    /**
     * Each StreamPackage is sent on its own; the result is a b_2.
     */
    fun send(streamPackage: StreamPackage): b_2
}
