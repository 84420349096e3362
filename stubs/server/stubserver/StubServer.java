/*
 * Stand-in for the platform's backend (api.media-one.example/platform/v1, the registration host
 * api.platform.example/jkplatform/v1 and the picture upload host upload.example). It answers
 * <model>/<method> requests from a store seeded by the data files in ../data, doing the real work:
 * lists filter and page what is stored, writes change it; other paths are files (CoreApi.file).
 * Run by the tests and by Launch.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** Handles one model/method; returns the whole answer text. */
    public interface Handler {
        String handle(Req req);
    }

    private final HttpServer http;
    private Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private boolean held;

    private StubServer(int port) throws IOException {
        store = Store.seeded();
        CoreApi.register(this);
        PlayerApi.register(this);
        MediaApi.register(this);
        CivilApi.register(this);
        SocialApi.register(this);
        HomeApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on the given port (0: a free one). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Answers wait from now until release() (as on a device, where a screen is laid out first). */
    public synchronized void hold() {
        held = true;
    }

    public synchronized void release() {
        held = false;
        notifyAll();
    }

    private synchronized void waitWhileHeld() {
        while (held) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Seeds the store again from the data files, dropping every write, and clears the log. */
    public void reset() {
        store = Store.seeded();
        log.clear();
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds a handler for "model/method". */
    public void on(String modelMethod, Handler handler) {
        routes.put(modelMethod, handler);
    }

    /** The server's log: one line per request, and what it "sends" (SMS codes). */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[stub-server] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        waitWhileHeld();
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        }
        Req req = new Req(this, exchange.getRequestMethod(), path, params, body, type);
        String answer;
        int status = 200;
        Handler handler = routes.get(req.route());
        byte[] file = handler == null ? CoreApi.file(req) : null;
        if (file != null) {
            answer = null;
            req.setContentType("application/octet-stream");
        } else if (handler == null) {
            status = 404;
            answer = "{\"code\":404,\"results\":{\"ret\":404,\"msg\":\"no such method " + req.route() + "\"}}";
        } else {
            try {
                answer = handler.handle(req);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                answer = "{\"code\":500,\"results\":{\"ret\":500,\"msg\":\"" + e + "\"}}";
            }
        }
        log(req.method() + " " + req.route() + " " + req.params() + " -> " + status);
        byte[] out = file != null ? file : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", req.contentType());
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Runs the stand-in alone: java stubserver.StubServer [port] */
    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + server.url());
        Thread.currentThread().join();
    }
}
