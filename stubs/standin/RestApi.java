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
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST backend (app/network/ApiService) and its legal-document pages.
 * It keeps in memory what the app posts and answers from it. Calls under /eids/{eID}/ need a
 * bearer token whose subject is that eID, for the server's own audience, and not revoked;
 * otherwise they get 401 "Unauthorized".
 */
public final class RestApi implements HttpHandler {
    private static final String ANONYMOUS = "0x0000000000000000000000000000000000000000";
    private static final Pattern EID_CALL = Pattern.compile("/eids/(0x[0-9a-fA-F]{40})/([a-z-]+)");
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
                if (devices.containsKey(eID)) {
                    error(exchange, 409, "EID_ALREADY_ISSUED", "A device is already registered for " + eID);
                    return;
                }
                // fall through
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

    private static void error(HttpExchange exchange, int code, String errorCode, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("code", errorCode);
        json(exchange, code, error);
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
