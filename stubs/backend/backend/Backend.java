/*
 * Stand-in for the app's backend (Url.BASE_URL, .../maintenanceApp3.0/), which can't be had
 * here: a small working server on the JDK's HTTP server, in memory, answering the endpoints that
 * ApiService, UriApi and the update check call, in the shapes their callers read
 * ({code, msg, data}; code 200 = success). It also stands in for the SMS gateway: the codes it
 * makes are printed to its log. Payment orders stay unpaid.
 *
 * Run: java backend.Backend [port]; tests start it with Backend.start(0).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Backend {
    public static final String ROOT = "/maintenanceApp3.0/";
    public static final String SCAN_LOGIN = "/elevatorPlatform/scanLogin/scanLoginChecked/";

    static class Company {
        int id;
        String name;
        String creatorPhone;
        int creatorUserId;
        final Map<String, String> members = new LinkedHashMap<>(); // phone -> user name
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<Integer, Company> companies = new ConcurrentHashMap<>();
    private final Map<String, Integer> userIds = new ConcurrentHashMap<>();
    private final Map<String, Object[]> sessions = new ConcurrentHashMap<>(); // token -> {phone, companyId}
    private final Map<String, String> orders = new ConcurrentHashMap<>(); // outTradeNo -> trade state
    /** PC sessions waiting for a scan (uuid -> phone, "" until confirmed) */
    public final Map<String, String> scanLogins = new ConcurrentHashMap<>();
    public final List<String[]> logs = Collections.synchronizedList(new ArrayList<String[]>());
    public int finishedOverhauls;
    /** 最新版本 */
    public int versionCode = 1;
    public String versionName = "1.0";

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend on " + backend.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    /** A QR code's address for a PC waiting to be logged in. */
    public String newScanLogin() {
        String uuid = UUID.randomUUID().toString();
        scanLogins.put(uuid, "");
        return "http://127.0.0.1:" + server.getAddress().getPort() + SCAN_LOGIN + uuid;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to a phone, as the SMS would show it. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, Object> reply;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, Object> params = params(ex);
            String token = ex.getRequestHeaders().getFirst("token");
            if (path.startsWith(SCAN_LOGIN)) {
                reply = scanLogin(path.substring(SCAN_LOGIN.length()).replace("/", ""), params);
            } else if (path.startsWith(ROOT)) {
                reply = route(path.substring(ROOT.length()), params, token);
            } else {
                reply = result(404, "no such endpoint", null);
            }
        } catch (RuntimeException e) {
            reply = result(500, String.valueOf(e), null);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> route(String endpoint, Map<String, Object> p, String token) {
        switch (endpoint) {
            case "user/sendMessages": return sendMessages(str(p, "phone"));
            case "user/checkout": return checkout(str(p, "phone"), str(p, "code"));
            case "user/getCompanyListByPhone": return result(200, "success", companyList(str(p, "phone")));
            case "user/addCompany": return addCompany(p);
            case "user/login": return login(str(p, "phone"), str(p, "companyID"));
            case "user/quitCompany": return quitCompany(str(p, "phone"), str(p, "companyID"));
            case "user/getVersion": return getVersion();
            case "messageCount/queryMessageIfExist": return queryMessage(token);
            case "generalLog/insertLog":
                logs.add(new String[]{str(p, "type"), str(p, "content")});
                return result(200, "success", null);
            case "v1.5/liftControl/getCurrentUserInfo": return currentUserInfo(token);
            case "pay": return pay(p);
            case "queryOrder": return queryOrder(p);
            case "overhaul/finish":
                finishedOverhauls++;
                return result(200, "success", null);
            default: return result(404, "no such endpoint: " + endpoint, null);
        }
    }

    private Map<String, Object> sendMessages(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return result(402, "手机号码错误", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return result(200, "发送成功", null);
    }

    private Map<String, Object> checkout(String phone, String code) {
        String sent = phone == null ? null : codes.get(phone);
        if (sent == null) {
            return result(403, "请先获取验证码", null);
        }
        if (!sent.equals(code)) {
            return result(401, "验证码错误", null);
        }
        codes.remove(phone);
        List<Map<String, Object>> list = companyList(phone);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("companySize", list.size());
        data.put("comapnyList", list);
        return result(200, "success", data);
    }

    private List<Map<String, Object>> companyList(String phone) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Company company : companies.values()) {
            if (company.members.containsKey(phone)) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", company.id);
                bean.put("companyName", company.name);
                bean.put("userName", company.members.get(phone));
                list.add(bean);
            }
        }
        return list;
    }

    private Map<String, Object> addCompany(Map<String, Object> p) {
        String phone = str(p, "phone");
        String name = str(p, "companyName");
        if (phone == null || name == null || name.isEmpty()) {
            return result(400, "缺少公司名称或手机号", null);
        }
        Company company = new Company();
        company.id = companies.size() + 1;
        company.name = name;
        company.creatorPhone = phone;
        company.creatorUserId = userId(phone);
        company.members.put(phone, str(p, "userName"));
        companies.put(company.id, company);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", company.id);
        data.put("companyName", name);
        data.put("companyID", company.id);
        data.put("userID", company.creatorUserId);
        data.put("phone", phone);
        data.put("business", p.get("business"));
        data.put("maintenance", p.get("maintenance"));
        return result(200, "success", data);
    }

    private Map<String, Object> login(String phone, String companyId) {
        Company company = company(companyId);
        if (company == null || !company.members.containsKey(phone)) {
            return result(406, "您不属于该公司", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Object[]{phone, company.id});
        Map<String, Object> companyBean = new LinkedHashMap<>();
        companyBean.put("id", company.id);
        companyBean.put("companyName", company.name);
        companyBean.put("phone", company.creatorPhone);
        companyBean.put("userID", String.valueOf(company.creatorUserId));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("userID", String.valueOf(userId(phone)));
        data.put("userName", company.members.get(phone));
        data.put("phone", phone);
        data.put("companyName", company.name);
        data.put("company", companyBean);
        return result(200, "success", data);
    }

    private Map<String, Object> quitCompany(String phone, String companyId) {
        Company company = company(companyId);
        if (company == null || company.members.remove(phone) == null) {
            return result(404, "不在该公司", null);
        }
        return result(200, "success", null);
    }

    private Map<String, Object> getVersion() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("versionCode", versionCode);
        data.put("versionName", versionName);
        data.put("content", "新版本 " + versionName);
        data.put("downloadUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
        return result(200, "success", data);
    }

    private Map<String, Object> queryMessage(String token) {
        if (!sessions.containsKey(String.valueOf(token))) {
            return result(501, "登录已失效", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("messageCount", 0);
        data.put("workbenchCount", 0);
        return result(200, "success", data);
    }

    private Map<String, Object> currentUserInfo(String token) {
        Object[] session = sessions.get(String.valueOf(token));
        if (session == null) {
            return result(501, "登录已失效", null);
        }
        Company company = companies.get((Integer) session[1]);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("CompanyCreateUserId", String.valueOf(company.creatorUserId));
        data.put("CompanyCreateUserPhone", company.creatorPhone);
        return result(200, "success", data);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> pay(Map<String, Object> p) {
        Map<String, Object> req = (Map<String, Object>) p.get("reqData");
        String outTradeNo = req == null ? null : (String) req.get("outTradeNo");
        if (outTradeNo == null || outTradeNo.isEmpty()) {
            return result(400, "缺少订单号", null);
        }
        orders.put(outTradeNo, "NOTPAY");
        Map<String, Object> data = new LinkedHashMap<>();
        if ("2".equals(req.get("payType"))) { // 1 = 支付宝, 2 = 微信
            data.put("prepayid", "wx" + outTradeNo);
            data.put("package", "Sign=WXPay");
            data.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("sign", Integer.toHexString((outTradeNo + data.get("noncestr")).hashCode()));
        } else {
            data.put("body", "out_trade_no=" + outTradeNo + "&total_amount=" + req.get("totalAmount"));
        }
        return result(200, "success", data);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> queryOrder(Map<String, Object> p) {
        Map<String, Object> req = (Map<String, Object>) p.get("reqData");
        String state = orders.get(req == null ? "" : String.valueOf(req.get("outTradeNo")));
        if (state == null) {
            return result(404, "订单不存在", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("trade_state", state);
        Map<String, Object> ali = new LinkedHashMap<>();
        ali.put("trade_status", "WAIT_BUYER_PAY");
        data.put("alipay_trade_query_response", ali);
        return result(200, "success", data);
    }

    private Map<String, Object> scanLogin(String uuid, Map<String, Object> p) {
        Object[] session = sessions.get(String.valueOf(p.get("token")));
        if (!scanLogins.containsKey(uuid) || session == null) {
            return result(404, "二维码已失效", null);
        }
        scanLogins.put(uuid, String.valueOf(p.get("id")));
        return result(200, "success", null);
    }

    private Company company(String id) {
        try {
            return companies.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private int userId(String phone) {
        return userIds.computeIfAbsent(phone, k -> userIds.size() + 1);
    }

    private static String str(Map<String, Object> p, String key) {
        Object value = p.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", data);
        return map;
    }

    /** Query, form, multipart (files as their names) or JSON parameters. */
    private Map<String, Object> params(HttpExchange ex) throws IOException {
        Map<String, Object> params = new LinkedHashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/json") && body.length > 0) {
            params.putAll(gson.<Map<String, Object>>fromJson(new String(body, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() { }.getType()));
        } else if (type.startsWith("multipart/")) {
            decodeMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
        } else {
            decodeForm(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void decodeForm(String form, Map<String, Object> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void decodeMultipart(byte[] body, String boundary, Map<String, Object> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            String value = fileName != null ? fileName
                    : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (name != null) {
                params.put(name, value);
            }
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
