package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST backend (app/network/ApiService) and its legal-document pages.
 * It keeps in memory what the app posts and answers from it. Calls under /eids/{eID}/ need a
 * bearer token whose subject is that eID, for the server's own audience, and not revoked;
 * otherwise they get 401 "Unauthorized". As the validator of the video verifications, it answers
 * with the attributes that their sessions got, signed with its key (verify), and enrolls the
 * client on the chain once the app has signed them.
 */
public final class RestApi implements HttpHandler {
    private static final String ANONYMOUS = "0x0000000000000000000000000000000000000000";
    private static final Pattern EID_CALL = Pattern.compile("/eids/(0x[0-9a-fA-F]{40})/([a-z-]+)");
    private static final Pattern VIDEO_CALL = Pattern.compile(
            "/validators/(0x[0-9a-fA-F]{40})/eids/(0x[0-9a-fA-F]{40})/video-verifications(?:/([^/]+)/(verified-attributes|signature))?");
    private static final Pattern LEGAL_DOC =
            Pattern.compile("/([a-z]{2})/(terms-and-conditions|gdpr-notice|security-recommendations)\\.html");

    /** The version that the app store offers, as the app version check reads it. */
    public volatile int versionCode = 47;
    public volatile String versionName = "3.1.4";

    /** What the app has sent, by eID. */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    public final Map<String, List<JsonObject>> consents = new ConcurrentHashMap<>();
    public final Map<String, List<JsonObject>> feedback = new ConcurrentHashMap<>();
    public final Map<String, List<JsonObject>> feelessTransactions = new ConcurrentHashMap<>();
    /** The data requests that the server holds for each eID. */
    public final Map<String, JsonArray> dataRequests = new ConcurrentHashMap<>();
    /** Every bearer token received, in order, and the tokens the server no longer accepts. */
    public final List<String> tokensReceived = new CopyOnWriteArrayList<>();
    public final Set<String> revokedTokens = ConcurrentHashMap.newKeySet();
    /**
     * Video verifications by id: what the app sent to start each (its body, with the validator, eID
     * and X-JWS-Signature) and the session's authorization, the attributes that the validator verified once the video session is
     * over (absent until then), and the master-hash signature that the app sent back.
     */
    public final Map<String, JsonObject> videoVerifications = new ConcurrentHashMap<>();
    /** The video backend that runs the verifications' calls: each call verifies the verification's phone number. */
    VideoBackend videoBackend;
    public final Map<String, JsonObject> verifiedAttributes = new ConcurrentHashMap<>();
    public final Map<String, String> masterHashSignatures = new ConcurrentHashMap<>();
    /** The verifications that the validator rejected, with the reason that it gives the user. */
    public final Map<String, String> rejections = new ConcurrentHashMap<>();

    private final StandInServer server;

    public RestApi(StandInServer server) {
        this.server = server;
    }

    /**
     * The validator has reviewed the video of the verification: its verified attributes are those
     * that the session got (the phone number that the app sent, the ID document that the video
     * showed), as far as the attribute registry knows them, in its order; their master hash is
     * signed with the signer's key. False while the verification's video has not completed.
     */
    public boolean verify(String id, org.web3j.crypto.ECKeyPair signer) {
        JsonObject verification = videoVerifications.get(id);
        JsonObject session = videoBackend.completedSessions.get(verification.get("authorization").getAsString());
        if (session == null) {
            return false;
        }
        String[] document = VideoBackend.ID_TYPES.get(session.get("idType").getAsInt());
        Map<String, String> got = Map.of("PhoneNumber", verification.get("phoneNumber").getAsString(),
                "DocumentType", document[0], "DocumentCountry", document[1]);
        JsonObject attributes = new JsonObject();
        java.io.ByteArrayOutputStream hashes = new java.io.ByteArrayOutputStream();
        for (String identifier : server.get(ChainNode.class).attributes) {
            if (got.containsKey(identifier)) {
                JsonObject attribute = new JsonObject();
                attribute.addProperty("value", got.get(identifier));
                attributes.add(identifier, attribute);
                hashes.writeBytes(org.web3j.crypto.Hash.sha3(got.get(identifier).getBytes(StandardCharsets.UTF_8)));
            }
        }
        String masterHash = org.web3j.utils.Numeric.toHexString(org.web3j.crypto.Hash.sha3(hashes.toByteArray()));
        org.web3j.crypto.Sign.SignatureData signature = org.web3j.crypto.Sign.signPrefixedMessage(
                org.web3j.utils.Numeric.hexStringToByteArray(masterHash), signer);
        JsonObject answer = new JsonObject();
        answer.add("attributes", attributes);
        answer.addProperty("masterHash", masterHash);
        answer.addProperty("masterHashSignature", org.web3j.utils.Numeric.toHexString(
                concat(signature.getR(), signature.getS(), signature.getV())));
        verifiedAttributes.put(id, answer);
        return true;
    }

    /**
     * The eID's signature of the verified master hash: once it is the eID's own, the validator
     * enrolls the client on the chain with the verified attributes.
     */
    private void enroll(String id, String masterHashSignature) throws java.security.SignatureException {
        String eID = videoVerifications.get(id).get("eID").getAsString();
        JsonObject verified = verifiedAttributes.get(id);
        if (!ChainNode.signer(verified.get("masterHash").getAsString(), masterHashSignature).equalsIgnoreCase(eID)) {
            return;
        }
        ChainNode chain = server.get(ChainNode.class);
        ChainNode.Client client = chain.client(eID);
        client.status = ChainNode.ENROLLED;
        for (String identifier : verified.getAsJsonObject("attributes").keySet()) {
            client.attributesMask = client.attributesMask.setBit(chain.attributes.indexOf(identifier));
        }
        client.attributesSetAt = System.currentTimeMillis() / 1000;
    }

    private static byte[] concat(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Matcher doc = LEGAL_DOC.matcher(path);
        if (method.equals("GET") && doc.matches()) {
            StandInServer.send(exchange, 200, "text/html", legalDocument(doc.group(1), doc.group(2)));
        } else if (method.equals("GET") && path.equals("/apps/android/version")) {
            JsonObject version = new JsonObject();
            version.addProperty("versionCode", versionCode);
            version.addProperty("versionName", versionName);
            json(exchange, 200, version);
        } else if (method.equals("POST") && path.equals("/eids/" + ANONYMOUS + "/feedback")) {
            json(exchange, 200, store(feedback, ANONYMOUS, StandInServer.body(exchange)));
        } else if (VIDEO_CALL.matcher(path).matches()) {
            Matcher call = VIDEO_CALL.matcher(path);
            call.matches();
            if (!authorized(exchange, call.group(2))) {
                StandInServer.send(exchange, 401, "application/json",
                        "{\"message\":\"Unauthorized\",\"code\":\"UNAUTHORIZED\"}");
            } else {
                videoCall(exchange, method, call);
            }
        } else {
            Matcher call = EID_CALL.matcher(path);
            if (!call.matches()) {
                StandInServer.send(exchange, 404, "text/plain", "No such resource: " + method + " " + path);
            } else if (!authorized(exchange, call.group(1))) {
                StandInServer.send(exchange, 401, "application/json",
                        "{\"message\":\"Unauthorized\",\"code\":\"UNAUTHORIZED\"}");
            } else {
                eidCall(exchange, method, call.group(1), call.group(2));
            }
        }
    }

    private void eidCall(HttpExchange exchange, String method, String eID, String resource) throws IOException {
        switch (method + " " + resource) {
            case "POST device":
            case "PUT device":
                JsonObject device = JsonParser.parseString(StandInServer.body(exchange)).getAsJsonObject();
                devices.put(eID, device);
                json(exchange, 200, device);
                return;
            case "POST consent":
                json(exchange, 200, store(consents, eID, StandInServer.body(exchange)));
                return;
            case "POST feedback":
                json(exchange, 200, store(feedback, eID, StandInServer.body(exchange)));
                return;
            case "POST feeless-transactions":
                json(exchange, 200, store(feelessTransactions, eID, StandInServer.body(exchange)));
                return;
            case "GET data-requests":
                JsonObject requests = new JsonObject();
                requests.add("data", dataRequests.getOrDefault(eID, new JsonArray()));
                json(exchange, 200, requests);
                return;
            default:
                StandInServer.send(exchange, 404, "text/plain", "No such resource: " + method + " " + resource);
        }
    }

    private void videoCall(HttpExchange exchange, String method, Matcher call) throws IOException {
        String id = call.group(3);
        if (id == null && method.equals("POST")) {
            JsonObject verification = JsonParser.parseString(StandInServer.body(exchange)).getAsJsonObject();
            verification.addProperty("validator", call.group(1));
            verification.addProperty("eID", call.group(2));
            verification.addProperty("signature", exchange.getRequestHeaders().getFirst("X-JWS-Signature"));
            String newId = UUID.randomUUID().toString();
            verification.addProperty("authorization", UUID.randomUUID().toString());
            videoVerifications.put(newId, verification);
            JsonObject created = new JsonObject();
            created.addProperty("id", newId);
            created.add("authorization", verification.get("authorization"));
            if (verification.has("phoneNumber")) {
                videoBackend.phoneNumbers.put(created.get("authorization").getAsString(), verification.get("phoneNumber").getAsString());
            }
            json(exchange, 200, created);
        } else if (id == null || !videoVerifications.containsKey(id)) {
            StandInServer.send(exchange, 404, "text/plain", "No such video verification: " + id);
        } else if (method.equals("GET") && call.group(4).equals("verified-attributes") && rejections.containsKey(id)) {
            JsonObject error = new JsonObject();
            error.addProperty("message", rejections.get(id));
            error.addProperty("code", "VERIFICATION_REJECTED");
            json(exchange, 422, error);
        } else if (method.equals("GET") && call.group(4).equals("verified-attributes") && verifiedAttributes.containsKey(id)) {
            json(exchange, 200, verifiedAttributes.get(id));
        } else if (method.equals("POST") && call.group(4).equals("signature")) {
            JsonObject signature = JsonParser.parseString(StandInServer.body(exchange)).getAsJsonObject();
            masterHashSignatures.put(id, signature.get("masterHashSignature").getAsString());
            if (verifiedAttributes.containsKey(id)) {
                try {
                    enroll(id, signature.get("masterHashSignature").getAsString());
                } catch (java.security.SignatureException invalid) {
                    StandInServer.send(exchange, 400, "text/plain", "Invalid signature");
                    return;
                }
            }
            StandInServer.send(exchange, 204, "application/json", "");
        } else {
            StandInServer.send(exchange, 404, "text/plain", "Not verified yet: " + id);
        }
    }

    /** True when the bearer token names eID as its subject and this server as its audience. */
    private boolean authorized(HttpExchange exchange, String eID) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return false;
        }
        String token = header.substring("Bearer ".length());
        tokensReceived.add(token);
        String[] parts = token.split("\\.");
        if (parts.length != 3 || revokedTokens.contains(token)) {
            return false;
        }
        JsonObject claims = JsonParser.parseString(
                new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonElement audience = claims.get("aud");
        String self = "http://" + exchange.getLocalAddress().getAddress().getHostAddress()
                + ":" + exchange.getLocalAddress().getPort();
        boolean forUs = audience != null && (audience.isJsonArray()
                ? audience.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(self))
                : audience.getAsString().equals(self));
        return forUs && claims.has("sub") && claims.get("sub").getAsString().equalsIgnoreCase(eID);
    }

    private static JsonObject store(Map<String, List<JsonObject>> into, String eID, String body) {
        JsonObject item = JsonParser.parseString(body).getAsJsonObject();
        List<JsonObject> list = into.computeIfAbsent(eID, key -> new CopyOnWriteArrayList<>());
        list.add(item);
        JsonObject answer = item.deepCopy();
        answer.addProperty("id", list.size());
        return answer;
    }

    private static void json(HttpExchange exchange, int code, JsonElement body) throws IOException {
        StandInServer.send(exchange, code, "application/json", body.toString());
    }

    /** All feedback received from the app, signed and anonymous. */
    public List<JsonObject> allFeedback() {
        List<JsonObject> all = new ArrayList<>();
        feedback.values().forEach(all::addAll);
        return all;
    }

    private static String legalDocument(String language, String document) {
        String title = document.equals("terms-and-conditions") ? "Terms and conditions"
                : document.equals("gdpr-notice") ? "Privacy notice" : "Security recommendations";
        return "<!DOCTYPE html>\n<html lang=\"" + language + "\"><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head>\n<body><h1>" + title + "</h1>\n<p>Language: " + language + ".</p>\n"
                + "<p>This document is served by the stand-in backend of this machine.</p></body></html>\n";
    }
}
