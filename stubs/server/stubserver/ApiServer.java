/*
 * Stand-in for the app's real server (http://api.example), which cannot be had: a small in-process
 * HTTP server for tests and the app's start command, reached as an HTTP proxy
 * (http.proxyHost=127.0.0.1, http.proxyPort=port()). It serves the app's JSON API (member
 * bindDevice; daijia/zhuanche/freight findOne, cancel, cuiyicui, getDriverPlace, queryOrders;
 * notices; coupons) and driver photos (/photos/<name>), computed from an in-memory store loaded
 * from data.json and from the request.
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    /** Orders by type ("daijia", "zhuanche", "freight"), then by order id. */
    public final Map<String, Map<Long, JsonObject>> orders = new ConcurrentHashMap<>();
    /** Number of cuiyicui (urge) calls per order id. */
    public final Map<Long, Integer> urges = new ConcurrentHashMap<>();
    /** Driver place {lat, lng, place} by employId. */
    public final Map<Long, JsonObject> driverPlaces = new ConcurrentHashMap<>();
    public final List<JsonObject> notices = new CopyOnWriteArrayList<>();
    public final List<JsonObject> coupons = new CopyOnWriteArrayList<>();
    /** Push client id (cid) bound by bindDevice, by phone. */
    public final Map<String, String> deviceCids = new ConcurrentHashMap<>();
    /** App keys that bindDevice accepts. */
    public final Set<String> appKeys = ConcurrentHashMap.newKeySet();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-api-server"); t.setDaemon(true); return t;
    });

    public ApiServer(File dataFile) throws IOException {
        JsonObject d = new JsonParser().parse(new String(Files.readAllBytes(dataFile.toPath()), UTF_8)).getAsJsonObject();
        for (JsonElement k : d.getAsJsonArray("appKeys")) appKeys.add(k.getAsString());
        for (String type : new String[]{"daijia", "zhuanche", "freight"}) {
            Map<Long, JsonObject> m = new ConcurrentHashMap<>();
            for (JsonElement o : d.getAsJsonArray(type)) m.put(o.getAsJsonObject().get("id").getAsLong(), o.getAsJsonObject());
            orders.put(type, m);
        }
        // The long daijia history of member 1 is generated from a compact template.
        JsonObject s = d.getAsJsonObject("daijiaSeries");
        JsonArray places = s.getAsJsonArray("places");
        List<String> control = Arrays.asList("count", "firstId", "baseTime", "step", "places");
        for (int i = 0; i < s.get("count").getAsInt(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s.get("firstId").getAsLong() + i);
            o.addProperty("serverTime", s.get("baseTime").getAsLong() + i * s.get("step").getAsLong());
            for (Map.Entry<String, JsonElement> e : s.entrySet()) if (!control.contains(e.getKey())) o.add(e.getKey(), e.getValue());
            JsonObject a = places.get(i % places.size()).getAsJsonObject(), b = places.get((i + 1) % places.size()).getAsJsonObject();
            o.add("startAddress", a.get("address")); o.add("startLat", a.get("lat")); o.add("startLng", a.get("lng"));
            o.add("endAddress", b.get("address")); o.add("endLat", b.get("lat")); o.add("endLng", b.get("lng"));
            orders.get("daijia").put(o.get("id").getAsLong(), o);
        }
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("driverPlaces").entrySet())
            driverPlaces.put(Long.parseLong(e.getKey()), e.getValue().getAsJsonObject());
        for (JsonElement n : d.getAsJsonArray("notices")) notices.add(n.getAsJsonObject());
        for (JsonElement c : d.getAsJsonArray("coupons")) coupons.add(c.getAsJsonObject());

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); executor.shutdownNow(); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Proxy requests carry an absolute URI; only its path and query matter.
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(readAll(ex.getRequestBody()), UTF_8), p);
            byte[] png = path.startsWith("/photos/") ? photo(path.substring(8)) : null;
            if (png != null) { send(ex, 200, "image/png", png); return; }
            JsonObject r;
            synchronized (this) { r = route(path, p); }
            send(ex, r == null ? 404 : 200, r == null ? result(1, "接口不存在", null) : r);
        } catch (Exception e) {
            send(ex, 500, result(1, "服务器错误", null));
        } finally {
            ex.close();
        }
    }

    private JsonObject route(String path, Map<String, String> p) throws Exception {
        String[] seg = path.split("/");
        String type = seg.length > 2 ? seg[2] : "";
        switch (path) {
            case "/api/member/bindDevice": return bindDevice(p);
            case "/api/notice/queryNotices": return ok("查询成功", page(newest(notices, "created"), p, 0));
            case "/api/coupon/queryCoupons": return ok("查询成功", page(ofMember(coupons, p), p, 0));
            case "/api/daijia/queryOrders": case "/api/zhuanche/queryOrders": case "/api/freight/queryOrders":
                return ok("查询成功", page(newest(ofMember(orders.get(type).values(), p), "serverTime"), p, 1));
            case "/api/daijia/getDriverPlace": case "/api/freight/getDriverPlace": {
                JsonObject place = driverPlaces.get(num(p.get("employId")));
                return place == null ? result(1, "司机不存在", null) : ok("查询成功", place);
            }
        }
        JsonObject o = orders.containsKey(type) ? orders.get(type).get(num(p.get("orderId"))) : null;
        switch (path) {
            case "/api/daijia/findOne": case "/api/zhuanche/findOne": case "/api/freight/findByOrderId":
                return o == null ? result(1, "订单不存在", null) : ok("查询成功", o);
            case "/api/daijia/cancel": case "/api/zhuanche/cancel": case "/api/freight/cancel": {
                if (o == null) return result(1, "订单不存在", null);
                int status = o.get("status").getAsInt();
                if (status == 4) return result(1, "订单已完成，不能取消", null);
                if (status == 5) return result(1, "订单已取消，请勿重复操作", null);
                o.addProperty("status", 5);
                o.addProperty("cause", p.containsKey("cause") ? p.get("cause") : "");
                return ok("订单已取消", o);
            }
            case "/api/daijia/cuiyicui": case "/api/zhuanche/cuiyicui": case "/api/freight/cuiyicui":
                if (o == null) return result(1, "订单不存在", null);
                urges.merge(o.get("id").getAsLong(), 1, Integer::sum);
                return ok("已提醒司机尽快到达", null);
        }
        return null;
    }

    private JsonObject bindDevice(Map<String, String> p) throws Exception {
        StringBuilder plain = new StringBuilder();
        for (String k : new String[]{"appKey", "cid", "deviceType", "phone", "timestamp"}) // sorted keys
            plain.append(plain.length() == 0 ? "" : "&").append(k).append('=').append(str(p, k));
        if (!appKeys.contains(str(p, "appKey"))) return result(1, "appKey无效", null);
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(plain.toString().getBytes(UTF_8)))
            md5.append(String.format("%02x", b));
        if (!md5.toString().equals(p.get("token"))) return result(1, "签名校验失败", null);
        deviceCids.put(str(p, "phone"), str(p, "cid"));
        return ok("绑定成功", null);
    }

    private byte[] photo(String name) throws IOException {
        boolean known = false;
        for (Map<Long, JsonObject> m : orders.values())
            for (JsonObject o : m.values())
                known |= o.has("employPhoto") && o.get("employPhoto").getAsString().endsWith("/photos/" + name);
        if (!known) return null;
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int i = 0; i < 120 * 120; i++) img.setRGB(i % 120, i / 120, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static List<JsonObject> ofMember(Collection<JsonObject> all, Map<String, String> p) {
        long member = num(p.get("memberId"));
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : all) if (o.has("memberId") && o.get("memberId").getAsLong() == member) r.add(o);
        return r;
    }

    private static List<JsonObject> newest(Collection<JsonObject> all, String field) {
        List<JsonObject> r = new ArrayList<>(all);
        r.sort((a, b) -> Long.compare(time(b, field), time(a, field)));
        return r;
    }

    private static long time(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : 0;
    }

    /** The page of the list; {@code first} is the number of the first page. */
    private static JsonArray page(List<JsonObject> all, Map<String, String> p, int first) {
        long page = (p.containsKey("page") ? num(p.get("page")) : first) - first, limit = p.containsKey("limit") ? num(p.get("limit")) : 10;
        JsonArray r = new JsonArray();
        for (long i = page * limit; page >= 0 && limit > 0 && i < all.size() && i < (page + 1) * limit; i++) r.add(all.get((int) i));
        return r;
    }

    private static long num(String s) {
        try { return Long.parseLong(s.trim()); } catch (RuntimeException e) { return -1; }
    }

    private static String str(Map<String, String> p, String k) { return p.containsKey(k) ? p.get(k) : ""; }

    private static JsonObject ok(String message, JsonElement data) { return result(0, message, data); }

    private static JsonObject result(int code, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        r.add("data", data == null ? JsonNull.INSTANCE : data);
        return r;
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, JsonObject r) throws IOException {
        send(ex, status, "application/json; charset=utf-8", r.toString().getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
