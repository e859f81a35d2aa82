package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;

import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;
import org.bouncycastle.jce.spec.ECPublicKeySpec;
import org.web3j.utils.Numeric;

import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the providers' own sites, the data consumers that ask the app for data: they serve
 * their sign requests (without a payload, or with a text or verification payload, each expiring as
 * set), each with a detached JWS of the provider's chain key (ES256K, its address
 * as key id), take the answer or the cancellation of each, and take the encrypted attributes that
 * the app shares for an identity request. A provider is registered on the chain stand-in as data
 * consumer and client.
 */
public final class ProviderSite implements HttpHandler {
    private static final Pattern SIGN_REQUEST =
            Pattern.compile("/providers/(0x[0-9a-f]{40})/sign-requests/([\\w-]+)(/response|/cancellation)?");
    private static final String CURVE = "secp128r1";
    private static final BouncyCastleProvider BOUNCY_CASTLE = new BouncyCastleProvider();
    private static final Pattern ATTRIBUTES = Pattern.compile("/providers/(0x[0-9a-f]{40})/data-requests/([\\w-]+)/attributes");

    /** A provider: its chain key and what it has served and received. */
    public static final class Provider {
        public final ECKeyPair key;
        public final String address;
        public final Map<String, JsonObject> signRequests = new ConcurrentHashMap<>();
        public final Map<String, JsonObject> answers = new ConcurrentHashMap<>();
        public final List<String> cancelled = new CopyOnWriteArrayList<>();
        /** The encrypted attributes received for each data request, with the JWS header. */
        public final Map<String, JsonObject> sharedAttributes = new ConcurrentHashMap<>();
        /** The attributes that the provider could decrypt, for each data request. */
        public final Map<String, String> decryptedAttributes = new ConcurrentHashMap<>();
        /** The key of the key exchange (ECDH on secp128r1) whose public half is on each request. */
        public final KeyPair keyExchange;

        Provider(ECKeyPair key) throws Exception {
            this.key = key;
            this.address = "0x" + Keys.getAddress(key);
            KeyPairGenerator generator = KeyPairGenerator.getInstance("ECDH", BOUNCY_CASTLE);
            generator.initialize(new ECGenParameterSpec(CURVE));
            this.keyExchange = generator.generateKeyPair();
        }

        /** The public key of the key exchange, compressed, as the chain holds it. */
        public byte[] keyExchangePublicKey() {
            return ((org.bouncycastle.jce.interfaces.ECPublicKey) keyExchange.getPublic()).getQ().getEncoded(true);
        }
    }

    private final StandInServer server;
    public final Map<String, Provider> providers = new ConcurrentHashMap<>();

    public ProviderSite(StandInServer server) {
        this.server = server;
    }

    /** A new provider with a fresh key, registered on the chain under that legal name. */
    public Provider addProvider(String companyName, String registerNumber) {
        try {
            Provider provider = new Provider(Keys.createEcKeyPair(new SecureRandom()));
            ChainNode chain = server.get(ChainNode.class);
            chain.dataConsumers.put(provider.address, true);
            ChainNode.Client client = chain.client(provider.address);
            client.companyName = companyName;
            client.registerNumber = registerNumber;
            providers.put(provider.address, provider);
            return provider;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens a sign request of the provider that expires after the given seconds; returns its URL. */
    public String addSignRequest(Provider provider, String id, String serviceName, long expiresInSeconds) {
        return addSignRequest(provider, id, serviceName, expiresInSeconds, null, null);
    }

    /**
     * Opens a sign request with a payload of the given type: "text" (a text to sign) or
     * "verification" (see {@link #verificationPayload}); returns its URL.
     */
    public String addSignRequest(Provider provider, String id, String serviceName, long expiresInSeconds,
                                 String payloadType, JsonElement payload) {
        String url = server.url() + "/providers/" + provider.address + "/sign-requests/" + id;
        DateTimeFormatter format = DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(ZoneOffset.UTC);
        Instant now = Instant.now();
        JsonObject request = new JsonObject();
        request.addProperty("id", id);
        request.addProperty("createdAt", format.format(now));
        JsonObject owner = new JsonObject();
        owner.addProperty("address", provider.address);
        request.add("provider", owner);
        JsonObject service = new JsonObject();
        service.addProperty("name", serviceName);
        request.add("service", service);
        request.addProperty("expiresAt", format.format(now.plusSeconds(expiresInSeconds)));
        request.addProperty("responseUrl", url + "/response");
        request.addProperty("cancellationUrl", url + "/cancellation");
        if (payloadType != null) {
            request.addProperty("payloadType", payloadType);
            request.add("payload", payload);
        }
        provider.signRequests.put(id, request);
        return url;
    }

    /** A verification payload: the attributes that the provider verified today, valid for the years given. */
    public static JsonObject verificationPayload(Map<String, String> attributes, int validYears) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        JsonObject values = new JsonObject();
        attributes.forEach(values::addProperty);
        JsonObject payload = new JsonObject();
        payload.addProperty("verificationDate", today.toString());
        payload.add("attributes", values);
        payload.addProperty("expirationDate", today.plusYears(validYears).toString());
        return payload;
    }

    /**
     * The provider asks the client for the attributes at the positions of the mask: the request is
     * put on the chain under chainId, and at the server under id. Returns the server's entry.
     */
    public JsonObject addIdentityRequest(Provider provider, String id, BigInteger chainId, String client, BigInteger mask) {
        ChainNode.IdentityRequest request = new ChainNode.IdentityRequest();
        request.consumer = provider.address;
        request.client = client.toLowerCase();
        request.attributesMask = mask;
        request.keyExchangeConsumer = provider.keyExchangePublicKey();
        server.get(ChainNode.class).identityRequests.put(chainId, request);
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id);
        entry.addProperty("blockchainId", chainId);
        entry.addProperty("createdAt", Instant.now().toString());
        entry.addProperty("providerAddress", provider.address);
        entry.addProperty("encryptedAttributesUrl",
                server.url() + "/providers/" + provider.address + "/data-requests/" + chainId + "/attributes");
        server.get(RestApi.class).dataRequests.computeIfAbsent(client, key -> new com.google.gson.JsonArray()).add(entry);
        return entry;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Matcher signRequest = SIGN_REQUEST.matcher(path);
        Matcher attributes = ATTRIBUTES.matcher(path);
        Provider provider = signRequest.matches() ? providers.get(signRequest.group(1))
                : attributes.matches() ? providers.get(attributes.group(1)) : null;
        if (provider == null) {
            StandInServer.send(exchange, 404, "text/plain", "No such resource: " + method + " " + path);
        } else if (attributes.matches() && method.equals("POST")) {
            JsonObject received = JsonParser.parseString(StandInServer.body(exchange)).getAsJsonObject();
            received.addProperty("jws", exchange.getRequestHeaders().getFirst("X-JWS-Signature"));
            provider.sharedAttributes.put(attributes.group(2), received);
            decrypt(provider, attributes.group(2), received);
            StandInServer.send(exchange, 204, "application/json", "");
        } else {
            JsonObject request = provider.signRequests.get(signRequest.group(2));
            String action = signRequest.group(3);
            if (request == null) {
                error(exchange, 404, "SIGN_REQUEST_NOT_FOUND", "No such sign request");
            } else if (action == null && method.equals("GET")) {
                String payload = request.toString();
                exchange.getResponseHeaders().set("X-JWS-Signature", detachedJws(provider, payload));
                StandInServer.send(exchange, 200, "application/json", payload);
            } else if (!method.equals("POST") || action == null) {
                StandInServer.send(exchange, 405, "text/plain", "Not allowed: " + method + " " + path);
            } else if (provider.cancelled.contains(signRequest.group(2))) {
                error(exchange, 403, "SIGN_REQUEST_ALREADY_CANCELLED", "The sign request was cancelled");
            } else if (provider.answers.containsKey(signRequest.group(2))) {
                error(exchange, 403, "SIGN_REQUEST_ALREADY_SIGNED", "The sign request was answered");
            } else if (Instant.parse(request.get("expiresAt").getAsString()).isBefore(Instant.now())) {
                error(exchange, 410, "SIGN_REQUEST_EXPIRED", "The sign request has expired");
            } else if (action.equals("/cancellation")) {
                provider.cancelled.add(signRequest.group(2));
                StandInServer.send(exchange, 200, "application/json", "{}");
            } else {
                JsonObject answer = JsonParser.parseString(StandInServer.body(exchange)).getAsJsonObject();
                answer.addProperty("jws", exchange.getRequestHeaders().getFirst("X-JWS-Signature"));
                provider.answers.put(signRequest.group(2), answer);
                StandInServer.send(exchange, 200, "application/json", "{}");
            }
        }
    }

    /**
     * Decrypts what the app shared for the data request with the chain id: the app's public key of
     * the key exchange is the iv of its answer on the chain, the key is the ECDH secret, and the
     * cipher AES/GCM with the iv that the app sent.
     */
    private void decrypt(Provider provider, String requestId, JsonObject received) {
        try {
            ChainNode chain = server.get(ChainNode.class);
            chain.relayFeelessTransactions();
            ChainNode.IdentityRequest request = chain.identityRequests.get(new BigInteger(requestId));
            ECNamedCurveParameterSpec curve = ECNamedCurveTable.getParameterSpec(CURVE);
            byte[] appKey = Arrays.copyOf(request.iv, 1 + (curve.getCurve().getFieldSize() + 7) / 8);
            PublicKey appPublicKey = KeyFactory.getInstance("ECDH", BOUNCY_CASTLE)
                    .generatePublic(new ECPublicKeySpec(curve.getCurve().decodePoint(appKey), curve));
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH", BOUNCY_CASTLE);
            agreement.init(provider.keyExchange.getPrivate());
            agreement.doPhase(appPublicKey, true);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding", BOUNCY_CASTLE);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(agreement.generateSecret(), "AES"),
                    new GCMParameterSpec(128, Numeric.hexStringToByteArray(received.get("iv").getAsString())));
            byte[] plain = cipher.doFinal(Numeric.hexStringToByteArray(received.get("ciphertext").getAsString()));
            provider.decryptedAttributes.put(requestId, new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** header..signature, the signature r and s over SHA-256 of the signing input. */
    private static String detachedJws(Provider provider, String payload) {
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String header = base64.encodeToString(("{\"alg\":\"ES256K\",\"kid\":\"" + provider.address + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        String signingInput = header + "." + base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8));
        Sign.SignatureData signature = Sign.signMessage(
                Hash.sha256(signingInput.getBytes(StandardCharsets.US_ASCII)), provider.key, false);
        byte[] rs = new byte[64];
        System.arraycopy(signature.getR(), 0, rs, 0, 32);
        System.arraycopy(signature.getS(), 0, rs, 32, 32);
        return header + ".." + base64.encodeToString(rs);
    }

    private static void error(HttpExchange exchange, int code, String errorCode, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("code", errorCode);
        StandInServer.send(exchange, code, "application/json", error.toString());
    }
}
