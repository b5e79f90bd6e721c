/*
 * Stand-in for the app's own backend (the server behind ApiClient.API_BASE_URL), for tests and the start.
 * A small in-memory HTTP server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1 on a free port.
 * It answers the endpoints of the app's Retrofit interfaces (com.elvaria.app.api.*) in the envelope
 * ApiResponse reads, {"code":0,"message":"","data":...} (code != 0 is an error, -10 = login expired),
 * checks each request's md5 sign as ApiClient's interceptor makes it, and does the real work in memory:
 * accounts, memos with tags taken from their #tag text, trash, search, tags, stats, settings,
 * notifications and the OSS-style form upload (files served back by GET).
 * Nobody is Pro unless a test calls setPro, redeems a code a test made (createRedeemCode) or sends a Play
 * purchase a test signed (playSignature, standing for Google's signature); Alipay orders are never paid here.
 */
package com.elvaria.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer {

    /** The key and secret ChannelUtil.getAPIKEY()/getAPISECRET() give the app. */
    public static final String API_KEY = "YOUR_API_KEY", API_SECRET = "YOUR_API_SECRET";
    /** Answer codes: -10 makes the app log out; the others are shown with their message. */
    public static final int LOGIN_EXPIRED = -10, BAD_REQUEST = 1000, WRONG_CODE = 1001, LOGIN_FAILED = 1002,
            EMAIL_TAKEN = 1003, NOT_FOUND = 1004, BAD_SIGN = 1005, NOT_PAID = 1006;

    /** The app's rules (Memo.parseTag, Memo.PATTERN_LINK, Memo.cleanCss): tags inside links don't count. */
    private static final Pattern TAG = Pattern.compile("#[^\\s#<]+");
    private static final Pattern LINK = Pattern.compile("(https?:\\/\\/([^\\s<\\/\\#)）]+)[^\\s<)）]*)");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Set<String> PUBLIC = Set.of("POST user/send_verify_code", "POST user/register",
            "POST user/login_by_email", "GET version/latest/", "GET tag/emojis/");
    private static final String ACCESS_ID = "stub-access-id";
    private static final Object NO_ROUTE = new Object();

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();   // by lower-case email
    private final Map<String, Account> sessions = new HashMap<>();         // api_token -> account
    private final Map<String, String> codes = new HashMap<>();             // email -> verify code
    private final Map<String, String> policies = new HashMap<>();          // upload policy -> its dir
    private final Map<String, byte[]> objects = new HashMap<>();           // uploaded bytes by key
    private final Map<String, Map<String, Object>> aiFeedback = new HashMap<>();   // search uuid -> feedback
    private final Map<String, Integer> redeemCodes = new HashMap<>();      // unused code -> Pro days
    private final byte[] playKey = new byte[32];                           // Google's purchase-signing key
    private long nextId = 1;
    private Integer failCode;
    private String failMessage;
    private HttpServer http;
    private ExecutorService pool;

    // ---- life cycle and test controls ----

    public StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(pool = Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** For ApiClient.API_BASE_URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/v1/";
    }

    /** For AIFindVM.AI_BASE_URL (the AI chat service's host). */
    public String aiBaseUrl() {
        return "http://127.0.0.1:" + port() + "/ai/";
    }

    /** The feedback the AI service got for a search, or null. */
    public synchronized Map<String, Object> aiFeedback(String uuid) {
        return aiFeedback.get(uuid);
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    /** Makes the account Pro (for a year from now) or not. The only way membership changes. */
    public synchronized void setPro(String email, boolean pro) {
        account(email).proUntil = pro ? Instant.now().plus(365, ChronoUnit.DAYS) : null;
    }

    /** Binds the account to a WeChat user, as scanning its bind QR code in WeChat does. */
    public synchronized void bindWechat(String email, String openId) {
        account(email).wechatOpenId = openId;
    }

    /** A one-time redeem code worth this many Pro days. */
    public synchronized String createRedeemCode(int days) {
        String code = token(12);
        redeemCodes.put(code, days);
        return code;
    }

    /** What Google Play signs a purchase with (the JSON of its Purchase); the server checks it on checkout. */
    public synchronized String playSignature(String purchaseJson) {
        // Google Play signs purchase data with an RSA key pair and the developer checks it with
        // the public half. This server instead makes an HMAC-SHA256 under a random key it creates
        // and keeps itself. So a signature passes playCheckout only if playSignature of the same
        // StubServer instance made it, and no real Play purchase signature ever does.
        if (playKey[0] == 0) random.nextBytes(playKey);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(playKey, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(purchaseJson.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Alipay orders the account has placed (none is ever paid here). */
    public synchronized int orders(String email) {
        return account(email).orders;
    }

    /** The reasons the account has reported for payments that failed, in order. */
    public synchronized List<String> payFails(String email) {
        return account(email).payFails;
    }

    /** The next request (any path) answers this code and message; 400..599 also become the HTTP status. */
    public synchronized void failNext(int code, String message) {
        failCode = code;
        failMessage = message;
    }

    /** The verify code last issued to this address, or null. */
    public synchronized String verifyCode(String email) {
        return codes.get(email.toLowerCase(Locale.ROOT));
    }

    /** Every api_token issued so far now answers -10 (login expired); logging in again works. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    /** The words the speech recognizer hears in the account's next recording (it hears nothing otherwise). */
    public synchronized void hearNext(String email, String words) {
        account(email).nextWords = words;
    }

    /** Posts a notification (a message from the backend) to the account. */
    public synchronized void addNotification(String email, String content) {
        account(email).notes.add(obj("id", nextId++, "content", content, "at", Instant.now(), "readed", 0));
    }

    /** The usage events (Trace) logged for the account, each "action memo_slug", oldest first. */
    public synchronized List<String> tracked(String email) {
        return new ArrayList<>(account(email).tracks);
    }

    /** The bytes uploaded under a storage key, or null. */
    public synchronized byte[] uploaded(String key) {
        return objects.get(key);
    }

    private Account account(String email) {
        Account a = accounts.get(email.toLowerCase(Locale.ROOT));
        if (a == null) throw new IllegalArgumentException("no account " + email);
        return a;
    }

    // ---- model ----

    static final class Account {
        long id;
        String slug, email, name, password, language, wechatOpenId;
        Instant created, proUntil;
        int orders;
        int reviewProgress;   // the 1-based page reached in today's in-app review
        final Set<Integer> tasksDone = new TreeSet<>();   // onboarding task types reported done (onboard_task/complete)
        final List<String> payFails = new ArrayList<>();
        String nextWords;   // what the next transcribed recording says (hearNext), then gone
        final List<Map<String, Object>> subscriptions = new ArrayList<>();   // verified Play subscriptions
        List<String> tagTree, floatSlugs = new ArrayList<>();
        long tagTreeUpdated;
        final Map<String, MemoRec> memos = new LinkedHashMap<>();
        final Map<String, TagMeta> tagMeta = new HashMap<>();
        final Map<Integer, String> settings = new TreeMap<>();
        final Map<String, Map<String, Object>> notifySettings = new LinkedHashMap<>();
        final List<Map<String, Object>> notes = new ArrayList<>();   // id, content, at (Instant), readed
        final Map<Long, Map<String, Object>> files = new LinkedHashMap<>();
        final Set<String> relations = new HashSet<>();   // type|source|target|relation
        final List<String> tracks = new ArrayList<>();    // "action memo_slug" from the analytics log store
        final List<Map<String, Object>> insights = new ArrayList<>();   // AI insights made, oldest first
    }

    static final class MemoRec {
        long id, pinSeq;
        String slug, content, source;
        Instant created, updated, deleted;
        boolean pinned, archived;
        List<Long> fileIds = new ArrayList<>();
        final List<Object[]> revisions = new ArrayList<>();   // old content, new content, Instant
    }

    static final class TagMeta {
        boolean pinned;
        long pinSeq;
        String iconType, iconValue;
    }

    /** An answer with code != 0. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One API request: its parameters (query, then form), JSON body, time zone and account. */
    final class Req {
        String method, path;
        final List<String[]> pairs = new ArrayList<>();
        JsonObject json;
        ZoneId zone = ZoneOffset.UTC;
        Account acct;

        String p(String name) {
            return p(name, null);
        }

        String p(String name, String def) {
            return pairs.stream().filter(kv -> kv[0].equals(name)).map(kv -> kv[1]).findFirst().orElse(def);
        }

        List<String> list(String name) {
            return pairs.stream().filter(kv -> kv[0].equals(name) && !kv[1].isEmpty()).map(kv -> kv[1])
                    .collect(Collectors.toList());
        }

        int i(String name, int def) {
            String v = p(name);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(BAD_REQUEST, name + " must be a number");
            }
        }

        String need(String name) {
            String v = p(name);
            if (v == null || v.trim().isEmpty()) throw new Fail(BAD_REQUEST, name + " is required");
            return v.trim();
        }

        JsonElement body(String name) {
            if (json == null || !json.has(name)) throw new Fail(BAD_REQUEST, name + " is required");
            return json.get(name);
        }

        String time(Instant t) {
            return t == null ? null : LocalDateTime.ofInstant(t, zone).format(TIME);
        }

        LocalDate day(Instant t) {
            return LocalDateTime.ofInstant(t, zone).toLocalDate();
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Integer fc;
            String fm;
            synchronized (this) {
                fc = failCode;
                fm = failMessage;
                failCode = null;
            }
            String path = ex.getRequestURI().getPath();
            if (fc != null) send(ex, fc >= 400 && fc < 600 ? fc : 200, envelope(fc, fm, null));
            else if (path.startsWith("/api/v1/")) api(ex, path.substring(8), body);
            else if (path.startsWith("/oss/")) oss(ex, path.substring(5), body);
            else if (path.equals("/logstores/action_log/track")) track(ex);
            else if (path.startsWith("/ai/")) ai(ex, path.substring(4), body);
            else send(ex, 404, envelope(404, "not found", null));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, envelope(500, "server error: " + e, null));
        } finally {
            ex.close();
        }
    }

    private static String envelope(int code, String message, Object data) {
        return GSON.toJson(obj("code", code, "message", message == null ? "" : message, "data", data));
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {   // the headers a GET would have, no body
            ex.getResponseHeaders().set("Content-Length", String.valueOf(b.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** The analytics log store's web-tracking GET: logs the event under the account its uid names. */
    private void track(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = part.split("=", 2);
            q.put(dec(kv[0]), kv.length < 2 ? "" : dec(kv[1]));
        }
        synchronized (this) {
            for (Account a : accounts.values()) {
                if (String.valueOf(a.id).equals(q.get("uid"))) a.tracks.add(q.get("action") + " " + q.get("memo_slug"));
            }
        }
        send(ex, 200, "text/plain", new byte[0]);
    }

    private void api(HttpExchange ex, String path, byte[] body) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = path;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String query = ex.getRequestURI().getRawQuery();
        String form = type.startsWith("application/x-www-form-urlencoded") ? new String(body, StandardCharsets.UTF_8) : null;
        for (String raw : new String[]{query, form}) {
            if (raw == null || raw.isEmpty()) continue;
            for (String part : raw.split("&")) {
                String[] kv = part.split("=", 2), app = part.split("=");   // app: how ApiClient splits it to sign
                r.pairs.add(new String[]{dec(kv[0]), kv.length < 2 ? "" : dec(kv[1]), String.valueOf(app.length == 2)});
            }
        }
        Object data;
        try {
            if (type.startsWith("application/json") && body.length > 0) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                r.json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            checkSign(r);
            String tz = r.p("tz", "");
            try {
                if (!tz.isEmpty()) r.zone = ZoneOffset.of(tz.startsWith("-") ? tz : "+" + tz);
            } catch (RuntimeException e) {
                throw new Fail(BAD_REQUEST, "bad tz " + tz);
            }
            synchronized (this) {
                r.acct = sessions.get(r.p("api_token", ""));
                if (r.acct != null && !String.valueOf(r.acct.id).equals(r.p("user_id"))) r.acct = null;
                String route = r.method + " " + path;
                if (r.acct == null && !PUBLIC.contains(route)) {
                    throw new Fail(LOGIN_EXPIRED, "Your login has expired, please log in again");
                }
                data = route(r, route);
            }
        } catch (Fail f) {
            send(ex, 200, envelope(f.code, f.getMessage(), null));
            return;
        } catch (JsonParseException | IllegalStateException e) {
            send(ex, 200, envelope(BAD_REQUEST, "bad request body: " + e.getMessage(), null));
            return;
        }
        if (data == NO_ROUTE) send(ex, 404, envelope(404, "no such endpoint: " + r.method + " " + path, null));
        else if (data instanceof Sse) sse(ex, (Sse) data);
        else send(ex, 200, envelope(0, "", data));
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /**
     * The sign as ApiClient's interceptor makes it: query and form pairs that split into exactly two
     * parts, URL-decoded, grouped by name in sorted order with each name's values sorted, empty values
     * left out, joined "a=1&b=2", then md5(joined + secret) in lower-case hex. sign itself is not signed.
     */
    static void checkSign(Req r) {
        if (!API_KEY.equals(r.p("api_key"))) throw new Fail(BAD_SIGN, "invalid api_key");
        TreeMap<String, List<String>> sorted = new TreeMap<>();
        for (String[] kv : r.pairs) {
            if (kv[2].equals("true") && !kv[0].equals("sign")) sorted.computeIfAbsent(kv[0], k -> new ArrayList<>()).add(kv[1]);
        }
        StringBuilder sb = new StringBuilder();
        sorted.forEach((k, vs) -> vs.stream().sorted().filter(v -> !v.isEmpty())
                .forEach(v -> sb.append(k).append('=').append(v).append('&')));
        if (sb.length() > 0) sb.setLength(sb.length() - 1);
        if (!md5(sb + API_SECRET).equals(r.p("sign"))) throw new Fail(BAD_SIGN, "invalid sign");
    }

    static String md5(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private String token(int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) sb.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(36)));
        return sb.toString();
    }

    // ---- routes ----

    private Object route(Req r, String route) {
        Account a = r.acct;
        switch (route) {
            case "POST user/send_verify_code": return sendCode(r);
            case "POST user/register": return register(r);
            case "POST user/login_by_email": return login(r);
            case "GET user/me": return user(r, a, r.p("api_token"));
            case "GET user/my_stat/": return stat(r);
            case "GET user/storage_info/": return storage(a);
            // The access_token is random text from token(), not a token that Huawei issued. Only
            // its form and an expired_at one hour ahead, in epoch seconds, are imitated.
            case "GET user/huawei_auth/": return obj("access_token", token(32), "expired_at", Instant.now().plus(1, ChronoUnit.HOURS).getEpochSecond());
            case "GET user_setting/mine/": return a.settings.entrySet().stream().map(e ->
                    obj("user_id", String.valueOf(a.id), "type", e.getKey(), "value", e.getValue())).collect(Collectors.toList());
            case "POST user_setting":
                r.need("type");
                a.settings.put(r.i("type", 0), r.p("value", ""));
                return obj("user_id", String.valueOf(a.id), "type", r.i("type", 0), "value", r.p("value", ""));
            case "POST device/register": r.need("device_token"); return null;
            case "GET notification/mine": return notifications(r);
            case "POST notification/mark_all_as_read/": a.notes.forEach(n -> n.put("readed", 1)); return null;
            case "GET notify_setting/mine/":   // the settings of the kind asked for: no type, the WeChat rules
                return a.notifySettings.values().stream().filter(s -> Objects.equals(s.get("type"), r.p("type"))).collect(Collectors.toList());
            case "PUT notify_setting": {   // answers the new setting's id, which an update names
                String id = String.valueOf(nextId++);
                putNotifySetting(r, id);
                return obj("id", id);
            }
            case "GET notify_setting/progress/": return obj("notify_setting_exists", inAppSetting(a) != null, "progress", a.reviewProgress);
            case "POST notify_setting/progress/": a.reviewProgress = r.i("progress", 0); return null;
            case "GET onboard_task/mine/": return a.tasksDone.stream().map(t -> obj("type", t, "completed", true)).collect(Collectors.toList());
            case "GET subscription/mine/": return a.subscriptions;
            case "POST onboard_task/complete": a.tasksDone.add(r.body("task_type").getAsInt()); return null;
            case "GET wechat/info": case "POST wechat/bind": case "POST wechat/unbind": case "GET wechat/qr_url":
                if (route.equals("POST wechat/unbind")) a.wechatOpenId = null;
                return obj("bind_qrcode_url", baseUrl() + "wechat/qr/" + a.slug, "wechat_nickname", null, "wechat_open_id", a.wechatOpenId);
            case "POST pro/redeem": return redeem(r, a);
            case "POST pro/google_play": return playCheckout(r, a);
            case "POST pro/alipay": case "POST subscription/order": r.need("platform"); a.orders++; return "stub-order-" + nextId++;
            case "POST subscription/pay_fail": a.payFails.add(r.need("reason")); return null;
            // A latest-version endpoint normally names the newest release. This one echoes the
            // app_version the request sent, or null when it sent none, so every client reads
            // itself as current.
            case "GET version/latest/": return obj("latest_version", r.p("app_version"));
            case "GET file/oss_signature/": return ossSignature(a);
            case "PUT file": return createFile(r);
            case "POST file/transcribe": return transcribe(r);
            case "POST ai/polish": return polish(r);
            case "PUT memo": return createMemo(r);
            case "GET memo/mine/": return mine(r);
            case "GET memo/slugs/":
                return slugs(filtered(a, r.list("allow_tags[]"), r.list("deny_tags[]"), false));
            case "GET memo/today_slugs/": return todaySlugs(r);
            case "GET memo/float_slugs/": return obj("memo_slugs", a.floatSlugs);
            case "POST memo/float_slugs/": return setFloatSlugs(r);
            case "POST relation":
                String key = r.need("type") + "|" + r.need("source") + "|" + r.need("target") + "|" + r.need("relation");
                if ("remove".equals(r.p("action"))) a.relations.remove(key);
                else a.relations.add(key);
                return null;
            case "GET tag/mine/": return tags(a, Comparator.comparing(t -> (String) t.get("name")));
            case "GET tag/auto/": return tags(a, Comparator.comparing(t -> -(Integer) t.get("count")));
            case "GET tag/pinned/": return pinnedTags(a);
            case "GET tag/latest/": return latestTags(a);
            case "GET tag/emojis/": return EMOJIS;
            case "GET tag/tree/": return tagTree(a);
            case "POST tag/tree/":
                List<String> tree = new ArrayList<>();
                r.body("tag_tree").getAsJsonArray().forEach(e -> tree.add(e.getAsString()));
                a.tagTree = tree;
                a.tagTreeUpdated = Instant.now().getEpochSecond();
                return null;
            case "POST tag/pin": case "POST tag/unpin": return pinTag(r, route.endsWith("/pin"));
            case "POST tag/rename": return renameTag(r);
            case "POST tag/icon": return tagIcon(r);
            case "GET tag/recommend/": return tagRecommend(r);
            default:
        }
        String[] seg = r.path.split("/");
        String m = r.method;
        if (seg.length == 3 && seg[0].equals("notification") && seg[2].equals("mark_as_read") && m.equals("POST")) {
            a.notes.stream().filter(n -> String.valueOf(n.get("id")).equals(seg[1])).forEach(n -> n.put("readed", 1));
            return null;
        }
        if (seg.length == 2 && seg[0].equals("notify_setting") && (m.equals("PUT") || m.equals("DELETE"))) {
            if (!a.notifySettings.containsKey(seg[1])) throw new Fail(NOT_FOUND, "No such setting");
            if (m.equals("PUT")) return putNotifySetting(r, seg[1]);
            a.notifySettings.remove(seg[1]);
            return null;
        }
        if (seg[0].equals("insight")) return insight(r, seg);
        if (seg.length >= 2 && seg[0].equals("memo")) {
            MemoRec memo = a.memos.get(seg[1]);
            if (memo == null) throw new Fail(NOT_FOUND, "This memo does not exist");
            switch (m + " " + (seg.length > 2 ? seg[2] : "")) {
                case "GET ": return memoJson(r, memo);
                case "PUT ": return editMemo(r, memo);
                case "DELETE ":
                    if (!"1".equals(r.p("permanent"))) memo.deleted = Instant.now();
                    else if (a.memos.remove(memo.slug) != null) a.floatSlugs.remove(memo.slug);
                    return null;
                case "POST pin":   // the older card's pin toggles; unpin only unpins
                    if (!memo.pinned) a.memos.values().forEach(o -> o.pinned = false);   // one pinned memo at a time
                    memo.pinned = !memo.pinned;
                    memo.pinSeq = nextId++;
                    return memoJson(r, memo);
                case "POST unpin":
                    memo.pinned = false;
                    memo.pinSeq = nextId++;
                    return memoJson(r, memo);
                case "POST archive": memo.archived = true; memo.updated = Instant.now(); return memoJson(r, memo);
                case "POST restore": memo.deleted = null; memo.updated = Instant.now(); return memoJson(r, memo);
                case "POST sync": return null;
                case "POST created_at":
                    memo.created = Instant.ofEpochSecond(r.body("created_at").getAsLong());
                    memo.updated = Instant.now();
                    return memoJson(r, memo);
                case "GET revisions":
                    List<Object> out = new ArrayList<>();
                    for (Object[] rev : memo.revisions) {
                        String at = r.time((Instant) rev[2]);
                        out.add(0, obj("old_value", rev[0], "new_value", rev[1], "created_at", at, "created_at2", at));
                    }
                    return out;
                case "GET related": return related(r, memo);
                default:
            }
        }
        return NO_ROUTE;
    }

    // ---- accounts ----

    private Object sendCode(Req r) {
        String email = r.need("email").toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(BAD_REQUEST, "Please enter a valid email");
        codes.put(email, String.format("%06d", random.nextInt(1_000_000)));
        return null;
    }

    private Object register(Req r) {
        String email = r.need("email").toLowerCase(Locale.ROOT), password = r.need("password");
        if (accounts.containsKey(email)) throw new Fail(EMAIL_TAKEN, "This email is already registered");
        if (!r.need("verify_code").equals(codes.get(email))) throw new Fail(WRONG_CODE, "The verification code is wrong");
        if (password.length() < 6) throw new Fail(BAD_REQUEST, "The password needs at least 6 characters");
        codes.remove(email);
        Account a = new Account();
        a.id = nextId++;
        a.slug = token(8);
        a.email = email;
        a.name = r.p("name", "").trim().isEmpty() ? email.substring(0, email.indexOf('@')) : r.p("name").trim();
        a.password = password;
        a.language = r.p("language");
        a.created = Instant.now();
        accounts.put(email, a);
        return user(r, a, issueToken(a));
    }

    private Object redeem(Req r, Account a) {
        Integer days = redeemCodes.remove(r.need("code"));
        if (days == null) throw new Fail(BAD_REQUEST, "This code is not valid");
        addPro(a, days);
        return null;
    }

    private static void addPro(Account a, int days) {
        Instant from = a.proUntil != null && a.proUntil.isAfter(Instant.now()) ? a.proUntil : Instant.now();
        a.proUntil = from.plus(days, ChronoUnit.DAYS);
    }

    /** Verifies a Play purchase by its signature; its product (monthly or yearly) becomes the account's subscription. */
    private Object playCheckout(Req r, Account a) {
        String content = r.need("content");
        // Google's signature is checked against the purchase data with a public key. Here the
        // check recomputes playSignature over the content string as received, so the purchase JSON
        // must arrive exactly as the test signed it, character for character.
        if (!playSignature(content).equals(r.need("signature"))) throw new Fail(NOT_PAID, "The purchase could not be verified");
        String product = JsonParser.parseString(content).getAsJsonObject().get("productId").getAsString();
        int days = "monthly".equals(product) ? 30 : "yearly".equals(product) ? 365 : 0;
        if (days == 0) throw new Fail(NOT_PAID, "Unknown product " + product);
        addPro(a, days);
        a.subscriptions.removeIf(sub -> "google_play".equals(sub.get("payment_method")));
        a.subscriptions.add(obj("type", product, "payment_method", "google_play", "status", "SIGNED",
                "signed_at", r.time(Instant.now()), "next_purchase_date", r.time(a.proUntil)));
        return user(r, a, r.p("api_token"));
    }

    private String issueToken(Account a) {
        String t = token(32);
        sessions.put(t, a);
        return t;
    }

    private Object login(Req r) {
        Account a = accounts.get(r.need("email").toLowerCase(Locale.ROOT));
        if (a == null || !a.password.equals(r.need("password"))) throw new Fail(LOGIN_FAILED, "The email or password is wrong");
        return user(r, a, issueToken(a));
    }

    /** A non-Pro account's pro_expired_at is its sign-up time: the app parses it and needs it non-null. */
    private Object user(Req r, Account a, String token) {
        String created = r.time(a.created);
        return obj("id", String.valueOf(a.id), "api_token", token, "name", a.name, "email", a.email,
                "email_verified_at", created, "language", a.language, "created_at", created,
                "referee_pro_days", 0, "pro_expired_at", r.time(a.proUntil != null ? a.proUntil : a.created),
                "google_play_subscription", a.subscriptions.stream().filter(sub -> "google_play".equals(sub.get("payment_method")))
                        .map(sub -> sub.get("type")).findFirst().orElse(null), "slug", a.slug,
                "related_memo_permission", a.proUntil != null && a.proUntil.isAfter(Instant.now()));
    }

    private Object notifications(Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : r.acct.notes) {
            out.add(0, obj("id", n.get("id"), "content", n.get("content"), "created_at", r.time((Instant) n.get("at")),
                    "readed", n.get("readed")));
        }
        return out;
    }

    private Object putNotifySetting(Req r, String id) {
        String at = "inapp".equals(r.p("type")) ? r.p("at") : r.need("at");   // the in-app review needs no push time
        if (at != null && !at.matches("\\d{1,2}:\\d{2}(:\\d{2})?")) throw new Fail(BAD_REQUEST, "at must read HH:mm");
        int daily = r.i("daily_limit", 1);
        r.acct.notifySettings.put(id, obj("id", id, "enable", true, "times", daily, "at", at,
                "filter", obj("allow_tags", r.list("allow_tags[]"), "deny_tags", r.list("deny_tags[]"),
                        "no_tags", r.i("no_tags", 0), "time_period", r.p("time_period"), "daily_limit", daily),
                "no_tags", r.i("no_tags", 0), "type", r.p("type"), "time_period", r.p("time_period"),
                "daily_limit", daily));
        return null;
    }

    private static Map<String, Object> inAppSetting(Account a) {
        Map<String, Object> last = null;
        for (Map<String, Object> s : a.notifySettings.values()) if ("inapp".equals(s.get("type"))) last = s;
        return last;
    }

    /** Storage used by the uploads; the limits (bytes, seconds, AI prompts) are larger for Pro. */
    private static Object storage(Account a) {
        int x = a.proUntil != null && a.proUntil.isAfter(Instant.now()) ? 10 : 1;
        // Only used_storage and prompt_free_num_usage come from the account's data. Every other
        // usage count is fixed at 0, so the daily and monthly limits never run out as they would
        // where usage is counted.
        return obj("max_storage", x * (1L << 30), "used_storage", a.files.values().stream().mapToLong(f -> (Long) f.get("size")).sum(),
                "audio", obj("daily_max", 600 * x, "daily_usage", 0, "monthly_max", 6000 * x, "monthly_usage", 0),
                "recorded", obj("prompt_num_usage", 0, "prompt_num_max", 10 * x, "duration_usage", 0, "duration_max", 600 * x,
                        "prompt_free_num_usage", weekVoiceMemos(a), "prompt_free_num_max", 3, "once_recording_duration", 60 * x));
    }

    /** Voice memos (memos with an .m4a recording) of the last seven days: the free voice inputs used. */
    private static long weekVoiceMemos(Account a) {
        Instant since = Instant.now().minus(7, ChronoUnit.DAYS);
        return a.memos.values().stream().filter(m -> m.deleted == null && m.created.isAfter(since) && m.fileIds.stream()
                .map(a.files::get).anyMatch(f -> f != null && String.valueOf(f.get("path")).endsWith(".m4a"))).count();
    }

    /** Memo and tag counts, days since sign-up (counting the first) and memos per day ("yyyy/MM/dd"). */
    private Object stat(Req r) {
        Map<LocalDate, Integer> days = new TreeMap<>();
        List<MemoRec> live = live(r.acct);
        for (MemoRec m : live) days.merge(r.day(m.created), 1, Integer::sum);
        List<Object> daily = new ArrayList<>();
        days.forEach((d, n) -> daily.add(obj("date", d.format(DAY), "count", n)));
        return obj("memo_count", live.size(), "tag_count", tagCounts(r.acct).size(),
                "day_count", ChronoUnit.DAYS.between(r.day(r.acct.created), LocalDate.now(r.zone)) + 1,
                "daily_memo_count", daily);
    }

    // ---- files: a signed form upload to this server's /oss/, as to an OSS bucket ----

    private Object ossSignature(Account a) {
        String dir = "memo/" + a.slug;
        // The policy carries an expiration an hour ahead, as an OSS policy does, but oss() only
        // looks the policy up in policies and never reads that time. OSS refuses a form once its
        // policy has expired; a policy issued here stays usable until the server stops.
        String policy = Base64.getEncoder().encodeToString(GSON.toJson(obj("expiration",
                Instant.now().plus(1, ChronoUnit.HOURS).toString(), "conditions",
                List.of(List.of("starts-with", "$key", dir)))).getBytes(StandardCharsets.UTF_8));
        policies.put(policy, dir);
        return obj("accessid", ACCESS_ID, "host", ossHost(), "policy", policy, "signature", hmac(policy), "dir", dir);
    }

    private String ossHost() {
        return "http://127.0.0.1:" + port() + "/oss/";
    }

    static String hmac(String value) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(API_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** POST a multipart form (key, OSSAccessKeyId, policy, Signature, file) -> 204; GET key -> the bytes, HEAD its headers. */
    private void oss(HttpExchange ex, String key, byte[] body) throws IOException {
        if (ex.getRequestMethod().equals("GET") || ex.getRequestMethod().equals("HEAD")) {
            byte[] b = uploaded(key);
            String type = URLConnection.guessContentTypeFromName(key);
            if (b == null) send(ex, 404, envelope(404, "no such object", null));
            else send(ex, 200, type == null ? "application/octet-stream" : type, b);
            return;
        }
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, byte[]> parts = multipart(body, ct.replaceFirst(".*boundary=\"?([^\";]*).*", "$1"));
        String k = text(parts.get("key")), policy = text(parts.get("policy"));
        synchronized (this) {
            String dir = policies.get(policy);
            // OSS answers a refused form with an XML error document; this answers 403 with the
            // JSON envelope instead. The check also needs the key to start with dir plus "/",
            // which is narrower than the policy's own starts-with condition on dir alone.
            if (!ex.getRequestMethod().equals("POST") || k == null || !parts.containsKey("file") || dir == null
                    || !k.startsWith(dir + "/") || !hmac(policy).equals(text(parts.get("Signature")))
                    || !ACCESS_ID.equals(text(parts.get("OSSAccessKeyId")))) {
                send(ex, 403, envelope(403, "upload refused: bad form, key, policy or signature", null));
                return;
            }
            objects.put(k, parts.get("file"));
        }
        ex.sendResponseHeaders(204, -1);
    }

    private static String text(byte[] part) {
        return part == null ? null : new String(part, StandardCharsets.UTF_8);
    }

    /** name -> bytes of each part of a multipart/form-data body (read as ISO-8859-1, one char per byte). */
    static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, Math.max(0, headEnd)));
            if (headEnd < 0 || part.length() < headEnd + 6 || !part.endsWith("\r\n") || !name.find()) continue;
            parts.put(name.group(1), part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private Object createFile(Req r) {
        String path = r.need("path");
        if (!path.startsWith("memo/" + r.acct.slug + "/") || !objects.containsKey(path)) {
            throw new Fail(NOT_FOUND, "The file has not been uploaded");
        }
        long id = nextId++;
        // a recording keeps its kind: voice input records .m4a, the input panel's audio .aac
        String type = path.endsWith(".m4a") ? "voice" : path.endsWith(".aac") ? "audio" : null;
        Map<String, Object> f = obj("id", id, "creator_id", r.acct.id, "name", r.p("name", path), "path", path,
                "size", (long) objects.get(path).length, "url", ossHost() + path, "thumbnail_url", ossHost() + path, "type", type);
        if (type != null && r.acct.nextWords != null) {   // a recording is heard as it arrives: its words stay with it
            f.put("content", r.acct.nextWords);
            r.acct.nextWords = null;
        }
        r.acct.files.put(id, f);
        return f;
    }

    /** Flash recognition of an uploaded recording: the words a test gave for it, else those kept with it, else no sentence. */
    private Object transcribe(Req r) {
        Map<String, Object> f = r.acct.files.get(Long.valueOf(r.need("file_id")));
        if (f == null) throw new Fail(NOT_FOUND, "No such file");
        // No audio is decoded and the uploaded bytes are never read. The text comes only from
        // hearNext, given either now or before the upload. duration, begin_time and end_time are
        // fixed at 0, where a recognizer would derive them from the recording.
        String words = r.acct.nextWords != null ? r.acct.nextWords : (String) f.get("content");
        r.acct.nextWords = null;
        List<Object> sentences = words == null ? List.of() : List.of(obj("text", words, "begin_time", 0, "end_time", 0, "channel_id", 0));
        if (words != null) f.put("content", words);
        return obj("task_id", "stub-task-" + nextId++, "status", 20000000, "message", "SUCCESS",
                "flash_result", obj("duration", 0, "completed", true, "sentences", sentences, "latency", 0));
    }

    /** The transcript tidied without a model: spaces collapsed and a word said twice in a row kept once. */
    private Object polish(Req r) {
        String content = r.body("content").getAsString();
        r.body("prompt");
        return obj("output", content.trim().replaceAll("\\s+", " ").replaceAll("(?iU)\\b(\\w+)(\\s+\\1\\b)+", "$1"));
    }

    // ---- memos ----

    private MemoRec newMemo(Account a, String content, String source, Instant created) {
        MemoRec m = new MemoRec();
        m.id = nextId++;
        m.slug = token(10);
        m.content = content;
        m.source = source == null || source.isEmpty() ? "android" : source;
        m.created = created;
        m.updated = Instant.now();
        a.memos.put(m.slug, m);
        return m;
    }

    private List<Long> fileIds(Req r, String content) {
        List<Long> ids = new ArrayList<>();
        for (String s : r.list("file_ids[]")) {
            Long id = s.matches("\\d{1,18}") ? Long.valueOf(s) : null;
            if (id == null || !r.acct.files.containsKey(id)) throw new Fail(NOT_FOUND, "No such file " + s);
            ids.add(id);
        }
        if (content.trim().isEmpty() && ids.isEmpty()) throw new Fail(BAD_REQUEST, "The memo is empty");
        return ids;
    }

    /** created_at reads "yyyy-MM-dd HH:mm:ss" in the request's zone, or epoch seconds. */
    private Object createMemo(Req r) {
        String content = r.p("content", ""), at = r.p("created_at", "").trim();
        List<Long> files = fileIds(r, content);
        Instant created;
        try {
            created = at.isEmpty() ? Instant.now() : at.matches("\\d+") ? Instant.ofEpochSecond(Long.parseLong(at))
                    : LocalDateTime.parse(at, TIME).atZone(r.zone).toInstant();
        } catch (RuntimeException e) {
            throw new Fail(BAD_REQUEST, "bad created_at " + at);
        }
        MemoRec m = newMemo(r.acct, content, r.p("source"), created);
        m.fileIds = files;
        return memoJson(r, m);
    }

    private Object editMemo(Req r, MemoRec m) {
        if (m.deleted != null) throw new Fail(NOT_FOUND, "This memo is in the trash");
        String content = r.p("content", "");
        List<Long> files = fileIds(r, content);
        if (!content.equals(m.content)) m.revisions.add(new Object[]{m.content, content, Instant.now()});
        m.content = content;
        m.fileIds = files;
        m.source = r.p("source", m.source);
        m.updated = Instant.now();
        return memoJson(r, m);
    }

    /** The fields of com.elvaria.app.data.Memo the app reads; no "id" (that is the app's ObjectBox id). */
    private Map<String, Object> memoJson(Req r, MemoRec m) {
        return memoJson(r, m, true);
    }

    /** With links: the memos whose link ("memo_id=<slug>") this memo's text holds, and those holding its link. */
    private Map<String, Object> memoJson(Req r, MemoRec m, boolean links) {
        List<Object> files = m.fileIds.stream().map(r.acct.files::get).filter(Objects::nonNull).collect(Collectors.toList());
        Map<String, Object> json = obj("slug", m.slug, "content", m.content, "source", m.source, "created_at", r.time(m.created),
                "updated_at", r.time(m.updated), "deleted_at", r.time(m.deleted), "pinned", m.pinned,
                "parent_memo_slug", null, "files", files, "linked_memos", List.of(), "backlinked_memos", List.of(),
                "backlinked_count", 0);
        if (links) {
            List<Object> linked = new ArrayList<>(), backlinked = new ArrayList<>();
            for (MemoRec o : live(r.acct)) {
                if (o != m && m.content.contains("memo_id=" + o.slug)) linked.add(memoJson(r, o, false));
                if (o != m && o.content.contains("memo_id=" + m.slug)) backlinked.add(memoJson(r, o, false));
            }
            json.put("linked_memos", linked);
            json.put("backlinked_memos", backlinked);
            json.put("backlinked_count", backlinked.size());
        }
        return json;
    }

    private static final Comparator<MemoRec> NEWEST =
            Comparator.comparing((MemoRec m) -> m.created).thenComparingLong(m -> m.id).reversed();

    /** Live (not trashed) memos, newest first. */
    private static List<MemoRec> live(Account a) {
        return a.memos.values().stream().filter(m -> m.deleted == null).sorted(NEWEST).collect(Collectors.toList());
    }

    private static List<String> slugs(List<MemoRec> memos) {
        return memos.stream().map(m -> m.slug).collect(Collectors.toList());
    }

    /** Tags of a memo by the app's rule; style attributes and links are left out first, as the app does. */
    static Set<String> tagsOf(String content) {
        Set<String> out = new LinkedHashSet<>();
        String c = String.valueOf(content).replace("&nbsp;", " ").replaceAll("style=\".+?\"", "");
        List<int[]> links = new ArrayList<>();
        for (Matcher lm = LINK.matcher(c); lm.find(); ) links.add(new int[]{lm.start(), lm.end()});
        Matcher tm = TAG.matcher(c);
        scan:
        while (tm.find()) {
            for (int[] l : links) if (tm.start() >= l[0] && tm.end() <= l[1]) continue scan;
            out.add(tm.group().substring(1));
        }
        return out;
    }

    /** The memo carries the tag itself or one of its sub-tags ("a" matches "a/b"). */
    static boolean hasTag(MemoRec m, String tag) {
        return tagsOf(m.content).stream().anyMatch(t -> t.equals(tag) || t.startsWith(tag + "/"));
    }

    /** The memo's text without markup, lower-cased, for searching. */
    static String plain(String html) {
        return String.valueOf(html).replaceAll("<[^>]*>", " ").replace("&nbsp;", " ").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&").toLowerCase(Locale.ROOT);
    }

    /** memo/mine/: the trash (deleted=1) or live memos, filtered, newest first, then offset/limit. */
    private Object mine(Req r) {
        boolean trash = "1".equals(r.p("deleted")), pinned = "1".equals(r.p("pinned"));
        List<MemoRec> list = r.acct.memos.values().stream().filter(m -> (m.deleted != null) == trash)
                .sorted(trash ? Comparator.comparing((MemoRec m) -> m.deleted).reversed() : NEWEST)
                .collect(Collectors.toList());
        List<String> slugs = r.list("slugs[]");
        String tag = r.p("tag", ""), query = r.p("query", "").toLowerCase(Locale.ROOT), source = r.p("source", "");
        LocalDate from = date(r.p("start_date")), to = date(r.p("end_date"));
        list.removeIf(m -> (!slugs.isEmpty() && !slugs.contains(m.slug)) || (pinned && !m.pinned) || m.archived
                || (!tag.isEmpty() && !hasTag(m, tag)) || (!source.isEmpty() && !source.equals(m.source))
                || (!query.isEmpty() && !plain(m.content).contains(query))
                || (from != null && r.day(m.created).isBefore(from)) || (to != null && r.day(m.created).isAfter(to)));
        if (pinned) list.sort(Comparator.comparingLong((MemoRec m) -> m.pinSeq).reversed());
        return list.stream().skip(Math.max(0, r.i("offset", 0))).limit(Math.max(0, r.i("limit", Integer.MAX_VALUE)))
                .map(m -> memoJson(r, m)).collect(Collectors.toList());
    }

    private static LocalDate date(String s) {
        try {
            return s == null || s.isEmpty() ? null : LocalDate.parse(s.trim().replace('/', '-'));
        } catch (RuntimeException e) {
            throw new Fail(BAD_REQUEST, "bad date " + s);
        }
    }

    /** Live memos with one of allow (all, when none given) and none of deny; noTags takes untagged ones too. */
    private static List<MemoRec> filtered(Account a, List<String> allow, List<String> deny, boolean noTags) {
        return live(a).stream().filter(m -> (allow.isEmpty() || allow.stream().anyMatch(t -> hasTag(m, t))
                        || (noTags && tagsOf(m.content).isEmpty())) && deny.stream().noneMatch(t -> hasTag(m, t)))
                .collect(Collectors.toList());
    }

    /** The day's review: daily_limit memos picked under the in-app setting's filter, the same all day. */
    @SuppressWarnings("unchecked")
    private Object todaySlugs(Req r) {
        Map<String, Object> s = inAppSetting(r.acct);
        Map<String, Object> f = s == null ? null : (Map<String, Object>) s.get("filter");
        List<MemoRec> pool = s == null ? live(r.acct) : filtered(r.acct, (List<String>) f.get("allow_tags"),
                (List<String>) f.get("deny_tags"), Integer.valueOf(1).equals(s.get("no_tags")));
        Collections.shuffle(pool, new Random(LocalDate.now(r.zone).toEpochDay() * 31 + r.acct.id));
        return slugs(pool.subList(0, Math.min(pool.size(), s == null ? 3 : Math.max(1, (Integer) s.get("daily_limit")))));
    }

    private Object setFloatSlugs(Req r) {
        List<String> slugs = new ArrayList<>();
        r.body("memo_slugs").getAsJsonArray().forEach(e -> slugs.add(e.getAsString()));
        for (String s : slugs) if (!r.acct.memos.containsKey(s)) throw new Fail(NOT_FOUND, "No such memo " + s);
        r.acct.floatSlugs = slugs;
        return obj("memo_slugs", slugs);
    }

    private static Set<String> words(String content) {
        return Arrays.stream(plain(content).split("[^\\p{L}\\p{N}]+")).filter(w -> w.length() > 1)
                .collect(Collectors.toSet());
    }

    /** Jaccard similarity of two sets. */
    private static double overlap(Set<String> a, Set<String> b) {
        Set<String> both = new HashSet<>(a), any = new HashSet<>(a);
        both.retainAll(b);
        any.addAll(b);
        return any.isEmpty() ? 0 : (double) both.size() / any.size();
    }

    /** Up to 10 memos sharing tags or words with this one, best first, minus those marked irrelevant. */
    private Object related(Req r, MemoRec memo) {
        Set<String> tags = tagsOf(memo.content), words = words(memo.content);
        List<Object[]> scored = new ArrayList<>();
        for (MemoRec m : live(r.acct)) {
            if (m == memo || r.acct.relations.contains("memo|" + memo.slug + "|" + m.slug + "|IRRELEVANT")) continue;
            double s = 0.6 * overlap(tags, tagsOf(m.content)) + 0.4 * overlap(words, words(m.content));
            if (s > 0) scored.add(new Object[]{s, m});
        }
        scored.sort((x, y) -> Double.compare((Double) y[0], (Double) x[0]));
        return scored.stream().limit(10).map(s -> obj("memo_id", ((MemoRec) s[1]).id,
                "similarity", String.format(Locale.US, "%.2f", s[0]), "memo", memoJson(r, (MemoRec) s[1])))
                .collect(Collectors.toList());
    }

    /** Memos without the tag whose text names it (its last path part), minus those marked irrelevant. */
    private Object tagRecommend(Req r) {
        String tag = r.need("tag"), path = r.p("tag_path", "").isEmpty() ? tag : r.p("tag_path");
        String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        return obj("recommend", live(r.acct).stream().filter(m -> !name.isEmpty() && !hasTag(m, path)
                        && !r.acct.relations.contains("tag|" + tag + "|" + m.slug + "|IRRELEVANT")
                        && plain(m.content).contains(name))
                .map(m -> obj("similarity", "0.8", "slug", m.slug, "memo", memoJson(r, m))).collect(Collectors.toList()));
    }

    // ---- tags: taken from the live memos' text; pins, icons and the order are kept beside ----

    private static Map<String, Integer> tagCounts(Account a) {
        Map<String, Integer> counts = new TreeMap<>();
        for (MemoRec m : live(a)) for (String t : tagsOf(m.content)) counts.merge(t, 1, Integer::sum);
        return counts;
    }

    private static Map<String, Object> tagJson(Account a, String name, int count) {
        TagMeta meta = a.tagMeta.getOrDefault(name, new TagMeta());
        return obj("name", name, "count", count, "icon_type", meta.iconType, "icon_value", meta.iconValue);
    }

    private static List<Map<String, Object>> tags(Account a, Comparator<Map<String, Object>> order) {
        List<Map<String, Object>> out = new ArrayList<>();
        tagCounts(a).forEach((name, n) -> out.add(tagJson(a, name, n)));
        out.sort(order);
        return out;
    }

    private static Object pinnedTags(Account a) {
        Map<String, Integer> counts = tagCounts(a);
        return a.tagMeta.entrySet().stream().filter(e -> e.getValue().pinned && counts.containsKey(e.getKey()))
                .sorted(Comparator.comparingLong(e -> e.getValue().pinSeq))
                .map(e -> tagJson(a, e.getKey(), counts.get(e.getKey()))).collect(Collectors.toList());
    }

    /** Tags by their memos' last change, newest first. */
    private static Object latestTags(Account a) {
        Map<String, Integer> counts = tagCounts(a);
        Map<String, Object> seen = new LinkedHashMap<>();
        a.memos.values().stream().filter(m -> m.deleted == null)
                .sorted(Comparator.comparing((MemoRec m) -> m.updated).thenComparingLong(m -> m.id).reversed())
                .forEach(m -> tagsOf(m.content).forEach(t -> seen.computeIfAbsent(t, k -> tagJson(a, k, counts.get(k)))));
        return new ArrayList<>(seen.values());
    }

    /** The order the user saved, minus tags gone, plus new tags at the end. */
    private static Object tagTree(Account a) {
        Set<String> names = tagCounts(a).keySet();
        List<String> tree = a.tagTree == null ? new ArrayList<>()
                : a.tagTree.stream().filter(names::contains).collect(Collectors.toList());
        names.stream().filter(t -> !tree.contains(t)).forEach(tree::add);
        return obj("tag_tree", tree, "updated_at", a.tagTreeUpdated);
    }

    private String existingTag(Req r) {
        String tag = r.need("tag").replaceFirst("^#", "");
        if (!tagCounts(r.acct).containsKey(tag)) throw new Fail(NOT_FOUND, "No such tag: " + tag);
        return tag;
    }

    private Object pinTag(Req r, boolean pin) {
        String tag = existingTag(r);
        TagMeta meta = r.acct.tagMeta.computeIfAbsent(tag, k -> new TagMeta());
        meta.pinned = pin;
        meta.pinSeq = nextId++;
        return pin ? tagJson(r.acct, tag, tagCounts(r.acct).get(tag)) : null;
    }

    /** Renames "#tag" and its sub-tags "#tag/x" in every memo; an empty new_tag removes them. */
    private Object renameTag(Req r) {
        String tag = existingTag(r), to = r.p("new_tag", "").trim().replaceFirst("^#", "");
        if (!to.isEmpty() && !to.matches("[^\\s#<]+")) throw new Fail(BAD_REQUEST, "A tag can't hold spaces, # or <");
        Pattern p = Pattern.compile("#" + Pattern.quote(tag) + "(/[^\\s#<]*)?(?=[\\s#<]|$)");
        for (MemoRec m : r.acct.memos.values()) {
            if (!hasTag(m, tag)) continue;
            m.content = p.matcher(m.content).replaceAll(mr -> Matcher.quoteReplacement(
                    to.isEmpty() ? "" : "#" + to + (mr.group(1) == null ? "" : mr.group(1))));
            m.updated = Instant.now();
        }
        for (String name : new ArrayList<>(r.acct.tagMeta.keySet())) {
            if (!name.equals(tag) && !name.startsWith(tag + "/")) continue;
            TagMeta meta = r.acct.tagMeta.remove(name);
            if (!to.isEmpty()) r.acct.tagMeta.put(to + name.substring(tag.length()), meta);
        }
        return null;   // the saved tag order drops the old names; new names join its end
    }

    /** emoji "-1" removes the icon. */
    private Object tagIcon(Req r) {
        TagMeta meta = r.acct.tagMeta.computeIfAbsent(existingTag(r), k -> new TagMeta());
        String emoji = r.p("emoji", ""), icon = r.p("icon", "");
        if (emoji.isEmpty() && icon.isEmpty()) throw new Fail(BAD_REQUEST, "icon or emoji is required");
        boolean remove = emoji.equals("-1");
        meta.iconType = remove ? null : emoji.isEmpty() ? "icon" : "emoji";
        meta.iconValue = remove ? null : emoji.isEmpty() ? icon : emoji;
        return null;
    }

    // ---- AI: stands in for the AI chat service (AIFindVM.AI_BASE_URL); answers from the user's own memos ----

    /** v1/search streams server-sent events; v1/question and v1/search/{uuid}/feedback answer JSON. */
    private void ai(HttpExchange ex, String path, byte[] body) throws IOException {
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        Account a;
        synchronized (this) {
            a = sessions.get(auth.startsWith("Bearer ") ? auth.substring(7) : "");
        }
        if (a == null) {
            send(ex, 401, envelope(LOGIN_EXPIRED, "unauthorized", null));
            return;
        }
        JsonObject json = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String route = ex.getRequestMethod() + " " + path;
        if (route.equals("GET v1/question")) {
            send(ex, 200, envelope(0, "", List.of()));   // no question of the user's to suggest
        } else if (route.startsWith("POST v1/search/") && path.endsWith("/feedback")) {
            synchronized (this) {
                aiFeedback.put(path.split("/")[2], GSON.fromJson(json, Map.class));
            }
            send(ex, 200, envelope(0, "", null));
        } else if (route.equals("POST v1/search")) {
            String query = json.has("query") ? json.get("query").getAsString() : "";
            List<MemoRec> found;
            synchronized (this) {
                found = aiFind(a, query);
            }
            ex.getResponseHeaders().set("Content-Type", "text/event-stream");
            ex.sendResponseHeaders(200, 0);
            try (OutputStream os = ex.getResponseBody()) {
                event(os, obj("type", "progress", "content", query, "stop", false));
                event(os, obj("type", "uuid", "content", UUID.randomUUID().toString(), "stop", false));
                event(os, obj("type", "reference", "content", found.stream().map(m -> obj("id", m.slug, "relevance", 1.0))
                        .collect(Collectors.toList()), "stop", false));
                event(os, obj("type", "content", "content", found.stream().map(m -> plain(m.content).trim())
                        .collect(Collectors.joining("\n")), "stop", false));
                event(os, obj("type", "done", "content", null, "stop", true));
            }
        } else {
            send(ex, 404, envelope(404, "no such endpoint: " + route, null));
        }
    }

    /** The live memos sharing a word or a tag with the question, the most shared first. */
    private static List<MemoRec> aiFind(Account a, String query) {
        Set<String> words = words(query.toLowerCase(Locale.ROOT)), tags = tagsOf(query);
        List<Object[]> scored = new ArrayList<>();
        for (MemoRec m : live(a)) {
            Set<String> shared = new HashSet<>(words(m.content));
            shared.retainAll(words);
            long t = tagsOf(m.content).stream().filter(tags::contains).count();
            if (shared.size() + t > 0) scored.add(new Object[]{shared.size() + t, m});
        }
        scored.sort((x, y) -> Long.compare((Long) y[0], (Long) x[0]));
        return scored.stream().map(s -> (MemoRec) s[1]).collect(Collectors.toList());
    }

    private static void event(OutputStream os, Object data) throws IOException {
        os.write(("data: " + GSON.toJson(data) + "\n\n").getBytes(StandardCharsets.UTF_8));
        os.flush();
    }

    // ---- AI insight (insight/*, on the app's API): what the named memos share, streamed as chat deltas ----

    /** An answer that api() streams as server-sent events, each "data: <json>", then "data: [DONE]". */
    static final class Sse {
        final List<Object> events = new ArrayList<>();
    }

    private static void sse(HttpExchange ex, Sse answer) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/event-stream");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream os = ex.getResponseBody()) {
            for (Object e : answer.events) event(os, e);
            os.write("data: [DONE]\n\n".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * POST insight/related/ {memo_slugs}: the account's memos by slug (the first is the memo asked about), read
     * in the think part (reasoning_content), then the content: a bold title first, then the tags, words and dates
     * they share; the insight joins the account's history. GET insight/history/ lists it newest first,
     * DELETE insight/{memo slug}/ drops that memo's insights, POST insight/history/clear/ drops them all.
     */
    private Object insight(Req r, String[] seg) {
        List<Map<String, Object>> history = r.acct.insights;
        String route = r.method + " " + String.join("/", Arrays.asList(seg).subList(1, seg.length));
        if (route.equals("GET history")) {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> i : history) {
                Map<String, Object> h = new LinkedHashMap<>(i);
                h.put("created_at", r.time((Instant) i.get("created_at")));
                out.add(0, h);
            }
            return obj("history", out);
        }
        if (route.equals("POST history/clear")) {
            history.clear();
            return null;
        }
        if (r.method.equals("DELETE") && seg.length == 2) {
            if (!history.removeIf(i -> seg[1].equals(i.get("memo_slug")))) throw new Fail(NOT_FOUND, "No such insight");
            return null;
        }
        if (!route.equals("POST related")) return NO_ROUTE;
        List<MemoRec> memos = new ArrayList<>();
        for (JsonElement e : r.body("memo_slugs").getAsJsonArray()) {
            MemoRec m = r.acct.memos.get(e.getAsString());
            if (m == null || m.deleted != null) throw new Fail(NOT_FOUND, "This memo does not exist");
            memos.add(m);
        }
        if (memos.isEmpty()) throw new Fail(BAD_REQUEST, "memo_slugs is required");
        Map<String, Integer> tags = new HashMap<>(), words = new HashMap<>();
        for (MemoRec m : memos) {
            tagsOf(m.content).forEach(t -> tags.merge("#" + t, 1, Integer::sum));
            words(m.content).forEach(w -> words.merge(w, 1, Integer::sum));
        }
        List<String> sharedTags = shared(tags, memos.size()), sharedWords = shared(words, memos.size());
        List<LocalDate> days = memos.stream().map(m -> r.day(m.created)).sorted().collect(Collectors.toList());
        LocalDate first = days.get(0), last = days.get(days.size() - 1);
        List<String> think = new ArrayList<>(), content = new ArrayList<>();
        think.add("Reading " + memos.size() + " memos written " + (first.equals(last) ? "on " + first : "from " + first + " to " + last) + ".\n");
        for (MemoRec m : memos) think.add("- " + r.day(m.created) + ": " + plain(m.content).trim().replaceAll("\\s+", " ") + "\n");
        String title = !sharedTags.isEmpty() ? String.join(" ", sharedTags) : !sharedWords.isEmpty()
                ? String.join(", ", sharedWords.subList(0, Math.min(3, sharedWords.size()))) : plain(memos.get(0).content).trim();
        content.add("Tags: " + counted(sharedTags, tags) + "\n");
        content.add("Words: " + counted(sharedWords, words) + "\n");
        content.add("Dates: " + (first.equals(last) ? "all on " + first : first + " to " + last + ", "
                + (ChronoUnit.DAYS.between(first, last) + 1) + " days") + "\n");
        Sse answer = new Sse();
        think.forEach(t -> answer.events.add(obj("choices", List.of(obj("delta", obj("reasoning_content", t))))));
        answer.events.add(obj("choices", List.of(obj("delta", obj("content", "**" + title + "**\n")))));
        content.forEach(c -> answer.events.add(obj("choices", List.of(obj("delta", obj("content", c))))));
        history.add(obj("memo_slug", memos.get(0).slug, "title", "**" + title + "**", "think", String.join("", think),
                "content", String.join("", content), "ref_slug", slugs(memos.subList(1, memos.size())), "created_at", Instant.now()));
        return answer;
    }

    /** The names that two or more of the memos (all, when fewer) hold, most held first, at most five. */
    private static List<String> shared(Map<String, Integer> counts, int memos) {
        return counts.entrySet().stream().filter(e -> e.getValue() >= Math.min(2, memos))
                .sorted(Comparator.comparing((Map.Entry<String, Integer> e) -> -e.getValue())
                        .thenComparing(e -> -e.getKey().length()).thenComparing(Map.Entry::getKey))
                .limit(5).map(Map.Entry::getKey).collect(Collectors.toList());
    }

    private static String counted(List<String> names, Map<String, Integer> counts) {
        return names.isEmpty() ? "none shared" : names.stream().map(n -> n + " (" + counts.get(n) + ")").collect(Collectors.joining(", "));
    }

    private static final List<Object> EMOJIS = List.of(
            obj("emoji", "📚", "en_name", "books", "zh_name", "书", "en_category", "Objects", "zh_category", "物品"),
            obj("emoji", "💡", "en_name", "light bulb", "zh_name", "灯泡", "en_category", "Objects", "zh_category", "物品"),
            obj("emoji", "😀", "en_name", "grinning face", "zh_name", "笑脸", "en_category", "Smileys", "zh_category", "表情"),
            obj("emoji", "🌱", "en_name", "seedling", "zh_name", "幼苗", "en_category", "Nature", "zh_category", "自然"));
}
