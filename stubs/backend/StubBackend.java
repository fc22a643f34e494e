/*
 * Stand-in for the app's JSON REST database backend (the host behind ApiConfig.BASE_URL), for
 * tests and local runs. It keeps a JSON tree in memory, loaded from seed.json beside this file,
 * and answers on 127.0.0.1:
 *   GET    /<path>.json?auth=...  the node at path, or null; with orderBy="<child>" and
 *                                 equalTo=<JSON value>, only the node's children whose child
 *                                 equals the value, as an object ({} when none)
 *   PATCH  /<path>.json?auth=...  merges the body's top-level keys into the node (parents created)
 *   PUT    /<path>.json?auth=...  replaces the node (a null body removes it)
 *   GET    /files/<name>          a file from files/ beside this file (posters, playlists, feeds)
 * Tree requests without the auth query parameter get 401. In every text answer the placeholder
 * {{BASE}} becomes baseUrl(), so the seed's URLs point back at this server on whatever port it
 * took. Each request is logged (method, path, query parameters but auth, User-Agent and other
 * custom headers) to stderr and requestLog(). Point the app at it with the system property
 * api.base.url = baseUrl().
 * The folder is found through the system property stub.backend.dir, else stubs/backend under
 * the working directory or one of its parents.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class StubBackend {
    private static final String PLACEHOLDER = "{{BASE}}";
    /** Headers that every client sends; all others are logged. */
    private static final Set<String> PLAIN_HEADERS = Set.of("host", "connection", "accept",
            "accept-encoding", "content-length", "content-type", "user-agent");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final File dir;
    private final HttpServer server;
    private final List<String> log = new ArrayList<>();
    private JsonObject root;

    private StubBackend(File dir, HttpServer server) {
        this.dir = dir;
        this.server = server;
        reset();
    }

    public static StubBackend start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubBackend stub = new StubBackend(findDir(), server);
        server.createContext("/", stub::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return stub;
    }

    /** Starts on the port given as the first argument (default: a free one) and runs until killed. */
    public static void main(String[] args) {
        try {
            StubBackend stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
            System.out.println(stub.baseUrl());
            System.out.flush();
            Thread.currentThread().join();
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static File findDir() throws IOException {
        String prop = System.getProperty("stub.backend.dir");
        if (prop != null) return new File(prop);
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File candidate = new File(d, "stubs/backend");
            if (new File(candidate, "seed.json").isFile()) return candidate;
        }
        throw new IOException("stubs/backend/seed.json not found; set -Dstub.backend.dir");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The node at path as a GET would answer it (placeholder replaced); JsonNull when absent. */
    public synchronized JsonElement get(String path) {
        JsonElement node = find(path);
        return node == null ? JsonNull.INSTANCE : JsonParser.parseString(text(node));
    }

    public synchronized void patch(String path, String json) {
        JsonElement body = JsonParser.parseString(json);
        if (!body.isJsonObject()) throw new IllegalArgumentException("PATCH body must be a JSON object");
        JsonObject node = parentOf(path, true).getAsJsonObject();
        String key = lastKey(path);
        JsonObject target = key == null ? node : node.get(key) instanceof JsonObject ? node.getAsJsonObject(key) : null;
        if (target == null) {
            target = new JsonObject();
            node.add(key, target);
        }
        for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonNull()) target.remove(e.getKey());
            else target.add(e.getKey(), e.getValue());
        }
    }

    public synchronized void put(String path, String json) {
        JsonElement body = JsonParser.parseString(json);
        String key = lastKey(path);
        if (key == null) {
            root = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        } else if (body.isJsonNull()) {
            JsonElement parent = parentOf(path, false);
            if (parent != null) parent.getAsJsonObject().remove(key);
        } else {
            parentOf(path, true).getAsJsonObject().add(key, body);
        }
    }

    public synchronized List<String> requestLog() {
        return new ArrayList<>(log);
    }

    /** Reloads seed.json and clears the request log. */
    public synchronized void reset() {
        try {
            String seed = new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8);
            root = JsonParser.parseString(seed).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        log.clear();
    }

    public void stop() {
        server.stop(0);
    }

    private static String[] keys(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }

    private static String lastKey(String path) {
        String[] k = keys(path);
        return k.length == 0 ? null : k[k.length - 1];
    }

    private JsonElement find(String path) {
        JsonElement node = root;
        for (String k : keys(path)) {
            if (!(node instanceof JsonObject)) return null;
            node = ((JsonObject) node).get(k);
        }
        return node == null || node.isJsonNull() ? null : node;
    }

    /** The object holding the path's last key (root for a one-key path); created when create. */
    private JsonElement parentOf(String path, boolean create) {
        String[] k = keys(path);
        JsonObject node = root;
        for (int i = 0; i < k.length - 1; i++) {
            JsonElement child = node.get(k[i]);
            if (!(child instanceof JsonObject)) {
                if (!create) return null;
                child = new JsonObject();
                node.add(k[i], child);
            }
            node = (JsonObject) child;
        }
        return node;
    }

    private String text(JsonElement node) {
        return gson.toJson(node).replace(PLACEHOLDER, baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        StringBuilder line = new StringBuilder(method).append(' ').append(path);
        Map<String, String> params = params(ex.getRequestURI().getRawQuery());
        params.forEach((name, value) -> {
            if (!name.equals("auth")) line.append(' ').append(name).append('=').append(value);
        });
        String ua = ex.getRequestHeaders().getFirst("User-Agent");
        if (ua != null) line.append(" User-Agent=").append(ua);
        ex.getRequestHeaders().forEach((name, values) -> {
            if (!PLAIN_HEADERS.contains(name.toLowerCase())) line.append(' ').append(name).append('=').append(String.join(",", values));
        });
        synchronized (this) {
            log.add(line.toString());
        }
        System.err.println("[stub-backend] " + line);
        try {
            if (path.startsWith("/files/") && method.equals("GET")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (!path.endsWith(".json")) {
                send(ex, 404, "application/json", "{\"error\":\"Not found\"}");
            } else if (!params.containsKey("auth")) {
                send(ex, 401, "application/json", "{\"error\":\"Permission denied\"}");
            } else {
                serveTree(ex, method, path.substring(0, path.length() - ".json".length()), params);
            }
        } catch (RuntimeException e) {
            send(ex, 400, "application/json", "{\"error\":\"Invalid data; couldn't parse JSON.\"}");
        }
    }

    private void serveTree(HttpExchange ex, String method, String path, Map<String, String> params) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        synchronized (this) {
            switch (method) {
                case "GET":
                    JsonElement node = where(find(path), params);
                    answer = node == null ? "null" : text(node);
                    break;
                case "PATCH":
                    patch(path, body);
                    answer = text(JsonParser.parseString(body));
                    break;
                case "PUT":
                    put(path, body);
                    answer = text(JsonParser.parseString(body));
                    break;
                default:
                    send(ex, 405, "application/json", "{\"error\":\"Method not allowed\"}");
                    return;
            }
        }
        send(ex, 200, "application/json; charset=utf-8", answer);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File files = new File(dir, "files").getCanonicalFile();
        File file = new File(files, name).getCanonicalFile();
        if (!file.isFile() || !file.getPath().startsWith(files.getPath() + File.separator)) {
            send(ex, 404, "text/plain", "Not found");
            return;
        }
        String type = contentType(file.getName());
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (type.startsWith("image/") || type.equals("video/mp2t")) {
            send(ex, 200, type, bytes);
        } else {
            send(ex, 200, type, new String(bytes, StandardCharsets.UTF_8).replace(PLACEHOLDER, baseUrl()));
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (name.endsWith(".m3u")) return "audio/x-mpegurl";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".ts")) return "video/mp2t";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        return "text/plain; charset=utf-8";
    }

    /** The query's parameters in their order, values decoded; a bare name has the value "". */
    private static Map<String, String> params(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery == null) return params;
        for (String part : rawQuery.split("&")) {
            int eq = part.indexOf('=');
            if (eq < 0) params.put(part, "");
            else params.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    /** The children of node whose orderBy child equals equalTo, when both are given; else node. */
    private static JsonElement where(JsonElement node, Map<String, String> params) {
        if (!params.containsKey("orderBy") || !params.containsKey("equalTo")) return node;
        String child = JsonParser.parseString(params.get("orderBy")).getAsString();
        JsonElement value = JsonParser.parseString(params.get("equalTo"));
        JsonObject hits = new JsonObject();
        if (node instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) node).entrySet()) {
                if (e.getValue() instanceof JsonObject && value.equals(((JsonObject) e.getValue()).get(child))) hits.add(e.getKey(), e.getValue());
            }
        }
        return hits;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
