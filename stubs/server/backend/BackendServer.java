package backend;

import com.dorvivio.rytvvideo.FFTVApplication;
import com.dorvivio.rytvvideo.common.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server, which can't be had here: a small working replacement on
 * this machine. It serves the URLUtil paths that the app calls, in the {code, data} shapes its beans
 * read, computed from each request and from its data file backend.json (channels with their labels
 * and categories, videos, users, live channels, settings). Logins, tokens, e-mail codes and
 * feedback reports live in memory; an e-mail code goes to this server's log instead of a mailbox.
 * Paths under /files/ serve the files beside the data file; such paths in the data are answered as
 * addresses on this server.
 */
public class BackendServer {
    private static final Gson gson = new Gson();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonObject data;
    private final List<JsonObject> users = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> emailCodes = new ConcurrentHashMap<>();
    private final List<JsonObject> feedback = new CopyOnWriteArrayList<>();
    private final List<String> log = new CopyOnWriteArrayList<>();
    private final Random random = new Random();

    public BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.add(user.getAsJsonObject().deepCopy());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 18086);
        backend.start();
        System.out.println("backend listening on http://127.0.0.1:" + backend.server.getAddress().getPort() + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The data the server answers from; a change shows in its next answers. */
    public JsonObject data() {
        return data;
    }

    /** What the server has logged, e-mail codes included. */
    public List<String> log() {
        return log;
    }

    /** The feedback reports received so far. */
    public List<JsonObject> feedback() {
        return feedback;
    }

    private void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(exchange, path);
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            JsonObject body = "POST".equals(exchange.getRequestMethod()) ? readBody(exchange) : new JsonObject();
            String token = exchange.getRequestHeaders().getFirst("token");
            JsonObject user = token == null ? null : tokens.get(token);
            Object answer;
            switch (path) {
                case "/service/check-setting":
                    answer = ok(data.get("settings"));
                    break;
                case "/search/hot-word":
                    answer = ok(hotWords());
                    break;
                case "/video/index-tv":
                    answer = token != null && user == null ? loginCheckError() : ok(data.get("channels"));
                    break;
                case "/video/filter-video":
                    answer = ok(filter(query));
                    break;
                case "/search/letter-result":
                    answer = ok(byLetters(query.getOrDefault("letter", "")));
                    break;
                case "/video/watchlog":
                    answer = user == null ? loginCheckError() : ok(history(user));
                    break;
                case "/video/tv-live":
                    answer = ok(data.get("live"));
                    break;
                case "/answer/tv-feedback":
                    answer = ok(feedback(body, exchange.getRemoteAddress().getAddress().getHostAddress()));
                    break;
                case "/user/send-email-code":
                    answer = ok(sendEmailCode(string(body, "email")));
                    break;
                case "/user/email-code-login":
                    answer = ok(emailCodeLogin(string(body, "email"), string(body, "code")));
                    break;
                case "/user/pass-login":
                    answer = ok(passLogin(string(body, "account"), string(body, "password")));
                    break;
                case "/user/uuid-login":
                    answer = ok(uuidLogin(string(body, "uuid")));
                    break;
                default:
                    send(exchange, 404, "application/json", "{\"code\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
                    return;
            }
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            JsonElement json = withAddresses(gson.toJsonTree(answer), host);
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log("error: " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", gson.toJsonTree(data));
        return answer;
    }

    private static JsonObject loginCheckError() {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", FFTVApplication.EC_LOGIN_CHECK_ERROR);
        answer.addProperty("msg", "登录已失效");
        return answer;
    }

    private static JsonObject result(String error, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("error", error);
        result.addProperty("msg", msg);
        return result;
    }

    /** Answers each "/files/..." string as an address on this server. */
    private static JsonElement withAddresses(JsonElement json, String host) {
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                entry.setValue(withAddresses(entry.getValue(), host));
            }
        } else if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, withAddresses(array.get(i), host));
            }
        } else if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString() && json.getAsString().startsWith("/files/")) {
            return gson.toJsonTree(host + json.getAsString());
        }
        return json;
    }

    private List<JsonObject> videos() {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement video : data.getAsJsonArray("videos")) {
            videos.add(video.getAsJsonObject());
        }
        return videos;
    }

    private static JsonObject brief(JsonObject video) {
        JsonObject brief = new JsonObject();
        brief.add("id", video.get("id"));
        brief.add("title", video.get("title"));
        return brief;
    }

    /** The most watched videos, as one tab. */
    private JsonObject hotWords() {
        List<JsonObject> videos = videos();
        videos.sort((a, b) -> b.get("hits").getAsInt() - a.get("hits").getAsInt());
        JsonArray list = new JsonArray();
        for (JsonObject video : videos.subList(0, Math.min(8, videos.size()))) {
            list.add(brief(video));
        }
        JsonObject tab = new JsonObject();
        tab.add("list", list);
        JsonArray tabs = new JsonArray();
        tabs.add(tab);
        JsonObject answer = new JsonObject();
        answer.add("tab", tabs);
        return answer;
    }

    /** Videos whose fields equal every given value; a value starting with 全部 matches all. */
    private JsonArray filter(Map<String, String> query) {
        JsonArray list = new JsonArray();
        for (JsonObject video : videos()) {
            boolean match = true;
            for (Map.Entry<String, String> condition : query.entrySet()) {
                if (!condition.getValue().startsWith("全部")) {
                    JsonElement value = video.get(condition.getKey());
                    match &= value != null && value.getAsString().equals(condition.getValue());
                }
            }
            if (match) {
                list.add(brief(video));
            }
        }
        return list;
    }

    /** Videos whose title initials start with the letters typed. */
    private JsonArray byLetters(String letters) {
        JsonArray list = new JsonArray();
        for (JsonObject video : videos()) {
            if (!letters.isEmpty() && video.get("letters").getAsString().startsWith(letters.toUpperCase())) {
                list.add(brief(video));
            }
        }
        return list;
    }

    private JsonArray history(JsonObject user) {
        JsonArray list = new JsonArray();
        JsonArray watched = user.has("history") ? user.getAsJsonArray("history") : new JsonArray();
        List<JsonObject> videos = videos();
        for (JsonElement id : watched) {
            for (JsonObject video : videos) {
                if (video.get("id").equals(id)) {
                    list.add(brief(video));
                }
            }
        }
        return list;
    }

    private JsonObject feedback(JsonObject body, String ip) {
        JsonObject report = new JsonObject();
        report.addProperty("id", String.valueOf(10001 + feedback.size()));
        report.addProperty("ip", ip);
        report.addProperty("mac", string(body, "mac"));
        feedback.add(report);
        log("feedback " + report);
        return report;
    }

    private JsonObject sendEmailCode(String email) {
        if (!CommonUtils.isEmail(email)) {
            return result("1", "邮箱格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        emailCodes.put(email, code);
        log("email code for " + email + ": " + code);
        return result("0", "验证码已发送");
    }

    private JsonObject emailCodeLogin(String email, String code) {
        if (code.isEmpty() || !code.equals(emailCodes.get(email))) {
            return result("1", "验证码错误");
        }
        emailCodes.remove(email);
        JsonObject user = find("email", email);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("nickname", email.substring(0, email.indexOf('@')));
            user.addProperty("email", email);
            users.add(user);
        }
        return login(user);
    }

    private JsonObject passLogin(String account, String password) {
        JsonObject user = find("mobile", account);
        if (user == null || !password.equals(string(user, "password"))) {
            return result("1", "账号或密码错误");
        }
        return login(user);
    }

    private JsonObject uuidLogin(String uuid) {
        if (uuid.isEmpty()) {
            return result("1", "缺少设备号");
        }
        JsonObject user = find("uuid", uuid);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("nickname", "设备用户" + uuid.substring(0, Math.min(6, uuid.length())));
            user.addProperty("uuid", uuid);
            users.add(user);
        }
        return login(user);
    }

    private JsonObject find(String field, String value) {
        for (JsonObject user : users) {
            if (!value.isEmpty() && value.equals(string(user, field))) {
                return user;
            }
        }
        return null;
    }

    /** A new token for the user, and the user as the app reads it. */
    private JsonObject login(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        JsonObject answer = result("0", "登录成功");
        answer.addProperty("user_token", token);
        answer.addProperty("authcode", token.substring(0, 8).toUpperCase());
        for (String field : new String[]{"nickname", "mobile", "email", "avatar", "end_time"}) {
            answer.addProperty(field, string(user, field));
        }
        log("login " + string(user, "nickname"));
        return answer;
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        return text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        log("file " + path);
        try (InputStream in = BackendServer.class.getResourceAsStream(path)) {
            if (in == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", readAll(in));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
