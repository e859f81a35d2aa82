package standin;

import com.belnera.certme.data.models.AppConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.FunctionReturnDecoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Bool;
import org.web3j.abi.datatypes.DynamicArray;
import org.web3j.abi.datatypes.DynamicBytes;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.Utf8String;
import org.web3j.abi.datatypes.generated.Bytes32;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.abi.datatypes.generated.Uint8;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the blockchain node: the Ethereum JSON-RPC that web3j calls, with the five registry
 * contracts deployed at the addresses that the app's config names. Each eth_call is decoded with
 * web3j's ABI codec and answered from the registries' state kept here. The feeless transactions
 * that the REST stand-in receives are relayed to the registries: their signature and nonce are
 * checked, and each gets a receipt in a new block.
 */
public final class ChainNode implements HttpHandler {
    public static final int UNKNOWN = 0, ENROLLED = 1, SUSPENDED = 2, REVOKED = 3;
    public static final int NO_RESPONSE = 0, AGREED = 1, REJECTED = 2;

    /** A client of the client registry. */
    public static final class Client {
        public int status = ENROLLED;
        public String companyName = "";
        public String registerNumber = "";
        public BigInteger attributesMask = BigInteger.ZERO;
        public long attributesSetAt;
        /** Expiration time in seconds of each attribute position; 0 or absent never expires. */
        public final Map<Integer, Long> expirations = new ConcurrentHashMap<>();
        public BigInteger nonce = BigInteger.ZERO;
    }

    /** An identity request of the identity request registry. */
    public static final class IdentityRequest {
        public String consumer;
        public String client;
        public BigInteger attributesMask = BigInteger.ZERO;
        public long createdAt = System.currentTimeMillis() / 1000;
        public long expiresAt;
        public byte[] keyExchangeConsumer = new byte[0];
        public byte[] iv = new byte[32];
        public long respondedAt;
        public int response = NO_RESPONSE;
    }

    private final String attributeRegistry, validatorRegistry, clientRegistry, identityRequestRegistry,
            dataConsumerRegistry;
    private final StandInServer server;

    /** Attribute identifiers by position (from 1), and whether each is enabled and expiring. */
    public final List<String> attributes = new ArrayList<>(Arrays.asList(""));
    public final Map<String, boolean[]> attributeFlags = new ConcurrentHashMap<>();
    public final Map<String, Boolean> validators = new ConcurrentHashMap<>();
    public final Map<String, Boolean> dataConsumers = new ConcurrentHashMap<>();
    public final Map<String, Client> clients = new ConcurrentHashMap<>();
    public final Map<BigInteger, IdentityRequest> identityRequests = new ConcurrentHashMap<>();
    public final Map<String, BigInteger> identityRequestNonces = new ConcurrentHashMap<>();
    /** Transaction hash to its block number and status (1 done, 0 reverted); the hashes in order. */
    public final Map<String, long[]> receipts = new ConcurrentHashMap<>();
    public final List<String> transactions = new ArrayList<>();
    private final Map<String, String> senders = new ConcurrentHashMap<>();
    private final Map<String, Integer> relayed = new ConcurrentHashMap<>();
    private long blockNumber = 1;

    public ChainNode(StandInServer server) {
        this.server = server;
        AppConfig config = AppConfig.Companion.fromDefaults();
        attributeRegistry = config.getAttributeRegistryAddress().toLowerCase();
        validatorRegistry = config.getValidatorRegistryAddress().toLowerCase();
        clientRegistry = config.getClientRegistryAddress().toLowerCase();
        identityRequestRegistry = config.getIdentityRequestRegistryAddress().toLowerCase();
        dataConsumerRegistry = config.getDataConsumerRegistryAddress().toLowerCase();
    }

    /** Registers an attribute identifier at the next position and returns that position. */
    public synchronized int addAttribute(String identifier, boolean expiring, boolean enabled) {
        attributes.add(identifier);
        attributeFlags.put(identifier, new boolean[] {expiring, enabled});
        return attributes.size() - 1;
    }

    public Client client(String address) {
        return clients.computeIfAbsent(address.toLowerCase(), key -> new Client());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // Relays pending feeless transactions before answering, so new blocks appear only when a
        // request arrives, unlike an Ethereum node, which produces blocks on its own.
        relayFeelessTransactions();
        JsonElement body = JsonParser.parseString(StandInServer.body(exchange));
        JsonElement answer;
        if (body.isJsonArray()) {
            JsonArray answers = new JsonArray();
            body.getAsJsonArray().forEach(call -> answers.add(answer(call.getAsJsonObject())));
            answer = answers;
        } else {
            answer = answer(body.getAsJsonObject());
        }
        StandInServer.send(exchange, 200, "application/json", answer.toString());
    }

    private JsonObject answer(JsonObject call) {
        JsonObject answer = new JsonObject();
        answer.addProperty("jsonrpc", "2.0");
        answer.add("id", call.get("id"));
        JsonArray params = call.has("params") ? call.getAsJsonArray("params") : new JsonArray();
        try {
            answer.add("result", result(call.get("method").getAsString(), params));
        } catch (Revert e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            answer.add("error", error);
        }
        return answer;
    }

    private synchronized JsonElement result(String method, JsonArray params) throws Revert {
        switch (method) {
            case "eth_call": {
                // Reads only to and data; the block tag in params and any from, gas or value are
                // ignored, while an Ethereum node runs the call with them at that block.
                JsonObject transaction = params.get(0).getAsJsonObject();
                String input = transaction.get("data").getAsString();
                return new com.google.gson.JsonPrimitive(
                        call(transaction.get("to").getAsString().toLowerCase(), input));
            }
            case "eth_blockNumber":
                return quantity(BigInteger.valueOf(blockNumber));
            case "eth_getTransactionCount": {
                // Counts the feeless transactions relayed for that eID, reverted ones included,
                // and ignores the block tag; an Ethereum node returns the nonce of transactions
                // that the account itself signed and sent.
                long count = 0;
                String from = params.get(0).getAsString();
                for (String sender : senders.values()) {
                    if (sender.equalsIgnoreCase(from)) count++;
                }
                return quantity(BigInteger.valueOf(count));
            }
            case "eth_getTransactionReceipt":
                return receipt(params.get(0).getAsString());
            case "eth_chainId":
            case "net_version":
                // net_version gets the same hex quantity here, while Ethereum nodes answer it with
                // a decimal string.
                return quantity(BigInteger.valueOf(1337));
            default:
                throw new Revert(-32601, "Method not found: " + method);
        }
    }

    /** Runs a read of a registry: the answer is the ABI encoding of the function's outputs. */
    private String call(String to, String input) throws Revert {
        String selector = input.length() >= 10 ? input.substring(0, 10) : input;
        String arguments = input.length() > 10 ? input.substring(10) : "";
        if (to.equals(attributeRegistry)) {
            if (selector.equals(id("attributesInfo(bytes32)"))) {
                String identifier = text((byte[]) args(arguments, "bytes32").get(0).getValue());
                int position = attributes.indexOf(identifier);
                boolean[] flags = attributeFlags.getOrDefault(identifier, new boolean[2]);
                return encode(new Uint8(Math.max(position, 0)), new Bool(flags[0]), new Bool(position > 0 && flags[1]));
            }
            if (selector.equals(id("attributes(uint256)"))) {
                int position = ((BigInteger) args(arguments, "uint256").get(0).getValue()).intValue();
                if (position <= 0 || position >= attributes.size()) throw new Revert(3, "execution reverted");
                return encode(new Bytes32(Arrays.copyOf(attributes.get(position).getBytes(), 32)));
            }
        } else if (to.equals(validatorRegistry) && selector.equals(id("isValidator(address)"))) {
            return encode(new Bool(validators.getOrDefault(address(arguments), false)));
        } else if (to.equals(dataConsumerRegistry) && selector.equals(id("isDataConsumer(address)"))) {
            return encode(new Bool(dataConsumers.getOrDefault(address(arguments), false)));
        } else if (to.equals(clientRegistry)) {
            Client client = clients.get(selector.equals(id("getAttributesExpiration(address,uint256[])"))
                    ? ((String) args(arguments, "address", "uint256[]").get(0).getValue()).toLowerCase()
                    : address(arguments));
            if (client == null) client = new Client();
            if (selector.equals(id("getNonces(address)"))) return encode(new Uint256(client.nonce));
            if (selector.equals(id("getClientStatus(address)"))) {
                return encode(new Uint8(clients.containsKey(address(arguments)) ? client.status : UNKNOWN));
            }
            if (selector.equals(id("getClientJuridicInfo(address)"))) {
                return encode(new Utf8String(client.companyName), new Utf8String(client.registerNumber));
            }
            if (selector.equals(id("getAttributesMask(address)"))) {
                return encode(new Uint256(client.attributesMask), new Uint256(client.attributesSetAt));
            }
            if (selector.equals(id("getAttributesExpiration(address,uint256[])"))) {
                @SuppressWarnings("unchecked")
                List<Uint256> positions = (List<Uint256>) args(arguments, "address", "uint256[]").get(1).getValue();
                List<Uint256> expirations = new ArrayList<>();
                for (Uint256 position : positions) {
                    expirations.add(new Uint256(client.expirations.getOrDefault(position.getValue().intValue(), 0L)));
                }
                return encode(new DynamicArray<>(Uint256.class, positions), new DynamicArray<>(Uint256.class, expirations));
            }
        } else if (to.equals(identityRequestRegistry)) {
            if (selector.equals(id("getNonces(address)"))) {
                return encode(new Uint256(identityRequestNonces.getOrDefault(address(arguments), BigInteger.ZERO)));
            }
            if (selector.equals(id("getRequests(uint256)"))) {
                IdentityRequest request = identityRequests.get((BigInteger) args(arguments, "uint256").get(0).getValue());
                if (request == null) throw new Revert(3, "execution reverted: no such request");
                return encode(new Address(request.consumer), new Uint256(request.attributesMask),
                        new Address(request.client), new Uint256(request.createdAt), new Uint256(request.expiresAt),
                        new DynamicBytes(request.keyExchangeConsumer), new Bytes32(request.iv),
                        new Uint256(request.respondedAt), new Uint8(request.response));
            }
        } else {
            // No contract at that address: a call runs no code and returns nothing.
            return "0x";
        }
        throw new Revert(3, "execution reverted");
    }

    /**
     * Relays each feeless transaction that the REST stand-in has received since the last time: the
     * signer of keccak256(target, data, nonce) must be the eID that posted it, and the nonce the
     * target registry's nonce of that eID.
     */
    public synchronized void relayFeelessTransactions() {
        RestApi rest = server.get(RestApi.class);
        if (rest == null) return;
        for (Map.Entry<String, List<JsonObject>> entry : rest.feelessTransactions.entrySet()) {
            List<JsonObject> posted = entry.getValue();
            int done = relayed.getOrDefault(entry.getKey(), 0);
            for (int i = done; i < posted.size(); i++) {
                relay(entry.getKey().toLowerCase(), posted.get(i));
            }
            relayed.put(entry.getKey(), posted.size());
        }
    }

    private void relay(String sender, JsonObject transaction) {
        String target = (transaction.has("target") ? transaction.get("target") : transaction.get("contractAddress"))
                .getAsString();
        String data = transaction.get("data").getAsString();
        BigInteger nonce = new BigInteger(transaction.get("nonce").getAsString());
        String hash = Hash.sha3(target + Numeric.cleanHexPrefix(data) + String.format("%064x", nonce));
        boolean done;
        try {
            done = signer(hash, transaction.get("sig").getAsString()).equalsIgnoreCase(sender)
                    && execute(sender, target.toLowerCase(), data, nonce);
        } catch (Exception e) {
            done = false;
        }
        // Hashes the signed message and signature together, instead of taking keccak-256 over a
        // signed raw transaction as Ethereum does for transaction hashes.
        String transactionHash = Hash.sha3(hash + Numeric.cleanHexPrefix(transaction.get("sig").getAsString()));
        // Each relayed transaction is mined alone in a new block, whereas a chain may put many
        // transactions in one block.
        blockNumber++;
        receipts.put(transactionHash, new long[] {blockNumber, done ? 1 : 0});
        transactions.add(transactionHash);
        senders.put(transactionHash, sender);
    }

    /** The address whose key signed the prefixed message (hex) with the signature r, s, v (hex). */
    static String signer(String message, String signature) throws java.security.SignatureException {
        byte[] rsv = Numeric.hexStringToByteArray(signature);
        return "0x" + Keys.getAddress(Sign.signedPrefixedMessageToKey(Numeric.hexStringToByteArray(message),
                new Sign.SignatureData(rsv[64], Arrays.copyOfRange(rsv, 0, 32), Arrays.copyOfRange(rsv, 32, 64))));
    }

    /** Runs a feeless function on its registry; false when it reverts. */
    private boolean execute(String sender, String target, String data, BigInteger nonce) throws Revert {
        String selector = data.substring(0, 10);
        String arguments = data.substring(10);
        if (target.equals(clientRegistry) && selector.equals(id("suspendIdentityFeeless(address)"))) {
            Client client = clients.get(sender);
            if (client == null || !nonce.equals(client.nonce) || !address(arguments).equals(sender)
                    || client.status != ENROLLED) {
                return false;
            }
            client.status = SUSPENDED;
            client.nonce = client.nonce.add(BigInteger.ONE);
            return true;
        }
        if (target.equals(identityRequestRegistry) && selector.equals(id("grantPermissionFeeless(uint256,bool,bytes32)"))) {
            List<Type> values = args(arguments, "uint256", "bool", "bytes32");
            IdentityRequest request = identityRequests.get((BigInteger) values.get(0).getValue());
            if (request == null || !nonce.equals(identityRequestNonces.getOrDefault(sender, BigInteger.ZERO))
                    || !request.client.equalsIgnoreCase(sender) || request.response != NO_RESPONSE) {
                return false;
            }
            request.response = (Boolean) values.get(1).getValue() ? AGREED : REJECTED;
            request.iv = (byte[]) values.get(2).getValue();
            request.respondedAt = System.currentTimeMillis() / 1000;
            identityRequestNonces.put(sender, nonce.add(BigInteger.ONE));
            return true;
        }
        return false;
    }

    private JsonElement receipt(String transactionHash) {
        long[] receipt = receipts.get(transactionHash);
        if (receipt == null) return JsonNull.INSTANCE;
        JsonObject answer = new JsonObject();
        answer.addProperty("transactionHash", transactionHash);
        answer.addProperty("transactionIndex", "0x0");
        // The block hash derives from the block number alone, gas is zero and logs are empty; an
        // Ethereum node reports the header's hash, the gas used and the emitted events, along with
        // from and to.
        answer.addProperty("blockHash", Hash.sha3(Numeric.toHexStringWithPrefix(BigInteger.valueOf(receipt[0]))));
        answer.addProperty("blockNumber", Numeric.toHexStringWithPrefix(BigInteger.valueOf(receipt[0])));
        answer.addProperty("cumulativeGasUsed", "0x0");
        answer.addProperty("gasUsed", "0x0");
        answer.addProperty("status", receipt[1] == 1 ? "0x1" : "0x0");
        answer.add("logs", new JsonArray());
        return answer;
    }

    private static String id(String signature) {
        return Hash.sha3String(signature).substring(0, 10);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<Type> args(String encoded, String... types) throws Revert {
        try {
            List<TypeReference<Type>> references = new ArrayList<>();
            for (String type : types) references.add(TypeReference.makeTypeReference(type));
            return FunctionReturnDecoder.decode(encoded, references);
        } catch (ClassNotFoundException e) {
            throw new Revert(3, "execution reverted: " + e);
        }
    }

    private static String address(String encoded) throws Revert {
        return ((String) args(encoded, "address").get(0).getValue()).toLowerCase();
    }

    @SuppressWarnings("rawtypes")
    private static String encode(Type... values) {
        return "0x" + FunctionEncoder.encodeConstructor(Arrays.asList(values));
    }

    private static String text(byte[] bytes32) {
        int end = bytes32.length;
        while (end > 0 && bytes32[end - 1] == 0) end--;
        return new String(bytes32, 0, end);
    }

    private static JsonElement quantity(BigInteger value) {
        return new com.google.gson.JsonPrimitive(Numeric.toHexStringWithPrefix(value));
    }

    private static final class Revert extends Exception {
        final int code;

        Revert(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
