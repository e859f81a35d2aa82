package eu.wellevex.sdklite.video.domain.streaming

import tf.l_2

internal interface IAudioStreaming {
    /**
     * Starting hands back an l_2 of Int; stop() ends what start() began.
     */
    fun start(): l_2<Int>

    fun stop()
}
