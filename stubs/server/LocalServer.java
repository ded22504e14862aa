/*
 * Local stand-in for the app's server (its maker's HTTP API, which can't be had here). JDK only:
 * an HTTPS server (com.sun.net.httpserver) on 127.0.0.1, port 8443 unless told otherwise, with the
 * self-signed certificate in server.p12 (for 127.0.0.1 and localhost; the app trusts it through
 * its assets ssl/sectigo-old.cer and ssl/sectigo-r46.cer, which hold this certificate).
 *
 * It reads the app's signed GETs (<base>/<path>?data=<encrypted query>, see RequestCipher) and
 * answers {"results": ...} with HTTP 200, or {"error": "..."} (401 when nobody is signed in).
 * Routes: /app/v<version>/<path> (API, see Api), /food/<path> (food ordering, see Food),
 * /payments/<path> (payments stand-in: everything unpaid), /feeds/<name> (the feeds that feeds
 * categories name), and the web pages the app opens
 * (/plugins/..., /qr_reader, /ticket-view/items, /app/links/<id>, /help, /media), and the images the
 * app loads from its image base URL (/img/..., the files under stubs/server/img).
 *
 * Start alone: java -cp target/classes server.LocalServer [port] (or -Dserver.port=...);
 * -Dserver.data=<file> picks the starting data (default stubs/server/data.json), and
 * -Dserver.state=<file> keeps the state across runs (e.g. target/server-state.json).
 * In a test or launcher: LocalServer.start(port) ... stop().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LocalServer {

    public static final int DEFAULT_PORT = 8443;
    public static final String DEFAULT_DATA = "stubs/server/data.json";
    public static final String DEFAULT_KEYSTORE = "stubs/server/server.p12";
    private static final Path IMAGES = Paths.get("stubs/server/img").toAbsolutePath();
    private static final Path MEDIA = Paths.get("stubs/server/media").toAbsolutePath();
    private static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();

    /** The params MallHelper.buildUrl adds to every call. */
    static final Set<String> COMMON_PARAMS = new HashSet<>(Arrays.asList("api_key", "appid", "app_build_version",
            "appversion", "gentime", "lang", "deviceid", "profileid", "centreid", "localid", "roleid", "release",
            "android_release", "osversion", "padding"));

    private final HttpsServer http;
    private final ExecutorService executor;
    private final Api api;
    private final Food food;
    private final RequestCipher cipher = RequestCipher.forApp();
    private final Path statePath;
    private final boolean quiet = Boolean.getBoolean("server.quiet");

    private LocalServer(String host, int port, Path dataPath, Path statePath, Path keystorePath) throws Exception {
        this.statePath = statePath;
        Path source = statePath != null && Files.exists(statePath) ? statePath : dataPath;
        this.api = new Api(Json.parseObject(new String(Files.readAllBytes(source), StandardCharsets.UTF_8)));
        this.food = new Food(api);

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystorePath)) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, KEYSTORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        http = HttpsServer.create(new InetSocketAddress(host, port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this::serve);
        executor = Executors.newFixedThreadPool(8);
        http.setExecutor(executor);
    }

    /** Finds a file by its system property, else the default path (relative to the working directory). */
    private static Path locate(String property, String fallback) {
        String given = System.getProperty(property);
        Path path = Paths.get(given != null && !given.isEmpty() ? given : fallback);
        if (!Files.exists(path)) {
            throw new IllegalStateException("Server file not found: " + path.toAbsolutePath() + " (set -D" + property + ")");
        }
        return path;
    }

    public static LocalServer start(int port) throws Exception {
        String state = System.getProperty("server.state");
        return start(port, locate("server.data", DEFAULT_DATA), state != null && !state.isEmpty() ? Paths.get(state) : null);
    }

    public static LocalServer start(int port, Path dataPath, Path statePath) throws Exception {
        LocalServer server = new LocalServer(System.getProperty("server.host", "127.0.0.1"), port, dataPath, statePath,
                locate("server.keystore", DEFAULT_KEYSTORE));
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The API base the app's settings should name for this server. */
    public String getApiUrl() {
        return "https://127.0.0.1:" + getPort() + "/app/v4.1";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", DEFAULT_PORT);
        LocalServer server = start(port);
        System.out.println("Local server on https://127.0.0.1:" + server.getPort() + " (API " + server.getApiUrl() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }

    // region HTTP

    static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    /** The call's own params: the signed query inside "data", else (unsigned pages) the plain query. */
    private Map<String, String> readParams(HttpExchange exchange) {
        Map<String, String> plain = parseQuery(exchange.getRequestURI().getRawQuery());
        String data = plain.get("data");
        if (data == null) {
            return null;
        }
        try {
            Map<String, String> params = parseQuery(cipher.decrypt(data));
            Object keys = api.db.get("api_keys");
            if (keys != null && !Json.list(keys).contains(params.get("api_key"))) {
                throw new Api.ApiError(403, "This app is not allowed to use this server.");
            }
            return params;
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            throw new Api.ApiError(400, "The request could not be read.");
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        long started = System.nanoTime();
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        String text;
        byte[] image = null;
        try {
            String body = readBody(exchange.getRequestBody());
            String route = path.replaceAll("/+$", "").replaceFirst("^/app/v[^/]+(?=/qr_reader$|/ticket-view/items$)", "");
            if (method.equals("POST") && route.startsWith("/plugins")) {
                // A plug-in form the app sends (PluginDataTask): kept, and the plug-in is told to close.
                synchronized (api) {
                    api.table("plugin_data").add(Json.of("route", route, "form", new LinkedHashMap<>(parseQuery(body))));
                    saveState();
                }
                text = Json.write(Json.of("close", true));
            } else if (route.startsWith("/feeds/")) {
                // A remote feed that a feeds category's config names (feed_url): its entries as a bare array.
                synchronized (api) {
                    Object feed = api.section("feeds").get(route.substring("/feeds/".length()));
                    if (feed == null) {
                        throw new Api.ApiError(404, "No such feed.");
                    }
                    text = Json.write(feed).replace("https://127.0.0.1:" + DEFAULT_PORT + "/", "https://127.0.0.1:" + getPort() + "/");
                }
            } else if (route.startsWith("/img/")) {
                Path file = IMAGES.resolve(route.substring("/img/".length())).normalize();
                if (!file.startsWith(IMAGES) || !Files.isRegularFile(file)) {
                    throw new Api.ApiError(404, "No such image.");
                }
                image = Files.readAllBytes(file);
                contentType = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(image));
                text = null;
            } else if (route.equals("/media") && !"json".equals(parseQuery(exchange.getRequestURI().getRawQuery()).get("display"))) {
                // The document itself: the app downloads its media link without display=json.
                String filename = Json.str(((Map<?, ?>) Pages.media(api, parseQuery(exchange.getRequestURI().getRawQuery()))).get("filename"));
                image = Files.readAllBytes(MEDIA.resolve(filename));
                contentType = URLConnection.guessContentTypeFromName(filename);
                text = null;
            } else if (route.startsWith("/avatars/")) {
                // A photo a user sent (profile/avatar/set), kept as base64 on the profile.
                synchronized (api) {
                    Map<String, Object> profile = api.profile(Json.num(route.substring("/avatars/".length())));
                    if (profile == null || Json.str(profile.get("avatar_image")).isEmpty()) {
                        throw new Api.ApiError(404, "No such image.");
                    }
                    image = java.util.Base64.getMimeDecoder().decode(Json.str(profile.get("avatar_image")));
                }
                contentType = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(image));
                text = null;
            } else if (route.startsWith("/app/links/") || route.equals("/help") || route.equals("/delete-my-profile") || route.isEmpty() || route.startsWith("/plugins")
                    || route.equals("/qr_reader") || route.equals("/ticket-view/items") || route.equals("/sso")) {
                contentType = "text/html; charset=utf-8";
                Map<String, String> params = readParams(exchange);
                text = Pages.page(api, route, params != null ? new Api.Call(params) : null);
            } else {
                Map<String, String> params = readParams(exchange);
                Map<String, String> plain = parseQuery(exchange.getRequestURI().getRawQuery());
                Object results;
                Api.Call call;
                if (route.equals("/media")) {
                    call = new Api.Call(plain);
                    results = Pages.media(api, plain);
                } else {
                    if (params == null) {
                        throw new Api.ApiError(400, "The request is not signed.");
                    }
                    if (method.equals("POST") && !body.isEmpty()) {
                        // A JSON body (the avatar photo) is read as more parameters.
                        Json.parseObject(body).forEach((key, value) -> params.put(key, Json.str(value)));
                    }
                    call = new Api.Call(params);
                    if (route.startsWith("/food/")) {
                        synchronized (api) {
                            results = food.handle(method, route.substring("/food/".length()), call, body);
                        }
                    } else if (route.startsWith("/payments/")) {
                        synchronized (api) {
                            results = payments(route.substring("/payments/".length()), call);
                        }
                    } else {
                        results = api.handle(route.replaceFirst("^/app/v[^/]+/", "").replaceFirst("^/", ""), call);
                    }
                }
                Map<String, Object> answer = new LinkedHashMap<>(call.extra);
                answer.put("results", results);
                answer.put("speed", String.format(Locale.US, "%.4f", (System.nanoTime() - started) / 1e9));
                synchronized (api) {
                    // The data names its links on the default port; they are sent for the port in use.
                    text = Json.write(answer).replace("https://127.0.0.1:" + DEFAULT_PORT + "/", "https://127.0.0.1:" + getPort() + "/");
                    saveState();
                }
            }
        } catch (Api.ApiError e) {
            status = e.status;
            text = Json.write(Json.of("error", e.getMessage(), "message", e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            text = Json.write(Json.of("error", "Server error: " + e));
        }
        if (!quiet) {
            System.out.println(method + " " + path + " -> " + status);
        }
        byte[] bytes = image != null ? image : text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private void saveState() throws IOException {
        if (statePath != null) {
            if (statePath.getParent() != null) {
                Files.createDirectories(statePath.getParent());
            }
            Files.write(statePath, Json.write(api.db).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Payments are an outside service: nothing is ever paid here. */
    private Object payments(String path, Api.Call call) {
        api.user(call);
        return Json.of("paid", false, "status", "unpaid", "message", "Payments are not available on this server.");
    }

    // endregion
}
