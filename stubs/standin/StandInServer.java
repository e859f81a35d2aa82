package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend hosts: one local HTTP server on a free port of this machine.
 * Every handler keeps what it receives in memory and answers from it.
 *
 * Starting it sets the system property {@value #SETTING} to its address; the app's config
 * (app.config.ServerSetting) then sends every host that the code names here: the REST API and the
 * legal documents at the root, the blockchain node at {@code /rpc}.
 *
 * A handler is a com.sun.net.httpserver.HttpHandler registered with one line in {@link #start()}.
 */
public final class StandInServer implements AutoCloseable {
    public static final String SETTING = "certme.server";

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<Class<?>, HttpHandler> handlers = new ConcurrentHashMap<>();
    private VideoBackend videoBackend;

    private StandInServer(HttpServer http) {
        this.http = http;
    }

    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer(
                HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
        // Handlers, one line each: the path prefix they answer under
        RestApi api = server.add("/", new RestApi());
        server.add("/rpc", new ChainNode(server));
        server.add("/providers", new ProviderSite(server));
        server.videoBackend = VideoBackend.launch(); // the video-identification backend: its own port (certme.videoid), REST and websocket
        api.videoBackend = server.videoBackend;
        server.http.setExecutor(server.executor);
        server.http.start();
        System.setProperty(SETTING, server.url());
        return server;
    }

    /** Answers every request under path with handler. */
    public <T extends HttpHandler> T add(String path, T handler) {
        handlers.put(handler.getClass(), handler);
        http.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e));
            } finally {
                exchange.close();
            }
        });
        return handler;
    }

    /** The registered handler of that class, to read what it has received. */
    public <T extends HttpHandler> T get(Class<T> type) {
        return type.cast(handlers.get(type));
    }

    public String url() {
        InetSocketAddress address = http.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    @Override
    public void close() {
        http.stop(0);
        executor.shutdownNow();
        if (videoBackend != null) {
            videoBackend.close();
        }
        if (url().equals(System.getProperty(SETTING))) {
            System.clearProperty(SETTING);
        }
    }

    public static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    public static void send(HttpExchange exchange, int code, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Runs the server until the process is stopped, and prints its address. */
    public static void main(String[] args) throws IOException {
        StandInServer server = start();
        System.out.println("Stand-in server at " + server.url());
    }
}
