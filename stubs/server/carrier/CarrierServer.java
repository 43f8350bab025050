/*
 * Stand-in for the carrier's servers, which can't be had here: the app's REST API
 * (APTGMobileWeb/rest/..., as util/HttpUtils + util/HttpRequestTask send it), the push server
 * (APTGMobileWeb/rest/PH001..PH00D, the push library's envelope), the speed-test host
 * (MobileWeb/rest/downloadspeedtest, SpeedWeb/rest/uploadspeedtest), the banner images and the
 * bill PDFs the web pages open (APTGMobileWeb/rest/billpdf/yyyyMM) and the web site's downloads
 * (the store DM PDF).
 * JDK only. It answers from the request and the data file stubs/carrier-data.json: accounts,
 * coupons, banners, marquee, messages, stores and the app version. State (tokens, SMS codes,
 * exchanged coupons, push devices, reports) lives in memory for the life of the server.
 *
 * Run alone: java -cp target/test-classes carrier.CarrierServer [port] [data file]
 */
package carrier;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class CarrierServer {
    private static final String REST = "APTGMobileWeb/rest/";
    private static final String OK = "C0000";
    private static final String AUTH = "E0401";
    /** The calls that need the access token of a signed-in number (header accesstoken). */
    private static final Set<String> SIGNED_IN = Set.of("GET userprofile/", "GET wfid/", "GET networktraffic",
            "GET roam/indexPage", "POST roam/", "POST servicestatus/", "POST recovery/");

    private final HttpServer http;
    private final Map<String, Object> data;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, String> loginTokens = new ConcurrentHashMap<>(); // login token -> number
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();    // login token -> code
    private final Map<String, String> userTokens = new ConcurrentHashMap<>();  // user token -> number
    private final Map<String, String> sessions = new ConcurrentHashMap<>();    // access token -> number
    private final Set<String> exchanged = Collections.synchronizedSet(new HashSet<>()); // couid|owner
    private final Map<String, Map<String, Object>> devices = new ConcurrentHashMap<>();
    private final Set<String> readMessages = Collections.synchronizedSet(new HashSet<>());
    private final Set<String> deletedMessages = Collections.synchronizedSet(new HashSet<>());
    private final Map<String, Map<String, Object>> settings = new ConcurrentHashMap<>(); // number -> roam, services
    /** What the app reported: receptionreport, speedreport and appoperatelog bodies, and the speed host's rounds. */
    public final List<Map<String, Object>> reports = new CopyOnWriteArrayList<>();
    /** The numbers an SMS code went to, one entry per SMS. */
    public final List<String> smsSent = new CopyOnWriteArrayList<>();

    private CarrierServer(int port, Map<String, Object> data) throws IOException {
        this.data = data;
        // The server binds to the loopback address only, so only programs on the same machine can
        // reach it. The carrier's servers answer the app over the network.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts on the port (0 = a free one) with the data file stubs/carrier-data.json. */
    public static CarrierServer start(int port) throws IOException {
        return start(port, "stubs/carrier-data.json");
    }

    public static CarrierServer start(int port, String dataFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        return new CarrierServer(port, Json.object(text));
    }

    public static void main(String[] args) throws IOException {
        CarrierServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : "stubs/carrier-data.json");
        System.out.println("[carrier] listening on " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address to give the app: http://127.0.0.1:port/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Points the app's settings (gtapp.server, gtapp.speedServer, gtapp.webSite, gtapp.downloadSite) at this server. */
    public CarrierServer pointAppHere() {
        System.setProperty("gtapp.server", "127.0.0.1:" + port());
        System.setProperty("gtapp.speedServer", "127.0.0.1:" + port());
        System.setProperty("gtapp.webSite", "http://127.0.0.1:" + port());
        System.setProperty("gtapp.downloadSite", "http://127.0.0.1:" + port());
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The data the server answers from; a test may change it before the app asks. */
    public Map<String, Object> data() {
        return data;
    }

    /** What the push server holds for a device id (token, domainKey, isReceive, ...), or null. */
    public Map<String, Object> device(String deviceId) {
        return devices.get(deviceId);
    }

    /** The last SMS code sent to a number (it is also printed, as an SMS would show it). */
    public String smsCodeFor(String number) {
        for (Map.Entry<String, String> e : loginTokens.entrySet()) {
            if (e.getValue().equals(number) && smsCodes.containsKey(e.getKey())) {
                return smsCodes.get(e.getKey());
            }
        }
        return null;
    }

    /** A user token for a number, as validcode issues one once the number's SMS code checks out. */
    public String userTokenFor(String number) {
        String userToken = newToken("U");
        userTokens.put(userToken, number);
        return userToken;
    }

    /** Signs a number in as Login, LoginOTP and the lock's geslogin do; returns the access token. */
    public String signIn(String number, String personalId) {
        String login = str(login(number, personalId).get("accesstoken"));
        sendSms(login);
        String user = str(validCode(login, smsCodes.get(login)).get("usertoken"));
        return str(gesLogin(user).get("accesstoken"));
    }

    /** A registered push device (token, domainKey, isReceive, isWhitelist, categories), or null. */
    public Map<String, Object> pushDevice(String deviceId) {
        return devices.get(deviceId);
    }

    /** The number a push device (PH001's deviceId) is registered with, or null. */
    public String pushNumber(String deviceId) {
        Map<String, Object> device = devices.get(deviceId);
        return device == null ? null : number(str(device.get("domainKey")));
    }

    /** An access token for the number, as a finished sign-in (login, SMS code, geslogin) issues. */
    public String accessTokenFor(String number) {
        String token = newToken("A");
        sessions.put(token, number);
        return token;
    }

    // ---- dispatch -----------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String method = ex.getRequestMethod();
        byte[] body = readAll(ex.getRequestBody());
        String reply;
        try {
            if (path.equals("MobileWeb/rest/downloadspeedtest")) {
                download(ex);
                return;
            }
            if (path.equals("SpeedWeb/rest/uploadspeedtest")) {
                pace(body.length);
                reports.add(map("call", "uploadspeedtest", "bytes", body.length));
                log(method, path, "200 (" + body.length + " bytes)");
                send(ex, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("stub/banner/")) {
                bannerImage(ex, path);
                return;
            }
            if (path.startsWith(REST + "billpdf/")) {
                billPdf(ex, path.substring((REST + "billpdf/").length()));
                return;
            }
            if (data.get("downloads") != null && ((List<?>) data.get("downloads")).contains(path)) {
                log(method, path, "200");
                send(ex, 200, "application/pdf", pdf(path.substring(path.lastIndexOf('/') + 1)));
                return;
            }
            if (path.matches("APTGMobileWeb/rest/PH00[1-9A-D]")) {
                reply = push(path.substring(REST.length()), new String(body, StandardCharsets.UTF_8));
            } else if (path.startsWith(REST) || path.equals("MobileWeb/rest/chatclient/")) {
                String call = path.equals("MobileWeb/rest/chatclient/") ? "chatclient/" : path.substring(REST.length());
                Map<String, Object> answer = rest(ex, method, call, new String(body, StandardCharsets.UTF_8));
                if (answer == null) {
                    send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply = Json.write(answer);
            } else {
                log(method, path, "404");
                send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
            }
        } catch (RuntimeException e) {
            log(method, path, "400 " + e);
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> rest(HttpExchange ex, String method, String call, String body) {
        String token = ex.getRequestHeaders().getFirst("accesstoken");
        Map<String, Object> reply;
        if (call.startsWith("login/mdn/") && method.equals("GET")) {
            String[] parts = call.split("/"); // login mdn {no} personalid {id}
            reply = login(parts[2], parts.length > 4 ? parts[4] : "");
        } else if (call.equals("sendsms") && method.equals("POST")) {
            reply = sendSms(token);
        } else if (call.startsWith("sendsms/validcode/") && method.equals("GET")) {
            reply = validCode(token, call.substring("sendsms/validcode/".length()));
        } else if (call.equals("geslogin/") && method.equals("POST")) {
            reply = gesLogin(str(Json.object(body).get("usertoken")));
        } else if (call.equals("checkver") && method.equals("GET")) {
            reply = checkVer(ex.getRequestHeaders().getFirst("appver"));
        } else if (call.equals("banner") && method.equals("GET")) {
            List<Object> list = new ArrayList<>();
            List<Map<String, Object>> banners = list("banners");
            for (int i = 0; i < banners.size(); i++) {
                list.add(map("imgurl", host(ex) + "stub/banner/" + i + ".png",
                        "contenturl", banners.get(i).get("link")));
            }
            reply = ok("list", list);
        } else if (call.equals("marquee") && method.equals("GET")) {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : list("marquee")) {
                list.add(map("title", m.get("title"), "contenturl", m.get("link")));
            }
            reply = ok("marqueelist", list);
        } else if (call.equals("gcoupon/") && method.equals("POST")) {
            reply = coupons(token, Json.object(body));
        } else if (call.equals("ucoupon/") && method.equals("POST")) {
            reply = exchange(token, Json.object(body));
        } else if ((call.startsWith("speedinfo") || call.equals("speedreport")) && data.get("speed") == null) {
            reply = fail("E0501", "目前未提供測速服務"); // the data offers no speed test
        } else if (call.equals("appoperatelog") && method.equals("POST")
                || call.equals("receptionreport") && method.equals("POST")
                || call.equals("speedreport") && method.equals("POST")) {
            Map<String, Object> report = Json.object(body);
            report.put("call", call);
            reports.add(report);
            reply = ok();
        } else if (call.startsWith("speedinfo") && method.equals("GET")) {
            Map<String, Object> speed = obj(data.get("speed"));
            reply = ok("domain", ex.getLocalAddress().getHostString(), "timeout", speed.get("timeout"),
                    "dkval", speed.get("dkval"), "ukval", speed.get("ukval"));
        } else if (call.equals("nearbystore") && method.equals("GET")) {
            reply = stores(ex.getRequestURI().getRawQuery());
        } else if (call.equals("chatclient/") && method.equals("GET")) {
            reply = ok("chatclienturl", data.get("chatClientUrl"));
        } else if (!SIGNED_IN.contains(method + " " + call)) {
            log(method, call, "404");
            return null;
        } else {
            Map<String, Object> account = account(sessions.get(token == null ? "" : token));
            if (account == null) {
                reply = fail(AUTH, "登入逾時，請重新登入");
            } else {
                reply = signedIn(method, call, account, body);
            }
        }
        log(method, call, String.valueOf(reply.get("returncode")));
        return reply;
    }

    /** Calls that need the access token of a signed-in number. */
    private Map<String, Object> signedIn(String method, String call, Map<String, Object> account, String body) {
        String number = str(account.get("number"));
        Map<String, Object> mine = settings.computeIfAbsent(number, n -> new ConcurrentHashMap<>());
        if (call.equals("userprofile/") && method.equals("GET")) {
            return ok("phoneno", number, "mobilephoneno", number, "name", account.get("name"),
                    "nickname", account.get("name"), "email", account.get("email"),
                    "personalid", account.get("personalid"), "billaddress", account.get("billaddress"),
                    "networktype", account.get("networktype"), "paymenttype", account.get("paymenttype"));
        }
        if (call.equals("wfid/") && method.equals("GET")) {
            return ok("wfid", account.get("wfid"));
        }
        if (call.equals("networktraffic") && method.equals("GET")) {
            return ok("networktraffic", account.get("traffic"));
        }
        if (call.equals("roam/indexPage") && method.equals("GET")) {
            return ok("url", data.get("roamIndexUrl"));
        }
        if (call.equals("roam/") && method.equals("POST")) {
            Map<String, Object> request = Json.object(body);
            String act = str(request.get("act"));
            if ("Y".equals(account.get("isXRole"))) {
                return ok("result", "0", "errmsg", "此門號無法使用國際漫遊服務");
            }
            if (!act.equals("apply") && !act.equals("cancel")) {
                return ok("result", "0", "errmsg", "無法辨識的申請項目：" + act);
            }
            mine.put("roam:" + request.get("roamtype"), act);
            return ok("result", "1", "returnmsg", act.equals("apply") ? "國際漫遊已申請完成" : "國際漫遊已取消");
        }
        if (call.equals("servicestatus/") && method.equals("POST")) {
            for (Object item : (List<?>) Json.object(body).get("servicestatuslist")) {
                Map<String, Object> service = obj(item);
                mine.put("service:" + service.get("serviceid"), service.get("status"));
            }
            return ok("result", "1", "resultmsg", "服務設定已完成");
        }
        if (call.equals("recovery/") && method.equals("POST")) {
            String pid = str(Json.object(body).get("pid"));
            if (!pid.equalsIgnoreCase(str(account.get("personalid")))) {
                return ok("result", "0", "resultmsg", "證號與門號資料不符");
            }
            mine.put("recovery", pid);
            return ok("result", "1", "resultmsg", "復話申請已受理");
        }
        throw new IllegalStateException(call);
    }

    // ---- sign-in --------------------------------------------------------------------------

    private Map<String, Object> login(String number, String personalId) {
        Map<String, Object> account = account(number);
        if (account == null || !personalId.equalsIgnoreCase(str(account.get("personalid")))) {
            return fail("E0101", "門號或證號資料有誤，請重新輸入");
        }
        String token = newToken("L");
        loginTokens.put(token, number);
        return ok("result", "1", "accesstoken", token);
    }

    private Map<String, Object> sendSms(String loginToken) {
        String number = loginTokens.get(loginToken == null ? "" : loginToken);
        if (number == null) {
            return fail(AUTH, "驗證逾時，請重新設定門號");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(loginToken, code);
        smsSent.add(number);
        // No SMS leaves this server. The code is only kept in smsCodes, counted in smsSent and
        // printed to the console, whereas the carrier's sendsms delivers it to the phone as a text
        // message.
        System.out.println("[carrier] SMS to " + number + ": 您的驗證碼為 " + code);
        return ok();
    }

    private Map<String, Object> validCode(String loginToken, String code) {
        String number = loginTokens.get(loginToken == null ? "" : loginToken);
        if (number == null) {
            return fail(AUTH, "驗證逾時，請重新設定門號");
        }
        if (!code.equals(smsCodes.get(loginToken))) {
            return fail("E0102", "驗證碼錯誤，請重新輸入");
        }
        smsCodes.remove(loginToken);
        String userToken = newToken("U");
        userTokens.put(userToken, number);
        return ok("result", "1", "usertoken", userToken);
    }

    private Map<String, Object> gesLogin(String userToken) {
        Map<String, Object> account = account(userTokens.get(userToken == null ? "" : userToken));
        if (account == null) {
            return fail(AUTH, "登入資料已失效，請重新設定門號");
        }
        if ("suspended".equals(account.get("status"))) {
            return fail("C9999", "您的門號目前暫停服務");
        }
        if ("3G-closed".equals(account.get("status"))) {
            return fail("D7777", "3G 服務已終止，請洽客服辦理升級");
        }
        String token = newToken("A");
        sessions.put(token, str(account.get("number")));
        return ok("result", "1", "accesstoken", token, "isXRole", account.get("isXRole"),
                "networktype", account.get("networktype"), "paymenttype", account.get("paymenttype"));
    }

    // ---- version, coupons ---------------------------------------------------------------------

    private Map<String, Object> checkVer(String appVer) {
        Map<String, Object> app = obj(data.get("app"));
        String status = compare(appVer, str(app.get("minimum"))) < 0 ? "30"
                : compare(appVer, str(app.get("latest"))) < 0 ? "20" : "10";
        try {
            return ok("lastverno", app.get("latest"), "verstatus", status,
                    "url", URLEncoder.encode(str(app.get("updateUrl")), "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int compare(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** With mdn: that number's coupons (its access token needed); without: the welcome coupons (a token sent must be live). */
    private Map<String, Object> coupons(String token, Map<String, Object> request) {
        String mdn = str(request.get("mdn"));
        List<Map<String, Object>> coupons;
        String owner;
        if (!mdn.isEmpty()) {
            if (!mdn.equals(sessions.get(token == null ? "" : token))) {
                return fail(AUTH, "登入逾時，請重新登入");
            }
            coupons = list(account(mdn), "coupons");
            owner = mdn;
        } else {
            if (token != null && !token.isEmpty() && !sessions.containsKey(token)) {
                return fail(AUTH, "登入逾時，請重新登入"); // a signed-in device's token must be live
            }
            coupons = list("startupCoupons");
            owner = str(request.get("uid"));
        }
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> c : coupons) {
            items.add(map("cmid", c.get("cmid"), "couid", c.get("couid"), "couname", c.get("couname"),
                    "starttime", c.get("starttime"), "endtime", c.get("endtime"),
                    "exchange", exchanged.contains(c.get("couid") + "|" + owner) ? "1" : "0",
                    "image", Base64.getEncoder().encodeToString(png(str(c.get("color")), 160, 90)),
                    "memo", c.get("memo"), "message", c.get("message")));
        }
        return ok("itemlist", items);
    }

    /** Exchanges a coupon once per owner (the signed-in number, else the device uid). */
    private Map<String, Object> exchange(String token, Map<String, Object> request) {
        String couid = str(request.get("couid"));
        String number = sessions.get(token == null ? "" : token);
        Map<String, Object> coupon = null;
        String owner = null;
        if (number != null) {
            coupon = find(list(account(number), "coupons"), "couid", couid);
            owner = number;
        }
        if (coupon == null) {
            coupon = find(list("startupCoupons"), "couid", couid);
            owner = str(request.get("uid"));
        }
        if (coupon == null) {
            return ok("result", "0", "resultmsg", "查無此優惠券");
        }
        if (!str(coupon.get("vcode")).equals(str(request.get("vcode")))) {
            return ok("result", "0", "resultmsg", "兌換碼錯誤，請重新輸入");
        }
        if (!exchanged.add(couid + "|" + owner)) {
            return ok("result", "0", "resultmsg", "此優惠券已兌換");
        }
        return ok("result", "1", "resultmsg", "兌換成功：" + coupon.get("couname"));
    }

    /** Stores near latitude/longitude (nearest first, with the distance), or whose address holds the text. */
    private Map<String, Object> stores(String query) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> store : list("stores")) {
            Map<String, Object> item = new LinkedHashMap<>(store);
            if (q.containsKey("latitude") && q.containsKey("longitude")) {
                double km = distanceKm(Double.parseDouble(q.get("latitude")), Double.parseDouble(q.get("longitude")),
                        Double.parseDouble(str(store.get("latitude"))), Double.parseDouble(str(store.get("longitude"))));
                item.put("distance", String.format(java.util.Locale.ROOT, "%.1f", km));
                found.add(item);
            } else if (!str(q.get("address")).trim().isEmpty()
                    && str(store.get("fulladdress")).contains(str(q.get("address")).trim())) {
                item.put("distance", "");
                found.add(item);
            }
        }
        found.sort((a, b) -> str(a.get("distance")).isEmpty() ? 0
                : Double.compare(Double.parseDouble(str(a.get("distance"))), Double.parseDouble(str(b.get("distance")))));
        return ok("itemlist", found);
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- push server ----------------------------------------------------------------------

    private String push(String call, String body) {
        Map<String, Object> envelope = Json.object(body);
        Map<String, Object> req = Json.object(str(obj(envelope.get("requestBody")).get("data")));
        String code = "0000";
        String msg = "成功";
        Map<String, Object> out = new LinkedHashMap<>();
        Map<String, Object> device = devices.get(str(req.get("deviceId")));
        switch (call) {
            case "PH001": {
                String id = newToken("D");
                devices.put(id, map("token", req.get("token"), "domainKey", req.get("domainKey"),
                        "isReceive", "Y", "isWhitelist", "N", "categories", new ConcurrentHashMap<String, Object>()));
                out.put("deviceId", id);
                break;
            }
            case "PH002":
                if (device == null) {
                    code = "D0000";
                    msg = "裝置未註冊";
                } else {
                    device.put("token", req.get("token"));
                    device.put("domainKey", req.get("domainKey"));
                    device.put("isReceive", req.get("isReceive"));
                    device.put("isWhitelist", req.get("isWhiteList"));
                }
                break;
            case "PH003": {
                Map<String, Object> m = message(str(req.get("domainKey")), str(req.get("messageBoxId")));
                if (m == null) {
                    code = "E0003";
                    msg = "查無此訊息";
                } else {
                    readMessages.add(str(m.get("messageBoxId")));
                    out.put("content", m.get("content"));
                    out.put("contentType", m.get("contentType"));
                }
                break;
            }
            case "PH004": {
                boolean isPrivate = "private".equals(req.get("messageType"));
                List<Object> page = new ArrayList<>();
                List<Map<String, Object>> all = isPrivate ? list(account(number(str(req.get("domainKey")))), "messages")
                        : list("publicMessages");
                int start = Integer.parseInt(str(req.get("startPoint")).isEmpty() ? "0" : str(req.get("startPoint")));
                int count = Integer.parseInt(str(req.get("msgCount")).isEmpty() ? "10" : str(req.get("msgCount")));
                List<Map<String, Object>> live = new ArrayList<>();
                for (Map<String, Object> m : all) {
                    if (!deletedMessages.contains(str(m.get("messageBoxId")))) {
                        live.add(m);
                    }
                }
                live.sort((a, b) -> str(b.get("createDate")).compareTo(str(a.get("createDate"))));
                for (int i = start; i < live.size() && i < start + count; i++) {
                    Map<String, Object> m = live.get(i);
                    String id = str(m.get("messageBoxId"));
                    page.add(map("messageBoxId", id, "appId", "11", "messageType", req.get("messageType"),
                            "title", m.get("title"), "message", m.get("message"), "category", m.get("category"),
                            "contentId", id, "param", "", "createDate", m.get("createDate"),
                            "status", readMessages.contains(id) ? "1" : "0"));
                }
                out.put("messages", page);
                break;
            }
            case "PH005":
                readMessages.add(str(req.get("messageBoxId")));
                break;
            case "PH007":
            case "PH008":
                if (device == null) {
                    code = "D0000";
                    msg = "裝置未註冊";
                    break;
                }
                Map<String, Object> chosen = obj(device.get("categories"));
                if (call.equals("PH008")) {
                    for (Object item : (List<?>) req.get("category")) {
                        chosen.put(str(obj(item).get("category")), str(obj(item).get("pushStatus")));
                    }
                } else {
                    List<Object> rows = new ArrayList<>();
                    for (Map<String, Object> c : list("pushCategories")) {
                        rows.add(map("appId", "11", "messageType", req.get("messageType"), "category", c.get("category"),
                                "description", c.get("description"),
                                "pushStatus", chosen.getOrDefault(str(c.get("category")), "1")));
                    }
                    out.put("isReceive", device.get("isReceive"));
                    out.put("category", rows);
                }
                break;
            case "PH009":
                for (String id : str(req.get("messageBoxId")).split(",")) {
                    deletedMessages.add(id.trim());
                }
                break;
            case "PH00A": {
                int unread = 0;
                for (Map<String, Object> m : list(account(number(str(req.get("domainKey")))), "messages")) {
                    String id = str(m.get("messageBoxId"));
                    if (!readMessages.contains(id) && !deletedMessages.contains(id)) {
                        unread++;
                    }
                }
                out.put("privateCount", String.valueOf(unread));
                out.put("totalCount", String.valueOf(unread));
                break;
            }
            case "PH00C":
                out.put("bindingList", device == null ? new ArrayList<>()
                        : List.of(map("deviceId", req.get("deviceId"), "domainKey", device.get("domainKey"))));
                break;
            case "PH00D":
                if (device != null) {
                    device.put("domainKey", "");
                }
                break;
            default:
                break; // PH006: any token is accepted
        }
        log("POST", call, code);
        Map<String, Object> reply = map(
                "responseHeader", map("returnCode", code, "returnMsg", msg, "txSn", newToken("T")),
                "responseBody", code.equals("0000") ? map("data", Json.write(out)) : map()); // a failure carries no data
        return Json.write(reply);
    }

    /** A public message, or a private one of the number the domain key stands for. */
    private Map<String, Object> message(String domainKey, String id) {
        if (deletedMessages.contains(id)) {
            return null;
        }
        Map<String, Object> m = find(list("publicMessages"), "messageBoxId", id);
        if (m == null && !domainKey.isEmpty()) {
            m = find(list(account(number(domainKey)), "messages"), "messageBoxId", id);
        }
        return m;
    }

    /** The app sends a number as is, or Base64 of it (once or twice): find the number. */
    private String number(String domainKey) {
        String key = domainKey.trim();
        for (int i = 0; i < 3 && !key.isEmpty(); i++) {
            if (account(key) != null) {
                return key;
            }
            try {
                key = new String(Base64.getMimeDecoder().decode(key), StandardCharsets.UTF_8).trim();
            } catch (IllegalArgumentException e) {
                return "";
            }
        }
        return "";
    }

    // ---- bill PDF (the web pages' OpenFile) ---------------------------------------------------

    /** The signed-in number's bill of a month (yyyyMM) as a PDF, named in the gtfilename header. */
    private void billPdf(HttpExchange ex, String month) throws IOException {
        Map<String, Object> account = account(sessions.get(str(ex.getRequestHeaders().getFirst("accesstoken"))));
        Map<String, Object> bill = account == null ? null : find(list(account, "bills"), "month", month);
        if (bill == null) {
            log("GET", "billpdf/" + month, account == null ? "401" : "404");
            send(ex, account == null ? 401 : 404, "text/plain", new byte[0]);
            return;
        }
        // The bill is a single line of text (month, number and amount) drawn in Helvetica on a
        // one-page PDF, not a real bill's content or layout.
        String text = "Bill " + month + " " + account.get("number") + " NT$" + bill.get("amount");
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 100]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + (text.length() + 30) + ">>stream\nBT /F1 12 Tf 20 50 Td (" + text + ") Tj ET\nendstream",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        log("GET", "billpdf/" + month, "200");
        ex.getResponseHeaders().set("gtfilename", "bill_" + account.get("number") + "_" + month + ".pdf");
        send(ex, 200, "application/pdf", pdf.toString().getBytes(StandardCharsets.US_ASCII));
    }

    // ---- speed test, banner images ----------------------------------------------------------

    private void download(HttpExchange ex) throws IOException {
        long size = ((Number) obj(data.get("speed")).get("downloadMiB")).longValue() << 20;
        reports.add(map("call", "downloadspeedtest", "bytes", size));
        log("GET", "downloadspeedtest", "200 (" + size + " bytes)");
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, size);
        byte[] chunk = new byte[64 * 1024];
        random.nextBytes(chunk);
        try (OutputStream out = ex.getResponseBody()) {
            for (long sent = 0; sent < size; sent += chunk.length) {
                out.write(chunk, 0, (int) Math.min(chunk.length, size - sent));
                pace(Math.min(chunk.length, size - sent));
            }
        } catch (IOException e) {
            // the app stops reading when its countdown ends
        }
    }

    /** The speed-test host's line: bytes pass at the data's lineMbps, as over a real link. */
    private void pace(long bytes) {
        long mbps = ((Number) obj(data.get("speed")).get("lineMbps")).longValue();
        try {
            Thread.sleep(bytes * 8 / (mbps * 1000));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void bannerImage(HttpExchange ex, String path) throws IOException {
        List<Map<String, Object>> banners = list("banners");
        int index = Integer.parseInt(path.replaceAll("\\D", ""));
        if (index >= banners.size()) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        log("GET", path, "200");
        send(ex, 200, "image/png", png(str(banners.get(index).get("color")), 320, 120));
    }

    /** A one-page PDF that shows its file name. */
    static byte[] pdf(String name) {
        String text = "BT /F1 18 Tf 40 100 Td (" + name.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 4 0 R"
                + " /Resources << /Font << /F1 << /Type /Font /Subtype /Type1 /BaseFont /Helvetica >> >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 5\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size 5 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** A plain one-colour PNG. */
    static byte[] png(String color, int width, int height) {
        int rgb = Integer.parseInt(color.replace("#", ""), 16);
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] header = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
        header[0] = (byte) (width >> 24); header[1] = (byte) (width >> 16); header[2] = (byte) (width >> 8); header[3] = (byte) width;
        header[4] = (byte) (height >> 24); header[5] = (byte) (height >> 16); header[6] = (byte) (height >> 8); header[7] = (byte) height;
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = body.length;
        out.write(new byte[] {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(body, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }

    // ---- helpers ------------------------------------------------------------------------------

    private Map<String, Object> account(String number) {
        return number == null ? null : find(list("accounts"), "number", number);
    }

    private List<Map<String, Object>> list(String key) {
        return list(data, key);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> owner, String key) {
        return owner == null || owner.get(key) == null ? new ArrayList<>() : (List<Map<String, Object>>) owner.get(key);
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String key, String value) {
        for (Map<String, Object> item : items) {
            if (value.equals(str(item.get(key)))) {
                return item;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> obj(Object value) {
        return (Map<String, Object>) value;
    }

    private static String str(Object value) {
        return value == null ? "" : value.toString();
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok(Object... fields) {
        Map<String, Object> reply = map("returncode", OK, "returnmsg", "成功");
        reply.putAll(map(fields));
        return reply;
    }

    private static Map<String, Object> fail(String code, String message) {
        return map("returncode", code, "returnmsg", message);
    }

    private String newToken(String kind) {
        return kind + Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private static String host(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void log(String method, String call, String code) {
        System.out.println("[carrier] " + method + " " + call + " -> " + code);
    }
}
