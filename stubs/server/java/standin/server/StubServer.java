// Stand-in for the app's REST server, written for local runs and tests: one small HTTP server on
// localhost that serves every path of the app's enterprise and consumer Retrofit interfaces and the common auth call
// from its own state (State, loaded from stubs/server/data.json), and records every request.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    /** One request as the app sent it. query is the raw query string (null if none). */
    public record RecordedRequest(String method, String path, String query, Map<String, String> headers, String body) {}

    /** The token prefix the app-side sign-in stand-in hands out: "standin-token:<uid>". */
    public static final String TOKEN_PREFIX = "standin-token:";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final State state;
    private final Api api;
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    private StubServer(int port, State state) throws IOException {
        this.state = state;
        this.api = new Api(state);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = ephemeral) with the state read from dataFile. */
    public static StubServer start(int port, Path dataFile) throws IOException {
        return new StubServer(port, State.load(dataFile));
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The live state; read it while no request is running, or synchronize on it. */
    public State state() { return state; }

    /** Every request received so far, oldest first. */
    public List<RecordedRequest> requests() { return new ArrayList<>(requests); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/data.json");
        StubServer s = start(port, data);
        System.out.println("Stand-in server on http://127.0.0.1:" + s.port() + "/ with " + data.toAbsolutePath());
    }

    // ---- plumbing ----

    /** An error answer: HTTP status plus the error envelope. */
    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;
        final List<String> reasons;

        Fail(int status, String message, String... reasons) {
            super(message);
            this.status = status;
            this.reasons = List.of(reasons);
        }
    }

    /** Bytes to send as they are (images, prints, icons). */
    record Raw(byte[] bytes, String contentType) {}

    /** What a handler sees of a request. */
    static final class Call {
        String method, path, host, uid, contentType;
        byte[] body;
        Map<String, String> params = new LinkedHashMap<>(), query = new LinkedHashMap<>(), headers = new LinkedHashMap<>();

        String q(String k) { return query.get(k); }

        String p(String k) { return params.get(k); }

        String text() { return new String(body, StandardCharsets.UTF_8); }

        JsonObject json() throws Fail {
            try {
                JsonElement e = GSON.fromJson(text(), JsonElement.class);
                if (e != null && e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // falls through to the error below
            }
            throw new Fail(400, "A JSON object body is required", "BAD_REQUEST");
        }

        /** The list under the body's only key (HashMap<String, ArrayList<T>> bodies), or under key. */
        JsonArray list(String key) throws Fail {
            JsonObject o = json();
            if (o.has(key) && o.get(key).isJsonArray()) return o.getAsJsonArray(key);
            for (Map.Entry<String, JsonElement> e : o.entrySet()) if (e.getValue().isJsonArray()) return e.getValue().getAsJsonArray();
            throw new Fail(400, "A list under \"" + key + "\" is required", "BAD_REQUEST");
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Call c = new Call();
        try (ex) {
            c.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            c.path = ex.getRequestURI().getPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            c.body = ex.getRequestBody().readAllBytes();
            ex.getRequestHeaders().forEach((k, v) -> c.headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
            c.host = c.headers.getOrDefault("host", "127.0.0.1:" + port());
            c.contentType = c.headers.getOrDefault("content-type", "");
            if (rawQuery != null) for (String kv : rawQuery.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                c.query.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
            requests.add(new RecordedRequest(c.method, c.path, rawQuery, Map.copyOf(c.headers), c.text()));
            Object out = null;
            JsonObject env = null;
            int status = 200;
            try {
                synchronized (state) {
                    out = api.dispatch(c);
                }
            } catch (Fail f) {
                status = f.status;
                env = error(f.status, f.getMessage(), f.reasons);
            } catch (NumberFormatException | IllegalStateException | ClassCastException e) {
                status = 400;
                env = error(400, "Malformed request: " + e.getMessage(), List.of("BAD_REQUEST"));
            } catch (RuntimeException e) {
                status = 500;
                env = error(500, "Stand-in server failure: " + e, List.of("INTERNAL"));
            }
            if (out == Api.NO_CONTENT) {
                ex.sendResponseHeaders(204, -1);
                return;
            }
            byte[] bytes;
            String type;
            if (out instanceof Raw r) {
                bytes = r.bytes();
                type = r.contentType();
            } else {
                if (env == null) env = ok((JsonElement) out);
                bytes = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject env = new JsonObject();
        env.addProperty("success", true);
        if (data != null && !(data instanceof JsonNull)) env.add("data", data);
        return env;
    }

    static JsonObject error(int status, String message, List<String> reasons) {
        JsonObject err = new JsonObject();
        err.addProperty("httpError", status);
        JsonArray rs = new JsonArray();
        reasons.forEach(rs::add);
        err.add("errorReasons", rs);
        err.addProperty("message", message);
        JsonObject env = new JsonObject();
        env.addProperty("success", false);
        env.add("error", err);
        return env;
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
}
