/*
 * Stand-in for the dispatch platform's HTTP endpoints (/phpapi/*.php, /cgi-bin/*) that the sessions
 * in com.lordatia.iconvnet.http.session call; the real platform is not part of the project. One
 * small HTTP server on 127.0.0.1, on a port it picks, answers from the same server state as the PTT
 * server stand-in (ServerData, stubs/data/server.json). start() returns the port; point the app's
 * host setting at 127.0.0.1:<port> (HostProperties.persistentUserIPorHostFromLocal, as
 * SetHostActivity does). The account expiry check (deviceLogin) always refuses. The server list,
 * patrol plans, SOS linkage and cameras are the data's; tracks are the positions the PTT server
 * stand-in received. It also stands in for the vendor's device-info servers that the code names
 * (GetAPN.php: a device's APNs and host, by IMEI; getLastApp.php for app_name com.pd01.mcu: the MCU
 * image that it publishes), which standin.net.SocksRoute, started with it, connects to it.
 */
package standin.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordatia.iconvnet.utils.AesEncryptionUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.net.SocksRoute;
import standin.ptt.PttServer;
import standin.ptt.ServerData;

public final class HttpStandIn {

    private static HttpServer sServer;
    private static final Map<String, byte[]> sFiles = new ConcurrentHashMap<>();
    private static final List<String> sRequests = Collections.synchronizedList(new ArrayList<>());
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static JsonObject sExtra;

    private HttpStandIn() {
    }

    /** Starts the server once and returns its port. */
    public static synchronized int start() throws IOException {
        if (sServer == null) {
            sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            sServer.createContext("/", HttpStandIn::handle);
            sServer.start();
            PttServer.setSocketServer(host());
            SocksRoute.start(sServer.getAddress().getPort());
            JsonObject mcu = extra().getAsJsonObject("mcuImage");
            publish(mcu.get("file").getAsString(), Base64.getDecoder().decode(mcu.get("base64").getAsString()));
        }
        return sServer.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    /** "127.0.0.1:<port>", the value for the app's host setting. */
    public static synchronized String host() {
        return "127.0.0.1:" + sServer.getAddress().getPort();
    }

    /** The platform's administrator puts a file on the server (the update package is "app.apk"), served by GetImage. */
    public static void publish(String fileId, byte[] content) {
        sFiles.put(fileId, content);
    }

    /** Paths and parameters of the requests served, in order ("/path?k=v&..."). */
    public static List<String> requests() {
        synchronized (sRequests) {
            return new ArrayList<>(sRequests);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), q);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        // An upload's body is the file, whatever its content type.
        if ((type == null || type.startsWith("application/x-www-form-urlencoded")) && !path.equals("/") && !path.equals("/cgi-bin/Upload")) {
            parseForm(new String(body, StandardCharsets.UTF_8), q);
        }
        sRequests.add(path + "?" + q);
        ServerData data = PttServer.data(false);
        int status = 200;
        byte[] out;
        switch (path) {
            case "/phpapi/GetIPV02.php":
            case "/phpapi/GetIPV03.php":
                out = json(updateHost(data, data.accountByName(nvl(q.getOrDefault("phone", q.get("imei"))))));
                break;
            case "/cgi-bin/Login":
                out = json(login(data, q.get("phone"), q.get("pwd")));
                break;
            case "/cgi-bin/deviceLogin":
                out = deviceLogin(data, q.get("imei")).getBytes(StandardCharsets.UTF_8);
                break;
            case "/phpapi/getSIPServer.php":
                out = json(sipServer(data, q.get("imei")));
                break;
            case "/pttapn/GetAPN.php":
                out = json(apn(nvl(q.get("imei"))));
                break;
            case "/phpapi/getLastApp.php": {
                JsonObject mcu = extra().getAsJsonObject("mcuImage");
                if (mcu.get("app_name").getAsString().equals(q.get("app_name"))) {
                    // The MCU image published on the vendor's server, at the host asked.
                    out = json(map("error", "0", "url", "http://" + ex.getRequestHeaders().getFirst("Host")
                            + "/cgi-bin/GetImage?fileid=" + mcu.get("file").getAsString()));
                    break;
                }
                // The version published on the platform; the app compares it with its own.
                out = json(map("error", "0", "url", "http://" + host() + "/cgi-bin/GetImage?fileid=app.apk", "desc", "",
                        "versionCode", String.valueOf(data.latestApp.versionCode), "versionName", data.latestApp.versionName,
                        "installType", "0", "size", "0", "checkCode", ""));
                break;
            }
            case "/phpapi/soft_update.php":
                out = json(map("error", 0, "type", toInt(q.get("type"))));
                break;
            case "/phpapi/getPatrolInfo.php": {
                ServerData.Account a = data.accountByName(nvl(q.get("imei")));
                out = json(a == null ? map("error", "1") : map("error", "0", "data", a.patrols != null ? a.patrols : Collections.emptyList()));
                break;
            }
            case "/phpapi/getSOSlinage.php":
            case "/phpapi/getSOSLinkage.php": {
                ServerData.Account a = data.accountByName(nvl(q.get("imei")));
                out = json(a == null ? map("error", 1, "errStr", "imei not exist") : map("error", 0, "errStr", "", "data", a.sosLinkage));
                break;
            }
            case "/phpapi/SOSreport.php":
                // The report names the member by uid.
                out = json(map("error", data.accountByUid(toLong(q.get("imei"))) == null ? "1" : "0"));
                break;
            case "/phpapi/getCameraList.php":
                out = json(data.accountByName(nvl(q.get("imei"))) == null ? map("error", "1") : map("error", "0", "msg", data.cameras));
                break;
            case "/phpapi/getHikVideoUrl.php":
                out = json(videoUrl(data, nvl(q.get("camcode")), nvl(q.get("stream"))));
                break;
            case "/Home/API/GPS":
                out = json(gpsRoute(q.get("token")));
                break;
            case "/cgi-bin/GetImage": {
                byte[] file = sFiles.get(nvl(q.get("fileid")));
                if (file == null) {
                    status = 404;
                    out = new byte[0];
                } else {
                    out = file;
                }
                break;
            }
            case "/cgi-bin/Upload": {
                String id = Long.toString(System.nanoTime(), 36);
                sFiles.put(id, filePart(type, body));
                out = json(map("error", "0", "fileid", id, "url", "http://" + host() + "/cgi-bin/GetImage?fileid=" + id, "Ori_file", id));
                break;
            }
            case "/": {
                // Profile picture upload (MoodShareUrl, the host itself): the file is kept under its name and
                // the names of the sizes that the app shows (Tools.getRealUrl), as GetImage serves them.
                String id = Long.toString(System.nanoTime(), 36);
                String ext = nvl(ex.getRequestHeaders().getFirst("ext"));
                for (String size : new String[]{"", "big", "bigger", "middle", "web"}) {
                    sFiles.put(id + size + "." + ext, body);
                }
                out = json(map("error", "0", "Ori_file", id + "." + ext));
                break;
            }
            case "/applogup.php":
                out = json(map("error", "0"));
                break;
            default:
                status = 404;
                out = new byte[0];
                break;
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The server list the app stores after GetIPV02: the data's services, on this stand-in's host (an
     * empty path is the host itself), and whether the platform encrypts the asking account's talk.
     */
    private static Map<String, Object> updateHost(ServerData data, ServerData.Account account) {
        Map<String, Object> server = new LinkedHashMap<>();
        server.put("poc_encrypt", account != null && account.encrypt ? 1 : 0);
        for (Map.Entry<String, String> e : data.servers.entrySet()) {
            server.put(e.getKey(), list(e.getValue().isEmpty() ? host() : "http://" + host() + e.getValue()));
        }
        return map("error", "0", "server", server);
    }

    /** The stream address of a camera of the data (its "url" is the camera code). */
    private static Map<String, Object> videoUrl(ServerData data, String camcode, String stream) {
        for (com.google.gson.JsonElement c : data.cameras) {
            if (camcode.equals(c.getAsJsonObject().get("url").getAsString())) {
                return map("error", 0, "msg", map("camcode", camcode, "url", "rtsp://" + host() + "/live/" + camcode + "/" + stream));
            }
        }
        return map("error", 1, "msg", null);
    }

    /** A device's code-writing parameters (its APNs and host): -1 without an IMEI, -2 for one the platform does not know. */
    private static Map<String, Object> apn(String imei) {
        for (JsonElement d : extra().getAsJsonArray("devices")) {
            if (!imei.isEmpty() && imei.equals(d.getAsJsonObject().get("imei").getAsString())) {
                return map("error", "0", "apn", d.getAsJsonObject().get("apn"), "host", d.getAsJsonObject().get("host").getAsString());
            }
        }
        return map("error", imei.isEmpty() ? "-1" : "-2");
    }

    /** Account login: 0 with the account's data, -101 for a wrong password, -102 for an unknown account. */
    private static Map<String, Object> login(ServerData data, String name, String password) {
        ServerData.Account a = name == null ? null : data.accountByName(name);
        if (a == null) {
            return map("error", "-102");
        }
        if (!a.passwordMatches(password)) {
            return map("error", "-101");
        }
        ServerData.Role role = data.role(a);
        return map("error", "0", "uin", String.valueOf(a.uid), "user_name", a.name, "head_pic", a.avatar,
                "default_group", String.valueOf(a.defaultGroup), "isManager", role != null ? role.isManager : 0,
                "pulltype", 1, "v_enc_alg", 1);
    }

    /**
     * Device login and account expiry check. Every account is expired (error -1); a device or phone
     * that is not known gets 0 (no such user). The reply is DES-encrypted with the last 8 characters
     * of the imei the request carries, as the sessions expect.
     */
    private static String deviceLogin(ServerData data, String imei) {
        ServerData.Account a = imei == null ? null : data.accountByName(imei);
        String reply = GSON.toJson(map("error", a != null ? "-1" : "0", "usrname", a != null ? a.account : "",
                "pwd", "", "day", 0, "priority", 0, "RemoteCtrlAction", 0));
        if (imei == null || imei.isEmpty()) {
            return reply;
        }
        return desEncode(imei.length() <= 8 ? imei : imei.substring(imei.length() - 8), reply);
    }

    private static Map<String, Object> sipServer(ServerData data, String account) {
        ServerData.Account a = account == null ? null : data.accountByName(account);
        if (a == null) {
            return map("error", "0", "sip_server", map("result", "NotExist"));
        }
        return map("error", "0", "sip_server", map("result", "OK", "number", String.valueOf(a.uid),
                "password", a.password, "serverip", "127.0.0.1", "port", "5060", "tls", "0", "realm", "127.0.0.1"));
    }

    /** Route of a member between start and end: the positions the PTT server received in that span. */
    private static Map<String, Object> gpsRoute(String token) {
        Map<?, ?> req;
        try {
            req = GSON.fromJson(AesEncryptionUtil.decrypt(token), Map.class);
        } catch (RuntimeException e) {
            req = null;
        }
        if (req == null || req.get("uid") == null) {
            return map("error", "1", "plus", Collections.emptyList(), "msg", Collections.emptyList());
        }
        long uid = toLong(String.valueOf(req.get("uid")));
        List<Map<String, Object>> route = new ArrayList<>();
        for (long[] pos : PttServer.track(uid, toLong(String.valueOf(req.get("start"))), toLong(String.valueOf(req.get("end"))))) {
            route.add(map("uid", uid, "j", String.valueOf(pos[3] / 1e6), "w", String.valueOf(pos[4] / 1e6), "time_str", String.valueOf(pos[2])));
        }
        return map("error", "0", "plus", Collections.emptyList(), "msg", route.isEmpty() ? route : Collections.singletonList(route));
    }

    // ---------------------------------------------------------------- helpers

    /** The data's parts that only this stand-in reads (devices, mcuImage), read once. */
    private static synchronized JsonObject extra() {
        if (sExtra == null) {
            try (Reader in = new InputStreamReader(new FileInputStream(System.getProperty("standin.data", "stubs/data/server.json")), StandardCharsets.UTF_8)) {
                sExtra = JsonParser.parseReader(in).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sExtra;
    }

    static String desEncode(String key, String text) {
        try {
            byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DES"), new IvParameterSpec(k));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] filePart(String type, byte[] body) {
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return body;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(b + 9);
        for (String part : text.split(boundary)) {
            int start = part.indexOf("\r\n\r\n");
            if (part.contains("filename=") && start >= 0) {
                String content = part.substring(start + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return body;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] json(Object o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static List<String> list(String s) {
        return Collections.singletonList(s);
    }

    private static String nvl(String s) {
        return s == null ? "" : s;
    }

    private static int toInt(String s) {
        return (int) toLong(s);
    }

    private static long toLong(String s) {
        try {
            return s == null ? 0 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
