// Stand-in for the app's backend server, written for tests and the local start command.
// It serves the app's HTTP contract (POST <base>/<module>/<action>, JSON in, {"errno","errmsg","data"} out)
// from small seed files; all state lives in memory and SMS codes are logged instead of sent.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class BackendServer {
    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_SEED_DIR = "stubs/backend/seed";
    private static final int ERR = 1, NO_USER = 5;
    private static final Set<String> PATHS = new HashSet<>(Arrays.asList(
            "empower/gain_token", "empower/verify", "empower/login", "empower/overview", "empower/logout",
            "empower/register", "member/overview", "member/password", "member/change_material",
            "region/gain_tabulation", "report/check_status", "report/gain_date", "report/upload_certificate",
            "report/create_record", "complaint/gain_genre", "complaint/upload_image", "complaint/upload_video",
            "complaint/upload_voice", "complaint/create_record", "complaint/gain_tabulation",
            "article/gain_tabulation", "article/gain_detail", "article/gain_discuss", "article/make_discuss",
            "article/change_collect", "article/gain_collect", "article/gain_reply", "system/gain_version"));

    /** A refusal: becomes {"errno": errno, "errmsg": message, "data": {}}. */
    private static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int errno;
        Refusal(int errno, String message) { super(message); this.errno = errno; }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private final NanoHTTPD http;
    private final File uploadDir;
    private final Map<String, Integer> sessions = new HashMap<>();      // token -> user id (null: nobody signed in)
    private final Map<String, String[]> smsCodes = new HashMap<>();     // phone -> {action, primary, code}, until used
    private final Map<String, String> lastCodes = new HashMap<>();      // phone -> last code issued (for tests)
    private final Map<Integer, Set<Integer>> collects = new HashMap<>(); // user id -> collected article ids
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> users, regions, articles, discuss, complaints, genres;
    private final JsonObject version;

    public BackendServer(int port, File seedDir) {
        try {
            users = load(seedDir, "users.json");
            regions = load(seedDir, "regions.json");
            articles = load(seedDir, "articles.json");
            discuss = load(seedDir, "discuss.json");
            complaints = load(seedDir, "complaints.json");
            genres = load(seedDir, "genres.json");
            try (Reader r = new InputStreamReader(new FileInputStream(new File(seedDir, "version.json")), StandardCharsets.UTF_8)) {
                version = JsonParser.parseReader(r).getAsJsonObject();
            }
            uploadDir = Files.createTempDirectory("backend-uploads").toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http = new NanoHTTPD("127.0.0.1", port) {
            @Override
            public Response serve(IHTTPSession session) {
                return handle(session);
            }
        };
    }

    /** Starts a fresh server (seed from stubs/backend/seed under the working directory) on 127.0.0.1:port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, new File(DEFAULT_SEED_DIR)).start();
    }

    /** Starts this server; returns it. */
    public BackendServer start() throws IOException {
        http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        System.out.println("[backend] listening on http://127.0.0.1:" + getPort() + "/ (uploads in " + uploadDir + ")");
        return this;
    }

    /** Stops listening and deletes the uploaded files. */
    public void stop() {
        http.stop();
        File[] uploaded = uploadDir.listFiles();
        if (uploaded != null) for (File f : uploaded) f.delete();
        uploadDir.delete();
    }

    /** The port actually listened on (useful when constructed with port 0). */
    public int getPort() { return http.getListeningPort(); }

    /** The code most recently issued for that phone (even if already used), or null. */
    public synchronized String lastSmsCode(String phone) { return lastCodes.get(phone); }

    /** Changes what system/gain_version serves. */
    public synchronized void publishVersion(int versionCode, String versionName, String downloadUrl) {
        version.addProperty("version_code", versionCode);
        version.addProperty("version_name", versionName);
        version.addProperty("download_url", downloadUrl);
    }

    /** The reports received so far, in order; the live list, so a test may read them or move one to another date. */
    public synchronized List<JsonObject> reports() { return reports; }

    /** The complaints stored so far (seed first), in order; the live list. */
    public synchronized List<JsonObject> complaints() { return complaints; }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File seed = new File(args.length > 1 ? args[1] : DEFAULT_SEED_DIR);
        final BackendServer server = new BackendServer(port, seed).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        new CountDownLatch(1).await();
    }

    // ---- request handling ----

    private synchronized Response handle(IHTTPSession s) {
        JsonObject reply = new JsonObject();
        try {
            JsonObject data = dispatch(s);
            reply.addProperty("errno", 0);
            reply.addProperty("errmsg", "");
            reply.add("data", data);
        } catch (Refusal r) {
            reply.addProperty("errno", r.errno);
            reply.addProperty("errmsg", r.getMessage());
            reply.add("data", new JsonObject());
        } catch (Exception e) {
            e.printStackTrace();
            reply.addProperty("errno", ERR);
            reply.addProperty("errmsg", "服务器内部错误");
            reply.add("data", new JsonObject());
        }
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", gson.toJson(reply));
    }

    private JsonObject dispatch(IHTTPSession s) throws Exception {
        Map<String, String> files = new HashMap<>();
        JsonObject in = readBody(s, files);   // always consume the body, even when refusing
        String path = s.getUri().replaceAll("^/+|/+$", "");
        if (!PATHS.contains(path)) throw fail("接口不存在");
        JsonObject d = new JsonObject();
        String token = s.getHeaders().get("token");
        if (path.equals("empower/gain_token")) {
            token = randomHex(32);
            sessions.put(token, null);
            d.addProperty("token", token);
            return d;
        }
        // No token yet: public data only. A token this server never issued: sign in again.
        if (token != null && !sessions.containsKey(token)) throw new Refusal(NO_USER, "请先登录");
        Integer uid = token == null ? null : sessions.get(token);
        JsonObject me = uid == null ? null : byId(users, uid);
        String type = str(in, "type"), phone = str(in, "phone").trim();
        switch (path) {
            case "empower/verify": {
                String action = str(in, "action");
                if (!"message".equals(type) || !Arrays.asList("login", "register", "forget").contains(action)) throw fail("参数错误");
                if (phone.isEmpty()) throw fail("请输入手机号");
                if (action.equals("register") && userByPhone(phone) != null) throw fail("该手机号已注册");
                if (action.equals("forget") && userByPhone(phone) == null) throw fail("该手机号未注册");
                String primary = randomHex(16), code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, new String[]{action, primary, code});
                lastCodes.put(phone, code);
                System.out.println("[backend] SMS code for " + phone + ": " + code);
                d.addProperty("primary", primary);
                break;
            }
            case "empower/login": {
                if (token == null) throw new Refusal(NO_USER, "请先登录");
                JsonObject u = userByPhone(phone);
                if ("password".equals(type)) {
                    String pw = u == null ? "" : str(u, "password");
                    if (pw.isEmpty() || !pw.equals(str(in, "password"))) throw fail("账号或密码错误");
                } else if ("message".equals(type)) {
                    useCode("login", phone, in);
                    if (u == null) u = newUser(phone, "");
                } else throw fail("参数错误");
                sessions.put(token, num(u, "id"));
                break;
            }
            case "empower/overview":
                if (!"check_login".equals(type)) throw fail("参数错误");
                d.addProperty("is_login", me != null);
                break;
            case "empower/logout":
                need(me);
                sessions.put(token, null);
                break;
            case "empower/register": {
                String pw = str(in, "password");
                if (phone.isEmpty()) throw fail("请输入手机号");
                if (pw.trim().isEmpty()) throw fail("请设置密码");
                if (userByPhone(phone) != null) throw fail("该手机号已注册");
                useCode("register", phone, in);
                newUser(phone, pw);
                break;
            }
            case "member/overview":
                need(me);
                if ("check_material".equals(type)) {
                    d.addProperty("has_material", !str(me, "realname").isEmpty());
                } else if ("make_center".equals(type)) {
                    for (String k : new String[]{"realname", "autograph", "portrait"}) d.addProperty(k, str(me, k));
                } else throw fail("参数错误");
                break;
            case "member/password": {
                String pw = str(in, "password");
                if ("forget".equals(type)) {
                    JsonObject u = userByPhone(phone);
                    if (u == null) throw fail("该手机号未注册");
                    if (pw.trim().isEmpty()) throw fail("请输入新密码");
                    useCode("forget", phone, in);
                    u.addProperty("password", pw);
                } else if ("check".equals(type)) {
                    need(me);
                    d.addProperty("has_password", !str(me, "password").isEmpty());
                } else if ("modify".equals(type)) {
                    need(me);
                    if (!str(me, "password").equals(str(in, "old_password"))) throw fail("原密码错误");
                    if (pw.trim().isEmpty()) throw fail("请输入新密码");
                    me.addProperty("password", pw);
                } else throw fail("参数错误");
                break;
            }
            case "member/change_material":
                need(me);
                if (str(in, "realname").trim().isEmpty()) throw fail("请填写真实姓名");
                me.addProperty("realname", str(in, "realname").trim());
                me.addProperty("autograph", str(in, "autograph"));
                break;
            case "region/gain_tabulation": {
                int grade = num(in, "grade"), parent = num(in, "parent_id");
                JsonArray list = new JsonArray();
                for (JsonObject r : regions)
                    if (num(r, "grade") == grade && num(r, "parent_id") == parent) list.add(pick(r, "id", "name"));
                d.add("tabulation", list);
                break;
            }
            case "report/check_status": {
                need(me);
                boolean any = false, today = false;
                for (JsonObject r : reports)
                    if (num(r, "user_id") == uid) { any = true; today |= str(r, "date").equals(today()); }
                d.addProperty("need_report", !today);
                d.addProperty("report_class", any ? "simple" : "full");
                break;
            }
            case "report/gain_date": {
                need(me);
                Set<String> dates = new LinkedHashSet<>();
                for (JsonObject r : reports) if (num(r, "user_id") == uid) dates.add(str(r, "date"));
                JsonArray list = new JsonArray();
                for (String date : dates) list.add(date);
                d.add("date_tabulation", list);
                break;
            }
            case "report/upload_certificate":
                need(me);
                d.addProperty("path", saveUpload(files, in, "certificate"));
                break;
            case "report/create_record": {
                need(me);
                String cls = str(in, "class");
                if (!cls.equals("full") && !cls.equals("simple")) throw fail("参数错误");
                JsonObject r = new JsonObject();
                r.addProperty("user_id", uid);
                r.addProperty("date", today());
                r.addProperty("create_time", now());
                r.addProperty("class", cls);
                r.addProperty("have_symptom", bool(in, "have_symptom"));
                r.addProperty("have_fever", bool(in, "have_fever"));
                r.add("certificate", strings(in, "certificate"));
                if (cls.equals("full")) {
                    for (String k : new String[]{"from_area", "now_town", "now_address"}) {
                        if (str(in, k).trim().isEmpty()) throw fail("请填写完整的地址信息");
                        r.addProperty(k, str(in, k));
                    }
                    r.addProperty("have_travel", bool(in, "have_travel"));
                }
                reports.add(r);
                break;
            }
            case "complaint/gain_genre": {
                JsonArray list = new JsonArray();
                for (JsonObject g : genres) list.add(pick(g, "id", "name"));
                d.add("genre_tabulation", list);
                break;
            }
            case "complaint/upload_image":
            case "complaint/upload_video":
            case "complaint/upload_voice":
                need(me);
                d.addProperty("path", saveUpload(files, in, "complaint_" + path.substring(path.indexOf('_') + 1)));
                break;
            case "complaint/create_record": {
                need(me);
                for (String k : new String[]{"subject", "happen_time", "address", "content"})
                    if (str(in, k).trim().isEmpty()) throw fail("请填写完整的投诉信息");
                JsonObject c = new JsonObject();
                c.addProperty("id", nextId(complaints));
                c.addProperty("user_id", uid);
                for (String k : new String[]{"subject", "happen_time", "address", "content"}) c.addProperty(k, str(in, k));
                c.addProperty("happen_town", num(in, "happen_town"));
                c.addProperty("genre", num(in, "genre"));
                for (String k : new String[]{"image", "video", "voice"}) c.add(k, strings(in, k));
                c.addProperty("create_time", now());
                c.addProperty("reply", "");
                complaints.add(c);
                break;
            }
            case "complaint/gain_tabulation": {
                need(me);
                JsonArray list = new JsonArray();
                for (JsonObject c : newestFirst(complaints))
                    if (num(c, "user_id") == uid) list.add(pick(c, "id", "subject", "create_time", "reply"));
                d.add("complaint_tabulation", list);
                break;
            }
            case "article/gain_tabulation": {
                JsonArray list = new JsonArray();
                for (JsonObject a : articles) list.add(summary(a));
                d.add("article_tabulation", list);
                break;
            }
            case "article/gain_detail": {
                JsonObject a = article(num(in, "id"));
                a.addProperty("count_see", num(a, "count_see") + 1);
                d = pick(a, "title", "count_see", "author_name", "author_headimg", "create_time", "content");
                d.addProperty("count_discuss", countDiscuss(num(a, "id")));
                d.addProperty("is_collect", uid != null && collected(uid).contains(num(a, "id")));
                break;
            }
            case "article/gain_discuss": {
                int articleId = num(article(num(in, "article_id")), "id");
                int page = Math.max(1, num(in, "page")), limit = num(in, "limit") > 0 ? num(in, "limit") : 10;
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject c : newestFirst(discuss)) if (num(c, "article_id") == articleId) all.add(c);
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++)
                    list.add(pick(all.get(i), "id", "author_realname", "author_headimg", "content", "create_time"));
                d.add("discuss_tabulation", list);
                break;
            }
            case "article/make_discuss": {
                need(me);
                String content = str(in, "content");
                if (content.trim().isEmpty()) throw fail("请输入评论内容");
                int articleId = num(article(num(in, "id")), "id"), target = num(in, "target_id");
                if (target != 0) {
                    JsonObject t = byId(discuss, target);
                    if (t == null || num(t, "article_id") != articleId) throw fail("评论不存在");
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", nextId(discuss));
                c.addProperty("article_id", articleId);
                c.addProperty("target_id", target);
                c.addProperty("user_id", uid);
                c.addProperty("author_realname", str(me, "realname").isEmpty() ? str(me, "phone") : str(me, "realname"));
                c.addProperty("author_headimg", str(me, "portrait"));
                c.addProperty("content", content);
                c.addProperty("create_time", now());
                discuss.add(c);
                break;
            }
            case "article/change_collect": {
                need(me);
                int articleId = num(article(num(in, "id")), "id");
                String action = str(in, "action");
                if (action.equals("bind")) collected(uid).add(articleId);
                else if (action.equals("unbind")) collected(uid).remove(articleId);
                else throw fail("参数错误");
                break;
            }
            case "article/gain_collect": {
                need(me);
                JsonArray list = new JsonArray();
                for (JsonObject a : articles) if (collected(uid).contains(num(a, "id"))) list.add(summary(a));
                d.add("article_tabulation", list);
                break;
            }
            case "article/gain_reply": {
                need(me);
                JsonArray list = new JsonArray();
                for (JsonObject c : newestFirst(discuss)) {
                    JsonObject t = num(c, "target_id") == 0 ? null : byId(discuss, num(c, "target_id"));
                    if (t != null && num(t, "user_id") == uid)
                        list.add(pick(c, "id", "article_id", "author_realname", "author_headimg", "content", "create_time"));
                }
                d.add("discuss_tabulation", list);
                break;
            }
            case "system/gain_version":
                d = version.deepCopy();
                break;
            default:
                throw fail("接口不存在");
        }
        return d;
    }

    /** Multipart: fills files (field -> temp file) and returns the text fields; otherwise parses the JSON body. */
    private JsonObject readBody(IHTTPSession s, Map<String, String> files) throws Exception {
        String ct = s.getHeaders().get("content-type");
        JsonObject o = new JsonObject();
        if (ct != null && ct.toLowerCase().startsWith("multipart/form-data")) {
            s.parseBody(files);
            for (Map.Entry<String, List<String>> e : s.getParameters().entrySet())
                if (!e.getValue().isEmpty()) o.addProperty(e.getKey(), e.getValue().get(0));
            return o;
        }
        String len = s.getHeaders().get("content-length");
        byte[] buf = new byte[len == null ? 0 : Integer.parseInt(len.trim())];
        new DataInputStream(s.getInputStream()).readFully(buf);
        String body = new String(buf, StandardCharsets.UTF_8).trim();
        if (body.isEmpty()) return o;
        if (body.startsWith("{")) {
            try {
                return JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw fail("请求格式错误");
            }
        }
        for (String pair : body.split("&")) {   // tolerate a plain form body
            String[] kv = pair.split("=", 2);
            o.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return o;
    }

    private String saveUpload(Map<String, String> files, JsonObject in, String field) throws IOException {
        String tmp = files.get(field);
        if (tmp == null) throw fail("未收到上传文件");
        String original = str(in, field), ext = "";
        int dot = original.lastIndexOf('.');
        if (dot >= 0 && original.substring(dot + 1).matches("[A-Za-z0-9]{1,8}")) ext = original.substring(dot);
        String name = System.currentTimeMillis() + "_" + randomHex(8) + ext;
        Files.copy(Paths.get(tmp), new File(uploadDir, name).toPath());
        return "/uploads/" + name;
    }

    // ---- helpers ----

    private static Refusal fail(String message) { return new Refusal(ERR, message); }

    private static void need(JsonObject me) { if (me == null) throw new Refusal(NO_USER, "请先登录"); }

    private void useCode(String action, String phone, JsonObject in) {
        String[] c = smsCodes.get(phone);
        if (phone.isEmpty() || c == null || !c[0].equals(action) || !c[1].equals(str(in, "primary"))
                || !c[2].equals(str(in, "code").trim())) throw fail("验证码错误");
        smsCodes.remove(phone);
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : users) if (str(u, "phone").equals(phone)) return u;
        return null;
    }

    private JsonObject newUser(String phone, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("id", nextId(users));
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        for (String k : new String[]{"realname", "autograph", "portrait"}) u.addProperty(k, "");
        users.add(u);
        return u;
    }

    private JsonObject article(int id) {
        JsonObject a = byId(articles, id);
        if (a == null) throw fail("文章不存在");
        return a;
    }

    private JsonObject summary(JsonObject a) {
        JsonObject o = pick(a, "id", "title", "author_name", "create_time", "count_see");
        o.addProperty("count_discuss", countDiscuss(num(a, "id")));
        return o;
    }

    private int countDiscuss(int articleId) {
        int n = 0;
        for (JsonObject c : discuss) if (num(c, "article_id") == articleId) n++;
        return n;
    }

    private Set<Integer> collected(int uid) {
        Set<Integer> set = collects.get(uid);
        if (set == null) collects.put(uid, set = new LinkedHashSet<>());
        return set;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<>(list);
        copy.sort(Comparator.comparing((JsonObject o) -> str(o, "create_time")).thenComparing(o -> num(o, "id")).reversed());
        return copy;
    }

    private static JsonObject byId(List<JsonObject> list, int id) {
        for (JsonObject o : list) if (num(o, "id") == id) return o;
        return null;
    }

    private static int nextId(List<JsonObject> list) {
        int max = 0;
        for (JsonObject o : list) max = Math.max(max, num(o, "id"));
        return max + 1;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.has(k) ? src.get(k).deepCopy() : new JsonPrimitive(""));
        return o;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(str(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean bool(JsonObject o, String k) {
        String v = str(o, k).trim();
        return v.equals("true") || v.equals("1");
    }

    private static JsonArray strings(JsonObject o, String k) {
        JsonArray out = new JsonArray();
        JsonElement e = o.get(k);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive()) out.add(x.getAsString());
        } else if (!str(o, k).isEmpty()) out.add(str(o, k));
        return out;
    }

    private static List<JsonObject> load(File dir, String name) throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(new File(dir, name)), StandardCharsets.UTF_8)) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : JsonParser.parseReader(r).getAsJsonArray()) list.add(e.getAsJsonObject());
            return list;
        }
    }

    private String randomHex(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }
}
