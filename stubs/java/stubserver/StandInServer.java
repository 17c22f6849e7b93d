/*
 * A stand-in for the app's servers, written for this project so the app can run (and be
 * tested) without the real ones, which cannot be had here. It is not an astrology engine: its
 * Kundli figures come from a plain model of mean motions and short rules (KundliModel).
 *
 * StandInServer: one HTTP server (JDK com.sun.net.httpserver, no other library) on 127.0.0.1
 * that serves every path the app calls:
 *   POST /v0.4/freeuserregister   email, password, mobile, name, fcmid, state
 *   POST /v0.4/freeuserlogin      email, password
 *   POST /v0.4/freeuserreset      email
 *   POST /geocode                 keyword
 *   GET  /v2/getchatlist
 *   POST /v0.4/freekundli         f, hash, userid, birth data (see KundliFeatures, Readings)
 * Every reply is HTTP 200, application/json; charset=utf-8, Cache-Control: no-store.
 * Accounts live in memory while the server runs. Data files (cities.tsv, astrologers.tsv) are
 * read from the folder named by the system property stubserver.data (default stubs/data).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** The status that login, register, reset and geocode send when a request fails. */
    static final String FAILURE = "failure";

    private static final String[] HASH_FIELDS = {"userid", "password", "name", "d", "t", "lat", "lon", "tz", "dst",
            "ayanansha", "chartstyle", "rk", "lang", "f"};

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final List<String[]> cities;
    private final List<String[]> astrologers;

    static final class Account {
        final String name, email, password, mobile, fcmid, state;

        Account(String name, String email, String password, String mobile, String fcmid, String state) {
            this.name = name;
            this.email = email;
            this.password = password;
            this.mobile = mobile;
            this.fcmid = fcmid;
            this.state = state;
        }
    }

    private StandInServer(int port) throws IOException {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        Path data = Paths.get(System.getProperty("stubserver.data", "stubs/data"));
        cities = readTsv(data.resolve("cities.tsv"), 5);
        astrologers = readTsv(data.resolve("astrologers.tsv"), 13);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start: " + e.getMessage(), e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer s = start(port);
        System.out.println("http://127.0.0.1:" + s.port());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String reply;
        String path = ex.getRequestURI().getPath();
        try {
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            try (InputStream in = ex.getRequestBody()) {
                parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), form);
            }
            while (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            switch (path) {
                case "/v0.4/freeuserregister": reply = register(form); break;
                case "/v0.4/freeuserlogin": reply = login(form); break;
                case "/v0.4/freeuserreset": reply = reset(form); break;
                case "/geocode": reply = geocode(form); break;
                case "/v2/getchatlist": reply = astrologerList(); break;
                case "/v0.4/freekundli": reply = kundli(form); break;
                default: reply = status(FAILURE, "unknown path " + path); break;
            }
        } catch (RuntimeException | LinkageError e) {
            reply = path.startsWith("/v0.4/freekundli") ? kundliFailure("server error: " + e) : status(FAILURE, "server error: " + e);
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static String status(String status, String data) {
        return new Json.Obj().put("status", status).put("data", data).toString();
    }

    // ---- accounts -----------------------------------------------------------------------------

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private String register(Map<String, String> form) {
        String email = form.getOrDefault("email", "").trim();
        String password = form.getOrDefault("password", "");
        if (email.isEmpty() || password.isEmpty()) {
            return status(FAILURE, "email and password are required");
        }
        Account a = new Account(form.getOrDefault("name", "").trim(), email, password,
                form.getOrDefault("mobile", "").trim(), form.getOrDefault("fcmid", ""), form.getOrDefault("state", ""));
        if (accounts.putIfAbsent(key(email), a) != null) {
            return status(FAILURE, "this email is already registered");
        }
        return status("success", "Registration successful");
    }

    private String login(Map<String, String> form) {
        Account a = accounts.get(key(form.getOrDefault("email", "")));
        if (a == null) {
            return status(FAILURE, "no account for this email");
        }
        if (!a.password.equals(form.getOrDefault("password", ""))) {
            return status(FAILURE, "wrong password");
        }
        Json.Obj user = new Json.Obj().put("name", a.name).put("email", a.email).put("password", a.password)
                .put("mobile", a.mobile).put("fcmid", a.fcmid).put("state", a.state);
        return new Json.Obj().put("status", "success").put("data", user).toString();
    }

    private String reset(Map<String, String> form) {
        Account a = accounts.get(key(form.getOrDefault("email", "")));
        if (a == null) {
            return status(FAILURE, "no account for this email");
        }
        return status("success", "Password reset instructions have been sent to " + a.email);
    }

    // ---- places and astrologers ---------------------------------------------------------------

    private String geocode(Map<String, String> form) {
        String keyword = form.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
        Json.Arr rows = new Json.Arr();
        int n = 0;
        if (!keyword.isEmpty()) {
            for (String[] c : cities) {
                String city = c[0].toLowerCase(Locale.ROOT);
                if (city.startsWith(keyword) || (city + ", " + c[1].toLowerCase(Locale.ROOT)).startsWith(keyword)) {
                    rows.add(new Json.Obj().put("city", c[0]).put("country", c[1]).put("latitude", c[2])
                            .put("longitude", c[3]).put("timezone", c[4]));
                    n++;
                }
            }
        }
        if (n == 0) {
            return new Json.Obj().put("status", FAILURE).put("response", new Json.Arr())
                    .put("message", "no place starts with \"" + form.getOrDefault("keyword", "") + "\"").toString();
        }
        return new Json.Obj().put("status", "success").put("response", rows).toString();
    }

    private static final String[] ASTROLOGER_KEYS = {"name", "category", "fee", "experience", "isOnline", "ratings", "id",
            "lid", "verified", "img", "awards", "profile", "plan"};

    private String astrologerList() {
        Json.Arr rows = new Json.Arr();
        for (String[] a : astrologers) {
            Json.Obj o = new Json.Obj();
            for (int i = 0; i < ASTROLOGER_KEYS.length; i++) {
                o.put(ASTROLOGER_KEYS[i], a[i]);
            }
            rows.add(o);
        }
        return new Json.Obj().put("status", "success").put("data", rows).toString();
    }

    // ---- kundli -------------------------------------------------------------------------------

    /**
     * A refused or failed kundli request gets a bare JSON string ("failure: reason"): no parser
     * of the app reads a status there, and a string is neither the object nor the array any of
     * them expects, so each shows its "Unable To Parse Response" path (an object such as
     * {"status":..,"data":..} would crash feature 5's "Label|Value" split).
     */
    static String kundliFailure(String reason) {
        return Json.str("failure: " + reason);
    }

    private String kundli(Map<String, String> form) {
        String userid = form.getOrDefault("userid", "");
        Account a = accounts.get(key(userid));
        if (userid.isEmpty() || a == null) {
            return kundliFailure("unknown user");
        }
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < HASH_FIELDS.length; i++) {
            if (i > 0) {
                joined.append('|');
            }
            joined.append(HASH_FIELDS[i].equals("password") ? a.password : form.getOrDefault(HASH_FIELDS[i], ""));
        }
        if (!sha512(joined.toString()).equalsIgnoreCase(form.getOrDefault("hash", "").trim())) {
            return kundliFailure("hash does not match");
        }
        String f = form.getOrDefault("f", "").trim();
        if (f.isEmpty()) {
            return kundliFailure("no feature (f) given");
        }
        KundliModel m;
        try {
            m = KundliModel.from(form);
        } catch (RuntimeException e) {
            return kundliFailure("bad birth data: " + e.getMessage());
        }
        String reply = KundliFeatures.reply(f, m);
        return reply != null ? reply : kundliFailure("unknown feature f=" + f);
    }

    /** SHA-512 as 128 lowercase hex characters, as App/NetworkUtil.generateHash makes it. */
    static String sha512(String input) {
        try {
            byte[] bytes = MessageDigest.getInstance("SHA-512").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(128);
            for (byte b : bytes) {
                sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- data files ---------------------------------------------------------------------------

    /** Rows of a tab-separated file; lines starting with '#' and blank lines are skipped. */
    private static List<String[]> readTsv(Path file, int columns) throws IOException {
        if (!Files.isRegularFile(file)) {
            throw new IOException("data file not found: " + file.toAbsolutePath()
                    + " (set -Dstubserver.data=<folder> or run from the repository root)");
        }
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t", -1);
            if (cells.length < columns) {
                throw new IOException(file + ": expected " + columns + " tab-separated columns in: " + line);
            }
            for (int i = 0; i < cells.length; i++) {
                cells[i] = cells[i].trim();
            }
            rows.add(cells);
        }
        return rows;
    }
}
