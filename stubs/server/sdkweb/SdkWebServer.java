// Stand-in for the SDK's sign-in and billing web service: accounts, web login, top-up pages and Google orders (never paid).
package sdkweb;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Paths and fields follow /tmp/team/sdk-protocol.md (the SDK's raw/server.properties). State is
 * kept in memory: accounts by name and by token, and the orders. Every order stays unpaid.
 */
public class SdkWebServer implements HttpHandler {
    static class Account {
        long id;
        String name;
        String password;
        String token;
    }

    static class Order {
        String no;
        Account account;
        String item;
    }

    /** Google Play packages of the in-app list: id, product_id, name, price. */
    private static final String[][] SKUS = {
            {"1", "gold_pack_1", "10.000 Gold", "22.000 đ"},
            {"2", "gold_pack_2", "50.000 Gold", "109.000 đ"},
            {"3", "gold_pack_3", "100.000 Gold", "219.000 đ"}};

    private final HttpServer http;
    private final String secret = System.getProperty("sdk.secret", "YOUR_CLIENT_SECRET");
    private final Map<String, Account> byName = new HashMap<String, Account>();
    private final Map<String, Account> byToken = new HashMap<String, Account>();
    private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private final Random random = new Random();
    private final Gson gson = new Gson();
    private long nextId = 1000;
    private long nextOrder = 500000;

    private SdkWebServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
    }

    public static SdkWebServer start(int port) throws IOException {
        SdkWebServer server = new SdkWebServer(port);
        server.http.start();
        log("listening on 127.0.0.1:" + server.getPort());
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(Integer.getInteger("sdk.port", 8089));
    }

    private static void log(String line) {
        System.out.println("sdkweb: " + line);
    }

    /** One answer: status, content type, body; a 302 when location is set. */
    private static class Reply {
        int status = 200;
        String type = "application/json; charset=UTF-8";
        String body = "";
        String location;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Reply r = new Reply();
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new HashMap<String, String>();
        try {
            parse(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equals(ex.getRequestMethod())) {
                parse(new String(readAll(ex.getRequestBody()), "UTF-8"), p);
            }
            synchronized (this) {
                route(ex.getRequestMethod(), path, p, "http://" + ex.getRequestHeaders().getFirst("Host"), r);
            }
        } catch (Exception e) {
            r.status = 500;
            r.type = "text/plain; charset=UTF-8";
            r.body = String.valueOf(e);
        }
        log(ex.getRequestMethod() + " " + path + " " + p + " -> " + r.status
                + (r.location != null ? " " + r.location : r.type.startsWith("application/json") ? " " + r.body : ""));
        if (r.location != null) {
            ex.getResponseHeaders().set("Location", r.location);
        }
        byte[] body = r.body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private void route(String method, String path, Map<String, String> p, String base, Reply r) {
        boolean post = "POST".equals(method);
        Account me = byToken.get(p.get("access_token"));
        if (path.equals("/account/login") && post) {
            Account a = byName.get(p.get("username"));
            if (a == null || !a.password.equals(p.get("password"))) {
                json(r, 1, "Sai tên tài khoản hoặc mật khẩu", null);
            } else {
                json(r, 0, "OK", accountData(a, false));
            }
        } else if (path.equals("/account/register") && post) {
            String error = register(p.get("username"), p.get("password"));
            if (error != null) {
                json(r, 2, error, null);
            } else {
                json(r, 0, "OK", accountData(byName.get(p.get("username")), false));
            }
        } else if (path.equals("/account/quick") && post) {
            String name;
            do {
                name = "guest" + (100 + random.nextInt(900000));
            } while (byName.containsKey(name));
            register(name, String.valueOf(100000 + random.nextInt(900000)));
            json(r, 0, "OK", accountData(byName.get(name), true));
        } else if (path.equals("/account/token") && post) {
            if (me == null) {
                json(r, 1, "Phiên đăng nhập không hợp lệ", null);
            } else {
                json(r, 0, "OK", accountData(me, false));
            }
        } else if (path.equals("/account/facebook") && post) {
            json(r, 1, "Không xác minh được tài khoản Facebook", null);
        } else if (path.contains("oauth/authorizeopenid")) {
            r.status = 302;
            r.location = base + "/login/result?code=1&message=" + enc("Không xác minh được tài khoản Facebook");
        } else if (path.equals("/login") && !post) {
            loginPage(r, p, null);
        } else if (path.equals("/login/web") && post) {
            Account a = byName.get(p.get("username"));
            String error = null;
            if ("register".equals(p.get("action"))) {
                error = register(p.get("username"), p.get("password"));
                a = byName.get(p.get("username"));
            } else if (a == null || !a.password.equals(p.get("password"))) {
                error = "Sai tên tài khoản hoặc mật khẩu";
            }
            if (error != null) {
                loginPage(r, p, error);
            } else {
                Map<String, Object> d = accountData(a, false);
                StringBuilder q = new StringBuilder("/login/result?code=0&message=OK");
                for (String key : new String[] {"account_id", "account_name", "access_token", "server_time"}) {
                    q.append('&').append(key).append('=').append(enc(String.valueOf(d.get(key))));
                }
                r.status = 302;
                r.location = base + q;
            }
        } else if (path.equals("/login/result")) {
            Map<String, String> d = new LinkedHashMap<String, String>(p);
            d.remove("code");
            d.remove("message");
            json(r, parseInt(p.get("code"), -99), p.get("message"), d.isEmpty() ? null : d);
        } else if (path.equals("/recharge/list") && !post) {
            if (me == null) {
                json(r, 1, "Phiên đăng nhập không hợp lệ", null);
            } else {
                List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
                items.add(map("type", "card", "name", "Thẻ cào điện thoại", "url", base + "/pay/card", "icon", "card"));
                items.add(map("type", "bank", "name", "Thẻ ngân hàng", "url", base + "/pay/bank", "icon", "bank"));
                items.add(map("type", "sms", "name", "Tin nhắn SMS", "url", base + "/pay/sms", "icon", "sms"));
                items.add(map("type", "google", "name", "Google Play", "url", "", "icon", "google"));
                json(r, 0, "OK", items);
            }
        } else if (path.equals("/recharge/google/skus") && !post) {
            if (me == null) {
                json(r, 1, "Phiên đăng nhập không hợp lệ", null);
            } else {
                List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
                for (String[] s : SKUS) {
                    items.add(map("id", Long.parseLong(s[0]), "product_id", s[1], "name", s[2], "price", s[3]));
                }
                json(r, 0, "OK", items);
            }
        } else if (path.equals("/recharge/google/order") && post) {
            String[] sku = sku(p.get("id"), p.get("product_id"));
            if (me == null) {
                json(r, 1, "Phiên đăng nhập không hợp lệ", null);
            } else if (sku == null) {
                json(r, 4, "Gói không tồn tại", null);
            } else if (!signed(p, "amount", "product_id", "request_time")) {
                json(r, 5, "Sai chữ ký", null);
            } else {
                json(r, 0, "OK", newOrder(me, sku[1]).no);
            }
        } else if (path.equals("/recharge/google/update") && post) {
            Order o = orders.get(p.get("order_no"));
            if (me == null) {
                json(r, 1, "Phiên đăng nhập không hợp lệ", null);
            } else if (o == null || o.account != me || !o.item.equals(p.get("product_id"))) {
                json(r, 4, "Đơn hàng không tồn tại", null);
            } else if (!signed(p, "order_no", "product_id", "inapp_purchase_data", "inapp_data_signature", "request_time")) {
                json(r, 5, "Sai chữ ký", null);
            } else {
                json(r, 6, "Đơn hàng " + o.no + " chưa được thanh toán: Google Play không xác nhận giao dịch", null);
            }
        } else if (path.equals("/pay/closewebview") || path.equals("/pay/backwebview")) {
            page(r, "Nạp tiền", "<p>Đã đóng.</p>");
        } else if (path.startsWith("/pay/")) {
            payPage(r, path.substring(5), post, me, p);
        } else if (path.equals("/profile")) {
            profilePage(r, post, me, p);
        } else if (path.equals("/news")) {
            page(r, "Tin tức", "<p>Số tài khoản: " + byName.size() + ", số đơn nạp: " + orders.size()
                    + " (chưa đơn nào được thanh toán).</p>");
        } else if (path.equals("/home")) {
            page(r, "Trang chủ", (me == null ? "<p>Chưa đăng nhập.</p>" : "<p>Xin chào " + esc(me.name) + ".</p>")
                    + "<p><a href=\"/news?client_key=" + enc(p.get("client_key")) + "\">Tin tức</a></p>");
        } else {
            r.status = 404;
            json(r, 404, "Not found: " + method + " " + path, null);
        }
    }

    private String register(String name, String password) {
        if (name == null || !name.matches("[A-Za-z0-9_.]{3,32}")) {
            return "Tên tài khoản phải có 3-32 ký tự chữ, số, _ hoặc .";
        }
        if (password == null || password.length() < 6) {
            return "Mật khẩu phải có ít nhất 6 ký tự";
        }
        if (byName.containsKey(name)) {
            return "Tên tài khoản đã tồn tại";
        }
        Account a = new Account();
        a.id = ++nextId;
        a.name = name;
        a.password = password;
        a.token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        byName.put(name, a);
        byToken.put(a.token, a);
        return null;
    }

    private Map<String, Object> accountData(Account a, boolean withPassword) {
        Map<String, Object> d = map("account_id", a.id, "account_name", a.name, "access_token", a.token,
                "server_time", System.currentTimeMillis() / 1000);
        if (withPassword) {
            d.put("password", a.password);
        }
        return d;
    }

    private Order newOrder(Account a, String item) {
        Order o = new Order();
        o.no = String.valueOf(++nextOrder);
        o.account = a;
        o.item = item;
        orders.put(o.no, o);
        return o;
    }

    private static String[] sku(String id, String productId) {
        for (String[] s : SKUS) {
            if (s[0].equals(id) && s[1].equals(productId)) {
                return s;
            }
        }
        return null;
    }

    /** sign = lowercase hex MD5 of the named values and the client secret joined by '|'. */
    private boolean signed(Map<String, String> p, String... names) {
        StringBuilder s = new StringBuilder();
        for (String n : names) {
            s.append(p.get(n)).append('|');
        }
        return md5(s.append(secret).toString()).equals(p.get("sign"));
    }

    private void loginPage(Reply r, Map<String, String> p, String error) {
        page(r, "Đăng nhập", (error == null ? "" : "<p style=\"color:red\">" + esc(error) + "</p>")
                + "<form method=\"post\" action=\"/login/web\">"
                + "<input type=\"hidden\" name=\"client_key\" value=\"" + esc(p.get("client_key")) + "\">"
                + "<input type=\"hidden\" name=\"agency_id\" value=\"" + esc(p.get("agency_id")) + "\">"
                + "<p>Tài khoản <input name=\"username\" value=\"" + esc(p.get("username")) + "\"></p>"
                + "<p>Mật khẩu <input name=\"password\" type=\"password\"></p>"
                + "<p><button name=\"action\" value=\"login\">Đăng nhập</button> "
                + "<button name=\"action\" value=\"register\">Đăng ký</button></p></form>"
                + "<p><a href=\"/login/result?code=-2&message=" + enc("Hủy đăng nhập") + "\">Hủy</a></p>");
    }

    /** A payment page per list type; submitting creates an order that stays unpaid. */
    private void payPage(Reply r, String type, boolean post, Account me, Map<String, String> p) {
        String close = "<p><a href=\"/pay/closewebview\">Đóng</a></p>";
        if (me == null) {
            page(r, "Nạp tiền", "<p>Phiên đăng nhập không hợp lệ.</p>" + close);
        } else if (post) {
            String item = type + " " + (type.equals("card") ? p.get("telco") + " " + p.get("serial") : p.get("amount"));
            Order o = newOrder(me, item);
            page(r, "Nạp tiền", "<p>Đơn hàng " + o.no + " (" + esc(item)
                    + ") đã được tạo nhưng chưa được thanh toán.</p>" + close);
        } else if (type.equals("sms")) {
            page(r, "Nạp qua SMS", "<p><a href=\"sms:8777:NAP " + esc(me.name) + "\">Soạn NAP " + esc(me.name)
                    + " gửi 8777</a></p>" + close);
        } else if (type.equals("card") || type.equals("bank")) {
            String hidden = "<input type=\"hidden\" name=\"access_token\" value=\"" + esc(me.token) + "\">";
            String fields = type.equals("card")
                    ? "<p>Nhà mạng <select name=\"telco\"><option>Viettel</option><option>Mobifone</option>"
                    + "<option>Vinaphone</option></select></p><p>Số serial <input name=\"serial\"></p>"
                    + "<p>Mã thẻ <input name=\"pin\"></p>"
                    : "<p>Số tiền <select name=\"amount\"><option>50000</option><option>100000</option>"
                    + "<option>500000</option></select></p>";
            page(r, type.equals("card") ? "Nạp thẻ cào" : "Nạp qua ngân hàng", "<p>Tài khoản: " + esc(me.name)
                    + "</p><form method=\"post\" action=\"/pay/" + type + "\">" + hidden + fields
                    + "<p><button>Nạp</button></p></form>" + close);
        } else {
            r.status = 404;
            page(r, "Nạp tiền", "<p>Không có hình thức nạp này.</p>" + close);
        }
    }

    private void profilePage(Reply r, boolean post, Account me, Map<String, String> p) {
        if (me == null) {
            page(r, "Tài khoản", "<p>Chưa đăng nhập.</p>");
            return;
        }
        String note = "";
        if (post) {
            if (!me.password.equals(p.get("old_password"))) {
                note = "Mật khẩu cũ không đúng.";
            } else if (p.get("new_password") == null || p.get("new_password").length() < 6) {
                note = "Mật khẩu mới phải có ít nhất 6 ký tự.";
            } else {
                me.password = p.get("new_password");
                note = "Đã đổi mật khẩu.";
            }
        }
        page(r, "Tài khoản", "<p>" + esc(note) + "</p><p>Tài khoản: " + esc(me.name) + " (ID " + me.id + ")</p>"
                + "<form method=\"post\" action=\"/profile\">"
                + "<input type=\"hidden\" name=\"access_token\" value=\"" + esc(me.token) + "\">"
                + "<p>Mật khẩu cũ <input name=\"old_password\" type=\"password\"></p>"
                + "<p>Mật khẩu mới <input name=\"new_password\" type=\"password\"></p>"
                + "<p><button>Đổi mật khẩu</button></p></form>");
    }

    private void json(Reply r, int code, String message, Object data) {
        Map<String, Object> m = map("code", code, "message", message);
        if (data != null) {
            m.put("data", data);
        }
        r.type = "application/json; charset=UTF-8";
        r.body = gson.toJson(m);
    }

    private static void page(Reply r, String title, String body) {
        r.type = "text/html; charset=UTF-8";
        r.body = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
