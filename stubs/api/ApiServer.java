/*
 * Stand-in for the app's PHP API server, which can't be had here. It answers every endpoint of
 * the app's ApiEndpoint from in-memory state (users, OTPs, orders, transactions, memberships) and from the
 * content file data.txt beside it. JDK only; run: java stubs/api/ApiServer.java [port]
 * OTPs go to the "SMS gateway": printed to System.out and kept for sentOtp(mobile).
 */
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class ApiServer {
    private static final int DEFAULT_PORT = 8089;
    private static final String[] USER_KEYS = {"user_id", "name", "mobile", "membership_id", "end_date", "premium_id",
            "fo_expiry", "nifty_member_id", "nifty_expiry", "stc_member_id", "stc_expiry", "created_date"};
    private static final String[] SETTING_KEYS = {"whatsaap", "ads_monthly", "ads_yearly", "fo_monthly", "fo_quarterly",
            "fo_yearly", "nifty_monthly", "nifty_quarterly", "nifty_yearly", "stc_monthly", "stc_quarterly", "stc_yearly"};
    // endpoint -> user's member id key, user's end date key, key of the answer
    private static final String[][] PLANS = {
            {"add_membership_paytm.php", "membership_id", "end_date", "end_date"},
            {"add_fo_membership.php", "premium_id", "fo_expiry", "fo_end_date"},
            {"add_nifty_membership.php", "nifty_member_id", "nifty_expiry", "nifty_end_date"},
            {"add_stc_membership.php", "stc_member_id", "stc_expiry", "stc_end_date"}};
    private static final Pattern RELATIVE_DATE = Pattern.compile("([+-]?\\d{1,4})(\\s+.*)?");

    private final HttpServer http;
    private final String base;
    private final Map<String, String> settings = new HashMap<>();
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>(); // by mobile
    private final Map<String, String> otps = new HashMap<>();   // pending, by mobile
    private final Map<String, String> outbox = new HashMap<>(); // last OTP sent, by mobile
    private final List<Map<String, String>> orders = new ArrayList<>();
    private final List<Map<String, String>> transactions = new ArrayList<>();
    private final List<Map<String, String>> memberships = new ArrayList<>();
    private final Random random = new Random();
    private byte[] png;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        load(dataFile());
        http.createContext("/", this::serve);
    }

    /** Loads data.txt, starts listening on 127.0.0.1:port (0 = any free port) and returns the server. */
    public static ApiServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The SMS gateway's outbox: the last OTP made for that mobile, or null. */
    public synchronized String sentOtp(String mobile) {
        return outbox.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : configuredPort());
        System.out.println("API stand-in listening on " + server.base + "/");
    }

    private static int configuredPort() {
        try {
            String xml = Files.readString(Path.of("src/main/res/values/config.xml"));
            Matcher m = Pattern.compile("name=\"base_url\"[^>]*>\\s*([^<\\s]+)").matcher(xml);
            if (m.find() && URI.create(m.group(1)).getPort() > 0) return URI.create(m.group(1)).getPort();
        } catch (IOException | IllegalArgumentException ignored) {
        }
        return DEFAULT_PORT;
    }

    private static Path dataFile() throws IOException {
        List<String> tries = new ArrayList<>();
        if (System.getProperty("api.data") != null) tries.add(System.getProperty("api.data"));
        tries.add("stubs/api/data.txt");
        tries.add("data.txt");
        for (String t : tries) if (Files.isRegularFile(Path.of(t))) return Path.of(t);
        throw new IOException("data file not found, tried " + tries + " (set -Dapi.data=<path>)");
    }

    // ---- data file: [section] lines; [settings] holds key=value, other sections a header row and rows, '|'-separated

    private void load(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        String section = null;
        String[] header = null;
        for (int n = 0; n < lines.size(); n++) {
            String line = lines.get(n).strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("[") && line.endsWith("]")) {
                section = line.substring(1, line.length() - 1).strip();
                header = null;
                if (!section.equals("settings")) tables.put(section, new ArrayList<>());
            } else if (section == null) {
                throw new IOException(file + ":" + (n + 1) + ": line outside a [section]");
            } else if (section.equals("settings")) {
                int eq = line.indexOf('=');
                if (eq < 0) throw new IOException(file + ":" + (n + 1) + ": expected key=value");
                settings.put(line.substring(0, eq).strip(), line.substring(eq + 1).strip().replace("{base}", base));
            } else {
                String[] cells = line.split("\\|", -1);
                if (header == null) {
                    header = cells;
                    for (int i = 0; i < header.length; i++) header[i] = header[i].strip();
                    continue;
                }
                if (cells.length != header.length) {
                    throw new IOException(file + ":" + (n + 1) + ": " + cells.length + " cells, header has " + header.length);
                }
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < cells.length; i++) row.put(header[i], cell(header[i], cells[i].strip()));
                tables.get(section).add(row);
            }
        }
    }

    /** In a *date* column "-2" means 2 days before today, "+9" 9 days after, "0 10:15:00" today with a time. */
    private String cell(String column, String value) {
        Matcher m = RELATIVE_DATE.matcher(value);
        if (column.contains("date") && m.matches()) {
            String day = LocalDate.now().plusDays(Integer.parseInt(m.group(1))).toString();
            return m.group(2) == null ? day : day + " " + m.group(2).strip();
        }
        return value.replace("{base}", base);
    }

    private List<Map<String, String>> table(String name) {
        return tables.getOrDefault(name, Collections.emptyList());
    }

    // ---- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            System.out.println("[API] " + ex.getRequestMethod() + " " + ex.getRequestURI());
            if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", png());
                return;
            }
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            Map<String, Object> answer = route(path.substring(1), params);
            int code = answer == null ? 404 : 200;
            if (answer == null) answer = fail("Not found");
            send(ex, code, "application/json; charset=utf-8", json(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    json(fail("Server error: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private synchronized byte[] png() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x1E, 0x88, 0xE5));
            g.fillRect(0, 0, 320, 180);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    // ---- endpoints

    private synchronized Map<String, Object> route(String path, Map<String, String> p) throws Exception {
        for (String[] plan : PLANS) if (plan[0].equals(path)) return membership(plan, p);
        switch (path) {
            case "send_otp.php": return sendOtp(p);
            case "user_login.php": return login(p);
            case "check_session.php": return checkSession(p);
            case "get_fo_tnc.php": return tnc("fo_tnc");
            case "get_nifty_tnc.php": return tnc("nifty_tnc");
            case "get_stc_tnc.php": return tnc("stc_tnc");
            case "get_tips.php":
            case "get_stc_tips.php": {
                String market = p.getOrDefault("market_type", "");
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> r : table("tips")) {
                    if (market.isEmpty() || market.equalsIgnoreCase(r.get("market_type"))) rows.add(r);
                }
                return list("tips", rows, "No tips found");
            }
            case "get_fo_tips.php": return list("tips", table("fo_tips"), "No tips found");
            case "get_nifty_tips.php": return list("tips", table("nifty_tips"), "No tips found");
            case "get_results.php": {
                boolean member = "1".equals(p.get("user_status"));
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> r : table("results")) if (member || "1".equals(r.get("_free"))) rows.add(r);
                return list("results", rows, "No results found");
            }
            case "get_notifications.php": {
                boolean member = "1".equals(p.get("user_type"));
                String since = p.getOrDefault("date", "");
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> r : table("notifications")) {
                    boolean forUser = member || !"1".equals(r.get("_members"));
                    if (forUser && r.getOrDefault("created_date", "").compareTo(since) >= 0) rows.add(r);
                }
                return list("notifications", rows, "No notifications found");
            }
            case "expert_view_list.php": return list("expert_view", table("expert_views"), "No expert views found");
            case "add_payment.php": {
                Map<String, String> order = new LinkedHashMap<>(p);
                order.put("order_id", "ORD" + (orders.size() + 1));
                orders.add(order);
                return obj("status", "1", "order_id", order.get("order_id"));
            }
            case "generateChecksum.php": return obj("payt_STATUS", "1", "CHECKSUMHASH", checksum(p));
            case "verifyChecksum.php": {
                byte[] sent = p.getOrDefault("CHECKSUMHASH", "").getBytes(StandardCharsets.UTF_8);
                boolean ok = MessageDigest.isEqual(sent, checksum(p).getBytes(StandardCharsets.UTF_8));
                return obj("IS_CHECKSUM_VALID", ok ? "Y" : "N");
            }
            default: return null;
        }
    }

    private Map<String, Object> sendOtp(Map<String, String> p) {
        String name = p.getOrDefault("name", "").strip();
        String mobile = p.getOrDefault("mobile", "").strip();
        if (name.isEmpty() || mobile.isEmpty()) return fail("Please enter name and mobile number");
        if (mobile.replaceAll("\\D", "").length() < 10) return fail("Please enter a valid mobile number");
        if (!users.containsKey(mobile)) {
            Map<String, String> u = new LinkedHashMap<>();
            for (String k : USER_KEYS) u.put(k, k.endsWith("_id") ? "0" : "");
            u.put("user_id", String.valueOf(users.size() + 1));
            u.put("name", name);
            u.put("mobile", mobile);
            u.put("created_date", LocalDate.now().toString());
            users.put(mobile, u);
        }
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(mobile, otp);
        outbox.put(mobile, otp);
        System.out.println("[SMS] OTP for " + mobile + ": " + otp);
        return obj("status", "1", "message", "OTP sent to " + mobile);
    }

    private Map<String, Object> login(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "").strip();
        String otp = p.getOrDefault("otp", "").strip();
        Map<String, String> u = users.get(mobile);
        if (u == null || otp.isEmpty() || !otp.equals(otps.get(mobile))) return fail("Invalid OTP");
        otps.remove(mobile);
        u.put("_device", p.getOrDefault("device_id", ""));
        return userAnswer("Login successful", u);
    }

    private Map<String, Object> checkSession(Map<String, String> p) {
        Map<String, String> u = users.get(p.getOrDefault("mobile", "").strip());
        if (u == null) return fail("User not found");
        if (!p.getOrDefault("device_id", "").equals(u.get("_device"))) {
            return fail("You are logged in on another device. Please login again.");
        }
        return userAnswer("Session active", u);
    }

    private Map<String, Object> userAnswer(String message, Map<String, String> u) {
        Map<String, Object> user = new LinkedHashMap<>();
        for (String k : USER_KEYS) user.put(k, u.get(k));
        for (String k : SETTING_KEYS) user.put(k, settings.getOrDefault(k, ""));
        return obj("status", "1", "message", message, "user_details", List.of(user));
    }

    private Map<String, Object> tnc(String key) {
        String html = settings.getOrDefault(key, "");
        return html.isEmpty() ? fail("No terms found") : obj("status", "1", "tnc", html);
    }

    private Map<String, Object> membership(String[] plan, Map<String, String> p) {
        Map<String, String> txn = new LinkedHashMap<>(p);
        txn.put("endpoint", plan[0]);
        transactions.add(txn);
        String txnId = String.valueOf(transactions.size());
        txn.put("txn_id", txnId);
        if (!"1".equals(p.get("status"))) return fail("Transaction failed");
        Map<String, String> user = null;
        for (Map<String, String> u : users.values()) if (u.get("user_id").equals(p.get("user_id"))) user = u;
        if (user == null) return fail("User not found");
        String pkg = p.getOrDefault("package_type", "").toUpperCase(Locale.ROOT);
        int days = pkg.contains("MONTHLY") ? 30 : pkg.contains("QUARTERLY") ? 90 : pkg.contains("YEARLY") ? 365 : 0;
        if (days == 0) return fail("Unknown package_type");
        LocalDate start;
        try {
            start = LocalDate.parse(p.getOrDefault("start_date", "").strip());
        } catch (RuntimeException e) {
            start = LocalDate.now();
        }
        String end = start.plusDays(days).toString();
        user.put(plan[1], txnId);
        user.put(plan[2], end);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("user_id", user.get("user_id"));
        m.put("member_id", txnId);
        m.put("package_type", pkg);
        m.put("start_date", start.toString());
        m.put("end_date", end);
        memberships.add(m);
        return obj("status", "1", "message", "Membership updated", plan[3], end);
    }

    /** HMAC-SHA256 (key: settings checksum_key) over the field values sorted by name, '|'-joined; Base64. */
    private String checksum(Map<String, String> p) throws Exception {
        TreeMap<String, String> fields = new TreeMap<>(p);
        fields.remove("CHECKSUMHASH");
        Mac mac = Mac.getInstance("HmacSHA256");
        byte[] key = settings.getOrDefault("checksum_key", "").getBytes(StandardCharsets.UTF_8);
        mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA256"));
        byte[] sum = mac.doFinal(String.join("|", fields.values()).getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(sum);
    }

    private static Map<String, Object> list(String key, List<Map<String, String>> rows, String none) {
        if (rows.isEmpty()) return fail(none);
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : rows) {
            Map<String, String> visible = new LinkedHashMap<>();
            r.forEach((k, v) -> { if (!k.startsWith("_")) visible.put(k, v); }); // _columns are internal
            out.add(visible);
        }
        return obj("status", "1", key, out);
    }

    private static Map<String, Object> fail(String message) {
        return obj("status", "0", "message", message);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---- JSON writer (maps, lists, everything else as a string)

    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object o) {
        if (o instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(sep);
                quote(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            String sep = "";
            for (Object item : (List<?>) o) {
                sb.append(sep);
                write(sb, item);
                sep = ",";
            }
            sb.append(']');
        } else {
            quote(sb, o == null ? "" : o.toString());
        }
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        sb.append('"');
    }
}
