// The backend stand-in: one in-memory HTTP server for the app's Wish, AWS and Kios Sehat backends
// and its object store, with one state per user. Nothing is sent anywhere.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * Serves every endpoint that NetWorkManager, RetrofitServiceAWS, aws.ApiService and
 * kiossehat.ApiService call, under the paths those clients use (WishRoutes, AwsRoutes), plus the
 * object store that OssService uploads to and the app downloads watch faces and firmware from.
 * Sign-in is a plain stand-in: sign-up codes are issued and checked, nothing is sent. Point the
 * clients at it with the system properties ENDPOINT_WISH, ENDPOINT_AWS and ENDPOINT_KIOSSEHAT
 * (see pointClients()).
 */
public class BackendServer {
    static final Gson GSON = new Gson();
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter MOMENT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Random random = new Random();
    private int sequence;

    final List<Account> accounts = new ArrayList<>();
    /** Issued sign-up codes by "type:address" (address: an email, or area code + phone number). */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Kiosk> kiosks = new LinkedHashMap<>();
    /** The object store: key ("<bucket>/<object key>") to content. */
    final Map<String, byte[]> files = new HashMap<>();
    /** The newest firmware {version, title, description, upgradeMethod, key}, or null. */
    JsonObject firmware;
    /** The newest app version {version, linkUrl, description}, or null. */
    JsonObject appVersion;
    /** Watch-face themes: {themeId, themeName, dials: [{dialBgId, dialName, key}]}. */
    final List<JsonObject> themes = new ArrayList<>();
    final List<JsonObject> chatRatings = new ArrayList<>();
    final List<JsonObject> bugReports = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        WishRoutes.register(this);
        AwsRoutes.register(this);
    }

    /** Starts the server on port (0: a free port) and returns it running. */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** java -cp target/classes:<gson> server.BackendServer [port]; the port defaults to 8080. */
    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on " + server.url() + " (ENDPOINT_WISH and ENDPOINT_AWS = "
                + server.url() + "/api/, ENDPOINT_KIOSSEHAT = " + server.url() + "/)");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** Points the app's three clients at this server through their system properties. */
    public BackendServer pointClients() {
        System.setProperty("ENDPOINT_WISH", url() + "/api/");
        System.setProperty("ENDPOINT_AWS", url() + "/api/");
        System.setProperty("ENDPOINT_KIOSSEHAT", url() + "/");
        return this;
    }

    // ---- state for tests: read and seed ----

    /** The code last issued to an email, or to a phone as area code + number (e.g. "62812..."). */
    public synchronized String issuedCode(String address) {
        for (Map.Entry<String, String> e : codes.entrySet()) {
            if (e.getKey().endsWith(":" + address)) return e.getValue();
        }
        return null;
    }

    /** The account with this email or phone (area code + number), or null. */
    public synchronized Account account(String address) {
        for (Account a : accounts) {
            if (a.email.equals(address) || (a.areaCode + a.phoneNumber).equals(address)) return a;
        }
        return null;
    }

    public synchronized Account accountByToken(String token) {
        for (Account a : accounts) if (a.token.equals(token)) return a;
        return null;
    }

    public synchronized Account accountByUserId(String userId) {
        for (Account a : accounts) if (a.userId.equals(userId)) return a;
        return null;
    }

    /** Creates a signed-up Wish account and returns it with its token. */
    public synchronized Account addAccount(String email, String password) {
        Account a = new Account(String.valueOf(10000 + accounts.size() + 1), "wish-" + newId());
        a.email = email;
        a.password = password;
        accounts.add(a);
        return a;
    }

    /** Creates a Kios Sehat account (gender "M" or "F", birthday "yyyy-MM-dd"). */
    public synchronized Kiosk addKioskAccount(String email, String password, String firstName, String lastName,
                                              String gender, String birthday) {
        Kiosk k = new Kiosk(email, password, "kios-" + newId());
        k.firstName = firstName;
        k.lastName = lastName;
        k.gender = gender;
        k.birthday = birthday;
        kiosks.put(email, k);
        return k;
    }

    /** Records a kiosk measurement: category "body_fat" (%), "weight" (kg), "hb" (g/dL), "height" (cm). */
    public synchronized void addKioskMeasurement(String email, String category, long time, double value) {
        kiosks.get(email).measurements.computeIfAbsent(category, c -> new java.util.TreeMap<>()).put(time, value);
    }

    /** Publishes firmware whose file is then downloadable; upgradeMethod as NTFirmware has it. */
    public synchronized void addFirmware(String version, String title, String description, int upgradeMethod, byte[] file) {
        String key = "wish/firmware/wish_" + version + ".bin";
        files.put(key, file);
        firmware = obj("version", version, "title", title, "description", description, "upgradeMethod", upgradeMethod, "key", key);
    }

    /** The description's entries are separated by '|'. */
    public synchronized void setAppVersion(String version, String linkUrl, String description) {
        appVersion = obj("version", version, "linkUrl", linkUrl, "description", description);
    }

    /** Adds a theme of system watch faces, one image each; returns the theme's id. */
    public synchronized String addTheme(String themeName, Map<String, byte[]> facesByName) {
        String themeId = newId();
        List<JsonObject> dials = new ArrayList<>();
        for (Map.Entry<String, byte[]> face : facesByName.entrySet()) {
            String id = newId();
            String key = "wish/dial/" + id + ".jpg";
            files.put(key, face.getValue());
            dials.add(obj("dialBgId", id, "dialName", face.getKey(), "key", key));
        }
        themes.add(obj("themeId", themeId, "themeName", themeName, "dials", dials));
        return themeId;
    }

    /** The object store's content under "<bucket>/<object key>", or null. */
    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    public synchronized void putFile(String key, byte[] content) {
        files.put(key, content);
    }

    // ---- routing ----

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        /** A last part "{*name}" takes the rest of the path. */
        boolean matches(Req r) {
            String[] path = r.path.split("/");
            boolean rest = parts[parts.length - 1].startsWith("{*");
            if (!method.equals(r.method) || (rest ? path.length < parts.length : path.length != parts.length)) return false;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{*")) vars.put(parts[i].substring(2, parts[i].length() - 1),
                        decode(String.join("/", java.util.Arrays.copyOfRange(path, i, path.length))));
                else if (parts[i].startsWith("{")) vars.put(parts[i].substring(1, parts[i].length() - 1), decode(path[i]));
                else if (!parts[i].equals(path[i])) return false;
            }
            r.vars.putAll(vars);
            return true;
        }
    }

    /** Registers a handler for a method and a path whose {name} segments become variables. */
    void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** A raw reply: status, content type and bytes. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Object reply;
        try {
            Req r = new Req(ex);
            reply = new Raw(404, "application/json", "{\"code\":404,\"message\":\"Not found\"}".getBytes(StandardCharsets.UTF_8));
            for (Route route : routes) {
                if (route.matches(r)) {
                    reply = route.handler.handle(r);
                    break;
                }
            }
        } catch (Exception e) {
            reply = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = reply instanceof Raw ? (Raw) reply
                : new Raw(200, "application/json", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.bytes);
        }
    }

    /** One request: its path variables, query, body fields (JSON or form) and headers. */
    static final class Req {
        final String method;
        final String path;
        final String host;
        final String token;
        final String ossToken;
        final byte[] raw;
        final Map<String, String> vars = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            host = ex.getRequestHeaders().getFirst("Host");
            token = ex.getRequestHeaders().getFirst("token");
            ossToken = ex.getRequestHeaders().getFirst("x-oss-security-token");
            raw = ex.getRequestBody().readAllBytes();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) parseForm(q, query);
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("form-urlencoded")) {
                Map<String, String> form = new HashMap<>();
                parseForm(text, form);
                form.forEach(body::addProperty);
            } else if (text.startsWith("{")) {
                body = JsonParser.parseString(text).getAsJsonObject();
            }
        }

        /** A path variable, query parameter or body field as text; "" when absent. */
        String s(String key) {
            String v = vars.containsKey(key) ? vars.get(key) : query.get(key);
            if (v == null && body.has(key) && !body.get(key).isJsonNull()) {
                JsonElement e = body.get(key);
                v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return v == null ? "" : v;
        }

        int i(String key) {
            return (int) d(key);
        }

        long l(String key) {
            String v = s(key);
            return v.isEmpty() ? 0 : Long.parseLong(v);
        }

        double d(String key) {
            String v = s(key);
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        }

        boolean b(String key) {
            String v = s(key);
            return v.equals("true") || v.equals("1");
        }

        JsonObject o(String key) {
            return body.has(key) && body.get(key).isJsonObject() ? body.getAsJsonObject(key) : new JsonObject();
        }

        private static void parseForm(String text, Map<String, String> into) {
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    // ---- replies and values ----

    /** The BaseBean envelope: {code, message, data}. */
    static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("localizedMessage", message);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return reply(200, "success", data);
    }

    static Map<String, Object> fail(int code, String message) {
        return reply(code, message, null);
    }

    /** A JSON object from key, value pairs. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        return o;
    }

    synchronized String newId() {
        return String.valueOf(++sequence);
    }

    int newCode() {
        return 100000 + random.nextInt(900000);
    }

    static long dayStart(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZONE).toLocalDate().atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    static long dayStart(LocalDate day) {
        return day.atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    static String moment(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZONE).format(MOMENT);
    }

    static String today() {
        return LocalDate.now(ZONE).toString();
    }

    /** The page (from 1) of list, size items long. */
    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.min(Math.max(page - 1, 0) * size, list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + size, list.size())));
    }

    static int pages(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }
}
