package eu.wellevex.sdklite.video.domain.streaming

import io.reactivex.Observable

internal interface IAudioStreaming {
    /**
     * Starting hands back an Observable of Int; stop() ends what start() began.
     */
    fun start(): Observable<Int>

    fun stop()
}
