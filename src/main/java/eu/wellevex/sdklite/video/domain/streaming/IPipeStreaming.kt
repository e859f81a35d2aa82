package eu.wellevex.sdklite.video.domain.streaming

import eu.wellevex.sdklite.video.domain.model.StreamPackage
import io.reactivex.Completable

internal interface IPipeStreaming {
    /**
     * Each StreamPackage is sent on its own; the result is a Completable.
     */
    fun send(streamPackage: StreamPackage): Completable
}
