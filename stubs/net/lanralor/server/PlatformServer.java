/*
 * Stand-in for the platform back end that GoodSDK talks to (its server can't be had here). It
 * listens on loopback only and keeps everything in memory: it checks the init sign against the
 * game's public key from its own settings file, signs channel users in, creates orders and keeps
 * the collected startup, finish and error-log records. One line is printed per request.
 * Start it with: PlatformServer [port] [settings file], by default 18080 and
 * stubs/platform-server.properties.
 */
package net.lanralor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import net.lanralor.sdk.net.MD5;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformServer {
    public static final String DEFAULT_SETTINGS = "stubs/platform-server.properties";
    static final int ACT_INIT_SDK = 4002;
    static final int ACT_LOGIN = 4003;
    static final int ACT_ORDER = 5001;

    private final HttpServer server;
    private final Properties settings = new Properties();
    /** Channel user ("platformId:uid") to the back end's user id. */
    private final Map<String, String> userIds = new HashMap<String, String>();
    private final Map<Integer, List<JSONObject>> records = new HashMap<Integer, List<JSONObject>>();
    private int nextUserId = 10000;
    private int nextOrder = 1;

    private PlatformServer(int port, String settingsFile) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(settingsFile), StandardCharsets.UTF_8)) {
            settings.load(in);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/usercenter/", this::handle);
        server.start();
    }

    public static PlatformServer start(int port, String settingsFile) throws IOException {
        return new PlatformServer(port, settingsFile);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port, args.length > 1 ? args[1] : DEFAULT_SETTINGS);
        System.out.println("platform server listening on 127.0.0.1:" + port);
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests received with this act, in order; an order also carries the orderId given. */
    public synchronized List<JSONObject> records(int act) {
        return new ArrayList<JSONObject>(records.getOrDefault(act, new ArrayList<JSONObject>()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        JSONObject data = new JSONObject();
        JSONObject reply;
        try {
            data = new JSONObject(formField(read(exchange.getRequestBody()), "data"));
            reply = answer(path, data);
        } catch (JSONException | NullPointerException e) {
            status = 400;
            reply = refuse(-1, "bad request: " + e.getMessage());
        }
        System.out.println("POST " + path + " act " + data.optInt("act") + " -> " + status + " " + reply);
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(String path, JSONObject data) throws JSONException {
        int act = data.getInt("act");
        if (path.equals("/usercenter/login.do") && act == ACT_INIT_SDK) {
            return initSdk(data);
        } else if (path.equals("/usercenter/login.do") && act == ACT_LOGIN) {
            return login(data);
        } else if (path.equals("/usercenter/chargeManager.do") && act == ACT_ORDER) {
            return order(data);
        } else if (path.equals("/usercenter/terminalInfor.do")) {
            record(act, data);
            return new JSONObject().put("result", 0);
        }
        return refuse(-1, "unknown act " + act + " for " + path);
    }

    private JSONObject initSdk(JSONObject data) throws JSONException {
        String gameId = data.getString("gameId");
        String key = settings.getProperty(gameId + ".publicKey");
        if (key == null) {
            return refuse(-1, "unknown game " + gameId);
        }
        String signStr = "publicKey=" + key + "&platformId=" + data.getString("platformId")
                + "&gameId=" + gameId + "&act=" + ACT_INIT_SDK;
        if (!MD5.toMD5(signStr).equals(data.optString("sign"))) {
            return refuse(-1, "sign error");
        }
        JSONObject param = new JSONObject()
                .put("server_key", settings.getProperty(gameId + ".server_key"))
                .put("app_id", settings.getProperty(gameId + ".app_id"))
                .put("paybackurl", settings.getProperty(gameId + ".paybackurl"));
        return new JSONObject().put("result", 0).put("param", param.toString());
    }

    private JSONObject login(JSONObject data) throws JSONException {
        String uid = data.optString("uid");
        if (uid.isEmpty() || data.optString("session").isEmpty()) {
            return refuse(-2, "channel session refused");
        }
        String channelUser = data.getString("platformId") + ":" + uid;
        String userId = userIds.get(channelUser);
        if (userId == null) {
            userId = String.valueOf(nextUserId++);
            userIds.put(channelUser, userId);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        String userName = data.optString("userName");
        return new JSONObject().put("result", 0).put("userId", userId)
                .put("userName", userName.isEmpty() ? uid : userName).put("token", token);
    }

    private JSONObject order(JSONObject data) throws JSONException {
        if (!userIds.containsValue(data.optString("userId"))) {
            return refuse(-107, "user not logged in");
        }
        double money;
        try {
            money = Double.parseDouble(data.optString("money"));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (!(money > 0)) {
            return refuse(-1, "bad money " + data.optString("money"));
        }
        String gameId = data.getString("gameId");
        String orderId = gameId + "-" + System.currentTimeMillis() + "-" + nextOrder++;
        data.put("orderId", orderId);
        record(ACT_ORDER, data);
        return new JSONObject().put("result", 0).put("orderId", orderId)
                .put("amount", String.valueOf(Math.round(money * 100)))
                .put("propsName", settings.getProperty(gameId + ".propsName", "coins"));
    }

    private void record(int act, JSONObject data) {
        records.computeIfAbsent(act, k -> new ArrayList<JSONObject>()).add(data);
    }

    private static JSONObject refuse(int code, String message) {
        try {
            return new JSONObject().put("result", code).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    private static String formField(String form, String name) throws UnsupportedEncodingException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }
}
