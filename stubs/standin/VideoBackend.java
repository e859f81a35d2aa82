package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import eu.wellevex.stomp.dto.StompHeader;
import eu.wellevex.stomp.dto.StompMessage;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the video-identification backend: its REST calls (SDK settings, ID types, client
 * terms, failure reports) and its STOMP 1.1 websocket (videoid_stream), on one local port, since
 * the SDK derives the websocket address from the REST one. It runs a session as the SDK expects:
 * Video.Connected once the client subscribes, VideoID.Started on startScanning, then for each
 * phase of the document type a Scanning.Started on resume and a Scanned after FRAMES_PER_PHASE
 * frames, and VideoID.Completed with a new video id on the last frame. A phase that gets no frame
 * within INACTIVITY_MS fails the video (Video.Failed, User.Inactive). Each phase opens with a
 * help notification (Front.Help, Back.Help, Face.Help). A session whose authorization the app's
 * server registered with a phone number (phoneNumbers) asks, after its last frame, for the code
 * that it "sent" to that number (Otp.Request, an input of OTP_LENGTH digits; codesSent holds what
 * each phone received) and completes only on the right code; the request's second action
 * ("action2") asks for another number (Phone.Request), which gets a code of its own. Everything it
 * receives is kept in memory. The microphone's audio packages come on the media pipe (/media.stream).
 * An attended session (see {@link #attended}) is a call with an agent: the backend answers the
 * SDK's SDP offer and trades ICE candidates with it, reports the call as established, asks for
 * its stats, and the agent runs the phases, moving on once the stats show FRAMES_PER_PHASE more
 * frames sent, and after the last one asks for the code or completes the video as above.
 */
public final class VideoBackend extends NanoWSD implements AutoCloseable {
    public static final String SETTING = "certme.videoid";
    static final int FRAMES_PER_PHASE = 3;
    static final long INACTIVITY_MS = 3000;
    static final int OTP_LENGTH = 6;
    static final long AGENT_GREETING_MS = 1500;
    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();
    private static final java.util.concurrent.ScheduledExecutorService TIMER =
            java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "video-backend-timer");
                thread.setDaemon(true);
                return thread;
            });

    private static final Map<String, String> HELP = Map.of("Front", "Show the front of your ID",
            "Back", "Turn your ID over", "Face", "Look into the camera");

    static final Map<Integer, String[]> ID_TYPES = Map.of(
            210, new String[]{"IdCard", "ES", "Spain", "DNIe"},
            62, new String[]{"Passport", "ES", "Spain", "Passport"});

    public final List<String> authorizations = new CopyOnWriteArrayList<>();
    public final List<JsonObject> clientTerms = new CopyOnWriteArrayList<>();
    public final List<JsonObject> failures = new CopyOnWriteArrayList<>();
    public final List<JsonObject> videoStarts = new CopyOnWriteArrayList<>();
    public final List<String> eventsSent = new CopyOnWriteArrayList<>();
    public final List<String> completedVideoIds = new CopyOnWriteArrayList<>();
    /** The scanning start (its ID type) of each session whose video completed, by its authorization. */
    public final Map<String, JsonObject> completedSessions = new ConcurrentHashMap<>();
    public final AtomicInteger framesReceived = new AtomicInteger();
    /** The audio packages of the ad hoc stream that came on the media pipe. */
    public final AtomicInteger audioPackages = new AtomicInteger();
    /** Whether the sessions opened from now on are attended by an agent. */
    public volatile boolean attended;
    public final List<String> sdpOffers = new CopyOnWriteArrayList<>();
    public final List<JsonObject> iceCandidates = new CopyOnWriteArrayList<>();
    /** The frames that the SDK's last stats report says were sent in the call. */
    public final AtomicInteger framesSent = new AtomicInteger();
    /** The phone number that the session of each authorization verifies, as the app's server registers it. */
    public final Map<String, String> phoneNumbers = new ConcurrentHashMap<>();
    /** The codes sent "by SMS", by phone number. */
    public final Map<String, String> codesSent = new ConcurrentHashMap<>();
    /** The answers to the notifications: the notification's name and the input that came back. */
    public final List<JsonObject> answers = new CopyOnWriteArrayList<>();
    private final Map<String, AtomicInteger> attempts = new ConcurrentHashMap<>();

    private VideoBackend() {
        super("127.0.0.1", 0);
    }

    /** Starts on a free local port and publishes its REST address in the setting. */
    public static VideoBackend launch() throws IOException {
        VideoBackend backend = new VideoBackend();
        backend.start(0, true);
        System.setProperty(SETTING, backend.url());
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + getListeningPort() + "/v2/";
    }

    @Override
    public void close() {
        stop();
        if (url().equals(System.getProperty(SETTING))) {
            System.clearProperty(SETTING);
        }
    }

    @Override
    protected Response serveHttp(IHTTPSession session) {
        String token = session.getHeaders().get("authorization");
        if (token == null || token.isEmpty()) {
            return json(Response.Status.UNAUTHORIZED, "{\"error\":\"Authorization.Invalid\"}");
        }
        authorizations.add(token);
        String uri = session.getUri();
        String call = uri.substring(uri.lastIndexOf('/') + 1);
        try {
            if (call.endsWith(".sdkSettings")) {
                return json(Response.Status.OK, settings());
            } else if (uri.contains("/videoid.idtypes/")) {
                String[] type = ID_TYPES.get(Integer.parseInt(call));
                if (type == null) {
                    return json(Response.Status.NOT_FOUND, "{\"error\":\"IdType.Invalid\"}");
                }
                return json(Response.Status.OK, "{\"id\":" + call + ",\"type\":\"" + type[0] + "\",\"country\":\""
                        + type[1] + "\",\"countryName\":\"" + type[2] + "\",\"name\":\"" + type[3] + "\",\"scanWidth\":640}");
            } else if (call.equals("video.clientTerms")) {
                clientTerms.add(body(session));
                return json(Response.Status.OK, "{}");
            } else if (call.endsWith(".failure")) {
                failures.add(body(session));
                return json(Response.Status.OK, "{}");
            }
        } catch (IOException | RuntimeException e) {
            return json(Response.Status.BAD_REQUEST, "{\"error\":\"" + e + "\"}");
        }
        return json(Response.Status.NOT_FOUND, "{}");
    }

    private static String settings() {
        JsonObject messages = new JsonObject();
        JsonObject notifications = new JsonObject();
        notifications.addProperty("Connection.Establishing", "Connecting");
        notifications.addProperty("VideoID.Finishing", "Saving the video");
        notifications.addProperty("User.WaitingAgent", "Waiting for an agent");
        JsonObject errors = new JsonObject();
        errors.addProperty("Connection.Lost", "The connection was lost");
        errors.addProperty("RTCConnection.Error", "The call failed");
        JsonObject dictionary = new JsonObject();
        dictionary.add("notifications", notifications);
        dictionary.add("errors", errors);
        for (String language : new String[]{"en", "es", "nl"}) {
            messages.add(language, dictionary);
        }
        JsonObject settings = new JsonObject();
        settings.add("messages", messages);
        settings.addProperty("forceAdhoc", true);
        return settings.toString();
    }

    private static JsonObject body(IHTTPSession session) throws IOException {
        int length = Integer.parseInt(session.getHeaders().getOrDefault("content-length", "0"));
        byte[] bytes = new byte[length];
        InputStream in = session.getInputStream();
        int read = 0;
        while (read < length) {
            int n = in.read(bytes, read, length - read);
            if (n < 0) break;
            read += n;
        }
        return JsonParser.parseString(new String(bytes, 0, read, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Response json(Response.Status status, String text) {
        return NanoHTTPD.newFixedLengthResponse(status, "application/json", text);
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        return new Session(handshake);
    }

    /** One websocket: a STOMP session running the phases of its document. */
    private final class Session extends WebSocket {
        private String subscription;
        private String token;
        private JsonObject start;
        private final List<String> phases = new ArrayList<>();
        private int phase = -1;
        private int framesInPhase;
        private boolean scanning;
        private int eventId;
        private String phone;
        private boolean lastFrame;
        private final java.util.Deque<String> unanswered = new java.util.ArrayDeque<>();
        private boolean answered;
        private boolean established;
        private boolean candidateReceived;
        private int phaseStartFrames;

        Session(IHTTPSession handshake) {
            super(handshake);
        }

        @Override
        protected void onOpen() {
        }

        @Override
        protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
        }

        @Override
        protected void onPong(WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException exception) {
        }

        @Override
        protected synchronized void onMessage(WebSocketFrame frame) {
            StompMessage message = StompMessage.from(frame.getBinaryPayload());
            if (message == null) return;
            try {
                switch (message.getCommand()) {
                    case "CONNECT":
                        token = message.findHeader("authorization");
                        phone = token == null ? null : phoneNumbers.get(token);
                        if (token == null || token.isEmpty()) {
                            write(new StompMessage("ERROR", List.of(new StompHeader("message", "Authorization.Invalid")), (byte[]) null));
                            close(WebSocketFrame.CloseCode.PolicyViolation, "Authorization.Invalid", false);
                            return;
                        }
                        write(new StompMessage("CONNECTED", List.of(new StompHeader("version", "1.1"),
                                new StompHeader("heart-beat", "0,0")), (byte[]) null));
                        break;
                    case "SUBSCRIBE":
                        subscription = message.findHeader("id");
                        int attempt = attempts.computeIfAbsent(token, t -> new AtomicInteger()).incrementAndGet();
                        event("Video.Connected", "{\"process\":\"" + (attended ? "Attended" : "Unattended") + "\",\"attempt\":" + attempt + "}");
                        break;
                    case "SEND":
                        onSend(message.findHeader("destination"), message.getPayload());
                        break;
                    default:
                        break;
                }
            } catch (IOException ignored) {
            }
        }

        private void onSend(String destination, String payload) throws IOException {
            if (destination.endsWith(".startScanning")) {
                start = JsonParser.parseString(payload).getAsJsonObject();
                videoStarts.add(start);
                String[] type = start.has("idType") && !start.get("idType").isJsonNull()
                        ? ID_TYPES.get(start.get("idType").getAsInt()) : null;
                phases.clear();
                phases.add("Front");
                if (type == null || !type[0].equals("Passport")) phases.add("Back");
                phases.add("Face");
                int width = start.get("width").getAsInt();
                int height = start.get("height").getAsInt();
                // The document is looked for in the middle 80% of the picture.
                int left = width / 10, top = height / 10, right = width - left, bottom = height - top;
                event("VideoID.Started", "{\"roi\":{\"p1\":{\"x\":" + left + ",\"y\":" + top + "},\"p2\":{\"x\":" + right
                        + ",\"y\":" + top + "},\"p3\":{\"x\":" + right + ",\"y\":" + bottom + "},\"p4\":{\"x\":" + left
                        + ",\"y\":" + bottom + "}}}");
            } else if (destination.endsWith(".resume") && phase + 1 < phases.size() && !scanning) {
                nextPhase();
            } else if (destination.equals("/media.stream") && !payload.isEmpty() && payload.charAt(0) == 0) {
                audioPackages.incrementAndGet();
            } else if (destination.equals("/iceServer.list")) {
                event("IceServer.List", "[{\"url\":\"stun:127.0.0.1:" + getListeningPort() + "\"}]");
            } else if (destination.equals("/conference.connectUser")) {
                String offer = JsonParser.parseString(payload).getAsJsonObject().get("sdpOffer").getAsString();
                sdpOffers.add(offer);
                answered = true;
                event("SdpAnswer.Generated", new com.google.gson.JsonPrimitive(sdpAnswer(offer)).toString());
                int index = 0;
                for (String line : offer.split("\r?\n")) {
                    if (line.startsWith("a=mid:")) {
                        event("IceCandidate.Found", "{\"candidate\":\"candidate:1 1 UDP 2013266431 127.0.0.1 " + getListeningPort()
                                + " typ host\",\"sdpMid\":\"" + line.substring(6) + "\",\"sdpMLineIndex\":" + index++ + "}");
                    }
                }
                establishIfConnected();
            } else if (destination.equals("/conference.addIceCandidate")) {
                // The SDK sends each message on its own thread, so a candidate may come before the offer.
                candidateReceived = true;
                iceCandidates.add(JsonParser.parseString(payload).getAsJsonObject());
                establishIfConnected();
            } else if (destination.equals("/videoId.control") && payload.contains("\"Stream.Stats\"")) {
                JsonObject stats = JsonParser.parseString(payload).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("stats");
                framesSent.set(stats.has("framesSent") ? stats.get("framesSent").getAsInt() : 0);
                if (scanning && (framesInPhase = framesSent.get() - phaseStartFrames) >= FRAMES_PER_PHASE) {
                    scanning = false;
                    event(phases.get(phase) + ".Scanned", null);
                    if (phase + 1 < phases.size()) nextPhase();
                    else afterLastPhase();
                }
            } else if (destination.equals("/videoId.frame")) {
                framesReceived.incrementAndGet();
                JsonObject frame = JsonParser.parseString(payload).getAsJsonObject();
                if (frame.get("lastFrame").getAsBoolean() && phase == phases.size() - 1 && !scanning && !lastFrame) {
                    lastFrame = true;
                    afterLastPhase();
                } else if (scanning && ++framesInPhase >= FRAMES_PER_PHASE) {
                    scanning = false;
                    event(phases.get(phase) + ".Scanned", null);
                }
            } else if (destination.endsWith(".ack")) {
                answer(JsonParser.parseString(payload).getAsJsonObject());
            }
        }

        /** The call is up once the offer is answered and a candidate of the SDK has come. */
        private void establishIfConnected() throws IOException {
            if (answered && candidateReceived && !established) {
                established = true;
                event("RTCConnection.Established", null);
                event("StreamStats.Start", "{\"interval\":200}");
                // The agent greets the user before asking for the first side.
                TIMER.schedule(this::agentStarts, AGENT_GREETING_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
        }

        private synchronized void agentStarts() {
            try {
                nextPhase();
            } catch (IOException ignored) {
            }
        }

        /** Starts the next phase with its help. */
        private void nextPhase() throws IOException {
            phase++;
            framesInPhase = 0;
            phaseStartFrames = framesSent.get();
            scanning = true;
            notification(phases.get(phase) + ".Help", "info", 1500, HELP.get(phases.get(phase)), null, null);
            event(phases.get(phase) + ".Scanning.Started", null);
            int watched = phase;
            TIMER.schedule(() -> inactive(watched), INACTIVITY_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
        }

        /** The media server's answer: each offered media line accepted with its first codec. */
        private String sdpAnswer(String offer) {
            StringBuilder answer = new StringBuilder("v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=Kurento Media Server\r\nt=0 0\r\n");
            String[] sections = offer.split("\r?\nm=");
            for (int i = 1; i < sections.length; i++) {
                String[] media = sections[i].split("\r?\n")[0].split(" ");
                answer.append("m=").append(media[0]).append(" 9 ").append(media[2]).append(' ').append(media[3])
                        .append("\r\nc=IN IP4 0.0.0.0\r\na=ice-ufrag:kms").append(i).append("\r\na=ice-pwd:").append(Integer.toHexString(hashCode()))
                        .append("\r\na=setup:active\r\n");
                for (String line : sections[i].split("\r?\n")) {
                    if (line.startsWith("a=mid:") || line.startsWith("a=rtpmap:" + media[3] + " ")) {
                        answer.append(line).append("\r\n");
                    } else if (line.equals("a=sendonly") || line.equals("a=recvonly") || line.equals("a=sendrecv")) {
                        answer.append(line.equals("a=sendonly") ? "a=recvonly" : line.equals("a=recvonly") ? "a=sendonly" : line).append("\r\n");
                    }
                }
            }
            return answer.toString();
        }

        /** An answer goes to the oldest notification still unanswered, as they close in turn. */
        private void answer(JsonObject ack) throws IOException {
            String input = ack.has("input") ? ack.get("input").getAsString() : null;
            String name = unanswered.poll();
            JsonObject answer = new JsonObject();
            answer.addProperty("notification", name);
            answer.addProperty("input", input);
            answers.add(answer);
            if ("Otp.Request".equals(name)) {
                if (codesSent.get(phone).equals(input)) complete();
                else if ("action2".equals(input)) phoneRequest();
                else requestCode();
            } else if ("Phone.Request".equals(name)) {
                if (input != null && input.matches("\\+\\d{8,15}")) {
                    phone = input;
                    requestCode();
                } else {
                    phoneRequest();
                }
            }
        }

        /** The video is over: a session with a phone number asks for its code first, any other completes. */
        private void afterLastPhase() throws IOException {
            if (phone != null) requestCode();
            else complete();
        }

        private void requestCode() throws IOException {
            codesSent.computeIfAbsent(phone, number -> String.format("%0" + OTP_LENGTH + "d", RANDOM.nextInt(1_000_000)));
            JsonObject input = new JsonObject();
            input.addProperty("type", "number");
            input.addProperty("length", OTP_LENGTH);
            notification("Otp.Request", "input", null, "Enter the code sent to " + phone, input, "Use another number");
        }

        private void phoneRequest() throws IOException {
            JsonObject input = new JsonObject();
            input.addProperty("type", "string");
            input.addProperty("length", 0);
            notification("Phone.Request", "input", null, "Enter your phone number", input, null);
        }

        private void complete() throws IOException {
            String videoId = UUID.randomUUID().toString();
            completedVideoIds.add(videoId);
            if (start != null) completedSessions.put(token, start);
            event("VideoID.Completed", "{\"videoId\":\"" + videoId + "\"}");
        }

        /** A Notification.Show that asks for an answer (ack); the SDK shows it as an image notification. */
        private void notification(String name, String action, Integer ttl, String text, JsonObject input, String action2) throws IOException {
            JsonObject message = new JsonObject();
            message.addProperty("text", text);
            message.addProperty("action2", action2);
            JsonObject notification = new JsonObject();
            notification.addProperty("name", name);
            notification.addProperty("action", action);
            notification.addProperty("type", "image");
            notification.addProperty("ttl", ttl);
            notification.addProperty("ack", true);
            notification.add("message", message);
            notification.add("input", input);
            JsonObject data = new JsonObject();
            data.add("notification", notification);
            unanswered.add(name);
            event("Notification.Show", data.toString());
        }

        private synchronized void inactive(int watched) {
            if (phase == watched && scanning && framesInPhase == 0) {
                scanning = false;
                try {
                    event("Video.Failed", "{\"error\":{\"error\":\"User.Inactive\"},\"notification\":{\"message\":"
                            + "{\"text\":\"No video arrived from the camera\"}}}");
                } catch (IOException ignored) {
                }
            }
        }

        private void event(String name, String data) throws IOException {
            eventsSent.add(name);
            String body = "{\"id\":" + (++eventId) + ",\"name\":\"" + name + "\",\"time\":" + System.currentTimeMillis()
                    + ",\"ack\":false" + (data != null ? ",\"data\":" + data : "") + "}";
            write(new StompMessage("MESSAGE", Arrays.asList(new StompHeader("subscription", subscription),
                    new StompHeader("destination", "/user/videoId.event"),
                    new StompHeader("message-id", String.valueOf(eventId))), body));
        }

        private void write(StompMessage message) throws IOException {
            send(new String(message.compile(), StandardCharsets.UTF_8));
        }
    }

    /** Runs the backend until the process is stopped, and prints its address. */
    public static void main(String[] args) throws IOException {
        VideoBackend backend = launch();
        System.out.println("Video backend at " + backend.url());
    }
}
