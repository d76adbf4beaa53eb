// Stands in for the event's backend (and the QuickBlox, Twitter and LinkedIn APIs the app calls):
// one HTTPS server on 127.0.0.1:443 (or the address -Dbackend.address gives) answering every host of stubs/backend/hosts by path, from the
// sample conference in stubs/backend/conference.json. Tests and the start run it in their JVM.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    static final String DIR = "stubs/backend/";
    static final String MEDIA = "https://media.events.example/";
    private static final Set<String> TIMES = new HashSet<>(Arrays.asList("start_date", "end_date", "start_time",
            "end_time", "meeting_time", "meeting_end_time", "created_at", "updated_at"));

    private static HttpsServer server;
    private static String serverTls;
    /** Held in the system properties so that a copy of this class in another class loader (another Robolectric sandbox) can free the port. */
    private static final Runnable STOP = BackendServer::stop;
    /** The conference as now kept: conference.json with times made absolute, plus every change. */
    static JsonObject db;
    /** Midnight UTC of the day the data was loaded, in seconds: day 0 of the conference. */
    static long base;
    static final Map<String, Integer> tokens = new HashMap<>();
    /** Last code generateOTP issued, by "email" and by "email/type". */
    static final Map<String, String> otps = new HashMap<>();
    static final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    static String failConfiguration;
    static String refusePath;
    static String refuseMessage;

    private BackendServer() {
    }

    /**
     * Starts the server; later calls do nothing, unless the first TLS provider has changed since
     * (Robolectric puts Conscrypt first), which the JDK's TLS cannot live with: then it restarts.
     */
    public static synchronized void start() {
        try {
            String tls = SSLContext.getInstance("TLS").getProvider().getName();
            Object running = System.getProperties().get("backend.stand-in");
            if (server != null && tls.equals(serverTls) && running == STOP) {
                return;
            }
            stop();
            if (running instanceof Runnable) {
                ((Runnable) running).run();
            }
            if (db == null) {
                reset();
            }
            char[] pass = "venueiq".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(DIR + "keystore.p12")) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS", tls);
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress(System.getProperty("backend.address", "127.0.0.1"), 443), 50);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", BackendServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            serverTls = tls;
            System.getProperties().put("backend.stand-in", STOP);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Fresh state from conference.json: issued tokens and codes, uploads and every change dropped. */
    public static synchronized void reset() {
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(DIR + "conference.json"), StandardCharsets.UTF_8)) {
            base = LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
            db = JsonParser.parseReader(r).getAsJsonObject();
            shiftTimes(db);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + DIR + "conference.json", e);
        }
        tokens.clear();
        otps.clear();
        uploads.clear();
        failConfiguration = null;
        refusePath = null;
    }

    /** The kept data (delegates with their sessions, favourites, ratings; meetings, polls, questions, answers). */
    public static synchronized JsonObject data() {
        return db;
    }

    /** The last one-time code generateOTP issued for this e-mail, or null. */
    public static synchronized String otp(String email) {
        return otps.get(email.toLowerCase());
    }

    /** The next conferenceConfiguration answers status false with this message. */
    public static synchronized void failNextConfiguration(String message) {
        failConfiguration = message;
    }

    /** The next answer on this /api/delegate/v4/ path has status true outside and status false with this message inside. */
    public static synchronized void refuseNext(String path, String message) {
        refusePath = path;
        refuseMessage = message;
    }

    private static void shiftTimes(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                shiftTimes(x);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                if (TIMES.contains(x.getKey()) && x.getValue().isJsonPrimitive()) {
                    x.setValue(new JsonPrimitive(base + x.getValue().getAsLong()));
                } else {
                    shiftTimes(x.getValue());
                }
            }
        }
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] raw = ex.getRequestBody().readAllBytes();
            JsonObject req = parse(ex.getRequestURI().getRawQuery(), new String(raw, StandardCharsets.UTF_8));
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (path.startsWith("/api/delegate/v4/")) {
                JsonObject answer;
                synchronized (BackendServer.class) {
                    answer = Api.answer(path.substring("/api/delegate/v4/".length()), req, auth == null ? "" : auth);
                }
                send(ex, 200, "application/json", answer.toString());
            } else if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", png(path.substring(8)));
            } else if (path.startsWith("/uploads/") && uploads.containsKey(path.substring(9))) {
                send(ex, 200, "image/jpeg", uploads.get(path.substring(9)));
            } else if (path.startsWith("/files/")) {
                file(ex, path.substring(7));
            } else if (path.startsWith("/pages/")) {
                String name = path.substring(7).replace(".html", "").replace('-', ' ');
                send(ex, 200, "text/html", page(name, "<p>This page of the sample conference is served by the backend stand-in.</p>"));
            } else {
                synchronized (BackendServer.class) {
                    Outside.handle(ex, path, req, auth);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e));
            } catch (Exception ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    /** Query parameters, then the body: a JSON object, or form fields (name[] and repeated names give arrays). */
    private static JsonObject parse(String query, String body) {
        JsonObject o = new JsonObject();
        form(o, query);
        String b = body.trim();
        if (b.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(b).getAsJsonObject().entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
        } else {
            form(o, b);
        }
        return o;
    }

    private static void form(JsonObject o, String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            boolean many = k.endsWith("[]");
            k = many ? k.substring(0, k.length() - 2) : k;
            if (o.has(k) || many) {
                JsonArray a = o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
                if (o.has(k) && !o.get(k).isJsonArray()) {
                    a.add(o.get(k));
                }
                a.add(v);
                o.add(k, a);
            } else {
                o.addProperty(k, v);
            }
        }
    }

    static void send(HttpExchange ex, int code, String type, Object body) throws java.io.IOException {
        byte[] b = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type.startsWith("text/") || type.endsWith("json") ? type + "; charset=utf-8" : type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            ex.getResponseBody().write(b);
        }
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    /** A solid PNG: name "x_WxH.png" gives the size (default 200x200), the colour comes from the name. */
    private static byte[] png(String name) throws java.io.IOException {
        String n = name.replaceAll("\\.\\w+$", "");
        int w = 200, h = 200;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("_(\\d{1,4})x(\\d{1,4})$").matcher(n);
        if (m.find()) {
            w = Integer.parseInt(m.group(1));
            h = Integer.parseInt(m.group(2));
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((n.hashCode() & 0xffff) / 65535f, 0.55f, 0.8f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Tiny stand-ins for the attachments: a one-page PDF, a bare MP4 header, and plain bytes else. */
    private static void file(HttpExchange ex, String name) throws java.io.IOException {
        if (name.endsWith(".pdf")) {
            String pdf = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                    + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";
            send(ex, 200, "application/pdf", pdf.getBytes(StandardCharsets.US_ASCII));
        } else if (name.endsWith(".mp4")) {
            byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
            send(ex, 200, "video/mp4", ftyp);
        } else {
            String type = name.endsWith(".webm") ? "video/webm" : "application/octet-stream";
            send(ex, 200, type, ("Sample file " + name + " of the backend stand-in\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- JSON helpers ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) {
                a.add(json(x));
            }
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    /** A field as text: "" when absent or null; arrays joined by commas. */
    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) {
            return "";
        } else if (e.isJsonArray()) {
            StringBuilder b = new StringBuilder();
            for (JsonElement x : e.getAsJsonArray()) {
                b.append(b.length() > 0 ? "," : "").append(x.isJsonPrimitive() ? x.getAsString() : x.toString());
            }
            return b.toString();
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as a number (numbers sent as text too); def when absent or not a number. */
    static long num(JsonObject o, String k, long def) {
        try {
            return (long) Double.parseDouble(str(o, k).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) {
            return new JsonArray();
        } else if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        JsonArray a = new JsonArray();
        String s = e.getAsString().trim();
        if (s.startsWith("[")) {
            return JsonParser.parseString(s).getAsJsonArray();
        }
        if (!s.isEmpty()) {
            for (String x : s.split(",")) {
                a.add(x.trim());
            }
        }
        return a;
    }

    static boolean contains(JsonArray a, long v) {
        for (JsonElement x : a) {
            if (x.isJsonPrimitive() && x.getAsString().equals(String.valueOf(v))) {
                return true;
            }
        }
        return false;
    }

    /** The element of db[list] whose key field equals id, or null. */
    static JsonObject find(String list, String key, long id) {
        for (JsonElement x : db.getAsJsonArray(list)) {
            if (num(x.getAsJsonObject(), key, -1) == id) {
                return x.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.add(k, from.has(k) ? from.get(k).deepCopy() : JsonNull.INSTANCE);
        }
        return o;
    }
}
