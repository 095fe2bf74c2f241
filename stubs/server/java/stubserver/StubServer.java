// Stand-in for the app's backend (and its SMS gateway, file hosting and video-upload service): the HTTP server.
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working server in place of the app's backend, seeded from stubserver/seed.json and kept in memory.
 * It answers every call of the app's DataService (see Api), the video-upload service (POST /vod/upload) and
 * serves the files under /files/. SMS codes are printed to System.out and readable with lastCode(phone).
 */
public final class StubServer {
    /** One part of a multipart body. */
    static final class Part {
        String name, filename;
        byte[] data;

        String text() { return new String(data, StandardCharsets.UTF_8); }
    }

    private final Store store = Store.load();
    private final Media media = new Media();
    private final Api api = new Api(store, media);
    private final HttpServer http;
    private final ExecutorService pool;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    answer(ex);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        });
        api.setBase(url());
    }

    /** Starts a freshly seeded server on that port (0: a free one). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server on port " + port, e);
        }
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    /** The last SMS code sent to that phone, or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.sent.get(phone);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer running at " + s.url());
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        List<String> segments = new ArrayList<String>();
        for (String s : path.split("/")) if (!s.isEmpty()) segments.add(s);
        String[] p = segments.toArray(new String[0]);
        byte[] body = readAll(ex.getRequestBody());
        if (p.length > 1 && p[0].equals("files")) {
            String name = path.substring(path.indexOf("files/") + "files/".length());
            byte[] file = media.get(name);
            if (file == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, Media.type(name), file);
            return;
        }
        String route = Api.route(p);
        if (route == null) {
            sendJson(ex, 404, envelope(404, "接口不存在: " + path));
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject json = new JsonObject();
        Map<String, Part> parts = new HashMap<String, Part>();
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parts = multipart(body, type);
        } else if (body.length > 0) {
            try {
                JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) json = e.getAsJsonObject();
                else if (!e.isJsonNull()) throw new JsonParseException("not an object");
            } catch (JsonParseException e) {
                sendJson(ex, 200, envelope(400, "请求体不是JSON对象"));
                return;
            }
        }
        sendJson(ex, 200, api.call(route, p, ex.getRequestHeaders().getFirst("token"), json, parts));
    }

    private static JsonObject envelope(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("obj", null);
        return o;
    }

    private static void sendJson(HttpExchange ex, int code, JsonObject o) throws IOException {
        String text = new GsonBuilder().serializeNulls().create().toJson(o);
        send(ex, code, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))", Pattern.CASE_INSENSITIVE);
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** The parts of a multipart/form-data body by name; the bytes between the delimiters are kept as sent. */
    static Map<String, Part> multipart(byte[] body, String contentType) {
        Map<String, Part> parts = new HashMap<String, Part>();
        Matcher m = BOUNDARY.matcher(contentType);
        if (!m.find()) return parts;
        byte[] delimiter = ("\r\n--" + (m.group(1) != null ? m.group(1) : m.group(2))).getBytes(StandardCharsets.ISO_8859_1);
        byte[] first = Arrays.copyOfRange(delimiter, 2, delimiter.length);
        byte[] crlf2 = {'\r', '\n', '\r', '\n'};
        int pos = indexOf(body, first, 0);
        if (pos < 0) return parts;
        pos += first.length;
        while (pos + 2 <= body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int headersEnd = indexOf(body, crlf2, pos);
            if (headersEnd < 0) break;
            String headers = new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8);
            int start = headersEnd + 4, end = indexOf(body, delimiter, start);
            if (end < 0) break;
            Part part = new Part();
            for (String line : headers.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition:")) continue;
                Matcher n = NAME.matcher(line.substring(line.indexOf(':') + 1));
                Matcher f = FILENAME.matcher(line);
                if (n.find()) part.name = n.group(1);
                if (f.find()) part.filename = f.group(1);
            }
            part.data = Arrays.copyOfRange(body, start, end);
            if (part.name != null) parts.put(part.name, part);
            pos = end + delimiter.length;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
