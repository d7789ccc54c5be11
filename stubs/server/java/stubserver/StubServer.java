/*
 * Stand-in for the app server that can't be had (and for WeChat's OAuth host): answers every
 * ApiService path on 127.0.0.1, checks the request sign and the login token, and works on in-memory
 * state seeded from stubs/server/data.json. Payments are stand-ins too: order_pay only hands out
 * order strings and orders stay unpaid. SMS codes are printed on stdout and appended to
 * target/sms-outbox.txt. Placeholder images are made on the fly at /img/<name>.png.
 *
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.StubServer
 * Tests: StubServer.start() (once per JVM), StubServer.lastCode(phone) for the issued SMS code.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {
    static final int OK = 10000, FAIL = 10001, BAD_SIGN = 10002, NO_LOGIN = 10003, FORCE_UPDATE = 99999;
    static final int PAGE_SIZE = 10, FRIEND_PAGE_SIZE = 20;
    static final long DAY = 24L * 3600 * 1000;
    /** Paths that answer without a login. */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("post_code", "login", "weixin_login", "app_update"));
    /** JVM-wide slot: Robolectric loads this class once per sandbox, the port can be bound only once. */
    static final String GLOBAL = "stubserver.global";

    private static StubServer instance;

    final File root;
    final int port;
    final String base, signKey, wechatAppId;
    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    HttpServer http;
    Map<String, String> codes;

    // state
    JsonObject seed;
    final Map<String, JsonObject> goods = new LinkedHashMap<>();
    final Map<Integer, JsonObject> specs = new HashMap<>();
    final Map<Integer, JsonObject> specGoods = new HashMap<>();
    final Map<String, JsonObject> zeroGoods = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Set<String> uploadTokens = new HashSet<>(), usedCodes = new HashSet<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>(), freeGoods = new ArrayList<>();
    final Map<String, byte[]> images = new ConcurrentHashMap<>();
    int nextUser = 2001, nextAddress = 1, orderSeq = 1;

    static class User {
        String id, phone = "", userName, headImg = "", openid, unionid, invitedBy = "";
        int sex, freeNum;
        long vipUntil, createdAt;
        final List<Address> addresses = new ArrayList<>();
    }

    static class Address {
        String id, name, phone, region, address;
    }

    static class Order {
        String id, userId, kind, title, goodsImage, specName, onePrice, num, expressFee, price, pricePre, priceSuggest;
        String consignee = "", phone = "", address = "", addressId = "", expressName = "", expressId = "";
        int status, payType;
        long createdAt, payTime, expressTime;
    }

    static class Refuse extends RuntimeException {
        final int code;

        Refuse(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    // ---------------------------------------------------------------- start / stop

    public static void main(String[] args) {
        StubServer s = start();
        System.out.println("stub server on " + s.base + "/");
    }

    /** Starts the server once per JVM on the port of api_base_url (src/main/res/values/settings.xml). */
    public static synchronized StubServer start() {
        Map<String, Object> g = global();
        synchronized (g) {
            if (instance != null && instance.http == g.get("server")) return instance;
            StubServer s = new StubServer(findRoot());
            if (g.get("server") == null) {
                try {
                    s.load();
                    s.listen();
                } catch (IOException e) {
                    throw new RuntimeException("stub server could not start: " + e, e);
                }
                g.put("server", s.http);
                g.put("codes", s.codes);
                g.put("force", (java.util.function.IntConsumer) v -> s.seed.getAsJsonObject("app_version").addProperty("is_force", v));
            } else {
                // Already running from another class loader in this JVM: share it.
                s.http = (HttpServer) g.get("server");
                s.codes = castCodes(g.get("codes"));
            }
            instance = s;
        }
        return instance;
    }

    public static synchronized void stop() {
        Map<String, Object> g = global();
        synchronized (g) {
            HttpServer h = (HttpServer) g.remove("server");
            g.remove("codes");
            g.remove("force");
            if (h != null) h.stop(0);
            instance = null;
        }
    }

    /** Marks the app version entry forced (app_update then answers 99999) or not, from any class loader. */
    public static void setForcedUpdate(boolean forced) {
        ((java.util.function.IntConsumer) global().get("force")).accept(forced ? 1 : 0);
    }

    /** The last SMS code issued for this phone by post_code (null if none). */
    public static String lastCode(String phone) {
        return instance == null ? null : instance.codes.get(phone);
    }

    public String baseUrl() {
        return base + "/";
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> global() {
        Properties p = System.getProperties();
        synchronized (p) {
            Object o = p.get(GLOBAL);
            if (o == null) {
                o = new ConcurrentHashMap<String, Object>();
                p.put(GLOBAL, o);
            }
            return (Map<String, Object>) o;
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> castCodes(Object o) {
        return (Map<String, String>) o;
    }

    static File findRoot() {
        File f = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (File d = f; d != null; d = d.getParentFile()) {
            if (new File(d, "stubs/server/data.json").isFile()) return d;
        }
        return f;
    }

    StubServer(File root) {
        this.root = root;
        String settings;
        try {
            settings = new String(Files.readAllBytes(new File(root, "src/main/res/values/settings.xml").toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException("settings.xml not found under " + root, e);
        }
        port = URI.create(setting(settings, "api_base_url")).getPort();
        base = "http://127.0.0.1:" + port;
        signKey = setting(settings, "sign_key");
        wechatAppId = setting(settings, "wechat_app_id");
        codes = new ConcurrentHashMap<>();
    }

    static String setting(String xml, String name) {
        Matcher m = Pattern.compile("<string name=\"" + name + "\"[^>]*>([^<]*)</string>").matcher(xml);
        if (!m.find()) throw new RuntimeException("setting " + name + " missing");
        return m.group(1).trim();
    }

    void listen() throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    // ---------------------------------------------------------------- seed

    void load() throws IOException {
        try (Reader r = new InputStreamReader(new java.io.FileInputStream(new File(root, "stubs/server/data.json")), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(r, JsonObject.class);
        }
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            goods.put(s(g, "id"), g);
            for (JsonElement p : g.getAsJsonArray("prices")) {
                specs.put(p.getAsJsonObject().get("id").getAsInt(), p.getAsJsonObject());
                specGoods.put(p.getAsJsonObject().get("id").getAsInt(), g);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("zero_goods")) zeroGoods.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = s(o, "id");
            u.phone = s(o, "phone");
            u.userName = s(o, "user_name");
            u.sex = o.get("sex").getAsInt();
            u.headImg = img(s(o, "head_img"));
            u.invitedBy = s(o, "invited_by");
            u.vipUntil = now + o.get("vip_days").getAsInt() * DAY;
            u.createdAt = now - 30 * DAY;
            users.put(u.id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("addresses")) {
            JsonObject o = e.getAsJsonObject();
            addAddress(users.get(s(o, "user_id")), s(o, "name"), s(o, "phone"), s(o, "region"), s(o, "address"));
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            User u = users.get(s(o, "user_id"));
            int priceId = o.get("price_id").getAsInt();
            Order ord = goodsOrder(u, specGoods.get(priceId), specs.get(priceId), o.get("num").getAsInt(), u.addresses.get(0));
            ord.createdAt = now - o.get("days_ago").getAsInt() * DAY;
            ord.status = o.get("status").getAsInt();
            if (ord.status >= 2 && ord.status != 5) ord.payTime = ord.createdAt + 60000;
            if (o.has("express_id")) {
                ord.expressName = s(o, "express_name");
                ord.expressId = s(o, "express_id");
                ord.expressTime = ord.createdAt + 3600000;
            }
        }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Image name from the data (or a stored URL) to an absolute URL. */
    String img(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) return name == null ? "" : name;
        return base + "/img/" + name + ".png";
    }

    /** Link from the data: "/..." points at this server. */
    String link(String l) {
        return l.startsWith("/") ? base + l : l;
    }

    // ---------------------------------------------------------------- HTTP

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", image(path.substring(5, path.length() - 4)));
            } else if (path.startsWith("/page/")) {
                page(ex, path.substring(6));
            } else if (path.equals("/upload") && "POST".equals(ex.getRequestMethod())) {
                upload(ex);
            } else if (path.startsWith("/upload/")) {
                File f = new File(uploadDir(), new File(path.substring(8)).getName());
                if (f.isFile()) send(ex, 200, Files.probeContentType(f.toPath()), Files.readAllBytes(f.toPath()));
                else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/sns/")) {
                Map<String, String> f = form(ex);
                Object answer;
                synchronized (this) {
                    answer = wechat(path, f);
                }
                json(ex, answer);
            } else {
                json(ex, api(path.substring(1), form(ex)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            json(ex, envelope(FAIL, "服务器错误", null));
        } finally {
            ex.close();
        }
    }

    Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> f = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), f);
        f.remove("v");
        parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), f);
        return f;
    }

    static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    void json(HttpExchange ex, Object o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        if (data != null) m.put("data", data);
        return m;
    }

    /** Small map builder: m("k1", v1, "k2", v2...). Null values are left out by Gson. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---------------------------------------------------------------- app server

    synchronized Map<String, Object> api(String name, Map<String, String> f) {
        try {
            checkSign(f);
            User u = null;
            if (!OPEN.contains(name)) {
                u = tokens.get(f.get("token"));
                if (u == null) throw new Refuse(NO_LOGIN, "请先登录");
            }
            switch (name) {
                case "post_code": return postCode(f);
                case "login": return login(f);
                case "weixin_login": return weixinLogin(f);
                case "app_update": return appUpdate(f);
                case "get_user": return ok(userData(u, tokenOf(f)));
                case "save_user_extend": return saveUserExtend(u, f);
                case "get_user_profit": return userProfit(u);
                case "address_list": return ok(m("list", addressList(u)));
                case "address_add": return addressAdd(u, f);
                case "address_update": return addressUpdate(u, f);
                case "order_action": return orderAction(u, f);
                case "order_created": return orderCreated(u, f);
                case "order_list": return orderList(u, f);
                case "order_info": return ok(m("info", orderInfo(order(u, f))));
                case "update_order_address": return updateOrderAddress(u, f);
                case "order_pay": return orderPay(u, f);
                case "index":
                case "new_index": return index();
                case "page": return page(f);
                case "info": return info(u, f);
                case "vip": return ok(m("vip", m("is_vip", isVip(u), "active_time", activeDays(u))));
                case "vip_pay": return vipPay(u);
                case "share_index": return shareIndex(u);
                case "student_list": return studentList(u, f);
                case "order_top": return orderTop(f);
                case "price_list": return priceList(u);
                case "free_brands_list": return freeBrandsList();
                case "add_free_goods": return addFreeGoods(u, f);
                case "free_exchange": return freeExchange(u);
                case "free_exchange_order": return freeExchangeOrder(u, f);
                case "change_vip": return changeVip(u, f);
                case "feedback": return feedback(u, f);
                case "gm_msg_list": return gmMsgList();
                case "touch": return touch();
                case "make_qiniu_upload_token": return qiniuToken();
                case "header_list": return headerList(f);
                default: throw new Refuse(FAIL, "接口不存在：" + name);
            }
        } catch (Refuse r) {
            return envelope(r.code, r.getMessage(), null);
        }
    }

    static Map<String, Object> ok(Object data) {
        return envelope(OK, "成功", data);
    }

    void checkSign(Map<String, String> f) {
        String sign = f.get("sign");
        if (sign == null || sign.isEmpty()) throw new Refuse(BAD_SIGN, "签名错误，请求无效");
        TreeMap<String, String> sorted = new TreeMap<>(f);
        sorted.remove("sign");
        StringBuilder pre = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) pre.append(e.getKey()).append('=').append(e.getValue()).append('&');
        if (!md5(pre + "sign=" + signKey).equalsIgnoreCase(sign)) throw new Refuse(BAD_SIGN, "签名错误，请求无效");
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String need(Map<String, String> f, String k, String label) {
        String v = f.get(k);
        if (v == null || v.trim().isEmpty()) throw new Refuse(FAIL, "请填写" + label);
        return v.trim();
    }

    static int needInt(Map<String, String> f, String k, String label) {
        String v = need(f, k, label);
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Refuse(FAIL, label + "不正确");
        }
    }

    static int optInt(Map<String, String> f, String k, int def) {
        String v = f.get(k);
        if (v == null || v.isEmpty()) return def;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Refuse(FAIL, "参数" + k + "不正确");
        }
    }

    String tokenOf(Map<String, String> f) {
        return f.get("token");
    }

    String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    String randomHex(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(Integer.toHexString(random.nextInt(16)));
        return b.toString();
    }

    static String time(long t) {
        return t == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static String month(long t) {
        return new SimpleDateFormat("yyyy-MM").format(new Date(t));
    }

    static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---------------------------------------------------------------- login and user

    Map<String, Object> postCode(Map<String, String> f) {
        String phone = need(f, "phone", "手机号");
        if (!phone.matches("1\\d{10}")) throw new Refuse(FAIL, "手机号格式不正确");
        String code = randomDigits(6);
        codes.put(phone, code);
        usedCodes.remove(phone);
        System.out.println("[sms] " + phone + " " + code);
        File out = new File(root, "target/sms-outbox.txt");
        out.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(out, true)) {
            w.write(phone + " " + code + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return envelope(OK, "验证码已发送", m("phone", phone));
    }

    Map<String, Object> login(Map<String, String> f) {
        String phone = need(f, "phone", "手机号");
        String code = need(f, "code", "验证码");
        if (!code.equals(codes.get(phone)) || usedCodes.contains(phone)) throw new Refuse(FAIL, "验证码错误");
        User u = null;
        for (User x : users.values()) if (phone.equals(x.phone)) u = x;
        if (u == null) {
            String invite = f.get("invite_code");
            if (invite != null && !invite.isEmpty() && !users.containsKey(invite)) throw new Refuse(FAIL, "邀请码不存在");
            u = newUser("用户" + phone.substring(7), invite);
            u.phone = phone;
        }
        usedCodes.add(phone); // a code logs in once
        return envelope(OK, "登录成功", loginData(u));
    }

    Map<String, Object> weixinLogin(Map<String, String> f) {
        String openid = need(f, "openid", "openid");
        User u = null;
        for (User x : users.values()) if (openid.equals(x.openid)) u = x;
        if (u == null) {
            String nick = f.get("nickname");
            u = newUser(nick == null || nick.isEmpty() ? "微信用户" : nick, f.get("invite_code"));
            u.openid = openid;
            u.unionid = f.get("unionid");
            u.headImg = f.get("head_img") == null ? "" : f.get("head_img");
            u.sex = optInt(f, "sex", 0);
        }
        return envelope(OK, "登录成功", loginData(u));
    }

    User newUser(String name, String invitedBy) {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.userName = name;
        u.invitedBy = invitedBy != null && users.containsKey(invitedBy) ? invitedBy : "";
        u.createdAt = System.currentTimeMillis();
        users.put(u.id, u);
        return u;
    }

    Map<String, Object> loginData(User u) {
        String token = randomHex(32);
        tokens.put(token, u);
        return m("token", token, "user_name", u.userName, "phone", u.phone, "myphone", masked(u.phone),
                "head_img", u.headImg, "is_first", isFirst(u), "is_vip", isVip(u), "sex", u.sex);
    }

    static String masked(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    Map<String, Object> userData(User u, String token) {
        return m("token", token, "user_name", u.userName, "phone", u.phone, "myphone", masked(u.phone),
                "head_img", u.headImg, "sex", u.sex, "is_vip", isVip(u), "vip_active_time", activeDays(u),
                "is_first", isFirst(u));
    }

    /** 1 while the user has not ordered any goods yet. */
    int isFirst(User u) {
        for (Order o : orders.values()) if (o.userId.equals(u.id) && !"vip".equals(o.kind)) return 0;
        return 1;
    }

    int isVip(User u) {
        return u.vipUntil > System.currentTimeMillis() ? 1 : 0;
    }

    int activeDays(User u) {
        long left = u.vipUntil - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY);
    }

    Map<String, Object> saveUserExtend(User u, Map<String, String> f) {
        String name = f.get("user_name"), sex = f.get("sex"), head = f.get("head_img");
        if (name == null && sex == null && head == null) throw new Refuse(FAIL, "请填写要修改的资料");
        if (name != null && name.trim().isEmpty()) throw new Refuse(FAIL, "请输入用户名");
        int sexValue = optInt(f, "sex", u.sex);
        if (sexValue < 0 || sexValue > 2) throw new Refuse(FAIL, "性别不正确");
        if (name != null) u.userName = name.trim();
        u.sex = sexValue;
        if (head != null) u.headImg = head.trim();
        return envelope(OK, "保存成功", null);
    }

    /** Paid goods orders of the user (status 2, 3, 4): the sales figures. */
    List<Order> sales(User u) {
        List<Order> l = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId.equals(u.id) && !"vip".equals(o.kind) && o.status >= 2 && o.status <= 4) l.add(o);
        }
        return l;
    }

    Map<String, Object> salesFigures(User u) {
        long now = System.currentTimeMillis();
        String today = time(now).substring(0, 10), month = month(now);
        BigDecimal d = BigDecimal.ZERO, mo = BigDecimal.ZERO, t = BigDecimal.ZERO;
        for (Order o : sales(u)) {
            BigDecimal p = new BigDecimal(o.price);
            t = t.add(p);
            if (month(o.createdAt).equals(month)) mo = mo.add(p);
            if (time(o.createdAt).startsWith(today)) d = d.add(p);
        }
        return m("today", money(d), "month", money(mo), "total", money(t));
    }

    Map<String, Object> userProfit(User u) {
        Map<String, Object> m = salesFigures(u);
        m.put("free_num", u.freeNum);
        return ok(m);
    }

    Map<String, Object> priceList(User u) {
        Map<String, Object> m = salesFigures(u);
        List<Object> list = new ArrayList<>();
        List<Order> l = sales(u);
        Collections.reverse(l);
        for (Order o : l) list.add(m("title", o.title, "price", o.price, "created_at", time(o.createdAt)));
        m.put("list", list);
        return ok(m);
    }

    // ---------------------------------------------------------------- addresses

    Address addAddress(User u, String name, String phone, String region, String address) {
        Address a = new Address();
        a.id = String.valueOf(nextAddress++);
        a.name = name;
        a.phone = phone;
        a.region = region;
        a.address = address;
        u.addresses.add(a);
        return a;
    }

    List<Object> addressList(User u) {
        List<Object> l = new ArrayList<>();
        for (Address a : u.addresses) l.add(m("id", a.id, "name", a.name, "phone", a.phone, "region", a.region, "address", a.address));
        return l;
    }

    Address address(User u, String id) {
        for (Address a : u.addresses) if (a.id.equals(id)) return a;
        throw new Refuse(FAIL, "收货地址不存在");
    }

    Map<String, Object> addressAdd(User u, Map<String, String> f) {
        Address a = addAddress(u, need(f, "name", "姓名"), need(f, "phone", "电话"), need(f, "region", "地区"), need(f, "address", "详细地址"));
        return envelope(OK, "添加成功", m("id", a.id));
    }

    Map<String, Object> addressUpdate(User u, Map<String, String> f) {
        Address a = address(u, need(f, "id", "地址id"));
        String name = need(f, "name", "姓名"), phone = need(f, "phone", "电话");
        String region = need(f, "region", "地区"), address = need(f, "address", "详细地址");
        a.name = name;
        a.phone = phone;
        a.region = region;
        a.address = address;
        return envelope(OK, "修改成功", m("id", a.id));
    }

    // ---------------------------------------------------------------- goods

    Map<String, Object> brand(JsonObject b) {
        return m("id", s(b, "id"), "title", s(b, "title"), "img_src", img(s(b, "img_src")),
                "index_image", img(s(b, "index_image")), "discount", s(b, "discount"));
    }

    List<Object> brandList() {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("brands")) l.add(brand(e.getAsJsonObject()));
        return l;
    }

    Map<String, Object> goodsCard(JsonObject g) {
        JsonObject p = g.getAsJsonArray("prices").get(0).getAsJsonObject();
        List<String> images = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("images")) images.add(img(e.getAsString()));
        return m("id", s(g, "id"), "title", s(g, "title"), "details", s(g, "details"), "images", images,
                "price_vip", s(p, "price_vip"), "price_now", s(p, "price_now"), "price_pre", s(p, "price_pre"),
                "price_suggest", s(p, "price_suggest"), "list_img", img(s(g, "list_img")));
    }

    static <T> List<T> pageOf(List<T> all, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    Map<String, Object> index() {
        List<Object> cards = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(goods.values());
        Collections.reverse(all); // newest first
        for (JsonObject g : pageOf(all, 1, PAGE_SIZE)) cards.add(goodsCard(g));
        return ok(m("brand_list", brandList(), "goods_list", cards));
    }

    /** Goods of a brand (type = brand id, empty or 0 = all) or, with goods_name, a search over all brands. */
    Map<String, Object> page(Map<String, String> f) {
        int page = optInt(f, "page", 1);
        String type = f.get("type") == null ? "" : f.get("type");
        String name = f.get("goods_name") == null ? "" : f.get("goods_name").trim();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            boolean match = name.isEmpty()
                    ? type.isEmpty() || type.equals("0") || type.equals(s(g, "brand_id"))
                    : s(g, "title").contains(name) || s(g, "details").contains(name);
            if (match) hits.add(g);
        }
        List<Object> cards = new ArrayList<>();
        for (JsonObject g : pageOf(hits, page, PAGE_SIZE)) cards.add(goodsCard(g));
        return ok(m("brand_list", brandList(), "goods_list", cards));
    }

    Map<String, Object> info(User u, Map<String, String> f) {
        JsonObject g = goods.get(need(f, "goods_id", "商品id"));
        if (g == null) throw new Refuse(FAIL, "商品不存在或已下架");
        List<Object> prices = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("prices")) {
            JsonObject p = e.getAsJsonObject();
            prices.add(m("id", p.get("id").getAsInt(), "spec_name", s(p, "spec_name"), "price_vip", s(p, "price_vip"),
                    "price_now", s(p, "price_now"), "price_pre", s(p, "price_pre")));
        }
        List<String> detail = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("formwork_img")) detail.add(img(e.getAsString()));
        return ok(m("is_vip", isVip(u), "info", m("pay_type", g.get("pay_type").getAsInt(), "formwork_img", detail,
                "title", s(g, "title"), "price", prices, "is_free_ship", g.get("is_free_ship").getAsInt(),
                "img_src", img(s(g, "img_src")), "service_content", s(g, "service_content"))));
    }

    Map<String, Object> headerList(Map<String, String> f) {
        String source = need(f, "source", "source");
        JsonArray banners = seed.getAsJsonObject("banners").getAsJsonArray(source);
        if (banners == null) throw new Refuse(FAIL, "广告位不存在：" + source);
        List<Object> l = new ArrayList<>();
        for (JsonElement e : banners) {
            JsonObject b = e.getAsJsonObject();
            String parameter = s(b, "parameter").replace("$month", month(System.currentTimeMillis()));
            l.add(m("type", b.get("type").getAsInt(), "link", link(s(b, "link")), "parameter", parameter,
                    "goods_id", s(b, "goods_id"), "img_src", img(s(b, "img_src"))));
        }
        return ok(m("share_pic", img(s(seed.getAsJsonObject("share_pic"), source)), "banner", l));
    }

    // ---------------------------------------------------------------- orders

    JsonObject spec(Map<String, String> f) {
        JsonObject p = specs.get(needInt(f, "price_id", "商品规格"));
        if (p == null) throw new Refuse(FAIL, "商品规格不存在");
        return p;
    }

    int num(Map<String, String> f) {
        int n = needInt(f, "num", "购买数量");
        if (n < 1) throw new Refuse(FAIL, "购买数量至少为1");
        return n;
    }

    /** Unit price by user type: VIP users buy at price_vip. */
    String unitPrice(User u, JsonObject p) {
        return s(p, isVip(u) == 1 ? "price_vip" : "price_now");
    }

    Map<String, Object> orderAction(User u, Map<String, String> f) {
        JsonObject p = spec(f);
        num(f);
        JsonObject g = specGoods.get(p.get("id").getAsInt());
        return ok(m("is_vip", isVip(u), "info", m(
                "info", m("title", s(g, "title"), "img_src", img(s(g, "img_src")), "pay_type", g.get("pay_type").getAsInt()),
                "price", m("price_vip", s(p, "price_vip"), "price_now", s(p, "price_now"),
                        "express_fee", s(g, "express_fee"), "spec_name", s(p, "spec_name")))));
    }

    String newOrderId() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", orderSeq++);
    }

    Order goodsOrder(User u, JsonObject g, JsonObject p, int num, Address a) {
        Order o = new Order();
        o.id = newOrderId();
        o.userId = u.id;
        o.kind = "goods";
        o.title = s(g, "title");
        o.goodsImage = img(s(g, "list_img"));
        o.specName = s(p, "spec_name");
        o.onePrice = unitPrice(u, p);
        o.num = String.valueOf(num);
        o.expressFee = s(g, "express_fee");
        o.price = money(new BigDecimal(o.onePrice).multiply(BigDecimal.valueOf(num)).add(new BigDecimal(o.expressFee)));
        o.pricePre = s(p, "price_pre");
        o.priceSuggest = s(p, "price_suggest");
        o.payType = g.get("pay_type").getAsInt();
        o.status = 1;
        o.createdAt = System.currentTimeMillis();
        setAddress(o, a);
        orders.put(o.id, o);
        return o;
    }

    static void setAddress(Order o, Address a) {
        o.addressId = a.id;
        o.consignee = a.name;
        o.phone = a.phone;
        o.address = a.region + a.address;
    }

    Map<String, Object> orderCreated(User u, Map<String, String> f) {
        JsonObject p = spec(f);
        int num = num(f);
        Address a = address(u, need(f, "address_id", "收货地址"));
        int first = isFirst(u);
        Order o = goodsOrder(u, specGoods.get(p.get("id").getAsInt()), p, num, a);
        // Cash on delivery needs no online payment: the order goes straight to processing.
        if (o.payType == 2) o.status = 2;
        // The first order earns one free exchange in the zero area.
        if (first == 1) u.freeNum = 1;
        return envelope(OK, "下单成功", m("order_id", o.id, "is_first", first, "pay_type", o.payType));
    }

    static final int[][] GROUPS = {{}, {1, 2, 3}, {4}, {5, 6}};

    Map<String, Object> orderList(User u, Map<String, String> f) {
        int page = optInt(f, "page", 1);
        int group = needInt(f, "order_status", "订单状态");
        if (group < 1 || group > 3) throw new Refuse(FAIL, "订单状态不正确");
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values()) {
            if (!o.userId.equals(u.id) || "vip".equals(o.kind)) continue;
            for (int st : GROUPS[group]) if (o.status == st) mine.add(o);
        }
        Collections.reverse(mine); // newest first
        List<Object> l = new ArrayList<>();
        for (Order o : pageOf(mine, page, PAGE_SIZE)) {
            l.add(m("order_id", o.id, "title", o.title, "goods_image", o.goodsImage, "spec_name", o.specName,
                    "num", o.num, "one_price", o.onePrice, "price", o.price, "goods_price_pre", o.pricePre,
                    "goods_price_suggest", o.priceSuggest, "order_status", o.status));
        }
        return ok(m("list", l));
    }

    Order order(User u, Map<String, String> f) {
        Order o = orders.get(need(f, "order_id", "订单号"));
        if (o == null || !o.userId.equals(u.id)) throw new Refuse(FAIL, "订单不存在");
        return o;
    }

    Map<String, Object> orderInfo(Order o) {
        return m("order_id", o.id, "num", o.num, "price", o.price, "order_status", o.status,
                "express_name", o.expressName, "express_id", o.expressId, "consignee", o.consignee, "phone", o.phone,
                "address", o.address, "title", o.title, "goods_image", o.goodsImage, "one_price", o.onePrice,
                "spec_name", o.specName, "created_at", time(o.createdAt), "express_fee", o.expressFee,
                "pay_time", time(o.payTime), "express_time", time(o.expressTime));
    }

    Map<String, Object> updateOrderAddress(User u, Map<String, String> f) {
        Order o = order(u, f);
        Address a = address(u, need(f, "address_id", "收货地址"));
        if (o.status != 1) throw new Refuse(FAIL, "订单已处理，不能修改地址");
        setAddress(o, a);
        return envelope(OK, "修改成功", null);
    }

    /** Payment stand-in: hands out the order strings for the chosen way; the order stays unpaid. */
    Map<String, Object> orderPay(User u, Map<String, String> f) {
        Order o = order(u, f);
        int source = needInt(f, "pay_source", "支付方式");
        if (source != 1 && source != 2) throw new Refuse(FAIL, "支付方式不正确");
        if (o.status != 1) throw new Refuse(FAIL, "订单无需支付");
        long now = System.currentTimeMillis();
        if (source == 1) {
            String biz = gson.toJson(m("out_trade_no", o.id, "total_amount", o.price, "subject", o.title,
                    "product_code", "QUICK_MSECURITY_PAY"));
            TreeMap<String, String> p = new TreeMap<>();
            p.put("app_id", "YOUR_ALIPAY_APP_ID");
            p.put("biz_content", biz);
            p.put("charset", "utf-8");
            p.put("method", "alipay.trade.app.pay");
            p.put("notify_url", base + "/notify");
            p.put("sign_type", "RSA2");
            p.put("timestamp", time(now));
            p.put("version", "1.0");
            StringBuilder raw = new StringBuilder(), enc = new StringBuilder();
            try {
                for (Map.Entry<String, String> e : p.entrySet()) {
                    raw.append(raw.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
                    enc.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
                }
                // sign_type says RSA2, but the sign appended here is the MD5 hex of the sorted,
                // unencoded parameters joined with & with the app's sign key appended; Alipay
                // expects an RSA2 (SHA256 with RSA) signature made with the merchant's private
                // key.
                enc.append("sign=").append(URLEncoder.encode(md5(raw + signKey), "UTF-8"));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return ok(m("sign_key", enc.toString()));
        }
        TreeMap<String, Object> w = new TreeMap<>();
        w.put("appid", wechatAppId);
        w.put("partnerid", "1900000109");
        // The prepayid is made here from "wx", the current time to the second and 16 random hex
        // digits, and partnerid is a fixed value; in WeChat Pay both come from the merchant
        // account and its unified order call, so WeChat has no prepay order matching this id.
        w.put("prepayid", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + randomHex(16));
        w.put("package", "Sign=WXPay");
        w.put("noncestr", randomHex(32));
        w.put("timestamp", String.valueOf(now / 1000));
        StringBuilder raw = new StringBuilder();
        for (Map.Entry<String, Object> e : w.entrySet()) raw.append(e.getKey()).append('=').append(e.getValue()).append('&');
        // Same shape as WeChat Pay's app sign (keys sorted, joined as key=value&, then key=...,
        // MD5 upper-cased), but the key used is the app's sign_key rather than a merchant API key;
        // sign is added only after the digest so it is not part of its own input.
        w.put("sign", md5(raw + "key=" + signKey).toUpperCase());
        return ok(m("weixin_key", w));
    }

    Map<String, Object> vipPay(User u) {
        Order o = new Order();
        o.id = newOrderId();
        o.userId = u.id;
        o.kind = "vip";
        o.title = "VIP会员（" + seed.getAsJsonObject("vip").get("days").getAsInt() + "天）";
        o.goodsImage = "";
        o.specName = "月卡";
        o.onePrice = s(seed.getAsJsonObject("vip"), "price");
        o.num = "1";
        o.expressFee = "0.00";
        o.price = o.onePrice;
        o.pricePre = o.priceSuggest = "";
        o.payType = 1;
        o.status = 1;
        o.createdAt = System.currentTimeMillis();
        orders.put(o.id, o);
        return ok(m("order_id", o.id));
    }

    // ---------------------------------------------------------------- invite, rank

    Map<String, Object> friend(User x) {
        int status = isVip(x) == 1 ? 1 : isFirst(x) == 0 ? 2 : 3;
        return m("user_name", x.userName, "head_img", x.headImg, "created_at", time(x.createdAt), "status", status);
    }

    List<User> invited(User u) {
        List<User> l = new ArrayList<>();
        for (User x : users.values()) if (u.id.equals(x.invitedBy)) l.add(x);
        Collections.reverse(l);
        return l;
    }

    Map<String, Object> shareIndex(User u) {
        JsonObject inv = seed.getAsJsonObject("invite");
        List<Object> simg = new ArrayList<>();
        for (JsonElement e : inv.getAsJsonArray("simg")) simg.add(m("img_src", img(e.getAsString())));
        List<User> friends = invited(u);
        List<Object> list = new ArrayList<>();
        for (User x : pageOf(friends, 1, PAGE_SIZE)) list.add(friend(x));
        return ok(m("bimg", img(s(inv, "bimg")), "simg", simg, "count", friends.size(),
                "link", base + "/page/invite.html?code=" + u.id, "list", list));
    }

    Map<String, Object> studentList(User u, Map<String, String> f) {
        List<Object> list = new ArrayList<>();
        for (User x : pageOf(invited(u), optInt(f, "page", 1), FRIEND_PAGE_SIZE)) {
            Map<String, Object> m = friend(x);
            m.remove("head_img");
            list.add(m);
        }
        return ok(m("list", list));
    }

    /** Users ranked by paid sales in the month (yyyy-MM, default this month). */
    Map<String, Object> orderTop(Map<String, String> f) {
        String month = f.get("month") == null || f.get("month").isEmpty() ? month(System.currentTimeMillis()) : f.get("month");
        if (!month.matches("\\d{4}-\\d{2}")) throw new Refuse(FAIL, "月份格式不正确");
        final Map<String, BigDecimal> sum = new HashMap<>();
        Map<String, Integer> count = new HashMap<>();
        for (Order o : orders.values()) {
            if ("vip".equals(o.kind) || o.status < 2 || o.status > 4 || !month(o.createdAt).equals(month)) continue;
            BigDecimal prev = sum.get(o.userId);
            sum.put(o.userId, (prev == null ? BigDecimal.ZERO : prev).add(new BigDecimal(o.price)));
            Integer c = count.get(o.userId);
            count.put(o.userId, (c == null ? 0 : c) + Integer.parseInt(o.num));
        }
        List<String> ids = new ArrayList<>(sum.keySet());
        ids.sort((a, b) -> sum.get(b).compareTo(sum.get(a)));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < ids.size() && i < 20; i++) {
            User x = users.get(ids.get(i));
            list.add(m("rank", i + 1, "user_name", x.userName, "head_img", x.headImg,
                    "num", String.valueOf(count.get(x.id)), "price", money(sum.get(x.id))));
        }
        return ok(m("month", month, "list", list));
    }

    // ---------------------------------------------------------------- zero area, free distribution

    Map<String, Object> freeBrandsList() {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("free_brands")) {
            JsonObject b = e.getAsJsonObject();
            l.add(m("image", img(s(b, "image")), "links", link(s(b, "links"))));
        }
        return ok(m("list", l));
    }

    Map<String, Object> addFreeGoods(User u, Map<String, String> f) {
        Map<String, Object> item = m("user_id", u.id, "url", need(f, "url", "商品链接"), "content", need(f, "content", "商品文案"),
                "created_at", time(System.currentTimeMillis()));
        freeGoods.add(item);
        System.out.println("[add_free_goods] " + item);
        return envelope(OK, "提交成功，等待审核", null);
    }

    Map<String, Object> freeExchange(User u) {
        List<Object> l = new ArrayList<>();
        for (JsonObject z : zeroGoods.values()) {
            l.add(m("id", s(z, "id"), "title", s(z, "title"), "img_src", img(s(z, "img_src")),
                    "price", u.freeNum > 0 ? "0.00" : s(z, "price"), "price_pre", s(z, "price_pre")));
        }
        return ok(m("list", l));
    }

    JsonObject zero(Map<String, String> f) {
        JsonObject z = zeroGoods.get(need(f, "goods_id", "商品id"));
        if (z == null) throw new Refuse(FAIL, "商品不存在");
        return z;
    }

    /** With a free exchange left the order costs nothing and is paid (pay_type 2, no online payment). */
    Map<String, Object> freeExchangeOrder(User u, Map<String, String> f) {
        JsonObject z = zero(f);
        Address a = address(u, need(f, "address_id", "收货地址"));
        Order o = new Order();
        o.id = newOrderId();
        o.userId = u.id;
        o.kind = "zero";
        o.title = s(z, "title");
        o.goodsImage = img(s(z, "img_src"));
        o.specName = s(z, "spec_name");
        o.num = "1";
        o.expressFee = "0.00";
        o.pricePre = s(z, "price_pre");
        o.priceSuggest = "";
        o.createdAt = System.currentTimeMillis();
        setAddress(o, a);
        int first = isFirst(u);
        if (u.freeNum > 0) {
            u.freeNum--;
            o.onePrice = o.price = "0.00";
            o.status = 2;
            o.payTime = o.createdAt;
            o.payType = 2;
        } else {
            o.onePrice = o.price = s(z, "price");
            o.status = 1;
            o.payType = 1;
        }
        orders.put(o.id, o);
        return envelope(OK, "下单成功", m("order_id", o.id, "is_first", first, "pay_type", o.payType));
    }

    /** Uses the free exchange for a month of VIP instead of the goods. */
    Map<String, Object> changeVip(User u, Map<String, String> f) {
        zero(f);
        if (u.freeNum <= 0) throw new Refuse(FAIL, "您暂无免费兑换机会");
        u.freeNum--;
        long from = Math.max(u.vipUntil, System.currentTimeMillis());
        u.vipUntil = from + seed.getAsJsonObject("vip").get("days").getAsInt() * DAY;
        return envelope(OK, "兑换成功", null);
    }

    // ---------------------------------------------------------------- misc

    Map<String, Object> feedback(User u, Map<String, String> f) {
        Map<String, Object> item = m("user_id", u.id, "content", need(f, "content", "反馈内容"), "created_at", time(System.currentTimeMillis()));
        feedbacks.add(item);
        System.out.println("[feedback] " + item);
        return envelope(OK, "感谢您的反馈", null);
    }

    Map<String, Object> gmMsgList() {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject o = e.getAsJsonObject();
            l.add(m("id", s(o, "id"), "title", s(o, "title"), "content", s(o, "content"), "created_at", s(o, "created_at")));
        }
        return ok(m("list", l));
    }

    Map<String, Object> touch() {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("contact")) {
            JsonObject o = e.getAsJsonObject();
            l.add(m("title", s(o, "title"), "content", s(o, "content")));
        }
        return ok(m("list", l));
    }

    Map<String, Object> appUpdate(Map<String, String> f) {
        JsonObject v = seed.getAsJsonObject("app_version");
        String current = f.get("version_name") == null ? "0" : f.get("version_name");
        Map<String, Object> data = m("version_name", s(v, "version_name"), "apk_url", link(s(v, "apk_url")),
                "content", s(v, "content"), "is_force", v.get("is_force").getAsInt());
        if (compareVersions(s(v, "version_name"), current) <= 0) return envelope(FAIL, "已是最新版本", data);
        return v.get("is_force").getAsInt() == 1 ? envelope(FORCE_UPDATE, "发现新版本，请立即更新", data) : envelope(OK, "发现新版本", data);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseOr0(x[i]) : 0, q = i < y.length ? parseOr0(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    static int parseOr0(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    Map<String, Object> qiniuToken() {
        // A real Qiniu upload token is an access key, a signature and an encoded put policy that
        // Qiniu's upload host checks; here it is "upload-" plus 24 random hex digits recorded in
        // uploadTokens, and upload_url points at this server's /upload instead of a Qiniu host.
        String t = "upload-" + randomHex(24);
        uploadTokens.add(t);
        return ok(m("token", t, "upload_url", base + "/upload"));
    }

    File uploadDir() {
        return new File(root, "target/stub-uploads");
    }

    /** Multipart POST with fields "token" (from make_qiniu_upload_token) and "file". */
    void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        Matcher bm = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (bm == null || !bm.find()) {
            json(ex, envelope(FAIL, "上传格式不正确", null));
            return;
        }
        byte[] boundary = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        String token = null, fileName = null;
        byte[] file = null;
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int headStart = pos + boundary.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, boundary, headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String name = nm.find() ? nm.group(1) : "";
            if ("token".equals(name)) token = new String(content, StandardCharsets.UTF_8).trim();
            if ("file".equals(name)) {
                file = content;
                fileName = fm.find() ? fm.group(1) : "file";
            }
            pos = next;
        }
        synchronized (this) {
            // Tokens are never removed from uploadTokens and carry no deadline, so one token
            // serves any number of uploads for as long as the server runs, while a Qiniu token
            // stops working after the deadline in its policy.
            if (token == null || !uploadTokens.contains(token)) {
                json(ex, envelope(FAIL, "上传凭证无效", null));
                return;
            }
        }
        if (file == null) {
            json(ex, envelope(FAIL, "请选择要上传的文件", null));
            return;
        }
        String safe = new File(fileName).getName().replaceAll("[^A-Za-z0-9._-]", "_");
        String stored = System.currentTimeMillis() + "_" + randomHex(6) + "_" + (safe.isEmpty() ? "file" : safe);
        uploadDir().mkdirs();
        Files.write(new File(uploadDir(), stored).toPath(), file);
        // A Qiniu form upload answers with the stored key and hash as plain JSON; this stub
        // answers in the app's code/msg/data envelope with a full URL that /upload/ serves the
        // file back from.
        json(ex, envelope(OK, "ok", m("url", base + "/upload/" + stored)));
    }

    static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    void page(HttpExchange ex, String file) throws IOException {
        String name = file.endsWith(".html") ? file.substring(0, file.length() - 5) : file;
        JsonObject pages = seed.getAsJsonObject("pages");
        if (!pages.has(name)) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String q = ex.getRequestURI().getQuery();
        String code = q != null && q.startsWith("code=") ? q.substring(5).replaceAll("[^0-9A-Za-z]", "") : "";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "</head><body>" + s(pages, name).replace("{code}", code) + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Solid placeholder PNG, colour from the name; size by kind of picture. */
    byte[] image(String name) throws IOException {
        byte[] cached = images.get(name);
        if (cached != null) return cached;
        int w = 300, h = 300;
        if (name.startsWith("detail")) { w = 750; h = 1000; }
        else if (name.startsWith("banner")) { w = 750; h = 300; }
        else if (name.startsWith("invite") || name.startsWith("share")) { w = 750; h = 1200; }
        float hue = (name.hashCode() & 0xffff) / 65535f;
        BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(hue, 0.45f, 0.9f);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) bi.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(bi, "png", out);
        images.put(name, out.toByteArray());
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- WeChat OAuth stand-in

    Object wechat(String path, Map<String, String> f) {
        switch (path) {
            case "/sns/oauth2/access_token": {
                String code = f.get("code");
                // Unlike WeChat, appid, secret and grant_type are not read and any non-empty code
                // is accepted any number of times, while WeChat codes are single-use and
                // short-lived; since everything is built from the code, the same code always gives
                // the same openid (code abc gives access-abc, refresh-abc, openid-abc).
                if (code == null || code.isEmpty()) return m("errcode", 40029, "errmsg", "invalid code");
                return tokenAnswer(code);
            }
            case "/sns/oauth2/refresh_token": {
                String r = f.get("refresh_token");
                if (r == null || !r.startsWith("refresh-") || r.length() == 8) {
                    return m("errcode", 40030, "errmsg", "invalid refresh_token");
                }
                // A WeChat refresh returns a fresh access_token; here the code after "refresh-" is
                // fed back to tokenAnswer, so refresh-abc yields access-abc again, and a bare
                // "refresh-" (length 8, empty code) gets 40030.
                return tokenAnswer(r.substring(8));
            }
            case "/sns/userinfo": {
                String t = f.get("access_token"), openid = f.get("openid");
                // The token is not looked up anywhere: it passes when it starts with access- and
                // the openid is openid- plus the same code, so access-abc with openid-abc is
                // accepted while access-abc with openid-xyz gets 40001.
                if (t == null || !t.startsWith("access-") || !("openid-" + t.substring(7)).equals(openid)) {
                    return m("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest");
                }
                String code = t.substring(7);
                // The profile is made up from the code: nickname 微信用户 plus its first four
                // characters, sex fixed at 1, and a head image generated at this server's /img/
                // path instead of WeChat's image host; WeChat's province, city, country and
                // privilege fields are not returned.
                return m("openid", openid, "nickname", "微信用户" + (code.length() > 4 ? code.substring(0, 4) : code),
                        "sex", 1, "headimgurl", img("wx_" + code.replaceAll("[^0-9A-Za-z]", "")), "unionid", "unionid-" + code);
            }
            default:
                return m("errcode", 40066, "errmsg", "invalid url");
        }
    }

    /**
     * expires_in is 7200 seconds as WeChat reports it, but no token made here ever expires.
     */
    static Map<String, Object> tokenAnswer(String code) {
        return m("access_token", "access-" + code, "expires_in", 7200, "refresh_token", "refresh-" + code,
                "openid", "openid-" + code, "scope", "snsapi_userinfo", "unionid", "unionid-" + code);
    }
}
