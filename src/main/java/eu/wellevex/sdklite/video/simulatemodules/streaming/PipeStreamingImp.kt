/*
 * Wraps each stream package in a STOMP SEND message and sends it through the STOMP client as
 * binary. Each message carries the given content-type and destination headers, a running index and
 * the package's lastStream flag, with the body serialized by the mapper. The index is shared
 * across all sends on this instance.
 */
package eu.wellevex.sdklite.video.simulatemodules.streaming

import eu.wellevex.sdklite.video.domain.model.StreamPackage
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper
import eu.wellevex.sdklite.video.domain.streaming.IPipeStreaming
import eu.wellevex.stomp.StompClient
import eu.wellevex.stomp.dto.StompHeader
import eu.wellevex.stomp.dto.StompMessage
import io.reactivex.Completable

/**
 * Default implementation for IPipeStreaming
 */
internal class PipeStreamingImp(
    private val stompClient: StompClient,
    private val headerContentType: StompHeader,
    private val headerDestination: StompHeader,
    private val streamPackageMapper: Mapper<StreamPackage, ByteArray>,
    private val debugLog: Boolean
) : IPipeStreaming {
    private val tag = "PipeStreamingImp"
    /**
     * Post-incremented on each send, so the first message carries index -1, the next 0, then 1.
     */
    private var index = -1

    /**
     * Sends the [StreamPackage] to the specified destination.
     */
    @Synchronized
    override fun send(streamPackage: StreamPackage): Completable {
        // @Synchronized makes the read and increment of index atomic, so concurrent callers get
        // distinct values. The index is taken when send is called, not when the Completable is
        // subscribed.
        val stompMessage = StompMessage(
            "SEND",
            listOf(
                headerContentType,
                headerDestination,
                StompHeader("index", "${index++}"),
                StompHeader("lastStream", "${streamPackage.lastStream}")
            ),
            streamPackageMapper.map(streamPackage)
        )

        // The message is built eagerly here, while the actual transmission follows the returned
        // Completable.
        val completable = stompClient.sendBinary(stompMessage)
        return completable.doOnComplete {
            // The package description is only built when debug logging is enabled.
            if (debugLog) {
                streamPackage.toString()
            }
        }
    }
}
