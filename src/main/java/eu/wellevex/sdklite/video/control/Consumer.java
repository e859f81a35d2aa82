/*
 * Sends camera frames to a server on a second thread, and reports progress while the backlog
 * drains. The caller runs run() as the producer: it moves frames from the shared queue into a
 * local deque, putting priority frames at the front. A single-thread executor, started in the
 * constructor, takes frames from the front of that deque. It sends each one either as a binary
 * package through the pipe streaming or as a Base64 frame over the websocket. Once
 * setLastFrameRequested(true) is called, the frame sent when the deque empties carries the finish
 * flag. The finishSent flag lets only one send, in consumerTask or setLastFrameRequested, carry
 * it.
 */
package eu.wellevex.sdklite.video.control;

import android.util.Base64;

import io.reactivex.internal.observers.EmptyCompletableObserver;

import eu.wellevex.sdklite.video.contract.control.FrameType;
import eu.wellevex.sdklite.video.contract.dto.stomp.request.VideoFrame;
import eu.wellevex.sdklite.video.domain.model.StreamPackage;
import eu.wellevex.sdklite.video.domain.model.StreamPackageType;
import eu.wellevex.sdklite.video.domain.streaming.IPipeStreaming;
import eu.wellevex.sdklite.video.network.WebSocketClient;
import eu.wellevex.sdklite.video.service.VideoIDBaseService;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Completable;

import io.reactivex.disposables.CompositeDisposable;

public class Consumer implements Runnable {

    private final BlockingQueue<Frame> queue;
    /**
     * Filled by sendVideoFrame and drained by consumerTask; its size also drives getQuality.
     */
    private final BlockingDeque<Frame> pendingFrames;
    private final VideoIDBaseService service;
    /**
     * Progress counters used only after the last frame is requested: savedFrames counts frames
     * sent since then, and totalPendingFrames is the backlog fixed at the first such frame.
     */
    private int savedFrames=0;
    private int totalPendingFrames=0;
    private boolean consumerSavingNotified=false;
    private final IPipeStreaming pipeStreaming;
    private final boolean isSendBinary;
    private final static int QUALITY_REDUCTION = 5;
    private final static int QUALITY_INCREASE = 2;
    private final static int QUALITY_MIN = 80;
    private final static int QUALITY_MAX = 90;
    private final static int QUALITY_THRESHOLD = 7;
    /**
     * Starts at the minimum of 80, and getQuality keeps it within 80 to 90.
     */
    private int adhocQuality = QUALITY_MIN;
    private static final int DETECTION_TIME = 300;
    /**
     * Time in milliseconds of the last frame pushed to the front of the deque, compared against
     * the 300 ms DETECTION_TIME.
     */
    private long lastDetectionFrame = 0;
    private final WebSocketClient wsClient;
    private ExecutorService executor;
    private Future<?> consumerFuture;
    private boolean processing= false;
    private volatile boolean lastFrameRequested = false;
    /**
     * Shared by the consumer thread and setLastFrameRequested, so the compareAndSet lets only the
     * first of them send the finishing frame.
     */
    private final AtomicBoolean finishSent = new AtomicBoolean(false);
    private String lastImage = "";
    /**
     * Holds observers of binary sends still in flight so that interrupt can dispose them.
     */
    private CompositeDisposable disposable= new CompositeDisposable();

    public Consumer(WebSocketClient wsClient, BlockingQueue<Frame> queue,
                       VideoIDBaseService service, IPipeStreaming pipeStreaming, boolean isSendBinary ) {
        this.pendingFrames = new LinkedBlockingDeque<>();
        // A single thread sends frames one at a time in deque order, and it starts taking frames
        // as soon as the object is built.
        executor = Executors.newSingleThreadExecutor();
        this.wsClient = wsClient;
        this.queue = queue;
        this.service = service;
        this.isSendBinary = isSendBinary;
        this.pipeStreaming = pipeStreaming;
        // Submit task using ExecutorService
        consumerFuture = executor.submit(() -> runConsumerTask(this));
    }

    private void consumerTask(){
        try {
            while (!Thread.interrupted()) {
                //Take a frame from the buffer
                Frame f = pendingFrames.take();
                if (f == null)
                    return;
                // Counts the frames still waiting after this one was removed.
                int pendingTotal= pendingFrames.size();
                if (pendingTotal != 0 && lastFrameRequested) {
                    // The first time frames remain after the last frame is requested, that
                    // remaining count becomes the fixed denominator.
                    if (!consumerSavingNotified) {
                        this.totalPendingFrames=pendingTotal;
                        consumerSavingNotified =true;
                    }
                    // Post-increment reports the count before this frame: with 10 frames snapshot,
                    // the reports go 0, 10, 20 and so on.
                    int pctgSaved = (int) ((float)savedFrames++/ totalPendingFrames * 100);
                    service.consumerSaving(pctgSaved);
                }
                //Send the frame to server or local pipe back buffer.
                boolean isLastFrame = pendingFrames.isEmpty() && lastFrameRequested && finishSent.compareAndSet(false, true);
                // Binary sends are not awaited; each observer is tracked until its send terminates
                // and is then removed from the composite.
                if (isSendBinary) {
                    Completable sendResult = pipeStreaming.send(new StreamPackage(f.getData(), StreamPackageType.IMAGE, isLastFrame));
                    EmptyCompletableObserver observer = new EmptyCompletableObserver();
                    disposable.add(observer);
                    sendResult.doAfterTerminate(() -> disposable.delete(observer)).subscribe(observer);
                } else {
                    // Kept so that setLastFrameRequested can resend the latest image with the
                    // finish flag.
                    lastImage = Base64.encodeToString(f.getData(), Base64.DEFAULT);
                    wsClient.blockingSend("/videoId.frame", new VideoFrame(f.getIndex(), lastImage, f.getFrameType(), (isLastFrame)));
                }
                // Once progress reporting has started and no frames remain, completion is reported
                // as 100.
                if (pendingTotal == 0 && consumerSavingNotified) {
                    service.consumerSaving(100);
                }
                // After the flagged frame the consumer cancels its own future, interrupting this
                // thread so the loop ends.
                if (isLastFrame && executor != null) {
                    consumerFuture.cancel(true);
                    executor.shutdown();
                }
            }
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Called when the producer thread is interrupted; it stops the consumer thread and disposes
     * binary sends still pending.
     */
    private void interrupt() {
        if (executor != null) {
            consumerFuture.cancel(true);
            executor.shutdown();
        }
        if (!disposable.isDisposed()){
            disposable.dispose();
        }
    }

    private void sendVideoFrame(Frame f) {
        // peek reads the front of the deque, where priority frames sit.
        Frame lastPending = pendingFrames.peek();
        boolean hasDetectionFrames = false;
        if (lastPending!=null && lastPending.getFrameType()== FrameType.DETECTION){
            hasDetectionFrames = true;
        }
        // True when more than 300 ms have passed since the last frame went to the front.
        boolean mustWaitForDetection = (System.currentTimeMillis()-lastDetectionFrame)>DETECTION_TIME;
        boolean isVideoFrame = processing && f.getFrameType() == FrameType.SCANNING;
        // Priority ordering applies only while processing is on; otherwise every frame is appended
        // at the back.
        boolean isDetectionFrame = processing && (hasDetectionFrames || mustWaitForDetection);

        if (isVideoFrame || isDetectionFrame) {
            //Send a detection frame if needed
            if (!isVideoFrame){
                // A frame that is not SCANNING gets pushed ahead as a DETECTION frame. For
                // example, with processing on and 400 ms since the last one, any incoming frame is
                // promoted.
                f.setFrameType(FrameType.DETECTION);
            }
            //remove the old photogram detection
            if (hasDetectionFrames){
                // The older detection frame at the front is demoted to NONE, so at most the newest
                // queued frame keeps the DETECTION type.
                lastPending.setFrameType(FrameType.NONE);
            }
            lastDetectionFrame = System.currentTimeMillis();
            pendingFrames.addFirst(f);
        } else {
            pendingFrames.addLast(f);
        }
    }

    /**
     * Each call moves quality one step against the backlog: with 9 queued, 90 drops to 85 and then
     * to 80. With 3 queued, 80 rises to 82. With exactly 7 queued, quality is unchanged.
     */
    public int getQuality() {
        // Calculate with threshold
        if (pendingFrames.size() > QUALITY_THRESHOLD && adhocQuality != QUALITY_MIN) {
            adhocQuality -= QUALITY_REDUCTION;
            adhocQuality = (adhocQuality < QUALITY_MIN ? QUALITY_MIN : adhocQuality);
        }else{
            if (pendingFrames.size() < QUALITY_THRESHOLD && adhocQuality != QUALITY_MAX) {
                adhocQuality += QUALITY_INCREASE;
                adhocQuality = (adhocQuality > QUALITY_MAX ? QUALITY_MAX : adhocQuality);
            }
        }
        return adhocQuality;
    }

    //Producer task
    @Override
    public void run() {
        // Producer loop on the caller's thread; interrupting that thread also stops the consumer
        // through interrupt().
        try {
            while (!Thread.interrupted()) {
                Frame f = queue.take();
                if (f == null)
                    return;
                sendVideoFrame(f);
            }
        } catch (InterruptedException ex) {
            interrupt();
        }
    }

    /**
     * If the deque is already empty, no further frame would carry the finish flag, so one is sent
     * directly. In binary mode that is an empty image package; otherwise it is the last image with
     * index Integer.MAX_VALUE and type NONE.
     */
    public void setLastFrameRequested(boolean lastFrameRequested) {
        this.lastFrameRequested = lastFrameRequested;
        if (pendingFrames.isEmpty() && finishSent.compareAndSet(false, true)) {
            // Add a finish frame to the stream
            if (isSendBinary) {
                // Finish frame
                Completable sendResult = pipeStreaming.send(new StreamPackage(new byte[0], StreamPackageType.IMAGE, true));
                EmptyCompletableObserver observer = new EmptyCompletableObserver();
                sendResult.subscribe(observer);
                disposable.add(observer);
            } else {
                wsClient.blockingSend("/videoId.frame", new VideoFrame(Integer.MAX_VALUE, lastImage, FrameType.NONE, true));
            }
        }
    }

    /**
     * Static entry point that the executor task calls to run the consumer loop.
     */
    public static void runConsumerTask(Consumer consumer) {
        consumer.consumerTask();
    }

    /**
     * Turns on the priority ordering of SCANNING and detection frames in sendVideoFrame.
     */
    public void setProcessing(boolean processing) {
        this.processing = processing;
    }
}
