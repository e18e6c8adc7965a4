/*
 * Stand-in for the school's server, which can't be had here: a small working replacement that
 * serves only the endpoints the app calls, on the JDK's own HTTP server. Its state lives in memory,
 * seeded from school.json beside this folder, and every answer is computed from the request and
 * that state. SMS codes are not sent: the server prints them.
 *
 * Start: java -cp <gson jar> stubs/school-server/schoolserver/SchoolServer.java [port]
 * (the README's start command runs it in-process).
 */
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each request goes through the synchronized handle. It merges the query parameters, form
 * parameters and any Basic credentials into a Call, looks up the user from the X-Auth-Token
 * header, and passes the Call to route. Route tries its patterns in order: it answers the
 * endpoints that need no login first, then refuses the rest with 401 when no token matched. A
 * Refused sets its own status, any other RuntimeException gives 400, and the answer is written as
 * JSON. Tokens, SMS codes, QR expiries, follows and notifications live in maps and arrays held by
 * the object.
 */
public class SchoolServer {

    public static final String DATA = "stubs/school-server/school.json";

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final JsonObject data;
    private final JsonObject school;
    private final JsonArray users;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>(); // verified token -> mobile, code
    private final Map<String, Long> qrTokens = new HashMap<>(); // login token -> expiry millis
    private final JsonArray follows = new JsonArray();
    private final JsonArray notifications = new JsonArray();
    private final JsonArray suggestions = new JsonArray();
    private final JsonArray devices = new JsonArray();
    private HttpServer server;

    public SchoolServer(String dataFile) throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8), JsonObject.class);
        school = data.getAsJsonObject("school");
        users = data.getAsJsonArray("users");
    }

    public static void main(String[] args) throws IOException {
        new SchoolServer(DATA).start(args.length > 0 ? Integer.parseInt(args[0]) : 8900);
    }

    public SchoolServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
        System.out.println("School server on http://localhost:" + server.getAddress().getPort());
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A request's method, path, parameters (query and form) and user; answers through reply. */
    private static class Call {
        String method;
        String path;
        Matcher match;
        Map<String, String> params = new HashMap<>();
        JsonObject user;
        int status = HttpURLConnection.HTTP_OK;

        String param(String name) {
            return params.get(name);
        }

        int intParam(String name, int dflt) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? dflt : Integer.parseInt(value);
        }
    }

    private static class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        call.path = exchange.getRequestURI().getPath();
        parse(exchange.getRequestURI().getRawQuery(), call.params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), call.params);
        String token = exchange.getRequestHeaders().getFirst("X-Auth-Token");
        call.user = token == null ? null : tokens.get(token);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null && authorization.startsWith("Basic ")) {
            String[] pair = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
            call.params.put("username", pair[0]);
            call.params.put("password", pair.length > 1 ? pair[1] : "");
        }
        Object answer;
        try {
            answer = route(call);
        } catch (Refused e) {
            call.status = e.status;
            answer = error(e.getMessage());
        } catch (RuntimeException e) {
            call.status = HttpURLConnection.HTTP_BAD_REQUEST;
            answer = error(String.valueOf(e));
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(call.status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return error;
    }

    private boolean on(Call call, String method, String pattern) {
        call.match = Pattern.compile(pattern).matcher(call.path);
        return call.method.equals(method) && call.match.matches();
    }

    private Object route(Call c) {
        // default base
        if (on(c, "GET", "/apps/([^/]+)/version")) return found(data.getAsJsonObject("appVersions").get(c.match.group(1)));
        if (on(c, "POST", "/tokens") || on(c, "POST", "/login")) return login(c.param("username"), c.param("password"));
        // mapi v2 base
        if (on(c, "POST", "/mapi_v2/sms_codes")) return smsCode(c.param("mobile"), "verified_token");
        if (on(c, "POST", "/mapi_v2/users")) return register(c);
        if (on(c, "GET", "/mapi_v2/users/(\\d+)")) return publicUser(found(user("id", c.match.group(1))).getAsJsonObject());
        if (on(c, "GET", "/mapi_v2/School/getSchoolBanner")) return school.get("banners");
        if (on(c, "GET", "/mapi_v2/mobile/([^/]+)/version")) return h5Version(c);
        if (on(c, "POST", "/mapi_v2/School/sendSuggestion")) return stored(suggestions, c, "info", "type", "contact");
        if (on(c, "GET", "/mapi_v2/mobileschools/token")) return tokenOf(UUID.randomUUID().toString());
        if (on(c, "GET", "/mapi_v2/mobileschools/apps")) return school.get("apps");
        if (on(c, "GET", "/mapi_v2/systeminfo") && "2".equals(c.param("version"))) return school.get("systemInfo");
        if (on(c, "GET", "/mapi_v2/School/getSchoolSite")) return school.get("site");
        if (on(c, "POST", "/mapi_v2/School/registDevice")) return stored(devices, c, c.params.keySet().toArray(new String[0]));
        // api base
        if (on(c, "POST", "/api/login/third_party")) return thirdPartyLogin(c);
        if (on(c, "POST", "/api/sms_codes")) return smsCode(found(user("mobile", c.param("mobile"))).getAsJsonObject().get("mobile").getAsString(), "verified_token", "mobile");
        if (on(c, "POST", "/api/emails")) return bindEmail(c);
        if (on(c, "POST", "/api/faces/sessions")) return faceSession(c);
        if (on(c, "GET", "/api/faces/([^/]+)")) return faceState(c);
        if (on(c, "POST", "/api/qrcodes")) return qrcode();
        JsonObject me = c.user;
        if (me == null) throw new Refused(HttpURLConnection.HTTP_UNAUTHORIZED, "login required");
        if (on(c, "POST", "/api/users/(\\d+)/followers")) return follow(me, found(user("id", c.match.group(1))).getAsJsonObject());
        if (on(c, "GET", "/api/users")) return searchUsers(c.param("q"));
        if (on(c, "GET", "/api/me/friendships")) return friendships(me, c.intParam("toIds", 0));
        if (on(c, "POST", "/api/me/password")) return changePassword(me, c);
        if (on(c, "GET", "/api/me/notifications")) return notifications(me, c);
        if (on(c, "GET", "/api/me/threads")) return myThreads(me, false);
        if (on(c, "GET", "/api/me/thread_posts")) return myThreads(me, true);
        throw new Refused(HttpURLConnection.HTTP_NOT_FOUND, "no such endpoint: " + c.method + " " + c.path);
    }

    private static JsonElement found(JsonElement element) {
        if (element == null || element.isJsonNull()) throw new Refused(HttpURLConnection.HTTP_NOT_FOUND, "not found");
        return element;
    }

    private JsonObject user(String field, String value) {
        for (JsonElement user : users) {
            JsonElement own = user.getAsJsonObject().get(field);
            if (own != null && own.getAsString().equals(value)) return user.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject shown = new JsonObject();
        shown.add("id", user.get("id"));
        shown.add("nickname", user.get("nickname"));
        shown.add("roles", user.get("roles"));
        return shown;
    }

    private static JsonObject tokenOf(String token) {
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        return result;
    }

    private JsonObject userResult(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        JsonObject result = tokenOf(token);
        result.add("user", publicUser(user));
        return result;
    }

    private JsonObject login(String username, String password) {
        JsonObject user = username == null ? null : user("nickname", username);
        if (user == null) user = username == null ? null : user("mobile", username);
        if (user == null || !user.get("password").getAsString().equals(password)) {
            throw new Refused(HttpURLConnection.HTTP_UNAUTHORIZED, "wrong username or password");
        }
        return userResult(user);
    }

    private JsonObject smsCode(String mobile, String... fields) {
        if (mobile == null || mobile.isEmpty()) throw new Refused(HttpURLConnection.HTTP_BAD_REQUEST, "mobile required");
        String verifiedToken = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(verifiedToken, new String[] {mobile, code});
        System.out.println("SMS to " + mobile + ": code " + code);
        JsonObject result = new JsonObject();
        result.addProperty(fields[0], verifiedToken);
        if (fields.length > 1) result.addProperty(fields[1], mobile);
        return result;
    }

    private JsonObject register(Call c) {
        String[] sms = smsCodes.get(c.param("verified_token"));
        if (sms == null || !sms[0].equals(c.param("mobile")) || !sms[1].equals(c.param("sms_code"))) {
            throw new Refused(HttpURLConnection.HTTP_FORBIDDEN, "wrong sms code");
        }
        if (user("nickname", c.param("nickname")) != null || user("mobile", sms[0]) != null) {
            throw new Refused(HttpURLConnection.HTTP_CONFLICT, "user exists");
        }
        smsCodes.remove(c.param("verified_token"));
        return userResult(addUser(c.param("nickname"), c.param("password"), sms[0]));
    }

    private JsonObject addUser(String nickname, String password, String mobile) {
        JsonObject user = new JsonObject();
        user.addProperty("id", users.size() + 1);
        user.addProperty("nickname", nickname);
        user.addProperty("password", password);
        user.addProperty("mobile", mobile);
        JsonArray roles = new JsonArray();
        roles.add("ROLE_USER");
        user.add("roles", roles);
        user.addProperty("face", 0);
        users.add(user);
        return user;
    }

    private JsonObject thirdPartyLogin(Call c) {
        String account = c.param("type") + ":" + c.param("id");
        JsonObject user = user("thirdParty", account);
        if (user == null) {
            user = addUser(c.param("nickname"), UUID.randomUUID().toString(), null);
            user.addProperty("thirdParty", account);
        }
        return userResult(user);
    }

    private Object h5Version(Call c) {
        JsonObject meta = found(data.getAsJsonObject("h5Apps").get(c.match.group(1))).getAsJsonObject().deepCopy();
        meta.addProperty("code", c.match.group(1));
        meta.addProperty("upgrade", !meta.get("version").getAsString().equals(c.param("code")));
        return meta;
    }

    private boolean stored(JsonArray into, Call c, String... fields) {
        JsonObject record = new JsonObject();
        for (String field : fields) record.addProperty(field, c.param(field));
        into.add(record);
        return true;
    }

    private boolean follows(JsonObject from, JsonObject to) {
        for (JsonElement follow : follows) {
            JsonObject f = follow.getAsJsonObject();
            if (f.get("from").equals(from.get("id")) && f.get("to").equals(to.get("id"))) return true;
        }
        return false;
    }

    private JsonObject follow(JsonObject me, JsonObject followed) {
        if (!follows(me, followed)) {
            JsonObject follow = new JsonObject();
            follow.add("from", me.get("id"));
            follow.add("to", followed.get("id"));
            follows.add(follow);
            JsonObject notice = new JsonObject();
            notice.addProperty("id", notifications.size() + 1);
            notice.add("to", followed.get("id"));
            notice.addProperty("status", "unread");
            notice.add("user", publicUser(me));
            notifications.add(notice);
        }
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.add("userId", followed.get("id"));
        return result;
    }

    private JsonObject searchUsers(String query) {
        JsonArray found = new JsonArray();
        for (JsonElement user : users) {
            if (query != null && user.getAsJsonObject().get("nickname").getAsString().contains(query)) {
                found.add(publicUser(user.getAsJsonObject()));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", found.size());
        result.add("data", found);
        return result;
    }

    private String[] friendships(JsonObject me, int friendId) {
        JsonObject friend = found(user("id", String.valueOf(friendId))).getAsJsonObject();
        boolean following = follows(me, friend);
        boolean follower = follows(friend, me);
        return new String[] {following && follower ? "friend" : following ? "following" : follower ? "follower" : "none"};
    }

    private boolean changePassword(JsonObject me, Call c) {
        if (!me.get("password").getAsString().equals(c.param("oldPassword"))) return false;
        me.addProperty("password", c.param("newPassword"));
        return true;
    }

    private boolean bindEmail(Call c) {
        JsonObject user = login(c.param("username"), c.param("password")).getAsJsonObject("user");
        user("id", user.get("id").getAsString()).addProperty("email", c.param("email"));
        return true;
    }

    private JsonObject notifications(JsonObject me, Call c) {
        JsonArray mine = new JsonArray();
        for (JsonElement notice : notifications) {
            JsonObject n = notice.getAsJsonObject();
            String status = c.param("status");
            if (n.get("to").equals(me.get("id")) && (status == null || status.isEmpty() || status.equals(n.get("status").getAsString()))) {
                mine.add(n);
            }
        }
        JsonArray page = new JsonArray();
        int offset = c.intParam("offset", 0);
        int end = Math.min(mine.size(), offset + c.intParam("limit", 20));
        for (int i = offset; i < end; i++) page.add(mine.get(i));
        JsonObject result = new JsonObject();
        result.addProperty("total", mine.size());
        result.add("data", page);
        return result;
    }

    private JsonArray myThreads(JsonObject me, boolean byMyPost) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("threads")) {
            JsonObject thread = element.getAsJsonObject();
            boolean posted = false;
            int unread = 0;
            for (JsonElement post : data.getAsJsonArray("posts")) {
                JsonObject p = post.getAsJsonObject();
                if (!p.get("threadId").equals(thread.get("id"))) continue;
                posted |= p.get("userId").equals(me.get("id"));
                if (!p.get("userId").equals(me.get("id")) && !p.get("read").getAsBoolean()) unread++;
            }
            if (byMyPost ? posted : thread.get("userId").equals(me.get("id"))) {
                JsonObject row = thread.deepCopy();
                for (JsonElement course : data.getAsJsonArray("courses")) {
                    if (course.getAsJsonObject().get("id").equals(thread.get("courseId"))) {
                        row.add("courseTitle", course.getAsJsonObject().get("title"));
                    }
                }
                row.addProperty("notReadPostNum", unread);
                result.add(row);
            }
        }
        return result;
    }

    private JsonObject qrcode() {
        String token = UUID.randomUUID().toString();
        qrTokens.put(token, System.currentTimeMillis() + data.get("qrLifetimeSeconds").getAsLong() * 1000);
        JsonObject result = new JsonObject();
        result.addProperty("loginToken", token);
        return result;
    }

    private void checkQrToken(Call c) {
        Long expiry = qrTokens.get(c.param("loginToken"));
        if (expiry == null || expiry < System.currentTimeMillis()) throw new Refused(HttpURLConnection.HTTP_GONE, "qrcode expired");
    }

    private JsonObject faceState(Call c) {
        checkQrToken(c);
        JsonObject result = new JsonObject();
        result.add("registered", found(user("nickname", c.match.group(1))).getAsJsonObject().get("face"));
        return result;
    }

    private JsonObject faceSession(Call c) {
        checkQrToken(c);
        JsonObject user = found(user("nickname", c.param("username"))).getAsJsonObject();
        String type = c.param("type");
        boolean allowed = "login".equals(type) ? user.get("face").getAsInt() == 1 : "register".equals(type) && user.equals(c.user);
        if (!allowed) throw new Refused(HttpURLConnection.HTTP_FORBIDDEN, "no face " + type + " for " + c.param("username"));
        JsonObject session = new JsonObject();
        session.addProperty("id", UUID.randomUUID().toString());
        session.addProperty("type", type);
        session.add("username", user.get("nickname"));
        return session;
    }
}
