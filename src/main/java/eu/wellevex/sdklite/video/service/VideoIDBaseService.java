/*
 * Runs one client session of an identity video flow, from loading its settings to the final
 * result. It loads SDK settings and the ID type over REST, opens a websocket, and prepares the
 * camera and streaming. Streaming is either an ad hoc frame and audio pipe fed by a consumer
 * thread, or a WebRTC call. Backend protocol events are then handled one at a time on a private
 * handler thread, stepping through the phase list (front, back, face) with currentPhase,
 * isProcessing and the scanned counter as shared state. The websocket client is created only when
 * the settings arrive, so loadConfiguration has to finish before startConnection reaches
 * initCamera. Subclasses supply the camera, the streaming manager, the output width and the ad hoc
 * choice.
 */
package eu.wellevex.sdklite.video.service;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.EmptyCompletableObserver;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.fuseable.FuseToFlowable;
import io.reactivex.internal.operators.completable.CompletableToFlowable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;
import com.google.zxing.DecodeHintType;

import eu.wellevex.sdklite.video.R;
import eu.wellevex.sdklite.video.camera.CameraHelper;
import eu.wellevex.sdklite.video.config.Environment;
import eu.wellevex.sdklite.video.contract.api.rest.VideoService;
import eu.wellevex.sdklite.video.contract.api.stomp.VideoDestination;
import eu.wellevex.sdklite.video.contract.api.stomp.VideoEventType;
import eu.wellevex.sdklite.video.contract.control.Messages;
import eu.wellevex.sdklite.video.contract.control.Phase;
import eu.wellevex.sdklite.video.contract.dto.domain.Fitness;
import eu.wellevex.sdklite.video.contract.dto.domain.IDType;
import eu.wellevex.sdklite.video.contract.dto.domain.Protocol;
import eu.wellevex.sdklite.video.contract.dto.domain.Quad;
import eu.wellevex.sdklite.video.contract.dto.rest.response.SdkSettings;
import eu.wellevex.sdklite.video.contract.dto.rest.response.compose.MessagesDictionary;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.BiometricConsent;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.ClientTerms;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.Device;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.Sdk;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.User;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.UserEnvironment;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities.CamerasCapabilities;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities.Capabilities;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities.DeviceCapabilities;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities.ScanCapabilities;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities.ScreenCapabilities;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.CompletedEvent;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.DetectionEvent;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.DocumentSideScannedEventDetail;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.ErrorEvent;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.FlashOn;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.HighLights;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.IceCandidate;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.IceServerInfo;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.Notification;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.NotificationEvent;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.ProtocolEvent;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.ScanFrameRequested;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.StatsReportScheduler;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.VideoConnected;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.VideoIDStarted;
import eu.wellevex.sdklite.video.contract.dto.stomp.request.Ack;
import eu.wellevex.sdklite.video.contract.dto.stomp.request.VideoStart;
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.Control;
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.Data;
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.Request;
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.Response;
import eu.wellevex.sdklite.video.contract.dto.stomp.request.stats.ProtocolCapabilities;
import eu.wellevex.sdklite.video.contract.dto.stomp.request.stats.StreamProtocolsCapabilities;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities.WebRTCProperties;
import eu.wellevex.sdklite.video.control.Consumer;
import eu.wellevex.sdklite.video.control.Frame;
import eu.wellevex.sdklite.video.device.DeviceInfo;
import eu.wellevex.sdklite.video.domain.ICamera;
import eu.wellevex.sdklite.video.domain.IFlash;
import eu.wellevex.sdklite.video.domain.IPreviewImageListener;
import eu.wellevex.sdklite.video.domain.frame.IScanFrameManager;
import eu.wellevex.sdklite.video.domain.model.ReportError;
import eu.wellevex.sdklite.video.domain.model.Size;
import eu.wellevex.sdklite.video.domain.streaming.IAudioStreaming;
import eu.wellevex.sdklite.video.domain.streaming.IPipeStreaming;
import eu.wellevex.sdklite.video.exception.CameraRequerimentsException;
import eu.wellevex.sdklite.video.kotlin_utils.LogKt;
import eu.wellevex.sdklite.video.kotlin_utils.UtilKt;
import eu.wellevex.sdklite.video.lite.IVideoManager;
import eu.wellevex.sdklite.video.lite.IVideoSurfaces;
import eu.wellevex.sdklite.video.model.PictureBitmapMapper;
import eu.wellevex.sdklite.video.model.PreviewBitmapMapper;
import eu.wellevex.sdklite.video.model.StreamPackageMapper;
import eu.wellevex.sdklite.video.network.NetworkInfo;
import eu.wellevex.sdklite.video.network.RestClient;
import eu.wellevex.sdklite.video.network.WebSocketClient;
import eu.wellevex.sdklite.video.service.mapper.HighLightsMapper;
import eu.wellevex.sdklite.video.service.mapper.PhaseMapper;
import eu.wellevex.sdklite.video.simulatemodules.ExtractAreaImp;
import eu.wellevex.sdklite.video.simulatemodules.ScaleScanFrameImp;
import eu.wellevex.sdklite.video.simulatemodules.audio.AudioSourceImp;
import eu.wellevex.sdklite.video.simulatemodules.decoder.BarcodeDecoderImp;
import eu.wellevex.sdklite.video.simulatemodules.decoder.mapper.PictureBinaryBitmapMapper;
import eu.wellevex.sdklite.video.simulatemodules.decoder.mapper.PictureResultMapper;
import eu.wellevex.sdklite.video.simulatemodules.decoder.mapper.PreviewBinaryBitmapMapper;
import eu.wellevex.sdklite.video.simulatemodules.decoder.mapper.PreviewResultMapper;
import eu.wellevex.sdklite.video.simulatemodules.decoder.mapper.ReaderMapper;
import eu.wellevex.sdklite.video.simulatemodules.scanframe.ScanFrameManagerImp;
import eu.wellevex.sdklite.video.simulatemodules.scanframe.ScanFrameRequestManagerImp;
import eu.wellevex.sdklite.video.simulatemodules.scanframe.mapper.BarcodeFeatureMapper;
import eu.wellevex.sdklite.video.simulatemodules.streaming.AudioStreamingImp;
import eu.wellevex.sdklite.video.simulatemodules.streaming.PipeStreamingImp;
import eu.wellevex.sdklite.video.ui.VideoBaseActivity;
import eu.wellevex.sdklite.video.ui.logic.CoordinatesTranslator;
import eu.wellevex.stomp.dto.StompHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Action;

public abstract class VideoIDBaseService {

    private static final String TAG = VideoIDBaseService.class.getName();

    /**
     * Sent as the environment name inside the VideoStart user environment.
     */
    private static final String ENVIRONMENT = "ANDROID";

    /**
     * Default and minimum scan width: initCamera raises any smaller ID type scan width to this
     * value.
     */
    private static final int VIDEO_OUTPUT_WIDTH = 640;

    /**
     * Decoder hints shared by every instance, handed to the barcode decoder built in
     * startStreamingManager: try harder and decode text as ISO-8859-1.
     */
    private static final Map<DecodeHintType, Object> hintsMap = new HashMap<DecodeHintType, Object>() {{
        put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        put(DecodeHintType.CHARACTER_SET, "ISO-8859-1");
    }};

    /**
     * Static, so it is shared across instances: the constructor resets it to null and each
     * VideoConnected event overwrites it with the backend's value.
     */
    public static Integer attempt = null;

    /**
     * Created only in ad hoc mode and null otherwise, so its uses in the event flow sit behind
     * isStreamingAdhoc().
     */
    private Consumer consumer;

    private Thread consumerThread;
    /**
     * Index into phases; onScanned advances it, and onDocumentSideScanned may advance it once more
     * to skip the back side. Both only advance while index + 1 < phases.size(), so it never passes
     * the last phase.
     */
    private int currentPhase = 0;
    /**
     * True from a Scanning event until onScanned runs; detections arriving outside that window are
     * ignored.
     */
    private boolean isProcessing = false;

    protected CameraHelper.CameraData currentCamera;
    /**
     * Handed to the Consumer, which runs on its own thread, so frames cross threads through this
     * blocking queue.
     */
    protected final BlockingQueue<Frame> framesQueue;
    /**
     * Starts true, is replaced by the settings' forceAdhoc for every service type except SMILE_ID,
     * and is forced false when the session turns out to be attended.
     */
    protected boolean streamingAdhoc = true;

    /**
     * Holds the REST subscriptions and the audio stream subscription; destroy disposes it last.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds the single flash on and off subscriptions. Blinking is kept apart in disposableFlash
     * so turnOffFlash can stop it on its own.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    private final Environment environment;
    private final VideoBaseActivity activity;

    private final eu.wellevex.sdklite.video.contract.api.rest.VideoService serviceType;

    /**
     * Every protocol event is posted here, so handlers run serially off the socket's thread and
     * the UI thread.
     */
    private final HandlerThread eventsHandlerThread;
    private final Handler eventsHandler;

    private Disposable disposableFlash;

    /**
     * Starts at 0, so the first control message id handed out is 1; flash acks and scan frame
     * requests draw from the same counter.
     */
    private AtomicInteger controId = new AtomicInteger(0);

    /**
     * Always stored with width as the long side (see getScreenSize), whatever the current
     * orientation; filled in by initCamera.
     */
    private Size screenSize;
    /**
     * Backend region of interest from the started event, translated into screen coordinates and
     * passed to activity.onStarted.
     */
    private Quad roi;

    private Boolean biometricConsent;
    private int docType;

    /**
     * Written by destroy on the caller's thread and read on the events thread, hence volatile.
     */
    private volatile boolean destroyed = false;

    /**
     * Records the scan width chosen in initCamera.
     */
    private int scanFrame = 0;
    /**
     * Counts Scanned and DocumentSideScanned events, capped at phases.size(), so events beyond the
     * last phase do not call onScanned again.
     */
    private int onScanned = 0;

    private ImageView imageView;

    private HighLightsMapper highLightsMapper;

    /**
     * Set from the VideoConnected process type; attended sessions use WebRTC, the front camera and
     * portrait, and skip onPhaseStarting.
     */
    protected boolean attended;

    private IDType idType;

    private String language;

    /**
     * Ordered phases of the session, built by setPhases from the ID type and service type.
     */
    private List<Phase> phases;

    protected WebSocketClient wsClient;

    private IPipeStreaming pipeStreaming;

    private IAudioStreaming audioStreaming;

    protected IFlash flashService;

    protected ICamera cameraService;

    /**
     * ICE servers from the IceServers event; left null in ad hoc mode, where startStreamingManager
     * receives null.
     */
    protected List<IceServerInfo> iceServerInfos;

    private IScanFrameManager scanFrameManager;
    private IVideoManager streamingManager;
    private final RestClient restClient;

    public VideoIDBaseService(VideoBaseActivity activity, Environment environment, int docType,
                              eu.wellevex.sdklite.video.contract.api.rest.VideoService serviceType, ImageView imageView,
                              RestClient restClient) {
        // The handler thread is started at the end of the constructor, so eventsHandler can take
        // events as soon as the object exists.
        this.eventsHandlerThread = new HandlerThread("eventsHandlerThread");
        this.environment = environment;
        this.activity = activity;
        this.docType = docType;
        this.serviceType = serviceType;
        this.imageView = imageView;

        framesQueue = new LinkedBlockingQueue<>();

        this.restClient = restClient;
        // Clears the static attempt left by an earlier session.
        attempt = null;

        // Points the STOMP destinations at this service type before any message is sent.
        VideoDestination.updatePrefix(serviceType);

        eventsHandlerThread.start();
        eventsHandler = new Handler(eventsHandlerThread.getLooper());
    }

    /**
     * Computes the part of the output video that is visible when it fills the screen, cropping the
     * axis that overflows. Despite their names, screenRatio compares widths and videoRatio
     * compares heights. Example: screen 2400x1080 and output 640x360 give 3.75 and 3.0, so the
     * first branch runs: height = 1080 / 3.75 = 288, width = 640, giving 640x288, the same shape
     * as the screen. Odd results are bumped by one to stay even.
     */
    private Size calculateVisibleArea(Size outputVideoSize) {

        int visibleWidth;
        int visibleHeight;
        float screenRatio;
        float videoRatio;

        screenRatio = (float) screenSize.getWidth() / (float) outputVideoSize.getWidth();
        videoRatio = (float) screenSize.getHeight() / (float) outputVideoSize.getHeight();

        if (screenRatio > videoRatio) {
            visibleHeight = (int) ((float) screenSize.getHeight() / screenRatio);
            if (visibleHeight % 2 != 0) visibleHeight++;
            visibleWidth = outputVideoSize.getWidth();
        } else {
            visibleHeight = outputVideoSize.getHeight();
            visibleWidth = (int) ((float) screenSize.getWidth() / videoRatio);
            if (visibleWidth % 2 != 0) visibleWidth++;
        }

        return new Size(visibleWidth, visibleHeight);
    }

    /**
     * Must run before initCamera and startStreamingManager, which both use wsClient and
     * pipeStreaming.
     */
    public void createWebSocket() {
        wsClient = new WebSocketClient(environment.getWebSocketURL(), VideoIDBaseService.this);

        // Binary pipe on the same STOMP client: octet-stream packages go to /media.stream. The
        // consumer's frames and the audio streaming both use it.
        pipeStreaming = new PipeStreamingImp(wsClient.getClient(),
                new StompHeader("content-type", "application/octet-stream"),
                new StompHeader("destination", "/media.stream"),
                new StreamPackageMapper(), true);
    }

    /**
     * Teardown order: the flag comes first, so the events thread drops anything still queued.
     * Flash, camera, audio, capture and the consumer thread stop before the socket disconnects.
     * The handler thread quits, and the REST and audio subscriptions are disposed last.
     */
    public void destroy() {
        destroyed = true;

        if (disposableFlash != null) {
            disposableFlash.dispose();
        }
        disposable.dispose();

        if (cameraService != null) {
            cameraService.release();
        }
        stopAudioStreaming();

        if (streamingManager != null) streamingManager.setCaptureRunning(false);
        if (consumer != null) consumerThread.interrupt();
        if (wsClient != null) {
            wsClient.disconnect();
        }
        eventsHandlerThread.quit();
        compositeDisposable.dispose();
    }

    /**
     * Get screen size
     */
    private Size getScreenSize() {
        // getRealSize includes the system bars. Taking the max and min makes width the long side,
        // so a portrait reading of 1080x2400 is stored as 2400x1080.
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        int width = Math.max(size.x, size.y);
        int height = Math.min(size.x, size.y);
        return new Size(width, height);
    }

    private Phase getPhase(int index) {
        return phases.get(index);
    }

    /**
     * Only usable in ad hoc mode; otherwise consumer is null.
     */
    public int getQuality() {
        return consumer.getQuality();
    }

    /**
     * Initializes the camera with the scan width selected for the ID type and opens the websocket connection
     **/
    private void initCamera() {
        // Falls back to VIDEO_OUTPUT_WIDTH when there is no ID type or it has no scan width, as
        // happens for SMILE_ID, which passes no type.
        int scanWidth = idType != null && idType.getScanWidth() != null
                ? idType.getScanWidth()
                : VIDEO_OUTPUT_WIDTH;

        if (idType != null) {
            LogKt.debugLog("SCAN  FRAME  IDTYPE  : " + idType.getScanWidth());
        }

        // Floors the width at 640: an ID type width of 480 becomes 640, while 1280 is kept.
        scanWidth = scanWidth >= VIDEO_OUTPUT_WIDTH
                ? scanWidth
                : VIDEO_OUTPUT_WIDTH;

        scanFrame = scanWidth;

        LogKt.debugLog("SCAN  FRAME  WIDTH   : " + scanWidth);
        LogKt.debugLog("VIDEO OUTPUT WIDHT   : " + VIDEO_OUTPUT_WIDTH);

        screenSize = getScreenSize();
        try {
            // The socket connects only if the camera meets its requirements. On
            // CameraRequerimentsException the error goes to the activity and no connection is
            // opened.
            CameraHelper.init(activity, scanWidth, screenSize);
            wsClient.createWebSocketConnection(environment.getAuthorizationToken(), "1.1", serviceType);
        } catch (CameraRequerimentsException e) {
            activity.onError(ReportError.CAMERA_REQUIREMENTS_NOT_SATISFIED.getError(), e.getMessage());
        }

    }

    /**
     * Width in pixels of the video sent to the backend; getOutputVideoSize derives the height from
     * it.
     */
    public abstract int getOutputVideoWidth();

    /**
     * Returns size of the video sent to backend
     */
    public Size getOutputVideoSize() {
        // Keeps the preview's aspect ratio. Example: preview 1280x720 and output width 640 give a
        // ratio of 0.5 and a size of 640x360. The height is truncated by the int cast.
        Size previewSize = cameraService.getPreviewSize();
        float ratio = (float) getOutputVideoWidth() / (float) previewSize.getWidth();
        int outputHeight = (int) (previewSize.getHeight() * ratio);
        return new Size(getOutputVideoWidth(), outputHeight);
    }

    /**
     * Applies the SDK settings once they are loaded
     */
    private void onConfigurationSettings(String language, SdkSettings sdkSettings) {

        // Sticky sessions are rebuilt from the settings' connection data before the websocket is
        // created on the next line.
        StickySessionsKt.clear();

        StickySessionsKt.generateStickySessions(sdkSettings.connection);

        this.createWebSocket();

        // SMILE_ID keeps its current streaming mode; every other service type takes forceAdhoc
        // from the settings.
        if (serviceType != eu.wellevex.sdklite.video.contract.api.rest.VideoService.SMILE_ID) {
            this.streamingAdhoc = sdkSettings.forceAdhoc;
        }

        // A null or empty language falls back to "en". The result picks the message dictionary
        // here, and is later sent in the client terms and in VideoStart.
        this.language = language != null && !language.isEmpty()
                ? language
                : "en";

        Messages.MESSAGES = (MessagesDictionary) sdkSettings.getMessages().get(this.language);

        // Sound stays on unless the settings carry an explicit enabled value; a missing audio
        // block or a null flag counts as enabled.
        boolean soundEnabled = sdkSettings.getAudio() != null
                && sdkSettings.getAudio().getEnabled() != null ? sdkSettings.getAudio().getEnabled() : true;
        activity.onConfigurationLoaded(soundEnabled);

    }

    /**
     * Runs on the computation scheduler chosen in startConnection. Any exception from camera setup
     * or phase building is reported as a camera requirements error.
     */
    private void onVideoIdTypeLoaded(IDType type) {
        try {
            idType = type;
            initCamera();
            setPhases(idType, serviceType);
        } catch (Exception e) {
            activity.onError(ReportError.CAMERA_REQUIREMENTS_NOT_SATISFIED.getError(), e.toString());
        }
    }

    /**
     * Refreshes the fullscreen video view by hiding and showing it again
     **/
    private void refreshFullscreenView() {
        // Toggling GONE then VISIBLE makes the view be laid out again.
        activity.findViewById(R.id.fullscreen_video_view).setVisibility(View.GONE);
        activity.findViewById(R.id.fullscreen_video_view).setVisibility(View.VISIBLE);
    }

    /**
     * It shows the fullscreenView and run the toBeExecuted inmediately.
     */
    private void showViewAndRun(Runnable toBeExecuted) {
        activity.findViewById(R.id.fullscreen_video_view).setVisibility(View.VISIBLE);
        if (toBeExecuted != null) {
            toBeExecuted.run();
        }
    }

    /**
     * Show video view in background an run the runnable then
     */
    private void showVideoViewThenRun(Runnable toBeExecuted) {
        // In ad hoc mode the view is shown and the runnable runs on the calling thread. Otherwise
        // both are posted to the UI thread. The fade-in is started from the calling thread in
        // either case.
        if (isStreamingAdhoc()) {
            activity.findViewById(R.id.fullscreen_video_view).setVisibility(View.VISIBLE);
            if (toBeExecuted != null) {
                toBeExecuted.run();
            }
        } else {
            activity.runOnUiThread(() -> {
                showViewAndRun(toBeExecuted);
            });
        }

        activity.fadeInAnimation(null);
    }

    public abstract IVideoManager getStreamingManager();


    /**
     * The view is hidden on the UI thread. Once the streaming manager has switched the camera, it
     * is shown again and the runnable runs.
     */
    private void switchCameraThenRun(Runnable runnable) {
        activity.runOnUiThread(() -> {
            activity.findViewById(R.id.fullscreen_video_view).setVisibility(View.GONE);
        });

        streamingManager.switchCamera(() -> showVideoViewThenRun(runnable));
    }

    /**
     * Sequence: set the orientation, fade out, switch the camera when the fade-out ends, then show
     * the view and fade in. In ad hoc mode the runnable runs before the fade-in starts.
     */
    private void switchCameraAndOrientation(int screenOrientation, Runnable beforeFadeInRunnable) {

        activity.setRequestedOrientation(screenOrientation);

        Runnable fadeOutAnimationFinishRunnable = () -> switchCameraThenRun(beforeFadeInRunnable);
        activity.fadeOutAnimation(fadeOutAnimationFinishRunnable);
    }

    /**
     * Called when ad hoc capture starts, or on RTCConnectionEstablished in WebRTC mode; it always
     * starts the first phase.
     */
    private void notifyVideoStarted() {
        activity.onStarted(roi);
        if (attended) {
            activity.onAgentConnecting();
        }
        startPhase(getPhase(0));
    }

    /**
     * Process a detection event received from backend
     */
    private void onDetection(DetectionEvent detection) {

        // Detections only count while a phase is being scanned and one remains.
        if (isProcessing && currentPhase < phases.size()) {
            Phase phase = getPhase(currentPhase);
            Size imageSize = detection.getImageSize();

            Quad roi = null;
            Quad detectionRoi = detection.getCoordinates();
            if (detectionRoi != null && imageSize != null) {

                // The face phase is translated in portrait mode and mirrored against the screen
                // height. Document phases use landscape translation.
                if (phase == Phase.FACE) {
                    roi = CoordinatesTranslator.resizeQuad(detectionRoi, screenSize, imageSize, CoordinatesTranslator.TranslationMode.PORTRAIT);
                    roi.mirror(screenSize.getHeight());
                    roi.getWidth();
                    roi.getHeight();
                } else {
                    roi = CoordinatesTranslator.resizeQuad(detectionRoi, screenSize, imageSize, CoordinatesTranslator.TranslationMode.LANDSCAPE);
                }
            }

            // When fitness is not Ok the activity still gets the phase, but with a null ROI; it
            // also gets null when coordinates or image size are missing.
            activity.onDetection(phase, detection.getFitness() == Fitness.Ok ? roi : null);
        }
    }

    /**
     * Skips the back side when the backend asks for the face next
     */
    private void onDocumentSideScanned(ProtocolEvent event) {
        // When the backend says the face comes next while the front was scanned and the back is
        // next, the back is skipped here. handleVideoEvent then calls onScanned, which advances
        // again. Example: phases [FRONT, BACK, FACE] at 0 become 1 here, then onScanned reports
        // BACK finished and moves to 2, starting FACE.
        if (event.getData() != null) {
            DocumentSideScannedEventDetail detail = (DocumentSideScannedEventDetail) event.getData();
            if ((currentPhase + 1) < phases.size()) {
                Phase scannedPhase = phases.get(currentPhase);
                Phase nextPhase = phases.get(currentPhase + 1);
                // The next phase name is compared case-insensitively, and a skip only happens for
                // the FRONT to BACK step.
                if (detail.getNextPhase().toLowerCase().equals("face") && nextPhase == Phase.BACK && scannedPhase == Phase.FRONT) {
                    currentPhase++;
                }
            }
        }
    }

    private void onNotification(ProtocolEvent event) {
        NotificationEvent data = (NotificationEvent) event.getData();
        if(data != null && data.getNotification() != null) {
            Notification notification = data.getNotification();
            // An acknowledge callback is attached only when the action is FEEDBACK or the ack flag
            // is true; otherwise the activity receives null. The callback sends the given message,
            // or Ack.EMPTY for null, to the video ack destination.
            notification.setAcknowledge(notification.getAction() != Notification.NotificationAction.FEEDBACK &&
                    (notification.getAck() == null || !notification.getAck()) ? null : new NotificationAcknowledge(){
                @Override
                public void ack(String message) {
                    wsClient.send(VideoDestination.getVideoAck(), message != null ? new Ack(message) : Ack.EMPTY);
                }
            });
            activity.onNotification(notification);
        }
    }

    /**
     * Ends the current phase and hands the activity a runnable for what follows. If another phase
     * remains, it starts that phase, first switching to portrait and the other camera when the
     * next phase is FACE. On the last phase, ad hoc mode stops capture and audio and asks the
     * consumer for the last frame, with a null runnable. WebRTC sends finish when unattended and
     * passes a no-op when attended.
     */
    private void onScanned() {
        isProcessing = false;

        if (isStreamingAdhoc()) {
            consumer.setProcessing(false);
        }

        Phase phase = getPhase(currentPhase);

        Runnable finishedRunnable = null;
        if ((currentPhase + 1) < phases.size()) {
            Phase nextPhase = getPhase(currentPhase + 1);
            Runnable runnable;
            if (nextPhase == Phase.FACE) {
                runnable = () -> switchCameraAndOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, () -> startPhase(nextPhase));
            } else {
                runnable = () -> startPhase(nextPhase);
            }
            finishedRunnable = runnable;
            // Advanced now, before the runnable runs, so getPhase() already reports the next
            // phase.
            currentPhase++;
        } else {
            if (isStreamingAdhoc()) {
                streamingManager.setCaptureRunning(false);
                stopAudioStreaming();
                consumer.setLastFrameRequested(true);
            } else if (!attended) {
                finishedRunnable = () -> finishVideo();
            } else {
                finishedRunnable = () -> { };
            }
        }

        activity.onPhaseFinished(phase, finishedRunnable);
    }

    /**
     * The ad hoc stream's sound: the microphone, recorded in segments of 500 ms, goes to the
     * backend as audio packages on the media pipe while the video is captured.
     */
    private void startAudioStreaming() {
        // Microphone input is encoded as AAC in ADTS frames and pushed into pipeStreaming. The
        // remaining numbers are passed through to AudioSourceImp as given.
        audioStreaming = new AudioStreamingImp(new AudioSourceImp(activity, MediaRecorder.AudioSource.MIC, 32000, 1,
                16000, MediaRecorder.AudioEncoder.AAC, MediaRecorder.OutputFormat.AAC_ADTS, 500, TimeUnit.MILLISECONDS),
                pipeStreaming);
        // Emitted sizes are ignored and errors are only logged, so an audio failure does not stop
        // the session.
        compositeDisposable.add(audioStreaming.start().subscribe(size -> { },
                error -> LogKt.debugLog("Audio streaming: " + error)));
    }

    private void stopAudioStreaming() {
        // Clearing the field makes a second call, such as the one in destroy after the last phase,
        // do nothing.
        if (audioStreaming != null) {
            audioStreaming.stop();
            audioStreaming = null;
        }
    }

    private void resumeVideo() {
        // Sent to the backend as the callback of onPhaseStarting; nothing is sent once the phases
        // are exhausted.
        if (currentPhase < phases.size()) {
            wsClient.send(VideoDestination.getVideoResume(),"{}");
        }
    }

    /**
     * Set device orientation based on service type
     */
    private CameraHelper.Side setOrientation() {
        CameraHelper.Side side;

        // Attended and SMILE_ID sessions use portrait and the front camera; all others use
        // landscape and the back camera.
        if (attended || serviceType == eu.wellevex.sdklite.video.contract.api.rest.VideoService.SMILE_ID) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            side = CameraHelper.Side.FRONT;
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            side = CameraHelper.Side.BACK;
        }

        return side;
    }

    /**
     * Examples: a Passport or Visa gives [FRONT, FACE]; a null type, treated as IdCard, gives
     * [FRONT, BACK, FACE]; VIDEO_SCAN drops FACE, giving [FRONT, BACK] for an ID card; SMILE_ID
     * always gives [FACE].
     */
    private void setPhases(IDType type, VideoService serviceType) {

        phases = new ArrayList<>();

        if (serviceType != VideoService.SMILE_ID) {

            if (type == null) {
                type = new IDType();
            }

            // A type without a document type is set to IdCard in place, which changes the caller's
            // object.
            if (type.getType() == null) {
                type.setType(IDType.DocumentType.IdCard);
            }

            switch (type.getType()) {
                case Passport:
                case Visa:
                    phases.add(Phase.FRONT);
                    break;
                default:
                    phases.add(Phase.FRONT);
                    phases.add(Phase.BACK);
                    break;
            }

            if (serviceType != VideoService.VIDEO_SCAN) {
                phases.add(Phase.FACE);
            }

        } else {
            phases.add(Phase.FACE);
        }
    }

    private void startPhase(Phase phase) {
        // In attended sessions nothing is shown here, and no resume is sent.
        if (!attended) {
            activity.onPhaseStarting(phase, this::resumeVideo);
        }
    }

    /**
     * Runs after VideoConnected (ad hoc) or IceServers (WebRTC). The consumer thread starts first,
     * then the camera data for the chosen side and the camera itself. The scan frame manager comes
     * next, because it needs the camera as a preview listener and the output size. Then the
     * subclass's streaming manager is created, and the client terms are sent.
     */
    private void startStreamingManager(List<IceServerInfo> data) {

        consumer = isStreamingAdhoc() ? new Consumer(wsClient, framesQueue, this, pipeStreaming, false) : null;
        consumerThread = isStreamingAdhoc() ? new Thread(consumer) : null;
        if (consumerThread != null) {
            consumerThread.start();
        }

        currentCamera = CameraHelper.getCameraData(setOrientation());

        iceServerInfos = data;

        cameraService = buildCamera();

        scanFrameManager = new ScanFrameManagerImp(new ScanFrameRequestManagerImp(cameraService,
                getPreviewImageListener(), getOutputVideoSize(),
                new ScaleScanFrameImp(new PictureBitmapMapper(), new PreviewBitmapMapper()),
                new ExtractAreaImp(),
                new BarcodeDecoderImp(hintsMap, new ReaderMapper(), new PictureResultMapper(0.17f), new PreviewResultMapper(0.17f), new PictureBinaryBitmapMapper(), new PreviewBinaryBitmapMapper()),
                TimeUnit.MILLISECONDS, isStreamingAdhoc(), activity.findViewById(R.id.imageViewAux)),
                wsClient, new BarcodeFeatureMapper(), new PhaseMapper());


        streamingManager = getStreamingManager();

        UserEnvironment environment = new UserEnvironment(
                new Sdk("Android", "sdk", "6.1.45"),
                new Device(Build.BRAND, Build.MODEL, String.valueOf(Build.VERSION.SDK_INT), "Android"),
                new User(Settings.Secure.getString(activity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID))
        );

        Capabilities capabilities = new Capabilities(
                new ScanCapabilities(true, true),
                new ScreenCapabilities(true),
                new StreamProtocolsCapabilities(
                        new ProtocolCapabilities(
                                new WebRTCProperties(true))),
                new DeviceCapabilities(activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH), true, new CamerasCapabilities(true, true)));

        Completable termsRequest = restClient.getEidApi().sendClientTerms(new ClientTerms(language,
                new BiometricConsent(biometricConsent),
                idType != null ? idType.getId() : null,
                environment,
                capabilities))
                .subscribeOn(Schedulers.io());
        // Errors from the terms request are swallowed, and doFinally runs startVideo on the main
        // thread whether the request succeeds or fails.
        Completable observedTerms = termsRequest.observeOn(AndroidSchedulers.mainThread()).onErrorComplete();
        // The video start is sent once the client terms request ends
        Action onTermsSent = this::startVideo;
        observedTerms.doFinally(onTermsSent).subscribe(new EmptyCompletableObserver());

        if (isStreamingAdhoc()) {
            activity.runOnUiThread(() -> refreshFullscreenView());
        }
    }

    /**
     * Acknowledges a flash command to the control destination, echoing the backend's request id
     * and the time the command was handled, with a success response.
     */
    private void successFlash(int id, long timestamp) {
        //Send ACK to backend
        wsClient.send("/videoId.control",
                new Control(getControlId(), System.currentTimeMillis(),
                        new Data(new Request(id, timestamp),
                                new Response(true, null, null)),
                        "Message.Ack"));
    }

    /**
     * Same acknowledgement as successFlash, but with a failed response carrying the error detail.
     */
    private void failureFlash(int id, String errorDetail, long timestamp) {
        //Send ACK to backend
        wsClient.send("/videoId.control",
                new Control(getControlId(), System.currentTimeMillis(),
                        new Data(new Request(id, timestamp),
                                new Response(false, null,
                                        new eu.wellevex.sdklite.video.contract.dto.stomp.request.control.Error(0, "Operation.ErrorReportDetail", errorDetail, null))),
                        "Message.Ack"));

    }

    private int getControlId() {
        return controId.incrementAndGet();
    }

    /**
     * Start streaming video
     */
    private void startVideo() {
        // Builds and sends the start message: output size, visible area, protocol (Adhoc or
        // WebRTC), device, language and capabilities. It runs after the client terms request ends.
        VideoStart videoStart = null;
        try {
            final String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            final VideoStart.Device device = new VideoStart.Device(id, DeviceInfo.getDeviceInfo());
            final VideoStart.UserEnvironment userEnvironment = new VideoStart.UserEnvironment("6.1.45", ENVIRONMENT, NetworkInfo.getNetworkAddress(), String.valueOf(Build.VERSION.SDK_INT), device);
            final Size visibleArea = calculateVisibleArea(getOutputVideoSize());

            // Scale factors from output video to screen for highlight coordinates. Example: screen
            // 2400x1080 and output 640x360 give 3.75 horizontally and 3.0 vertically.
            highLightsMapper = new HighLightsMapper((float) screenSize.getWidth() / (float) getOutputVideoSize().getWidth(),
                    (float) screenSize.getHeight() / (float) getOutputVideoSize().getHeight());

            VideoStart.Capabilities capabilities = new VideoStart.Capabilities(
                    new VideoStart.Capabilities.Scan(true, false, true),
                    new VideoStart.Capabilities.Screen(true),
                    new VideoStart.Capabilities.Device(activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)),
                    new StreamProtocolsCapabilities(
                            new ProtocolCapabilities(
                                    new WebRTCProperties(true))));

            videoStart = new VideoStart(
                    idType != null ? idType.getId() : null,
                    getOutputVideoSize().getWidth(),
                    getOutputVideoSize().getHeight(),
                    false,
                    isStreamingAdhoc() ? Protocol.Adhoc : Protocol.WebRTC,
                    userEnvironment,
                    language,
                    visibleArea.getWidth(),
                    visibleArea.getHeight(),
                    capabilities);

            wsClient.send(VideoDestination.getVideoStart(), videoStart);

        } catch (CameraRequerimentsException e) {
            activity.onError(ReportError.CONNECTION_LOST.getError(), e.toString());
        } catch (
                NullPointerException e) {
            activity.onError(ReportError.CONNECTION_LOST.getError(), e.toString());
        }
    }

    /**
     * Loads the SDK settings for the service type
     */
    public void loadConfiguration(String language, Boolean biometricConsent) {
        this.biometricConsent = biometricConsent;

        // The settings resource depends on the service type: "videoscan" for VIDEO_SCAN and
        // "videoid" for all others.
        String reshResource =
                serviceType == VideoService.VIDEO_SCAN ? "videoscan"
                        : "videoid";
        Single<SdkSettings> settingsRequest = restClient.getEidApi().getSdkSettings(reshResource).subscribeOn(Schedulers.io());
        // Settings are applied on the main thread, and failures go to onLoadConfigurationError.
        Single<SdkSettings> observedSettings = settingsRequest.observeOn(AndroidSchedulers.mainThread());
        ConsumerSingleObserver<SdkSettings> settingsObserver = new ConsumerSingleObserver<>(
                settings -> onConfigurationSettings(language, settings), this::onLoadConfigurationError);
        observedSettings.subscribe(settingsObserver);
        compositeDisposable.add(settingsObserver);
    }

    /**
     * Loads the ID type before starting the connection with the backend
     */
    public void startConnection() {
        // Except for SMILE_ID, the ID type is fetched first. initCamera and setPhases then run
        // from onVideoIdTypeLoaded on the computation scheduler.
        if (serviceType != VideoService.SMILE_ID) {
            Single<IDType> typeRequest = restClient.getEidApi().getVideoIDType(docType).subscribeOn(Schedulers.io());
            Scheduler scheduler = Schedulers.computation();
            if (scheduler == null) {
                throw new NullPointerException("scheduler is null");
            }
            Single<IDType> observedType = typeRequest.observeOn(scheduler);
            ConsumerSingleObserver<IDType> typeObserver = new ConsumerSingleObserver<>(this::onVideoIdTypeLoaded, this::onStartConnectionError);
            observedType.subscribe(typeObserver);
            compositeDisposable.add(typeObserver);
        } else {
            // SMILE_ID needs no document type, so the camera and phases are set up at once on the
            // calling thread.
            initCamera();
            setPhases(null, serviceType);
        }
    }

    /**
     * Must return true for attended sessions; otherwise VideoConnected throws
     * IllegalStateException on the events thread.
     */
    public abstract boolean supportVideoConference();

    public abstract ICamera buildCamera();

    public abstract boolean isStreamingAdhoc();

    /**
     * The cast requires the camera returned by buildCamera to implement IPreviewImageListener, or
     * a ClassCastException follows.
     */
    public IPreviewImageListener getPreviewImageListener() {
        return (IPreviewImageListener) cameraService;
    }

    /**
     * Called when there is an update on video saving progress
     */
    public void consumerSaving(int progress) {
        activity.onVideoSaving(progress);
    }

    public Phase getPhase() {
        return phases.get(currentPhase);
    }

    public IVideoSurfaces getVideoSurface() {
        return activity;
    }

    private void finishVideo() {
        // Ends the session on the backend; used after the last phase of an unattended WebRTC
        // session.
        wsClient.send(VideoDestination.getVideoFinish(), "{}");
    }

    /**
     * Invoked when websocket is disconnected
     */
    public void onWebsocketDisconnected(String disconnectReason) {
        // The backend reason is appended after the localized "Connection.Lost" text.
        activity.onError(ReportError.CONNECTION_LOST.getError(), Messages.getErrorMessage("Connection.Lost") + ":" + disconnectReason);
    }

    /**
     * Turns the flash on, waits "on" ms, turns it off, waits "off" ms, and repeats. With on=200
     * and off=300 a cycle lasts 500 ms. The cycle runs until disposed by turnOffFlash or destroy.
     * An error sends a failed ack with the original timestamp.
     */
    private void turnOnBlinking(int on, int off, int id) {
        long timestamp = System.currentTimeMillis();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Completable turnOn = flashService.on().delay(on, unit);
        Completable turnOff = flashService.off().delay(off, unit);
        Completable blinkCycle = turnOn.andThen(turnOff);
        // The on/off cycle is turned into a flowable so that it can be repeated
        Flowable<Object> blinkFlowable;
        if ((Object) blinkCycle instanceof FuseToFlowable) {
            blinkFlowable = ((FuseToFlowable<Object>) (Object) blinkCycle).fuseToFlowable();
        } else {
            blinkFlowable = new CompletableToFlowable<>(blinkCycle);
        }
        // repeat() resubscribes to the on/off cycle each time it completes, and the subscription
        // runs on the io scheduler.
        Completable blinking = Completable.fromPublisher(blinkFlowable.repeat()).subscribeOn(Schedulers.io());
        Action onComplete = () -> successFlash(id, timestamp);
        io.reactivex.functions.Consumer<Throwable> onError = e -> failureFlash(id, e.getMessage(), timestamp);
        CallbackCompletableObserver flashObserver = new CallbackCompletableObserver(onError, onComplete);
        blinking.subscribe(flashObserver);
        // Kept apart from the composite so turnOffFlash can stop just the blinking.
        disposableFlash = flashObserver;
    }

    private void turnOnFlash(int id) {
        long timestamp = System.currentTimeMillis();
        Completable flashOn = flashService.on().subscribeOn(Schedulers.io());
        Action onComplete = () -> successFlash(id, timestamp);
        io.reactivex.functions.Consumer<Throwable> onError = e -> failureFlash(id, e.getMessage(), timestamp);
        CallbackCompletableObserver flashObserver = new CallbackCompletableObserver(onError, onComplete);
        flashOn.subscribe(flashObserver);
        disposable.add(flashObserver);
    }

    private void turnOffFlash(int id) {
        long timestamp = System.currentTimeMillis();
        // Any blinking is disposed first, so a pending cycle cannot switch the flash back on after
        // this off command.
        if (disposableFlash != null && !disposableFlash.isDisposed()) {
            disposableFlash.dispose();
        }

        Completable flashOff = flashService.off().subscribeOn(Schedulers.io());
        Action onComplete = () -> successFlash(id, timestamp);
        io.reactivex.functions.Consumer<Throwable> onError = e -> failureFlash(id, e.getMessage(), timestamp);
        CallbackCompletableObserver flashObserver = new CallbackCompletableObserver(onError, onComplete);
        flashOff.subscribe(flashObserver);
        disposable.add(flashObserver);
    }

    /**
     * Events may arrive from any thread; posting them keeps handling ordered and serial on the
     * events thread.
     */
    public void onVideoEvent(ProtocolEvent protocolEvent) {
        eventsHandler.post(() -> handleVideoEvent(protocolEvent));
    }

    private void handleVideoEvent(ProtocolEvent event) {

        VideoEventType videoEvent = VideoEventType.getValue(event.getName());

        // Until the streaming manager exists, only VideoConnected, VideoFailed and IceServers are
        // handled, and after destroy nothing is. Other early events are dropped, not queued.
        if (streamingManager == null && !(videoEvent == VideoEventType.VideoConnected
                || videoEvent == VideoEventType.VideoFailed || videoEvent == VideoEventType.IceServers) || destroyed) {
            return;
        }

        switch (videoEvent) {
            case RectDetectionAttempted:
            case FaceDetectionAttempted:
                onDetection((DetectionEvent) event.getData());
                break;
            case VideoConnected:

                VideoConnected connected = (VideoConnected) event.getData();
                // Attended sessions need video conference support and always switch to WebRTC.
                attended = connected.getProcess() == eu.wellevex.sdklite.video.contract.dto.domain.Process.Attended;

                attempt = connected.att();

                if (attended) {
                    activity.setCustomWaitingNotification();
                    if (!supportVideoConference()) {
                        throw new IllegalStateException("SDK Lite not supported ConferenceID");
                    }
                    streamingAdhoc = false;
                }

                // On Mi 9T devices the streaming starts with a delay
                if (isStreamingAdhoc()) {
                    if (Build.MODEL.contains("Mi 9T")) {
                        // The no-argument Handler binds to the current thread's looper, so the
                        // delayed start still runs on the events thread, 1500 ms later.
                        new Handler().postDelayed(() -> {
                            startStreamingManager(null);
                        }, 1500);
                    } else {
                        startStreamingManager(null);
                    }
                } else {
                    // In WebRTC mode the streaming manager waits for the IceServers event that
                    // answers this request.
                    wsClient.send("/iceServer.list", new Object());
                }

                break;

            case IceServers:
                startStreamingManager((List<IceServerInfo>) event.getData());
                break;

            case Scanning:
                // In attended sessions the first scan switches to landscape and the other camera.
                if (attended && currentPhase == 0) {
                    switchCameraAndOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, null);
                }

                activity.onPhaseStarted(getPhase(currentPhase));

                if (isStreamingAdhoc()) {
                    consumer.setProcessing(true);
                }

                isProcessing = true;
                break;
            case VideoIDStarted:
            case VideoScanStarted:
            case SmileIDStarted:
                // All three started events carry a VideoIDStarted payload, whose ROI is translated
                // from output video size to screen size.
                roi = CoordinatesTranslator.resizeQuad(((VideoIDStarted) event.getData()).getRoi(),
                        screenSize,
                        getOutputVideoSize(),
                        CoordinatesTranslator.TranslationMode.LANDSCAPE);

                // Ad hoc sessions start capture and audio and notify at once; WebRTC starts the
                // call and notifies on RTCConnectionEstablished.
                if (isStreamingAdhoc()) {
                    streamingManager.setCaptureRunning(true);
                    startAudioStreaming();
                    notifyVideoStarted();
                } else {
                    streamingManager.startCall();
                }

                break;
            case VideoIDCompleted:
            case VideoScanCompleted:
            case SmileIDCompleted:
                CompletedEvent completedEvent = (CompletedEvent) event.getData();
                activity.onCompleted(completedEvent.getVideoId());
                break;

            case VideoFailed:
                ErrorEvent error = (ErrorEvent) event.getData();
                activity.onErrorReportedByBack(error.getError().getError(), error.getNotification().getMessage().getText());
                break;

            case Scanned:
                // The cap on onScanned keeps repeated Scanned events from running past the last
                // phase.
                if (onScanned < phases.size()) {
                    onScanned++;
                    onScanned();
                }
                break;

            case DocumentSideScanned:
                // The possible back side skip must happen before onScanned so that the phase after
                // it is the face.
                onDocumentSideScanned(event);
                if (onScanned < phases.size()) {
                    onScanned++;
                    onScanned();
                }
                break;

            // WebRTC signalling: the backend's SDP answer and ICE candidates go to the streaming
            // manager.
            case SdpAnswerGenerated:
                streamingManager.onRemoteDescription((String) event.getData());
                break;

            case IceCandidateFound:
                streamingManager.onRemoteIceCandidate((IceCandidate) event.getData());
                break;

            case RTCConnectionEstablished:
                notifyVideoStarted();
                break;

            case ScanFrameRequested:
                ScanFrameRequested scanFrameRequested = (ScanFrameRequested) event.getData();
                // Takes the current phase, the backend event id and a fresh control id for the
                // reply.
                scanFrameManager.management(imageView, getPhase(), scanFrameRequested, event.getId(), getControlId());
                break;

            case HighlightClear:
                activity.clearHighLights();
                break;

            case FlashOff:
                turnOffFlash(event.getId());
                break;

            case StreamStatsStart:
                StatsReportScheduler statsScheduler = (StatsReportScheduler) event.getData();
                getStreamingManager().enableStatsEvents(statsScheduler.getInterval());
                break;

            case StreamStatsStop:
                getStreamingManager().disableStatsEvent();
                break;

            case HighlightShow:
                HighLights highLightsList = (HighLights) event.getData();
                // highLightsMapper is created in startVideo, and it maps highlight coordinates
                // from output video to screen.
                activity.drawHighLights(highLightsMapper.map(UtilKt.valueMapToList(highLightsList.getHighlights())));
                break;

            case FlashOn:
                FlashOn flashOn = (FlashOn) event.getData();
                int id = event.getId();
                // The "Blinking" mode blinks with the given on and off times; any other mode turns
                // the flash on steadily.
                if (flashOn.getMode().equals("Blinking")) {
                    turnOnBlinking(flashOn.getBlinking().getOn(), flashOn.getBlinking().getOff(), id);
                } else {
                    turnOnFlash(id);
                }
                break;

            case Notification:
                onNotification(event);
                break;
        }
    }

    private void onStartConnectionError(Throwable throwable) {
        // Failure of the ID type request, reported as an API call error.
        activity.onErrorApiCall(ReportError.API_CALL_ERROR.getError(), throwable.toString());
    }

    private void onLoadConfigurationError(Throwable throwable) {
        // Failure of the settings request, reported as an API call error.
        activity.onErrorApiCall(ReportError.API_CALL_ERROR.getError(), throwable.toString());
    }
}
