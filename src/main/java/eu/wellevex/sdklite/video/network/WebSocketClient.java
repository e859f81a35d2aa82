/*
 * Opens a STOMP connection over a websocket and turns server events into ProtocolEvent objects for
 * a VideoIDBaseService. The constructor only builds the client and its URL;
 * createWebSocketConnection then connects and listens to lifecycle events. Only when the OPENED
 * event arrives does the class subscribe to the event topic, whose payloads are parsed with a
 * shared Gson and passed to the service. Outgoing messages are sent either fire-and-forget or
 * through blockingSend, which parks the caller on a monitor object also handed to the client.
 * Disconnections and topic errors are reported to the service as strings.
 */
package eu.wellevex.sdklite.video.network;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;

import com.google.gson.internal.Primitives;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;


import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import eu.wellevex.sdklite.video.contract.api.rest.VideoService;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.CompletedEvent;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.DetectionEvent;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.DocumentSideScannedEventDetail;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.ErrorEvent;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.FlashOn;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.HighLight;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.HighLights;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.IceCandidate;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.IceServerInfo;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.NotificationEvent;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.ProtocolEvent;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.ScanFrameRequested;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.StatsReportScheduler;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.VideoConnected;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.VideoIDStarted;
import eu.wellevex.sdklite.video.json.NotificationDeserializer;
import eu.wellevex.sdklite.video.service.StickySessionsKt;
import eu.wellevex.sdklite.video.service.VideoIDBaseService;
import eu.wellevex.stomp.Stomp;
import eu.wellevex.stomp.StompClient;
import eu.wellevex.stomp.dto.StompHeader;
import eu.wellevex.stomp.dto.StompLifecycleEvent;
import eu.wellevex.stomp.dto.StompMessage;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

/**
 * Wraps the websocket client.
 */
public class WebSocketClient {

    private static final String TAG = WebSocketClient.class.getName();
    private static final String WEBSOCKET_CONTEXT = "videoid_stream";
    /**
     * Shared by every instance and built once in the static block; used both to parse incoming
     * payloads and to serialise outgoing objects.
     */
    private static final Gson gsonToObject;

    static {
        //We use a gson with a special deserializer to transform the stomp
        //message payload to an object representation

        /*
         Creates a map containing the key (name of the event) and the class that this event
         will be represented if it is received.
         */
        Map<String, Class<?>> customDeserializerMap = new HashMap<>();
        // Event names are the keys and several names share one class: the Started events of
        // VideoID, VideoScan and SmileID all map to VideoIDStarted. A later put with an equal key
        // would replace the earlier entry.
        customDeserializerMap.put("FaceDetection.Attempted", DetectionEvent.class);
        customDeserializerMap.put("RectDetection.Attempted", DetectionEvent.class);
        customDeserializerMap.put("IceCandidate.Found", IceCandidate.class);
        customDeserializerMap.put("ScanFrame.Requested", ScanFrameRequested.class);
        customDeserializerMap.put("VideoID.Started", VideoIDStarted.class);
        customDeserializerMap.put("VideoID.Failed", ErrorEvent.class);
        customDeserializerMap.put("VideoID.Completed", CompletedEvent.class);
        customDeserializerMap.put("VideoScan.Started", VideoIDStarted.class);
        customDeserializerMap.put("VideoScan.Failed", ErrorEvent.class);
        customDeserializerMap.put("VideoScan.Completed", CompletedEvent.class);
        customDeserializerMap.put("SmileID.Started", VideoIDStarted.class);
        customDeserializerMap.put("SmileID.Failed", ErrorEvent.class);
        customDeserializerMap.put("SmileID.Completed", CompletedEvent.class);
        customDeserializerMap.put("Video.Connected", VideoConnected.class);
        customDeserializerMap.put("Video.Failed", ErrorEvent.class);
        customDeserializerMap.put("Notification.Show", NotificationEvent.class);
        customDeserializerMap.put("Flash.On", FlashOn.class);
        // Flash.Off and StreamStats.Stop map to Object, so their payload gets no specific type.
        customDeserializerMap.put("Flash.Off", Object.class);
        customDeserializerMap.put("Highlight.Show", HighLights.class);
        customDeserializerMap.put("StreamStats.Start", StatsReportScheduler.class);
        customDeserializerMap.put("StreamStats.Stop", Object.class);
        customDeserializerMap.put("DocumentSide.Scanned",
                DocumentSideScannedEventDetail.class);

        /*
        Maps event names to the type used to parse the property holding the event description.
         */
        Map<String, Type> customPropertyDeserializerMap = new HashMap<>();
        // Anonymous TypeToken subclasses keep the generic element type, which a plain List.class
        // would lose. Highlight.Show is also present in the class map above.
        customPropertyDeserializerMap.put("IceServer.List",
                new TypeToken<List<IceServerInfo>>() {}.getType());
        customPropertyDeserializerMap.put("Highlight.Show",
                new TypeToken<List<HighLight>>() {}.getType());

        // The adapter is registered for ProtocolEvent, so it is the one Gson uses when
        // parseProtocolEventInternal asks for that type.
        gsonToObject = new GsonBuilder()
                .registerTypeAdapter(ProtocolEvent.class, new NotificationDeserializer(customDeserializerMap,
                                customPropertyDeserializerMap))
                .create();
    }

    private final VideoIDBaseService service;
    private final StompClient client;
    /**
     * Two separate monitors, so a blocking text send and a blocking binary send do not contend for
     * the same lock.
     */
    private final Object waitingObject = new Object();
    private final Object waitingObjectBinary = new Object();
    /**
     * Holds the lifecycle and topic subscriptions; it is cleared on a server disconnect, which
     * stops both.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set by disconnect and read only when a server disconnect arrives, to decide whether the
     * service is told.
     */
    private boolean disconnectionRequested = false;


    public WebSocketClient(String wsUrl, VideoIDBaseService service) {
        this(wsUrl, null, service);
    }

    private WebSocketClient(String wsUrl, SSLContext sslContext, VideoIDBaseService service) {
        this.service = service;
        wsUrl += wsUrl.endsWith("/") ? WEBSOCKET_CONTEXT : "/" + WEBSOCKET_CONTEXT;
        // The query string is added only when the Java getter returns non-null, and the text
        // appended comes from the other getter.
        if (StickySessionsKt.getStickySessionsJava() != null) {
            wsUrl = wsUrl.concat("?").concat(StickySessionsKt.getStickySessions());
        }
        // The last argument is true only on Android N (API 24) and later.
        client = Stomp.over(Stomp.ConnectionProvider.JWS, wsUrl, StickySessionsKt.getHeadersJava(),
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
    }

    /**
     * Establishes the connection using the given parameters.
     *
     * Subscribes to the lifecycle of the connection providing callbacks for each of the possible
     * lifecycle events.
     *
     * @param authorization the authorization token
     * @param headerType the communication protocol sent on the connection headers
     */
    public void createWebSocketConnection(String authorization, String headerType,
                                          VideoService videoService) {

        //Connection headers
        List<StompHeader> headers = Arrays.asList(
                new StompHeader("authorization", authorization),
                new StompHeader("communicationProtocol", headerType),
                new StompHeader("videoType", videoService.getName()));

        // The heartbeat and reconnect settings are chained ahead of connect, which receives the
        // three headers built above.
        client.withServerHeartbeat(2000)
                .withClientHeartbeat(2000)
                .withReconnect(1, 0)
                .connect(headers);

        //For blocking send.
        client.addChannelListener(waitingObject);
        // blockingSend waits on these same two objects, so they are handed to the client here.
        client.addChannelListener(waitingObjectBinary);

        //Listener for the lifecycle events of the stomp connection
        compositeDisposable.add(client.lifecycle()
                .subscribe(event -> onLifecycleEvent(this, event),
                        Functions.ON_ERROR_MISSING));
    }

    public void disconnect() {
        // Does nothing when the client is null or not connected; otherwise it only records the
        // request, and the flag keeps a later SERVER_DISCONNECT from being reported to the
        // service.
        if (client != null && client.isConnected()) {
            disconnectionRequested = true;
        }
    }

    private void onLifecycleEventInternal(StompLifecycleEvent lifecycleEvent) {
        switch (lifecycleEvent) {
            // The event topic is subscribed only once the socket is open, and each OPENED event
            // adds another topic subscription to the composite.
            case OPENED:
                subscribe();
                break;
            // A client-side disconnect is always reported, whatever the flag says, and leaves the
            // subscriptions in place.
            case CLIENT_DISCONNECT:
                service.onWebsocketDisconnected(lifecycleEvent.name());
                break;
            case SERVER_DISCONNECT:
                if (!disconnectionRequested) {
                    service.onWebsocketDisconnected(lifecycleEvent.name());
                }
                // Clearing also disposes the lifecycle subscription, so no further lifecycle
                // events reach this object after a server disconnect.
                compositeDisposable.clear();
                break;
            // Any other lifecycle event is ignored.
            default:

        }
    }

    private void onSubscribeErrorInternal(Throwable th) {
        th.getMessage();
        // The report text is the throwable's toString, a space, then its message, e.g. an
        // IOException with message x gives "java.io.IOException: x x".
        service.onWebsocketDisconnected(th + " " + th.getMessage());
    }

    private void subscribe() {
        // Parsing runs inside map, so a payload that fails to parse ends the topic stream with an
        // error. That error goes to onSubscribeError and is reported as a disconnection, and this
        // subscription receives no later events.
        compositeDisposable.add(
                client.topic("/user/videoId.event").subscribeOn(Schedulers.io())
                        .map(WebSocketClient::parseProtocolEvent)
                        .subscribe(service::onVideoEvent,
                                error -> onSubscribeError(this, error))
        );
    }

    public void send(String url, byte[] bytes) {
        internalSend(url, bytes);
    }

    @SuppressLint("CheckResult")
    private void internalSend(String url, byte[] bytes) {
        // Fire-and-forget: the returned disposable is not kept in compositeDisposable, so clearing
        // it does not cancel sends in flight.
        client.send(url, bytes)
                .subscribeOn(Schedulers.io())
                .subscribe(WebSocketClient::ignoreCompletion,
                        error -> logBinarySendError(url, error));
    }

    public void send(String url, Object object) {
        internalSend(url, object);
    }

    @SuppressLint("CheckResult")
    private void internalSend(String url, Object object) {
        // The object becomes JSON text via the shared Gson and is sent as a string frame, unlike
        // the byte-array overload.
        final String string = gsonToObject.toJson(object);
        client.send(url, string)
                .subscribeOn(Schedulers.io())
                .subscribe(WebSocketClient::ignoreCompletion,
                        error -> logTextSendError(url, error));
    }

    public void blockingSend(String url, byte[] bytes) {
        // Holding the monitor across the send and the wait makes concurrent blocking binary sends
        // run one at a time; wait releases the lock while parked.
        synchronized (waitingObjectBinary) {
            internalSend(url, bytes);
            try {
                // An interrupt ends the wait and the method returns normally. The thread's
                // interrupt flag is set again.
                waitingObjectBinary.wait();
            } catch (InterruptedException ignore) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void blockingSend(String url, Object object) {
        synchronized (waitingObject) {
            internalSend(url, object);
            try {
                // Returns only after something notifies waitingObject or the thread is
                // interrupted; there is no timeout.
                waitingObject.wait();
            } catch (InterruptedException ignore) {
                // Restores the interrupt flag that wait cleared, as the binary variant does.
                Thread.currentThread().interrupt();
            }
        }
    }

    /*
     * Static entry points used by the callback classes.
     */
    public static void onSubscribeError(WebSocketClient self, Throwable th) {
        // Delegates to the instance handler, which reports the error to the service as a
        // disconnection.
        self.onSubscribeErrorInternal(th);
    }

    public static void onLifecycleEvent(WebSocketClient self, StompLifecycleEvent lifecycleEvent) {
        self.onLifecycleEventInternal(lifecycleEvent);
    }

    public static void logBinarySendError(String endpoint, Throwable throwable) {
        logBinarySendErrorInternal(endpoint, throwable);
    }

    public static void ignoreValue() {
        ignoreValueInternal();
    }

    public static void ignoreCompletion() {
        ignoreCompletionInternal();
    }

    public static ProtocolEvent parseProtocolEvent(StompMessage stompMessage) {
        return parseProtocolEventInternal(stompMessage);
    }

    public static void logTextSendError(String endpoint, Throwable throwable) {
        logTextSendErrorInternal(endpoint, throwable);
    }
    /*
     * Private internal methods.
     */

    private static void ignoreValueInternal() {
    }

    private static void logTextSendErrorInternal(String endpoint, Throwable throwable) {
        Log.e(TAG, "Text sending message to: " + endpoint, throwable);
    }

    private static ProtocolEvent parseProtocolEventInternal(StompMessage stompMessage) {
        // Asks for ProtocolEvent, so the NotificationDeserializer built with the two event maps
        // handles the payload.
        Object event = gsonToObject.fromJson(stompMessage.getPayload(), ProtocolEvent.class);
        // wrap returns ProtocolEvent itself since it is not primitive, so this is a checked cast
        // that throws ClassCastException for any other result.
        return (ProtocolEvent) Primitives.wrap(ProtocolEvent.class).cast(event);
    }

    private static void ignoreCompletionInternal() {
    }

    private static void logBinarySendErrorInternal(String endpoint, Throwable throwable) {
        Log.e(TAG, "Binary sending message to: " + endpoint);
    }

    /**
     * Exposes the same StompClient this wrapper configures, so callers can act on the connection
     * directly.
     */
    public StompClient getClient() {
        return client;
    }
}
