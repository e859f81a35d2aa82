/*
 * Answers a scan-frame control request by capturing on the IO scheduler and sending "Message.Ack"
 * Control messages to "/videoId.control" over the web socket. When the request carries a scan
 * section, barcode results are requested and converted with transformReaderResult. Otherwise a
 * plain encoded frame is requested. Every Ack uses idResponse as its own id and idRequest plus the
 * start time as the request it answers. Failures go out as success=false with an Error whose key
 * depends on the path.
 */
package eu.wellevex.sdklite.video.simulatemodules.scanframe

import android.widget.ImageView
import eu.wellevex.sdklite.video.contract.control.Phase
import eu.wellevex.sdklite.video.contract.dto.stomp.event.ScanFrameRequested
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.Control
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.Data
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.Request
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.Response
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.Error
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.scanframe.ResultScanFrame
import eu.wellevex.sdklite.video.domain.frame.IScanFrameManager
import eu.wellevex.sdklite.video.domain.frame.IScanFrameRequestManager
import eu.wellevex.sdklite.video.domain.frame.model.ReaderResult
import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.network.WebSocketClient
import eu.wellevex.sdklite.video.service.mapper.PhaseMapper
import eu.wellevex.sdklite.video.simulatemodules.extension.transformReaderResult
import eu.wellevex.sdklite.video.simulatemodules.scanframe.mapper.BarcodeFeatureMapper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

internal class ScanFrameManagerImp(
    private val scanFrameManager: IScanFrameRequestManager,
    private val webSocketClient: WebSocketClient,
    private val barcodeFeatureMapper: BarcodeFeatureMapper,
    private val phaseMapper: PhaseMapper
) : IScanFrameManager {

    /** disposable receives each plain-frame observer; each barcode request holds its own. */
    private val disposable = CompositeDisposable()

    /**
     * There is no observeOn, so callbacks run on the thread the source emits on, the IO scheduler
     * unless the source switches, and webSocketClient.send runs off the caller's thread.
     */
    override fun management(
        imageView: ImageView,
        phase: Phase,
        scanFrameRequested: ScanFrameRequested,
        idRequest: Int,
        idResponse: Int
    ) {
        val quality = scanFrameRequested.quality
        val width = scanFrameRequested.width
        // roi is optional; without it, area stays null and is passed as null to either capture
        // call.
        val area = scanFrameRequested.roi?.let {
            Area(x = it.x, y = it.y, width = it.width, height = it.height)
        }
        // Taken once before either capture starts, this becomes Request.timestamp in every Ack,
        // while Control.timestamp is when the Ack is built. For example, 1000 and 1350 mean 350 ms
        // of handling.
        val startRequest = System.currentTimeMillis()
        // The let block ends with ownBarcode.set, which returns a Boolean, so the block never
        // yields null and the run branch is taken only when scan is null.
        scanFrameRequested.scan?.let { scan ->
            val interval = scan.interval
            val attempts = scan.attempts
            val features = scan.features
            // Features reach the capture in mapped form, but the reply is labelled with the
            // original map's keys, matched by position.
            val scanFrameWithBarcodes = scanFrameManager.getScanFrameWithBarcodes(
                width = width,
                phase = phaseMapper.map(phase),
                quality = quality,
                features = barcodeFeatureMapper.map(features),
                interval = interval,
                attempts = attempts,
                area = area
            )
            // When Schedulers.io() is null this throws before anything is subscribed, so no Ack is
            // sent for this request.
            val scheduler = Schedulers.io() ?: throw NullPointerException("scheduler is null")
            // Gives the success callback a handle to its own subscription. If the result arrives
            // before set is reached, dispose leaves ownBarcode disposed and set then disposes the
            // incoming observer at once, so both orders end disposed.
            val ownBarcode = SerialDisposable()
            // The i-th decoder result must correspond to the i-th key of features, since
            // transformReaderResult pairs them by index.
            val observer = scanFrameWithBarcodes.subscribeOn(scheduler).subscribe(Consumer<ReaderResult> { result ->
                val response = transformReaderResult(
                    scan = features,
                    readerResult = result,
                    quality = quality,
                    interval = interval
                )
                webSocketClient.send(
                    "/videoId.control",
                    Control(
                        id = idResponse,
                        timestamp = System.currentTimeMillis(),
                        data = Data(
                            request = Request(
                                id = idRequest,
                                timestamp = startRequest
                            ),
                            response = Response(
                                success = true,
                                result = response,
                                error = null
                            )
                        ),
                        key = "Message.Ack"
                    )
                )
                // After a result has been sent this request's own barcode observer is disposed.
                ownBarcode.dispose()
            }, Consumer<Throwable> { throwable ->
                val end = System.currentTimeMillis()
                // Every failed barcode capture gets the fixed key "Barcode.NotDetected", whatever
                // the throwable was, with its localizedMessage, possibly null, as the message, and
                // Error id 0.
                webSocketClient.send(
                    "/videoId.control",
                    Control(
                        id = idResponse,
                        timestamp = end,
                        data = Data(
                            request = Request(
                                id = idRequest,
                                timestamp = startRequest
                            ),
                            response = Response(
                                success = false,
                                result = null,
                                error = Error(
                                    id = 0,
                                    key = "Barcode.NotDetected",
                                    message = throwable.localizedMessage,
                                    data = null
                                )
                            )
                        ),
                        key = "Message.Ack"
                    )
                )
            })
            // Stored only after subscribing; the success callback disposes it through ownBarcode.
            ownBarcode.set(observer)
        } ?: run {
            // Only an image string is requested here; it is sent unchanged as
            // ResultScanFrame.image, with lighting and exposure false and scans null.
            val single = scanFrameManager.getScanFrame(
                width = width,
                phase = phaseMapper.map(phase),
                quality = quality,
                area = area
            ).subscribeOn(Schedulers.io())
            // Created before subscribing, so the same reference can be registered in disposable
            // and later removed.
            val observer = ConsumerSingleObserver<String>(Consumer<String> { result ->
                val end = System.currentTimeMillis()
                webSocketClient.send(
                    "/videoId.control",
                    Control(
                        id = idResponse,
                        timestamp = end,
                        data = Data(
                            request = Request(
                                id = idRequest,
                                timestamp = startRequest
                            ),
                            response = Response(
                                success = true,
                                result = ResultScanFrame(
                                    image = result,
                                    quality = quality,
                                    lighting = false,
                                    exposure = false,
                                    scans = null
                                ),
                                error = null
                            )
                        ),
                        key = "Message.Ack"
                    )
                )
            }, Consumer<Throwable> { throwable ->
                val end = System.currentTimeMillis()
                // Plain-frame failures use "Operation.ErrorReportDetail" rather than the barcode
                // key, so the receiver can tell which path failed.
                webSocketClient.send(
                    "/videoId.control",
                    Control(
                        id = idResponse,
                        timestamp = end,
                        data = Data(
                            request = Request(
                                id = idRequest,
                                timestamp = startRequest
                            ),
                            response = Response(
                                success = false,
                                result = null,
                                error = Error(
                                    id = 0,
                                    key = "Operation.ErrorReportDetail",
                                    message = throwable.localizedMessage,
                                    data = null
                                )
                            )
                        ),
                        key = "Message.Ack"
                    )
                )
            })
            // This path never disposes the observer itself; it is held in disposable until the
            // capture terminates.
            disposable.add(observer)
            // doAfterTerminate runs after onSuccess or onError, and delete removes the observer
            // without disposing it. Adding before subscribing ensures the entry exists when delete
            // runs.
            single.doAfterTerminate { disposable.delete(observer) }.subscribe(observer)
        }
    }
}
