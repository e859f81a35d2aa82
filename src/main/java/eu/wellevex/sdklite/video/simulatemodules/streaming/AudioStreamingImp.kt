package eu.wellevex.sdklite.video.simulatemodules.streaming

import bg.g_2
import eu.wellevex.sdklite.video.domain.audio.IAudioSource
import eu.wellevex.sdklite.video.domain.model.StreamPackage
import eu.wellevex.sdklite.video.domain.model.StreamPackageType
import eu.wellevex.sdklite.video.domain.streaming.IAudioStreaming
import eu.wellevex.sdklite.video.domain.streaming.IPipeStreaming
import java.util.concurrent.Callable
import tf.l_2

class AudioStreamingImp(
    private val audioSource: IAudioSource,
    private val pipeStreaming: IPipeStreaming
) : IAudioStreaming {
    @Suppress("UNCHECKED_CAST")
    override fun start(): l_2<Int> {
        val source = audioSource.listen()
        // Sends each audio chunk in order and emits its size once it has been sent.
        val sendChunk = { bytes: ByteArray ->
            dg.p_2(
                pipeStreaming.send(StreamPackage(bytes, StreamPackageType.AUDIO)),
                Callable { bytes.size }
            ).d()
        }
        ag.b_2.f0(2, "prefetch")
        // A source readable through call() is handled with one value. A null value sends nothing,
        // and any other value is sent as one chunk.
        return if (source is g_2<*>) {
            val value = source.call()
            if (value == null) {
                hg.g_2.c as l_2<Int>
            } else {
                hg.p_2.b_2(sendChunk, value as ByteArray)
            }
        } else {
            // Otherwise every emitted chunk goes through sendChunk with a prefetch of 2, the value
            // validated above.
            hg.b_2(source, sendChunk, 2, ng.c_2.IMMEDIATE)
        }
    }


    override fun stop() {
        // Only the audio source is stopped. The pipe streaming is left untouched.
        audioSource.stop()
    }
}
