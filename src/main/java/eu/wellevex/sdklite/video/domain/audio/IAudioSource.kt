/*
 * Declares an audio source that emits raw byte chunks as an Observable, plus a stop call.
 */
package eu.wellevex.sdklite.video.domain.audio

import io.reactivex.Observable

interface IAudioSource {
    fun listen(): Observable<ByteArray>
    fun stop()
}
