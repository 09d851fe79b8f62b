package teaserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's server (TeaServer/app/*.do): a plain JDK HttpServer on 127.0.0.1 (free port) with its
 * state in memory, seeded from the classpath file /teaserver/data.json. Each method takes the POST form field
 * "pcontent" (the request JSON with "token") and answers JSON with "status" "0", or "1" and a Chinese "message".
 * Pictures and pages it names are files it serves itself under /TeaServer/files/ (seeded ones from the classpath
 * folder /teaserver/files/, uploaded ones from memory). The log (System.out) and {@link #sentCode} take the SMS
 * gateway's place. It never calls an outside address.
 */
public class TeaServer {
    private static final String APP_PATH = "/TeaServer/app/";
    private static final String FILES_PATH = "/TeaServer/files/";
    /** 微信支付商户号 (stand-in) */
    private static final String PARTNER_ID = "1900000109";
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** Threads newest first; replies oldest first (ties by talk id). */
    private static final Comparator<Talk> OLDEST_FIRST = Comparator.comparingLong((Talk t) -> t.time).thenComparingInt(t -> t.seq);

    private final HttpServer mServer;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, Function<JsonObject, JsonObject>> mMethods = new HashMap<>();

    private final JsonObject mData;                                          // appInfo, urlImg, activities
    private final Map<String, User> mUsers = new LinkedHashMap<>();          // phone -> user
    private final Map<String, User> mTokens = new HashMap<>();               // token -> user
    private final Map<String, String> mCodes = new HashMap<>();              // SMS outbox: phone -> last code
    private final List<Hall> mHalls = new ArrayList<>();                     // the first is the default hall
    private final Map<String, JsonObject> mContents = new LinkedHashMap<>(); // id -> article
    private final Map<String, Set<String>> mContentUps = new HashMap<>();    // article id -> phones
    private final Map<String, JsonObject> mProducts = new LinkedHashMap<>(); // id -> product
    private final Map<String, Talk> mTalks = new LinkedHashMap<>();          // talkId -> talk
    private final Map<String, JsonObject> mOrders = new HashMap<>();         // orderId -> order
    private final List<JsonObject> mFeedbacks = new ArrayList<>();
    private final Map<String, byte[]> mUploads = new HashMap<>();            // file name -> picture
    private int mNextTalkId = 1, mNextOrderId = 10001, mNextUploadId = 1, mNextHallNumber;

    static class User {
        String phone, password, name = "", head = "", signinfo = "";
        Hall hall;                                          // the hall the user belongs to, or null
        boolean feePaid;                                    // the hall fee; only a test's call sets it
        final List<String> favourites = new ArrayList<>();  // article ids
    }

    static class Hall {
        String number, inviteCode, activityPicture;
        User master;
    }

    static class Talk {
        String talkId, type, goodId, toTalkId, content;
        int seq;
        long time;
        User speaker;
        Talk root;                                          // its thread; null for a thread itself
        final List<String> imgs = new ArrayList<>();        // file names
        final Set<String> ups = new HashSet<>();            // phones
    }

    /** A refusal: answered as status "1" with this message. */
    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private TeaServer() throws IOException {
        try (InputStream in = TeaServer.class.getResourceAsStream("/teaserver/data.json")) {
            if (in == null) {
                throw new IOException("/teaserver/data.json is not on the classpath");
            }
            mData = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        seed();
        mMethods.put("AppInfoInterActivite", this::appInfoInterActivite);
        mMethods.put("GetCheckCode", this::getCheckCode);
        mMethods.put("Register", this::register);
        mMethods.put("SignIn", this::signIn);
        mMethods.put("ResetPassword", this::resetPassword);
        mMethods.put("GetUserBase", this::getUserBase);
        mMethods.put("UpdateNickname", this::updateNickname);
        mMethods.put("UpdateHeart", this::updateHeart);
        mMethods.put("UpdateHead", this::updateHead);
        mMethods.put("InvitationCode", this::invitationCode);
        mMethods.put("CreateHall", this::createHall);
        mMethods.put("FeedBack", this::feedBack);
        mMethods.put("LoadMasterInfo", this::loadMasterInfo);
        mMethods.put("AddFavourite", this::addFavourite);
        mMethods.put("MyFavourite", this::myFavourite);
        mMethods.put("Up", this::up);
        mMethods.put("LoadProducts", this::loadProducts);
        mMethods.put("LoadActivitys", this::loadActivitys);
        mMethods.put("Submit", this::submit);
        mMethods.put("payQQ", this::payQQ);
        mMethods.put("StartTalk", this::startTalk);
        mMethods.put("GetTalkList", this::getTalkList);

        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), 0), 0);
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                if (path.startsWith(APP_PATH)) {
                    handleApp(exchange, path.substring(APP_PATH.length()));
                } else {
                    handleFile(exchange, path.startsWith(FILES_PATH) ? path.substring(FILES_PATH.length()) : "");
                }
            } finally {
                exchange.close();
            }
        });
        mServer.start();
    }

    public static TeaServer start() {
        try {
            return new TeaServer();
        } catch (IOException e) {
            throw new IllegalStateException("TeaServer could not start", e);
        }
    }

    /** "http://127.0.0.1:<port>/", what RequestAdapter.SERVER_HOST is set to. */
    public String getHost() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** The SMS outbox: the last code sent to that phone, or null. */
    public synchronized String sentCode(String phone) {
        return mCodes.get(phone);
    }

    /** For tests only: that user's hall fee counts as paid (the payment service itself always answers unpaid). */
    public synchronized void payHallFeeForTest(String phone) {
        mUsers.get(phone).feePaid = true;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("TeaServer " + start().getHost());
        Thread.currentThread().join(); // runs until the process is ended
    }

    // ------------------------------------------------------------------ seeding from data.json

    private void seed() {
        for (JsonElement e : mData.getAsJsonArray("users")) {
            User u = new Gson().fromJson(e, User.class); // phone, password (MD5), name, head, signinfo
            mUsers.put(u.phone, u);
        }
        JsonObject h = mData.getAsJsonObject("hall");
        Hall hall = new Hall();
        hall.master = mUsers.get(str(h, "master"));
        hall.number = str(h, "number");
        hall.activityPicture = str(h, "activityPicture");
        hall.inviteCode = str(h, "inviteCode");
        mHalls.add(hall);
        mNextHallNumber = Integer.parseInt(hall.number) + 1;
        for (JsonElement e : h.getAsJsonArray("members")) {
            mUsers.get(e.getAsString()).hall = hall;
        }
        for (JsonElement e : mData.getAsJsonArray("contents")) {
            JsonObject o = e.getAsJsonObject();
            mContents.put(str(o, "id"), o);
            mContentUps.put(str(o, "id"), new HashSet<>(strings(o, "ups")));
        }
        for (JsonElement e : mData.getAsJsonArray("products")) {
            mProducts.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : mData.getAsJsonArray("talks")) {
            JsonObject o = e.getAsJsonObject();
            Talk to = mTalks.get(str(o, "toTalkId"));
            Talk t = newTalk(str(o, "type"), str(o, "goodId"), to, str(o, "content"), mUsers.get(str(o, "speaker")),
                    LocalDateTime.parse(str(o, "time"), TIME_FORMAT).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                    Integer.parseInt(str(o, "talkId")));
            t.imgs.addAll(strings(o, "imgs"));
            t.ups.addAll(strings(o, "ups"));
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handleApp(HttpExchange exchange, String path) throws IOException {
        Map<String, String> form = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), form);
        parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
        Function<JsonObject, JsonObject> method = path.endsWith(".do") ? mMethods.get(path.substring(0, path.length() - 3)) : null;
        JsonObject reply;
        try {
            if (method == null) {
                throw new Refused("未知接口");
            }
            JsonObject request;
            try {
                request = JsonParser.parseString(form.getOrDefault("pcontent", "{}")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Refused("请求格式错误");
            }
            synchronized (this) {
                reply = method.apply(request);
            }
        } catch (Refused r) {
            reply = obj("status", "1", "message", r.getMessage());
        } catch (RuntimeException e) {
            reply = obj("status", "1", "message", "请求格式错误"); // e.g. a field of the wrong JSON kind
        }
        send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void handleFile(HttpExchange exchange, String name) throws IOException {
        byte[] body = null;
        if (name.matches("[A-Za-z0-9_-]+\\.[A-Za-z0-9]+")) {
            synchronized (this) {
                body = mUploads.get(name);
            }
            if (body == null) {
                try (InputStream in = TeaServer.class.getResourceAsStream("/teaserver/files/" + name)) {
                    body = in == null ? null : in.readAllBytes();
                }
            }
        }
        if (body == null) {
            send(exchange, 404, "text/plain; charset=UTF-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String suffix = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = suffix.equals("png") ? "image/png"
                : suffix.equals("jpg") || suffix.equals("jpeg") ? "image/jpeg"
                : suffix.equals("gif") ? "image/gif"
                : suffix.equals("html") ? "text/html; charset=UTF-8"
                : "application/octet-stream";
        send(exchange, 200, type, body);
    }

    private static void parseForm(String text, Map<String, String> form) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
    }

    // ------------------------------------------------------------------ methods (called under the lock)

    private JsonObject appInfoInterActivite(JsonObject req) {
        JsonObject info = mData.getAsJsonObject("appInfo");
        return ok("latestVersion", str(info, "latestVersion"), "aboutUs", url(str(info, "aboutUs")),
                "times", str(info, "times"), "upgradeUrl", url(str(info, "upgradeUrl")), "logoUrl", url(str(info, "logoUrl")));
    }

    private JsonObject getCheckCode(JsonObject req) {
        String phone = required(req, "phoneNumber", "请输入手机号");
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mCodes.put(phone, code);
        System.out.println("短信 -> " + phone + ": " + code);
        return ok();
    }

    private JsonObject register(JsonObject req) {
        String phone = required(req, "phoneNumber", "请输入手机号");
        String code = required(req, "checkCode", "请输入验证码");
        String password = required(req, "password", "请输入密码");
        if (mUsers.containsKey(phone)) {
            throw new Refused("手机号已注册");
        }
        if (!code.equals(mCodes.get(phone))) {
            throw new Refused("验证码错误");
        }
        User u = new User();
        u.phone = phone;
        u.password = password;
        u.hall = str(req, "invitation").trim().isEmpty() ? null : hallByCode(str(req, "invitation"));
        mUsers.put(phone, u);
        return ok("token", newToken(u));
    }

    private JsonObject signIn(JsonObject req) {
        String phone = required(req, "phoneNumber", "请输入手机号");
        String password = required(req, "password", "请输入密码");
        User u = mUsers.get(phone);
        if (u == null || !u.password.equalsIgnoreCase(password)) {
            throw new Refused("手机号或密码错误");
        }
        return ok("token", newToken(u));
    }

    private JsonObject resetPassword(JsonObject req) {
        String phone = required(req, "phoneNumber", "请输入手机号");
        String code = required(req, "checkCode", "请输入验证码");
        String password = required(req, "password", "请输入密码");
        if (!mUsers.containsKey(phone)) {
            throw new Refused("手机号未注册");
        }
        if (!code.equals(mCodes.get(phone))) {
            throw new Refused("验证码错误");
        }
        mUsers.get(phone).password = password;
        return ok();
    }

    private JsonObject getUserBase(JsonObject req) {
        User u = user(req);
        Hall own = hallOf(u);
        return ok("head", url(u.head), "name", u.name, "signinfo", u.signinfo,
                "havehall", own != null ? "true" : "false", "inviteCode", own != null ? own.inviteCode : "");
    }

    private JsonObject updateNickname(JsonObject req) {
        user(req).name = required(req, "name", "昵称不能为空").trim();
        return ok();
    }

    private JsonObject updateHeart(JsonObject req) {
        user(req).signinfo = str(req, "content");
        return ok();
    }

    private JsonObject updateHead(JsonObject req) {
        user(req).head = storePicture(str(req, "imgbase64"), str(req, "imgType"));
        return ok();
    }

    private JsonObject invitationCode(JsonObject req) {
        user(req).hall = hallByCode(required(req, "invitationCode", "请输入邀请码"));
        return ok();
    }

    private JsonObject createHall(JsonObject req) {
        User u = user(req);
        required(req, "idCard", "请输入身份证号");
        if (hallOf(u) != null) {
            throw new Refused("您已是馆主");
        }
        if (!u.feePaid) {
            throw new Refused("请先支付馆主费用");
        }
        Hall hall = new Hall();
        hall.master = u;
        hall.number = String.valueOf(mNextHallNumber++);
        hall.activityPicture = mHalls.get(0).activityPicture;
        do {
            hall.inviteCode = randomHex(3).toUpperCase();
        } while (findHall(hall.inviteCode) != null);
        mHalls.add(hall);
        u.hall = hall;
        return ok();
    }

    private JsonObject feedBack(JsonObject req) {
        User u = mTokens.get(str(req, "token"));
        mFeedbacks.add(obj("content", required(req, "content", "请输入反馈内容"), "contact", str(req, "contact"),
                "phone", u == null ? "" : u.phone));
        return ok();
    }

    /** The user's hall (the default hall for a guest or a user without one) and the articles. */
    private JsonObject loadMasterInfo(JsonObject req) {
        User u = mTokens.get(str(req, "token"));
        Hall hall = u != null && u.hall != null ? u.hall : mHalls.get(0);
        long members = mUsers.values().stream().filter(m -> m.hall == hall).count();
        JsonObject r = ok("headUrl", url(hall.master.head), "name", nameOf(hall.master), "number", hall.number,
                "friendTotal", String.valueOf(members), "heart", hall.master.signinfo,
                "activityPictureUrl", url(hall.activityPicture));
        // 茶友社区: the two threads with the most replies (the newer one first on a tie)
        List<Talk> threads = threads("4", "-1");
        threads.sort(Comparator.comparingInt((Talk t) -> replies(t).size()).reversed());
        for (int i = 0; i < 2; i++) {
            Talk t = i < threads.size() ? threads.get(i) : null;
            r.addProperty("communityHot" + (i + 1), t == null ? "" : t.content);
            r.addProperty("hot" + (i + 1) + "cmtnum", t == null ? "0" : String.valueOf(replies(t).size()));
            r.addProperty("hot" + (i + 1) + "upnum", t == null ? "0" : String.valueOf(t.ups.size()));
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : mContents.values()) {
            String id = str(c, "id");
            Set<String> ups = mContentUps.get(id);
            JsonObject o = item(c, "id", "categoryName", "title", "picture", "detailUrl");
            o.addProperty("favpme", u != null && u.favourites.contains(id) ? "1" : "0");
            o.addProperty("talkNumber", String.valueOf(mTalks.values().stream()
                    .filter(t -> t.type.equals("3") && t.goodId.equals(id)).count()));
            o.addProperty("upNumber", String.valueOf(ups.size()));
            o.addProperty("meUp", u != null && ups.contains(u.phone) ? "1" : "0");
            list.add(o);
        }
        r.add("contentList", list);
        return r;
    }

    private JsonObject addFavourite(JsonObject req) {
        User u = user(req);
        String id = article(req);
        if (u.favourites.contains(id)) {
            throw new Refused("已收藏过");
        }
        u.favourites.add(id);
        return ok();
    }

    private JsonObject myFavourite(JsonObject req) {
        JsonArray list = new JsonArray();
        for (String id : user(req).favourites) {
            JsonObject o = item(mContents.get(id), "title", "picture");
            o.addProperty("type", "1");
            list.add(o);
        }
        JsonObject r = ok();
        r.add("list", list);
        return r;
    }

    private JsonObject up(JsonObject req) {
        User u = user(req);
        if (!mContentUps.get(article(req)).add(u.phone)) {
            throw new Refused("已赞过");
        }
        return ok();
    }

    private JsonObject loadProducts(JsonObject req) {
        JsonArray list = new JsonArray();
        for (JsonObject p : mProducts.values()) {
            list.add(item(p, "id", "title", "desc", "picture", "detailUrl", "px", "inventory"));
        }
        JsonObject r = ok("urlImg", url(str(mData, "urlImg")));
        r.add("prodcuts", list);
        return r;
    }

    private JsonObject loadActivitys(JsonObject req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("activities")) {
            list.add(item(e.getAsJsonObject(), "title", "picture", "detailUrl"));
        }
        JsonObject r = ok();
        r.add("activitylist", list);
        return r;
    }

    /** An order of a known product, 1 <= num <= inventory; the inventory goes down by num. */
    private JsonObject submit(JsonObject req) {
        User u = user(req);
        JsonObject product = mProducts.get(str(req, "id"));
        if (product == null) {
            throw new Refused("商品不存在");
        }
        int num;
        try {
            num = Integer.parseInt(str(req, "num").trim());
        } catch (NumberFormatException e) {
            throw new Refused("数量不正确");
        }
        if (num < 1) {
            throw new Refused("数量不正确");
        }
        int inventory = Integer.parseInt(str(product, "inventory"));
        if (num > inventory) {
            throw new Refused("库存不足");
        }
        JsonObject order = obj("phone", u.phone, "productId", str(product, "id"), "num", String.valueOf(num),
                "px", str(product, "px"), "receiver", required(req, "receiver", "请输入收货人"),
                "telephoneNumber", required(req, "telephoneNumber", "请输入联系电话"),
                "address", required(req, "address", "请输入收货地址"));
        product.addProperty("inventory", String.valueOf(inventory - num));
        String orderId = String.valueOf(mNextOrderId++);
        mOrders.put(orderId, order);
        return ok("orderId", orderId);
    }

    /** Prepay fields for the WeChat request; orderId "0" is the hall fee, any other must be the user's order. */
    private JsonObject payQQ(JsonObject req) {
        User u = user(req);
        String orderId = str(req, "orderId");
        JsonObject order = mOrders.get(orderId);
        if (!"0".equals(orderId) && (order == null || !u.phone.equals(str(order, "phone")))) {
            throw new Refused("订单不存在");
        }
        String prepayId = "wx" + randomHex(15);
        String nonce = randomHex(16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Unlike WeChat Pay, which appends the merchant's API key to this string before taking the
        // MD5, this sign is taken over the five fields alone.
        String sign = md5("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + PARTNER_ID
                + "&prepayid=" + prepayId + "&timestamp=" + timestamp).toUpperCase();
        return ok("partnerid", PARTNER_ID, "prepayid", prepayId, "noncestr", nonce, "timestamp", timestamp,
                "packageValue", "Sign=WXPay", "sign", sign);
    }

    /** talkId "0" starts a thread of (type, goodId); another talkId replies to that talk. */
    private JsonObject startTalk(JsonObject req) {
        User u = user(req);
        String type = required(req, "type", "参数不完整");
        String goodId = required(req, "goodId", "参数不完整");
        String talkId = str(req, "talkId");
        Talk to = mTalks.get(talkId);
        if (!talkId.isEmpty() && !"0".equals(talkId) && (to == null || !to.type.equals(type) || !to.goodId.equals(goodId))) {
            throw new Refused("话题不存在");
        }
        JsonArray imgs = req.has("imgs") && req.get("imgs").isJsonArray() ? req.getAsJsonArray("imgs") : new JsonArray();
        if (str(req, "content").trim().isEmpty() && imgs.size() == 0) {
            throw new Refused("内容不能为空");
        }
        List<String> pictures = new ArrayList<>();
        for (JsonElement e : imgs) {
            pictures.add(storePicture(str(e.getAsJsonObject(), "picture"), str(e.getAsJsonObject(), "imgType")));
        }
        newTalk(type, goodId, to, str(req, "content"), u, System.currentTimeMillis(), mNextTalkId).imgs.addAll(pictures);
        return ok();
    }

    /** talkId "0": the threads of (type, goodId), newest first; another: every reply of its thread, oldest first. */
    private JsonObject getTalkList(JsonObject req) {
        String talkId = str(req, "talkId");
        List<Talk> talks;
        if (talkId.isEmpty() || "0".equals(talkId)) {
            talks = threads(str(req, "type"), str(req, "goodId"));
        } else if (mTalks.containsKey(talkId)) {
            Talk t = mTalks.get(talkId);
            talks = replies(t.root == null ? t : t.root);
        } else {
            throw new Refused("话题不存在");
        }
        JsonArray list = new JsonArray();
        for (Talk t : talks) {
            JsonObject o = obj("talkId", t.talkId, "toTalkId", t.toTalkId, "speakerName", nameOf(t.speaker),
                    "speakerIcon", url(t.speaker.head), "content", t.content,
                    "time", TIME_FORMAT.format(Instant.ofEpochMilli(t.time).atZone(ZoneId.systemDefault())));
            JsonArray imgs = new JsonArray();
            for (String name : t.imgs) {
                imgs.add(obj("picture", url(name), "imgType", name.substring(name.lastIndexOf('.'))));
            }
            o.add("imgs", imgs);
            list.add(o);
        }
        JsonObject r = ok();
        r.add("list", list);
        return r;
    }

    // ------------------------------------------------------------------ helpers

    /** A talk with this id; to = the talk it replies to, or null for a new thread. */
    private Talk newTalk(String type, String goodId, Talk to, String content, User speaker, long time, int id) {
        Talk t = new Talk();
        t.seq = id;
        t.talkId = String.valueOf(id);
        t.type = type;
        t.goodId = goodId;
        t.toTalkId = to == null ? "0" : to.talkId;
        t.root = to == null ? null : to.root == null ? to : to.root;
        t.content = content;
        t.speaker = speaker;
        t.time = time;
        mTalks.put(t.talkId, t);
        mNextTalkId = Math.max(mNextTalkId, id + 1);
        return t;
    }

    private List<Talk> threads(String type, String goodId) {
        return mTalks.values().stream().filter(t -> t.root == null && t.type.equals(type) && t.goodId.equals(goodId))
                .sorted(OLDEST_FIRST.reversed()).collect(Collectors.toList());
    }

    private List<Talk> replies(Talk thread) {
        return mTalks.values().stream().filter(t -> t.root == thread).sorted(OLDEST_FIRST).collect(Collectors.toList());
    }

    /** The user of the request's token; refuses without one. */
    private User user(JsonObject req) {
        User u = mTokens.get(str(req, "token"));
        if (u == null) {
            throw new Refused("请先登录");
        }
        return u;
    }

    /** The id of the article (type "1") the request names; refuses an unknown one. */
    private String article(JsonObject req) {
        String id = str(req, "id");
        if (!"1".equals(str(req, "type")) || !mContents.containsKey(id)) {
            throw new Refused("内容不存在");
        }
        return id;
    }

    /** The hall this user is master of, or null. */
    private Hall hallOf(User u) {
        return mHalls.stream().filter(h -> h.master == u).findFirst().orElse(null);
    }

    private Hall findHall(String inviteCode) {
        return mHalls.stream().filter(h -> h.inviteCode.equalsIgnoreCase(inviteCode.trim())).findFirst().orElse(null);
    }

    private Hall hallByCode(String inviteCode) {
        Hall hall = findHall(inviteCode);
        if (hall == null) {
            throw new Refused("邀请码不存在");
        }
        return hall;
    }

    /** Decodes a Base64 picture, keeps it under a new file name and returns that name. */
    private String storePicture(String base64, String imgType) {
        if (base64.isEmpty()) {
            throw new Refused("图片不能为空");
        }
        String suffix = (imgType.startsWith(".") ? imgType : "." + imgType).toLowerCase();
        if (!suffix.matches("\\.[a-z0-9]{1,5}")) {
            throw new Refused("图片格式不正确");
        }
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(base64.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            throw new Refused("图片格式不正确");
        }
        String name = "upload_" + (mNextUploadId++) + suffix;
        mUploads.put(name, bytes);
        return name;
    }

    private String newToken(User u) {
        String token = randomHex(16);
        mTokens.put(token, u);
        return token;
    }

    private String randomHex(int length) {
        byte[] bytes = new byte[length];
        mRandom.nextBytes(bytes);
        return hex(bytes);
    }

    private static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** Absolute URL of a file this server serves; "" for none. */
    private String url(String name) {
        return name.isEmpty() ? "" : getHost() + FILES_PATH.substring(1) + name;
    }

    /** A copy of these fields of a data-file item; picture and detailUrl become absolute URLs. */
    private JsonObject item(JsonObject source, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            boolean file = key.equals("picture") || key.equals("detailUrl");
            o.addProperty(key, file ? url(str(source, key)) : str(source, key));
        }
        return o;
    }

    private static String nameOf(User u) {
        return u.name.isEmpty() ? u.phone : u.name;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    private static String required(JsonObject req, String key, String message) {
        String value = str(req, key);
        if (value.trim().isEmpty()) {
            throw new Refused(message);
        }
        return value;
    }

    /** An object of these key/value pairs. */
    private static JsonObject obj(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    /** A success reply with these key/value pairs. */
    private static JsonObject ok(String... pairs) {
        JsonObject r = obj(pairs);
        r.addProperty("status", "0");
        r.addProperty("message", "成功");
        return r;
    }
}
