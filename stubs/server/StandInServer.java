// Stand-in for the app's own server (InterfaceUrl.BASE_URL_NEW = <base>/zaixun_biomassapi, FILE_HANDLE =
// <base>/FileHandle): a JDK HttpServer on 127.0.0.1 with in-memory state; tests start it in-process.
package server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class StandInServer {

    private final HttpServer http;
    private final Store store;
    private final Api api;

    private StandInServer(HttpServer http) throws IOException {
        this.http = http;
        this.store = new Store("http://127.0.0.1:" + http.getAddress().getPort());
        this.api = new Api(store);
        http.createContext("/", this::handle);
    }

    /** Starts the stand-in on 127.0.0.1 at port (0 = a free port). */
    public static StandInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        StandInServer server = new StandInServer(http);
        http.start();
        return server;
    }

    /** "http://127.0.0.1:PORT", the value for the system property biomass.server. */
    public String baseUrl() {
        return store.base;
    }

    public void stop() {
        http.stop(0);
    }

    /** The payment of the order went through (what the payment provider's notice would tell a real server). */
    public void markPaid(String orderNo) {
        synchronized (store) {
            store.markPaid(orderNo);
        }
    }

    /** A fresh token for the data.json user with that phone, as /login/getLogin would give. */
    public String loginToken(String phone) {
        synchronized (store) {
            JSONObject u = store.userByPhone(phone);
            if (u == null) {
                throw new IllegalArgumentException("no user " + phone);
            }
            return store.issueToken(u);
        }
    }

    /** The newest order number of the user with that phone, or null. */
    public String latestOrderNo(String phone) {
        synchronized (store) {
            JSONObject u = store.userByPhone(phone);
            for (JSONObject o : store.orders) {
                if (u != null && u.getString("id").equals(o.getString("userId"))) {
                    return o.getString("id");
                }
            }
            return null;
        }
    }

    /** The administrators' review of a post or video (no endpoint offers it): 0 approved, 32 pending, -1 rejected. */
    public void review(String id, int dealStatus) {
        synchronized (store) {
            JSONObject o = Store.byId(store.posts, id);
            if (o == null) {
                o = Store.byId(store.videos, id);
            }
            if (o == null) {
                throw new IllegalArgumentException("no post or video " + id);
            }
            o.put("dealStatus", dealStatus);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.baseUrl() + " (use -Dbiomass.server=" + server.baseUrl() + ")");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/FileHandle/files/")) {
                serveFile(ex, path.substring("/FileHandle/files/".length()));
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/share/")) {
                sharePage(ex, path.substring("/share/".length()));
                return;
            }
            Api.Req r = new Api.Req();
            parseForm(ex.getRequestURI().getRawQuery(), r);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, r);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), r);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.toLowerCase().startsWith("bearer")) {
                r.token = auth.substring(6).trim();
            }
            Object answer;
            synchronized (store) {
                answer = api.call(path, r);
            }
            if (answer == null) {
                send(ex, 404, "application/json;charset=UTF-8", Api.fail("404", "接口不存在").toJSONString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=UTF-8", com.alibaba.fastjson.JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json;charset=UTF-8", Api.fail("500", "服务器错误：" + e).toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String text, Api.Req r) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            r.params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: file parts go to r.files, the others to r.params. */
    private static void parseMultipart(byte[] body, String type, Api.Req r) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        // ISO-8859-1 maps every byte to one char, so the parts' bytes come back unchanged
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = chunk.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = chunk.substring(0, head);
            String content = chunk.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=\"")) {
                Api.Part p = new Api.Part();
                p.filename = new String(headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                p.contentType = headers.matches("(?is).*content-type:.*") ? headers.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1").trim() : null;
                p.bytes = bytes;
                r.files.add(p);
            } else {
                String name = headers.replaceAll("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
                r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private void serveFile(HttpExchange ex, String key) throws IOException {
        byte[] bytes;
        synchronized (store) {
            bytes = store.files.get(key);
        }
        String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase();
        if (bytes == null && key.startsWith("seed/") && (ext.equals("jpg") || ext.equals("png"))) {
            bytes = seedImage(key, ext);
        }
        if (bytes == null) {
            send(ex, 404, "text/plain;charset=UTF-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : ext.equals("png") ? "image/png"
                : ext.equals("mp4") ? "video/mp4" : ext.equals("gif") ? "image/gif" : "application/octet-stream";
        send(ex, 200, type, bytes);
    }

    /** The pictures data.json names under seed/: a plain picture coloured after its name. */
    private static byte[] seedImage(String key, String ext) throws IOException {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.45f, 0.85f)));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, ext.equals("png") ? "png" : "jpg", out);
        return out.toByteArray();
    }

    /** The page a share link opens: the shared post, video or enterprise. */
    private void sharePage(HttpExchange ex, String id) throws IOException {
        String title = null;
        String text = "";
        synchronized (store) {
            JSONObject p = Store.byId(store.posts, id);
            JSONObject v = Store.byId(store.videos, id);
            JSONObject u = store.user(id);
            if (p != null && p.getIntValue("dealStatus") == 0 && p.getIntValue("status") == 1) {
                title = p.getString("title");
                text = p.getString("remark");
            } else if (v != null && v.getIntValue("dealStatus") == 0 && v.getIntValue("status") == 1) {
                title = v.getString("shareTitle");
                text = v.getString("describe");
            } else if (u != null && u.getBooleanValue("card")) {
                title = u.getString("companyName");
                text = u.getString("enterpriseIntroduction");
            }
        }
        if (title == null) {
            send(ex, 404, "text/html;charset=UTF-8", "<html><body>内容不存在</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title)
                + "</h3><p>" + esc(text) + "</p></body></html>";
        send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
