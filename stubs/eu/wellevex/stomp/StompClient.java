package eu.wellevex.stomp;

import eu.wellevex.stomp.dto.StompHeader;
import eu.wellevex.stomp.dto.StompLifecycleEvent;
import eu.wellevex.stomp.dto.StompMessage;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the video SDK's STOMP client library (not published): a STOMP 1.1 client over
 * Java-WebSocket. It connects, subscribes to topics, sends text and binary frames, beats its
 * heart, reconnects when the server drops it, and tells each channel listener (an object a
 * blocking sender waits on) when a frame has gone out.
 */
public class StompClient {

    private final String url;
    private final Map<String, String> httpHeaders;
    private final BehaviorProcessor<StompLifecycleEvent> lifecycle = BehaviorProcessor.create();
    private final PublishProcessor<StompMessage> messages = PublishProcessor.create();
    private final List<Object> channelListeners = new CopyOnWriteArrayList<>();
    private final AtomicInteger subscriptionIds = new AtomicInteger();
    private final ScheduledExecutorService heartbeat = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "stomp-heartbeat");
        thread.setDaemon(true);
        return thread;
    });

    private int serverHeartbeat;
    private int clientHeartbeat;
    private int reconnectsLeft;
    private int reconnectDelay;
    private List<StompHeader> connectHeaders = Collections.emptyList();
    private volatile WebSocketClient socket;
    private volatile boolean connected;
    private volatile boolean closing;

    StompClient(String url, Map<String, String> httpHeaders) {
        this.url = url;
        this.httpHeaders = httpHeaders != null ? httpHeaders : new HashMap<>();
    }

    public StompClient withServerHeartbeat(int ms) {
        serverHeartbeat = ms;
        return this;
    }

    public StompClient withClientHeartbeat(int ms) {
        clientHeartbeat = ms;
        if (ms > 0) {
            heartbeat.scheduleAtFixedRate(() -> {
                WebSocketClient current = socket;
                if (connected && current != null && current.isOpen()) current.send("\n");
            }, ms, ms, TimeUnit.MILLISECONDS);
        }
        return this;
    }

    public StompClient withReconnect(int attempts, int delayMs) {
        reconnectsLeft = attempts;
        reconnectDelay = delayMs;
        return this;
    }

    public void connect(List<StompHeader> headers) {
        connectHeaders = headers != null ? headers : Collections.emptyList();
        open();
    }

    private void open() {
        socket = new WebSocketClient(URI.create(url), httpHeaders) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                List<StompHeader> headers = new ArrayList<>(Arrays.asList(
                        new StompHeader("accept-version", "1.1"),
                        new StompHeader("heart-beat", clientHeartbeat + "," + serverHeartbeat)));
                headers.addAll(connectHeaders);
                send(new StompMessage("CONNECT", headers, (byte[]) null).compile());
            }

            @Override
            public void onMessage(String text) {
                received(text.getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                received(data);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                connected = false;
                if (!closing && reconnectsLeft > 0) {
                    reconnectsLeft--;
                    heartbeat.schedule(StompClient.this::open, reconnectDelay, TimeUnit.MILLISECONDS);
                } else {
                    lifecycle.onNext(closing ? StompLifecycleEvent.CLIENT_DISCONNECT : StompLifecycleEvent.SERVER_DISCONNECT);
                }
            }

            @Override
            public void onError(Exception ex) {
                lifecycle.onNext(StompLifecycleEvent.ERROR);
            }
        };
        socket.connect();
    }

    private void received(byte[] data) {
        StompMessage message = StompMessage.from(data);
        if (message == null) return;
        if ("CONNECTED".equals(message.getCommand())) {
            connected = true;
            lifecycle.onNext(StompLifecycleEvent.OPENED);
        } else if ("MESSAGE".equals(message.getCommand())) {
            messages.onNext(message);
        }
    }

    public void addChannelListener(Object listener) {
        channelListeners.add(listener);
    }

    public Flowable<StompLifecycleEvent> lifecycle() {
        return lifecycle;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        closing = true;
        WebSocketClient current = socket;
        if (current != null) {
            if (connected) current.send(new StompMessage("DISCONNECT", Collections.emptyList(), (byte[]) null).compile());
            current.close();
        }
        heartbeat.shutdownNow();
    }

    /** The messages of one destination; subscribing sends SUBSCRIBE, cancelling UNSUBSCRIBE. */
    public Flowable<StompMessage> topic(String destination) {
        return Flowable.defer(() -> {
            String id = String.valueOf(subscriptionIds.incrementAndGet());
            write(new StompMessage("SUBSCRIBE", Arrays.asList(
                    new StompHeader("id", id), new StompHeader("destination", destination)), (byte[]) null));
            return messages.filter(message -> id.equals(message.findHeader("subscription")))
                    .doOnCancel(() -> {
                        if (connected) write(new StompMessage("UNSUBSCRIBE",
                                Collections.singletonList(new StompHeader("id", id)), (byte[]) null));
                    });
        }).onBackpressureBuffer();
    }

    public Completable send(String destination, String text) {
        return sendBinary(new StompMessage("SEND", Arrays.asList(
                new StompHeader("destination", destination),
                new StompHeader("content-type", "application/json")), text));
    }

    public Completable send(String destination, byte[] bytes) {
        return sendBinary(new StompMessage("SEND", Arrays.asList(
                new StompHeader("destination", destination),
                new StompHeader("content-type", "application/octet-stream"),
                new StompHeader("content-length", String.valueOf(bytes.length))), bytes));
    }

    public Completable sendBinary(StompMessage message) {
        return Completable.fromAction(() -> write(message));
    }

    private void write(StompMessage message) {
        WebSocketClient current = socket;
        if (current == null || !current.isOpen()) {
            throw new IllegalStateException("Not connected");
        }
        current.send(message.compile());
        for (Object listener : channelListeners) {
            synchronized (listener) {
                listener.notifyAll();
            }
        }
    }
}
