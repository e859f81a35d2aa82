/*
 * Reads audio chunks from the audio source and forwards each chunk to the pipe as an AUDIO stream
 * package. The result emits each chunk's byte count once its send completes. start builds this
 * pipeline over the source, and stop halts only the source.
 */
package eu.wellevex.sdklite.video.simulatemodules.streaming

import eu.wellevex.sdklite.video.domain.audio.IAudioSource
import eu.wellevex.sdklite.video.domain.model.StreamPackage
import eu.wellevex.sdklite.video.domain.model.StreamPackageType
import eu.wellevex.sdklite.video.domain.streaming.IAudioStreaming
import eu.wellevex.sdklite.video.domain.streaming.IPipeStreaming
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.fuseable.ScalarCallable
import io.reactivex.internal.operators.observable.ObservableConcatMap
import io.reactivex.internal.operators.observable.ObservableScalarXMap
import io.reactivex.internal.util.ErrorMode

internal class AudioStreamingImp(
    private val audioSource: IAudioSource,
    private val pipeStreaming: IPipeStreaming
) : IAudioStreaming {
    @Suppress("UNCHECKED_CAST")
    override fun start(): Observable<Int> {
        val source = audioSource.listen()
        // Sends each audio chunk in order and emits its size once it has been sent.
        val sendChunk = Function<ByteArray, Observable<Int>> { bytes: ByteArray ->
            pipeStreaming.send(StreamPackage(bytes, StreamPackageType.AUDIO))
                .toSingle { bytes.size }
                .toObservable()
        }
        // Checks the prefetch of 2 before the concat-map operator below is built with it.
        ObjectHelper.verifyPositive(2, "prefetch")
        return if (source is ScalarCallable<*>) {
            // A scalar source holds at most one value known at assembly time, so it is read
            // directly instead of going through the concat-map machinery. A null value yields an
            // empty stream.
            val value = source.call()
            if (value == null) {
                Observable.empty<Int>()
            } else {
                // Applies sendChunk to the single chunk when subscribed, giving that chunk's
                // one-package send.
                ObservableScalarXMap.scalarXMap(value as ByteArray, sendChunk)
            }
        } else {
            // Sends chunks one at a time in source order while buffering up to two upstream
            // chunks. With IMMEDIATE, a failed send errors the result at once and drops any chunks
            // still buffered.
            ObservableConcatMap(source, sendChunk, 2, ErrorMode.IMMEDIATE)
        }
    }


    /**
     * Stops only the audio source; the pipe is not touched here.
     */
    override fun stop() {
        audioSource.stop()
    }
}
