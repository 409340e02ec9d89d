/*
 * Stand-in for the web APIs the app calls (Google reverse geocoding, place autocomplete, place details and
 * elevation; Foursquare v2 venue search; the hashtag file; the what's-new page; the Facebook Graph calls the
 * Facebook SDK stand-in sends), for local runs and tests. It routes by the real paths (only the host changes)
 * and computes every answer from the request and the data files in its data folder: places.tsv, categories.tsv,
 * venues.tsv, friends.tsv, me.tsv, hashtags.json, whatsnew.html. Uploaded photos go to the folder named by
 * system property webapi.uploads, else <dataDir>/../uploads.
 * Run: java stubs/webapi/ReplacementServer.java [port] [dataDir]   (defaults 8089, stubs/webapi/data)
 */
package webapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Answers the app's web API calls on the loopback interface, building each reply from
 * tab-separated data files that are read again on every request. handle strips a Graph version
 * prefix (for example "/v2.0/me" becomes "/me", while "/v2/venues/search" keeps its path), picks a
 * builder by path, and sends the JSON that builder returns. The status is chosen from the start of
 * that JSON: 404 or 400 for errors, 400 for a Foursquare meta code 400, otherwise 200.
 */
public class ReplacementServer implements HttpHandler {
    private static final Charset L1 = Charset.forName("ISO-8859-1"), U8 = Charset.forName("UTF-8");
    private static final String[] TYPES = {"route", "locality", "administrative_area_level_3",
            "administrative_area_level_2", "administrative_area_level_1", "country"},
            FRIEND = {"uid", "name", "first_name", "last_name", "sex", "locale"};
    private final HttpServer server;
    private final File dir;
    private long nextId = System.currentTimeMillis();

    private ReplacementServer(HttpServer server, File dir) {
        this.server = server;
        this.dir = dir;
    }

    public static ReplacementServer start(int port, File dataDir) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ReplacementServer r = new ReplacementServer(s, dataDir);
        s.createContext("/", r);
        s.start();
        return r;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] a) throws IOException {
        ReplacementServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8089,
                new File(a.length > 1 ? a[1] : "stubs/webapi/data"));
        System.out.println("Web API replacement server on http://127.0.0.1:" + s.port() + " with data " + s.dir);
    }

    public void handle(HttpExchange x) throws IOException {
        try {
            String p = x.getRequestURI().getPath().replaceFirst("^/v\\d+\\.\\d+/", "/"), j;
            Map<String, String> q = query(x.getRequestURI().getRawQuery());
            if (p.equals("/maps/api/geocode/json")) j = geocode(q);
            else if (p.equals("/maps/api/place/autocomplete/json")) j = autocomplete(q);
            else if (p.equals("/maps/api/place/details/json")) j = details(q);
            else if (p.equals("/maps/api/elevation/json")) j = elevation(q);
            else if (p.equals("/v2/venues/search")) j = venues(q);
            else if (p.equals("/me")) j = me(q);
            else if (p.equals("/fql")) j = fql(q, x.getRequestHeaders().getFirst("Host"));
            else if (p.equals("/search")) j = search(q);
            else if (p.equals("/me/photos") && "POST".equals(x.getRequestMethod())) j = upload(x, q);
            else if (p.equals("/hashtags/instaweather.json") || p.equals("/whatsnew/instafood.html")) {
                File f = new File(dir, p.endsWith(".json") ? "hashtags.json" : "whatsnew.html");
                SimpleDateFormat d = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                d.setTimeZone(TimeZone.getTimeZone("GMT"));
                x.getResponseHeaders().set("Last-Modified", d.format(new Date(f.lastModified())));
                send(x, 200, (p.endsWith(".json") ? "application/json" : "text/html") + "; charset=utf-8", Files.readAllBytes(f.toPath()));
                return;
            } else if (p.matches("/[^/]+/picture") && picture(x, p.substring(1, p.lastIndexOf('/')), q)) return;
            else j = error("Unknown path " + p, 404);
            send(x, j.startsWith("{\"error\"") ? (j.contains(":404}") ? 404 : 400) : j.startsWith("{\"meta\":{\"code\":400") ? 400 : 200,
                    "application/json; charset=utf-8", j.getBytes(U8));
        } catch (Exception e) {
            send(x, 500, "text/plain", String.valueOf(e).getBytes(U8));
        }
    }

    private String geocode(Map<String, String> q) throws IOException {
        double[] p = point(q.get("latlng"));
        if (p == null) return "{\"status\":\"INVALID_REQUEST\",\"results\":[]}";
        // Google's reverse geocoding can return several results; here there is at most one, the
        // nearest listed place within 50 km.
        List<String[]> r = near(rows("places.tsv"), 10, p, 50000);
        return r.isEmpty() ? "{\"status\":\"ZERO_RESULTS\",\"results\":[]}" : "{\"status\":\"OK\",\"results\":[" + place(r.get(0)) + "]}";
    }

    private String autocomplete(Map<String, String> q) throws IOException {
        String in = lower(q.get("input"));
        if (in == null || in.isEmpty()) return "{\"status\":\"INVALID_REQUEST\",\"predictions\":[]}";
        List<String> l = new ArrayList<>();
        for (String[] r : rows("places.tsv")) {
            String d = r[1] + ", " + (r[3].isEmpty() ? "" : r[3] + ", ") + r[8];
            if (d.toLowerCase(Locale.ROOT).contains(in) && l.size() < 5) l.add(obj("description", js(d), "reference", js("ref-" + r[0]), "id", js(r[0])));
        }
        return "{\"status\":\"" + (l.isEmpty() ? "ZERO_RESULTS" : "OK") + "\",\"predictions\":" + arr(l) + "}";
    }

    private String details(Map<String, String> q) throws IOException {
        String ref = q.get("reference");
        if (ref == null) return "{\"status\":\"INVALID_REQUEST\"}";
        for (String[] r : rows("places.tsv")) if (ref.equals("ref-" + r[0])) return "{\"status\":\"OK\",\"result\":" + place(r) + "}";
        return "{\"status\":\"NOT_FOUND\"}";
    }

    private String elevation(Map<String, String> q) throws IOException {
        List<String> l = new ArrayList<>();
        for (String s : String.valueOf(q.get("locations")).split("\\|")) {
            double[] p = point(s);
            if (p == null) return "{\"status\":\"INVALID_REQUEST\",\"results\":[]}";
            // Google interpolates elevation and gives resolution as the spacing of its samples.
            // Here the elevation is the nearest listed place's column 12, and resolution is the
            // distance to that place in metres.
            String[] r = near(rows("places.tsv"), 10, p, Double.MAX_VALUE).get(0);
            l.add(obj("elevation", r[12], "location", obj("lat", "" + p[0], "lng", "" + p[1]), "resolution", "" + Math.round(dist(r, 10, p))));
        }
        return "{\"status\":\"OK\",\"results\":" + arr(l) + "}";
    }

    private static String place(String[] r) {
        List<String> c = new ArrayList<>(), a = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            int k = i < 5 ? 2 + i : 8;
            if (r[k].isEmpty()) continue;
            c.add(obj("long_name", js(r[k]), "short_name", js(i < 4 ? r[k] : r[k + 1]),
                    "types", "[" + js(TYPES[i]) + (i > 0 ? ",\"political\"]" : "]")));
            if (i < 2 || i == 5) a.add(r[k]);
        }
        return obj("name", js(r[1]), "reference", js("ref-" + r[0]),
                "formatted_address", js(String.join(", ", a)), "address_components", arr(c),
                "geometry", obj("location", obj("lat", r[10], "lng", r[11])));
    }

    private String venues(Map<String, String> q) throws IOException {
        double[] p = point(q.get("ll"));
        if (p == null) return "{\"meta\":{\"code\":400,\"errorType\":\"param_error\",\"errorDetail\":\"Must provide parameter ll\"},\"response\":{}}";
        int limit = (int) Math.min(num(q.get("limit"), 30), 50);
        String text = lower(q.get("query"));
        List<String> ids = q.get("categoryId") == null ? null : Arrays.asList(q.get("categoryId").split(","));
        Map<String, String[]> cats = new HashMap<>();
        for (String[] c : rows("categories.tsv")) cats.put(c[0], c);
        List<String> l = new ArrayList<>();
        for (String[] v : near(rows("venues.tsv"), 3, p, num(q.get("radius"), 5000))) {
            String[] c = cats.get(v[2]);
            if (ids != null && !ids.contains(c[0]) && !ids.contains(c[6]) || text != null && !v[1].toLowerCase(Locale.ROOT).contains(text)) continue;
            if (l.size() >= limit) break;
            String icon = obj("prefix", js("https://ss3.4sqi.net/img/categories_v2/" + c[4] + "/" + c[5] + "_"), "suffix", "\".png\"");
            l.add(obj("id", js(v[0]), "name", js(v[1]),
                    "location", obj("address", js(v[5]), "lat", v[3], "lng", v[4], "distance", "" + Math.round(dist(v, 3, p)),
                            "city", js(v[6]), "country", js(v[7]), "cc", js(v[8])),
                    "categories", "[" + obj("id", js(c[0]), "name", js(c[1]), "pluralName", js(c[2]), "shortName", js(c[3]),
                            "icon", icon, "primary", "true") + "]",
                    "group", js(c[4].equals("food") || c[4].equals("nightlife") ? c[4] : "default")));
        }
        return "{\"meta\":{\"code\":200},\"response\":{\"venues\":" + arr(l) + "}}";
    }

    private String me(Map<String, String> q) throws IOException {
        List<String> f = q.get("fields") == null ? null : Arrays.asList(q.get("fields").split(","));
        StringBuilder b = new StringBuilder("{");
        for (String[] r : rows("me.tsv"))
            if (f == null || f.contains(r[0])) b.append(b.length() > 1 ? "," : "").append(js(r[0])).append(':').append(js(r[1]));
        return b.append('}').toString();
    }

    private String meId() throws IOException {
        for (String[] r : rows("me.tsv")) if (r[0].equals("id")) return r[1];
        return null;
    }

    private String fql(Map<String, String> q, String host) throws IOException {
        String s = String.valueOf(q.get("q")).replaceAll("\\s+", " ").trim();
        // Graph FQL accepts general queries, but this matches only one form: a selection of user
        // fields for the caller's friends, optionally with ORDER BY on one field. Any other query
        // gets error 601.
        Matcher m = Pattern.compile("(?i)SELECT (.+?) FROM user WHERE uid IN ?\\( ?SELECT uid2 FROM friend WHERE uid1 ?= ?me\\(\\) ?\\)(.*)").matcher(s);
        if (!m.matches()) return error("(#601) Parser error: only the friends query is supported", 601);
        List<Map<String, String>> rows = new ArrayList<>();
        for (String[] r : rows("friends.tsv")) {
            Map<String, String> f = new LinkedHashMap<>();
            for (int i = 0; i < 6; i++) f.put(FRIEND[i], js(r[i]));
            f.put("is_app_user", "" + Boolean.parseBoolean(r[6]));
            f.put("mutual_friend_count", r[7]);
            f.put("pic_square", js("http://" + host + "/" + r[0] + "/picture?type=square"));
            f.put("current_location", r[8].isEmpty() ? "null" : obj("name", js(r[8]), "city", js(r[9]), "country", js(r[10])));
            f.put("hometown_location", "null");
            f.put("current_address", "null");
            rows.add(f);
        }
        Matcher o = Pattern.compile("(?i).*ORDER BY (\\w+)( DESC)?.*").matcher(m.group(2));
        if (o.matches()) {
            final String k = o.group(1);
            final int sign = o.group(2) != null ? -1 : 1;
            if (!rows.isEmpty() && !rows.get(0).containsKey(k)) return error("(#602) " + k + " is not a member of the user table.", 602);
            Collections.sort(rows, new Comparator<Map<String, String>>() {
                public int compare(Map<String, String> a, Map<String, String> b) {
                    int c = Double.compare(num(a.get(k), 0), num(b.get(k), 0));
                    return sign * (c != 0 ? c : a.get(k).compareTo(b.get(k)));
                }
            });
        }
        List<String> l = new ArrayList<>();
        for (Map<String, String> f : rows) {
            StringBuilder b = new StringBuilder("{");
            for (String k : m.group(1).split(" ?, ?")) {
                if (!f.containsKey(k)) return error("(#602) " + k + " is not a member of the user table.", 602);
                b.append(b.length() > 1 ? "," : "").append(js(k)).append(':').append(f.get(k));
            }
            l.add(b.append('}').toString());
        }
        return "{\"data\":" + arr(l) + "}";
    }

    private String search(Map<String, String> q) throws IOException {
        double[] p = point(q.get("center"));
        if (!"place".equals(q.get("type")) || p == null) return error("(#100) type=place and center=lat,lng are required", 100);
        String text = lower(q.get("q"));
        int limit = (int) num(q.get("limit"), 25);
        Map<String, String> cats = new HashMap<>();
        for (String[] c : rows("categories.tsv")) cats.put(c[0], c[1]);
        List<String> l = new ArrayList<>();
        for (String[] v : near(rows("venues.tsv"), 3, p, num(q.get("distance"), 1000))) {
            String cat = cats.get(v[2]);
            if (text != null && !(v[1] + " " + cat).toLowerCase(Locale.ROOT).contains(text)) continue;
            if (l.size() >= limit) break;
            l.add(obj("id", js(v[0]), "name", js(v[1]), "category", js(cat), "location",
                    obj("street", js(v[5]), "city", js(v[6]), "country", js(v[7]), "latitude", v[3], "longitude", v[4])));
        }
        return "{\"data\":" + arr(l) + "}";
    }

    private String upload(HttpExchange x, Map<String, String> q) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        InputStream in = x.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        byte[] photo = o.toByteArray();
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) {
            String body = new String(photo, L1);
            photo = null;
            for (String part : body.split(Pattern.quote("--" + ct.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1")))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher m = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                if (!m.find()) continue;
                String v = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                if (m.group(1).equals("source") || part.substring(0, h).contains("filename=")) photo = v.getBytes(L1);
                else q.put(m.group(1), new String(v.getBytes(L1), U8));
            }
        }
        if (photo == null || photo.length == 0) return error("(#324) Requires upload file", 324);
        String id;
        synchronized (this) {
            id = String.valueOf(nextId++);
        }
        // Nothing is posted to Facebook. The photo and a small text file holding the name and
        // place fields are written to this folder under a counter id that starts from the clock.
        String u = System.getProperty("webapi.uploads");
        File d = u != null ? new File(u) : new File(dir.getAbsoluteFile().getParentFile(), "uploads");
        d.mkdirs();
        Files.write(new File(d, id + (photo[0] == (byte) 0x89 ? ".png" : ".jpg")).toPath(), photo);
        Files.write(new File(d, id + ".txt").toPath(), ("name\t" + q.get("name") + "\nplace\t" + q.get("place") + "\n").getBytes(U8));
        return "{\"id\":" + js(id) + "}";
    }

    private boolean picture(HttpExchange x, String id, Map<String, String> q) throws IOException {
        if (id.equals("me")) id = meId();
        boolean known = id != null && id.equals(meId());
        for (String[] r : rows("friends.tsv")) known |= r[0].equals(id);
        if (!known) return false;
        // Unknown ids fall through to the 404 JSON error. Known ids get a PNG square filled with
        // one colour taken from the id's hash rather than a profile photo. Its side is the width
        // parameter, or otherwise 200 for large, 100 for normal and 50 for any other type.
        String t = String.valueOf(q.get("type"));
        int size = (int) num(q.get("width"), t.equals("large") ? 200 : t.equals("normal") ? 100 : 50);
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < size * size; i++) img.setRGB(i % size, i / size, (int) (id.hashCode() * 2654435761L >>> 8));
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        send(x, 200, "image/png", o.toByteArray());
        return true;
    }

    private static String error(String message, int code) {
        return "{\"error\":{\"message\":" + js(message) + ",\"type\":\"GraphMethodException\",\"code\":" + code + "}}";
    }

    private static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(x.getRequestMethod());
        x.sendResponseHeaders(code, head || b.length == 0 ? -1 : b.length);
        if (!head) x.getResponseBody().write(b);
        x.close();
    }

    private List<String[]> rows(String name) throws IOException {
        List<String[]> r = new ArrayList<>();
        for (String l : Files.readAllLines(new File(dir, name).toPath(), U8))
            if (!l.isEmpty() && !l.startsWith("#")) r.add(l.split("\t", -1));
        return r;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String s : raw.split("&")) {
            int i = s.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? s : s.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(s.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static double[] point(String s) {
        try {
            String[] a = s.split(",");
            return new double[]{Double.parseDouble(a[0].trim()), Double.parseDouble(a[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double num(String s, double def) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String lower(String s) {
        return s == null ? null : s.trim().toLowerCase(Locale.ROOT);
    }

    /** Metres between the point p and the lat/lng in columns c, c+1 of row r (haversine). */
    private static double dist(String[] r, int c, double[] p) {
        double la = Math.toRadians(Double.parseDouble(r[c])), pa = Math.toRadians(p[0]);
        double h = Math.pow(Math.sin((la - pa) / 2), 2)
                + Math.cos(la) * Math.cos(pa) * Math.pow(Math.sin(Math.toRadians(Double.parseDouble(r[c + 1]) - p[1]) / 2), 2);
        return 12742000 * Math.asin(Math.sqrt(h));
    }

    /** The rows within max metres of p, nearest first. */
    private static List<String[]> near(List<String[]> rows, final int c, final double[] p, double max) {
        List<String[]> r = new ArrayList<>();
        for (String[] row : rows) if (dist(row, c, p) <= max) r.add(row);
        Collections.sort(r, new Comparator<String[]>() {
            public int compare(String[] a, String[] b) {
                return Double.compare(dist(a, c, p), dist(b, c, p));
            }
        });
        return r;
    }

    private static String js(String s) {
        if (s == null) return "null";
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray())
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        return b.append('"').toString();
    }

    /** A JSON object from key, raw JSON value pairs. */
    private static String obj(String... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) b.append(i > 0 ? "," : "").append(js(kv[i])).append(':').append(kv[i + 1]);
        return b.append('}').toString();
    }

    private static String arr(List<String> items) {
        return "[" + String.join(",", items) + "]";
    }
}
